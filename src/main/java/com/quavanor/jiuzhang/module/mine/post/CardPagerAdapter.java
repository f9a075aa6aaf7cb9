/*
 * Pages through image URLs, inflating one card per page and loading the image into it with
 * GlideUtils. mViews stays index-aligned with mData: addCardItem appends a null slot,
 * instantiateItem fills it with the page's CardView, and destroyItem clears it again. As a result
 * getCardViewAt returns null for pages that are not currently created. The base elevation is read
 * from the first card instantiated, and each card's maximum elevation is derived from it.
 */
package com.quavanor.jiuzhang.module.mine.post;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    private List<String> mData;
    private List<CardView> mViews;
    private float mBaseElevation;

    public CardPagerAdapter() {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }


    public void addCardItem(String url) {
        // The null slot lets instantiateItem call set(position) later, which would throw for an
        // index the list does not yet have.
        mViews.add(null);
        mData.add(url);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.fragment_post_adapter, container, false);

        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = view.findViewById(R.id.cardView);

        // Zero means the elevation has not been read yet. If the layout's elevation is itself 0,
        // it is read again on each call.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(mBaseElevation * CardAdapter.MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mViews.set(position, null);
    }

    private void bind(String url,View view) {
        ImageView iv = view.findViewById(R.id.iv);
        new GlideUtils().displayImage(view.getContext(), url, iv);
    }
}
