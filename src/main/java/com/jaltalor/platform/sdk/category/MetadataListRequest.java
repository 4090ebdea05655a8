/*
 * Loads the metadata list of a category and turns it into client Metadata trees for a callback.
 * The loader is created once and reused. Its callback reads currentCallback, so results go to the
 * callback passed most recently. The two converters call each other: metadataConverter copies
 * kind, display name and attributes, and attributesConverter copies each attribute and recurses
 * into its child metadata, so nesting is converted to any depth.
 */
package com.jaltalor.platform.sdk.category;

import com.jaltalor.platform.http.bean.response.catalog.MetadataResponse;
import com.jaltalor.platform.http.bean.response.catalog.MetadataResponse.MetadataAttribute;
import com.jaltalor.platform.presenter.MetadataCallback;
import com.jaltalor.platform.presenter.MetadataLoader;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.exception.JaltalorException;
import com.jaltalor.platform.util.Converter;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.PlaylistBuilder;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;

import java.util.ArrayList;
import java.util.List;

/**
 * 元数据列表加载器
 */

public class MetadataListRequest implements XmlyRequest {
    private MetadataLoader loader;
    private XmlyCategory.MetadataListCallback currentCallback;
    private final SimpleSubscriptionEnable subscriptions = new SimpleSubscriptionEnable();

    public XmlyRequest requestMetadataList(Category category, final XmlyCategory.MetadataListCallback callback) {
        currentCallback = callback;
        if (loader == null) {
            loader = new MetadataLoader(subscriptions, new MetadataCallback() {
                @Override
                public void onLoaded(List<MetadataResponse.Metadata> metadataList) {
                    ArrayList<Metadata> clientMetadataList = PlaylistBuilder.build(metadataConverter, metadataList);
                    currentCallback.onSuccess(clientMetadataList);
                }

                @Override
                public void onFailed(String errorMessage) {
                    currentCallback.onFailure(new JaltalorException(errorMessage));
                }
            });
        }
        loader.loadMetadata(String.valueOf(category.getId()));
        return this;
    }

    /**
     * metadataConverter refers to attributesConverter only when convert runs, after construction
     * has set both fields, so the order of the field declarations does not matter.
     */
    private Converter<MetadataResponse.Metadata, Metadata> metadataConverter = new Converter<MetadataResponse.Metadata, Metadata>() {
        @Override
        public Metadata convert(MetadataResponse.Metadata source) {
            Metadata metadata = new Metadata();
            metadata.setKind(source.getKind());
            metadata.setDisplayName(source.getDisplayName());
            // Attributes are set only when the source has some; otherwise the client object keeps
            // its default attributes value.
            if (!DisplayUtils.isEmpty(source.getAttributes())) {
                List<Metadata.Attributes> clientAttrs = PlaylistBuilder.build(attributesConverter, source.getAttributes());
                metadata.setAttributes(clientAttrs);
            }
            return metadata;
        }
    };

    private Converter<MetadataAttribute, Metadata.Attributes> attributesConverter = new Converter<MetadataAttribute, Metadata.Attributes>() {
        @Override
        public Metadata.Attributes convert(MetadataAttribute source) {
            Metadata.Attributes attrs = new Metadata.Attributes();
            attrs.setAttrKey(source.getAttrKey());
            attrs.setAttrValue(source.getAttrValue());
            attrs.setDisplayName(source.getDisplayName());
            // Recursion stops at attributes with no child metadata, which keep their default
            // children value. The depth of conversion follows the nesting of the response.
            if (!DisplayUtils.isEmpty(source.getChildMetadatas())) {
                List<Metadata> children = PlaylistBuilder.build(metadataConverter, source.getChildMetadatas());
                attrs.setChildMetadatas(children);
            }
            return attrs;
        }
    };

    @Override
    public void cancel() {
        // Clears the holder that the reused loader registers its loads in.
        subscriptions.removeSubscription();
    }
}
