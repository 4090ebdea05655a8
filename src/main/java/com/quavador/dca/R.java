package com.quavador.dca;

public final class R {
    public static final class attr {
        public static final int font = 2130968896;
        public static final int fontProviderAuthority = 2130968898;
        public static final int fontProviderCerts = 2130968899;
        public static final int fontProviderFetchStrategy = 2130968900;
        public static final int fontProviderFetchTimeout = 2130968901;
        public static final int fontProviderPackage = 2130968902;
        public static final int fontProviderQuery = 2130968903;
        public static final int fontStyle = 2130968904;
        public static final int fontWeight = 2130968905;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }
    public static final class color {
        public static final int kprogresshud_default_color = 2131099898;
        public static final int kprogresshud_grey_color = 2131099899;
        public static final int notification_action_color_filter = 2131099940;
        public static final int notification_icon_bg_color = 2131099941;
        public static final int notification_material_background_media_default_color = 2131099942;
        public static final int primary_text_default_material_dark = 2131099976;
        public static final int ripple_material_light = 2131099989;
        public static final int secondary_text_default_material_dark = 2131100004;
        public static final int secondary_text_default_material_light = 2131100005;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165288;
        public static final int compat_button_inset_vertical_material = 2131165289;
        public static final int compat_button_padding_horizontal_material = 2131165290;
        public static final int compat_button_padding_vertical_material = 2131165291;
        public static final int compat_control_corner_material = 2131165292;
        public static final int notification_action_icon_size = 2131165789;
        public static final int notification_action_text_size = 2131165790;
        public static final int notification_big_circle_margin = 2131165791;
        public static final int notification_content_margin_start = 2131165792;
        public static final int notification_large_icon_height = 2131165793;
        public static final int notification_large_icon_width = 2131165794;
        public static final int notification_main_column_padding_top = 2131165795;
        public static final int notification_media_narrow_margin = 2131165796;
        public static final int notification_right_icon_size = 2131165797;
        public static final int notification_right_side_padding_top = 2131165798;
        public static final int notification_small_icon_background_padding = 2131165799;
        public static final int notification_small_icon_size_as_large = 2131165800;
        public static final int notification_subtext_size = 2131165801;
        public static final int notification_top_pad = 2131165802;
        public static final int notification_top_pad_large_text = 2131165803;
    }
    public static final class drawable {
        public static final int img_load2 = 2131231302;
        public static final int kprogresshud_spinner = 2131231350;
        public static final int notification_action_background = 2131231440;
        public static final int notification_bg = 2131231441;
        public static final int notification_bg_low = 2131231442;
        public static final int notification_bg_low_normal = 2131231443;
        public static final int notification_bg_low_pressed = 2131231444;
        public static final int notification_bg_normal = 2131231445;
        public static final int notification_bg_normal_pressed = 2131231446;
        public static final int notification_icon_background = 2131231447;
        public static final int notification_template_icon_bg = 2131231448;
        public static final int notification_template_icon_low_bg = 2131231449;
        public static final int notification_tile_bg = 2131231450;
        public static final int notify_panel_notification_icon_bg = 2131231451;
        public static final int sdk_btn_tv_control = 2131231486;
        public static final int sdk_nav_back = 2131231487;
    }
    public static final class id {
        public static final int action0 = 2131296276;
        public static final int action_container = 2131296284;
        public static final int action_divider = 2131296286;
        public static final int action_image = 2131296287;
        public static final int action_text = 2131296293;
        public static final int actions = 2131296294;
        public static final int async = 2131296337;
        public static final int back = 2131296389;
        public static final int background = 2131296390;
        public static final int blocking = 2131296400;
        public static final int cancel_action = 2131296481;
        public static final int chronometer = 2131296498;
        public static final int container = 2131296537;
        public static final int details_label = 2131296608;
        public static final int end_padder = 2131296680;
        public static final int forever = 2131296766;
        public static final int gotobuyskill = 2131296783;
        public static final int icon = 2131297045;
        public static final int icon_group = 2131297052;
        public static final int info = 2131297085;
        public static final int italic = 2131297095;
        public static final int label = 2131297239;
        public static final int line1 = 2131297297;
        public static final int line3 = 2131297299;
        public static final int media_actions = 2131297389;
        public static final int normal = 2131297452;
        public static final int notification_background = 2131297454;
        public static final int notification_main_column = 2131297455;
        public static final int notification_main_column_container = 2131297456;
        public static final int right_icon = 2131297556;
        public static final int right_side = 2131297558;
        public static final int root = 2131297613;
        public static final int rootlayout = 2131297614;
        public static final int status_bar_latest_event_content = 2131297770;
        public static final int text = 2131297809;
        public static final int text2 = 2131297810;
        public static final int time = 2131297819;
        public static final int title = 2131297825;
        public static final int webview = 2131298122;
    }
    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361797;
        public static final int status_bar_notification_info_maxnum = 2131361804;
    }
    public static final class layout {
        public static final int fragment_web_view = 2131427735;
        public static final int kprogresshud_hud = 2131427809;
        public static final int notification_action = 2131427850;
        public static final int notification_action_tombstone = 2131427851;
        public static final int notification_media_action = 2131427852;
        public static final int notification_media_cancel_action = 2131427853;
        public static final int notification_template_big_media = 2131427854;
        public static final int notification_template_big_media_custom = 2131427855;
        public static final int notification_template_big_media_narrow = 2131427856;
        public static final int notification_template_big_media_narrow_custom = 2131427857;
        public static final int notification_template_custom_big = 2131427858;
        public static final int notification_template_icon_group = 2131427859;
        public static final int notification_template_lines_media = 2131427860;
        public static final int notification_template_media = 2131427861;
        public static final int notification_template_media_custom = 2131427862;
        public static final int notification_template_part_chronometer = 2131427863;
        public static final int notification_template_part_time = 2131427864;
        public static final int sdk_activity_skill_two_level = 2131427876;
    }
    public static final class string {
        public static final int app_name = 2131623974;
        public static final int hello_blank_fragment = 2131624291;
        public static final int status_bar_notification_info_overflow = 2131624521;
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689762;
        public static final int TextAppearance_Compat_Notification_Info = 2131689763;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689764;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689765;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689766;
        public static final int TextAppearance_Compat_Notification_Media = 2131689767;
        public static final int TextAppearance_Compat_Notification_Time = 2131689768;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689769;
        public static final int TextAppearance_Compat_Notification_Title = 2131689770;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689771;
        public static final int Widget_Compat_NotificationActionContainer = 2131689892;
        public static final int Widget_Compat_NotificationActionText = 2131689893;
        public static final int auth_dialog = 2131689909;
    }
    public static final class styleable {
        public static final int[] FontFamily = {2130968898, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {2130968896, 2130968904, 2130968905};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
    }
}
