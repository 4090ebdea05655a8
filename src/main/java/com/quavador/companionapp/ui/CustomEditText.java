/*
 * Treats a touch released on the right compound drawable as a click: onTouchEvent compares the
 * touch's x with the drawable's area and calls the listener instead of the normal text handling.
 */
package com.quavador.companionapp.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An input whose right-hand picture (its drawableRight, such as a clear icon) is a button: a touch
 * released on it goes to the {@link OnRightPicClickListener}.
 */
public class CustomEditText extends AppCompatEditText {

    private OnRightPicClickListener rightPicClickListener;

    public interface OnRightPicClickListener {
        void rightPicClick();
    }

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRightPicOnclickListener(OnRightPicClickListener listener) {
        rightPicClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of the left, top, right, bottom array is the right drawable.
        Drawable right = getCompoundDrawables()[2];
        // With width 600, right padding 20 and a 48 px icon, a release at x 532 or more counts;
        // down and move events still go to super.
        if (right != null && rightPicClickListener != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            rightPicClickListener.rightPicClick();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
