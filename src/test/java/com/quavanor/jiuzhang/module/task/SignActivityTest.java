/*
 * Follows SignActivity as it is opened from the withdraw page's pushVC with type sign. The date
 * label starts on today, and the calendar grid always holds whole weeks. The left and right
 * buttons page by month and swap in a new adapter each time. Signing opens SignDialog with today's
 * and tomorrow's coins even while another month is shown. Watching the video from that dialog
 * marks the day signed, and the 50-coin award shows one second after the next resume.
 */
package com.quavanor.jiuzhang.module.task;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.wealth.WithDrawActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SignActivityTest extends AppTestBase {

    /** The month's calendar, month paging, signing today (SignDialog), then the video bonus (AwardDialog). */
    @Test
    public void signThenVideoBonus() throws Exception {
        AppSession.launch();
        AppSession.login("13800001351", null);
        WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        AppSession.page(withdraw.findViewById(R.id.web_view), "pushVC", "{\"type\":\"sign\"}");
        // The activity is built from the intent that the withdraw page started, so any extras the
        // bridge handler put there are kept.
        ActivityController<SignActivity> c = Robolectric.buildActivity(SignActivity.class, AppSession.started(SignActivity.class)).setup();
        SignActivity a = c.get();
        Button sign = a.findViewById(R.id.btn_sign);
        RecyclerView grid = a.findViewById(R.id.rv_coin);
        TextView date = a.findViewById(R.id.tv_date);
        LocalDate today = LocalDate.now();
        assertTrue(AppRun.until(() -> sign.isEnabled() && "点击签到".equals(sign.getText().toString())));
        assertEquals(today.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")), date.getText().toString());
        // The cell count is a multiple of seven, so the grid covers whole weeks; padding cells
        // make up partial weeks.
        assertEquals(0, grid.getAdapter().getItemCount() % 7);

        RecyclerView.Adapter<?> thisMonth = grid.getAdapter();
        a.findViewById(R.id.btn_left).performClick();
        // Going back a month moves the label to the first day of that month, not to the same day
        // number.
        assertEquals(today.minusMonths(1).withDayOfMonth(1).format(DateTimeFormatter.ofPattern("yyyy.MM.dd")), date.getText().toString());
        // Each month gets a new adapter, so comparing adapter identity shows that the new month
        // has loaded.
        assertTrue(AppRun.until(() -> grid.getAdapter() != thisMonth));
        RecyclerView.Adapter<?> lastMonth = grid.getAdapter();
        // with last month on screen, the dialog still tells today's coins
        sign.performClick();
        Dialog dialog = AppSession.shown(SignDialog.class);
        assertEquals("10", ((TextView) dialog.findViewById(R.id.tv_coin)).getText().toString());
        // The dialog reads today's coins (10) and tomorrow's (20) whichever month is on screen.
        assertEquals("20", ((TextView) dialog.findViewById(R.id.tv_tomorrow_coin)).getText().toString());
        a.findViewById(R.id.btn_right).performClick();
        assertEquals(today.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")), date.getText().toString());
        assertTrue(AppRun.until(() -> grid.getAdapter() != lastMonth));

        // After signing, the button offers the video bonus until it is used.
        assertTrue(AppRun.until(() -> "观看视频再获50金币".equals(sign.getText().toString())));

        dialog.findViewById(R.id.ll_video).performClick();
        assertTrue(AppRun.until(() -> "已签到".equals(sign.getText().toString())));
        assertFalse(sign.isEnabled());
        c.pause().resume();
        // The award is posted one second after resume, so the looper clock is advanced before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("50", ((TextView) AppSession.shown(AwardDialog.class).findViewById(R.id.tv_coin)).getText().toString());
    }
}
