/*
 * Serializable settings entry holding an icon string and a name string, with only the implicit
 * constructor.
 */
package com.quavador.dca.entity.device;

import java.io.Serializable;

public class SettingsBean implements Serializable {

    private String icon;
    private String name;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
