/*
 * Holds one set of home-screen skin values: packed ARGB colors plus one drawable resource id.
 * Fields are package-private so SkinManager can fill and read them directly. Outside code gets an
 * instance from createSkinPackage, already filled with defaults, changes what it needs through
 * setters that return this so calls chain, and hands it to SkinManager.setSkinPackage.
 */
package com.jaltalor.platform.ui.skin;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Keep;

@Keep
public class SkinPackage {
    @ColorInt
    int homePageBg;
    @ColorInt
    int homeNavBg;
    @ColorInt
    int homeNavTitle;
    @ColorInt
    int homeSearchHint;
    @ColorInt
    int homeSearchBg;
    @ColorInt
    int homeBabyNameText;
    @ColorInt
    int homeBabyAgeText;
    @ColorInt
    int homeBabyFuncTitle;
    @ColorInt
    int homeBabyBg;
    @ColorInt
    int homeBabyBgShadow;
    @ColorInt
    int homeKnowCardText;
    @ColorInt
    int homeKnowCardSelectedText;
    @ColorInt
    int homeKnowCardBg;
    @ColorInt
    int homeKnowCardBgShadow;
    /**
     * A drawable resource id, not a color, although SkinManager.getColorById returns it the same
     * way as the colors.
     */
    @DrawableRes
    int homeTitleImage;
    @ColorInt
    int homeTitleText;
    @ColorInt
    int homeTitleMore;
    @ColorInt
    int homeCardTitle;
    @ColorInt
    int homeCardDesc;
    @ColorInt
    int homeCardShadow;
    @ColorInt
    int homeTabNormal;
    @ColorInt
    int homeTabSelected;
    @ColorInt
    int homeCategoryTagText;
    @ColorInt
    int homeCategoryTagBg;
    @ColorInt
    int homeCategoryTagExpand;

    /**
     * Package-private, so code outside this package must go through createSkinPackage and starts
     * from the defaults rather than all zeros.
     */
    SkinPackage() {
    }

    /**
     * Setters store the value as given, with no checks, and return the same object so calls can be
     * chained.
     */
    public SkinPackage setHomePageBg(@ColorInt int color) {
        homePageBg = color;
        return this;
    }

    public SkinPackage setHomeNavBg(@ColorInt int color) {
        homeNavBg = color;
        return this;
    }

    public SkinPackage setHomeNavTitle(@ColorInt int color) {
        homeNavTitle = color;
        return this;
    }

    public SkinPackage setHomeSearchHint(@ColorInt int color) {
        homeSearchHint = color;
        return this;
    }

    public SkinPackage setHomeSearchBg(@ColorInt int color) {
        homeSearchBg = color;
        return this;
    }

    public SkinPackage setHomeBabyNameText(@ColorInt int color) {
        homeBabyNameText = color;
        return this;
    }

    public SkinPackage setHomeBabyAgeText(@ColorInt int color) {
        homeBabyAgeText = color;
        return this;
    }

    public SkinPackage setHomeBabyFuncTitle(@ColorInt int color) {
        homeBabyFuncTitle = color;
        return this;
    }

    public SkinPackage setHomeBabyBg(@ColorInt int color) {
        homeBabyBg = color;
        return this;
    }

    public SkinPackage setHomeBabyBgShadow(@ColorInt int color) {
        homeBabyBgShadow = color;
        return this;
    }

    public SkinPackage setHomeKnowCardText(@ColorInt int color) {
        homeKnowCardText = color;
        return this;
    }

    public SkinPackage setHomeKnowCardSelectedText(@ColorInt int color) {
        homeKnowCardSelectedText = color;
        return this;
    }

    public SkinPackage setHomeKnowCardBg(@ColorInt int color) {
        homeKnowCardBg = color;
        return this;
    }

    public SkinPackage setHomeKnowCardBgShadow(@ColorInt int color) {
        homeKnowCardBgShadow = color;
        return this;
    }

    /**
     * Takes a drawable resource id, as the parameter annotation marks, rather than a color.
     */
    public SkinPackage setHomeTitleImage(@DrawableRes int res) {
        homeTitleImage = res;
        return this;
    }

    public SkinPackage setHomeTitleText(@ColorInt int color) {
        homeTitleText = color;
        return this;
    }

    public SkinPackage setHomeTitleMore(@ColorInt int color) {
        homeTitleMore = color;
        return this;
    }

    public SkinPackage setHomeCardTitle(@ColorInt int color) {
        homeCardTitle = color;
        return this;
    }

    public SkinPackage setHomeCardDesc(@ColorInt int color) {
        homeCardDesc = color;
        return this;
    }

    public SkinPackage setHomeCardShadow(@ColorInt int color) {
        homeCardShadow = color;
        return this;
    }

    public SkinPackage setHomeTabSelected(@ColorInt int color) {
        homeTabSelected = color;
        return this;
    }

    public SkinPackage setHomeTabNormal(@ColorInt int color) {
        homeTabNormal = color;
        return this;
    }

    public SkinPackage setHomeCategoryTagText(@ColorInt int color) {
        homeCategoryTagText = color;
        return this;
    }

    public SkinPackage setHomeCategoryTagBg(@ColorInt int color) {
        homeCategoryTagBg = color;
        return this;
    }

    public SkinPackage setHomeCategoryTagExpand(@ColorInt int color) {
        homeCategoryTagExpand = color;
        return this;
    }

    /**
     * Returns a new instance on every call, so changes to it take no effect until it is passed to
     * SkinManager.setSkinPackage.
     */
    public static SkinPackage createSkinPackage() {
        return SkinManager.createDefaultSkinPackage();
    }

}
