/*
 * Shows income details as two swipeable pages with matching tabs, one MoneyFragment per entry of
 * TITLES. initEvent sets the title and then builds the page list, which it hands to
 * BasePagerAdapter. The mediator then labels each tab from TITLES by page position.
 */
package com.quavanor.jiuzhang.module.mine;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.mine.fragment.MoneyFragment;
import com.quavanor.jiuzhang.module.news.adapter.BasePagerAdapter;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.widget.MyTabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益明细：金币（流水类型 1）和零钱（流水类型 2）两页 MoneyFragment。
 */
public class MineMoneyActivity extends BaseActivity {

    /**
     * Order matters here. Index i becomes ledger type i + 1 and also tab i's label, so 金币 is type
     * 1 and 零钱 is type 2.
     */
    private static final String[] TITLES = {"金币", "零钱"};

    @Override
    protected int getContentResId() {
        return R.layout.activity_mine_money;
    }

    @Override
    public boolean showBaseTitle() {
        return true;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("收益明细");
        initViewPager();
    }

    private void initViewPager() {
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager2 viewPager = findViewById(R.id.viewPager);
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            // 流水类型从 1 开始
            fragmentList.add(MoneyFragment.getInstance(i + 1));
        }
        viewPager.setAdapter(new BasePagerAdapter(this, fragmentList));
        // The label lambda indexes TITLES by position, so the page list must keep exactly
        // TITLES.length entries.
        new MyTabLayoutMediator(tabLayout, viewPager, false, false,
                (tab, position) -> tab.setText(TITLES[position])).attach();
    }
}
