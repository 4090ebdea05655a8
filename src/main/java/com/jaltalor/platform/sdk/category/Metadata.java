/*
 * Describes a category's filter options as a tree. A Metadata group has a kind, a display name and
 * a list of Attributes, and each Attributes entry may hold child Metadata groups, so filters can
 * nest to any depth. Both classes are plain serializable values with getters and setters, and
 * their lists stay null until set.
 */
package com.jaltalor.platform.sdk.category;

import com.jaltalor.platform.common.utils.NotProguard;

import java.io.Serializable;
import java.util.List;

/**
 * 分类的一组筛选条件
 */
@NotProguard
public class Metadata implements Serializable {
    private String kind;
    private String displayName;
    private List<Attributes> attributes;

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<Attributes> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Attributes> attributes) {
        this.attributes = attributes;
    }

    /**
     * 一个筛选条件，可带下级条件
     */
    public static class Attributes implements Serializable {
        /**
         * Numeric key for this option, stored separately from the string attrValue.
         */
        private int attrKey;
        private String attrValue;
        private String displayName;
        /**
         * Next level of filter groups under this option; null when none were set, so code walking
         * the tree must check before going deeper.
         */
        private List<Metadata> childMetadatas;

        public int getAttrKey() {
            return attrKey;
        }

        public void setAttrKey(int attrKey) {
            this.attrKey = attrKey;
        }

        public String getAttrValue() {
            return attrValue;
        }

        public void setAttrValue(String attrValue) {
            this.attrValue = attrValue;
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

        public void setChildMetadatas(List<Metadata> childMetadatas) {
            this.childMetadatas = childMetadatas;
        }
    }
}
