/*
 * Scales and shades cards while a ViewPager scrolls. The constructor registers this object as a
 * page change listener. onPageScrolled uses the direction of the offset change to work out which
 * card is leaving and which is arriving, then sets their scale and elevation from the adapter's
 * base elevation. enableScaling switches the scale part on or off and animates the current card to
 * match, while transformPage does nothing.
 */
package com.quavanor.jiuzhang.module.mine.post;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

/**
 * 滑动时放大当前卡片并加深阴影，下一张卡片随偏移逐渐变大。
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private ViewPager mViewPager;
    private CardAdapter mAdapter;
    /**
     * Holds the offset from the previous scroll callback; comparing the new offset against it
     * gives the swipe direction.
     */
    private float mLastOffset;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        mAdapter = adapter;
    }

    /**
     * 开关当前卡片的放大效果
     */
    public void enableScaling(boolean enable) {
        if (mScalingEnabled != enable) {
            // The adapter may have no card at the current item yet (no data).
            int current = mViewPager.getCurrentItem();
            CardView currentCard = current < mAdapter.getCount() ? mAdapter.getCardViewAt(current) : null;
            if (currentCard != null) {
                // 1.1 is the scale onPageScrolled gives a fully settled card (realOffset 0), so
                // toggling scaling lines up with scrolling.
                float scale = enable ? 1.1f : 1f;
                currentCard.animate().scaleX(scale).scaleY(scale);
            }
        }
        mScalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int realCurrentPosition;
        int nextPosition;
        float realOffset;
        float baseElevation = mAdapter.getBaseElevation();
        // 偏移变小说明在向左滑，此时当前页是 position + 1
        boolean goingLeft = mLastOffset > positionOffset;
        if (goingLeft) {
            realCurrentPosition = position + 1;
            nextPosition = position;
            // Going left, position is the incoming page, so the offset is mirrored. For example, a
            // last offset of 0.6 and a current offset of 0.4 give current position + 1, next
            // position, and realOffset 0.6.
            realOffset = 1 - positionOffset;
        } else {
            realCurrentPosition = position;
            nextPosition = position + 1;
            realOffset = positionOffset;
        }

        // 滑到两端时没有下一页
        if (nextPosition > mAdapter.getCount() - 1 || realCurrentPosition > mAdapter.getCount() - 1) {
            return;
        }

        CardView currentCard = mAdapter.getCardViewAt(realCurrentPosition);
        if (currentCard != null) {
            if (mScalingEnabled) {
                // For example, going right with positionOffset 0.3 gives realOffset 0.3. This card
                // then scales to 1 + 0.1 × 0.7 = 1.07 and the next card to 1.03, and the two
                // scales always sum to 2.1.
                currentCard.setScaleX((float) (1 + 0.1 * (1 - realOffset)));
                currentCard.setScaleY((float) (1 + 0.1 * (1 - realOffset)));
            }
            // Elevation runs from base × MAX_ELEVATION_FACTOR at realOffset 0 down to the base
            // elevation at realOffset 1. The next card gets the mirror image of this.
            currentCard.setCardElevation(baseElevation + baseElevation
                    * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * (1 - realOffset));
        }

        CardView nextCard = mAdapter.getCardViewAt(nextPosition);
        if (nextCard != null) {
            if (mScalingEnabled) {
                nextCard.setScaleX((float) (1 + 0.1 * realOffset));
                nextCard.setScaleY((float) (1 + 0.1 * realOffset));
            }
            nextCard.setCardElevation(baseElevation + baseElevation
                    * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * realOffset);
        }

        // This is stored only after a full pass, so the early return at the ends leaves the
        // previous value in place.
        mLastOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
