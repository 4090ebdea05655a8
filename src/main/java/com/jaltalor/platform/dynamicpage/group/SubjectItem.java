/*
 * Wraps one home page link as a child of a card group. fillEntry copies the link's fields into a
 * type 2 page bean, sets it as the entry's target, then hands the same link data to ActionBuilder
 * to set up the click action.
 */
package com.jaltalor.platform.dynamicpage.group;

import com.jaltalor.platform.home.model.HomePageResponse.ItemLink;
import com.jaltalor.platform.dynamicpage.ActionBuilder;
import com.jaltalor.platform.dynamicpage.PageItem.PageItemBean;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.dynamicpage.item.ModelItem;

/**
 * 专题项。
 *
 */
public class SubjectItem extends ModelItem<ItemLink> {
    //标题
    public String title;
    //副标题
    public String subtitle;

    public SubjectItem(ItemLink model) {
        super(model);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    protected void fillEntry(ItemEntry itemEntry, ItemLink model) {
        // Bean fields are reused for link data: subtitle holds the link id, coverUrl the name,
        // link the value and position the link type.
        PageItemBean pageItem = new PageItemBean();
        pageItem.setType(2);
        pageItem.setSubtitle(model.getId());
        pageItem.setCoverUrl(model.getName());
        pageItem.setLink(model.getValue());
        pageItem.setDescription(null);
        pageItem.setPosition(model.getLinkType());
        itemEntry.setTarget(pageItem);
        // Runs after setTarget, passing the link's name, type, value, supplier id and extra text
        // and type.
        ActionBuilder.build(itemEntry,//
                model.getName(),//
                model.getLinkType(),//
                model.getValue(),//
                model.getLinkSupplierId(),//
                model.getExtraText(),//
                model.getExtraType());
    }
}
