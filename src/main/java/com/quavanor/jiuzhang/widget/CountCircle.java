/*
 * Draws a circular countdown made of a grey ring, a gradient arc that grows clockwise from the top
 * as currentValue rises toward maxValue, a thin white outer ring, and the seconds left as centred
 * text. setDuration starts a linear ValueAnimator from a given start value to maxValue. Each frame
 * stores the value in currentValue and calls invalidate, so onDraw and drawText redraw from that
 * shared field. The listener fires when the value reaches maxValue, and onAnimPause and
 * onAnimResume do nothing until setDuration has created the animator.
 */
package com.quavanor.jiuzhang.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CountCircle extends View {

    private Paint paint, outPaint;
    /**
     * Upper end of the animation and the denominator for both the arc sweep and the seconds text;
     * the shown code never changes it.
     */
    private int maxValue = 200;
    private int currentValue;

    private int[] colorArray = {Color.parseColor("#FFB43F"), Color.parseColor("#F04424")};
    private ValueAnimator animator;
    private float alphaAngle;
    private Paint textPaint;
    private int duration;
    private Context context;
    private OnFinishListener listener;

    public CountCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        paint = new Paint();
        outPaint = new Paint();
        paint.setAntiAlias(true);
        outPaint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        outPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Half the width serves as both centre coordinates, so the rings sit in a square of side
        // width anchored at the top-left.
        int cx = getWidth() / 2;
        int radius = (int) CountCircle.dip2px(context, 20);
        int outerRadius = (int) CountCircle.dip2px(context, 23);
        int strokeWidth = (int) CountCircle.dip2px(context, 6);
        int outerStrokeWidth = (int) CountCircle.dip2px(context, 3);

        // The shader is cleared first because this paint still holds the previous frame's
        // gradient, which would otherwise tint the grey track.
        paint.setShader(null);
        paint.setColor(Color.parseColor("#DADADA"));
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(cx, cx, radius, paint);

        LinearGradient linearGradient = new LinearGradient(strokeWidth, strokeWidth, getMeasuredWidth() - strokeWidth, getMeasuredHeight() - strokeWidth, colorArray, null, Shader.TileMode.MIRROR);
        paint.setShader(linearGradient);
        paint.setStrokeCap(Paint.Cap.ROUND);

        RectF ovalRect = new RectF(cx - radius, cx - radius, cx + radius, cx + radius);
        // Sweep in degrees: with maxValue 200 and currentValue 50, 360*50/200 = 90, a quarter arc
        // starting at -90, which is twelve o'clock.
        alphaAngle = 360 * currentValue / (maxValue * 1F);
        canvas.drawArc(ovalRect, -90, alphaAngle, false, paint);

        outPaint.setColor(Color.parseColor("#FFFFFF"));
        outPaint.setStrokeWidth(outerStrokeWidth);
        canvas.drawCircle(cx, cx, outerRadius, outPaint);

        drawText(canvas, cx);
    }

    private void drawText(Canvas canvas, int cx) {
        // All integer arithmetic: with duration 10000 ms and currentValue 50, (200-50)*10/200 =
        // 1500/200 = 7, shown as 7S.
        String progressStr = (maxValue - currentValue) * (this.duration / 1000) / (maxValue) + "S";

        textPaint.setTextSize(20.0f);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#F14825"));
        textPaint.setStrokeWidth(0);

        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // The baseline offset puts the midpoint of the glyph box on cx, centring the text
        // vertically.
        canvas.drawText(progressStr, cx, cx + (fm.bottom - fm.top) / 2 - fm.bottom, textPaint);
    }


    public void setDuration(int curr, int duration, OnFinishListener listener) {
        this.listener = listener;
        this.duration = duration;
        animator = ValueAnimator.ofInt(curr, maxValue);
        Log.i("结束时间", "开始：" + curr);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = (Integer) animation.getAnimatedValue();
                Log.i("结束时间", "开始绘制：" + currentValue);
                invalidate();
                // ofInt ends exactly on maxValue, so the final frame triggers the listener.
                if (maxValue == currentValue && listener != null) {
                    listener.onFinish();
                }
            }

        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        animator.start();

    }


    public int getCurrentValue() {
        return currentValue;
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public void onAnimPause() {
        if (animator != null)
            animator.pause();
    }

    public void onAnimResume() {
        if (animator != null)
            animator.resume();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public static float dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest once callers cast to int; at density 2, 20 dp gives 40.5,
        // cast to 40.
        return dipValue * scale + 0.5f;
    }

}
