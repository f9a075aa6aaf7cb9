/*
 * Checks that WithdrawalH5Activity is declared in the manifest and, built with no Intent, opens on
 * the apply page. Its drawalLookVideo bridge call must be answered with drawalLookVideoComplete,
 * carrying done 1 and the same index. The goBack bridge call must finish the activity.
 */
package com.quavanor.jiuzhang.module.h5;

import android.content.ComponentName;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WithdrawalH5ActivityTest extends AppTestBase {

    /** The withdraw twin nothing opens is declared, opens on its page and answers its reward video. */
    @Test
    public void declaredAndOpens() throws Exception {
        AppSession.launch();
        // getActivityInfo throws NameNotFoundException for an undeclared activity, so this call is
        // the declaration check.
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), WithdrawalH5Activity.class), 0);
        WithdrawalH5Activity a = Robolectric.buildActivity(WithdrawalH5Activity.class).setup().get();
        BridgeWebView web = a.findViewById(R.id.bdwebview);
        assertTrue(web.getUrl().endsWith("/pages/lipService/apply"));
        AppSession.page(web, "drawalLookVideo", "{\"index\":1}");
        // The reply's data is a JSON string embedded in a JavaScript string, which is why its
        // quotes are escaped twice.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("_call(\"drawalLookVideoComplete\",\"{\\\"done\\\":1,\\\"index\\\":1}\""));
        AppSession.page(web, "goBack", "");
        assertTrue(a.isFinishing());
    }
}
