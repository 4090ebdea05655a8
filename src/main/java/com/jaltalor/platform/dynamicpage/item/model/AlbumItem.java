/*
 * Album row with view type 1032. It can be built from a CardData, whose fields are copied into
 * public display fields at construction. It can also be built from an album model through
 * fromAlbum, which fills the same fields directly and supplies its own fillEntry. Either way, the
 * click entry is created lazily by ModelItem.getEntry, and getLabelRes turns labelType into a
 * label image through ProductItem.getLabelResource.
 */
package com.jaltalor.platform.dynamicpage.item.model;

import com.jaltalor.platform.dynamicpage.ActionBuilder;
import com.jaltalor.platform.dynamicpage.PageItem;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.dynamicpage.item.ModelItem;
import com.jaltalor.platform.home.model.CardData;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.NumberFormatUtil;

public class AlbumItem extends ModelItem<CardData> implements ViewTypeProvider {
    public String title;
    public String subtitle;
    public int labelType;
    private boolean labelEnabled = true;
    public String author;
    public String duration;
    public String countText;

    public AlbumItem(CardData cardData) {
        super(cardData);
        // With a null card every display field stays null, labelType stays 0 and labelEnabled
        // stays true; fromAlbum relies on this, and its fillEntry override never reads the card.
        if (cardData == null) {
            return;
        }
        title = cardData.getTitle2();
        subtitle = cardData.getDescription();
        author = cardData.getIconPath();
        // The left-bottom title is parsed as a long and formatted by NumberFormatUtil; the
        // right-bottom title is parsed as an int and gets the 集 suffix.
        duration = NumberFormatUtil.format(DisplayUtils.toLong(cardData.getLeftBottomTitle()));
        countText = DisplayUtils.toInt(cardData.getRightBottomTitle()) + "集";
        labelType = cardData.getAccessLevel();
        labelEnabled = cardData.isShowIcon();
    }

    public static AlbumItem fromAlbum(final com.jaltalor.platform.album.model2.AlbumItem album) {
        // labelType keeps its default 0 here, so getLabelRes returns 0 for albums built this way.
        AlbumItem albumItem = new AlbumItem(null) {
            @Override
            protected void fillEntry(ItemEntry entry, CardData cardData) {
                // Replaces the null model tag that getEntry set, so the entry carries the album
                // object instead.
                entry.setTag(album);
                PageItem.PageItemBean pageItemBean = new PageItem.PageItemBean();
                pageItemBean.setType(11);
                pageItemBean.setCoverUrl(album.getTitle());
                entry.setTarget(pageItemBean);
                ActionBuilder.build(entry, album.getTitle(), 2, null, "100008", String.valueOf(album.getId()), 0);
            }
        };
        albumItem.title = album.getTitle();
        albumItem.subtitle = album.getAlbumIntro();
        albumItem.author = album.getMiddleCoverUrl();
        albumItem.duration = NumberFormatUtil.format(album.getPlayCount());
        albumItem.countText = album.getIncludeTrackCount() + "集";
        return albumItem;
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

    public int getLabelRes() {
        return labelEnabled ? ProductItem.getLabelResource(labelType) : 0;
    }

    @Override
    public int getViewType() {
        return 1032;
    }

}
