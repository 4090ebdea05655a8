/*
 * Adapter for a search-style list of typed items. The factory maps type 1 to a title row, type 2
 * to a track search row, type 3 to an album row with the search background, and any other type to
 * a plain View. onBindViewHolder replaces the base binding. It binds through the factory, unwraps
 * wrapper items to their album, gives ItemSelector rows the bind listener, and tags each row with
 * a SparseArray holding its position and bound item. Download state for track rows comes from
 * isCollected, which caches database answers per track id.
 */
package com.jaltalor.platform.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.jaltalor.platform.R;
import com.jaltalor.platform.downloader.DownloadManager;
import com.jaltalor.platform.ui.adapter.item.AlbumRowItem;
import com.jaltalor.platform.ui.adapter.item.RecommendAlbumItem;
import com.jaltalor.platform.ui.adapter.holder.AlbumItemView;
import com.jaltalor.platform.ui.search.item.SearchTitleItemView;
import com.jaltalor.platform.ui.search.item.TrackSearchItemView;
import com.jaltalor.platform.ui.base.adapter.ItemBindable;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.base.adapter.TypedListAdapter;
import com.jaltalor.platform.ui.base.adapter.ViewTypeProvider;
import com.jaltalor.platform.util.playback.PlaybackToken;

import java.util.HashMap;
import java.util.Map;

public class SelectableAdapter extends TypedListAdapter implements PlaybackToken {
    /**
     * Cache of download state keyed by track id alone; it is filled by isCollected and
     * markCollected.
     */
    private Map<String, Boolean> collectedStates = new HashMap<>();

    public SelectableAdapter(Context context) {
        super(context);
    }

    @Override
    protected ItemFactory createItemFactory() {
        return new DefaultItemFactory() {
            @Override
            public View createView(int viewType) {
                switch (viewType) {
                    case 1:
                        return new SearchTitleItemView(context);
                    case 2:
                        // Type 2 rows come from createAlbumView, which is public and non-final, so
                        // a subclass can swap in another row view.
                        return createAlbumView();
                    case 3:
                        return new AlbumItemView(context).setBackground(R.drawable.jaltalor_list_view_search_item_bg);
                    default:
                        // A bare View is not ItemBindable, so onBindViewHolder leaves it unbound,
                        // and its tag holds only the position.
                        return new View(context);
                }
            }
        };
    }

    @NonNull
    public View createAlbumView() {
        return new TrackSearchItemView(context);
    }

    /**
     * super is not called, so this method does all the binding: factory binding first, then item
     * binding, then listener and tag.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        itemFactory.bindViewHolder(holder, position);
        ViewTypeProvider item = items.get(position);
        // The tag keeps the position under key 1 and the bound item under key 2.
        SparseArray<Object> data = new SparseArray<>(2);
        data.put(1, position);
        if (holder.itemView instanceof ItemBindable) {
            ItemBindable view = (ItemBindable) holder.itemView;
            // Type 2 items must be RecommendAlbumItem and type 3 items must be AlbumRowItem, since
            // each is cast before its album is passed on. A TextItem, which has type 1, falls to
            // the default branch and is bound as itself.
            switch (item.getViewType()) {
                case 2:
                    // The download source is attached before bind, so a TrackSearchItemView
                    // already has it when its data arrives.
                    attachDownloadedItem(holder.itemView);
                    view.bind(position, ((RecommendAlbumItem) item).album);
                    break;
                case 3:
                    view.bind(position, ((AlbumRowItem) item).album);
                    break;
                default:
                    view.bind(position, item);
                    break;
            }
            // Key 2 is set only for bindable views, so a reader of the tag must allow it to be
            // missing.
            data.put(2, item);
        }
        // Only ItemSelector rows get the listener, and only while one is set; other rows keep no
        // listener from this adapter.
        if (bindListener != null && holder.itemView instanceof ItemSelector) {
            ((ItemSelector) holder.itemView).bindItem(bindListener, position);
        }
        // A fresh tag replaces the previous one on every bind, so the tag always matches the
        // latest position.
        holder.itemView.setTag(data);
    }

    public void attachDownloadedItem(View view) {
        if (view instanceof TrackSearchItemView) {
            ((TrackSearchItemView) view).setDownloadedItem(this);
        }
    }

    public void addItem(int position, ViewTypeProvider item) {
        // Only inserts into the backing list at the given index; no change is signalled here, so
        // the caller must notify the RecyclerView.
        items.add(position, item);
    }

    /**
     * On a miss it queries the download database once and caches the answer, so later calls for
     * the same track id return the cached value until markCollected overwrites it.
     */
    public boolean isCollected(String albumId, String trackId) {
        Boolean collected = collectedStates.get(trackId);
        if (collected == null) {
            collected = DownloadManager.getInstance().getDbController().isTrackDownloaded(albumId, trackId);
            collectedStates.put(trackId, collected);
        }
        return collected;
    }

    public void markCollected(String trackId) {
        collectedStates.put(trackId, true);
    }
}
