/*
 * Shows the user's comments under the fixed title "我的评论" by placing a MineCommentFragment in
 * fl_content; the activity itself loads no data.
 */
package com.quavanor.jiuzhang.module.mine;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.mine.fragment.MineCommentFragment;
import com.quavanor.jiuzhang.ui.base.BaseActivity;

public class MineCommentActivity extends BaseActivity {

    private MineCommentFragment tabFragment;

    @Override
    protected void initEvent() {
        initTitle();
        initFragment();
    }

    private void initTitle() {
        setBaseTitleContent("我的评论");
    }

    @Override
    protected int getContentResId() {
        // Same layout as the other list screens in this package, with the fragment hosted in
        // fl_content.
        return R.layout.activity_mine_choose;
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    private void initFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        tabFragment = MineCommentFragment.getInstance();
        // A new fragment is added on every call; the "mineFragment" tag is not looked up first.
        transaction.add(R.id.fl_content, tabFragment, "mineFragment");
        transaction.show(tabFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tabFragment = null;
    }
}
