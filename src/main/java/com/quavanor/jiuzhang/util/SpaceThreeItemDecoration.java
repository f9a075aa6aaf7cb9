/*
 * Gives each RecyclerView item a left offset of space pixels, except items at positions divisible
 * by three, so a three-column grid has gaps only between columns.
 */
package com.quavanor.jiuzhang.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceThreeItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceThreeItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = space;
        // Positions 0, 3 and 6 get no left offset; 1, 2, 4 and 5 get space.
        if (parent.getChildLayoutPosition(view) % 3 == 0) {
            outRect.left = 0;
        }
    }
}
