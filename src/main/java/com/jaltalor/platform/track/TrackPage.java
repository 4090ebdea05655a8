/*
 * Holds the string names of tracked pages; each value is its constant's name in lower case, and
 * the constants are kept in name order.
 */
package com.jaltalor.platform.track;

/**
 * 统计的页面名
 */
public interface TrackPage {
    String ALBUM_DETAIL_PAGE = "album_detail_page";
    String ALBUM_DETAIL_PAGE_PAY = "album_detail_page_pay";
    String HOME_PAGE = "home_page";
    String LOGIN_PAGE_DIALOG = "login_page_dialog";
    String MUSIC_PLAY_PAGE = "music_play_page";
    String USER_BUY = "user_buy";
    String USER_BUY_VIP = "user_buy_vip";
    String USER_PROFILE_PAGE = "user_profile_page";
    String USER_PROFILE_PAGE_BABY = "user_profile_page_baby";
    String USER_RECENT_PLAT = "user_recent_plat";
    String USER_SUBSCRIBE = "user_subscribe";
}
