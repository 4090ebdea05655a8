/*
 * Turns a list of home-page banner entries into one carousel row with view type 513. The
 * constructor copies each entry's image path into imgPaths and wraps the same entry in a
 * BannerImage, so both lists hold the same banner at the same index. Each BannerImage builds its
 * click entry lazily through ModelItem.getEntry. It fills a type 1 PageItemBean and hands the
 * banner's link fields to ActionBuilder.
 */
package com.jaltalor.platform.dynamicpage.item;

import com.jaltalor.platform.dynamicpage.ActionBuilder;
import com.jaltalor.platform.dynamicpage.PageItem;
import com.jaltalor.platform.home.model.HomePageResponse;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;
import com.jaltalor.platform.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图
 */
public class BannerItem extends BaseItem implements ViewTypeProvider {

    public List<String> imgPaths;
    public List<BannerImage> images;

    /**
     * A null list throws on size(); an empty list yields two empty lists and a row with no images.
     */
    public BannerItem(List<HomePageResponse.BannerItem> bannerItems) {
        imgPaths = new ArrayList<>(bannerItems.size());
        images = new ArrayList<>(bannerItems.size());
        for (int i = 0; i < bannerItems.size(); i++) {
            imgPaths.add(bannerItems.get(i).getImgPath());
            images.add(new BannerImage(bannerItems.get(i)));
        }
        Logger.traceValuesQuietly("BannerTAG", "BannerEntity() bannerImgPaths = " + imgPaths);
    }

    @Override
    public int getViewType() {
        return 513;
    }

    public class BannerImage extends ModelItem<HomePageResponse.BannerItem> {

        public BannerImage(HomePageResponse.BannerItem bannerItem) {
            super(bannerItem);
        }

        @Override
        protected void fillEntry(ItemEntry entry, HomePageResponse.BannerItem bannerItem) {
            PageItem.PageItemBean pageItemBean = new PageItem.PageItemBean();
            pageItemBean.setType(1);
            pageItemBean.setSubtitle(bannerItem.getId());
            pageItemBean.setCoverUrl(bannerItem.getName());
            pageItemBean.setLink(bannerItem.getValue());
            pageItemBean.setDescription(null);
            pageItemBean.setPosition(bannerItem.getLinkType());
            entry.setTarget(pageItemBean);
            ActionBuilder.build(entry, null, bannerItem.getLinkType(), bannerItem.getValue(), bannerItem.getLinkSupplierId(), bannerItem.getLinkSupplierValue(), bannerItem.getLinkSubType());
        }

        @Override
        public int getViewType() {
            return 0;
        }

    }

}
