/*
 * Serves ViewPager2 from a fixed list of fragments supplied by the caller. The page count is the
 * list size, and page i is the list's i-th fragment.
 */
package com.quavanor.jiuzhang.module.news.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 的页面适配器，页面就是传入的 Fragment 列表。
 */
public class BasePagerAdapter extends FragmentStateAdapter {

    private List<Fragment> mFragments;

    public BasePagerAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the caller's instance rather than creating one; FragmentStateAdapter asks for it
        // when the page is first needed.
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
