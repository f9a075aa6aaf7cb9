/*
 * Hosts one TabTopFragment under the fixed title "关注/粉丝". The tab list comes from
 * BaseConstants.getFocusFanList(isSelf), is wrapped in a StringItemList and serialized to a JSON
 * string. That string goes to the fragment together with the sid and position extras from the
 * intent and the constant 2.
 */
package com.quavanor.jiuzhang.module.mine;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.entity.StringItemList;
import com.quavanor.jiuzhang.module.refreshlayout.TabTopFragment;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.BaseConstants;

public class FocusFanActivity extends BaseActivity {

    private TabTopFragment tabFragment;
    private String mSid;
    private boolean isSelf;
    private String mPosition;

    @Override
    protected int getContentResId() {
        return R.layout.activity_fl;
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    @Override
    protected void initEvent() {
        mSid = getIntent().getStringExtra("sid");
        // When the extra is missing, isSelf defaults to false, and that flag decides which tab
        // list getFocusFanList returns.
        isSelf = getIntent().getBooleanExtra("isSelf", false);
        mPosition = getIntent().getStringExtra("position");
        initTitle();
        initFragment();
    }

    private void initTitle() {
        setBaseTitleContent("关注/粉丝");
    }

    private void initFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        StringItemList stringItemList = new StringItemList();
        stringItemList.setList(BaseConstants.getFocusFanList(isSelf));
        // The tabs are passed as a JSON string, so the fragment receives plain text rather than
        // the StringItemList object.
        tabFragment = TabTopFragment.getInstance(JSON.toJSONString(stringItemList), mSid, mPosition, 2);
        transaction.add(R.id.fl_content, tabFragment, "tab");
        transaction.show(tabFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the fragment reference when the activity is destroyed.
        tabFragment = null;
    }
}
