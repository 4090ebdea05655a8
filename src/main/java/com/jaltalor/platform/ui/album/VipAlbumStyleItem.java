/*
 * Reuses the AlbumTileItem views for a paid album. It hides the episode and play counts and allows
 * two lines of description. The cover is bound with a VIP or other label, chosen from the cached
 * VIP status and the album's flag.
 */
package com.jaltalor.platform.ui.album;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.user.UserCache;

/**
 * VIP And AlbumStatus 中卡列表项
 */
public class VipAlbumStyleItem extends AlbumTileItem implements ItemBindable<AlbumResponse.PayAlbum> {
    private boolean vipEnabled;

    public VipAlbumStyleItem(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        // The parent assigns the view fields, so it must run before they are changed below.
        super.initViews();
        // INVISIBLE keeps the space these views take in the layout, unlike GONE.
        episodeCountView.setVisibility(View.INVISIBLE);//VIP.AlbumStatus不显示剧集和播放次数
        playCountView.setVisibility(View.INVISIBLE);
        descView.setMaxLines(2);//VIP.AlbumStatus显示两行简介
        // Cached once at setup, like the other VIP items, and reused by every bind.
        vipEnabled = UserCache.isVipActive();
    }

    @Override
    public void bind(int position, @NonNull AlbumResponse.PayAlbum albumItem) {
        //当前用户可播放VIP的(开通VIP且VIP专辑)，引入VIP类型角标
        int resId = vipEnabled && albumItem.isVip() ? R.mipmap.jaltalor_vip_label : R.mipmap.jaltalor_jingpin_lable;
        // This is the same loader and the same 90 by 90 numbers as SubjectAlbumStyleItem.
        DynamicItemView.loadImage(coverView, albumItem.getImagePath(),
                resId, 8, 90, 90,
                R.mipmap.jaltalor_loading_img_1_to_1);
        titleView.setText(albumItem.getTitle3());
        descView.setText(albumItem.getDescription());
    }
}
