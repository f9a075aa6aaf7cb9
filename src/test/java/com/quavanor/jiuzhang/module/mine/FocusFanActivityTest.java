/*
 * Exercises the following and fans lists of FocusFanActivity against the test server, using two
 * real accounts. The setup logs in as each account to read its profile through AppSession.me. It
 * then has the second account follow the first through FanHttp.doFan, waiting on a one-element
 * flag set in the callback. Logged back in as the first account, the test opens the screen through
 * open(), whose position extra picks the list: "1" for fans and "0" for following. The row helpers
 * expect exactly one row, and the test polls until it appears.
 */
package com.quavanor.jiuzhang.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.FocusReq;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.FanHttp;
import com.quavanor.jiuzhang.module.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FocusFanActivityTest extends AppTestBase {

    /** The list's only row once loaded, or null. */
    private static View row(FocusFanActivity a) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Returns null while the list is missing or holds a number of rows other than one, so
        // until() can poll it without failing.
        return rv == null || rv.getChildCount() != 1 ? null : rv.getChildAt(0);
    }

    /**
     * Label of the row's follow button; it assumes row() is non-null, so callers check row() first
     * or call it only after a row has appeared.
     */
    private static String button(FocusFanActivity a) {
        return ((TextView) row(a).findViewById(R.id.tv)).getText().toString();
    }

    private static FocusFanActivity open(String sid, String position) {
        // The extras are all passed as strings, and isSelf is set to true for these lists.
        Intent i = new Intent().putExtra("sid", sid).putExtra("position", position).putExtra("isSelf", true);
        return Robolectric.buildActivity(FocusFanActivity.class, i).setup().get();
    }

    /** A fan is followed back, unfollowed after the confirm and opened; the following list unfollows; the server keeps each change; a refused list is reported. */
    @Test
    public void followBackUnfollowAndOpen() throws Exception {
        // A follows B (as from B's article), read through the app's own calls
        AppSession.agree();
        AppSession.login("13800001341", null);
        // LoginActivity serves only as the Context for the profile and follow calls below.
        LoginActivity ctx = Robolectric.buildActivity(LoginActivity.class).setup().get();
        JSONObject b = AppSession.me(ctx);
        AppSession.login("13800001342", null);
        JSONObject a = AppSession.me(ctx);
        // A one-element array lets the anonymous listener set a flag that the polling lambda can
        // read.
        boolean[] done = new boolean[1];
        // The follow target is B's numeric id taken from the profile JSON, and the action string
        // is "focus".
        FanHttp.getInstance().doFan(ctx, new FocusReq(b.getIntValue("id"), "focus"), new HttpListener() {
            @Override
            public void onSuccess(String data) {
                done[0] = true;
            }

            @Override
            public void onError(String msg) {
            }
        });
        // The follow must finish before switching users, or B's fans list could still be empty.
        assertTrue(AppRun.until(() -> done[0]));
        AppSession.login("13800001341", null);

        // B's fans: A, to follow back
        FocusFanActivity fans = open(b.getString("sid"), "1");
        // A is B's fan but B does not follow A yet, so the button first reads as a plain follow.
        assertTrue(AppRun.until(() -> row(fans) != null && "关注".equals(button(fans))));
        assertEquals("用户1342", ((TextView) row(fans).findViewById(R.id.tv_name)).getText().toString());
        // Following back turns the label into the mutual-follow label.
        row(fans).findViewById(R.id.ll_change).performClick();
        assertTrue(AppRun.until(() -> "互相关注".equals(button(fans))));
        // unfollowing asks first
        row(fans).findViewById(R.id.ll_change).performClick();
        // Unfollowing a mutual follow opens a confirm dialog, and btn_update confirms the
        // unfollow.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
        assertTrue(AppRun.until(() -> "关注".equals(button(fans))));
        // Following A again leaves A in B's following list for the next part of the test.
        row(fans).findViewById(R.id.ll_change).performClick();
        assertTrue(AppRun.until(() -> "互相关注".equals(button(fans))));
        row(fans).findViewById(R.id.ll_user).performClick();
        Intent user = shadowOf(fans).getNextStartedActivity();
        assertEquals(UserTrendsActivity.class.getName(), user.getComponent().getClassName());
        // The user page is started with A's sid, taken from A's profile.
        assertEquals(a.getString("sid"), user.getStringExtra("sid"));

        // B's following, as the server now reads it: A; "取关" removes the row
        FocusFanActivity focus = open(b.getString("sid"), "0");
        assertTrue(AppRun.until(() -> row(focus) != null && "取关".equals(button(focus))));
        // In the following list the tap alone removes the row; no dialog is confirmed here.
        row(focus).findViewById(R.id.ll_change).performClick();
        RecyclerView rv = focus.findViewById(R.id.recycler_view);
        assertTrue(AppRun.until(() -> rv.getAdapter().getItemCount() == 0));
        // A fresh screen reads the list from the server again; the fixed idle stands in for
        // polling because an empty list gives nothing to wait for.
        FocusFanActivity again = open(b.getString("sid"), "0");
        AppRun.idle(500);
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // a list the server refuses: its message is shown on this screen
        open("nobody", "1");
        assertTrue(AppRun.until(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast())));
    }
}
