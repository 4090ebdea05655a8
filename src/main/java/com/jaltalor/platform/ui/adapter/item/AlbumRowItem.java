/*
 * Wraps an AlbumItem as view type 3; SelectableAdapter shows it as an AlbumItemView with the
 * search background and binds the wrapped album.
 */
package com.jaltalor.platform.ui.adapter.item;

import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;

public class AlbumRowItem implements ViewTypeProvider {
    public AlbumItem album;

    public AlbumRowItem(AlbumItem album) {
        this.album = album;
    }

    @Override
    public int getViewType() {
        return 3;
    }
}
