/*
 * A reusable title bar. It inflates common_title into itself, keeps references to the inner icons,
 * texts and layouts, and applies the CommonTitle XML attributes for visibility, images, text and
 * background colour. Getters hand out the child views so callers can set listeners or change them
 * after construction. Attributes are read only when an AttributeSet is given. A title built from
 * code keeps the layout's own visibility, images and text.
 */
package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import skin.support.widget.SkinCompatLinearLayout;

public class CommonTitle extends SkinCompatLinearLayout {

    private TextView title;
    private TextView rightText;
    private ImageView rightAddIcon;
    private LinearLayout llRightAdd;
    private LinearLayout llSmartHomeRightAdd;

    private ImageView avatarIcon;

    private ImageView backIcon;

    private ImageView arrowIcon;

    private ImageView rightFirstIcon;

    private ImageView rightSecondIcon;

    private ImageView scanIcon;

    private RelativeLayout root;

    /**
     * Both shorter constructors feed into the three-argument one, so initView runs once per
     * construction.
     */
    public CommonTitle(Context context) {
        this(context, null);
    }

    public CommonTitle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * inflate with this as root attaches the layout as children, so every further call to this
     * public method adds another copy of common_title.
     */
    public void initView(Context context, AttributeSet attrs) {
        // Because the layout is attached to this, inflate returns this, and the lookups below
        // search the whole title bar.
        View view = LayoutInflater.from(context).inflate(R.layout.common_title, this);
        avatarIcon = view.findViewById(R.id.avatar);
        backIcon = view.findViewById(R.id.back);
        arrowIcon = view.findViewById(R.id.arrow);
        rightFirstIcon = view.findViewById(R.id.right_first_icon);
        rightSecondIcon = view.findViewById(R.id.right_second_icon);
        // The scan icon and the two add layouts have no attributes below; callers reach them only
        // through the getters.
        scanIcon = view.findViewById(R.id.iv_scan_icon);
        title = view.findViewById(R.id.title);
        rightText = view.findViewById(R.id.tv_right);
        rightAddIcon = view.findViewById(R.id.iv_right_add);
        llRightAdd = view.findViewById(R.id.ll_alarm_clock_add);
        llSmartHomeRightAdd = view.findViewById(R.id.ll_smarthome_device_add);
        root = view.findViewById(R.id.root);

        // With no AttributeSet, as from new CommonTitle(context), every attribute step is skipped.
        if (attrs != null) {
            TypedArray typedArray =
                    getContext()
                            .obtainStyledAttributes(attrs, R.styleable.CommonTitle);

            // Defaults: the avatar, right text, add icon, arrow and both right icons stay hidden
            // unless their *_visible attribute is true. The back icon is shown unless back_visible
            // is false.
            boolean avatarVisible = typedArray.getBoolean(R.styleable.CommonTitle_avatar_visible, false);
            if (avatarVisible) {
                avatarIcon.setVisibility(View.VISIBLE);
            } else {
                avatarIcon.setVisibility(View.GONE);
            }

            // The drawable attributes replace the layout's image only when set; getDrawable
            // returns null otherwise.
            Drawable avatarSourceDrawable = typedArray.getDrawable(R.styleable.CommonTitle_avatar_src);
            if (avatarSourceDrawable != null) {
                avatarIcon.setImageDrawable(avatarSourceDrawable);
            }

            boolean backVisible = typedArray.getBoolean(R.styleable.CommonTitle_back_visible, true);
            if (backVisible) {
                backIcon.setVisibility(View.VISIBLE);
            } else {
                backIcon.setVisibility(View.GONE);
            }

            Drawable backSourceDrawable = typedArray.getDrawable(R.styleable.CommonTitle_back_src);
            if (backSourceDrawable != null) {
                backIcon.setImageDrawable(backSourceDrawable);
            }

            // getString returns null for an unset attribute, so the text from the layout is kept.
            String titleText = typedArray.getString(R.styleable.CommonTitle_title_text);
            if (titleText != null) {
                title.setText(titleText);
            }

            String rightTextValue = typedArray.getString(R.styleable.CommonTitle_right_text);
            if (rightTextValue != null) {
                rightText.setText(rightTextValue);
            }

            boolean rightTextVisible = typedArray.getBoolean(R.styleable.CommonTitle_right_text_visible, false);
            if (rightTextVisible) {
                rightText.setVisibility(View.VISIBLE);
            } else {
                rightText.setVisibility(View.GONE);
            }

            boolean rightAddIconVisible = typedArray.getBoolean(R.styleable.CommonTitle_right_add_icon_visible, false);
            if (rightAddIconVisible) {
                rightAddIcon.setVisibility(View.VISIBLE);
            } else {
                rightAddIcon.setVisibility(View.GONE);
            }

            boolean arrowVisible = typedArray.getBoolean(R.styleable.CommonTitle_arrow_visible, false);
            if (arrowVisible) {
                arrowIcon.setVisibility(View.VISIBLE);
            } else {
                arrowIcon.setVisibility(View.GONE);
            }

            Drawable arrowSourceDrawable = typedArray.getDrawable(R.styleable.CommonTitle_arrow_src);
            if (arrowSourceDrawable != null) {
                arrowIcon.setImageDrawable(arrowSourceDrawable);
            }

            boolean rightFirstIconVisible = typedArray.getBoolean(R.styleable.CommonTitle_right_first_icon_visible, false);
            if (rightFirstIconVisible) {
                rightFirstIcon.setVisibility(View.VISIBLE);
            } else {
                rightFirstIcon.setVisibility(View.GONE);
            }

            Drawable rightFirstSourceDrawable = typedArray.getDrawable(R.styleable.CommonTitle_right_first_icon_src);
            if (rightFirstSourceDrawable != null) {
                rightFirstIcon.setImageDrawable(rightFirstSourceDrawable);
            }

            boolean rightSecondIconVisible = typedArray.getBoolean(R.styleable.CommonTitle_right_second_icon_visible, false);
            if (rightSecondIconVisible) {
                rightSecondIcon.setVisibility(View.VISIBLE);
            } else {
                rightSecondIcon.setVisibility(View.GONE);
            }

            Drawable rightSecondSourceDrawable = typedArray.getDrawable(R.styleable.CommonTitle_right_second_icon_src);
            if (rightSecondSourceDrawable != null) {
                rightSecondIcon.setImageDrawable(rightSecondSourceDrawable);
            }

            // 0 serves as "not set", so a colour whose int value is 0 (fully transparent black)
            // can never be applied through root_bg.
            int bg = typedArray.getColor(R.styleable.CommonTitle_root_bg, 0);
            if (bg != 0) {
                root.setBackgroundColor(bg);
            }
            // Must come after the last attribute read; the TypedArray may not be used once
            // recycled.
            typedArray.recycle();
        }
    }

    public ImageView getAvatarIcon() {
        return avatarIcon;
    }

    public ImageView getBackIcon() {
        return backIcon;
    }

    public ImageView getArrowIcon() {
        return arrowIcon;
    }

    public ImageView getRightFirstIcon() {
        return rightFirstIcon;
    }

    public ImageView getRightSecondIcon() {
        return rightSecondIcon;
    }

    public ImageView getScanIcon() {
        return scanIcon;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getRightText() {
        return rightText;
    }

    public ImageView getRightAddIcon() {
        return rightAddIcon;
    }

    public LinearLayout getLLRightAdd() {
        return llRightAdd;
    }

    public LinearLayout getLLSmartHomeRightAdd() {
        return llSmartHomeRightAdd;
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
