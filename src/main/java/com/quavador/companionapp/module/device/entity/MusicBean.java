/*
 * Inherits every PayBean field and adds a subTitle, which has no setter.
 */
package com.quavador.companionapp.module.device.entity;

import com.quavador.dca.entity.skill.PayBean;

/**
 * 对话记录中列表、媒体和付费卡片的一项（widget 的 content）；与 PayBean 同形，多一个副标题
 */
public class MusicBean extends PayBean {
    private String subTitle;

    public String getSubTitle() {
        return subTitle;
    }
}
