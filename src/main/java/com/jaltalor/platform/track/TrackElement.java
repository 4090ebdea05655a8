/*
 * Holds the string names of tracked UI elements, each value being its constant's name in lower
 * case. The constants are sorted by name in ASCII order, so entries sharing a prefix sit together.
 */
package com.jaltalor.platform.track;

/**
 * 统计的元素名
 */
public interface TrackElement {
    /**
     * Album detail elements, including the two buttons of its purchase dialog and the audio items
     * of its list.
     */
    String ALBUM_DETAIL_BUY = "album_detail_buy";
    String ALBUM_DETAIL_DETAIL = "album_detail_detail";
    String ALBUM_DETAIL_DIALOG_BTN_BUY = "album_detail_dialog_btn_buy";
    String ALBUM_DETAIL_DIALOG_BTN_VIP = "album_detail_dialog_btn_vip";
    String ALBUM_DETAIL_ITEM_AUDIO = "album_detail_item_audio";
    String ALBUM_DETAIL_LIST = "album_detail_list";
    String ALBUM_DETAIL_SUBSCRIBE = "album_detail_subscribe";
    String ALBUM_DETAIL_VIP = "album_detail_vip";
    /**
     * Home page buttons and modules; the modules include banner, cards, navigation,
     * recommendations and the user's bought, history and subscribed lists.
     */
    String HOME_BTN_OS = "home_btn_os";
    String HOME_BTN_PLAY_ENTER = "home_btn_play_enter";
    String HOME_BTN_SEARCH = "home_btn_search";
    String HOME_BTN_USER_HEAD = "home_btn_user_head";
    String HOME_MODULE_ALL_CATEGORY = "home_module_all_category";
    String HOME_MODULE_BANNER = "home_module_banner";
    String HOME_MODULE_CARD = "home_module_card";
    String HOME_MODULE_EDIT_AGE = "home_module_edit_age";
    String HOME_MODULE_GUESS_LIKE = "home_module_guess_like";
    String HOME_MODULE_MORE = "home_module_more";
    String HOME_MODULE_MY_FM = "home_module_my_fm";
    String HOME_MODULE_NAV = "home_module_nav";
    String HOME_MODULE_RECOMMEND = "home_module_recommend";
    String HOME_MODULE_USER_BOUGHT = "home_module_user_bought";
    String HOME_MODULE_USER_HISTORY = "home_module_user_history";
    String HOME_MODULE_USER_SUBSCRIBE = "home_module_user_subscribe";
    /**
     * Login page buttons, one per sign-in option.
     */
    String LOGIN_PAGE_BTN_APP_QUICK = "login_page_btn_app_quick";
    String LOGIN_PAGE_BTN_PASSWORD = "login_page_btn_password";
    String LOGIN_PAGE_BTN_PHONE = "login_page_btn_phone";
    /**
     * Buy and VIP buttons of the player's pay prompt.
     */
    String PLAYER_PAY_BTN_BUY = "player_pay_btn_buy";
    String PLAYER_PAY_BTN_VIP = "player_pay_btn_vip";
    /**
     * Play page controls: album, list, mode, previous, next, toggle, subscribe, buy and VIP.
     */
    String PLAY_PAGE_BTN_ALBUM = "play_page_btn_album";
    String PLAY_PAGE_BTN_BUY = "play_page_btn_buy";
    String PLAY_PAGE_BTN_LIST = "play_page_btn_list";
    String PLAY_PAGE_BTN_MODE = "play_page_btn_mode";
    String PLAY_PAGE_BTN_NEXT = "play_page_btn_next";
    String PLAY_PAGE_BTN_PREV = "play_page_btn_prev";
    String PLAY_PAGE_BTN_SUBSCRIBE = "play_page_btn_subscribe";
    String PLAY_PAGE_BTN_TOGGLE = "play_page_btn_toggle";
    String PLAY_PAGE_BTN_VIP = "play_page_btn_vip";
    /**
     * Elements of the VIP purchase page.
     */
    String USER_BUY_VIP_BTN_VIP = "user_buy_vip_btn_vip";
    String USER_BUY_VIP_REM_CARD = "user_buy_vip_rem_card";
    /**
     * User profile page buttons, covering the baby's details, purchases, VIP, recent plays,
     * subscriptions and exit.
     */
    String USER_PROFILE_BTN_AREA = "user_profile_btn_area";
    String USER_PROFILE_BTN_BIRTHDAY = "user_profile_btn_birthday";
    String USER_PROFILE_BTN_BUY = "user_profile_btn_buy";
    String USER_PROFILE_BTN_BUY_VIP = "user_profile_btn_buy_vip";
    String USER_PROFILE_BTN_EXIT = "user_profile_btn_exit";
    String USER_PROFILE_BTN_GENDER = "user_profile_btn_gender";
    String USER_PROFILE_BTN_LOGO = "user_profile_btn_logo";
    String USER_PROFILE_BTN_PARENT = "user_profile_btn_parent";
    String USER_PROFILE_BTN_RECENT_PLAY = "user_profile_btn_recent_play";
    String USER_PROFILE_BTN_SUBSCRIBE = "user_profile_btn_subscribe";
}
