/*
 * Loads the albums of one category, filtered by metadata attributes, and reports each page to a
 * callback. requestMetadata sets up a FilteredAlbumPager with the category id as its query, one
 * filter per attribute and a sort dimension, then starts loading. The pager answers through
 * onAlbums or onAlbumsFailed on this object. Each delivered AlbumPage carries a runnable that
 * loads the next page on the pager, so later pages reach the same callback.
 */
package com.jaltalor.platform.sdk.category;

import com.jaltalor.platform.http.bean.response.catalog.AlbumPageResponse;
import com.jaltalor.platform.http.bean.response.catalog.MetadataResponse.MetadataAttribute;
import com.jaltalor.platform.album.presenter.FilteredAlbumPager;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.exception.JaltalorException;
import com.jaltalor.platform.sdk.impl.AlbumPage;
import com.jaltalor.platform.sdk.impl.AlbumRequest;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;

import java.util.ArrayList;
import java.util.List;

public class AlbumMetadataRequest implements FilteredAlbumPager.AlbumsCallback, XmlyRequest {
    private final SimpleSubscriptionEnable subscriptions = new SimpleSubscriptionEnable();
    private XmlyCategory.MetadataAlbumCallback albumCallback;
    private FilteredAlbumPager metadataLoader;

    public XmlyRequest requestMetadata(Category category, List<Metadata.Attributes> attributes, XmlyCategory.SortDimension sortDimension, XmlyCategory.MetadataAlbumCallback callback) {
        albumCallback = callback;
        // A new pager is created on every call and replaces the previous one in the field, while
        // the subscription holder is shared across calls.
        metadataLoader = new FilteredAlbumPager(subscriptions, null);
        metadataLoader.setListener(this);
        metadataLoader.setQuery(String.valueOf(category.getId()));
        if (!DisplayUtils.isEmpty(attributes)) {
            for (int i = 0; i < attributes.size(); i++) {
                // Each attribute is copied into a response-side MetadataAttribute and keyed by its
                // list index, so the first attribute becomes filter 0 and the second filter 1.
                metadataLoader.putFilter(i, new Converter<Metadata.Attributes, MetadataAttribute>() {
                    @Override
                    public MetadataAttribute convert(Metadata.Attributes source) {
                        MetadataAttribute attr = new MetadataAttribute();
                        attr.setAttrKey(source.getAttrKey());
                        attr.setAttrValue(source.getAttrValue());
                        return attr;
                    }
                }.convert(attributes.get(i)));
            }
        }
        // A null sort dimension falls back to 1.
        metadataLoader.setSortDimension(sortDimension == null ?1 :sortDimension.getValue());
        metadataLoader.loadAlbums();
        return this;
    }

    @Override
    public void cancel() {
        subscriptions.removeSubscription();
    }

    @Override
    public void onAlbums(AlbumPageResponse.AlbumPage pageResp) {
        ArrayList albums = PlaylistBuilder.build(new AlbumRequest.AlbumWithPayMapper(), pageResp.getAlbums());
        AlbumPage page = new AlbumPage(pageResp.getTotalCount(), pageResp.getTotalPage(), pageResp.getCurrentPage(), new Runnable() {
            @Override
            public void run() {
                // Reads the field when it runs, so after a newer requestMetadata call it pages the
                // newer query.
                metadataLoader.loadNextPage();
            }
        });
        albumCallback.onSuccess(albums, page);
    }

    @Override
    public void onAlbumsFailed(String message) {
        albumCallback.onFailure(new JaltalorException(message));
    }
}
