/*
 * Feeds a ViewPager with CardFragment pages. Through the CardAdapter interface it also exposes
 * each page's CardView and a base elevation, so ShadowTransformer can scale and shade the cards.
 * Pages are appended with addCardFragment, and list order is page order.
 */
package com.quavanor.jiuzhang.module.mine.post;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * CardPagerAdapter 的 Fragment 版本：每页是一个 CardFragment，卡片取自它的 CardView。
 */
public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {

    private List<CardFragment> mFragments;
    private float mBaseElevation;

    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation) {
        super(fm);
        mFragments = new ArrayList<>();
        mBaseElevation = baseElevation;
    }

    public void addCardFragment(CardFragment fragment) {
        mFragments.add(fragment);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Null until the fragment has created its view.
        return mFragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than a new fragment, so the page shown and
        // getCardViewAt refer to the same CardFragment.
        return mFragments.get(position);
    }
}
