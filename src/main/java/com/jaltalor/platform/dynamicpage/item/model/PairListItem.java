/*
 * Two-product row with view type 1034. Each card is wrapped by ProductItem.fromGoods, so either
 * slot may hold the shared EMPTY item.
 */
package com.jaltalor.platform.dynamicpage.item.model;

import com.jaltalor.platform.dynamicpage.item.BaseItem;
import com.jaltalor.platform.home.model.CardData;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;

public class PairListItem extends BaseItem implements ViewTypeProvider {
    public ProductItem first;
    public ProductItem second;

    public PairListItem(CardData card1, CardData card2) {
        first = ProductItem.fromGoods(card1);
        second = ProductItem.fromGoods(card2);
    }

    @Override
    public int getViewType() {
        return 1034;
    }
}
