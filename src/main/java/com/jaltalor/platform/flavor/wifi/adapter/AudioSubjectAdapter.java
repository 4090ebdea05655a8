/*
 * Ordered list adapter whose rows are SubjectAudioViewHolder views, each given the same
 * AlbumDetailContract so that its play button can call togglePlayAt.
 */
package com.jaltalor.platform.flavor.wifi.adapter;

import android.content.Context;
import android.view.View;

import com.jaltalor.platform.flavor.wifi.holder.SubjectAudioViewHolder;
import com.jaltalor.platform.ui.adapter.OrderedAdapter;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;

public class AudioSubjectAdapter extends OrderedAdapter {
    private AlbumDetailContract callback;

    public AudioSubjectAdapter(Context context, AlbumDetailContract callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected BaseListAdapter.ItemFactory createItemFactory() {
        // A new holder is created on each call; the index argument is not used to pick a view
        // type.
        return new BaseListAdapter.DefaultItemFactory(){
            @Override
            public View createView(int index) {
                return new SubjectAudioViewHolder(context, callback);
            }
        };
    }
}
