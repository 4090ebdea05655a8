/*
 * Top-level home configuration reply made of a code, a message and a ConfigData result. ConfigData
 * holds int switches such as authVipFree, authPaid and showXmlyCategory, the industry id, the
 * hot-word category id, the shown module list, the pay type, a WelcomeInfo with the welcome word,
 * and the list of ChannelInfo entries. The class does not extend BaseResponse, so success is
 * judged by isSuccess below.
 */
package com.jaltalor.platform.home.model;

import java.io.Serializable;
import java.util.List;

public class HomeConfigResponse implements Serializable {

    private String msg;
    private ConfigData result;
    private int code;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ConfigData getResult() {
        return result;
    }

    public boolean isSuccess() {
        // Success means code equals 10000; an absent code stays 0 and therefore reads as failure.
        return code == 10000;
    }

    public class ConfigData implements Serializable{
        private int authVipFree;
        private int authPaid;
        private int industryId;
        private int showXmlyCategory;
        private String linkHotWordsCategoryId;
        private String showModelList;//展示模块
        private int isGeneralizeApp;//是否为推广App
        private String payType;
        private WelcomeInfo osParams;

        private List<ChannelInfo> list;

        public List<ChannelInfo> getList() {
            return list;
        }

        public int getIndustryId() {
            return industryId;
        }

        public int getShowXmlyCategory() {
            return showXmlyCategory;
        }

        public String getLinkHotWordsCategoryId() {
            return linkHotWordsCategoryId;
        }

        public String getShowModelList() {
            return showModelList;
        }

        public int getIsGeneralizeApp() {
            return isGeneralizeApp;
        }

        public String getPayType() {
            return payType;
        }

        public int getAuthPaid() {
            return authPaid;
        }

        public int getAuthVipFree() {
            return authVipFree;
        }

        public WelcomeInfo getOsParams() {
            return osParams;
        }
    }

    /**
     * Static nested, unlike ConfigData, so it can be created without a HomeConfigResponse
     * instance.
     */
    public static class WelcomeInfo implements Serializable {

        private String welcomeWord;

        public String getWelcomeWord() {
            return welcomeWord;
        }
    }
}
