/*
 * Describes one card inside a home module and, from its jump type and its paid and VIP flags,
 * works out whether it is enabled and which access level it has. The Switchable, Titled,
 * Identifiable and Countable contracts are served by other fields: getKey returns linkOriginId,
 * getCount returns subjectType and getTitle returns iconPath, so the title text is reachable only
 * through getTitle2. isEnabled and getAccessLevel both branch first on jumpType and then on the
 * nullable isPaid or isVip.
 */
package com.jaltalor.platform.home.model;

import com.jaltalor.platform.media.info.Countable;
import com.jaltalor.platform.media.info.Identifiable;
import com.jaltalor.platform.media.info.Switchable;
import com.jaltalor.platform.media.info.Titled;

import java.io.Serializable;

/**
 * 子项数据
 */

public class CardData implements Switchable, Titled, Identifiable, Countable, Serializable {
    private String id;
    private String iconPath;
    private String leftBottomTitle;
    private String rightBottomTitle;
    private String title;
    private String description;
    private int jumpType;//跳转类型
    private String jumpValue;
    private String linkSupplierId;
    private String linkOriginId; //原始id
    private int subjectType;//专题类型
    private int isShowIcon;//是否显示图标 1、显示
    /**
     * Boxed, so an absent value stays null rather than 0; the methods below test for null before
     * they unbox it.
     */
    private Integer isPaid;
    private Integer isVip;
    private String linkSupplierValue;
    private int linkSubType;

    public String getId() {
        return id;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getLeftBottomTitle() {
        return leftBottomTitle;
    }

    public String getRightBottomTitle() {
        return rightBottomTitle;
    }

    public String getTitle2() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    public String getLinkSupplierId() {
        return linkSupplierId;
    }

    public String getLinkSupplierValue() {
        return linkSupplierValue;
    }

    public int getLinkSubType() {
        return linkSubType;
    }

    @Override
    public String getKey() {
        return linkOriginId;
    }

    @Override
    public int getCount() {
        return subjectType;
    }

    public boolean isShowIcon(){
        return isShowIcon == 1;
    }

    @Override
    public String getTitle() {
        return iconPath;
    }

    // 跳转类型为23，或为2且isPaid非空非0时返回true
    @Override
    public boolean isEnabled() {
        if (jumpType == 23) {
            return true;
        }
        if (jumpType == 2) {
            // The null test must come first, because comparing a null Integer with 0 unboxes it
            // and throws NullPointerException. For example isPaid 3 gives true and 0 gives false.
            return isPaid!=null && isPaid!=0;
        }
        return false;
    }


    // 根据跳转类型与isVip/isPaid返回等级：8961、23，无法判断时返回-1
    public int getAccessLevel(){
        if (jumpType == 23) {
            // isVip is unboxed only after this null check; with jumpType 23, isVip 1 gives 8961,
            // any other non-null value gives 23, and null gives -1.
            if (isVip!=null){
                if (isVip==1){
                    return 8961;
                }else{
                    return 23;
                }
            }
            return -1;
        }
        if (jumpType == 2) {
            if (isPaid!=null){
                // For example jumpType 2 with isPaid 2 or 3 gives 8961, 1 gives 23, and null or
                // any other value falls through to -1.
                if (isPaid==2){
                    return 8961;
                }else if (isPaid==1){
                    return 23;
                }else if (isPaid==3){
                    return 8961;
                }
            }

            return -1;
        }
        return -1;
    }
}
