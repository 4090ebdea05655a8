/*
 * Product model behind the single, pair, triple, grid and shelf rows. Each static factory turns
 * one source type into display strings and a label type, and returns the shared EMPTY item for
 * null input. The sources are a home-page card, two kinds of album model, a topic audio item, a
 * live album entity and a paid ranking album. All factories except fromGoods wrap no card and
 * override fillEntry in an anonymous subclass that tags the entry with the source object and
 * passes jump data to ActionBuilder. ModelItem.getEntry calls that override lazily on first
 * access.
 */
package com.jaltalor.platform.dynamicpage.item.model;

import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.ActionBuilder;
import com.jaltalor.platform.dynamicpage.PageItem;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.dynamicpage.item.ModelItem;
import com.jaltalor.platform.home.model.CardData;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse.AlbumEntity;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse.AudioItem;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse.PayAlbum;
import com.jaltalor.platform.http.bean.response.album.AlbumResponse.AlbumItem;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.NumberFormatUtil;
import com.jaltalor.platform.user.UserCache;

public class ProductItem extends ModelItem<CardData> {

    public String title;
    public String subtitle;
    public String summary;
    public String countText;
    public int labelType;
    private boolean labelEnabled = true;
    /**
     * One shared instance handed out for every null input; mutating its fields would change every
     * row that received it.
     */
    public static final ProductItem EMPTY = new ProductItem(null);

    public ProductItem(CardData model) {
        super(model);
    }

    @Override
    protected void fillEntry(ItemEntry entry, CardData cardData) {
        // Only card-less instances that keep this implementation, such as EMPTY, reach here with
        // null; their entry is left with a null tag and no target.
        if (cardData == null) {
            return;
        }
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
     * Returns 0 when the card's icon flag is off, otherwise the image for labelType; for example
     * 23 gives the jingpin label and 0 gives 0.
     */
    public int getLabelRes() {
        return labelEnabled ? getLabelResource(labelType) : 0;
    }

    public static ProductItem fromGoods(CardData cardData) {
        if (cardData == null) {
            return EMPTY;
        }
        ProductItem productItem = new ProductItem(cardData);
        productItem.subtitle = cardData.getTitle2();
        productItem.summary = cardData.getDescription();
        // countText is filled only for jump type 2; for any other jump type it stays null.
        if (cardData.getJumpType() == 2) {
            productItem.countText = NumberFormatUtil.format(DisplayUtils.toLong(cardData.getLeftBottomTitle()));
        }
        productItem.labelType = cardData.getAccessLevel();
        productItem.title = cardData.getIconPath();
        productItem.labelEnabled = cardData.isShowIcon();
        return productItem;
    }

    public static ProductItem fromAlbum(com.jaltalor.platform.album.model2.AlbumItem album) {
        if (album == null) {
            return EMPTY;
        }
        final int targetLabelType = labelTypeFor(album.isPaid(), album.isVipFree(), album.isVipExclusive());
        ProductItem productItem = new ProductItem(null) {
            @Override
            protected void fillEntry(ItemEntry entry, CardData cardData) {
                entry.setTag(album);
                PageItem.PageItemBean pageItemBean = new PageItem.PageItemBean();
                pageItemBean.setType(9);
                pageItemBean.setCoverUrl(album.getTitle());
                entry.setTarget(pageItemBean);
                // fillEntry runs lazily, so it reads the labelType field as it stands when
                // getEntry is first called; after this factory returns, that is targetLabelType
                // unless a caller changes it.
                ActionBuilder.build(entry, album.getTitle(), labelType, null, "100008", String.valueOf(album.getId()), 0);
            }
        };
        productItem.subtitle = album.getTitle();
        productItem.countText = NumberFormatUtil.format(album.getPlayCount());
        productItem.title = album.getMiddleCoverUrl();
        productItem.labelType = targetLabelType;
        return productItem;
    }

    public static ProductItem fromAlbumItem(AlbumItem albumItem) {
        if (albumItem == null) {
            return EMPTY;
        }
        final int targetLabelType = labelTypeOf(albumItem);
        ProductItem productItem = new ProductItem(null) {
            @Override
            protected void fillEntry(ItemEntry entry, CardData cardData) {
                entry.setTag(albumItem);
                PageItem.PageItemBean pageItemBean = new PageItem.PageItemBean();
                pageItemBean.setType(4);
                pageItemBean.setCoverUrl(albumItem.getName());
                entry.setTarget(pageItemBean);
                // Same lazy read of labelType, which this factory sets to labelTypeOf(albumItem);
                // the supplier value is the album's origin id.
                ActionBuilder.build(entry, albumItem.getName(), labelType, null, "100008", albumItem.getOriginId(), 0);
            }
        };
        productItem.subtitle = albumItem.getName();
        productItem.summary = albumItem.getDescription();
        productItem.title = albumItem.getTitle();
        productItem.labelType = targetLabelType;
        return productItem;
    }

    public static ProductItem fromTopic(AudioItem item) {
        if (item == null) {
            return EMPTY;
        }
        // labelType is left at 0 here, so getLabelRes returns 0; the jump uses fixed type 3585
        // with the item's origin category id as its value.
        ProductItem productItem = new ProductItem(null) {
            @Override
            protected void fillEntry(ItemEntry entry, CardData cardData) {
                entry.setTag(item);
                PageItem.PageItemBean pageItemBean = new PageItem.PageItemBean();
                pageItemBean.setType(4);
                pageItemBean.setCoverUrl(item.getName());
                entry.setTarget(pageItemBean);
                ActionBuilder.build(entry, item.getName(), 3585, item.getOriginCategoryId(), null, null, 0);
            }
        };
        productItem.subtitle = item.getName();
        productItem.summary = item.getDescription();
        productItem.title = item.getImgUrl();
        return productItem;
    }

    public static ProductItem fromLive(AlbumEntity albumEntity) {
        if (albumEntity == null) {
            return EMPTY;
        }
        ProductItem productItem = new ProductItem(null) {
            // This override sets no PageItem target, so getTarget stays null on the entry.
            @Override
            protected void fillEntry(ItemEntry entry, CardData cardData) {
                entry.setTag(albumEntity);
                int type;
                // Entity type 1 maps to jump type 3586, type 2 to 3587 and anything else to 3585;
                // the raw entity type is also passed as the last argument.
                switch (albumEntity.getType()) {
                    case 1:
                        type = 3586;
                        break;
                    case 2:
                        type = 3587;
                        break;
                    default:
                        type = 3585;
                        break;
                }
                ActionBuilder.build(entry, albumEntity.getName(), type, albumEntity.getId(), null, null, albumEntity.getType());
            }
        };
        productItem.subtitle = albumEntity.getSubheading();
        productItem.summary = albumEntity.getDescription();
        productItem.title = albumEntity.getImgUrl();
        return productItem;
    }

    public static ProductItem fromRank(PayAlbum rank) {
        if (rank == null) {
            return EMPTY;
        }
        ProductItem productItem = new ProductItem(null) {
            @Override
            protected void fillEntry(ItemEntry entry, CardData cardData) {
                entry.setTag(rank);
                PageItem.PageItemBean pageItemBean = new PageItem.PageItemBean();
                pageItemBean.setType(4);
                pageItemBean.setCoverUrl(rank.getTitle3());
                entry.setTarget(pageItemBean);
                // labelType is 23 by the time the entry is built, so 23 is the jump type passed
                // here.
                ActionBuilder.build(entry, rank.getTitle3(), labelType, null, "100008", rank.getAlbumId(), 0);
            }
        };
        productItem.subtitle = rank.getTitle3();
        productItem.summary = rank.getDescription();
        productItem.title = rank.getImagePath();
        productItem.labelType = 23;
        return productItem;
    }

    /**
     * 23 gives the jingpin label, and 8962 gives the jingpin VIP label. 8961 gives the VIP label
     * while UserCache reports an active VIP, and the jingpin label otherwise. Every other value,
     * including 2 and 0, returns 0.
     */
    public static final int getLabelResource(int accessLevel) {
        if (accessLevel == 23) {
            return R.mipmap.jaltalor_jingpin_lable;
        }
        if (accessLevel == 8961) {
            if (UserCache.isVipActive()) {
                return R.mipmap.jaltalor_vip_label;
            }
            return R.mipmap.jaltalor_jingpin_lable;
        } else if (accessLevel == 8962) {
            return R.mipmap.jaltalor_jingpin_vip_label;
        }
        return 0;
    }

    /**
     * Returns 2 whenever the first argument is false. With it true, the second true and an active
     * VIP, the third argument picks 8962 or 8961; every other case gives 23. Example: (true, true,
     * false) gives 8961 for an active VIP and 23 otherwise.
     */
    public static int labelTypeFor(boolean free, boolean jingpin, boolean track) {
        if (!free) {
            return 2;
        } else if (jingpin && UserCache.isVipActive()) {
            return track ? 8962 : 8961;
        }
        return 23;
    }

    /**
     * Passes true as the third argument, so a paid, subscription-only album gives 8962 for an
     * active VIP; isPaid false gives 2.
     */
    public static int labelTypeOf(AlbumItem album) {
        return labelTypeFor(album.isPaid(), album.isSubscriptionOnly(), true);
    }

    /**
     * Returns 0; the rows that contain products report their own view types.
     */
    @Override
    public int getViewType() {
        return 0;
    }

}
