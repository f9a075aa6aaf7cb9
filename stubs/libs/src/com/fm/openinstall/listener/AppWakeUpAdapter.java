package com.fm.openinstall.listener;

import android.text.TextUtils;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

/**
 * Stand-in for OpenInstall's AppWakeUpAdapter (OpenInstall is not served): receives the data of the
 * link that opened the app.
 */
public abstract class AppWakeUpAdapter {
    /** Called only for a wake-up that carries data. */
    public abstract void onWakeUp(AppData appData);

    /** Every wake-up ends here; one that carries data goes on to {@link #onWakeUp}. */
    public void onWakeUpFinish(AppData appData, Error error) {
        if (error == null && !TextUtils.isEmpty(appData.getData())) {
            onWakeUp(appData);
        }
    }
}
