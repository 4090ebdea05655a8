/*
 * Binds an album to a square grid cell, showing its cover with a type label and its name. Taps on
 * the cover are forwarded to the listener set by bindItem, together with the stored position.
 * Nothing reaches the listener until bindItem has run. initData registers the click on the cover.
 */
package com.jaltalor.platform.ui.album;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse;
import com.jaltalor.platform.dynamicpage.item.model.ProductItem;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.ItemSelector.ItemBindListener;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;

/**
 * 主题/大卡 专辑列表项
 */
public class SubjectAlbumSquareItem extends BaseLayoutView implements ItemSelector, ItemBindable<AlbumResponse.AlbumItem> {
    protected ImageView coverView;
    protected TextView titleView;
    /**
     * This listener and position are filled by bindItem and read only in onClick.
     */
    private ItemBindListener clickListener;
    private int position;

    public SubjectAlbumSquareItem(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_subject_album_square_grid;
    }

    @Override
    protected void initViews() {
        coverView = findViewById(R.id.iv_img);
        titleView = findViewById(R.id.tv_title);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        // Only the cover is clickable; taps on the title do not reach onClick.
        coverView.setOnClickListener(this);
    }

    @Override
    public void bind(int position, @NonNull AlbumResponse.AlbumItem albumItem) {
        // The label type is derived from the album, and its resource is drawn on the cover.
        int type = ProductItem.labelTypeOf(albumItem);
        //引入专辑类型角标
        int resId = ProductItem.getLabelResource(type);
        // The same loader as the big card is used, with 150 by 150 in place of 228 by 120.
        DynamicItemView.loadImage(coverView, albumItem.getImgUrl(),
                resId, 8, 150, 150,
                R.mipmap.jaltalor_loading_img_1_to_1);
        titleView.setText(albumItem.getName());
    }

    @Override
    public void bindItem(ItemBindListener listener, int position) {
        clickListener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Matches by view identity, so only the cover stored in initViews counts.
        if (v == coverView) {
            // A tap before bindItem has set a listener is ignored.
            if (clickListener != null) clickListener.onItemBind(v, position);
        }
    }
}
