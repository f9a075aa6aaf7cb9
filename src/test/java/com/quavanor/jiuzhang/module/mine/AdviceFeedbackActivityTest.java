/*
 * Walks the feedback form through its validation order and then a successful submit. Each missing
 * field is checked by tapping submit and reading the latest toast: first the scene, then the
 * description. The scene is chosen in SystemFeedBackReasonActivity, and its result intent is fed
 * back into the feedback screen by hand. Two pictures come back from the picker as one ClipData
 * intent. After a successful submit finishes the screen, the mine-feedback list is opened to
 * confirm that the server stored the text and both pictures.
 */
package com.quavanor.jiuzhang.module.mine;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdviceFeedbackActivityTest extends AppTestBase {

    /** Scene, description, two uploaded pictures and a phone are sent; the feedback then shows in my feedback. */
    @Test
    public void feedbackIsCheckedSentAndListed() throws Exception {
        MainActivity main = AppSession.main("13800000055");
        AdviceFeedbackActivity advice = AppSession.feature(main, 9, AdviceFeedbackActivity.class);
        // Submitting with nothing filled in must stop at the first check, the scene.
        advice.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择反馈场景", ShadowToast.getTextOfLatestToast());

        // the scene comes from the server's list
        advice.findViewById(R.id.ll_reason).performClick();
        // peekNextStartedActivity reads the intent without removing it; this copy is kept so
        // receiveResult can match the request later.
        Intent forReason = shadowOf(advice).peekNextStartedActivity();
        SystemFeedBackReasonActivity reason = AppSession.next(SystemFeedBackReasonActivity.class);
        // Polled until the server's reason list arrives and the row with that text is clicked.
        assertTrue(AppRun.until(() -> AppSession.clickText(reason.findViewById(R.id.list), "视频无法播放")));
        // Picking a scene sets the result and finishes the reason screen.
        assertTrue(reason.isFinishing());
        // Robolectric does not deliver results between activities on its own, so the reason
        // screen's result intent is passed to the feedback screen here.
        shadowOf(advice).receiveResult(forReason, Activity.RESULT_OK, shadowOf(reason).getResultIntent());
        assertEquals("视频无法播放", AppSession.text(advice, R.id.tv_advice_title));
        // With the scene set, the next check that fails is the missing description.
        advice.findViewById(R.id.tv_submit).performClick();
        assertEquals("请描述具体问题", ShadowToast.getTextOfLatestToast());

        // two pictures from the picker, each uploaded at once
        RecyclerView pics = advice.findViewById(R.id.list_identify_pics);
        // Row 0's iv_add button starts the picture picker for a result.
        AppSession.row(pics, 0).findViewById(R.id.iv_add).performClick();
        Intent picker = shadowOf(advice).getNextStartedActivityForResult().intent;
        Intent picked = AppSession.pickedPicture(advice, "p1.png");
        // The first picture's uri becomes the clip's first item and the second is added after it,
        // giving a two-item clip as a multi-select picker returns.
        ClipData clip = ClipData.newRawUri("", picked.getData());
        clip.addItem(new ClipData.Item(AppSession.pickedPicture(advice, "p2.png").getData()));
        picked.setClipData(clip);
        shadowOf(advice).receiveResult(picker, Activity.RESULT_OK, picked);
        // A size of 3 for two pictures means one list entry beyond the pictures; both pictures
        // must reach upload status 1 before the form is sent.
        assertTrue(AppRun.until(() -> advice.picList.size() == 3 && advice.picList.get(0).getUploadStatus() == 1
                && advice.picList.get(1).getUploadStatus() == 1));

        ((EditText) advice.findViewById(R.id.et_question_suggest)).setText("视频一直在加载");
        // The counter shows the 7 characters typed out of the 500 allowed.
        assertEquals("7/500", AppSession.text(advice, R.id.tv_num));
        ((EditText) advice.findViewById(R.id.et_phone)).setText("13800000055");
        advice.findViewById(R.id.tv_submit).performClick();
        // Submit is asynchronous, and the screen finishes only after the server accepts it.
        assertTrue(AppRun.until(advice::isFinishing));

        advice.findViewById(R.id.iv_mine).performClick();
        SystemMineFeedBackActivity mine = AppSession.next(SystemMineFeedBackActivity.class);
        View row = AppSession.row(AppSession.rows(mine, 1), 0);
        assertEquals("视频一直在加载", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // The row's inner list holds the two pictures uploaded above.
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
