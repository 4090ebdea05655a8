/*
 * Models catalog metadata as a recursive tree. Each Metadata has a kind, a display name and a list
 * of MetadataAttribute entries. Each attribute can hold its own list of child Metadata, so the
 * tree can nest to any depth. Gson maps the snake_case keys through SerializedName.
 */
package com.jaltalor.platform.http.bean.response.catalog;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Metadata
 *
 */
public class MetadataResponse {

    public class Metadata implements Serializable {
        private String kind;
        @SerializedName(value = "display_name")
        private String displayName;
        private List<MetadataAttribute> attributes;

        public String getKind() {
            return kind;
        }

        public List<MetadataAttribute> getAttributes() {
            return attributes;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    /**
     * Declared static so it can be built directly. Its setters let callers edit attrKey,
     * displayName and attrValue. childMetadatas has no setter, so on a hand-built instance it
     * stays null.
     */
    public static class MetadataAttribute implements Serializable {

        @SerializedName(value = "attr_key")
        private int attrKey;
        @SerializedName(value = "display_name")
        private String displayName;
        @SerializedName(value = "child_metadatas")
        private List<Metadata> childMetadatas;
        @SerializedName(value = "attr_value")
        private String attrValue;

        public int getAttrKey() {
            return attrKey;
        }

        public void setAttrKey(int attrKey) {
            this.attrKey = attrKey;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public List<Metadata> getChildMetadatas() {
            return childMetadatas;
        }

        public String getAttrValue() {
            return attrValue;
        }

        public void setAttrValue(String attrValue) {
            this.attrValue = attrValue;
        }
    }

}
