package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

/**
 * Stand-in for OpenInstall's AppInstallAdapter (OpenInstall is not served): receives the install
 * attribution.
 */
public abstract class AppInstallAdapter {
    public abstract void onInstall(AppData appData);
}
