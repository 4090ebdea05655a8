/*
 * Stores product setup settings: two text strings and a nested ScopeBean of 24 boolean flags, each
 * with plain getters and setters and no checks. Both classes implement Serializable, and ScopeBean
 * is static, so a whole config, flags included, can go through Java object serialization as one
 * object graph. ProductConfig's toString calls ScopeBean's toString, so one call prints every
 * stored value.
 */
package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class's members. Adding,
 * removing or renaming a field changes that value, and streams written before the change then fail
 * to read with InvalidClassException.
 */
public class ProductConfig implements Serializable {

    /**
     * Field and accessor names keep their underscores, as in getWifisetup_title. A mapper that
     * matches on field or bean property names reads these exact spellings, and renaming either
     * changes the name it looks for.
     */
    private String wifisetup_title;
    /**
     * scope stays null until setScope is called, and getScope then returns null, so code that
     * reads flags through it must check for null first.
     */
    private ScopeBean scope;
    private String wifisetup_subtitle;

    public String getWifisetup_title() {
        return wifisetup_title;
    }

    public void setWifisetup_title(String wifisetup_title) {
        this.wifisetup_title = wifisetup_title;
    }

    /**
     * Returns the held ScopeBean itself rather than a copy, so setting a flag on the result also
     * changes this config.
     */
    public ScopeBean getScope() {
        return scope;
    }

    public void setScope(ScopeBean scope) {
        this.scope = scope;
    }

    public String getWifisetup_subtitle() {
        return wifisetup_subtitle;
    }

    public void setWifisetup_subtitle(String wifisetup_subtitle) {
        this.wifisetup_subtitle = wifisetup_subtitle;
    }

    /**
     * String values are wrapped in single quotes, and a null one prints as null inside them. For
     * example, a title of "Setup" with no scope and no subtitle gives
     * ProductConfig{wifisetup_title='Setup', scope=null, wifisetup_subtitle='null'}.
     */
    @Override
    public String toString() {
        return "ProductConfig{" +
                "wifisetup_title='" + wifisetup_title + '\'' +
                ", scope=" + scope +
                ", wifisetup_subtitle='" + wifisetup_subtitle + '\'' +
                '}';
    }

    /**
     * Declared static, so it can be built without a ProductConfig instance and holds no hidden
     * reference to one; a non-static inner class would pull its outer object into serialization.
     * It must stay Serializable because ProductConfig stores it in a field, and a non-serializable
     * value there makes writing a ProductConfig throw NotSerializableException.
     */
    public static class ScopeBean implements Serializable {

        /**
         * All 24 flags are primitive booleans, so a new ScopeBean has every flag false and none
         * can be null. An unset flag and a flag set to false therefore look the same.
         */
        private boolean setting_reset;
        private boolean setting_unbind;
        private boolean dev_im;
        private boolean bind_wifiap;
        private boolean dev_contact_chat;
        private boolean dev_custom_command;
        private boolean bind_sound;
        private boolean res_book;
        private boolean dev_talklog;
        private boolean dev_contact_video;
        private boolean dev_custom_qa;
        private boolean res_fm;
        private boolean setting_wifi_rest;
        private boolean dev_family_list;
        private boolean bind_scan;
        private boolean setting_ble;
        private boolean dev_contact_voice;
        private boolean setting_sound;
        private boolean dev_clock;
        private boolean setting_dev_name;
        private boolean dev_remind;
        private boolean bind_ble;
        private boolean res_children;
        /**
         * device_info is the only flag whose name lacks a bind_, dev_, res_ or setting_ prefix.
         * Its accessors follow that spelling exactly.
         */
        private boolean device_info;

        /**
         * Getters use the is prefix because the fields are boolean. With the underscore kept, the
         * bean property name derived from isSetting_reset is setting_reset, which matches the
         * field.
         */
        public boolean isSetting_reset() {
            return setting_reset;
        }

        public void setSetting_reset(boolean setting_reset) {
            this.setting_reset = setting_reset;
        }

        public boolean isSetting_unbind() {
            return setting_unbind;
        }

        /**
         * Each setter only assigns its own field and no flag depends on another, so
         * setSetting_unbind(true), for example, leaves setting_reset unchanged.
         */
        public void setSetting_unbind(boolean setting_unbind) {
            this.setting_unbind = setting_unbind;
        }

        public boolean isDev_im() {
            return dev_im;
        }

        public void setDev_im(boolean dev_im) {
            this.dev_im = dev_im;
        }

        public boolean isBind_wifiap() {
            return bind_wifiap;
        }

        public void setBind_wifiap(boolean bind_wifiap) {
            this.bind_wifiap = bind_wifiap;
        }

        public boolean isDev_contact_chat() {
            return dev_contact_chat;
        }

        public void setDev_contact_chat(boolean dev_contact_chat) {
            this.dev_contact_chat = dev_contact_chat;
        }

        public boolean isDev_custom_command() {
            return dev_custom_command;
        }

        public void setDev_custom_command(boolean dev_custom_command) {
            this.dev_custom_command = dev_custom_command;
        }

        public boolean isBind_sound() {
            return bind_sound;
        }

        public void setBind_sound(boolean bind_sound) {
            this.bind_sound = bind_sound;
        }

        public boolean isRes_book() {
            return res_book;
        }

        public void setRes_book(boolean res_book) {
            this.res_book = res_book;
        }

        public boolean isDev_talklog() {
            return dev_talklog;
        }

        public void setDev_talklog(boolean dev_talklog) {
            this.dev_talklog = dev_talklog;
        }

        public boolean isDev_contact_video() {
            return dev_contact_video;
        }

        public void setDev_contact_video(boolean dev_contact_video) {
            this.dev_contact_video = dev_contact_video;
        }

        public boolean isDev_custom_qa() {
            return dev_custom_qa;
        }

        public void setDev_custom_qa(boolean dev_custom_qa) {
            this.dev_custom_qa = dev_custom_qa;
        }

        public boolean isRes_fm() {
            return res_fm;
        }

        public void setRes_fm(boolean res_fm) {
            this.res_fm = res_fm;
        }

        public boolean isSetting_wifi_rest() {
            return setting_wifi_rest;
        }

        public void setSetting_wifi_rest(boolean setting_wifi_rest) {
            this.setting_wifi_rest = setting_wifi_rest;
        }

        public boolean isDev_family_list() {
            return dev_family_list;
        }

        public void setDev_family_list(boolean dev_family_list) {
            this.dev_family_list = dev_family_list;
        }

        public boolean isBind_scan() {
            return bind_scan;
        }

        public void setBind_scan(boolean bind_scan) {
            this.bind_scan = bind_scan;
        }

        public boolean isSetting_ble() {
            return setting_ble;
        }

        public void setSetting_ble(boolean setting_ble) {
            this.setting_ble = setting_ble;
        }

        public boolean isDev_contact_voice() {
            return dev_contact_voice;
        }

        public void setDev_contact_voice(boolean dev_contact_voice) {
            this.dev_contact_voice = dev_contact_voice;
        }

        public boolean isSetting_sound() {
            return setting_sound;
        }

        public void setSetting_sound(boolean setting_sound) {
            this.setting_sound = setting_sound;
        }

        public boolean isDev_clock() {
            return dev_clock;
        }

        public void setDev_clock(boolean dev_clock) {
            this.dev_clock = dev_clock;
        }

        public boolean isSetting_dev_name() {
            return setting_dev_name;
        }

        public void setSetting_dev_name(boolean setting_dev_name) {
            this.setting_dev_name = setting_dev_name;
        }

        public boolean isDev_remind() {
            return dev_remind;
        }

        public void setDev_remind(boolean dev_remind) {
            this.dev_remind = dev_remind;
        }

        public boolean isBind_ble() {
            return bind_ble;
        }

        public void setBind_ble(boolean bind_ble) {
            this.bind_ble = bind_ble;
        }

        public boolean isRes_children() {
            return res_children;
        }

        public void setRes_children(boolean res_children) {
            this.res_children = res_children;
        }

        public boolean isDevice_info() {
            return device_info;
        }

        public void setDevice_info(boolean device_info) {
            this.device_info = device_info;
        }

        /**
         * Lists all 24 flags in declaration order as name=true or name=false. A fresh ScopeBean on
         * which only setBind_ble(true) was called prints bind_ble=true and the other 23 flags as
         * false.
         */
        @Override
        public String toString() {
            return "ScopeBean{" +
                    "setting_reset=" + setting_reset +
                    ", setting_unbind=" + setting_unbind +
                    ", dev_im=" + dev_im +
                    ", bind_wifiap=" + bind_wifiap +
                    ", dev_contact_chat=" + dev_contact_chat +
                    ", dev_custom_command=" + dev_custom_command +
                    ", bind_sound=" + bind_sound +
                    ", res_book=" + res_book +
                    ", dev_talklog=" + dev_talklog +
                    ", dev_contact_video=" + dev_contact_video +
                    ", dev_custom_qa=" + dev_custom_qa +
                    ", res_fm=" + res_fm +
                    ", setting_wifi_rest=" + setting_wifi_rest +
                    ", dev_family_list=" + dev_family_list +
                    ", bind_scan=" + bind_scan +
                    ", setting_ble=" + setting_ble +
                    ", dev_contact_voice=" + dev_contact_voice +
                    ", setting_sound=" + setting_sound +
                    ", dev_clock=" + dev_clock +
                    ", setting_dev_name=" + setting_dev_name +
                    ", dev_remind=" + dev_remind +
                    ", bind_ble=" + bind_ble +
                    ", res_children=" + res_children +
                    ", device_info=" + device_info +
                    '}';
        }
    }
}
