/*
 * A reusable title bar view that inflates a layout chosen by an XML attribute, finds its back
 * button, title text, more button, root layout, divider line and CompatStatusBar, and paints them
 * from a TitleStyle. The style is built when the layout id is requested: an XML mode picks one of
 * the two factory styles, and per-attribute values override it. initListeners then applies that
 * style, or only sets up the status bar when there is none. Clicks on both buttons come back to
 * onClick, which forwards them to replaceable listeners. The static autoHideMoreButton flag is
 * shared by every instance and decides whether a play or empty more icon is cleared and hidden.
 */
package com.jaltalor.platform.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.utils.StatusBarCompat;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;
import com.jaltalor.platform.util.NavigationHelper;

/**
 *     文件描述：通用标题
 */
public class CommonTitleView extends BaseLayoutView {

    private ImageView backButton;
    private TextView titleView;
    private ImageView moreButton;
    private LinearLayout rootLayout;
    private View dividerLine;
    private CompatStatusBar statusBar;
    /**
     * Defaults to the common layout and is replaced by the jaltalor_title_layout attribute inside
     * loadStyleAttributes, which runs from getLayoutId.
     */
    private int layoutId = R.layout.jaltalor_title_view_common;
    private View.OnClickListener backClickListener;
    private View.OnClickListener moreClickListener;
    /**
     * Static, so changing it affects every title view styled afterwards. While true,
     * isPlayIconMoreButton always returns false and the more icon is left as the style gives it.
     */
    public static boolean autoHideMoreButton = true;
    private Activity activity;
    private boolean titleMarquee = false;
    /**
     * Set from XML in getLayoutId and replaced by every applyStyle call. It stays null when there
     * are no attributes or no recognised mode.
     */
    private TitleStyle style;

    public CommonTitleView(Context context) {
        super(context);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // Parses the attributes here so that layoutId is already updated when it is returned. The
        // parsed style is kept in a field for initListeners to apply.
        style = loadStyleAttributes();
        return layoutId;
    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.btn_title_view_back);
        titleView = findViewById(R.id.tv_title_view_title);
        moreButton = findViewById(R.id.btn_title_view_more);
        rootLayout = findViewById(R.id.layout_title_view_root);
        dividerLine = findViewById(R.id.view_divider_line);
        statusBar = findViewById(R.id.compat_status_bar);
    }

    @Override
    protected void initListeners() {
        // Relies on getLayoutId having already filled style. It runs after initViews has found the
        // child views, because applyStyle only touches the ones that are non-null.
        if (style != null) {
            applyStyle(style);
        } else {
            // Without a style the status bar is still shown in contrast mode with colour 0, so it
            // gets the contrast background instead of a plain colour.
            applyStatusBar(true, true, 0);
        }
    }

    @Override
    protected void initData() {
        // Both buttons report to this view's onClick, so listeners installed later through the
        // setters take effect without re-registering.
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (moreButton != null) {
            moreButton.setOnClickListener(this);
        }
    }

    private TitleStyle loadStyleAttributes() {
        if (getAttributeSet() == null) {
            return null;
        }

        TypedArray array = getContext().obtainStyledAttributes(getAttributeSet(), R.styleable.JaltalorCommonTitleView);

        // Read before the mode check, so a custom layout applies even when no mode is given and
        // the method returns null.
        layoutId = array.getResourceId(R.styleable.JaltalorCommonTitleView_jaltalor_title_layout, R.layout.jaltalor_title_view_common);
        int mode = array.getInt(R.styleable.JaltalorCommonTitleView_jaltalor_title_mode, -1);

        TitleStyle style = null;
        // Mode 2 picks the download style and mode 1 the default style. The default -1, or any
        // other value, leaves style null and skips every other attribute.
        if (mode == 2) {
            style = createDownloadStyle(null);
        } else if (mode == 1) {
            style = createDefaultStyle(null);
        }

        if (style == null) {
            array.recycle();
            return null;
        }

        // Each attribute falls back to the factory value. The title text is the exception:
        // getString returns null when the attribute is absent, so the factory's null title is kept
        // either way.
        style.backIconResId = array.getResourceId(R.styleable.JaltalorCommonTitleView_jaltalor_backBtnResId, style.backIconResId);
        style.moreIconResId = array.getResourceId(R.styleable.JaltalorCommonTitleView_jaltalor_moreBtnResId, style.moreIconResId);
        style.titleText = array.getString(R.styleable.JaltalorCommonTitleView_jaltalor_titleText);
        style.titleColor = array.getColor(R.styleable.JaltalorCommonTitleView_jaltalor_titleColor, style.titleColor);
        style.backgroundColor = array.getColor(R.styleable.JaltalorCommonTitleView_jaltalor_backgroundColor, style.backgroundColor);
        style.hasStatusBar = array.getBoolean(R.styleable.JaltalorCommonTitleView_jaltalor_hasStatusBar, style.hasStatusBar);
        style.contrastMode = array.getBoolean(R.styleable.JaltalorCommonTitleView_jaltalor_contrastMode, style.contrastMode);
        style.statusBarColor = array.getColor(R.styleable.JaltalorCommonTitleView_jaltalor_statusBarColor, style.statusBarColor);
        style.dividerColor = array.getColor(R.styleable.JaltalorCommonTitleView_jaltalor_dividerLineColor, style.dividerColor);
        array.recycle();

        return style;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by child id, so a listener that is still null simply ignores the click.
        if (v.getId() == R.id.btn_title_view_back) {
            if (backClickListener != null) {
                backClickListener.onClick(v);
            }
        } else if (v.getId() == R.id.btn_title_view_more) {
            if (moreClickListener != null) {
                moreClickListener.onClick(v);
            }
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    /**
     * Appends the view to the option container in the inflated layout. The layout must contain
     * layout_title_opt, otherwise addView is called on null.
     */
    public void addOptView(View view) {
        LinearLayout optLayout = findViewById(R.id.layout_title_opt);
        optLayout.addView(view);

        // 更多按钮为播放图标时隐藏
        if (style != null && isPlayIconMoreButton(style)) {
            moreButton.setVisibility(View.GONE);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;

        // Overwrites any listeners set earlier, and a later setBackBtnClickListener or
        // setMoreBtnClickListener overwrites these. Both read the activity field at click time and
        // do nothing while it is null.
        backClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonTitleView.this.activity != null) {
                    NavigationHelper.wrap(CommonTitleView.this.activity).goBack();
                }
            }
        };

        moreClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonTitleView.this.activity != null) {
                    NavigationHelper.startMusicPlayerActivity(CommonTitleView.this.activity, true);
                }
            }
        };
    }

    private void applyStatusBar(boolean hasStatusBar, boolean contrastMode, int statusBarColor) {
        if (statusBar == null) {
            return;
        }
        // setStatus and setContrastMode each recompute the status bar background, so the colour is
        // stored first and the final background reflects all three values.
        statusBar.setStatusBarColor(statusBarColor);
        statusBar.setEnableShow(hasStatusBar);
        statusBar.setStatus(StatusBarCompat.getInstance().getStatusFontIcon());
        statusBar.setContrastMode(contrastMode);
    }

    public void setTitle(CharSequence text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setTitleMarquee(boolean needMarquee) {
        // Returns early when nothing changes, so focus is requested only on a real switch to
        // marquee.
        if (titleView == null || titleMarquee == needMarquee) {
            return;
        }
        titleMarquee = needMarquee;
        if (needMarquee) {
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A TextView marquee scrolls only while the view is focused or selected, so focus is
            // requested together with the ellipsize mode.
            titleView.requestFocus();
        } else {
            titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public void setTitleAlpha(int alpha) {
        if (titleView != null) {
            titleView.setAlpha(alpha);
        }
    }

    public void setBackBtnClickListener(View.OnClickListener listener) {
        backClickListener = listener;
    }

    public void setMoreBtnClickListener(OnClickListener listener) {
        moreClickListener = listener;
    }

    /**
     * Replaces the stored style; addOptView reads it later. Views missing from the layout are
     * skipped.
     */
    public void applyStyle(TitleStyle style) {
        this.style = style;
        if (backButton != null) {
            backButton.setImageResource(style.backIconResId);
        }
        if (moreButton != null) {
            // 不显示播放按钮时清空更多按钮图标
            if (isPlayIconMoreButton(style)) {
                // Mutates the caller's TitleStyle, so reusing the same object keeps the cleared
                // icon. Example: with autoHideMoreButton false, the default style's play icon
                // becomes 0, the image is cleared and the button is disabled.
                style.moreIconResId = 0;
            }
            moreButton.setImageResource(style.moreIconResId);
            // The button is clickable only for a real icon: both 0 and the jaltalor_img_empty
            // placeholder disable it.
            moreButton.setEnabled(style.moreIconResId != 0 && style.moreIconResId != R.mipmap.jaltalor_img_empty);
        }
        if (titleView != null) {
            titleView.setText(style.titleText);
            titleView.setTextColor(style.titleColor);
        }
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(style.backgroundColor);
        }
        if (dividerLine != null) {
            dividerLine.setBackgroundColor(style.dividerColor);
        }
        applyStatusBar(style.hasStatusBar, style.contrastMode, style.statusBarColor);
    }

    public void setStatus(StatusBarCompat.StatusFontIcon statusBarIcon) {
        if (statusBar == null) {
            return;
        }
        statusBar.setStatus(statusBarIcon);
    }

    /**
     * 判断更多按钮是否是播放按钮
     */
    private boolean isPlayIconMoreButton(TitleStyle style) {
        // Matches only when the static flag is false and the icon is one of the two play icons or
        // 0. Because applyStyle sets a matching icon to 0, the check still matches after the style
        // has been applied.
        return !autoHideMoreButton && (style.moreIconResId == R.mipmap.jaltalor_common_player_play_white
                || style.moreIconResId == R.mipmap.jaltalor_common_player_play_normal
                || style.moreIconResId == 0);
    }

    /**
     * A plain mutable holder with no validation. Colours are ARGB ints, and a zero icon id is
     * handled as no icon by applyStyle.
     */
    public static class TitleStyle {
        public int moreIconResId;
        public int backIconResId;
        public String titleText;
        public int backgroundColor;
        public int titleColor;
        public int statusBarColor;
        public boolean hasStatusBar;
        public boolean contrastMode;
        public int dividerColor = 0x00000000;
    }

    /**
     * A style with zero-alpha background and divider, so the bar shows whatever lies behind it,
     * with the default play icon as the more button.
     */
    public static TitleStyle createDefaultStyle(String titleText) {
        TitleStyle style = new TitleStyle();
        style.backIconResId = R.mipmap.jaltalor_album_detail_btn_return;
        style.moreIconResId = R.mipmap.jaltalor_common_player_play_white;
        style.titleText = titleText;
        style.titleColor = 0xffffffff;
        style.backgroundColor = 0x00000000;
        style.hasStatusBar = true;
        style.contrastMode = true;
        style.statusBarColor = 0xff999999;
        style.dividerColor = 0x00000000;
        return style;
    }

    /**
     * Same structure as the default style, but with an opaque background, a visible divider line
     * and the normal play icon.
     */
    public static TitleStyle createDownloadStyle(String titleText) {
        TitleStyle style = new TitleStyle();
        style.backIconResId = R.mipmap.jaltalor_download_list_btn_return;
        style.moreIconResId = R.mipmap.jaltalor_common_player_play_normal;
        style.titleText = titleText;
        style.titleColor = 0xff333333;
        style.backgroundColor = 0xffffffff;
        style.hasStatusBar = true;
        style.contrastMode = true;
        style.statusBarColor = 0xff999999;
        style.dividerColor = 0xffbbbbbb;
        return style;
    }
}
