/*
 * Binds a paid album to a big card with its cover, title and description. The corner label depends
 * on whether the user has VIP, read once from UserCache during initViews, and whether the album is
 * a VIP album.
 */
package com.jaltalor.platform.ui.album;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse;
import com.jaltalor.platform.dynamicpage.view.DynamicItemView;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.view.BaseLayoutView;
import com.jaltalor.platform.user.UserCache;

/**
 * VIP And AlbumStatus 大卡列表项
 */
public class VipAlbumBigItem extends BaseLayoutView implements ItemBindable<AlbumResponse.PayAlbum> {
    protected ImageView coverView;
    protected TextView titleView, descView;

    public VipAlbumBigItem(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jaltalor_item_subject_album_big_list;
    }

    /*用户是否开通VIP*/
    private boolean vipEnabled;

    @Override
    protected void initViews() {
        coverView = findViewById(R.id.iv_img);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        // VIP status is read once at view setup, and every later bind reuses this value.
        vipEnabled = UserCache.isVipActive();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void bind(int position, @NonNull AlbumResponse.PayAlbum albumItem) {
        //当前用户可播放VIP的(开通VIP且VIP专辑)，引入VIP类型角标
        int resId = vipEnabled && albumItem.isVip() ? R.mipmap.jaltalor_vip_label : R.mipmap.jaltalor_jingpin_lable;
        // The VIP label is used only when the user has VIP and the album is VIP. Every other case,
        // including a VIP album for a non-VIP user, gets the other label.
        DynamicItemView.loadImage(coverView, albumItem.getImagePath(),
                resId, 8, 228, 120,
                R.mipmap.jaltalor_loading_img_1_to_1);
        // The title comes from getTitle3, not a name field as in the other album items.
        titleView.setText(albumItem.getTitle3());
        descView.setText(albumItem.getDescription());
    }
}
