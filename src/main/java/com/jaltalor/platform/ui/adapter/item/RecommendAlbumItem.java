/*
 * Wraps a NewsItem as view type 2; SelectableAdapter shows it as a track search row and binds the
 * wrapped item after attaching download state.
 */
package com.jaltalor.platform.ui.adapter.item;

import com.jaltalor.platform.playurl.NewsItem;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;

public class RecommendAlbumItem implements ViewTypeProvider {
    public NewsItem album;

    public RecommendAlbumItem(NewsItem album) {
        this.album = album;
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
