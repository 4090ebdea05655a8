package com.jaltalor.platform.sdk.category;

import com.jaltalor.platform.http.bean.response.catalog.MetadataResponse.Metadata2;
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
                public void onLoaded(List<Metadata2> presenters) {
                    ArrayList<Metadata> clientMetadataList = PlaylistBuilder.build(metadataConverter, presenters);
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

    private Converter<Metadata2, Metadata> metadataConverter = new Converter<Metadata2, Metadata>() {
        @Override
        public Metadata convert(Metadata2 presenter) {
            Metadata metadata = new Metadata();
            metadata.setKind(presenter.getKind());
            metadata.setDisplayName(presenter.getDisplayName());
            if (!DisplayUtils.isEmpty(presenter.getAttributes())) {
                List<Metadata.Attributes> clientAttrs = PlaylistBuilder.build(attributesConverter, presenter.getAttributes());
                metadata.setAttributes(clientAttrs);
            }
            return metadata;
        }
    };

    private Converter<MetadataAttribute, Metadata.Attributes> attributesConverter = new Converter<MetadataAttribute, Metadata.Attributes>() {
        @Override
        public Metadata.Attributes convert(MetadataAttribute presenter) {
            Metadata.Attributes attrs = new Metadata.Attributes();
            attrs.setAttrKey(presenter.getAttrKey());
            attrs.setAttrValue(presenter.getAttrValue());
            attrs.setDisplayName(presenter.getDisplayName());
            if (!DisplayUtils.isEmpty(presenter.getChildMetadatas())) {
                List<Metadata> children = PlaylistBuilder.build(metadataConverter, presenter.getChildMetadatas());
                attrs.setChildMetadatas(children);
            }
            return attrs;
        }
    };

    @Override
    public void cancel() {
        subscriptions.removeSubscription();
    }
}
