/*
 * Describes one page: a name, two icon strings, a page number and four lists of nested beans.
 * functions and personalCenter share an element type but are separate lists. Java serialization of
 * a PagesBean also requires the List implementations and their elements to be serializable.
 */
package com.quavador.dca.entity.device;

import java.io.Serializable;
import java.util.List;

public class PagesBean implements Serializable {
    private String name;
    private String selectIcon;
    private String defaultIcon;
    /**
     * A primitive int, so a page read from JSON without this key reads as 0 rather than null.
     */
    private int page;
    /**
     * Any of the four lists is null when its key is absent from the JSON read by Gson, so callers
     * iterating them must check first.
     */
    private List<CategoryBean> category;
    private List<SettingsBean> settings;
    private List<FunctionsBean> functions;
    private List<FunctionsBean> personalCenter;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public String getDefaultIcon() {
        return defaultIcon;
    }

    public List<FunctionsBean> getFunctions() {
        return functions;
    }

    public String getName() {
        return name;
    }

    public int getPage() {
        return page;
    }

    public List<FunctionsBean> getPersonalCenter() {
        return personalCenter;
    }

    public String getSelectIcon() {
        return selectIcon;
    }

    public List<SettingsBean> getSettings() {
        return settings;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public void setDefaultIcon(String defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public void setFunctions(List<FunctionsBean> functions) {
        this.functions = functions;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPersonalCenter(List<FunctionsBean> personalCenter) {
        this.personalCenter = personalCenter;
    }

    public void setSelectIcon(String selectIcon) {
        this.selectIcon = selectIcon;
    }

    public void setSettings(List<SettingsBean> settings) {
        this.settings = settings;
    }

    @Override
    public String toString() {
        // Lists print through their elements' own toString, so the output of nested beans appears
        // inline.
        return "PagesBean{" +
                "name='" + name + '\'' +
                ", selectIcon='" + selectIcon + '\'' +
                ", defaultIcon='" + defaultIcon + '\'' +
                ", page=" + page +
                ", category=" + category +
                ", settings=" + settings +
                ", functions=" + functions +
                ", personalCenter=" + personalCenter +
                '}';
    }
}
