/*
 * Carries the data for one channel's home page: the channel settings, a knowledge card, a
 * navigation list of ItemLink entries and a list of BannerItem banners. Banners and navigation
 * links follow the same rules: getKey returns linkOriginId, getCount returns subjectType, and
 * isEnabled accepts linkType 23 outright and linkType 2 only when isPaid is 1 or 2. Like
 * HomeConfigResponse it does not extend BaseResponse, keeps its own code and reports success when
 * that code is 10000.
 */
package com.jaltalor.platform.home.model;

import com.jaltalor.platform.media.info.Countable;
import com.jaltalor.platform.media.info.Identifiable;
import com.jaltalor.platform.media.info.Switchable;
import com.jaltalor.platform.media.info.Titled;

import java.io.Serializable;
import java.util.List;

public class HomePageResponse {

    private String msg;
    private HomePageData result;
    private int code;

    public String getMsg() {
        return msg;
    }

    public HomePageData getResult() {
        return result;
    }

    public boolean isSuccess() {
        // An unset code stays 0, so a reply that has no code is not a success.
        return code == 10000;
    }

    public class HomePageData {
        private ChannelInfo channel;
        private KnowledgeCard knowledgeCard;
        private List<ItemLink> navigationList;
        private List<BannerItem> bannerList;

        public List<BannerItem> getBannerList() {
            return bannerList;
        }

        public ChannelInfo getChannel() {
            return channel;
        }

        public List<ItemLink> getNavigationList() {
            return navigationList;
        }

        public KnowledgeCard getKnowledgeCard() {
            return knowledgeCard;
        }
    }

    /**
     * Non-static inner class, so each banner keeps a reference to the enclosing HomePageResponse.
     */
    public class BannerItem implements Switchable,Titled, Identifiable, Countable,Serializable {

        private String id;
        private String imgPath;
        private int linkType;//跳转类型
        private String value;
        private String linkSupplierId;
        private String linkOriginId;
        private int subjectType;//专题类型
        private String name;
        /**
         * Primitive int, so an absent value reads as 0 and cannot be told apart from an explicit
         * 0, unlike the nullable isPaid on CardData.
         */
        private int isPaid;
        private String linkSupplierValue;
        private int linkSubType;

        public String getId() {
            return id;
        }

        public String getImgPath() {
            return imgPath;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getLinkSupplierId() {
            return linkSupplierId;
        }

        public String getLinkSupplierValue() {
            return linkSupplierValue;
        }

        public int getLinkSubType() {
            return linkSubType;
        }

        @Override
        public String getKey() {
            return linkOriginId;
        }

        @Override
        public int getCount() {
            return subjectType;
        }

        @Override
        public String getTitle() {
            // The Titled contract is served by the image path, not by the name.
            return imgPath;
        }

        @Override
        public boolean isEnabled() {
            if (linkType == 23) {
                return true;
            }
            if (linkType == 2) {
                // For example linkType 2 with isPaid 1 or 2 gives true, while 0 or 3 gives false;
                // CardData would accept 3 for the same jump type.
                return isPaid == 1 || isPaid == 2;
            }
            return false;
        }
    }

    /**
     * Has no Titled contract, so its name getter is the only source of display text.
     */
    public class ItemLink implements Switchable, Identifiable, Countable, Serializable{

        private String id;
        private String name;
        private String imgPath;
        private int linkType;//跳转类型
        private String value;
        private String linkSupplierId;
        private int subjectType;//专题类型
        private String linkOriginId;
        private int isPaid;
        private String extraText;
        private int extraType;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getImgPath() {
            return imgPath;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getValue() {
            return value;
        }

        public String getLinkSupplierId() {
            return linkSupplierId;
        }

        public String getExtraText() {
            return extraText;
        }

        public int getExtraType() {
            return extraType;
        }

        @Override
        public String getKey() {
            return linkOriginId;
        }

        @Override
        public int getCount() {
            return subjectType;
        }

        @Override
        public boolean isEnabled() {
            if (linkType == 23) {
                return true;
            }
            if (linkType == 2) {
                // Same rule as BannerItem: for linkType 2 only isPaid 1 or 2 passes, and an unset
                // isPaid of 0 fails.
                return isPaid == 1 || isPaid == 2;
            }
            return false;
        }
    }
}
