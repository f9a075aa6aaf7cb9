/*
 * Checks that WebShowNoTitleH5Activity loads exactly the URL given in EXTRA_H5_URL and finishes
 * when the page's bridge calls dismissVC.
 */
package com.quavanor.jiuzhang.module.h5;

import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebShowNoTitleH5ActivityTest extends AppTestBase {

    /** The title-less page nothing opens loads its URL, and the page's dismissVC closes it. */
    @Test
    public void loadsPageAndDismisses() {
        // The URL points at the test server's /h5 path, so the page really exists.
        String url = AppRun.server.url() + "/h5/pages/invite";
        WebShowNoTitleH5Activity web = Robolectric.buildActivity(WebShowNoTitleH5Activity.class,
                new Intent().putExtra("EXTRA_H5_URL", url)).setup().get();
        BridgeWebView view = web.findViewById(R.id.bdwebview);
        // The shadow's last loaded URL must equal the extra unchanged.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        AppSession.page(view, "dismissVC", "");
        assertTrue(web.isFinishing());
    }
}
