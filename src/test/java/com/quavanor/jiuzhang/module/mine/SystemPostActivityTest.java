/*
 * Checks the invite poster screen twice. First the server address points at an address nothing
 * answers on, so the poster request fails, and a save must still end with a failure toast and no
 * loading dialog. Then the screen is opened from the Mine list and three posters load. Saving
 * writes one jpg into the public pictures folder, and sharing reports that the share app is
 * missing.
 */
package com.quavanor.jiuzhang.module.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.ui.MainActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SystemPostActivityTest extends AppTestBase {

    /** Mine's "邀请海报" opens the server's posters as cards; save writes the poster to the gallery; share goes to WeChat (not installed). */
    @Test
    public void posterSavedAndShared() throws Exception {
        AppSession.agree();
        AppSession.login("13800001431", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // posters that failed to load: a save ends in a failure toast and takes the progress dialog away
        String domain = SPUtils.get(BaseApps.getInstance(), "DOMAIN");
        SPUtils.put(BaseApps.getInstance(), "DOMAIN", "http://127.0.0.1:1/");
        SystemPostActivity failed = Robolectric.buildActivity(SystemPostActivity.class).setup().get();
        assertTrue(AppRun.until(() -> "网络不佳，请重新再试".equals(ShadowToast.getTextOfLatestToast())));
        // Restored after the failure toast, because that request is already done and the rest of
        // the test needs the real server.
        SPUtils.put(BaseApps.getInstance(), "DOMAIN", domain);
        failed.findViewById(R.id.tv_save).performClick();
        assertTrue(AppRun.until(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(failed.getFragmentManager().findFragmentByTag("iosLoadingDialog"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_mine).performClick();
        // The list is waited on until it holds 10 rows, and the row at index 4 is the poster item.
        assertTrue(AppRun.until(() -> main.findViewById(R.id.rv) != null
                && ((RecyclerView) main.findViewById(R.id.rv)).getChildCount() == 10));
        ((RecyclerView) main.findViewById(R.id.rv)).getChildAt(4).findViewById(R.id.ll_feature).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemPostActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the start, so the poster activity is built from the captured
        // intent.
        SystemPostActivity a = Robolectric.buildActivity(SystemPostActivity.class, intent).setup().get();
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertTrue(AppRun.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));

        a.findViewById(R.id.tv_save).performClick();
        assertTrue(AppRun.until(() -> "图片已保存至本地".equals(ShadowToast.getTextOfLatestToast())));
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.startsWith("ss_") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);

        a.findViewById(R.id.tv_share).performClick();
        assertTrue(AppRun.until(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast())));
    }
}
