/*
 * Groups a PersonalityBean with an ordered list of PagesBean, and hasNetwork is its only derived
 * query. Both nested types implement Serializable, which Java serialization needs for this object
 * to travel inside DeviceTypeBean.
 */
package com.quavador.dca.entity.device;

import java.io.Serializable;
import java.util.List;

public class OdmConfigBean implements Serializable {
    private PersonalityBean personality;
    private List<PagesBean> pages;

    public List<PagesBean> getPages() {
        return pages;
    }

    public PersonalityBean getPersonality() {
        return personality;
    }

    /** Whether the personality names a network set-up method; the set-up screens follow the first. */
    public boolean hasNetwork() {
        // False when personality is null, when its list is null, or when the list is empty. One
        // entry is enough for true.
        return personality != null && personality.getNetwork() != null && !personality.getNetwork().isEmpty();
    }

    public void setPages(List<PagesBean> pages) {
        this.pages = pages;
    }

    public void setPersonality(PersonalityBean personality) {
        this.personality = personality;
    }

    @Override
    public String toString() {
        return "OdmConfigBean{" +
                "personality=" + personality +
                ", pages=" + pages +
                '}';
    }
}
