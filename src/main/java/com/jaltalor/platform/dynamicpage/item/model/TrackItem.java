/*
 * Track row with view type 1030, whose constructor copies title, description, icon path, access
 * level and icon flag from a CardData into display fields. Its click entry is built lazily by the
 * inherited getEntry, filled the same way ProductItem fills one for a card. getLabelRes maps
 * labelType through ProductItem.getLabelResource.
 */
package com.jaltalor.platform.dynamicpage.item.model;

import com.jaltalor.platform.dynamicpage.ActionBuilder;
import com.jaltalor.platform.dynamicpage.PageItem;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.dynamicpage.item.ModelItem;
import com.jaltalor.platform.home.model.CardData;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;

public class TrackItem extends ModelItem<CardData> implements ViewTypeProvider {
    public String title;
    public int labelType;
    private boolean labelEnabled = true;
    public String author;
    public String subtitle;

    public TrackItem(CardData cardData) {
        // The card must be non-null: every line below calls a method on it, so null throws a
        // NullPointerException.
        super(cardData);
        title = cardData.getTitle2();
        subtitle = cardData.getDescription();
        author = cardData.getIconPath();
        labelType = cardData.getAccessLevel();
        labelEnabled = cardData.isShowIcon();
    }

    @Override
    protected void fillEntry(ItemEntry entry, CardData cardData) {
        PageItem.PageItemBean pageItemBean = new PageItem.PageItemBean();
        pageItemBean.setType(3);
        pageItemBean.setSubtitle(cardData.getId());
        pageItemBean.setCoverUrl(cardData.getTitle2());
        pageItemBean.setLink(cardData.getJumpValue());
        pageItemBean.setDescription(null);
        pageItemBean.setPosition(cardData.getJumpType());
        entry.setTarget(pageItemBean);
        ActionBuilder.build(entry, cardData.getTitle2(), cardData.getJumpType(), cardData.getJumpValue(), cardData.getLinkSupplierId(), cardData.getLinkSupplierValue(), cardData.getLinkSubType());
    }

    /**
     * Returns 0 when the card's icon flag is off; otherwise, for example, access level 8962 gives
     * the jingpin VIP label and an unknown level gives 0.
     */
    public int getLabelRes() {
        return labelEnabled ? ProductItem.getLabelResource(labelType) : 0;
    }

    @Override
    public int getViewType() {
        return 1030;
    }
}
