/*
 * Holds a request that pairs a group, an iotSkillId and a productId with a list of skill id and
 * version pairs. Every field is set and read through plain setters and getters with no checks, so
 * any field stays null until it is set.
 */
package com.quavador.dca.smartHome.bean;

import java.util.List;

public class ApplianceAliasSyncRequest {

    /**
     * group
     */
    private String group;
    /**
     * iotSkillId
     */
    private String iotSkillId;
    /**
     * productId
     */
    private String productId;

    /**
     * Each entry pairs one skillId with one skillVersion; the setter keeps the caller's list
     * reference, so later changes to that list show up here.
     */
    private List<SkillListBean> skillList;


    public String getGroup() {
        return group;
    }

    public String getIotSkillId() {
        return iotSkillId;
    }

    public String getProductId() {
        return productId;
    }

    public List<SkillListBean> getSkillList() {
        return skillList;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setIotSkillId(String iotSkillId) {
        this.iotSkillId = iotSkillId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSkillList(List<SkillListBean> skillList) {
        this.skillList = skillList;
    }

    /**
     * Static nested type, so entries can be built without an outer request instance.
     */
    public static class SkillListBean {
        /**
         * skillId
         */
        private String skillId;
        /**
         * skillVersion
         */
        private String skillVersion;

        public String getSkillId() {
            return skillId;
        }

        public String getSkillVersion() {
            return skillVersion;
        }

        public void setSkillId(String skillId) {
            this.skillId = skillId;
        }

        public void setSkillVersion(String skillVersion) {
            this.skillVersion = skillVersion;
        }
    }
}
