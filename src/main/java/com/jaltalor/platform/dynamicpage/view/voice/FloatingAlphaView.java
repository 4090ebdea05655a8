/*
 * Draws a translucent white glint that slides across the view. Two slanted shapes, a narrow strip
 * and a wider band trailing it, are painted with a horizontal white gradient shifted by offset.
 * startAnimation drives offset from 0 to maxOffset on a repeating animator, and each step redraws,
 * so the shapes travel from fully left of the view to past its right edge. Height is fixed in
 * initSizes from a drawable's decoded bounds; width follows layout through onSizeChanged.
 */
package com.jaltalor.platform.dynamicpage.view.voice;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.jaltalor.platform.R;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.Logger;

public class FloatingAlphaView extends View {
    private Paint paint;
    private int viewWidth;
    private int viewHeight;
    private LinearGradient gradient;
    private Path path;
    private int offset;
    private int maxOffset;
    private ValueAnimator animator;
    private int padding;
    private int bandWidth;


    public FloatingAlphaView(Context context) {
        super(context);
        initSizes();
    }

    public FloatingAlphaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSizes();
    }


    private void initSizes() {
        padding = DisplayUtils.dp2px(12);
        viewWidth = DisplayUtils.getScreenWidth(getContext());
        bandWidth = DisplayUtils.dp2px(70);
        path = new Path();
        // Only bounds are decoded. Height is outHeight scaled by inTargetDensity over inDensity
        // and rounded: outHeight 150, inDensity 320 and inTargetDensity 480 give 150 / 0.667 + 0.5
        // = 225.5, so 225.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.jaltalor_voice_view_bg, options);
        Logger.infoValues("FloatingAlphaView", options.inDensity, " options.inTargetDensity：", options.inTargetDensity, "options.outHeight:" + options.outHeight);
        // A zero target density would make the float ratio infinite and the height 0, so outHeight
        // is used as is.
        if (options.inTargetDensity != 0) {
            float density = (float) options.inDensity / (float) options.inTargetDensity;
            viewHeight = (int) (options.outHeight / density + 0.5);
        } else {
            viewHeight = options.outHeight;
        }
        paint = new Paint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        Logger.infoValues("FloatingAlphaView", "onSizeChanged :" + h, "w:", w);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getMeasuredWidth();
        Logger.infoValues("FloatingAlphaView", "onMeasure:", viewHeight);
        // Width comes from the parent's spec via super, but height is always viewHeight, whatever
        // heightMeasureSpec says.
        setMeasuredDimension(getMeasuredWidth(), viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Both shapes lean 45 degrees, since each bottom edge is shifted left by exactly
        // viewHeight. The first is a strip padding wide ending at offset, filled with a gradient
        // that runs from the second shape's left edge up to offset.
        path.reset();
        path.moveTo(-padding + offset, 0);
        path.lineTo(-padding - viewHeight + offset, viewHeight);
        path.lineTo(-viewHeight + offset, viewHeight);
        path.lineTo(offset, 0);
        canvas.clipPath(path);
        createGradient(-padding * 2 - viewHeight - bandWidth + offset, offset);
        canvas.drawPath(path, paint);
        canvas.restore();
        canvas.save();
        path.reset();
        // This shape has a vertical left edge and is bandWidth wide at the bottom and bandWidth
        // plus viewHeight at the top. It reuses the same gradient, so lying further left it is
        // drawn fainter.
        path.moveTo(-padding * 2 - viewHeight - bandWidth + offset, 0);
        path.lineTo(-padding * 2 - viewHeight - bandWidth + offset, viewHeight);
        path.lineTo(-padding * 2 - viewHeight + offset, viewHeight);
        path.lineTo(-padding * 2 + offset, 0);
        canvas.clipPath(path);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawPath(path, paint);
        path.reset();
        canvas.restore();
    }

    private void createGradient(int startX, int endX) {
        gradient = new LinearGradient(startX, 0, endX, 0,
                new int[]{0x00FFFFFF, 0x3fFFFFFF},
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    public void startAnimation() {
        // Puts the leftmost point, offset minus 2*padding, viewHeight and bandWidth, 10px past the
        // right edge: width 1080, padding 36, height 150 and band 210 give 1080 + 432 + 10 = 1522.
        maxOffset = viewWidth - (-padding * 2 - viewHeight - bandWidth) + 10;
        Logger.infoValues("FloatingAlphaView", viewHeight, "mMaxOffset", maxOffset, "mWidth", viewWidth);
        // An existing animator keeps the range set when it was created, so a new maxOffset takes
        // effect only on the first call.
        if (animator != null) {
            animator.start();
        } else {
            animator = ValueAnimator.ofInt(0, maxOffset);
            animator.setDuration(2000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    offset = (int) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animator.start();
        }
    }

    public void stopAnimation() {
        if (null != animator) {
            animator.end();
        }
    }

}
