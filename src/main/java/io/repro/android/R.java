package io.repro.android;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int io_repro_android_slide_down = 2130771997;

        private anim() {
        }
    }

    public static final class attr {
        public static final int font = 2130969079;
        public static final int fontProviderAuthority = 2130969081;
        public static final int fontProviderCerts = 2130969082;
        public static final int fontProviderFetchStrategy = 2130969083;
        public static final int fontProviderFetchTimeout = 2130969084;
        public static final int fontProviderPackage = 2130969085;
        public static final int fontProviderQuery = 2130969086;
        public static final int fontStyle = 2130969088;
        public static final int fontWeight = 2130969090;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099871;
        public static final int notification_icon_bg_color = 2131099872;
        public static final int notification_material_background_media_default_color = 2131099874;
        public static final int primary_text_default_material_dark = 2131099886;
        public static final int ripple_material_light = 2131099896;
        public static final int secondary_text_default_material_dark = 2131099897;
        public static final int secondary_text_default_material_light = 2131099898;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165272;
        public static final int compat_button_inset_vertical_material = 2131165273;
        public static final int compat_button_padding_horizontal_material = 2131165274;
        public static final int compat_button_padding_vertical_material = 2131165275;
        public static final int compat_control_corner_material = 2131165276;
        public static final int io_repro_android_banner_height = 2131165393;
        public static final int io_repro_android_banner_image_view_side_size = 2131165394;
        public static final int io_repro_android_base_view_content_horizontal_margin_dialog_landscape = 2131165395;
        public static final int io_repro_android_base_view_content_margin_only_image = 2131165396;
        public static final int io_repro_android_base_view_content_margin_overlay_landscape = 2131165397;
        public static final int io_repro_android_base_view_content_vertical_margin_dialog_landscape = 2131165398;
        public static final int io_repro_android_base_view_padding_bottom_overlay_portrait = 2131165399;
        public static final int io_repro_android_close_button_base_view_distance_overlay_portrait = 2131165400;
        public static final int io_repro_android_close_button_right_margin_dialog = 2131165401;
        public static final int io_repro_android_close_button_right_margin_dialog_only_image_under_v17 = 2131165402;
        public static final int io_repro_android_close_button_right_margin_overlay = 2131165403;
        public static final int io_repro_android_close_button_side_size = 2131165404;
        public static final int io_repro_android_close_button_top_margin_dialog = 2131165405;
        public static final int io_repro_android_close_button_top_margin_dialog_only_image_under_v17 = 2131165406;
        public static final int io_repro_android_close_button_top_margin_overlay = 2131165407;
        public static final int io_repro_android_content_bottom_margin_dialog_portrait = 2131165408;
        public static final int io_repro_android_content_horizontal_margin_dialog_portrait = 2131165409;
        public static final int io_repro_android_cta_button_height = 2131165410;
        public static final int io_repro_android_cta_button_padding_horizontal = 2131165411;
        public static final int io_repro_android_cta_button_padding_vertical = 2131165412;
        public static final int io_repro_android_cta_button_round_radius = 2131165413;
        public static final int io_repro_android_image_bottom_margin_dialog_portrait = 2131165414;
        public static final int io_repro_android_labels_vertical_margin_dialog_landscape = 2131165415;
        public static final int io_repro_android_labels_vertical_margin_dialog_portrait = 2131165416;
        public static final int io_repro_android_labels_vertical_margin_overlay_landscape = 2131165417;
        public static final int io_repro_android_labels_vertical_margin_overlay_portrait = 2131165418;
        public static final int io_repro_android_subtext_view_height = 2131165419;
        public static final int io_repro_android_text_size_banner = 2131165420;
        public static final int io_repro_android_text_size_body = 2131165421;
        public static final int io_repro_android_text_size_button = 2131165422;
        public static final int io_repro_android_text_size_title = 2131165423;
        public static final int io_repro_android_two_button_distance_div_2 = 2131165424;
        public static final int io_repro_android_view_pager_indicator_distance = 2131165425;
        public static final int io_repro_android_view_pager_indicator_radius = 2131165426;
        public static final int notification_action_icon_size = 2131165675;
        public static final int notification_action_text_size = 2131165676;
        public static final int notification_big_circle_margin = 2131165677;
        public static final int notification_content_margin_start = 2131165678;
        public static final int notification_large_icon_height = 2131165679;
        public static final int notification_large_icon_width = 2131165680;
        public static final int notification_main_column_padding_top = 2131165681;
        public static final int notification_media_narrow_margin = 2131165682;
        public static final int notification_right_icon_size = 2131165683;
        public static final int notification_right_side_padding_top = 2131165684;
        public static final int notification_small_icon_background_padding = 2131165685;
        public static final int notification_small_icon_size_as_large = 2131165686;
        public static final int notification_subtext_size = 2131165687;
        public static final int notification_top_pad = 2131165688;
        public static final int notification_top_pad_large_text = 2131165689;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int io_repro_android_close = 2131231066;
        public static final int notification_action_background = 2131231102;
        public static final int notification_bg = 2131231103;
        public static final int notification_bg_low = 2131231104;
        public static final int notification_bg_low_normal = 2131231105;
        public static final int notification_bg_low_pressed = 2131231106;
        public static final int notification_bg_normal = 2131231107;
        public static final int notification_bg_normal_pressed = 2131231108;
        public static final int notification_icon_background = 2131231109;
        public static final int notification_template_icon_bg = 2131231110;
        public static final int notification_template_icon_low_bg = 2131231111;
        public static final int notification_tile_bg = 2131231112;
        public static final int notify_panel_notification_icon_bg = 2131231113;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131361847;
        public static final int action_container = 2131361890;
        public static final int action_divider = 2131361896;
        public static final int action_image = 2131361912;
        public static final int action_text = 2131361983;
        public static final int actions = 2131362020;
        public static final int async = 2131362056;
        public static final int auto = 2131362063;
        public static final int blocking = 2131362091;
        public static final int cancel_action = 2131362139;
        public static final int chronometer = 2131362169;
        public static final int end_padder = 2131362322;
        public static final int forever = 2131362404;
        public static final int icon = 2131362461;
        public static final int icon_group = 2131362463;
        public static final int info = 2131362490;
        public static final int io_repro_android_activity_message_mini_popup_root = 2131362510;
        public static final int io_repro_android_activity_message_mini_wrapper = 2131362511;
        public static final int io_repro_android_button_exit_wrapper = 2131362512;
        public static final int io_repro_android_message_button = 2131362513;
        public static final int io_repro_android_message_button2_wrapper = 2131362514;
        public static final int io_repro_android_message_button_1 = 2131362515;
        public static final int io_repro_android_message_button_2 = 2131362516;
        public static final int io_repro_android_message_close_button = 2131362517;
        public static final int io_repro_android_message_content_wrapper = 2131362518;
        public static final int io_repro_android_message_image = 2131362519;
        public static final int io_repro_android_message_image_wrapper = 2131362520;
        public static final int io_repro_android_message_main_wrapper = 2131362521;
        public static final int io_repro_android_message_root = 2131362522;
        public static final int io_repro_android_message_subtext = 2131362523;
        public static final int io_repro_android_message_text_wrapper = 2131362524;
        public static final int io_repro_android_message_title = 2131362525;
        public static final int io_repro_android_progress_progress_dialog = 2131362526;
        public static final int io_repro_android_progress_progress_dialog_wrapper = 2131362527;
        public static final int italic = 2131362528;
        public static final int line1 = 2131362563;
        public static final int line3 = 2131362564;
        public static final int match_parent = 2131362607;
        public static final int media_actions = 2131362627;
        public static final int none = 2131362734;
        public static final int normal = 2131362737;
        public static final int notification_background = 2131362750;
        public static final int notification_main_column = 2131362752;
        public static final int notification_main_column_container = 2131362753;
        public static final int right_icon = 2131362894;
        public static final int right_side = 2131362895;
        public static final int slide = 2131362979;
        public static final int standard = 2131363008;
        public static final int status_bar_latest_event_content = 2131363024;
        public static final int text = 2131363091;
        public static final int text2 = 2131363092;
        public static final int time = 2131363112;
        public static final int title = 2131363121;
        public static final int webViewControl;
        public static final int wrap_content = 2131363241;

        static {
            webViewControl = 2131363230;
        }

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131427332;
        public static final int google_play_services_version = 2131427339;
        public static final int io_repro_android_base_view_content_width_percent_w_overlay_landscape = 2131427341;
        public static final int io_repro_android_base_view_content_width_percent_w_overlay_portrait = 2131427342;
        public static final int io_repro_android_base_view_width_percent_h_dialog_landscape = 2131427343;
        public static final int io_repro_android_base_view_width_percent_w_overlay_landscape = 2131427344;
        public static final int io_repro_android_max_content_height_percent_h_dialog_landscape_no_image = 2131427345;
        public static final int io_repro_android_max_content_height_percent_h_dialog_portrait_no_image = 2131427346;
        public static final int io_repro_android_max_image_view_height_percent_h_dialog_landscape = 2131427347;
        public static final int io_repro_android_max_image_view_height_percent_w_dialog_portrait = 2131427348;
        public static final int io_repro_android_max_image_view_width_percent_w_dialog_landscape = 2131427349;
        public static final int io_repro_android_max_image_view_width_percent_w_dialog_portrait = 2131427350;
        public static final int status_bar_notification_info_maxnum = 2131427369;

        private integer() {
        }
    }

    public static final class layout {
        public static final int io_repro_android_activity_message_mini_popup_root = 2131558553;
        public static final int io_repro_android_fragment_message_full = 2131558554;
        public static final int io_repro_android_fragment_message_full_image = 2131558555;
        public static final int io_repro_android_fragment_message_html;
        public static final int io_repro_android_fragment_message_only_image = 2131558557;
        public static final int io_repro_android_fragment_message_overlay = 2131558558;
        public static final int notification_action = 2131558658;
        public static final int notification_action_tombstone = 2131558659;
        public static final int notification_media_action = 2131558660;
        public static final int notification_media_cancel_action = 2131558661;
        public static final int notification_template_big_media = 2131558662;
        public static final int notification_template_big_media_custom = 2131558663;
        public static final int notification_template_big_media_narrow = 2131558664;
        public static final int notification_template_big_media_narrow_custom = 2131558665;
        public static final int notification_template_custom_big = 2131558666;
        public static final int notification_template_icon_group = 2131558667;
        public static final int notification_template_lines_media = 2131558668;
        public static final int notification_template_media = 2131558669;
        public static final int notification_template_media_custom = 2131558670;
        public static final int notification_template_part_chronometer = 2131558671;
        public static final int notification_template_part_time = 2131558672;

        static {
            io_repro_android_fragment_message_html = 2131558556;
        }

        private layout() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131951690;
        public static final int io_repro_android_done = 2131951813;
        public static final int status_bar_notification_info_overflow = 2131951987;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2132017550;
        public static final int TextAppearance_Compat_Notification_Info = 2132017551;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2132017552;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017553;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2132017554;
        public static final int TextAppearance_Compat_Notification_Media = 2132017555;
        public static final int TextAppearance_Compat_Notification_Time = 2132017556;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2132017557;
        public static final int TextAppearance_Compat_Notification_Title = 2132017558;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2132017559;
        public static final int Widget_Compat_NotificationActionContainer = 2132017794;
        public static final int Widget_Compat_NotificationActionText = 2132017795;
        public static final int io_repro_android_InAppButton = 2132017930;
        public static final int io_repro_android_InAppDialog = 2132017931;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery, 2130969087};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, R.attr.font, R.attr.fontStyle, 2130969089, R.attr.fontWeight, 2130969790};

        private styleable() {
        }
    }
}
