/*
 * Reuses the AlbumTileItem views with its own layout. It binds an album's cover with a type label,
 * its name, its description, its audio count and its formatted play count.
 */
package com.jaltalor.platform.ui.album;

import android.content.Context;
import android.support.annotation.NonNull;

import com.jaltalor.platform.R;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse;
import com.jaltalor.platform.dynamicpage.item.model.ProductItem;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.util.NumberFormatUtil;

/**
 * 主题/大卡 专辑列表项
 */
public class SubjectAlbumStyleItem extends AlbumTileItem implements ItemBindable<AlbumResponse.AlbumItem> {

    public SubjectAlbumStyleItem(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id that AlbumTileItem.initViews looks up, or those fields
        // stay null and bind fails.
        return R.layout.jaltalor_item_album_subject_style;
    }

    @Override
    public void bind(int position, @NonNull AlbumResponse.AlbumItem albumItem) {
        // The label type and resource are derived the same way as in the big and square album
        // items.
        int type = ProductItem.labelTypeOf(albumItem);
        //引入专辑类型角标
        int resId = ProductItem.getLabelResource(type);
        DynamicItemView.loadImage(coverView, albumItem.getImgUrl(),
                resId, 8, 90, 90,
                R.mipmap.jaltalor_loading_img_1_to_1);
        titleView.setText(albumItem.getName());
        descView.setText(albumItem.getDescription());
        // The audio count is shown as a raw integer, while the play count goes through
        // NumberFormatUtil.
        episodeCountView.setText(String.valueOf(albumItem.getAudioCount()));
        playCountView.setText(NumberFormatUtil.format(albumItem.getPlaysCount()));
    }
}
