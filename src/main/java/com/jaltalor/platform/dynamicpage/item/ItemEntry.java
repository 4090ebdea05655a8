/*
 * Mutable holder for what a row does when used: a PageItem target, a type, text, subtext and an
 * arbitrary tag. ModelItem creates one and sets the tag to its model. It then lets fillEntry set
 * the target and pass the entry to ActionBuilder.build.
 */
package com.jaltalor.platform.dynamicpage.item;

import com.jaltalor.platform.dynamicpage.PageItem;

public class ItemEntry {
    private PageItem target;
    private int type;
    private String text;
    private String subtext;
    private Object tag;

    /**
     * Leaves type at 0 and every reference field null until the setters run.
     */
    public ItemEntry() {
    }

    public ItemEntry(int type, String text, String subtext) {
        this.type = type;
        this.text = text;
        this.subtext = subtext;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubtext() {
        return subtext;
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
    }

    public PageItem getTarget() {
        return target;
    }

    public void setTarget(PageItem target) {
        this.target = target;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
