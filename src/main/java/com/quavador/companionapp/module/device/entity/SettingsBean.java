/*
 * One repeat option row, whose name and repeat code are fixed while the check flag can change.
 */
package com.quavador.companionapp.module.device.entity;

/**
 * 闹钟重复设置的一项：名称、是否选中、重复代码（如 "W1"）和星期序号（如 "1"）
 */
public class SettingsBean {
    private String name;
    /**
     * The field is public and is also read by getIsCheck and written by setCheck, so it can be
     * changed directly. All three read and write the same field.
     */
    public boolean check;
    private String repeat;
    /**
     * Only the four-argument constructor sets it; otherwise getRepeatNumber returns null.
     */
    private String repeatNumber;

    public SettingsBean(String name, boolean check, String repeat) {
        this.name = name;
        this.check = check;
        this.repeat = repeat;
    }

    public SettingsBean(String name, boolean check, String repeat, String repeatNumber) {
        this(name, check, repeat);
        this.repeatNumber = repeatNumber;
    }

    public String getName() {
        return name;
    }

    public boolean getIsCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getRepeatNumber() {
        return repeatNumber;
    }
}
