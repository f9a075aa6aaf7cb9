/*
 * Avatar cropper. The image path and output size come from the launching intent. After layout,
 * initMatrix scales the bitmap so it just covers the square crop box and centres it. Touch
 * gestures then edit one shared matrix: a drag offsets a snapshot taken at touch down, and a pinch
 * scales a snapshot around the midpoint of two fingers. On completion the view is drawn to a
 * bitmap, the centre square is cut out and scaled to the output size, saved as a JPEG in the cache
 * directory, and its Uri is returned with RESULT_OK.
 */
package com.quavanor.jiuzhang.module.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.widget.ClipView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像裁剪：拖动、双指缩放图片，把 ClipView 中间的正方形区域裁成 side_length 边长的图片，
 * 以 Uri 返回给打开方。
 */
public class ClipHeaderActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.src_pic)
    ImageView srcPic;
    @BindView(R.id.clipView)
    ClipView clipview;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_complete)
    TextView tv_complete;

    /**
     * Gesture modes: NONE ignores moves, DRAG follows one finger, and ZOOM follows the distance
     * between two fingers.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * matrix is what is shown; savedMatrix is the snapshot from the start of the current gesture,
     * so each move is applied to that snapshot rather than added up step by step.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private int mode = NONE;
    /**
     * start is the touch down point for a drag; mid is the pinch centre, fixed when the second
     * finger lands.
     */
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    /**
     * oldDist is the finger spacing at the start of a pinch and is used as the divisor for the
     * scale ratio.
     */
    private float oldDist = 1f;
    /**
     * 输出图片的边长（像素）
     */
    private int mSideLength;
    private Bitmap mBitmap;

    @Override
    protected int getContentResId() {
        return R.layout.activity_clip_header;
    }

    @Override
    public boolean showBaseTitle() {
        return false;
    }

    @Override
    protected void initEvent() {
        // When the intent has no side_length, the output is 200 by 200 pixels.
        mSideLength = getIntent().getIntExtra("side_length", 200);
        // If the file cannot be decoded the bitmap is null; initMatrix then does nothing and the
        // view stays empty.
        mBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        srcPic.setImageBitmap(mBitmap);
        // The MATRIX scale type is needed for setImageMatrix to control how the bitmap is drawn.
        srcPic.setScaleType(ImageView.ScaleType.MATRIX);
        srcPic.setOnTouchListener(this);
        tv_cancel.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        // 布局完成后才知道裁剪框大小
        srcPic.post(this::initMatrix);
    }

    /**
     * 图片缩放到刚好盖住裁剪框，并居中
     */
    private void initMatrix() {
        if (mBitmap == null) {
            return;
        }
        int side = getClipSide();
        // Taking the larger ratio makes both edges reach at least the crop side: with side 600 and
        // a 1200 by 800 bitmap, max(0.5, 0.75) gives 0.75, that is 900 by 600, so the box is
        // covered.
        float scale = Math.max((float) side / mBitmap.getWidth(), (float) side / mBitmap.getHeight());
        matrix.setScale(scale, scale);
        // This centres the scaled bitmap in the view: in a 1080 by 1500 view that 900 by 600 image
        // shifts by 90 and 450.
        matrix.postTranslate((srcPic.getWidth() - mBitmap.getWidth() * scale) / 2,
                (srcPic.getHeight() - mBitmap.getHeight() * scale) / 2);
        srcPic.setImageMatrix(matrix);
    }

    /**
     * 裁剪框：ClipView 中间的正方形，边长为它的较短边
     */
    private int getClipSide() {
        return Math.min(clipview.getWidth(), clipview.getHeight());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking removes the pointer index bits, so a second finger's down and up events match
        // the POINTER cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts from a snapshot of the current display.
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Spacings of 10 pixels or less are ignored, so two nearly touching fingers do not
                // give a tiny divisor and a sudden jump in scale.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; the remaining finger does nothing until a
                // new touch down.
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Restoring the snapshot and applying the full offset from start keeps the
                    // image under the finger without drift from repeated additions.
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // The ratio is measured against the pinch start: from 200 to 300 pixels
                        // apart gives 1.5, applied around mid.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
        }
        // The matrix is applied after every event, including ones that did not change it.
        srcPic.setImageMatrix(matrix);
        // Returning true consumes the whole gesture, so the move and up events keep arriving at
        // this listener.
        return true;
    }

    /**
     * 两指间距离
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_complete:
                saveClipBitmap();
                break;
        }
    }

    /**
     * 按当前显示截出裁剪框内的图像，缩放到 side_length 后存到缓存目录，返回文件 Uri
     */
    private void saveClipBitmap() {
        // Drawing the view captures the image as it is displayed, with the current matrix applied,
        // rather than the original bitmap pixels.
        Bitmap screen = Bitmap.createBitmap(srcPic.getWidth(), srcPic.getHeight(), Bitmap.Config.ARGB_8888);
        srcPic.draw(new Canvas(screen));
        int side = getClipSide();
        // The crop is taken from the centre of the image view using ClipView's side, so this
        // relies on the two views sharing a centre; in a 1080 by 1500 view with side 1080, it
        // starts at 0 and 210.
        Bitmap clip = Bitmap.createBitmap(screen, (srcPic.getWidth() - side) / 2,
                (srcPic.getHeight() - side) / 2, side, side);
        // Whatever the on-screen size, the output is always mSideLength pixels square.
        Bitmap header = Bitmap.createScaledBitmap(clip, mSideLength, mSideLength, true);
        // A fixed file name means each crop overwrites the previous one.
        File file = new File(getCacheDir(), "clip_header.jpg");
        // The stream is closed by try-with-resources whether or not compression succeeds.
        try (FileOutputStream out = new FileOutputStream(file)) {
            header.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // On a write failure the screen stays open and no result is set, so the user can try
            // again or cancel.
            showToast("图片保存失败");
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.fromFile(file));
        // The caller gets the saved file through the result intent's data Uri.
        setResult(RESULT_OK, intent);
        finish();
    }
}
