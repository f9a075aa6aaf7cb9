/*
 * Covers NewSignActivity for a logged-in user with WeChat available. While today's three tasks are
 * not done, the sign button opens NewSignTaskDialog instead of signing. Finishing the video task
 * there, and the invite and share tasks on the page, marks each task as done. The next sign click
 * then signs the first day and disables the button. The task helper finds a task's button by the
 * title shown in its row.
 */
package com.quavanor.jiuzhang.module.task;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.mine.SystemPostActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

public class NewSignActivityTest extends AppTestBase {

    /** The "go" button of the task titled {@code title} in {@code list}. */
    private static Button task(RecyclerView list, String title) {
        // Only child rows that are attached are searched, so the list must already be laid out. A
        // title that is not found fails the test with an AssertionError that names it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                return row.findViewById(R.id.btn_go);
            }
        }
        throw new AssertionError("no task " + title);
    }

    /** Signing waits for today's tasks (task dialog); video, invite and share run to the server; then the day is signed. */
    @Test
    public void tasksThenSign() throws Exception {
        AppSession.launch();
        AppSession.login("13800001361", null);
        AppSession.weChat();
        // opened from the Task page's pushVC signIn and from NewSignDialog (TaskFragmentTest, NewsFragmentSignTest)
        NewSignActivity a = Robolectric.buildActivity(NewSignActivity.class).setup().get();
        Button sign = a.findViewById(R.id.btn_sign);
        RecyclerView tasks = a.findViewById(R.id.rv_sign_task);
        // Polling waits until the server has answered with three tasks and the button text is the
        // sign prompt.
        assertTrue(AppRun.until(() -> tasks.getChildCount() == 3 && "点击签到".equals(sign.getText().toString())));

        // With tasks still open, this click shows the task dialog rather than signing.
        sign.performClick();
        Dialog dialog = AppSession.shown(NewSignTaskDialog.class);
        RecyclerView dialogTasks = dialog.findViewById(R.id.rv_sign_task);
        // A short idle lets the dialog's list lay out its rows before task() looks through them.
        AppRun.idle(100);
        task(dialogTasks, "观看视频").performClick();
        assertTrue(AppRun.until(() -> "已完成".equals(task(dialogTasks, "观看视频").getText().toString())));
        dialog.dismiss();

        task(tasks, "邀请好友").performClick();
        AppSession.started(SystemPostActivity.class);
        AppSession.inviteFriend(a, "13800001362");

        task(tasks, "分享文章").performClick();
        // A share response is sent back against the last WeChat request, which completes the share
        // task.
        AppSession.wxReply(new SendMessageToWX.Resp(), AppSession.wxRequest());
        assertTrue(AppRun.until(() -> "已完成".equals(task(tasks, "分享文章").getText().toString())));
        // The video task finished in the dialog must also show as done in the page's own list.
        assertEquals("已完成", task(tasks, "观看视频").getText().toString());
        assertEquals("已完成", task(tasks, "邀请好友").getText().toString());

        sign.performClick();
        assertTrue(AppRun.until(() -> "已签到".equals(sign.getText().toString())));
        // Once today is signed, the button is disabled and the button alone no longer allows a
        // second sign-in.
        assertFalse(sign.isEnabled());
        RecyclerView days = a.findViewById(R.id.rv_sign);
        // Only the first day's cell reads signed; the second still reads unsigned.
        assertEquals("已签到", ((TextView) days.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals("未签到", ((TextView) days.getChildAt(1).findViewById(R.id.tv_status)).getText().toString());
    }
}
