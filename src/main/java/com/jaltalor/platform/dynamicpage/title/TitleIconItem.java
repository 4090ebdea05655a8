/*
 * Section title row built from a home module. The module constructor copies the title, icon,
 * "more" text and its icon into fields, and fillEntry turns the module's "more" jump into the
 * entry target and action. The title-only constructor has no module, so fillEntry returns early
 * and sets no click target.
 */
package com.jaltalor.platform.dynamicpage.title;

import com.jaltalor.platform.home.model.HomeModule;
import com.jaltalor.platform.dynamicpage.ActionBuilder;
import com.jaltalor.platform.dynamicpage.PageItem.PageItemBean;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.dynamicpage.item.ModelItem;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;

/**
 * 标题，带右侧重定向视图项。
 *
 */
public class TitleIconItem extends ModelItem<HomeModule> implements ViewTypeProvider {
    //标题
    public String title;
    /**
     * Title icon path; desc and tag hold the "more" text and its icon path.
     */
    public String iconUrl;
    //描述
    public String desc;
    public String tag;

    public TitleIconItem(HomeModule model) {
        super(model);
        title = model.getTitle();
        iconUrl = model.getTitleIconPath();
        desc = model.getMoreTitle();
        tag = model.getMoreTitleIconPath();
    }

    public TitleIconItem(String title) {
        // Passes a null model to ModelItem, which fillEntry checks for.
        super(null);
        this.title = title;
        iconUrl = "NullIcon";
    }

    @Override
    protected void fillEntry(ItemEntry itemEntry, HomeModule model) {
        // The model is null only when built by the title-only constructor.
        if (model == null) {
            return;
        }
        PageItemBean pageItem = new PageItemBean();
        // Page bean of type 3: subtitle holds the module id, coverUrl the title, and link and
        // position the "more" jump value and type.
        pageItem.setType(3);
        pageItem.setSubtitle(model.getId());
        pageItem.setCoverUrl(model.getTitle());
        pageItem.setLink(model.getMoreJumpValue());
        pageItem.setDescription(null);
        pageItem.setPosition(model.getMoreJumpType());
        itemEntry.setTarget(pageItem);
        ActionBuilder.build(itemEntry,//
                model.getTitle(),//
                model.getMoreJumpType(),//
                model.getMoreJumpValue(),//
                model.getLinkSupplierId(),//
                model.getExtraText(),//
                model.getExtraType());
    }

    @Override
    public int getViewType() {
        return 0x0601;
    }
}
