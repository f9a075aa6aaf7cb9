package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.IsLikeReq;
import com.quavanor.jiuzhang.http.net.ArticleVideoDetailHttp;
import com.quavanor.jiuzhang.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MineMessageActivityTest extends AppTestBase {

    /** Job 50: the counts and lists come from the server; "全部已读" marks them read on the server. */
    @Test
    public void messagesAreListedAndMarkedRead() throws Exception {
        // someone likes my article: a like notice, besides the welcome system message
        MainActivity main = I15Session.login("13800000050");
        int id = JSONObject.parseObject(I15Session.editorSave(main, "被点赞的文章", true)).getJSONObject("data").getIntValue("id");
        I15Session.signIn(main, "13800000150");
        I15Session.call((a, l) -> ArticleVideoDetailHttp.getInstance().doLike(a, new IsLikeReq(id, 1), l), main);
        I15Session.signIn(main, "13800000050");

        MineMessageActivity message = I15Session.feature(main, 1, MineMessageActivity.class);
        TextView likes = message.findViewById(R.id.tv_favor_num);
        assertTrue(AppRun.until(() -> likes.getVisibility() == View.VISIBLE));
        assertEquals("1", likes.getText().toString());
        assertEquals(View.VISIBLE, message.findViewById(R.id.tv_system_new).getVisibility());
        assertTrue(I15Session.text(message, R.id.tv_system_content).startsWith("欢迎使用"));

        message.findViewById(R.id.ll_favor).performClick();
        MessageNormalActivity normal = I15Session.next(message, MessageNormalActivity.class);
        View row = I15Session.row(I15Session.rows(normal, 1), 0);
        assertTrue(((TextView) row.findViewById(R.id.tv_content)).getText().toString().contains("被点赞的文章"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_new).getVisibility());
        normal.findViewById(R.id.ll_title_right).performClick();
        assertTrue(AppRun.until(() -> I15Session.list(normal).findViewHolderForAdapterPosition(0) != null
                && I15Session.list(normal).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_new).getVisibility() == View.GONE));

        // back on the hub, the server no longer counts them
        MineMessageActivity again = Robolectric.buildActivity(MineMessageActivity.class).setup().get();
        assertTrue(AppRun.until(() -> again.findViewById(R.id.ll_system).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, again.findViewById(R.id.tv_favor_num).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_system_new).getVisibility());
    }
}
