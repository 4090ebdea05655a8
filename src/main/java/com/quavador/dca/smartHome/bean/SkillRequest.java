/*
 * Names one skill by its skillId and skillVersion strings, both null until set.
 */
package com.quavador.dca.smartHome.bean;

import java.io.Serializable;

public class SkillRequest implements Serializable {

    private String  skillId;

    private String skillVersion;

    public String getSkillId() {
        return this.skillId;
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

    @Override
    public String toString() {
        // Null fields print as the word null inside the quotes, e.g. skillId='null'.
        return "SkillRequest{" +
                "skillId='" + skillId + '\'' +
                ", skillVersion='" + skillVersion + '\'' +
                '}';
    }
}
