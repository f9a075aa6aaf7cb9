/*
 * After the normal SeekBar drawing, draws the progress as a whole percentage in white 10sp text
 * centred on the thumb.
 */
package com.quavanor.jiuzhang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 在滑块上显示进度百分比的 SeekBar
 */
public class TextSeekBar extends AppCompatSeekBar {
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returns when there is no thumb, and when max is zero or less, which would otherwise
        // divide by zero.
        if (getThumb() == null || getMax() <= 0) {
            return;
        }
        Rect thumb = getThumb().getBounds();
        // 滑块的 bounds 相对于去掉左内边距、再减去 thumbOffset 的坐标
        float x = getPaddingLeft() - getThumbOffset() + thumb.exactCenterX();
        // Subtracting half of ascent plus descent moves the baseline so the text sits vertically
        // centred on the thumb.
        float y = getPaddingTop() + thumb.exactCenterY() - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
        // Integer division truncates: progress 2 of a max of 3 shows 66%.
        canvas.drawText(getProgress() * 100 / getMax() + "%", x, y, mTextPaint);
    }
}
