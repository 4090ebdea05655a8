/*
 * Holds the display strings of a personality (icon, subColor, title and viceTitle) plus a list of
 * network entries. OdmConfigBean.hasNetwork reads that list to decide whether any network entry
 * exists. The class is Serializable because OdmConfigBean holds it and is itself serialized.
 */
package com.quavador.dca.entity.device;

import java.io.Serializable;
import java.util.List;

public class PersonalityBean implements Serializable {
    private String icon;
    private String subColor;
    private String title;
    private String viceTitle;
    /**
     * May be null or empty, and hasNetwork treats both as having no entry. getNetwork returns the
     * stored list itself, so changes a caller makes to it show up in this bean.
     */
    private List<String> network;

    public String getIcon() {
        return icon;
    }

    public List<String> getNetwork() {
        return network;
    }

    public String getSubColor() {
        return subColor;
    }

    public String getTitle() {
        return title;
    }

    public String getViceTitle() {
        return viceTitle;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNetwork(List<String> network) {
        this.network = network;
    }

    public void setSubColor(String subColor) {
        this.subColor = subColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViceTitle(String viceTitle) {
        this.viceTitle = viceTitle;
    }

    @Override
    public String toString() {
        return "PersonalityBean{" +
                "icon='" + icon + '\'' +
                ", subColor='" + subColor + '\'' +
                ", title='" + title + '\'' +
                ", viceTitle='" + viceTitle + '\'' +
                ", network=" + network +
                '}';
    }
}
