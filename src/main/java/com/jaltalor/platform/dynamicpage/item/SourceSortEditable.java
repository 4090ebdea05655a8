/*
 * Adds a setter to SourceSortable so callers can change an item's sort value.
 */
package com.jaltalor.platform.dynamicpage.item;

public interface SourceSortEditable extends SourceSortable {
    void setSourceSort(int sort);
}
