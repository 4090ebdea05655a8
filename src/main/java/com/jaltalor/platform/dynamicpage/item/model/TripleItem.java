/*
 * Three-product row with view type 1025, and the base of GridItem and ShelfItem. Each card passes
 * through ProductItem.fromGoods, so null cards become the shared EMPTY item.
 */
package com.jaltalor.platform.dynamicpage.item.model;

import com.jaltalor.platform.dynamicpage.item.BaseItem;
import com.jaltalor.platform.home.model.CardData;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;

public class TripleItem extends BaseItem implements ViewTypeProvider {
    public ProductItem first, second, third;

    public TripleItem(CardData card1, CardData card2, CardData card3) {
        first = ProductItem.fromGoods(card1);
        second = ProductItem.fromGoods(card2);
        third = ProductItem.fromGoods(card3);
    }

    @Override
    public int getViewType() {
        return 1025;
    }

}
