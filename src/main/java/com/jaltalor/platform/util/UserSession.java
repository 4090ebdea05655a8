/*
 * Holds server-supplied display and permission settings in memory and mirrors them into the
 * JaltalorTemporaryProperty preferences file. The constructor restores the last saved values, update
 * replaces all of them at once and saves them, and the getters read the in-memory copy. ModelIdSet
 * turns a '|' separated id string into a set that the hasTypeN checks query.
 */
package com.jaltalor.platform.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaltalor.platform.user.UserCache;

import java.util.HashSet;
import java.util.Set;

public class UserSession {

    private static UserSession instance;

    /**
     * A private preferences file that survives restarts, so values from the last update are
     * available before a new one arrives.
     */
    private final SharedPreferences prefs;
    private boolean showXmlyCategory = false;
    private int industryId = 0;
    private int hotWordCategoryId = 0;
    private ModelIdSet showModelList;
    private ModelIdSet mainShowModelList;
    private int isGeneralizeApp;
    private String payType;
    private int authPaid;
    private int authVipFree;
    private String osWelcomeWord;

    /**
     * When nothing was saved, flags and ids are 0 or false, payType is "1,2,3", the welcome word
     * is empty and both model sets are empty.
     */
    private UserSession(Context context) {
        prefs = context.getSharedPreferences("JaltalorTemporaryProperty", Context.MODE_PRIVATE);
        //从缓存加载数据
        this.showXmlyCategory = this.prefs.getBoolean("showXmlyCategory", false);
        this.industryId = this.prefs.getInt("industryId", 0);
        this.hotWordCategoryId = this.prefs.getInt("hotWordCategoryId", 0);
        String showModelList = this.prefs.getString("showModelList", "");
        String mainShowModeList = this.prefs.getString("mainShowModeList", "");
        this.showModelList = new ModelIdSet(showModelList);
        this.isGeneralizeApp = this.prefs.getInt("isGeneralizeApp", 0);
        this.payType = this.prefs.getString("payType", "1,2,3");
        this.authPaid = this.prefs.getInt("authPaid", 0);
        this.authVipFree = this.prefs.getInt("authVipFree", 0);
        this.osWelcomeWord = this.prefs.getString("osWelcomeWord", "");
        this.mainShowModelList = new ModelIdSet(mainShowModeList);
    }

    /**
     * Fields change in memory first, so getters see the new values at once. apply then writes them
     * to disk asynchronously. The two model strings are stored raw and parsed again on the next
     * start.
     */
    public void update(boolean showXmlyCategory, int industryId, int hotWordCategoryId, String showModelList,
                       int isGeneralizeApp, String payType, int authPaid, int authVipFree, String osWelcomeWord, String mainShowModeList) {
        this.showXmlyCategory = showXmlyCategory;
        this.industryId = industryId;
        this.hotWordCategoryId = hotWordCategoryId;
        this.showModelList = new ModelIdSet(showModelList);
        this.isGeneralizeApp = isGeneralizeApp;
        this.payType = payType;
        this.authPaid = authPaid;
        this.authVipFree = authVipFree;
        this.mainShowModelList = new ModelIdSet(mainShowModeList);
        this.osWelcomeWord = osWelcomeWord;

        // These keys must match the ones read in the constructor, including the spelling
        // mainShowModeList.
        prefs.edit().putBoolean("showXmlyCategory", showXmlyCategory)
                .putInt("industryId", industryId)
                .putInt("hotWordCategoryId", hotWordCategoryId)
                .putString("showModelList", showModelList)
                .putString("mainShowModeList", mainShowModeList)
                .putInt("isGeneralizeApp", isGeneralizeApp)
                .putString("payType", payType)
                .putInt("authPaid", authPaid)
                .putInt("authVipFree", authVipFree)
                .putString("osWelcomeWord", osWelcomeWord)
                .apply();
    }


    public int getIndustryId() {
        return industryId;
    }

    public int getHotWordCategoryId() {
        return hotWordCategoryId;
    }

    public String getOsWelcomeWord() {
        return osWelcomeWord;
    }

    public boolean isSpecialIndustry() {
        // Compares with the fixed industry id 16.
        return this.getIndustryId() == 16;
    }

    /**
     * Only the value 1 counts as true; every other number, including the default 0, is false.
     */
    public boolean isAuthPaid() {
        return authPaid == 1;
    }

    // 是否是VIP免费
    public boolean isAuthVipFree() {
        return authVipFree == 1;
    }

    // 是否展示VIP（VIP免费授权时）
    public boolean isSupportVipShow() {
        return isAuthVipFree();
    }

    public boolean isLoggedIn() {
        return UserCache.getAccessTokenString() != null;
    }

    /**
     * Lazily created and not synchronized. It keeps the application context, so the preferences
     * are not tied to any activity.
     */
    public static UserSession getInstance(Context context) {
        if (instance == null) {
            instance = new UserSession(context.getApplicationContext());
        }
        return instance;
    }

    public ModelIdSet getMainShowModelList() {
        return mainShowModelList;
    }

    /**
     * 频道页头部各区块是否显示（HeaderViewBuilder.buildHeaders 读取）
     */
    public interface Config {
        boolean isShowSearch();

        boolean isShowBanner();

        boolean isShowVip();

        boolean isShowNavigation();

        boolean isShowMyFm();

        boolean isShowKnowledge();
    }

    /**
     * 频道页用到的用户状态（ChannelPagePresenter 读取）
     */
    public interface UserState {
        boolean isVip();
    }

    /**
     * 主频道展示模块决定的标题栏状态：1 用户头像，2 宝贝模式（搜索栏），3 宝贝资料（语音入口）
     */
    public static class Status extends ModelIdSet {
        public Status(String modelIdListStr) {
            super(modelIdListStr);
        }

        public boolean isEnabled() {
            return hasType1();
        }

        public boolean isBaby() {
            return hasType2();
        }

        public boolean hasBabyInfo() {
            return hasType3();
        }
    }

    // Set of non-zero type ids parsed from a '|' separated string
    public static class ModelIdSet {
        private final Set<Integer> typeIds = new HashSet<>();

        /**
         * Null or empty input gives an empty set. Each token between '|' is trimmed before
         * parsing, so " 2 | 7" yields "2" and "7". Tokens that DisplayUtils.parseInt turns into 0
         * are dropped, and duplicates collapse in the set.
         */
        public ModelIdSet(String modelIdListStr) {
            if (!TextUtils.isEmpty(modelIdListStr)) {
                String[] ids = modelIdListStr.split("\\|");
                for (String modelId : ids) {
                    int id = DisplayUtils.parseInt(modelId.trim());
                    if (id != 0) {
                        typeIds.add(id);
                    }
                }
            }
        }

        /**
         * Each hasTypeN method checks the parsed set for the literal id N.
         */
        public boolean hasType1() {
            return typeIds.contains(1);
        }

        public boolean hasType2() {
            return typeIds.contains(2);
        }

        public boolean hasType3() {
            return typeIds.contains(3);
        }

        public boolean hasType4() {
            return typeIds.contains(4);
        }

        public boolean hasType5() {
            return typeIds.contains(5);
        }

        public boolean hasType6() {
            return typeIds.contains(6);
        }

        public boolean hasType7() {
            return typeIds.contains(7);
        }

        public boolean hasType8() {
            return typeIds.contains(8);
        }

        public boolean hasType9() {
            return typeIds.contains(9);
        }

        public boolean hasType10() {
            return typeIds.contains(10);
        }

        public boolean hasType11() {
            return typeIds.contains(11);
        }

        public boolean hasType12() {
            return typeIds.contains(12);
        }

        public boolean hasType13() {
            return typeIds.contains(13);
        }

        public boolean hasType14() {
            return typeIds.contains(14);
        }
    }
}
