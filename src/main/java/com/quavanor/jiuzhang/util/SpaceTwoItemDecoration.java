/*
 * Two-column counterpart: every item gets space as its left offset except those at even layout
 * positions.
 */
package com.quavanor.jiuzhang.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceTwoItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceTwoItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = space;
        // Positions 0 and 2 get 0; positions 1 and 3 get space.
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            outRect.left = 0;
        }
    }
}
