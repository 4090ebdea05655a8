/*
 * Wraps one album entity as a single product card, converted with ProductItem.fromLive, and
 * reports its own view type for the adapter.
 */
package com.jaltalor.platform.dynamicpage.card;

import com.jaltalor.platform.http.bean.response.album.AlbumResponse.AlbumEntity;
import com.jaltalor.platform.dynamicpage.item.BaseItem;
import com.jaltalor.platform.dynamicpage.item.model.ProductItem;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;

/**
 * 单卡片项。
 *
 */

public class SingleCardItem extends BaseItem implements ViewTypeProvider{
    public ProductItem card;

    public SingleCardItem(AlbumEntity live) {
        card = ProductItem.fromLive(live);
    }

    @Override
    public int getViewType() {
        // This differs from PairCardItem's type, so the adapter keeps single and paired rows
        // apart.
        return 0x0702;
    }
}
