/*
 * Carries a skillId and skillVersion together with a list of appliance entries, each pairing an
 * applianceId with a position string. Fields are unvalidated plain values; toString prints the
 * skill fields first and then the list, whose elements print through DataBean.toString.
 */
package com.quavador.dca.smartHome.bean;

import java.io.Serializable;
import java.util.List;

public class AppliancePosResult implements Serializable {

    /**
     * Null until setData is called; toString then prints data=null.
     */
    private List<DataBean> data;

    private String skillId;
    private String skillVersion;


    public List<DataBean> getData() {
        return data;
    }

    public String getSkillId() {
        return skillId;
    }

    public String getSkillVersion() {
        return skillVersion;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setSkillVersion(String skillVersion) {
        this.skillVersion = skillVersion;
    }

    @Override
    public String toString() {
        return "AppliancePosResult{" +
                "skillId='" + skillId + '\'' +
                ", skillVersion='" + skillVersion + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Also implements Serializable, because Java serialization of the outer object writes each
     * element of the data list as well.
     */
    public static class DataBean implements Serializable {
        private String applianceId;
        private String position;

        public String getApplianceId() {
            return applianceId;
        }

        public String getPosition() {
            return position;
        }

        public void setApplianceId(String applianceId) {
            this.applianceId = applianceId;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        @Override
        public String toString() {
            // Log lines label each entry HifiDataBean rather than DataBean, so search logs for
            // that text.
            return "HifiDataBean{" +
                    "applianceId='" + applianceId + '\'' +
                    ", position='" + position + '\'' +
                    '}';
        }
    }

}
