package com.fm.openinstall.model;

/**
 * Stand-in for OpenInstall's Error (OpenInstall is not served): why a request failed. The stand-in
 * never fails, so it never makes one.
 */
public class Error {
}
