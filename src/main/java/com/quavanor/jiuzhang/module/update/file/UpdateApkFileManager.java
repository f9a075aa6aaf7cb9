/*
 * Builds an absolute .apk path inside the update download directory and names the file after the
 * current local time, to the second.
 */
package com.quavanor.jiuzhang.module.update.file;

import com.quavanor.jiuzhang.util.ExternalPathUtil;
import com.quavanor.jiuzhang.util.FileConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateApkFileManager {

    /**
     * 创建apk下载地址的文件名
     *
     * @return
     */
    public static String createUpdateApkFile() {
        File saveDir=ExternalPathUtil.getExternalForMkdir( FileConstants.UPDATE_APK_DOWNLOAD_DIR);
        // The name has no random part, so two calls within the same second produce the same path.
        String timeStr = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        File tmpFile = new File(saveDir, timeStr + ".apk");
        return tmpFile.getAbsolutePath();
    }
}
