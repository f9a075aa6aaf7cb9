/*
 * Lets callers reach each page's CardView, the page count and a base elevation, with a factor for
 * the maximum elevation.
 */
package com.quavanor.jiuzhang.module.mine.post;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
