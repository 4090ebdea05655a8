/*
 * Renders a section header row: a left icon and title, plus a right-hand description and a "more"
 * arrow that act as the section's link. bind sets each child's visibility from the TitleIconItem
 * and keeps the item so that onClick can pass its entry to dispatchClick. Only the right text and
 * the arrow are wired for clicks, so the title and icon are not link targets.
 */
package com.jaltalor.platform.dynamicpage.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jaltalor.imagecore.ImageLoader;
import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.title.TitleIconItem;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.skin.view.SkinImageView;

/**
 * 动态分组的区块标题和更多信息显示View.
 */

public class TitleView extends DynamicItemView implements ItemBindable<TitleIconItem> {
    private SkinImageView leftImage;
    private TextView leftTitle;
    private TextView rightText;
    private View moreIcon;
    /**
     * Last bound item, read by onClick, so clicks are expected only after bind has run.
     */
    private TitleIconItem item;

    public TitleView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_dynpage_title;
    }

    @Override
    protected void initViews() {
        leftImage = (SkinImageView) findViewById(R.id.iv_card_left);
        leftTitle = (TextView) findViewById(R.id.tv_card_left);
        rightText = (TextView) findViewById(R.id.tv_card_right);
        // The right text and the arrow share this view as their listener, and onClick tells them
        // apart by reference.
        rightText.setOnClickListener(this);
        moreIcon = findViewById(R.id.iv_more_icon);
        moreIcon.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void bind(int position, TitleIconItem item) {
        this.item = item;
        setTextOrHide(leftTitle, item.title);
        // "NullIcon" 表示使用皮肤自带的图标
        if ("NullIcon".equals(item.iconUrl)) {
            // A resource id of 0 means the skin supplies no drawable, so the icon is hidden rather
            // than shown blank.
            if (leftImage.getImageResourceId() == 0) {
                leftImage.setVisibility(GONE);
            } else {
                leftImage.applySkin();
                leftImage.setVisibility(VISIBLE);
            }
        } else if (TextUtils.isEmpty(item.iconUrl)) {
            leftImage.setVisibility(GONE);
        } else {
            leftImage.setVisibility(VISIBLE);
            ImageLoader.with(getContext())
                    .load(item.iconUrl)
                    .crossFade()
                    .diskCacheStrategy(ImageLoader.DiskCacheStrategy.ALL)
                    .into(leftImage);
        }

        setTextOrHide(rightText, item.desc);
        // The arrow follows the description: with an empty desc both disappear, leaving the row
        // with no clickable target.
        moreIcon.setVisibility(TextUtils.isEmpty(item.desc) ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == rightText || v == moreIcon) {
            dispatchClick(v, item.getEntry());
        }
    }
}
