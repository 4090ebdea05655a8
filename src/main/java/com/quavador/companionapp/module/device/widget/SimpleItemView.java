/*
 * A settings-style row that inflates a fixed layout into this LinearLayout, then styles its icons,
 * texts, check box, divider lines and dot from XML attributes once, in init. After that, the
 * public setters change single parts. Check box changes go to whichever OnCheckBoxListener is
 * registered at the moment of the change.
 */
package com.quavador.companionapp.module.device.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;

public class SimpleItemView extends LinearLayout {

        private static final String logTag = "SimpleItemView";
    private ImageView leftImg;
    private TextView leftTv;
    private ImageView rightImg;
    private TextView rightTv;
    private ImageView dotImg;
    private View topLine;
    private View bottomLine;
    private CheckBox checkBox;
    /**
     * Read only when the check box changes, so it may be set or replaced at any time after
     * construction; while it is null, changes are ignored.
     */
    private SimpleItemView.OnCheckBoxListener checkBoxListener;


    public SimpleItemView(Context context) {
        // Passes null attrs, so every attribute read in init falls back to its default; for
        // example, the top line stays hidden because its default code is 8.
        this(context,null);
    }

    public SimpleItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SimpleItemView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        // The children must be inflated and attached to this view before the findViewById lookups
        // below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_view_item_simple,this);
        topLine = findViewById(R.id.topLineView);
        bottomLine = findViewById(R.id.bottomLineView);
        leftImg = findViewById(R.id.leftImg);
        rightImg = findViewById(R.id.rightImg);
        leftTv = findViewById(R.id.leftTv);
        rightTv = findViewById(R.id.rightTv);
        dotImg = findViewById(R.id.dotImg);
        checkBox = findViewById(R.id.check_box);

        // All values are copied into locals before recycle, because a recycled TypedArray must not
        // be read again.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.SimpleItemView);
        int leftIcon = typedArray.getResourceId(R.styleable.SimpleItemView_siv_leftIcon,0);
        int rightIcon = typedArray.getResourceId(R.styleable.SimpleItemView_siv_rightIcon, 0);
        int   rightCheckBox = typedArray.getResourceId(R.styleable.SimpleItemView_siv_rightCheckBox, 0);
        // The siv_leftText attribute read here is the text later shown in leftTv.
        String rightText = typedArray.getString(R.styleable.SimpleItemView_siv_leftText);
        int rightTextColor = typedArray.getColor(R.styleable.SimpleItemView_siv_rightTextColor, getResources().getColor(R.color.text_color1));
        float rightTextSize = typedArray.getDimension(R.styleable.SimpleItemView_siv_rightTextSize, 0);
        int leftIconVisibility = typedArray.getInt(R.styleable.SimpleItemView_siv_leftIconVisibility, 0);
        int rightIconVisibility = typedArray.getInt(R.styleable.SimpleItemView_siv_rightIconVisibility, 0);
        int rightCheckBoxVisibility = typedArray.getInt(R.styleable.SimpleItemView_siv_rightCheckBoxVisibility, 0);
        // Visibility attributes are integer codes matching View's VISIBLE (0), INVISIBLE (4) and
        // GONE (8). The top line defaults to 8, so it is hidden unless asked for, while the other
        // parts default to visible.
        int topLineVisibility = typedArray.getInt(R.styleable.SimpleItemView_siv_topLineVisibility, 8);
        int bottomLineVisibility = typedArray.getInt(R.styleable.SimpleItemView_siv_bottomLineVisibility, 0);
        int bottomLineMarginLeft = typedArray.getDimensionPixelSize(R.styleable.SimpleItemView_siv_bottomLineMarginLeft, 0);
        float leftTextSize = typedArray.getDimension(R.styleable.SimpleItemView_siv_leftTextSize, 0);
        typedArray.recycle();

        // Codes are mapped explicitly: 0 gives VISIBLE, 4 gives INVISIBLE, and any other value
        // gives GONE.
        topLine.setVisibility(topLineVisibility == 0 ? VISIBLE : topLineVisibility == 4 ? INVISIBLE : GONE);
        bottomLine.setVisibility(bottomLineVisibility == 0 ? VISIBLE : bottomLineVisibility == 4 ? INVISIBLE : GONE);

        Log.d(logTag,"bottomLineMarginLeft = " + bottomLineMarginLeft);
        if (bottomLineMarginLeft != 0){
            // The cast needs bottomLine's layout params to be LinearLayout ones in the inflated
            // layout. The start margin is only applied when the attribute gives a nonzero size.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
            layoutParams.setMarginStart(bottomLineMarginLeft);
            bottomLine.setLayoutParams(layoutParams);
        }

        // An icon whose visibility code is anything other than GONE is forced VISIBLE, so an icon
        // set with code 4 is still shown. Without an icon, only the visibility code is applied.
        if ((leftIcon != 0) && (leftIconVisibility != GONE)){
            leftImg.setVisibility(VISIBLE);
            leftImg.setImageResource(leftIcon);
        }else {
            leftImg.setVisibility(leftIconVisibility == 0 ? VISIBLE : leftIconVisibility == 4 ? INVISIBLE : GONE);
        }

        if ((rightIcon != 0) && (rightIconVisibility != GONE)) {
            rightImg.setVisibility(VISIBLE);
            rightImg.setImageResource(rightIcon);
        }else {
            rightImg.setVisibility(rightIconVisibility == 0 ? VISIBLE : rightIconVisibility == 4 ? INVISIBLE : GONE);
        }

        // Only whether the check box attribute holds a nonzero resource matters here; that
        // resource is never applied to the box itself.
        if ((rightCheckBox != 0) && (rightCheckBoxVisibility != GONE)) {
            checkBox.setVisibility(VISIBLE);
        }else {
            checkBox.setVisibility(rightCheckBoxVisibility == 0 ? VISIBLE : rightCheckBoxVisibility == 4 ? INVISIBLE : GONE);
        }

        // Registered once; the listener field is looked up at each change, not captured here.
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton editText, boolean hasFocus) {
                if (null != checkBoxListener){
                    checkBoxListener.checkBoxOnClick(editText,hasFocus);
                }
            }
        });

        leftTv.setText(rightText);
        rightTv.setTextColor(rightTextColor);
        // getDimension already returns pixels, so sizes are applied in px. A value of 0 means the
        // attribute is absent, and the layout's own text size is kept.
        if (rightTextSize != 0) {
            rightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,rightTextSize);
        }
        if (leftTextSize != 0) {
            leftTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,leftTextSize);
        }
    }

    public void setLeftText(String text) {
        leftTv.setText(text);
    }

    public ImageView getLeftImg() {
        return leftImg;
    }

    public TextView getLeftTv() {
        return leftTv;
    }

    public void setRightText(String text) {
        // Every call also makes the right text visible, whatever its earlier state.
        rightTv.setVisibility(VISIBLE);
        rightTv.setText(text);
    }

    /**
     * Returns the text currently shown in rightTv, converted to a String.
     */
    public String getRigthText() {
        return rightTv.getText().toString();
    }

    public void setRightIcon(@DrawableRes int res) {
        rightImg.setVisibility(VISIBLE);
        rightImg.setImageResource(res);
    }

    public void setLeftIcon(@DrawableRes  int res) {
        leftImg.setVisibility(VISIBLE);
        leftImg.setImageResource(res);
    }

    public void setRightIcon(Drawable drawable) {
        rightImg.setVisibility(VISIBLE);
        rightImg.setImageDrawable(drawable);
    }

    /**
     * Affects only the right icon, not the right text or check box. Passing false removes the icon
     * from the layout (GONE) instead of leaving a blank space.
     */
    public void setRightVisibility(boolean isVisibility) {
        if (isVisibility) {
            rightImg.setVisibility(VISIBLE);
        } else {
            rightImg.setVisibility(GONE);
        }
    }

    public void setDotVisibility(boolean isVisibility) {
        if (isVisibility) {
            dotImg.setVisibility(VISIBLE);
        } else {
            dotImg.setVisibility(GONE);
        }
    }

    public void setOnCheckBoxListener(OnCheckBoxListener listener){
        checkBoxListener = listener;
    }

    /**
     * The boolean passed to checkBoxOnClick is the box's new checked state.
     */
    public interface OnCheckBoxListener {
        void checkBoxOnClick(CompoundButton editText, boolean hasFocus);
    }
}
