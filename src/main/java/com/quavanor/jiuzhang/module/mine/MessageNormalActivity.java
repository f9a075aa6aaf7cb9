/*
 * Shows the notification list for a single message type, which arrives as a string in the "type"
 * intent extra. The title is chosen from that type, and the same string is handed to
 * MessageNormalFragment. The right button "全部已读" sends the type to MessageHttp.doRead, and on
 * success the fragment's resetData is called. initTitle must run before initFragment, because
 * initTitle is where mType is read.
 */
package com.quavanor.jiuzhang.module.mine;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MessageHttp;
import com.quavanor.jiuzhang.module.mine.fragment.MessageNormalFragment;
import com.quavanor.jiuzhang.ui.base.BaseActivity;

public class MessageNormalActivity extends BaseActivity {

    private MessageNormalFragment tabFragment;
    private String mType;

    @Override
    protected void initEvent() {
        initTitle();
        initFragment();
    }

    private void initTitle() {
        // mType is read here and not in initEvent, so initFragment, which runs later, depends on
        // this call having happened first.
        mType = getIntent().getStringExtra("type");
        // Only types "1", "2", "3", "5" and "9" set a title; any other value leaves the title
        // unset, but the read-all button is still added.
        if ("1".equals(mType)) {
            setBaseTitleContent("点赞通知");
        } else if ("2".equals(mType)) {
            setBaseTitleContent("评论通知");
        } else if ("3".equals(mType)) {
            setBaseTitleContent("关注通知");
        } else if ("5".equals(mType)) {
            setBaseTitleContent("邀请好友通知");
        } else if ("9".equals(mType)) {
            setBaseTitleContent("系统消息");
        }
        setBaseTitleRightText("全部已读");
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        doReadHttp();
    }

    private void doReadHttp() {
        MessageHttp.getInstance().doRead(this, mType, new HttpListener() {
            @Override
            public void onSuccess(String result) {
                // After the server marks the type as read, the fragment resets so its list
                // reflects the new state.
                tabFragment.resetData();
            }

            @Override
            public void onError(String result) {
                showToast(result);
            }
        });
    }

    @Override
    protected int getContentResId() {
        // Reuses the layout of FavorTrackListActivity; only its fl_content container is filled
        // here.
        return R.layout.activity_mine_choose;
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    private void initFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        tabFragment = MessageNormalFragment.getInstance(mType);
        transaction.add(R.id.fl_content, tabFragment, "messageNormal");
        transaction.show(tabFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tabFragment = null;
    }
}
