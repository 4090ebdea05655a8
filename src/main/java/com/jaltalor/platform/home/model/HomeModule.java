/*
 * Describes one home page module: its title and icon, a more link with its own title, icon, jump
 * type and value, a style sign, extra text and type, and the CardData cards it contains. Like
 * CardData it exposes linkOriginId as its key and subjectType as its count through the
 * Identifiable and Countable contracts.
 */
package com.jaltalor.platform.home.model;

import com.jaltalor.platform.media.info.Countable;
import com.jaltalor.platform.media.info.Identifiable;

import java.io.Serializable;
import java.util.List;

/**
 * 模块
 */

public class HomeModule implements Identifiable, Countable, Serializable {

    private String id;//主页模块id
    private String title;
    private String titleIconPath;
    private String moreTitle;//查看更多
    private String moreTitleIconPath;
    private int moreJumpType;
    private String moreJumpValue;
    private String styleSign;
    private String linkSupplierId;
    private String linkOriginId; //原始Id
    private int subjectType;//专题类型
    /**
     * May be null when no cards were sent; nothing here replaces a missing list with an empty one.
     */
    private List<CardData> cardDatas;
    private String extraText;
    private int extraType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleIconPath() {
        return titleIconPath;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public String getMoreTitleIconPath() {
        return moreTitleIconPath;
    }

    public int getMoreJumpType() {
        return moreJumpType;
    }

    public String getMoreJumpValue() {
        return moreJumpValue;
    }

    public String getStyleSign() {
        return styleSign;
    }

    public List<CardData> getCardDatas() {
        return cardDatas;
    }

    public String getLinkSupplierId() {
        return linkSupplierId;
    }

    public String getExtraText() {
        return extraText;
    }

    public int getExtraType() {
        return extraType;
    }

    @Override
    public String getKey() {
        return linkOriginId;
    }

    @Override
    public int getCount() {
        // Returns the subject type, not a number of cards; the cards themselves come from
        // getCardDatas.
        return subjectType;
    }
}
