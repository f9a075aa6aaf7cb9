/*
 * Draws a crop overlay: four dark translucent rectangles cover everything except a centred square
 * whose side is the view's shorter dimension, and a 2px white outline marks the square.
 */
package com.quavanor.jiuzhang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 头像裁剪框：中间边长为较短边的正方形透明并描白边，其余部分半透明遮罩。
 */
public class ClipView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(width, height);
        int left = (width - side) / 2;
        // For a 1080x1920 view, side is 1080, left is 0 and top is 420, so the left and right
        // bands have zero width.
        int top = (height - side) / 2;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xAA000000);
        canvas.drawRect(0, 0, width, top, mPaint);
        canvas.drawRect(0, top + side, width, height, mPaint);
        canvas.drawRect(0, top, left, top + side, mPaint);
        canvas.drawRect(left + side, top, width, top + side, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.WHITE);
        // Inset by 1px so the 2px stroke, which is centred on the rect's edge, stays inside the
        // square.
        canvas.drawRect(left + 1, top + 1, left + side - 1, top + side - 1, mPaint);
    }
}
