/*
 * Drives the sign-in dialogs that the News tab of MainActivity shows. A logged-out user gets the
 * new-user prompt, which leads to login. A signed-in user goes through NewSignActivity, and on the
 * next resume gets the clock-in dialog, its award and a video or lucky-bag bonus. The bonus award
 * is held by the tab until the activity resumes again and shows after a one-second delay, which
 * awardOnResume reproduces. Each test depends on launch, main, newSignDone and the pause/resume
 * cycles running in that order.
 */
package com.quavanor.jiuzhang.module.news.fragment;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.module.task.AwardDialog;
import com.quavanor.jiuzhang.module.task.ClockInDialog;
import com.quavanor.jiuzhang.module.task.DoubleBagDialog;
import com.quavanor.jiuzhang.module.task.NewSignActivity;
import com.quavanor.jiuzhang.module.task.NewSignDialog;
import com.quavanor.jiuzhang.ui.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class NewsFragmentSignTest extends AppTestBase {

    /**
     * Reads the text of a TextView inside a dialog. It assumes the id exists in that dialog and is
     * a TextView; otherwise the cast or the call fails.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The award the News tab keeps for its next resume shows one second after it. */
    private static void awardOnResume(ActivityController<MainActivity> main, String coin) throws InterruptedException {
        // The pause and resume cycle is what makes the tab release the award it kept back.
        main.pause().resume();
        AppRun.idle(300);
        // The award is posted with a delay on the main looper, so its clock is advanced by one
        // second; without this the lookup of AwardDialog would run before the dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(coin, text(AppSession.shown(AwardDialog.class), R.id.tv_coin));
    }

    /** A logged-out user is invited to the new-user sign-in; its button asks for a login. */
    @Test
    public void newUserPromptAsksLogin() throws Exception {
        AppSession.launch();
        // Passing null opens MainActivity with no account signed in, which is the case in which
        // the prompt's button asks for a login.
        AppSession.main(null);
        Dialog prompt = AppSession.shown(NewSignDialog.class);
        assertEquals("新人7天签到领现金", text(prompt, R.id.tv_top));
        prompt.findViewById(R.id.btn_sign).performClick();
        AppSession.started(LoginActivity.class);
        // The login click must also close the prompt, so the prompt no longer shows.
        assertFalse(prompt.isShowing());
    }

    /** Prompt to NewSignActivity; once signed there, the day's clock-in (AwardDialog), then the video row's bonus. */
    @Test
    public void clockInThenVideoRow() throws Exception {
        AppSession.launch();
        ActivityController<MainActivity> main = AppSession.controller(AppSession.main("13800001371"));
        AppSession.shown(NewSignDialog.class).findViewById(R.id.btn_sign).performClick();
        AppSession.started(NewSignActivity.class);
        AppSession.newSignDone(main.get(), "13800001372");

        // Only after sign-up has completed does resuming the activity bring up the clock-in
        // dialog.
        main.pause().resume();
        Dialog clock = AppSession.shown(ClockInDialog.class);
        assertEquals("10", text(clock, R.id.tv_coin));
        // A user with no earlier sign-ins shows a day count of 0 and a reward of 10 coins.
        assertEquals("0", text(clock, R.id.tv_day));
        clock.findViewById(R.id.btn_clock).performClick();
        assertEquals("10", text(AppSession.shown(AwardDialog.class), R.id.tv_coin));
        // After clocking in, the video row is visible; clicking it closes the dialog, and the
        // 50-coin award comes only on the next resume.
        assertEquals(View.VISIBLE, clock.findViewById(R.id.ll_video).getVisibility());
        clock.findViewById(R.id.ll_video).performClick();
        assertTrue(AppRun.until(() -> !clock.isShowing()));
        awardOnResume(main, "50");
    }

    /** On the third day running the lucky bag is doubled through DoubleBagDialog and a video. */
    @Test
    public void luckyBagDoubledByVideo() throws Exception {
        AppSession.launch();
        ActivityController<MainActivity> main = AppSession.controller(AppSession.main("13800001373"));
        // The fake server records two earlier sign-ins for this account, so the clock-in dialog
        // shows day 2. The next clock-in then offers the lucky bag instead of the video row.
        AppRun.server.signedBefore("13800001373", 2);
        // Here the prompt is closed instead of followed, and the new-user sign-in is completed
        // directly.
        AppSession.shown(NewSignDialog.class).findViewById(R.id.btn_close).performClick();
        AppSession.newSignDone(main.get(), "13800001374");

        main.pause().resume();
        Dialog clock = AppSession.shown(ClockInDialog.class);
        assertEquals("2", text(clock, R.id.tv_day));
        clock.findViewById(R.id.btn_clock).performClick();
        Dialog bag = AppSession.shown(DoubleBagDialog.class);
        bag.findViewById(R.id.btn_double).performClick();
        assertTrue(AppRun.until(() -> !bag.isShowing()));
        // The doubled bag yields an award of 60 coins, shown on the next resume.
        awardOnResume(main, "60");
    }
}
