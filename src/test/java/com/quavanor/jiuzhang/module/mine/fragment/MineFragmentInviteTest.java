/*
 * Checks the invite actions on the Mine tab of a logged-in user. The server's invite code is shown
 * and copied, both share buttons end in a failure message, and two rows start the promotion and
 * friends screens.
 */
package com.quavanor.jiuzhang.module.mine.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.mine.MineFriendActivity;
import com.quavanor.jiuzhang.module.wealth.PromotionActivity;
import com.quavanor.jiuzhang.ui.MainActivity;
import com.quavanor.jiuzhang.util.base.lg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentInviteTest extends AppTestBase {

    /** On Mine: copy the invite code; WeChat and QQ invite shares (neither app is here); the promotion and friends screens open. */
    @Test
    public void inviteFromMine() throws Exception {
        AppSession.agree();
        AppSession.login("13800001421", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The code is read from the server's user data so the screen and clipboard can be compared
        // with it.
        String code = AppSession.me(main).getString("invite_code");
        main.findViewById(R.id.btn_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until the invite text ends with the code, because the screen text may put a prefix
        // before it.
        assertTrue(AppRun.until(() -> main.findViewById(R.id.rv) != null
                && ((android.widget.TextView) main.findViewById(R.id.tv_invite)).getText().toString().endsWith(code)));

        main.findViewById(R.id.ll_copy).performClick();
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds exactly the code, without any prefix shown on screen.
        assertEquals(code, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // WeChat share: fetched invite content and image, then WeChat (not installed) is refused with a message
        main.findViewById(R.id.ll_wx).performClick();
        assertTrue(AppRun.until(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast())));
        // QQ share goes to the QQ SDK stand-in, which answers that it failed
        main.findViewById(R.id.ll_qq).performClick();
        // This share's failure is looked for in the logs under the app's tag, not in a toast.
        assertTrue(AppRun.until(() -> ShadowLog.getLogsForTag(lg.TAG).stream().anyMatch(l -> "分享失败".equals(l.msg))));

        main.findViewById(R.id.ll_wxp).performClick();
        // Each start is read right after its own click, so the two intents cannot be mixed up.
        assertEquals(PromotionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_friend).performClick();
        assertEquals(MineFriendActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
