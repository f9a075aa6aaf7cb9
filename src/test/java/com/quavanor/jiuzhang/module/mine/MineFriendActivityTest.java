/*
 * Builds an invite relationship between two accounts, then checks MineFriendActivity's totals,
 * friend list and invite-link copy. The inviter's invite code is read from its profile and stored
 * in preferences under invite_code, so that the next login registers the invitee with that code.
 * The code is then cleared so that later logins carry none. Logged back in as the inviter, the
 * screen must show one friend and the reward totals. The invite dialog's copy action must put the
 * server's invite page address, carrying that code, on the clipboard.
 */
package com.quavanor.jiuzhang.module.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MineFriendActivityTest extends AppTestBase {

    private static String text(MineFriendActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The friends a user invited, with totals, from the server; the invite dialog's copy takes the invite link. */
    @Test
    public void invitedFriendIsListedAndLinkCopied() throws Exception {
        AppSession.agree();
        AppSession.login("13800001423", null);
        String code = AppSession.me(Robolectric.buildActivity(LoginActivity.class).setup().get()).getString("invite_code");
        // a friend installs from the invite (the code arrives as install data) and registers
        SPUtils.put(RuntimeEnvironment.getApplication(), "invite_code", code);
        AppSession.login("13800001424", null);
        // The code is cleared so that the inviter's own login below does not send it.
        SPUtils.put(RuntimeEnvironment.getApplication(), "invite_code", "");
        AppSession.login("13800001423", null);

        MineFriendActivity a = Robolectric.buildActivity(MineFriendActivity.class).setup().get();
        // The totals arrive asynchronously, so the friend count is polled before the money labels
        // are read.
        assertTrue(AppRun.until(() -> "1 个".equals(text(a, R.id.tv_num))));
        // A single invited friend yields 1.00 in both the account total and the earned total.
        assertEquals("1.00 元", text(a, R.id.tv_account_money));
        assertEquals("1.00 元", text(a, R.id.tv_get_money));
        assertTrue(AppRun.until(() -> ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildCount() == 1));
        // With a single row, the activity-wide lookup of tv_name reaches that row's name label.
        assertEquals("用户1424", text(a, R.id.tv_name));

        a.findViewById(R.id.tv_invite).performClick();
        // The dialog and its content appear asynchronously, so the test waits until ll_copy can be
        // found.
        assertTrue(AppRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected link is the test server's base address plus the invite page path and the
        // inviter's code.
        assertEquals(AppRun.server.url() + "/h5/pages/invite?code=" + code, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
