/*
 * Holds the appliance list, where each entry has an id, a name and a position. No field has a
 * setter, so the values are filled in directly, and the getters return null until then.
 */
package com.quavador.companionapp.module.device.bean;

import java.util.List;

/**
 * 智能家居设备列表（/dcas/v1/appliances 的 result）
 */
public class Appliances {
    private List<AppliancesBean> appliances;

    public List<AppliancesBean> getAppliances() {
        return appliances;
    }

    public static class AppliancesBean {
        private String applianceId;
        private String name;
        private String position;

        public String getApplianceId() {
            return applianceId;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }
    }
}
