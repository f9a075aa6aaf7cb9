package com.fm.openinstall.model;

/**
 * Stand-in for OpenInstall's AppData (OpenInstall is not served): the channel code and the bound
 * data (a JSON object as a string; empty when there is none) of an install or wake-up.
 */
public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppData{channel='" + channel + "', data='" + data + "'}";
    }
}
