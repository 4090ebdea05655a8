/*
 * Animates expanding, fading circles centred in the view. start runs spawnRunnable, which adds a
 * Ripple every speed ms and reposts itself while running. onDraw draws each ripple younger than
 * duration and asks for another frame every 10 ms while running and ripples remain. A Ripple
 * stores only its start time, so radius and alpha are recomputed from the clock on each frame
 * through the shared interpolator.
 */
package com.quavador.companionapp.module.device.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 声波动画，可以自己设置属性  无单位，根据实际效果调整，设置大小时父控件wrap_content   直接用就行
 *
 */

public class WaterRippleView extends View {

    private Interpolator interpolator = new LinearInterpolator();//插值器
    private long duration = 2 * 1000;//每个水波纹的生命周期，默认2秒

    private float maxRadius;//最大半径
    private float initialRadius;//初始半径
    /**
     * Used only when setMaxRadius was never called: a 400 by 300 view gives maxRadius 300 * 0.85 /
     * 2 = 127.5. A new rate applies at the next size change.
     */
    private float maxRadiusRate = 0.85f;
    private boolean maxRadiusSet;//最大半径设置了就true

    private int speed = 500;//两个相邻水波纹的创建时间速度。默认扩散环0.5秒释放一个
    private long lastSpawnTime;//记录上一次创建水波纹的时间

    private boolean running;

    private List<Ripple> ripples = new ArrayList<>();
    private Paint paint;

    private Runnable spawnRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {//每隔speed毫秒调用一次spawnRipple()创建水波纹
                spawnRipple();
                // running is checked before reposting, so stop ends the loop at the next tick.
                postDelayed(spawnRunnable, speed);
            }
        }
    };

    public WaterRippleView(Context context) {
        this(context, null);
    }

    public WaterRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //空心还是实心的
        setStyle(Paint.Style.FILL);
    }

    /**
     * 样式
     * Style.FILL 填充
     * Style.STROKE 划线
     */
    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        //父控件大小变化后改变最大半径
        if (!maxRadiusSet) {
            // Recomputed on every size change unless setMaxRadius has fixed the radius.
            this.maxRadius = Math.min(w, h) * maxRadiusRate / 2;
        }
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void start() {
        if (!running) {
            running = true;
            // Runs the first spawn at once on the calling thread. spawnRipple calls invalidate,
            // which must happen on the UI thread.
            spawnRunnable.run();//开始创建水波纹
        }
    }

    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator iterator = ripples.iterator();
        while (iterator.hasNext()) {
            Ripple ripple = (Ripple) iterator.next();
            //在一定时间内绘制此水波纹，超出则退出动画
            if (System.currentTimeMillis() - ripple.startTime < duration) {
                // A ripple is drawn only while it is younger than duration, which keeps the
                // interpolated fraction below 1.
                paint.setAlpha(ripple.getAlpha());//设置透明度
                //获取画布的中心点和目前水波纹的扩散半径
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, ripple.getCurrentRadius(), paint);
            } else {
                // Expired ripples are removed only while running; after stop they stay in the list
                // and are skipped.
                if (running)
                    iterator.remove();//移除此水波纹对象
            }
        }
        //在动画运行的状态下，延迟10毫秒再次刷新界面
        if (running && ripples.size() > 0)
            postInvalidateDelayed(10);
    }

    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        maxRadiusSet = true;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * 添加水波纹，每一次添加水波纹，onDraw()就会绘制所有的(未超出生命周期的)水波纹
     */
    private void spawnRipple() {
        //记录当前时间，判断和上次创建时的时间差，判断是否创建一个新的水波纹
        long currentTime = System.currentTimeMillis();
        // A call less than speed ms after the previous spawn adds nothing.
        if (currentTime - lastSpawnTime < speed)
            return;

        Ripple ripple = new Ripple();

        if (running)
            ripples.add(ripple);

        invalidate();
        lastSpawnTime = currentTime;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        // Null falls back to linear, so Ripple never sees a null interpolator.
        if (this.interpolator == null)
            this.interpolator = new LinearInterpolator();
    }

    class Ripple {
        //记录水波纹创建的时间
        private long startTime = System.currentTimeMillis();

        public int getAlpha() {
            //获取此刻透明度对应速度值，再利用插值器计算当前透明度
            float percent = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            // With a linear interpolator, 500 ms into a 2000 ms life gives a fraction of 0.25 and
            // an alpha of (1 - 0.25) * 255 = 191.
            int alpha = (int) ((1.0f - interpolator.getInterpolation(percent)) * 255);
            return alpha;
        }

        public float getCurrentRadius() {
            float percent = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            //利用插值器计算当前半径，最大半径-最小半径再乘变化率
            float currentRadius = initialRadius + interpolator.getInterpolation(percent) * (maxRadius - initialRadius);
            return currentRadius;
        }
    }

}
