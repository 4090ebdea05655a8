/*
 * Converts album items into product cards, one per item and in input order, kept in a final list
 * that only the constructor fills.
 */
package com.jaltalor.platform.dynamicpage.group;

import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.dynamicpage.item.BaseItem;
import com.jaltalor.platform.dynamicpage.item.model.ProductItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片列表视图项。
 *
 */
public class CardListItem extends BaseItem {
    //卡片视图项集合
    public final List<ProductItem> items = new ArrayList<>();

    /**
     * The parameter shadows the field, so the loop reads the argument and adds to this.items.
     */
    public CardListItem(List<AlbumItem> items) {
        for (AlbumItem item : items) {
            this.items.add(ProductItem.fromAlbum(item));
        }
    }

    @Override
    public int getViewType() {
        return 0x0305;
    }
}
