/*
 * Vertical list where each swipe settles on exactly one full page. Once the manager is attached to
 * a RecyclerView, it attaches a PagerSnapHelper and a child attach listener. The last scroll
 * delta, which scrollVerticallyBy stores, is shared state: it decides the direction reported when
 * a page leaves the screen. Selection is reported only when scrolling goes idle, using the view
 * the snap helper settled on. Set the page listener before scrolling starts, or the early events
 * are skipped.
 */
package com.quavanor.jiuzhang.module.article;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖直整页滑动的视频列表布局：PagerSnapHelper 让每次滑动停在一整页上，并回调页面的初始化、选中和释放。
 */
public class PagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mPagerSnapHelper;
    private OnPageChangedListener mOnPageChangedListener;
    /**
     * 最近一次滑动的距离，大于等于 0 表示向下一页滑动
     */
    private int mDrift;

    public PagerLayoutManager(Context context) {
        // The orientation is vertical and the order is not reversed, so position 0 is at the top.
        super(context, VERTICAL, false);
        mPagerSnapHelper = new PagerSnapHelper();
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        mOnPageChangedListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper makes a fling stop on a page boundary; onScrollStateChanged later asks
        // it which page that is.
        mPagerSnapHelper.attachToRecyclerView(view);
        // The listener is removed before it is added, so attaching the same view again does not
        // register it twice and send every event two times.
        view.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // 滑动停止时，吸附到的那一页就是选中页
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnPageChangedListener != null) {
            // The snap view is the child the helper aligns to, so it is the page now filling the
            // screen.
            View snapView = mPagerSnapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // The page counts as the bottom one only when it is the last item: with 5 items,
                // position 4 reports true.
                mOnPageChangedListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The scroll delta is stored before the parent's scroll runs, so a detach that happens
        // during this scroll already sees the new direction.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // 只有一页挂上时才是首次布局完成
                    if (mOnPageChangedListener != null && getChildCount() == 1) {
                        mOnPageChangedListener.onPageInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (mOnPageChangedListener != null) {
                        // A page is reported as released toward the next one unless the last delta
                        // was negative; a delta of 0 also counts as next.
                        mOnPageChangedListener.onPageRelease(getPosition(view), mDrift >= 0);
                    }
                }
            };

    public interface OnPageChangedListener {
        /**
         * 第一页布局完成
         */
        void onPageInitComplete();

        /**
         * 页面移出屏幕
         *
         * @param isNext 是否是向下一页滑动时移出的
         */
        void onPageRelease(int position, boolean isNext);

        /**
         * 页面选中
         *
         * @param isBottom 是否是最后一页
         */
        void onPageSelected(int position, boolean isBottom);
    }
}
