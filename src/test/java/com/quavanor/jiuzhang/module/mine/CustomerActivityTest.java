/*
 * Checks that the customer-service icon on the mine tab opens CustomerActivity, and that its
 * WebView is given the fixed customer-service page address.
 */
package com.quavanor.jiuzhang.module.mine;

import android.webkit.WebView;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomerActivityTest extends AppTestBase {

    /** Mine's customer-service icon opens the customer-service web page. */
    @Test
    public void customerServicePageOpens() throws Exception {
        MainActivity main = AppSession.main("13800000059");
        main.findViewById(R.id.btn_mine).performClick();
        // The mine tab's views are inflated after the tab click, so the test waits until iv_custom
        // exists before tapping it.
        assertTrue(AppRun.until(() -> main.findViewById(R.id.iv_custom) != null));
        main.findViewById(R.id.iv_custom).performClick();
        CustomerActivity customer = AppSession.next(CustomerActivity.class);
        WebView web = customer.findViewById(R.id.web_view);
        // The shadow WebView records the last address passed to it, so the check reads that
        // address instead of waiting for a page load.
        assertEquals("https://tb.53kf.com/code/app/YOUR_53KF_APP_ID/1", shadowOf(web).getLastLoadedUrl());
    }
}
