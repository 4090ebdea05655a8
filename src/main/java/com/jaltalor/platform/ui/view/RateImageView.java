/*
 * An image view that derives one measured side from the other. By default it keeps the width and
 * sets the height from a width:height ratio, 16:9 unless changed. In vertical mode it keeps the
 * height and derives the width, and square mode copies the kept side to both. The ratio and both
 * flags come from XML attributes or the setters.
 */
package com.jaltalor.platform.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.jaltalor.platform.R;

public class RateImageView extends ClickEffectImageView {
    private boolean square = false;
    private boolean vertical = false;
    private int ratioWidth = 16;
    private int ratioHeight = 9;

    public RateImageView(Context context) {
        // This constructor reads no attributes, so the view starts as a horizontal 16:9 shape.
        super(context);
    }

    public RateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public RateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.JaltalorRateImageView);
            ratioWidth = a.getInt(R.styleable.JaltalorRateImageView_jaltalor_rivWidth, ratioWidth);
            ratioHeight = a.getInt(R.styleable.JaltalorRateImageView_jaltalor_rivHeight, ratioHeight);
            square = a.getBoolean(R.styleable.JaltalorRateImageView_jaltalor_rivIsSquare, square);
            vertical = a.getBoolean(R.styleable.JaltalorRateImageView_jaltalor_rivIsVertical, vertical);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Vertical mode keeps the height offered by the parent and ignores the width spec,
        // whatever its mode.
        if (vertical) {
            int realHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(realHeight, View.MeasureSpec.EXACTLY);
            if (square) {
                setMeasuredDimension(heightSpec, heightSpec);
            } else {
                // Integer math with ratioHeight as the divisor, so it must not be 0. With 16:9, a
                // height of 90 gives a width of 160.
                int realWidth = realHeight * ratioWidth / ratioHeight;
                int widthSpec = View.MeasureSpec.makeMeasureSpec(realWidth, View.MeasureSpec.EXACTLY);
                setMeasuredDimension(widthSpec, heightSpec);
            }
        } else {
            // Horizontal mode keeps the width offered by the parent, regardless of the spec's
            // mode.
            int realWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(realWidth, View.MeasureSpec.EXACTLY);
            if (square) {
                setMeasuredDimension(widthSpec, widthSpec);
            } else {
                // Truncates toward zero, and ratioWidth must not be 0. With 16:9, a width of 320
                // gives 180 and a width of 100 gives 56.
                int realHeight = realWidth * ratioHeight / ratioWidth;
                int heightSpec = View.MeasureSpec.makeMeasureSpec(realHeight, View.MeasureSpec.EXACTLY);
                setMeasuredDimension(widthSpec, heightSpec);
            }
        }
    }

    /**
     * Does not request a new layout, so the change shows at the next measure pass.
     */
    public void setSquare(boolean square) {
        this.square = square;
    }

    /**
     * Like setSquare, this only stores the values, and they are used from the next onMeasure on.
     */
    public void setRatio(int ratioWidth, int ratioHeight) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }
}
