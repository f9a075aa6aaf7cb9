/*
 * Checks the two ways a session is ended. In the first, a server reply rejects the stored token,
 * which must clear IS_LOGIN and TOKEN. In the second, the task page's bridge reports tokenError,
 * alone or as a flag on another call. In every case LoginActivity must be started. loginOpened
 * reads the next activity started from the application, and clearNextStartedActivities drops
 * earlier starts so only the ones that follow are judged.
 */
package com.quavanor.jiuzhang.ui;

import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;

import org.junit.Test;

import static com.quavanor.jiuzhang.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivitySessionTest extends AppTestBase {

    /**
     * Takes the next started intent off the application's queue, so each call uses up one intent.
     * Returns true only if that intent targets LoginActivity.
     */
    private boolean loginOpened() {
        Intent i = shadowOf(BaseApps.getInstance()).getNextStartedActivity();
        return i != null && LoginActivity.class.getName().equals(i.getComponent().getClassName());
    }

    /** A reply with code -1 (the server no longer knows the token) clears the login and opens LoginActivity. */
    @Test
    public void expiredToken() throws Exception {
        agree();
        MainActivity m = main(null);
        login(m, "13800000016", null);
        // Replaces the saved token with one the server does not know.
        SPUtils.put(m, "TOKEN", "no-longer-valid");
        m.btnMine.performClick();
        AppRun.idle(500);
        m.btnNews.performClick();
        // Starts recorded during the first visit to Mine are dropped, so the wait below only
        // counts starts from the second visit.
        shadowOf(BaseApps.getInstance()).clearNextStartedActivities();
        m.btnMine.performClick();
        assertTrue(AppRun.until(this::loginOpened));
        assertFalse(SPUtils.getBoolean(m, "IS_LOGIN"));
        // The stored token is emptied to "" after the rejected reply.
        assertEquals("", SPUtils.get(m, "TOKEN"));
    }

    /** The task page's tokenError, or any call of it carrying tokenError 1, opens LoginActivity. */
    @Test
    public void h5TokenError() throws Exception {
        agree();
        MainActivity m = main(null);
        m.btnTask.performClick();
        AppRun.idle(50);
        BridgeWebView web = m.getSupportFragmentManager().findFragmentByTag("task").getView().findViewById(R.id.web_view);
        shadowOf(BaseApps.getInstance()).clearNextStartedActivities();
        // callFromPage invokes the native handler as if the page had called it; the answer is
        // ignored.
        web.callFromPage("tokenError", "", answer -> {
        });
        assertTrue(loginOpened());
        // refresh is an ordinary handler, but a payload with tokenError 1 still leads to
        // LoginActivity.
        web.callFromPage("refresh", "{\"tokenError\":1}", answer -> {
        });
        assertTrue(loginOpened());
    }
}
