/*
 * Shows the user's invite statistics above a friend list. One friend-list request, with the
 * arguments "1" and "20", fills three counters from the response's total, cash and money fields.
 * The list itself comes from a FriendFragment that is reused by its "friend" tag when it already
 * exists. The invite button requests share content with the argument "1" and passes the parsed
 * response to showFriendShareDialog from ShareBaseActivity. Views are bound before initEvent runs,
 * and initShareRx is called last.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.BaseListReq;
import com.quavanor.jiuzhang.http.bean.FriendResp;
import com.quavanor.jiuzhang.http.bean.ShareContentResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.http.net.ShareHttp;
import com.quavanor.jiuzhang.module.mine.fragment.FriendFragment;
import com.quavanor.jiuzhang.ui.base.ShareBaseActivity;
import com.quavanor.jiuzhang.util.StringTextUtil;

public class MineFriendActivity extends ShareBaseActivity {

    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_account_money)
    TextView tvAccountMoney;
    @BindView(R.id.tv_get_money)
    TextView tvGetMoney;
    @BindView(R.id.tv_invite)
    TextView tvInvite;

    private FriendFragment friendFragment;

    @Override
    protected int getContentResId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("我的好友");
        // This request only fills the header counters; the friend list is loaded by the fragment.
        initHttp();
        initListener();
        initFragment();
        initShareRx();
    }

    private void initFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Looking the fragment up by tag first keeps a recreated activity from adding a second
        // FriendFragment on top of the one the FragmentManager restored.
        friendFragment = (FriendFragment) manager.findFragmentByTag("friend");
        if (friendFragment == null) {
            friendFragment = FriendFragment.getInstance();
            transaction.add(R.id.fl_content, friendFragment, "friend");
        }
        transaction.show(friendFragment);
        transaction.commitAllowingStateLoss();
    }

    private void initHttp() {
        MineHttp.getInstance().doFriendList(this, new BaseListReq("1", "20"), new HttpListener() {
            @Override
            public void onSuccess(String result) {
                FriendResp resp = JSONObject.parseObject(result, FriendResp.class);
                // If parsing gives null, the three counters keep whatever text the layout shows.
                if (resp != null) {
                    //邀请人数
                    tvNum.setText(StringTextUtil.setStringSize(resp.getTotal(), " 个"));
                    //账户金额
                    tvAccountMoney.setText(StringTextUtil.setStringSize(resp.getCash(), " 元"));
                    //累计获得
                    tvGetMoney.setText(StringTextUtil.setStringSize(resp.getMoney(), " 元"));
                }
            }

            @Override
            public void onError(String result) {
                showToast(result);
            }
        });
    }

    private void initListener() {
        // The activity is the click listener itself, and onClick dispatches on the view id.
        tvInvite.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; only tv_invite is handled here.
        super.onClick(v);
        if (v.getId() == R.id.tv_invite) {
            doHttp();
        }
    }

    /**
     * Each click sends a new share-content request, and the dialog opens only when the response
     * arrives.
     */
    private void doHttp() {
        ShareHttp.getInstance().doShareContent(this, "1", new HttpListener() {
            @Override
            public void onSuccess(String result) {
                ShareContentResp resp = JSONObject.parseObject(result, ShareContentResp.class);
                showFriendShareDialog(resp);
            }

            @Override
            public void onError(String result) {
                showToast(result);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the superclass; the fragment reference is not cleared here.
        super.onDestroy();
    }
}
