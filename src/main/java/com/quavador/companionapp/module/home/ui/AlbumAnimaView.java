/*
 * Draws the cover bitmap as a circle through a BitmapShader in a square view and turns it about
 * the center while rotating is set. A Handler reposts rotateRunnable every 10 ms, and each run
 * adds one degree and requests a redraw. Detaching from the window removes the pending run and
 * attaching posts it again. The shader is built only once onMeasure knows the size, and it is
 * rebuilt whenever setCoverBitmap supplies a new image.
 */
package com.quavador.companionapp.module.home.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.quavador.companionapp.module.home.R;

/** 旋转显示的圆形专辑封面 */
public class AlbumAnimaView extends View {

    /**
     * Fill for the plain bitmap used when no cover is set.
     */
    private int placeholderColor = Color.GRAY;
    private BitmapShader shader;
    private Paint paint;
    private Bitmap coverBitmap;
    private float centerX, centerY; // 圆心坐标
    private float scale; // 封面缩放比例
    private int viewWidth; // View的宽
    private int viewHeight; // View的高
    private int rotationAngle; // 旋转角度
    private RectF rect;


    /**
     * Runs rotateRunnable; start clears every message it holds.
     */
    private Handler handler;

    private boolean rotating; // 是否旋转

    public AlbumAnimaView(Context context) {
        super(context);
        init(context, null);
    }

    public AlbumAnimaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AlbumAnimaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setWillNotDraw(false);
        // Reads the optional cover from the play_view styleable; with null attrs only defaults
        // apply, so no cover is set.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.play_view);
        Drawable d = a.getDrawable(R.styleable.play_view_cover);
        if (d != null)
            coverBitmap = drawableToBitmap(d);
        a.recycle();
        rotationAngle = 0;
        handler = new Handler();
        rect = new RectF();
    }

    private final Runnable rotateRunnable = new Runnable() {
        public void run() {
            if (rotating) {
                // The runnable reposts itself only while rotating is true, so pause needs no
                // removeCallbacks and the pending run just ends.
                rotateStep();
                // 距上次旋转10毫秒时，再次开始旋转
                handler.postDelayed(rotateRunnable, 10);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the pending run, so a view that was rotating restarts here; removing
        // first avoids posting the run twice.
        if (rotating) {
            handler.removeCallbacks(rotateRunnable);
            handler.postDelayed(rotateRunnable, 10);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(rotateRunnable);
        super.onDetachedFromWindow();
    }

    public void start() {
        if (isRotating()) {
            return;
        }
        rotating = true;
        // Clears all pending messages so that only one rotation chain runs after start.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(rotateRunnable, 10);
        postInvalidate();
    }

    public void pause() {
        if (!isRotating()) {
            return;
        }
        rotating = false;
        postInvalidate();
    }

    public boolean isRotating() {
        return rotating;
    }


    public void setCoverBitmap(Bitmap coverBitmap) {
        this.coverBitmap = coverBitmap;
        setupShader();
        postInvalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Forces a square from the smaller spec size, so 300x200 gives 200x200 and centerX equals
        // centerY.
        viewWidth = viewHeight = Math.min(viewWidth, viewHeight);
        setMeasuredDimension(viewWidth, viewHeight);

        centerX = viewWidth / 2.0f;
        centerY = viewHeight / 2.0f;
        Log.i("==>==", "mWidth:" + viewWidth);
        Log.i("==>==", "mHeight:" + viewHeight);
        Log.i("==>==", "mCenterX:" + centerX);
        Log.i("==>==", "mCenterY:" + centerY);
        rect.set(20f, 20f, viewWidth - 20f, viewHeight - 20f);

        // The size is first known here, so the shader is built here; earlier setupShader calls
        // return at the viewWidth check.
        setupShader();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shader == null) return;

        float radiu = centerX <= centerY ? centerX : centerY;

        canvas.rotate(rotationAngle, centerX, centerY);

        canvas.drawCircle(centerX, centerY, radiu, paint);
    }

    private void rotateStep() {
        rotationAngle++;
        // Keeps the angle in 0..359. A full turn takes 360 steps, at least 3.6 s at the 10 ms
        // delay.
        rotationAngle %= 360;
        postInvalidate();
    }

    private void setupShader() {

        if (viewWidth == 0) {
            return;
        }

        if (coverBitmap == null) {
            coverBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            coverBitmap.eraseColor(placeholderColor);
        }

        // Fits the bitmap width to the view. For example, 400x300 in a 200 view gives scale 0.5
        // and a 200x150 bitmap; CLAMP then repeats the edge pixels below row 150.
        scale = (float) viewWidth / (float) coverBitmap.getWidth();

        // coverBitmap is replaced by the scaled copy, so each later call rescales that copy.
        coverBitmap = Bitmap.createScaledBitmap(coverBitmap, (int) (coverBitmap.getWidth() * scale), (int) (coverBitmap.getHeight() * scale), true);
        shader = new BitmapShader(coverBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
    }

    // Drawable 转化为 Bitmap
    private Bitmap drawableToBitmap(Drawable d) {
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }

        // Drawables with no intrinsic size report -1, so a 1x1 bitmap is used instead of an
        // invalid size.
        int width = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 1;
        int height = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 1;

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        d.draw(canvas);
        return bmp;
    }

}
