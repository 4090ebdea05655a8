/*
 * Three-product row that differs from TripleItem only by reporting view type 1029.
 */
package com.jaltalor.platform.dynamicpage.item.model;

import com.jaltalor.platform.home.model.CardData;

public class ShelfItem extends TripleItem {
    public ShelfItem(CardData card1, CardData card2, CardData card3) {
        super(card1, card2, card3);
    }

    @Override
    public int getViewType() {
        return 1029;
    }

}
