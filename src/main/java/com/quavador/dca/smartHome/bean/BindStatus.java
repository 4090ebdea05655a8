/*
 * Records whether a skill, named by skillId and skillVersion, is bound, as one boolean flag with
 * plain accessors and a toString for logging.
 */
package com.quavador.dca.smartHome.bean;

import java.io.Serializable;

public class BindStatus  implements Serializable {



    private String skillId;
    private String  skillVersion;

    /**
     * Defaults to false, so an object whose flag was never set reads as not bound.
     */
    private boolean  bindStatus;


    public String getSkillId() {
        return skillId;
    }

    public String getSkillVersion() {
        return skillVersion;
    }

    public boolean isBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(boolean bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setSkillVersion(String skillVersion) {
        this.skillVersion = skillVersion;
    }

    @Override
    public String toString() {
        return "BindStatus{" +
                "skillId='" + skillId + '\'' +
                ", skillVersion='" + skillVersion + '\'' +
                ", bindStatus=" + bindStatus +
                '}';
    }
}
