/*
 * Holds a skill id and version for a skill detail request, with a no-argument constructor and
 * setters to fill it.
 */
package com.quavador.dca.entity.skill;

public class SkillDetailRequest {

    private String skillId;
    /**
     * Exposed through getSkillVersion and setSkillVersion and printed as skillVersion, so the
     * field name and the accessor name differ.
     */
    private String version;

    public SkillDetailRequest() {
    }



    public String getSkillId() {
        return skillId;
    }

    public String getSkillVersion() {
        return version;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public void setSkillVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "SkillDetailRequest{" +
                "skillId='" + skillId + '\'' +
                ", skillVersion='" + version + '\'' +
                '}';
    }
}
