/*
 * Holds a count and a list of menus, where each menu holds display settings and a list of slider
 * content items. All three classes are plain mutable beans that store and return their lists by
 * reference and compute nothing. COUNT is therefore not tied to menus.size(), and nothing here
 * uses the displayorder values to sort anything.
 */
package com.quavador.dca.resource.bean.hifi;

import java.util.List;

// 首页数据
public class IndexBean {

    /**
     * An upper-case field with getCOUNT and setCOUNT. JavaBeans introspection keeps a name whose
     * first two letters are capitals as it is, so the bean property is named COUNT, not count.
     */
    private int COUNT;

    private List<MenusBean> menus;

    public int getCOUNT() {
        return COUNT;
    }

    public List<MenusBean> getMenus() {
        return menus;
    }

    public void setCOUNT(int COUNT) {
        this.COUNT = COUNT;
    }

    public void setMenus(List<MenusBean> menus) {
        this.menus = menus;
    }

    public static class MenusBean {

        /**
         * Lower-case displayorder here, while SliderContentBean uses displayOrder. The two names
         * differ in case, so code that maps by name must use each spelling as it stands.
         */
        private int displayorder;
        /**
         * The two boolean flags use is-getters, isHasmore and isIsnew, so their bean property
         * names are hasmore and isnew.
         */
        private boolean hasmore;
        private boolean isnew;
        private int menuid;
        private String menuname;
        private String menutype;
        private String moretype;
        private String pattern;
        /**
         * sliderid and tagid are plain ints that read as 0 when unset, so 0 cannot tell an absent
         * id from an id of 0.
         */
        private int sliderid;
        private int tagid;
        /**
         * Held by reference like menus, and may be null or empty for a given menu.
         */
        private List<SliderContentBean> sliderContent;


        public int getDisplayorder() {
            return displayorder;
        }

        public int getMenuid() {
            return menuid;
        }

        public String getMenuname() {
            return menuname;
        }

        public String getMenutype() {
            return menutype;
        }

        public String getMoretype() {
            return moretype;
        }

        public String getPattern() {
            return pattern;
        }

        public List<SliderContentBean> getSliderContent() {
            return sliderContent;
        }

        public int getSliderid() {
            return sliderid;
        }

        public int getTagid() {
            return tagid;
        }

        public boolean isHasmore() {
            return hasmore;
        }

        public boolean isIsnew() {
            return isnew;
        }

        public void setDisplayorder(int displayorder) {
            this.displayorder = displayorder;
        }

        public void setHasmore(boolean hasmore) {
            this.hasmore = hasmore;
        }

        public void setIsnew(boolean isnew) {
            this.isnew = isnew;
        }

        public void setMenuid(int menuid) {
            this.menuid = menuid;
        }

        public void setMenuname(String menuname) {
            this.menuname = menuname;
        }

        public void setMenutype(String menutype) {
            this.menutype = menutype;
        }

        public void setMoretype(String moretype) {
            this.moretype = moretype;
        }

        public void setPattern(String pattern) {
            this.pattern = pattern;
        }

        public void setSliderContent(List<SliderContentBean> sliderContent) {
            this.sliderContent = sliderContent;
        }

        public void setSliderid(int sliderid) {
            this.sliderid = sliderid;
        }

        public void setTagid(int tagid) {
            this.tagid = tagid;
        }

        /**
         * A static nested slider item. contentId is a long and type is a free-form string, and
         * neither is checked here.
         */
        public static class SliderContentBean {

            private String albumName;
            private String artistName;
            private long contentId;
            private String contentTitle;
            private int displayOrder;
            /**
             * The field name starts with a capital, but the accessors are getImgUrl and setImgUrl.
             * The bean property is therefore imgUrl, while reflection on fields sees ImgUrl, so
             * renaming either side changes how name-based tools match it.
             */
            private String ImgUrl;
            private String linkUrl;
            private String type;

            public String getAlbumName() {
                return albumName;
            }

            public String getArtistName() {
                return artistName;
            }

            public long getContentId() {
                return contentId;
            }

            public String getContentTitle() {
                return contentTitle;
            }

            public int getDisplayOrder() {
                return displayOrder;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getType() {
                return type;
            }

            public void setAlbumName(String albumName) {
                this.albumName = albumName;
            }

            public void setArtistName(String artistName) {
                this.artistName = artistName;
            }

            public void setContentId(long contentId) {
                this.contentId = contentId;
            }

            public void setContentTitle(String contentTitle) {
                this.contentTitle = contentTitle;
            }

            public void setDisplayOrder(int displayOrder) {
                this.displayOrder = displayOrder;
            }

            public void setImgUrl(String imgUrl) {
                // No this prefix is needed because the parameter imgUrl differs from the field
                // ImgUrl in case.
                ImgUrl = imgUrl;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
