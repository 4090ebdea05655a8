/*
 * Turns a list of home page links into SubjectItem children for a card group row, one child per
 * link and in the same order.
 */
package com.jaltalor.platform.dynamicpage.group;

import com.jaltalor.platform.home.model.HomePageResponse.ItemLink;
import com.jaltalor.platform.dynamicpage.item.BaseItem;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片组项。
 *
 */
public class CardGroupItem extends BaseItem implements ViewTypeProvider {
    //子视图项集合
    public List<SubjectItem> items;

    public CardGroupItem(List<ItemLink> subjects) {
        // Sized to the input, so an empty list gives an empty group.
        items = new ArrayList<>(subjects.size());
        for (ItemLink subject : subjects) {
            SubjectItem subjectItem = new SubjectItem(subject);
            // subtitle takes the link's name and title takes its image path; SubjectItem.fillEntry
            // works from the link model, not these two fields.
            subjectItem.subtitle = subject.getName();
            subjectItem.title = subject.getImgPath();
            items.add(subjectItem);
        }
    }

    @Override
    public int getViewType() {
        return 0x0304;
    }
}
