package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle's TTAdNative (the Pangle SDK is not served): the ad loader of an activity.
 * The app loads nothing through it.
 */
public interface TTAdNative {
}
