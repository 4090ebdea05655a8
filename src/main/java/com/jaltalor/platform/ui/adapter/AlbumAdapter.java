/*
 * Lists AlbumItem entries by handing BaseListAdapter a factory that builds an AlbumItemView for
 * every row, whatever the view type; item storage and binding come from the base class, since
 * nothing here overrides them.
 */
package com.jaltalor.platform.ui.adapter;

import android.content.Context;
import android.view.View;

import com.jaltalor.platform.album.model2.AlbumItem;
import com.jaltalor.platform.ui.adapter.holder.AlbumItemView;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;

public class AlbumAdapter extends BaseListAdapter<AlbumItem> {

    public AlbumAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemFactory createItemFactory() {
        return new DefaultItemFactory() {
            @Override
            public View createView(int viewType) {
                return new AlbumItemView(context);
            }
        };
    }
}
