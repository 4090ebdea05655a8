/*
 * Nested beans for a page of menus. MenuBean holds a list of MenusBean, and each MenusBean pairs
 * an integer id and a name with its own list of AlbumBean entries.
 */
package com.quavador.dca.resource.bean.hifi;

import java.util.List;

/**
 * The hifi category page: its menus, each with the albums it shows.
 */
public class MenuBean {

    private List<MenusBean> menus;

    public List<MenusBean> getMenus() {
        return menus;
    }

    public void setMenus(List<MenusBean> menus) {
        this.menus = menus;
    }

    /**
     * One menu entry; its menuContent list stays null until set, so code that iterates it must
     * check for null first.
     */
    public static class MenusBean {

        private int menuid;
        private String menuname;
        private List<AlbumBean> menuContent;

        public int getMenuid() {
            return menuid;
        }

        public void setMenuid(int menuid) {
            this.menuid = menuid;
        }

        public String getMenuname() {
            return menuname;
        }

        public void setMenuname(String menuname) {
            this.menuname = menuname;
        }

        public List<AlbumBean> getMenuContent() {
            return menuContent;
        }

        public void setMenuContent(List<AlbumBean> menuContent) {
            this.menuContent = menuContent;
        }
    }
}
