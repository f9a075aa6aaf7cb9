/*
 * Inflates the post card layout and sets the card's maximum elevation to MAX_ELEVATION_FACTOR
 * times its current elevation, and CardView uses that maximum to reserve room for the shadow.
 * getCardView returns the card once onCreateView has run and null before that.
 */
package com.quavanor.jiuzhang.module.mine.post;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.BaseFragment;

public class CardFragment extends BaseFragment {

    private CardView mCardView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_adapter, container, false);

        mCardView = view.findViewById(R.id.cardView);
        // A layout elevation of 4 gives a maximum of 32, and a zero elevation gives a maximum of
        // 0.
        mCardView.setMaxCardElevation(mCardView.getCardElevation() * CardAdapter.MAX_ELEVATION_FACTOR);

        return view;
    }

    public CardView getCardView() {
        return mCardView;
    }
}
