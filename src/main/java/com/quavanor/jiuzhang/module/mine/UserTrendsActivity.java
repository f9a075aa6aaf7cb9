/*
 * Shows one user's page: avatar, counts, intro and a tabbed content list. The sid from the
 * launching intent drives a profile fetch on every resume. Each success rewrites mResp, the title
 * and the header views, and the first one also adds the tab fragment. The focus and fan rows open
 * FocusFanActivity with position 0 or 1, and dispatchTouchEvent watches each gesture to stop the
 * shared trendsViewPager from paging while the finger moves mostly vertically.
 */
package com.quavanor.jiuzhang.module.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.entity.StringItemList;
import com.quavanor.jiuzhang.http.bean.UserInfoResp;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.module.refreshlayout.TabTopFragment;
import com.quavanor.jiuzhang.module.video.ViewConstant;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.BaseConstants;
import com.quavanor.jiuzhang.util.GlideUtils;

public class UserTrendsActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView ivUserAvatar;
    @BindView(R.id.tv_publish_num)
    TextView tvPublishNum;
    @BindView(R.id.ll_focus)
    LinearLayout llFocus;
    @BindView(R.id.tv_focus_num)
    TextView tvFocusNum;
    @BindView(R.id.ll_fan)
    LinearLayout llFan;
    @BindView(R.id.tv_fan_num)
    TextView tvFanNum;
    @BindView(R.id.tv_intro)
    TextView tvIntro;

    private TabTopFragment tabFragment;
    private UserInfoResp mResp;
    private boolean isLoad = false;
    private String mSid;
    private int startX = 0;
    private int startY = 0;

    @Override
    protected int getContentResId() {
        return R.layout.activity_user_article;
    }

    @Override
    protected void initEvent() {
        // The sid may be absent; it is passed to the fetch unchanged.
        mSid = getIntent().getStringExtra("sid");
        isLoad = false;
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData(mSid);
    }

    private void initListener() {
        llFocus.setOnClickListener(this);
        llFan.setOnClickListener(this);
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are ignored until a profile has loaded.
        if (mResp == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_focus:
                String sid = mResp.getSid();
                // isSelf is true only when is_self equals 1; this row sends position "0" and the
                // fan row sends "1".
                boolean isSelf = 1 == mResp.getIs_self();//是否是当前用户
                startActivityNoFinishExtraStr(FocusFanActivity.class, "sid", sid, "position", "0", "isSelf", isSelf);
                break;
            case R.id.ll_fan:
                sid = mResp.getSid();
                isSelf = 1 == mResp.getIs_self();//是否是当前用户
                startActivityNoFinishExtraStr(FocusFanActivity.class, "sid", sid, "position", "1", "isSelf", isSelf);
                break;
            default:
                break;
        }
    }

    private void initData(String sid) {
        MineHttp.getInstance().doUserInfo(this, sid, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                mResp = JSONObject.parseObject(data, UserInfoResp.class);
                // The title becomes the user's name; the right title image appears only when
                // is_self is 1, and tapping it opens SystemActivity.
                setBaseTitleContent(mResp.getName());
                if (1 == mResp.getIs_self()) {
                    setBaseTitleRightImage(R.mipmap.icon_sz);
                }
                refreshView();
                // This runs after every resume, so the fragment must be added only once: isLoad
                // stops repeats within this instance, and the tag lookup stops a second copy when
                // the fragment manager already holds one.
                if (!isLoad && getSupportFragmentManager().findFragmentByTag("tab") == null) {
                    initFragment();
                    isLoad = true;
                }
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    protected void onRightClick() {
        startActivityForResult(SystemActivity.class, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 1001, whatever its result code, ends in goResult.
        if (1001 == requestCode) {
            goResult();
        }
    }

    private void initFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        StringItemList list = new StringItemList();
        list.setList(BaseConstants.getTrendTabList());
        // The tab list is passed as a JSON string together with the user's sid; the fragment is
        // tagged tab so initData can find it.
        fragmentTransaction.add(R.id.fl_content, tabFragment = TabTopFragment.getInstance(JSON.toJSONString(list), mResp.getSid(), "0", 1), "tab");
        fragmentTransaction.show(tabFragment);
        // Allowing state loss lets the commit go through even if the response arrives after the
        // activity has saved its state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void refreshView() {
        if (mResp != null) {
            // The avatar is loaded only when a URL is present.
            if (mResp.getAvatar() != null) {
                GlideUtils glideUtils = new GlideUtils();
                glideUtils.displayCircleImage(this, mResp.getAvatar(), ivUserAvatar);
            }
            tvPublishNum.setText(mResp.getTrends());
            tvFocusNum.setText(mResp.getFocus());
            tvFanNum.setText(mResp.getFans());
            // A null or empty intro shows the fallback text after the same 简介： prefix.
            if (mResp.getIntro() == null || TextUtils.isEmpty(mResp.getIntro())) {
                tvIntro.setText("简介：暂无简介");
            } else {
                tvIntro.setText("简介：" + mResp.getIntro());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tabFragment = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Example: down at (100, 100) and a move to (110, 160) give disX 10 and disY 60, so paging
        // is disabled; it is enabled again on ACTION_UP.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                int disX = Math.abs(endX - startX);
                int disY = Math.abs(endY - startY);
                // Equal distances leave paging enabled; only a strictly larger vertical offset
                // disables it.
                if (disX < disY) { //如果y轴偏移大
                    if (ViewConstant.trendsViewPager!=null){
                        ViewConstant.trendsViewPager.setUserInputEnabled(false); //禁止ViewPager2滚动
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                startX = 0;
                startY = 0;
                if (ViewConstant.trendsViewPager!=null){
                    ViewConstant.trendsViewPager.setUserInputEnabled(true); //恢复ViewPager2滚动
                }
                break;
        }
        // The event is always passed on, so child views still receive every touch.
        return super.dispatchTouchEvent(ev);
    }

}
