/*
 * Message centre that shows like, comment and follow counts, plus the latest system and invite
 * notices. The totals are fetched in onResume, so they are requested again each time the screen
 * returns to the foreground, for example after a detail screen was opened. The response is kept in
 * mResp, and refreshView maps it onto the views. Zero counts are hidden, and a notice row is shown
 * only when its latest entry has non-empty content. Each row opens MessageNormalActivity with the
 * type string that screen uses to choose its title and list.
 */
package com.quavanor.jiuzhang.module.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.MessageTotalResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MessageHttp;
import com.quavanor.jiuzhang.ui.base.BaseActivity;

public class MineMessageActivity extends BaseActivity {

    @BindView(R.id.tv_favor_num)
    TextView tvFavorNum;
    @BindView(R.id.ll_favor)
    LinearLayout llFavor;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.tv_focus_num)
    TextView tvFocusNum;
    @BindView(R.id.ll_focus)
    LinearLayout llFocus;
    @BindView(R.id.tv_system_title)
    TextView tvSystemTitle;
    @BindView(R.id.tv_system_new)
    TextView tvSystemNew;
    @BindView(R.id.tv_system_content)
    TextView tvSystemContent;
    @BindView(R.id.tv_system_date)
    TextView tvSystemDate;
    @BindView(R.id.ll_system)
    LinearLayout llSystem;
    @BindView(R.id.tv_invite_title)
    TextView tvInviteTitle;
    @BindView(R.id.tv_invite_new)
    TextView tvInviteNew;
    @BindView(R.id.tv_invite_content)
    TextView tvInviteContent;
    @BindView(R.id.tv_invite_date)
    TextView tvInviteDate;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;

    private MessageTotalResp mResp;

    @Override
    protected int getContentResId() {
        return R.layout.activity_mine_message;
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("我的消息");
        // Listeners are set once here, while the data load lives in onResume so it repeats on
        // every resume.
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        MessageHttp.getInstance().doMessageTotal(this, new HttpListener() {
            @Override
            public void onSuccess(String result) {
                // The parsed response replaces mResp on each load, and refreshView reads only that
                // field.
                mResp = JSONObject.parseObject(result, MessageTotalResp.class);
                refreshView();
            }

            @Override
            public void onError(String result) {
                showToast(result);
            }
        });
    }

    private void refreshView() {
        // A null response, for example from unparseable text, leaves every view as it was.
        if (mResp != null) {//点赞数量
            // A zero count hides its badge; a count of 5 shows the text "5".
            if (mResp.getLikes() == 0) {
                tvFavorNum.setVisibility(View.GONE);
            } else {
                tvFavorNum.setVisibility(View.VISIBLE);
                tvFavorNum.setText(String.valueOf(mResp.getLikes()));
            }//评论数量
            // Comment badge, with the same rule as the like count: zero hides it, any other number
            // is shown as text.
            if (mResp.getComments() == 0) {
                tvCommentNum.setVisibility(View.GONE);
            } else {
                tvCommentNum.setVisibility(View.VISIBLE);
                tvCommentNum.setText(String.valueOf(mResp.getComments()));
            }//关注数量
            // Follow badge, with the same rule: zero hides it, any other number is shown as text.
            if (mResp.getFocus() == 0) {
                tvFocusNum.setVisibility(View.GONE);
            } else {
                tvFocusNum.setVisibility(View.VISIBLE);
                tvFocusNum.setText(String.valueOf(mResp.getFocus()));
            }//系统通知
            // Each link of the chain is checked, so a missing systems block, a missing info object
            // or empty content all hide the whole system row.
            if (mResp.getSystems() != null && mResp.getSystems().getInfo() != null && !TextUtils.isEmpty(mResp.getSystems().getInfo().getContent())) {
                llSystem.setVisibility(View.VISIBLE);
                MessageTotalResp.SystemsDTO systems = mResp.getSystems();
                // The "new" marker reflects the unread count only; the title, content and date are
                // filled whether or not anything is unread.
                if (systems.getUnread() == 0) {
                    tvSystemNew.setVisibility(View.GONE);
                } else {
                    tvSystemNew.setVisibility(View.VISIBLE);
                }
                tvSystemTitle.setText(systems.getInfo().getTitle());
                tvSystemContent.setText(systems.getInfo().getContent());
                tvSystemDate.setText(systems.getInfo().getAddTime());
            } else {
                llSystem.setVisibility(View.GONE);
            }//邀请通知
            // Invite row, with the same checks and layout rules as the system row.
            if (mResp.getInvites() != null && mResp.getInvites().getInfo() != null && !TextUtils.isEmpty(mResp.getInvites().getInfo().getContent())) {
                llInvite.setVisibility(View.VISIBLE);
                MessageTotalResp.InvitesDTO invites = mResp.getInvites();
                // Zero unread hides the invite "new" marker; any other value shows it.
                if (invites.getUnread() == 0) {
                    tvInviteNew.setVisibility(View.GONE);
                } else {
                    tvInviteNew.setVisibility(View.VISIBLE);
                }
                tvInviteTitle.setText(invites.getInfo().getTitle());
                tvInviteContent.setText(invites.getInfo().getContent());
                tvInviteDate.setText(invites.getInfo().getAddTime());
            } else {
                llInvite.setVisibility(View.GONE);
            }
        }
    }

    private void initListener() {
        llFavor.setOnClickListener(this);
        llComment.setOnClickListener(this);
        llFocus.setOnClickListener(this);
        llSystem.setOnClickListener(this);
        llInvite.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Type strings are "1" like, "2" comment, "3" follow, "9" system and "5" invite, which
        // match the titles MessageNormalActivity chooses.
        switch (v.getId()) {
            case R.id.ll_favor:
                startActivityNoFinishExtra(MessageNormalActivity.class, "type", "1");
                break;
            case R.id.ll_comment:
                startActivityNoFinishExtra(MessageNormalActivity.class, "type", "2");
                break;
            case R.id.ll_focus:
                startActivityNoFinishExtra(MessageNormalActivity.class, "type", "3");
                break;
            case R.id.ll_system:
                startActivityNoFinishExtra(MessageNormalActivity.class, "type", "9");
                break;
            case R.id.ll_invite:
                startActivityNoFinishExtra(MessageNormalActivity.class, "type", "5");
                break;
            default:
                break;
        }
    }
}
