/*
 * One-product row with view type 1027 that wraps its card with ProductItem.fromGoods; a null card
 * leaves product as the shared EMPTY item.
 */
package com.jaltalor.platform.dynamicpage.item.model;

import com.jaltalor.platform.dynamicpage.item.BaseItem;
import com.jaltalor.platform.home.model.CardData;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;

public class SingleItem extends BaseItem implements ViewTypeProvider {
    public ProductItem product;

    public SingleItem(CardData cardData) {
        product = ProductItem.fromGoods(cardData);
    }

    @Override
    public int getViewType() {
        return 1027;
    }

}
