/*
 * Keeps the single skin package that the whole process reads, in a private static instance.
 * getSkinPackage creates the default package on first use, setSkinPackage swaps in another, and
 * getColorById maps fixed numeric ids to fields of whichever package is current, so a swap shows
 * up on the next lookup.
 */
package com.jaltalor.platform.ui.skin;

import com.jaltalor.platform.R;

public class SkinManager {

    /**
     * Built when the class loads; only its skinPackage field starts empty and is filled on demand.
     */
    private static final SkinManager instance = new SkinManager();
    private SkinPackage skinPackage;

    /**
     * Also rebuilds the defaults after setSkinPackage(null), so callers never get null back.
     */
    public static SkinPackage getSkinPackage() {
        if (instance.skinPackage == null) {
            instance.skinPackage = createDefaultSkinPackage();
        }
        return instance.skinPackage;
    }

    /**
     * Builds a new package on every call, which lets createSkinPackage hand out separate objects.
     */
    static SkinPackage createDefaultSkinPackage() {
        SkinPackage skinPackage = new SkinPackage();
        skinPackage.homePageBg = 0xFFFFFFFF;              // = FFFFFF
        skinPackage.homeNavBg = 0xFFFFFFFF;               // = FFFFFF
        skinPackage.homeNavTitle = 0xFF666666;            // = 666666
        skinPackage.homeSearchHint = 0x00000000;          // = NULL
        skinPackage.homeSearchBg = 0x00000000;            // = NULL
        skinPackage.homeBabyNameText = 0xFF333333;        // = 333333
        skinPackage.homeBabyAgeText = 0xFFAAAAAA;         // = AAAAAA
        skinPackage.homeBabyFuncTitle = 0xFF666666;       // = 666666
        skinPackage.homeBabyBg = 0xFFFFFFFF;              // = FFFFFF
        // Alpha 0x57 is 87 of 255, about 34 percent, applied to the color in the low three bytes.
        skinPackage.homeBabyBgShadow = 0x57FFC7AA;        // = FFC7AA |34%|
        skinPackage.homeKnowCardText = 0xFF666666;        // = 666666
        skinPackage.homeKnowCardSelectedText = 0xFFFD703F;// = FD703F
        skinPackage.homeKnowCardBg = 0xFFFFFFFF;          // = FFFFFF
        skinPackage.homeKnowCardBgShadow = 0x57FFC7AA;    // = FFC7AA |34%|
        // A drawable resource id rather than a color.
        skinPackage.homeTitleImage = R.mipmap.jaltalor_ic_main_page_title_left;
        skinPackage.homeTitleText = 0xFF333333;           // = 333333
        skinPackage.homeTitleMore = 0xFF999999;           // = 999999
        skinPackage.homeCardTitle = 0xFF333333;           // = 333333
        skinPackage.homeCardDesc = 0xFF999999;            // = 999999
        // Alpha 0xB3 is 179 of 255, about 70 percent.
        skinPackage.homeCardShadow = 0xB3FFC7AA;          // = FFC7AA |70%|
        skinPackage.homeTabNormal = 0xFF8A8A8A;           // = 8A8A8A
        skinPackage.homeTabSelected = 0xFFFD703F;         // = HomeKnowCardSelectedText
        skinPackage.homeCategoryTagText = 0xFF666666;     // = 666666
        skinPackage.homeCategoryTagBg = 0xFFD7D7D7;       // = D7D7D7
        skinPackage.homeCategoryTagExpand = 0xFF666666;   // = 666666
        return skinPackage;
    }

    /**
     * Ids come in blocks of thousands, from 1001 up to 10003, and the last digits pick the entry;
     * any other id returns 0, which reads the same as a fully transparent color. Id 7001 returns a
     * drawable resource id, not a color, and each call reads the current package, so callers must
     * look up again after a swap.
     */
    public static final int getColorById(int id) {
        SkinPackage skinPackage = getSkinPackage();
        switch (id) {
            case 1001:                              return skinPackage.homePageBg;
            case 2001:                              return skinPackage.homeNavBg;
            case 3001:                              return skinPackage.homeNavTitle;
            case 4001:                              return skinPackage.homeSearchHint;
            case 4002:                              return skinPackage.homeSearchBg;
            case 5001:                              return skinPackage.homeBabyNameText;
            case 5002:                              return skinPackage.homeBabyAgeText;
            case 5003:                              return skinPackage.homeBabyFuncTitle;
            case 5004:                              return skinPackage.homeBabyBg;
            case 5005:                              return skinPackage.homeBabyBgShadow;
            case 6001:                              return skinPackage.homeKnowCardText;
            case 6002:                              return skinPackage.homeKnowCardSelectedText;
            case 6003:                              return skinPackage.homeKnowCardBg;
            case 6004:                              return skinPackage.homeKnowCardBgShadow;
            case 7001:                              return skinPackage.homeTitleImage;
            case 7002:                              return skinPackage.homeTitleText;
            case 7003:                              return skinPackage.homeTitleMore;
            case 8001:                              return skinPackage.homeCardTitle;
            case 8002:                              return skinPackage.homeCardDesc;
            case 8003:                              return skinPackage.homeCardShadow;
            case 9001:                              return skinPackage.homeTabSelected;
            case 9002:                              return skinPackage.homeTabNormal;
            case 10001:                             return skinPackage.homeCategoryTagText;
            case 10002:                             return skinPackage.homeCategoryTagBg;
            case 10003:                             return skinPackage.homeCategoryTagExpand;
            default:                                return 0;
        }
    }

    /**
     * Stores the reference as given, so later setter calls on that same object are seen by
     * getColorById; null makes the next getSkinPackage build fresh defaults.
     */
    public static void setSkinPackage(SkinPackage skinPackage) {
        SkinManager.instance.skinPackage = skinPackage;
    }

}
