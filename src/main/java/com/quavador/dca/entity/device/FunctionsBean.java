/*
 * Serializable function entry with an int id, type and page plus string name, icon, url and text,
 * built either empty and filled through setters or in one call through the full constructor.
 */
package com.quavador.dca.entity.device;

import java.io.Serializable;

public class FunctionsBean implements Serializable {

    private int id;
    private String name;
    private String icon;
    /**
     * An int whose values are not defined here; 0 until set.
     */
    private int type;
    private String url;
    private String text;
    private int page;

    /**
     * Kept alongside the full constructor so the class can still be built empty and filled through
     * setters.
     */
    public FunctionsBean() {
    }

    /**
     * Arguments follow the field order id, name, icon, type, url, text, page; the three ints and
     * four strings are easy to swap without a compile error.
     */
    public FunctionsBean(int id, String name, String icon, int type, String url, String text, int page) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.type = type;
        this.url = url;
        this.text = text;
        this.page = page;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
