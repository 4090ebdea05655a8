/*
 * A RelativeLayout showing an icon, title, message and tip text configured from XML attributes.
 * The two-argument constructor inflates the layout and stores the attribute values in fields.
 * onFinishInflate later finds the child views and applies those stored values through the same
 * setters that callers use. The setters and getters therefore depend on onFinishInflate having
 * run, because the view fields are null before it.
 */
package com.quavador.companionapp.module.device.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;

public class SimpleProductGlyphView extends RelativeLayout {
    private ImageView iconView;
    private TextView titleView;
    private TextView msgView;
    private TextView tipView;
    private int iconRes;
    private String titleText;
    private String msgText;

    /**
     * Skips init, so no layout is inflated and every stored attribute field keeps its Java default
     * of 0 or null.
     */
    public SimpleProductGlyphView(Context context) {
        super(context);
    }

    public SimpleProductGlyphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    /**
     * These fields, like iconRes, titleText and msgText above, only carry attribute values from
     * init to onFinishInflate.
     */
    private int  iconVisibility;
    private int titleColor;
    private int msgColor;
    private float titleSize;
    private float msgSize;

    private void init(Context context,AttributeSet attrs){
        // attachToRoot is true, so the layout's children are added directly to this view.
        LayoutInflater.from(context).inflate(R.layout.layout_product_glyph_simple,this,true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.SimpleProductGlyphView);
        iconRes = typedArray.getResourceId(R.styleable.SimpleProductGlyphView_siv_icon,0);
        iconVisibility  = typedArray.getInt(R.styleable.SimpleProductGlyphView_siv_IconVisibility,0);
        titleText = typedArray.getString(R.styleable.SimpleProductGlyphView_siv_tvTitle);
        titleColor = typedArray.getColor(R.styleable.SimpleProductGlyphView_siv_tvTitleColor,getResources().getColor(R.color.text_color1));
        titleSize = typedArray.getDimension(R.styleable.SimpleProductGlyphView_siv_tvTitleSize,0);
        msgText = typedArray.getString(R.styleable.SimpleProductGlyphView_siv_tvMsg);
        // When the attributes are absent, the message colour falls back to text_color2 and the
        // title colour to text_color1.
        msgColor = typedArray.getColor(R.styleable.SimpleProductGlyphView_siv_tvMsgColor,getResources().getColor(R.color.text_color2));
        msgSize = typedArray.getDimension(R.styleable.SimpleProductGlyphView_siv_tvMsgSize,0);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.iv_simple_icon);
        titleView = findViewById(R.id.tv_simple_title);
        msgView = findViewById(R.id.tv_simple_msg);
        tipView = findViewById(R.id.tips);

        // A nonzero icon with any visibility code other than GONE (8) is shown. Otherwise, code 0
        // gives VISIBLE, 4 gives INVISIBLE, and anything else gives GONE.
        if (iconRes != 0 && iconVisibility != GONE){
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(iconRes);
        }else {
            iconView.setVisibility(iconVisibility == 0 ? VISIBLE : iconVisibility == 4 ? INVISIBLE : GONE);
        }
        setTitleText(titleText);
        setTitleTextColor(titleColor);
        // A size of 0 means the attribute is absent, so the layout's own size is kept; nonzero
        // sizes are applied in px.
        if (titleSize != 0){
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,titleSize);
        }
        setMsgText(msgText);
        setMsgTextColor(msgColor);
        if (msgSize != 0){
            msgView.setTextSize(TypedValue.COMPLEX_UNIT_PX,msgSize);
        }
    }

    /**
     * Sets the single icon view and always makes it visible.
     */
    public void setLeftIcon(@DrawableRes int res) {
        iconView.setVisibility(VISIBLE);
        iconView.setImageResource(res);
    }

    public void setTitleText(String title){
        titleView.setText(title);
    }

    public void setTitleTextColor(int color){titleView.setTextColor(color);}

    public void setMsgText(String msg){
        msgView.setText(msg);
    }

    public void setMsgTextColor(int color){msgView.setTextColor(color);}

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMsgView() {
        return msgView;
    }

    /**
     * @param isVisibility 是否显示
     * @param hits 展示内容
     */
    public void setTipText(boolean isVisibility , String... hits) {
        // Only the first of the hits is shown. With no hits, only the visibility changes and the
        // previous tip text stays.
        tipView.setVisibility(isVisibility ? VISIBLE : GONE);
        if (hits.length > 0)
            tipView.setText(hits[0]);
    }
}
