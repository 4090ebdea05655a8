/*
 * An EditText that starts masked and can show a trailing eye icon; tapping the icon flips masking
 * through updateToggle(), and passwordVisible is the one flag both the tap handler and
 * isPasswordVisible() read.
 */
package com.jaltalor.platform.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.jaltalor.platform.R;

/**
 * 密码输入框：右侧的眼睛图标切换明文/密文，有输入时才显示
 */
public class PasswordEditText extends EditText {
    private boolean passwordVisible;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public boolean isPasswordVisible() {
        return passwordVisible;
    }

    /**
     * @param showToggle 是否显示切换图标
     * @param visible    密码是否以明文显示
     */
    public void updateToggle(boolean showToggle, boolean visible) {
        passwordVisible = visible;
        // The cursor end is saved before the input type changes and put back clamped to length();
        // a negative value means no selection and is skipped.
        int selection = getSelectionEnd();
        setInputType(InputType.TYPE_CLASS_TEXT
                | (visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        if (selection >= 0) {
            setSelection(Math.min(selection, length()));
        }
        Drawable toggle = null;
        if (showToggle) {
            // mutate() keeps the alpha change, 255 when shown and 100 when masked, from reaching
            // other drawables that share the icon's state.
            toggle = getResources().getDrawable(R.mipmap.jaltalor_login_icon_eye_h).mutate();
            toggle.setAlpha(visible ? 255 : 100);
        }
        setCompoundDrawablesWithIntrinsicBounds(null, null, toggle, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable toggle = getCompoundDrawables()[2];
        if (toggle != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - toggle.getIntrinsicWidth()) {
            updateToggle(true, !passwordVisible);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
