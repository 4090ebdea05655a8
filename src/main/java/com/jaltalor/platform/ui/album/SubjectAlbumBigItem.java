/*
 * Binds an album to a big card. The album's label type is mapped to a corner-label resource
 * through ProductItem. The cover is then loaded with that label through DynamicItemView, and the
 * name and description are set.
 */
package com.jaltalor.platform.ui.album;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse;
import com.jaltalor.platform.dynamicpage.item.model.ProductItem;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;

/**
 * 主题/大卡 专辑列表项
 */
public class SubjectAlbumBigItem extends BaseLayoutView implements ItemBindable<AlbumResponse.AlbumItem> {
    protected ImageView coverView;
    protected TextView titleView, descView;

    public SubjectAlbumBigItem(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_subject_album_big_list;
    }

    @Override
    protected void initViews() {
        coverView = findViewById(R.id.iv_img);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void bind(int position, @NonNull AlbumResponse.AlbumItem albumItem) {
        // The type comes from the album itself and is then turned into the drawable id of the
        // corner label.
        int type = ProductItem.labelTypeOf(albumItem);
        //引入专辑类型角标
        int resId = ProductItem.getLabelResource(type);
        // The square and style album items make the same call with 150,150 and 90,90 in place of
        // 228,120.
        DynamicItemView.loadImage(coverView, albumItem.getImgUrl(),
                resId, 8, 228, 120,
                R.mipmap.jaltalor_loading_img_1_to_1);
        titleView.setText(albumItem.getName());
        // The description is set as given, with no trimming or length check here.
        descView.setText(albumItem.getDescription());
    }
}
