package com.qq.e.comm.pi;

/**
 * Stand-in for the GDT ad SDK's AdData (the GDT SDK is not served): what an ad view shows.
 */
public interface AdData {
    String getTitle();

    String getDesc();

    /** 2 for a video ad. */
    int getAdPatternType();

    <T> T getProperty(Class<T> type);

    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
