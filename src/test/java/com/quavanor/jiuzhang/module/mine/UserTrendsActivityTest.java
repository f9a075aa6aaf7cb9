/*
 * Logs in, publishes one post through the editor helper, and opens the user's own homepage from
 * the Mine tab. It checks the request code, the profile text and counts, and that the list shows
 * the post. The settings icon is then followed. A cancelled SystemActivity result makes the
 * homepage finish with RESULT_OK, the result it reports under request code 1003.
 */
package com.quavanor.jiuzhang.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserTrendsActivityTest extends AppTestBase {

    /**
     * Throws if the id is missing or is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Mine opens one's homepage: name, counts, intro and posts from the server; settings icon opens SystemActivity. */
    @Test
    public void ownHomepageShowsProfileAndPosts() throws Exception {
        AppSession.agree();
        AppSession.login("13800001331", null);
        // Saves one article so the homepage has one post to count and list. The returned id is not
        // kept.
        AppSession.editorSave("第一篇文章", true).getString("id");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_mine).performClick();
        // Running the main looper lets the tab switch take effect before the name is polled.
        shadowOf(Looper.getMainLooper()).idle();
        View home = main.findViewById(R.id.ll_check_user_home);
        assertTrue(AppRun.until(() -> "用户1331".equals(text(main, R.id.tv_name))));
        home.performClick();
        // The homepage is started for a result, so its intent comes from the for-result queue.
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserTrendsActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1003, next.requestCode);

        UserTrendsActivity a = Robolectric.buildActivity(UserTrendsActivity.class, next.intent).setup().get();
        assertTrue(AppRun.until(() -> "1".equals(text(a, R.id.tv_publish_num))));
        assertEquals("用户1331", text(a, R.id.tv_title_content));
        assertEquals("0", text(a, R.id.tv_focus_num));
        assertEquals("0", text(a, R.id.tv_fan_num));
        assertEquals("简介：暂无简介", text(a, R.id.tv_intro));
        // the "全部" tab lists the post
        assertTrue(AppRun.until(() -> {
            RecyclerView rv = a.findViewById(R.id.recycler_view);
            return rv != null && rv.getChildCount() == 1 && "第一篇文章".equals(text(a, R.id.tv));
        }));

        // own page: the settings icon opens SystemActivity; its return closes the page with a result
        View right = a.findViewById(R.id.ll_title_right);
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();
        ShadowActivity.IntentForResult sys = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SystemActivity.class.getName(), sys.intent.getComponent().getClassName());
        // Even a cancelled settings result closes the homepage, and the homepage answers RESULT_OK
        // anyway.
        shadowOf(a).receiveResult(sys.intent, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
