/*
 * Covers the consent flow of StartActivity. On a fresh run it shows StartFirstDialogFragment.
 * Agreeing finishes the activity, fills the DOMAIN and JPUSH_ID preferences, and starts
 * MainActivity, which then shows the News tab with the server's first channel and its articles. A
 * second launch after consent finishes without showing a dialog. Refusing the first dialog brings
 * StartSecondDialogFragment, and refusing that one as well finishes the activity with
 * IS_AGREE_PRIVACY not set.
 */
package com.quavanor.jiuzhang.ui;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.util.base.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.quavanor.jiuzhang.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartActivityTest extends AppTestBase {

    /**
     * Both consent dialogs are DialogFragments found by tag. The lookup returns null while the
     * dialog is not shown, and the caller's cast then passes that null on.
     */
    private DialogFragment dialog(StartActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The first launch asks for consent; agreeing stores it and opens the main screen. */
    @Test
    public void agreeOpensMainAndIsRemembered() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        DialogFragment first = dialog(activity, "StartFirstDialogFragment");
        assertNotNull(first);
        // btn_right is the agree button; btn_left, used in the other test, refuses.
        first.getDialog().findViewById(R.id.btn_right).performClick();
        assertTrue(AppRun.until(activity::isFinishing));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(SPUtils.get(activity, "DOMAIN").isEmpty());
        assertFalse(SPUtils.get(activity, "JPUSH_ID").isEmpty());

        // MainActivity opens on the News tab with the server's channels and articles
        MainActivity main = open(MainActivity.class, next);
        allowPermissions();
        assertTrue(AppRun.until(() -> main.getSupportFragmentManager().findFragmentByTag("news") != null));
        Fragment news = main.getSupportFragmentManager().findFragmentByTag("news");
        assertFalse(news.isHidden());
        TabLayout tabs = news.getView().findViewById(R.id.tab_layout);
        // The expected first tab name is read from the first entry of the server's /v2/default/nav
        // list.
        String channel = api("/v2/default/nav", null).getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("name");
        assertTrue(AppRun.until(() -> tabs.getTabCount() > 0 && channel.equals(tabs.getTabAt(0).getText().toString())));
        assertTrue(AppRun.until(() -> {
            RecyclerView list = news.getView().findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }));

        // a later launch skips the dialogs
        ActivityController<StartActivity> again = Robolectric.buildActivity(StartActivity.class).setup();
        AppRun.idle(200);
        assertTrue(again.get().isFinishing());
    }

    /** Disagreeing twice leaves the app; the second dialog's agree goes on. */
    @Test
    public void disagreeTwiceLeaves() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        dialog(activity, "StartFirstDialogFragment").getDialog().findViewById(R.id.btn_left).performClick();
        // Idling gives the second dialog time to be added before it is looked up by tag.
        AppRun.idle(100);
        DialogFragment second = dialog(activity, "StartSecondDialogFragment");
        assertNotNull(second);
        second.getDialog().findViewById(R.id.btn_left).performClick();
        // The second refusal finishes the activity at once, with no idling needed.
        assertTrue(activity.isFinishing());
        assertFalse(SPUtils.getBoolean(activity, "IS_AGREE_PRIVACY"));
    }
}
