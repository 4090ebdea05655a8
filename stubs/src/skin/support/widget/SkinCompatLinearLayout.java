/*
 * Stand-in for skin-support's SkinCompatLinearLayout (not served): a LinearLayout whose background
 * follows the skin loaded through skin.support.SkinCompatManager.
 */
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import skin.support.SkinCompatManager;

public class SkinCompatLinearLayout extends LinearLayout {
    /**
     * Set only from XML: unlike skin-support, later setBackgroundResource calls are not recorded,
     * so a skin change goes back to the XML background.
     */
    private int backgroundResId;

    public SkinCompatLinearLayout(Context context) {
        this(context, null);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background}, defStyleAttr, 0);
        backgroundResId = a.getResourceId(0, 0);
        a.recycle();
        SkinCompatManager.getInstance().addObserver(this);
        applySkin();
    }

    public void applySkin() {
        if (backgroundResId != 0) {
            setBackgroundResource(SkinCompatManager.getInstance().getSkinResId(getContext(), backgroundResId));
        }
    }
}
