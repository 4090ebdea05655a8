/*
 * Base for rows backed by one model of type T, whose ItemEntry is built on demand by the
 * subclass's fillEntry.
 */
package com.jaltalor.platform.dynamicpage.item;

public abstract class ModelItem<T> extends BaseItem {
    protected final T model;
    private ItemEntry entry;

    public ModelItem(T model) {
        this.model = model;
    }

    /**
     * Builds the entry lazily on first access and caches it.
     */
    public ItemEntry getEntry() {
        if (entry == null) {
            entry = new ItemEntry();
            // The tag is set before fillEntry runs, so a subclass may overwrite it, as the
            // anonymous ProductItem and AlbumItem overrides do.
            entry.setTag(model);
            fillEntry(entry, model);
        }
        return entry;
    }

    protected abstract void fillEntry(ItemEntry entry, T model);

}
