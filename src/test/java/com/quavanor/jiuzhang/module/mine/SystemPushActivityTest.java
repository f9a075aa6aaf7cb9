package com.quavanor.jiuzhang.module.mine;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SystemPushActivityTest extends AppTestBase {

    private static final int[] ITEMS = {R.id.sb_big, R.id.sb_like, R.id.sb_comment, R.id.sb_transfer, R.id.sb_fan, R.id.sb_focus, R.id.sb_msg};

    /** Opens the push settings from Settings, and lets the reply and any switch animation finish. */
    private SystemPushActivity open(Intent intent) throws InterruptedException {
        SystemPushActivity push = Robolectric.buildActivity(SystemPushActivity.class, intent).setup().get();
        settle();
        return push;
    }

    /** Runs the main looper with the clock moving, as on a device, until replies and animations are done. */
    private static void settle() throws InterruptedException {
        AppRun.idle(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.idle(300);
    }

    /** A finger tap on a switch. */
    private static void tap(View v) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
    }

    /** The switch states: "1" on, "0" off, in the order all, ITEMS. */
    private static String states(SystemPushActivity push) {
        StringBuilder b = new StringBuilder(((SwitchButton) push.findViewById(R.id.sb_all)).isChecked() ? "1" : "0");
        for (int id : ITEMS) b.append(((SwitchButton) push.findViewById(id)).isChecked() ? "1" : "0");
        return b.toString();
    }

    /** The screen shows the server's switches; a change is saved and shown on the next open; "all" off turns all off. */
    @Test
    public void changesAreSavedAndShownOnNextOpen() throws Exception {
        AppSession.main("13800000056");
        SystemActivity system = Robolectric.buildActivity(SystemActivity.class).setup().get();
        system.findViewById(R.id.ll_push).performClick();
        Intent intent = shadowOf(system).getNextStartedActivity();
        assertEquals(SystemPushActivity.class.getName(), intent.getComponent().getClassName());

        SystemPushActivity push = open(intent);
        assertEquals("11111110", states(push)); // seed: all on but do-not-disturb
        assertEquals(View.GONE, push.findViewById(R.id.ll_time).getVisibility());

        tap(push.findViewById(R.id.sb_like));
        tap(push.findViewById(R.id.sb_msg));
        assertEquals("11011111", states(push));
        assertEquals(View.VISIBLE, push.findViewById(R.id.ll_time).getVisibility());
        assertEquals("11011111", states(open(intent)));

        tap(push.findViewById(R.id.sb_all));
        assertEquals("00000000", states(push));
        assertEquals("00000000", states(open(intent)));

        // one item on: "all" shows that some are on, and only that item is saved
        tap(push.findViewById(R.id.sb_comment));
        assertEquals("10010000", states(push));
        assertEquals("10010000", states(open(intent)));
    }
}
