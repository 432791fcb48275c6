package com.soldador.student;

/**
 * Every member here is a public static final int set from a literal, so each one is a compile-time
 * constant. The compiler copies the number into each class that reads it. Changing a value
 * therefore has no effect on already-built callers until they are recompiled too. It also means
 * these names can serve as switch case labels and annotation arguments.
 */
public final class R2 {

    /**
     * In this group each value is exactly one more than the one before it, running from 0x1929 to
     * 0x1a2c. That is 0x1a2c - 0x1929 + 1 = 260 entries, one per declared name, with no gaps and
     * no repeats. Adding a name anywhere but the end means renumbering every later entry to keep
     * the run contiguous. Otherwise, pick a number outside both ranges in this class so no two
     * names share a value.
     */
    public static final class drawable {
        /**
         * Names are listed in plain character-code order, and the numbers rise in the same order.
         * Whether a name sits before or after its neighbour decides its number. Moving a line
         * without renumbering breaks the pairing of ascending names to ascending values.
         */
        public static final int tk_icon_shouquan = 0x1929;
        public static final int tk_icon_show_pwd = 0x192a;
        public static final int tk_icon_shutup_default = 0x192b;
        public static final int tk_icon_sound = 0x192c;
        public static final int tk_icon_speech = 0x192d;
        public static final int tk_icon_text_pad = 0x192e;
        public static final int tk_icon_trophy = 0x192f;
        /**
         * A name that is a prefix of another sorts first. That is why tk_icon_tv (0x1930) comes
         * directly before tk_icon_tv_error (0x1931).
         */
        public static final int tk_icon_tv = 0x1930;
        public static final int tk_icon_tv_error = 0x1931;
        public static final int tk_icon_unknow = 0x1932;
        public static final int tk_icon_unknow_error = 0x1933;
        public static final int tk_icon_user = 0x1934;
        public static final int tk_icon_voice = 0x1935;
        public static final int tk_icon_weizhi = 0x1936;
        public static final int tk_icon_whiteboard = 0x1937;
        public static final int tk_icon_win = 0x1938;
        public static final int tk_icon_win_error = 0x1939;
        public static final int tk_icon_win_explorer = 0x193a;
        public static final int tk_icon_win_explorer_error = 0x193b;
        public static final int tk_icon_word = 0x193c;
        public static final int tk_img_mic_ban = 0x193d;
        public static final int tk_item_small_top_buttom = 0x193e;
        public static final int tk_item_video_trophy_bg = 0x193f;
        public static final int tk_jianbian = 0x1940;
        public static final int tk_jiangli_default = 0x1941;
        public static final int tk_jiangli_disable = 0x1942;
        public static final int tk_jingyin_default = 0x1943;
        public static final int tk_jingyin_disable = 0x1944;
        public static final int tk_jinyan_default = 0x1945;
        public static final int tk_loading = 0x1946;
        public static final int tk_loadingpad = 0x1947;
        public static final int tk_login_popup_window_bg = 0x1948;
        public static final int tk_logo = 0x1949;
        public static final int tk_message = 0x194a;
        public static final int tk_message_default = 0x194b;
        public static final int tk_message_press = 0x194c;
        public static final int tk_mp3player_close = 0x194d;
        public static final int tk_mp3player_icon_gif = 0x194e;
        public static final int tk_munber_common_icon_left = 0x194f;
        public static final int tk_munber_common_icon_left_dis = 0x1950;
        public static final int tk_munber_common_icon_right = 0x1951;
        public static final int tk_munber_common_icon_right_dis = 0x1952;
        public static final int tk_munber_hand = 0x1953;
        public static final int tk_ok_button = 0x1954;
        public static final int tk_ok_button_click = 0x1955;
        public static final int tk_one_to_one_bg = 0x1956;
        public static final int tk_openeyes = 0x1957;
        public static final int tk_options_a_default = 0x1958;
        public static final int tk_options_a_selected = 0x1959;
        public static final int tk_options_b_default = 0x195a;
        public static final int tk_options_b_selected = 0x195b;
        public static final int tk_options_c_default = 0x195c;
        public static final int tk_options_c_selected = 0x195d;
        public static final int tk_options_d_default = 0x195e;
        public static final int tk_options_d_selected = 0x195f;
        public static final int tk_options_e_default = 0x1960;
        public static final int tk_options_e_selected = 0x1961;
        public static final int tk_options_f_default = 0x1962;
        public static final int tk_options_f_selected = 0x1963;
        public static final int tk_options_g_default = 0x1964;
        public static final int tk_options_g_selected = 0x1965;
        public static final int tk_options_h_default = 0x1966;
        public static final int tk_options_h_selected = 0x1967;
        public static final int tk_paintpad_ed_bg = 0x1968;
        public static final int tk_pause = 0x1969;
        public static final int tk_play = 0x196a;
        public static final int tk_play_mp3_gif = 0x196b;
        public static final int tk_po_seekbar = 0x196c;
        public static final int tk_po_seekbar_white = 0x196d;
        public static final int tk_popup_file_item_close = 0x196e;
        public static final int tk_popup_file_item_open = 0x196f;
        public static final int tk_popup_window_bg = 0x1970;
        public static final int tk_popup_window_bg_centent = 0x1971;
        public static final int tk_popup_window_bg_centent_white = 0x1972;
        public static final int tk_popup_window_bg_send_gift = 0x1973;
        public static final int tk_popup_window_content_bg = 0x1974;
        public static final int tk_popup_window_num_bg = 0x1975;
        public static final int tk_popup_window_text_bg = 0x1976;
        public static final int tk_popup_window_text_bg_default = 0x1977;
        public static final int tk_public_blue_round_nomal = 0x1978;
        public static final int tk_public_blue_round_pressed = 0x1979;
        public static final int tk_public_blue_round_selector = 0x197a;
        public static final int tk_public_class_select = 0x197b;
        public static final int tk_public_edit = 0x197c;
        public static final int tk_public_white_round_normal = 0x197d;
        public static final int tk_public_white_round_pressed = 0x197e;
        public static final int tk_public_white_round_select = 0x197f;
        public static final int tk_qiangdaqi_bg = 0x1980;
        public static final int tk_qiangdaqi_gif = 0x1981;
        public static final int tk_qiangdaqi_gif_black = 0x1982;
        /**
         * tk_qipao1 sorts as text, so the digit is compared as the character '1' rather than as a
         * number.
         */
        public static final int tk_qipao1 = 0x1983;
        public static final int tk_remark_bg = 0x1984;
        public static final int tk_remove_disable = 0x1985;
        public static final int tk_right_arr_gray = 0x1986;
        public static final int tk_round_back_black = 0x1987;
        public static final int tk_round_back_bule_5dp = 0x1988;
        public static final int tk_round_chat_input_back = 0x1989;
        public static final int tk_screen_border = 0x198a;
        public static final int tk_selector_answer_a = 0x198b;
        public static final int tk_selector_answer_b = 0x198c;
        public static final int tk_selector_answer_c = 0x198d;
        public static final int tk_selector_answer_d = 0x198e;
        public static final int tk_selector_answer_e = 0x198f;
        public static final int tk_selector_answer_f = 0x1990;
        public static final int tk_selector_answer_g = 0x1991;
        public static final int tk_selector_answer_h = 0x1992;
        public static final int tk_selector_bt_send_message = 0x1993;
        public static final int tk_selector_choose_photo = 0x1994;
        public static final int tk_selector_control = 0x1995;
        public static final int tk_selector_file_person_media_list = 0x1996;
        public static final int tk_selector_library_default = 0x1997;
        public static final int tk_selector_library_select = 0x1998;
        public static final int tk_selector_login_popup_ok_button = 0x1999;
        public static final int tk_selector_member_list = 0x199a;
        public static final int tk_selector_message = 0x199b;
        public static final int tk_selector_shut_chat = 0x199c;
        public static final int tk_selector_tool_case = 0x199d;
        public static final int tk_selector_tools_datiqi = 0x199e;
        public static final int tk_selector_tools_jishiqi = 0x199f;
        public static final int tk_selector_tools_qiangda = 0x19a0;
        public static final int tk_selector_tools_xiaobaiban = 0x19a1;
        public static final int tk_selector_tools_zhuanpan = 0x19a2;
        /**
         * tk_shape_ follows the last tk_selector_ entry because 'h' sorts after 'e'. The count
         * simply carries on, 0x19a2 then 0x19a3, with no jump between the two prefixes.
         */
        public static final int tk_shape_choose_selected_bg = 0x19a3;
        public static final int tk_shape_media_mp3_play_bg = 0x19a4;
        public static final int tk_shape_media_play_bg = 0x19a5;
        public static final int tk_shape_media_player_seekbar_progress_bg = 0x19a6;
        public static final int tk_shape_no_read_chat_message_round_bg = 0x19a7;
        public static final int tk_shape_play_speed_bg = 0x19a8;
        public static final int tk_shape_popou_course_point_default = 0x19a9;
        public static final int tk_shape_popou_course_point_select = 0x19aa;
        public static final int tk_shape_student_video_popup_backgroud_gray = 0x19ab;
        /**
         * tk_shuru comes after all the tk_shape_ names because 'u' sorts after 'a'.
         * tk_shuru_default then follows at the next value because the shorter name is its prefix.
         */
        public static final int tk_shuru = 0x19ac;
        public static final int tk_shuru_default = 0x19ad;
        public static final int tk_small_disatcherbutton_send_default = 0x19ae;
        public static final int tk_small_page_left_default = 0x19af;
        public static final int tk_small_page_left_disable = 0x19b0;
        public static final int tk_small_page_right_default = 0x19b1;
        public static final int tk_small_page_right_disable = 0x19b2;
        public static final int tk_small_white_board_bg = 0x19b3;
        public static final int tk_speak_disable = 0x19b4;
        public static final int tk_toast_alert_bg = 0x19b5;
        public static final int tk_tools_backgrouad = 0x19b6;
        public static final int tk_tools_backgrouad_but = 0x19b7;
        public static final int tk_tools_backgrouad_frame = 0x19b8;
        public static final int tk_tools_backgrouad_top = 0x19b9;
        public static final int tk_tools_btn = 0x19ba;
        public static final int tk_tools_close = 0x19bb;
        public static final int tk_tools_jiantou_buttom = 0x19bc;
        public static final int tk_tools_jiantou_top = 0x19bd;
        public static final int tk_tools_juxing_default = 0x19be;
        public static final int tk_tools_juxing_selected = 0x19bf;
        public static final int tk_tools_mouse_default = 0x19c0;
        public static final int tk_tools_mouse_selected = 0x19c1;
        public static final int tk_tools_pen_default = 0x19c2;
        public static final int tk_tools_pen_selected = 0x19c3;
        public static final int tk_tools_start = 0x19c4;
        public static final int tk_tools_table = 0x19c5;
        public static final int tk_tools_text_default = 0x19c6;
        public static final int tk_tools_text_selected = 0x19c7;
        public static final int tk_tools_timer_circle_point = 0x19c8;
        public static final int tk_tools_timer_icon_pause = 0x19c9;
        public static final int tk_tools_timer_pause_default = 0x19ca;
        public static final int tk_tools_timer_pause_disable = 0x19cb;
        public static final int tk_tools_timer_start = 0x19cc;
        public static final int tk_tools_timer_start_default = 0x19cd;
        public static final int tk_tools_timer_stop_default = 0x19ce;
        public static final int tk_tools_top_bg = 0x19cf;
        public static final int tk_tools_xiangpi_default = 0x19d0;
        public static final int tk_tools_xiangpi_selected = 0x19d1;
        public static final int tk_total_checked_img = 0x19d2;
        public static final int tk_translation_default = 0x19d3;
        public static final int tk_translation_disable = 0x19d4;
        public static final int tk_translation_zhongri_default = 0x19d5;
        public static final int tk_translation_zhongri_disable = 0x19d6;
        public static final int tk_up_arr_gray = 0x19d7;
        public static final int tk_up_arr_selectphoto = 0x19d8;
        public static final int tk_video_pen_default = 0x19d9;
        public static final int tk_video_pen_press = 0x19da;
        public static final int tk_video_tuichu = 0x19db;
        public static final int tk_video_xiangpi_default = 0x19dc;
        public static final int tk_video_xiangpi_press = 0x19dd;
        public static final int tk_wb_page_icon_full_screen_default = 0x19de;
        public static final int tk_wb_page_icon_large_default = 0x19df;
        public static final int tk_wb_page_icon_large_disable = 0x19e0;
        public static final int tk_wb_page_icon_left_default = 0x19e1;
        public static final int tk_wb_page_icon_left_disable = 0x19e2;
        public static final int tk_wb_page_icon_remark_default = 0x19e3;
        public static final int tk_wb_page_icon_remark_press = 0x19e4;
        public static final int tk_wb_page_icon_right_default = 0x19e5;
        public static final int tk_wb_page_icon_right_disable = 0x19e6;
        public static final int tk_wb_page_icon_small_default = 0x19e7;
        public static final int tk_wb_page_icon_small_disable = 0x19e8;
        public static final int tk_wb_tools = 0x19e9;
        public static final int tk_whiteboard_page_back = 0x19ea;
        public static final int tk_wifi_cha = 0x19eb;
        public static final int tk_wifi_cha_sanjiao_down = 0x19ec;
        public static final int tk_wifi_cha_sanjiao_up = 0x19ed;
        public static final int tk_wifi_jiantou = 0x19ee;
        public static final int tk_wifi_you = 0x19ef;
        public static final int tk_wifi_you_sanjiao_down = 0x19f0;
        public static final int tk_wifi_you_sanjiao_up = 0x19f1;
        public static final int tk_wifi_zhong = 0x19f2;
        public static final int tk_wifi_zhong_sanjiao_down = 0x19f3;
        public static final int tk_wifi_zhong_sanjiao_up = 0x19f4;
        public static final int tk_yijinyan = 0x19f5;
        public static final int tk_zhanwei_audio = 0x19f6;
        public static final int tk_zhanwei_student = 0x19f7;
        public static final int tk_zhanwei_teacher = 0x19f8;
        /**
         * The sequence carries straight across the change of prefix from tk_ to tm_. The last tk_
         * entry holds 0x19f8 and this one holds 0x19f9. Prefixes do not start a fresh block of
         * numbers.
         */
        public static final int tm_shape_menu_default_bg = 0x19f9;
        public static final int toast_bg = 0x19fa;
        public static final int tooltip_frame_dark = 0x19fb;
        public static final int tooltip_frame_light = 0x19fc;
        /**
         * The umeng_socialize_ entries take fourteen consecutive values, 0x19fd through 0x1a0a.
         * They are ordered by the text after the shared prefix, so copy comes before copyurl and
         * qq before qzone.
         */
        public static final int umeng_socialize_back_icon = 0x19fd;
        public static final int umeng_socialize_btn_bg = 0x19fe;
        public static final int umeng_socialize_copy = 0x19ff;
        public static final int umeng_socialize_copyurl = 0x1a00;
        public static final int umeng_socialize_delete = 0x1a01;
        public static final int umeng_socialize_edit_bg = 0x1a02;
        public static final int umeng_socialize_fav = 0x1a03;
        public static final int umeng_socialize_menu_default = 0x1a04;
        public static final int umeng_socialize_more = 0x1a05;
        public static final int umeng_socialize_qq = 0x1a06;
        public static final int umeng_socialize_qzone = 0x1a07;
        public static final int umeng_socialize_share_music = 0x1a08;
        public static final int umeng_socialize_share_video = 0x1a09;
        public static final int umeng_socialize_share_web = 0x1a0a;
        public static final int umeng_socialize_wechat = 0x1a0b;
        public static final int umeng_socialize_wxcircle = 0x1a0c;
        public static final int update_page_bg = 0x1a0d;
        public static final int update_poup_bg = 0x1a0e;
        public static final int update_progressbar = 0x1a0f;
        public static final int update_progressbar_progress = 0x1a10;
        public static final int upload_bg = 0x1a11;
        public static final int upload_halftrans_bg = 0x1a12;
        public static final int utils_toast_bg = 0x1a13;
        public static final int video_banner_tab_bg = 0x1a14;
        public static final int video_btn_on = 0x1a15;
        public static final int video_play_icon = 0x1a16;
        /**
         * The vip_tag_ entries are alphabetical by suffix, not grouped by any ranking the suffixes
         * might suggest. Reordering them to another scheme would change their numbers.
         */
        public static final int vip_tag_blackgold = 0x1a17;
        public static final int vip_tag_bronze = 0x1a18;
        public static final int vip_tag_diamond = 0x1a19;
        public static final int vip_tag_gold = 0x1a1a;
        public static final int vip_tag_no = 0x1a1b;
        public static final int vip_tag_platinum = 0x1a1c;
        public static final int vip_tag_silver = 0x1a1d;
        public static final int vip_tag_supervip = 0x1a1e;
        public static final int visitor_banner = 0x1a1f;
        /**
         * visitor_banner2 follows visitor_banner because the shorter name is its prefix. The
         * trailing digit adds one step to the count, 0x1a1f then 0x1a20.
         */
        public static final int visitor_banner2 = 0x1a20;
        public static final int visitor_copy = 0x1a21;
        public static final int visitor_left = 0x1a22;
        public static final int visitor_right = 0x1a23;
        public static final int war_tip = 0x1a24;
        public static final int web_call_bg = 0x1a25;
        public static final int weex_green_shape_16 = 0x1a26;
        public static final int weex_icon_net_error = 0x1a27;
        public static final int weex_ripple_emptyview_button = 0x1a28;
        public static final int welfare = 0x1a29;
        public static final int welfare_shape = 0x1a2a;
        public static final int wx_guide = 0x1a2b;
        /**
         * This is the highest value in the drawable group. The next free number after the run is
         * 0x1a2d, assuming no other group in this class uses it.
         */
        public static final int yellow_tweenty = 0x1a2c;
    }

    /**
     * This group runs contiguously from 0x0b36 to 0x0bdd, which is 0x0bdd - 0x0b36 + 1 = 168
     * entries. Its numbers sit below the drawable group even though it is declared after it.
     * Source order of the nested classes therefore says nothing about their numeric order. The two
     * ranges do not overlap, so a value from either group names exactly one field here.
     */
    public static final class dimen {
        /**
         * Ordering follows the same character-code rule as the drawable group. The first name
         * alphabetically gets the lowest number.
         */
        public static final int abc_action_bar_content_inset_material = 0x0b36;
        public static final int abc_action_bar_content_inset_with_nav = 0x0b37;
        public static final int abc_action_bar_default_height_material = 0x0b38;
        public static final int abc_action_bar_default_padding_end_material = 0x0b39;
        public static final int abc_action_bar_default_padding_start_material = 0x0b3a;
        public static final int abc_action_bar_elevation_material = 0x0b3b;
        public static final int abc_action_bar_icon_vertical_padding_material = 0x0b3c;
        public static final int abc_action_bar_overflow_padding_end_material = 0x0b3d;
        public static final int abc_action_bar_overflow_padding_start_material = 0x0b3e;
        public static final int abc_action_bar_stacked_max_height = 0x0b3f;
        public static final int abc_action_bar_stacked_tab_max_width = 0x0b40;
        public static final int abc_action_bar_subtitle_bottom_margin_material = 0x0b41;
        public static final int abc_action_bar_subtitle_top_margin_material = 0x0b42;
        public static final int abc_action_button_min_height_material = 0x0b43;
        public static final int abc_action_button_min_width_material = 0x0b44;
        public static final int abc_action_button_min_width_overflow_material = 0x0b45;
        public static final int abc_alert_dialog_button_bar_height = 0x0b46;
        public static final int abc_alert_dialog_button_dimen = 0x0b47;
        public static final int abc_button_inset_horizontal_material = 0x0b48;
        public static final int abc_button_inset_vertical_material = 0x0b49;
        public static final int abc_button_padding_horizontal_material = 0x0b4a;
        public static final int abc_button_padding_vertical_material = 0x0b4b;
        public static final int abc_cascading_menus_min_smallest_width = 0x0b4c;
        /**
         * abc_config_prefDialogWidth mixes upper and lower case. Only its characters up to config
         * decide its place, and those already sort it after abc_cascading_ and before
         * abc_control_.
         */
        public static final int abc_config_prefDialogWidth = 0x0b4d;
        public static final int abc_control_corner_material = 0x0b4e;
        public static final int abc_control_inset_material = 0x0b4f;
        public static final int abc_control_padding_material = 0x0b50;
        public static final int abc_dialog_corner_radius_material = 0x0b51;
        public static final int abc_dialog_fixed_height_major = 0x0b52;
        public static final int abc_dialog_fixed_height_minor = 0x0b53;
        public static final int abc_dialog_fixed_width_major = 0x0b54;
        public static final int abc_dialog_fixed_width_minor = 0x0b55;
        public static final int abc_dialog_list_padding_bottom_no_buttons = 0x0b56;
        public static final int abc_dialog_list_padding_top_no_title = 0x0b57;
        public static final int abc_dialog_min_width_major = 0x0b58;
        public static final int abc_dialog_min_width_minor = 0x0b59;
        public static final int abc_dialog_padding_material = 0x0b5a;
        public static final int abc_dialog_padding_top_material = 0x0b5b;
        public static final int abc_dialog_title_divider_material = 0x0b5c;
        public static final int abc_disabled_alpha_material_dark = 0x0b5d;
        public static final int abc_disabled_alpha_material_light = 0x0b5e;
        public static final int abc_dropdownitem_icon_width = 0x0b5f;
        public static final int abc_dropdownitem_text_padding_left = 0x0b60;
        public static final int abc_dropdownitem_text_padding_right = 0x0b61;
        public static final int abc_edit_text_inset_bottom_material = 0x0b62;
        public static final int abc_edit_text_inset_horizontal_material = 0x0b63;
        public static final int abc_edit_text_inset_top_material = 0x0b64;
        public static final int abc_floating_window_z = 0x0b65;
        public static final int abc_list_item_height_large_material = 0x0b66;
        public static final int abc_list_item_height_material = 0x0b67;
        public static final int abc_list_item_height_small_material = 0x0b68;
        public static final int abc_list_item_padding_horizontal_material = 0x0b69;
        public static final int abc_panel_menu_list_width = 0x0b6a;
        public static final int abc_progress_bar_height_material = 0x0b6b;
        public static final int abc_search_view_preferred_height = 0x0b6c;
        public static final int abc_search_view_preferred_width = 0x0b6d;
        public static final int abc_seekbar_track_background_height_material = 0x0b6e;
        public static final int abc_seekbar_track_progress_height_material = 0x0b6f;
        public static final int abc_select_dialog_padding_start_material = 0x0b70;
        public static final int abc_star_big = 0x0b71;
        public static final int abc_star_medium = 0x0b72;
        public static final int abc_star_small = 0x0b73;
        public static final int abc_switch_padding = 0x0b74;
        public static final int abc_text_size_body_1_material = 0x0b75;
        public static final int abc_text_size_body_2_material = 0x0b76;
        public static final int abc_text_size_button_material = 0x0b77;
        public static final int abc_text_size_caption_material = 0x0b78;
        public static final int abc_text_size_display_1_material = 0x0b79;
        public static final int abc_text_size_display_2_material = 0x0b7a;
        public static final int abc_text_size_display_3_material = 0x0b7b;
        public static final int abc_text_size_display_4_material = 0x0b7c;
        public static final int abc_text_size_headline_material = 0x0b7d;
        public static final int abc_text_size_large_material = 0x0b7e;
        public static final int abc_text_size_medium_material = 0x0b7f;
        public static final int abc_text_size_menu_header_material = 0x0b80;
        public static final int abc_text_size_menu_material = 0x0b81;
        public static final int abc_text_size_small_material = 0x0b82;
        public static final int abc_text_size_subhead_material = 0x0b83;
        public static final int abc_text_size_subtitle_material_toolbar = 0x0b84;
        public static final int abc_text_size_title_material = 0x0b85;
        public static final int abc_text_size_title_material_toolbar = 0x0b86;
        public static final int action_bar_size = 0x0b87;
        public static final int activity_horizontal_margin = 0x0b88;
        public static final int activity_vertical_margin = 0x0b89;
        /**
         * The album_dp_ suffixes are sorted as text, not as numbers. That gives the order 0, 1,
         * 10, 100, 15, 2, 20, 200, 30, 35, 4, 40, 45, 50, 6, 80.
         */
        public static final int album_dp_0 = 0x0b8a;
        public static final int album_dp_1 = 0x0b8b;
        public static final int album_dp_10 = 0x0b8c;
        public static final int album_dp_100 = 0x0b8d;
        public static final int album_dp_15 = 0x0b8e;
        /**
         * album_dp_2 gets 0x0b8f, higher than album_dp_100 at 0x0b8d. This is because the
         * character '2' sorts after '1'. Inserting, say, album_dp_12 would belong between
         * album_dp_100 and album_dp_15, shifting every value from album_dp_15 onward by one.
         */
        public static final int album_dp_2 = 0x0b8f;
        public static final int album_dp_20 = 0x0b90;
        public static final int album_dp_200 = 0x0b91;
        public static final int album_dp_30 = 0x0b92;
        public static final int album_dp_35 = 0x0b93;
        public static final int album_dp_4 = 0x0b94;
        public static final int album_dp_40 = 0x0b95;
        public static final int album_dp_45 = 0x0b96;
        public static final int album_dp_50 = 0x0b97;
        public static final int album_dp_6 = 0x0b98;
        public static final int album_dp_80 = 0x0b99;
        /**
         * The album_sp_ entries follow all the album_dp_ ones because 's' sorts after 'd'. They
         * keep the same text ordering of their numeric suffixes.
         */
        public static final int album_sp_14 = 0x0b9a;
        public static final int album_sp_16 = 0x0b9b;
        public static final int album_sp_18 = 0x0b9c;
        public static final int album_sp_20 = 0x0b9d;
        /**
         * ampm_label_size follows album_sp_20 because 'm' sorts after 'l' in the second letter.
         * The run continues without a gap at 0x0b9e.
         */
        public static final int ampm_label_size = 0x0b9e;
        public static final int ampm_left_padding = 0x0b9f;
        public static final int appbar_padding = 0x0ba0;
        public static final int appbar_padding_top = 0x0ba1;
        public static final int appcompat_dialog_background_inset = 0x0ba2;
        public static final int audio_actionsheet_height = 0x0ba3;
        public static final int audio_friend_border_margin_top = 0x0ba4;
        /**
         * Uppercase letters sort below the underscore in character code: 'H' is 0x48, 'W' is 0x57,
         * '_' is 0x5f. So audio_friend_imgH (0x0ba5) and audio_friend_imgW (0x0ba6) come before
         * audio_friend_img_border (0x0ba7). A case-insensitive sort would put them in a different
         * order.
         */
        public static final int audio_friend_imgH = 0x0ba5;
        public static final int audio_friend_imgW = 0x0ba6;
        public static final int audio_friend_img_border = 0x0ba7;
        public static final int audio_friend_infoH = 0x0ba8;
        public static final int audio_icon_top = 0x0ba9;
        public static final int audio_tip_margin = 0x0baa;
        public static final int bottom_layout_height = 0x0bab;
        /**
         * The _l and _l_half variants follow their base name at the next values, because the base
         * name is a prefix of each. bottom_layout_height is 0x0bab, then 0x0bac, then 0x0bad.
         */
        public static final int bottom_layout_height_l = 0x0bac;
        public static final int bottom_layout_height_l_half = 0x0bad;
        public static final int bottom_pb_height = 0x0bae;
        public static final int bottom_pb_margin_bottom = 0x0baf;
        public static final int bottom_pb_margin_bottom_l = 0x0bb0;
        public static final int bottom_right_margin_left = 0x0bb1;
        public static final int bottom_right_text_size = 0x0bb2;
        public static final int bottom_text_size = 0x0bb3;
        public static final int bottom_tv_margin_left = 0x0bb4;
        public static final int bottom_tv_margin_top = 0x0bb5;
        public static final int camerasdk_bootom_tab_height = 0x0bb6;
        public static final int cardview_compat_inset_shadow = 0x0bb7;
        public static final int cardview_default_elevation = 0x0bb8;
        public static final int cardview_default_radius = 0x0bb9;
        /**
         * The center_ names run unbroken through to the end of this group. Within them the
         * suffixes _l, _m, _s and _s_s sort after their base name, in character order.
         */
        public static final int center_bottom_margin_bottom = 0x0bba;
        public static final int center_bottom_margin_left = 0x0bbb;
        public static final int center_bottom_margin_left_s = 0x0bbc;
        public static final int center_bottom_margin_right = 0x0bbd;
        public static final int center_bottom_margin_top = 0x0bbe;
        public static final int center_bottom_margin_top_m = 0x0bbf;
        public static final int center_bottom_margin_top_s = 0x0bc0;
        public static final int center_bottom_margin_top_s_s = 0x0bc1;
        public static final int center_bottom_sub_layout_width = 0x0bc2;
        public static final int center_bottom_text_size = 0x0bc3;
        public static final int center_bottom_text_size_l = 0x0bc4;
        public static final int center_bottom_text_size_s = 0x0bc5;
        public static final int center_bottom_tv_margin_left = 0x0bc6;
        public static final int center_layout_height = 0x0bc7;
        public static final int center_layout_height_l = 0x0bc8;
        public static final int center_layout_width_l = 0x0bc9;
        public static final int center_margin_right = 0x0bca;
        public static final int center_margin_right_s = 0x0bcb;
        public static final int center_pb_width = 0x0bcc;
        public static final int center_pb_width_l = 0x0bcd;
        public static final int center_right_layout_height = 0x0bce;
        public static final int center_right_margin_bottom = 0x0bcf;
        public static final int center_right_margin_right = 0x0bd0;
        public static final int center_right_text_size = 0x0bd1;
        public static final int center_right_text_size_l = 0x0bd2;
        public static final int center_right_tv_margin_left = 0x0bd3;
        public static final int center_tab_view_width = 0x0bd4;
        public static final int center_text_size = 0x0bd5;
        public static final int center_text_size_l = 0x0bd6;
        public static final int center_top_iv_height = 0x0bd7;
        public static final int center_top_iv_height_s = 0x0bd8;
        public static final int center_top_iv_width = 0x0bd9;
        public static final int center_top_iv_width_s = 0x0bda;
        public static final int center_top_margin_bottom = 0x0bdb;
        public static final int center_tv_margin_left = 0x0bdc;
        /**
         * This is the highest value in the dimen group. The next number after the run, 0x0bde, is
         * not used by any name in this class.
         */
        public static final int center_view_height = 0x0bdd;
    }
}
