/*
 * Lists the kinds of web page the fragments can load, each with a Chinese display label fixed when
 * the constant is created.
 */
package com.quavador.dca.web;

public enum WebType {
    /**
     * 智能家居认证
     */
    SMARTHOME("智能家居"),
    /**
     * 智能家居设备列表
     */
    SMARTHOME_DEVICE_LIST("智能家居设备列表"),
    /**
     * 对话日志
     */
    DIALOG_MESSGAE("对话日志"),

    /**
     * 创建自定义问答
     */
    CUSTOM_QA_CREATE("创建自定义问答"),

    /**
     * 自定义问答
     */
    CUSTOM_QA("自定义问答"),

    /**
     * 技能中心
     */
    SKILL_CENTER("技能中心"),

    /**
     * 搜索页
     */
    SKILL_SEARCH("搜索技能结果页"),

    /**
     * 内置技能库
     */
    PRODUCT_SKILL("产品内置技能"),

    /**
     * 技能商店
     */
    SKILL_STORE("技能商店"),

    /**
     * 智能家居技能真机测试
     */
    SKILL_TEST("智能家居真机测试");


    /**
     * Display label; getName returns it, not the constant's own name.
     */
    private String label;

    private WebType(String label) {
        this.label = label;
    }

    public String getName() {
        return label;
    }

    /**
     * Formats the value as WebType{name='label'}, using the label instead of the constant name.
     */
    @Override
    public String toString() {
        return "WebType{" +
                "name='" + label + '\'' +
                '}';
    }
}
