/*
 * Tests the interest-tag screen that a first login opens. The test waits for 11 tag checkboxes,
 * checks the submit rules for no tags, too many tags and an allowed count, and checks that a
 * second login of the same number starts no activity. boxes walks the view tree to collect the
 * checkboxes. submit clears earlier toasts first, so a null result means the tap produced no
 * toast.
 */
package com.quavanor.jiuzhang.module.login;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.util.base.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.quavanor.jiuzhang.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InterestActivityTest extends AppTestBase {

    /**
     * The walk is depth-first in child order, so index 0 is the first tag in the list.
     */
    private static void boxes(View v, List<CheckBox> out) {
        if (v instanceof CheckBox) out.add((CheckBox) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) boxes(((ViewGroup) v).getChildAt(i), out);
    }

    private static String submit(InterestActivity a) {
        ShadowToast.reset();
        a.tvSubmit.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first login opens the server's tags; 1-6 picked are submitted, and the next login skips this. */
    @Test
    public void pickTags() throws Exception {
        agree();
        LoginActivity login = open(LoginActivity.class, new Intent());
        login(login, "13800000009", null);
        InterestActivity a = next(InterestActivity.class);
        List<CheckBox> cbs = new ArrayList<>();
        assertTrue(AppRun.until(() -> {
            cbs.clear();
            boxes(a.rv, cbs);
            // The list is collected again on each poll because rows may be bound after the data
            // arrives.
            return cbs.size() == 11;
        }));
        assertEquals("手机", cbs.get(0).getText().toString());
        // the tag list leaves the stored system settings as they were
        assertFalse(SPUtils.get(BaseApps.getInstance(), "SYSTEM_INFO").contains("手机"));
        assertEquals("请至少选择一项", submit(a));
        // Seven checked boxes is one more than the limit of 6.
        for (int i = 0; i < 7; i++) cbs.get(i).setChecked(true);
        assertEquals("最多选6个", submit(a));
        // This unchecks indices 2 through 6, leaving 2 tags, which is inside 1 to 6, so no toast
        // is expected.
        for (int i = 2; i < 7; i++) cbs.get(i).setChecked(false);
        assertNull(submit(a));
        assertTrue(AppRun.until(a::isFinishing));

        // Clearing the queue makes the check below see only what the second login starts.
        shadowOf(BaseApps.getInstance()).clearNextStartedActivities();
        login(login, "13800000009", null);
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
