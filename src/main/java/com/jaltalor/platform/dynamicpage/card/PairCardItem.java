/*
 * Holds one row with two product cards, left and right. Each constructor takes a pair from one of
 * three response types (album items, paid albums or audio items) and converts both through the
 * matching ProductItem factory. The row reports a fixed view type so the adapter can pick the
 * two-card layout.
 */
package com.jaltalor.platform.dynamicpage.card;

import com.jaltalor.platform.http.bean.response.album.AlbumResponse.AlbumItem;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse.AudioItem;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse.PayAlbum;
import com.jaltalor.platform.dynamicpage.item.BaseItem;
import com.jaltalor.platform.dynamicpage.item.model.ProductItem;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;

/**
 * 一行左右各有一个卡片组件。
 *
 */
public class PairCardItem extends BaseItem implements ViewTypeProvider {

    /**
     * Left card; secondCard is the right one. Every constructor sets both.
     */
    public ProductItem firstCard;
    public ProductItem secondCard;

    /**
     * Both arguments go through the same factory, so the two cards always come from the same
     * source type.
     */
    public PairCardItem(AlbumItem first, AlbumItem second) {
        firstCard = ProductItem.fromAlbumItem(first);
        secondCard = ProductItem.fromAlbumItem(second);
    }

    public PairCardItem(PayAlbum first, PayAlbum second) {
        firstCard = ProductItem.fromRank(first);
        secondCard = ProductItem.fromRank(second);
    }

    public PairCardItem(AudioItem first, AudioItem second) {
        firstCard = ProductItem.fromTopic(first);
        secondCard = ProductItem.fromTopic(second);
    }

    @Override
    public int getViewType() {
        return 0x0701;
    }
}
