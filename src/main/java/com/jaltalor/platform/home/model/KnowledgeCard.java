/*
 * Holds a knowledge card with an id, a title, an image and a list of KnowledgeAudio entries. Each
 * audio has a title, a direct audio URL and a separate more link described by type, value,
 * supplier id and origin id; all of these are strings, including the link type. Its Identifiable
 * key is linkOriginId, not moreLinkOriginId.
 */
package com.jaltalor.platform.home.model;

import com.jaltalor.platform.media.info.Identifiable;

import java.util.List;

public class KnowledgeCard {

    private String id;
    private String title;
    private String imgPath;
    private List<KnowledgeAudio> apiKnowledgeCardAudios;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgPath() {
        return imgPath;
    }

    public List<KnowledgeAudio> getApiKnowledgeCardAudios() {
        return apiKnowledgeCardAudios;
    }

    /**
     * Non-static inner class, so every audio entry holds a reference to its KnowledgeCard.
     */
    public class KnowledgeAudio implements Identifiable {

        private String id;
        private String title;
        private String linkAudioUrl;
        private String moreLinkType;
        private String moreLinkValue;
        private String moreLinkSupplierId;
        private String moreLinkOriginId;
        /**
         * Read only through getKey; it has no getter of its own.
         */
        private String linkOriginId;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLinkAudioUrl() {
            return linkAudioUrl;
        }

        public String getMoreLinkType() {
            return moreLinkType;
        }

        public String getMoreLinkValue() {
            return moreLinkValue;
        }

        public String getMoreLinkSupplierId() {
            return moreLinkSupplierId;
        }

        public String getMoreLinkOriginId() {
            return moreLinkOriginId;
        }

        @Override
        public String getKey() {
            return linkOriginId;
        }
    }
}
