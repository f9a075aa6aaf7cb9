/*
 * Returns a named folder under the app's external files directory, creating it and any missing
 * parents first.
 */
package com.quavanor.jiuzhang.util;

import java.io.File;

import com.quavanor.jiuzhang.app.BaseApps;

public class ExternalPathUtil {

    /**
     * 应用外部文件目录下的子目录 dirName，不存在时创建。
     */
    public static File getExternalForMkdir(String dirName) {
        File dir = new File(BaseApps.getInstance().getExternalFilesDir(null), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
