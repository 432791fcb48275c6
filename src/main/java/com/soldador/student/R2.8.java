package com.soldador.student;

/**
 * Every field below is a static final int set from an int literal, so each is a compile-time
 * constant. javac copies the number straight into any class that uses it. If a value here changes,
 * every class that reads it must be recompiled, or it will go on using the old number with no
 * error. The same constant status lets these fields serve as switch case labels and annotation
 * element values, which plain static ints cannot.
 */
public final class R2 {

    /**
     * The layout values run without gaps from 11725 to 12071, one per field: 12071 - 11725 + 1 =
     * 347 entries. They rise by one in name order. A name added in its sorted place therefore
     * shifts the value of every later entry, and the recompile rule on the class applies to all of
     * them. No two fields in this file share a value. That matters when several of them appear as
     * case labels in one switch, because duplicate labels do not compile.
     */
    public static final class layout {
        /**
         * This is the lowest value in the file, 11725. A range check that tests whether a number
         * is a layout value here would use 11725 to 12071 inclusive. That range holds only while
         * the block stays gapless.
         */
        public static final int abc_action_bar_title_item = 11725;
        public static final int abc_action_bar_up_container = 11726;
        public static final int abc_action_menu_item_layout = 11727;
        public static final int abc_action_menu_layout = 11728;
        public static final int abc_action_mode_bar = 11729;
        public static final int abc_action_mode_close_item_material = 11730;
        public static final int abc_activity_chooser_view = 11731;
        public static final int abc_activity_chooser_view_list_item = 11732;
        public static final int abc_alert_dialog_button_bar_material = 11733;
        public static final int abc_alert_dialog_material = 11734;
        public static final int abc_alert_dialog_title_material = 11735;
        public static final int abc_cascading_menu_item_layout = 11736;
        public static final int abc_dialog_title_material = 11737;
        public static final int abc_expanded_menu_layout = 11738;
        public static final int abc_list_menu_item_checkbox = 11739;
        public static final int abc_list_menu_item_icon = 11740;
        public static final int abc_list_menu_item_layout = 11741;
        public static final int abc_list_menu_item_radio = 11742;
        public static final int abc_popup_menu_header_item_layout = 11743;
        public static final int abc_popup_menu_item_layout = 11744;
        public static final int abc_screen_content_include = 11745;
        public static final int abc_screen_simple = 11746;
        public static final int abc_screen_simple_overlay_action_mode = 11747;
        public static final int abc_screen_toolbar = 11748;
        public static final int abc_search_dropdown_item_icons_2line = 11749;
        public static final int abc_search_view = 11750;
        public static final int abc_select_dialog_material = 11751;
        public static final int abc_tooltip = 11752;
        /**
         * This name sorts before activity_about because the order is by plain character code: '_'
         * (0x5F) is lower than 'y' (0x79). Keep that rule when placing a new name, so the value
         * sequence still matches the name order.
         */
        public static final int activit_course_order = 11753;
        public static final int activit_daily_work = 11754;
        public static final int activity_about = 11755;
        public static final int activity_about_us = 11756;
        public static final int activity_address_list = 11757;
        public static final int activity_addressmanager = 11758;
        public static final int activity_adjust_class_confirm = 11759;
        public static final int activity_adjust_class_success = 11760;
        public static final int activity_advice_detail = 11761;
        public static final int activity_answer_preview = 11762;
        public static final int activity_apply_order = 11763;
        public static final int activity_apply_refund = 11764;
        public static final int activity_availcoupons = 11765;
        public static final int activity_balance_detail = 11766;
        public static final int activity_base = 11767;
        public static final int activity_card_example = 11768;
        public static final int activity_change_address = 11769;
        public static final int activity_change_avatar = 11770;
        public static final int activity_change_class = 11771;
        public static final int activity_change_info = 11772;
        public static final int activity_change_order = 11773;
        public static final int activity_change_phone = 11774;
        public static final int activity_chat = 11775;
        public static final int activity_check_ht = 11776;
        public static final int activity_choice_course = 11777;
        public static final int activity_choicegarden = 11778;
        public static final int activity_choose_refund_way = 11779;
        public static final int activity_choose_role = 11780;
        public static final int activity_choose_school = 11781;
        public static final int activity_choose_teacher = 11782;
        public static final int activity_choose_trans_class_list = 11783;
        public static final int activity_choose_zd = 11784;
        public static final int activity_class_schedule = 11785;
        public static final int activity_common_ali_video_layout = 11786;
        public static final int activity_common_web = 11787;
        public static final int activity_confirm_card = 11788;
        public static final int activity_confirm_info = 11789;
        public static final int activity_confirm_price_trans_class = 11790;
        public static final int activity_confirm_trans_class_detail = 11791;
        public static final int activity_confirmorder = 11792;
        public static final int activity_correctexam = 11793;
        public static final int activity_course_handout = 11794;
        public static final int activity_course_list_new = 11795;
        public static final int activity_course_order2 = 11796;
        public static final int activity_course_search_list_new = 11797;
        public static final int activity_course_sheet = 11798;
        public static final int activity_course_type_list_new = 11799;
        public static final int activity_coursedetail = 11800;
        public static final int activity_crash = 11801;
        public static final int activity_cut_photo = 11802;
        public static final int activity_delivery = 11803;
        public static final int activity_downloadcourseorder = 11804;
        public static final int activity_editaddress = 11805;
        public static final int activity_exchange = 11806;
        public static final int activity_exchange_history = 11807;
        public static final int activity_feedback_new = 11808;
        public static final int activity_feedback_reason = 11809;
        public static final int activity_fileview = 11810;
        public static final int activity_general_webview = 11811;
        public static final int activity_give_lesson_detail = 11812;
        public static final int activity_gold_coin_detail = 11813;
        public static final int activity_gold_detail = 11814;
        public static final int activity_gold_help = 11815;
        public static final int activity_gooodsdetails = 11816;
        public static final int activity_gs_base_react = 11817;
        public static final int activity_gs_video = 11818;
        public static final int activity_handout_list = 11819;
        public static final int activity_home_msg_list = 11820;
        public static final int activity_homework = 11821;
        public static final int activity_homework_correctresult = 11822;
        public static final int activity_image = 11823;
        public static final int activity_image_preview = 11824;
        public static final int activity_invoice = 11825;
        public static final int activity_kfzx = 11826;
        public static final int activity_kua_bao_search = 11827;
        public static final int activity_liveplayer = 11828;
        public static final int activity_logic_process_proxy = 11829;
        public static final int activity_login_bind = 11830;
        public static final int activity_login_video = 11831;
        public static final int activity_loginlc2 = 11832;
        public static final int activity_loginup2 = 11833;
        public static final int activity_look_homework = 11834;
        public static final int activity_main = 11835;
        public static final int activity_merge_user_info = 11836;
        public static final int activity_move_class = 11837;
        public static final int activity_my_conpans = 11838;
        public static final int activity_my_coupon_detail = 11839;
        public static final int activity_my_followed_class = 11840;
        public static final int activity_my_gold_coin = 11841;
        public static final int activity_my_order_list = 11842;
        public static final int activity_mybalance = 11843;
        public static final int activity_mycollect = 11844;
        public static final int activity_myhomework = 11845;
        public static final int activity_new_card = 11846;
        public static final int activity_new_course_detail = 11847;
        public static final int activity_old_card = 11848;
        public static final int activity_old_refund_success = 11849;
        public static final int activity_one_key_resubmit = 11850;
        public static final int activity_open_bank = 11851;
        public static final int activity_open_folder = 11852;
        public static final int activity_order_buy_class_detail_new = 11853;
        public static final int activity_order_coupon = 11854;
        public static final int activity_ordercenter = 11855;
        public static final int activity_orderdetail = 11856;
        public static final int activity_orderdetail_back = 11857;
        public static final int activity_orderdetail_cancel = 11858;
        public static final int activity_pay_success = 11859;
        public static final int activity_pay_success3 = 11860;
        public static final int activity_pdf = 11861;
        public static final int activity_perfect_grade = 11862;
        public static final int activity_perfect_info = 11863;
        public static final int activity_permission_dialog_layout = 11864;
        public static final int activity_personal_info = 11865;
        public static final int activity_player = 11866;
        public static final int activity_qr = 11867;
        public static final int activity_question_tips = 11868;
        public static final int activity_quit_class_detail_new = 11869;
        public static final int activity_qybuy_lessons = 11870;
        public static final int activity_qyfollow_lessons = 11871;
        public static final int activity_qyshopping = 11872;
        public static final int activity_refund_account_information = 11873;
        public static final int activity_refund_complete_success = 11874;
        public static final int activity_refund_rec_detail = 11875;
        public static final int activity_refund_success = 11876;
        public static final int activity_regist = 11877;
        public static final int activity_report = 11878;
        public static final int activity_report_share = 11879;
        public static final int activity_reset = 11880;
        public static final int activity_reset_psw = 11881;
        public static final int activity_reset_tip = 11882;
        public static final int activity_resubmit = 11883;
        public static final int activity_retired_service = 11884;
        public static final int activity_route_guide = 11885;
        public static final int activity_save_info = 11886;
        public static final int activity_school_list = 11887;
        public static final int activity_searching = 11888;
        public static final int activity_second_web = 11889;
        public static final int activity_see_more_msg = 11890;
        public static final int activity_select_refund_order = 11891;
        public static final int activity_setbankinfo = 11892;
        public static final int activity_setting = 11893;
        public static final int activity_shoppcart = 11894;
        public static final int activity_shopping_pay = 11895;
        public static final int activity_splashing = 11896;
        public static final int activity_study_course_details = 11897;
        public static final int activity_study_materials = 11898;
        public static final int activity_study_report = 11899;
        public static final int activity_study_report2 = 11900;
        public static final int activity_talk_base = 11901;
        public static final int activity_trans_class_confirm_address = 11902;
        public static final int activity_trans_success = 11903;
        public static final int activity_trial_lesson = 11904;
        public static final int activity_update = 11905;
        public static final int activity_upgrade_dialog_layout = 11906;
        public static final int activity_uploadhomework = 11907;
        public static final int activity_user_bind_order = 11908;
        public static final int activity_user_list = 11909;
        public static final int activity_user_list_swap = 11910;
        public static final int activity_userimage = 11911;
        public static final int activity_userinfo = 11912;
        public static final int activity_ver_success = 11913;
        public static final int activity_video = 11914;
        public static final int activity_videoplayer = 11915;
        public static final int activity_visitor_main = 11916;
        public static final int activity_visitor_setting = 11917;
        public static final int activity_web = 11918;
        public static final int activity_webview = 11919;
        public static final int activity_welcome = 11920;
        public static final int activity_xubao_list = 11921;
        public static final int activity_zd_main = 11922;
        public static final int activity_zoom_image = 11923;
        public static final int album_activity_album_dark = 11924;
        public static final int album_activity_album_light = 11925;
        public static final int album_activity_gallery = 11926;
        public static final int album_activity_null = 11927;
        public static final int album_content_album = 11928;
        public static final int album_dialog_floder = 11929;
        public static final int album_dialog_loading = 11930;
        public static final int album_item_content_button = 11931;
        public static final int album_item_content_image = 11932;
        public static final int album_item_content_video = 11933;
        public static final int album_item_dialog_folder = 11934;
        public static final int album_toolbar_dark = 11935;
        public static final int album_toolbar_light = 11936;
        public static final int alivideo_dialog_chapters = 11937;
        public static final int alivideo_dialog_select_speed = 11938;
        public static final int alivideo_item_chapters = 11939;
        public static final int alivideo_item_chapters_seekbar = 11940;
        public static final int alivideo_mult_player = 11941;
        public static final int alivideo_mult_player_control = 11942;
        public static final int alivideo_pen_connect = 11943;
        public static final int alivideo_player_media_center_volume = 11944;
        public static final int alivideo_widget_video_chapters_seekbar = 11945;
        public static final int alivideo_widget_video_subtitle = 11946;
        public static final int axxtolbase_activity_camera_portrait = 11947;
        public static final int axxtolbase_activity_camera_preview = 11948;
        public static final int axxtolbase_activity_gallery = 11949;
        public static final int axxtolbase_activity_gallery_preview = 11950;
        public static final int axxtolbase_item_gallery = 11951;
        public static final int axxtolbase_item_gallery_folder = 11952;
        public static final int axxtolbase_item_gallery_preview = 11953;
        public static final int axxtolbase_layout_cam_landscape = 11954;
        public static final int axxtolbase_layout_cam_portrait = 11955;
        public static final int axxtolbase_layout_cam_preview = 11956;
        public static final int axxtolbase_layout_focus_marker = 11957;
        public static final int axxtolbase_layout_gallery_folder = 11958;
        public static final int axxtolbase_surface_view = 11959;
        public static final int axxtolbase_texture_view = 11960;
        public static final int axxtolbase_web_loading = 11961;
        public static final int back_dialog = 11962;
        public static final int base_dialog_fragment_layout = 11963;
        public static final int baselib_activity_controller_view = 11964;
        public static final int baselib_activity_net_check_against_view = 11965;
        public static final int baselib_activity_net_check_main_view = 11966;
        public static final int baselib_activity_net_check_ping_view = 11967;
        public static final int baselib_activity_net_check_quick_view = 11968;
        public static final int baselib_activity_net_check_telnet_view = 11969;
        public static final int baselib_activity_net_check_traceroute_view = 11970;
        public static final int baselib_dialog_net_check_custom_domain_view = 11971;
        public static final int baselib_item_net_check_against_view = 11972;
        public static final int biz_live_media_controller = 11973;
        public static final int biz_video_media_controller = 11974;
        public static final int biz_video_media_resolution_panel = 11975;
        public static final int biz_video_media_toolbar = 11976;
        public static final int brvah_quick_view_load_more = 11977;
        public static final int camerasdk_actionbar = 11978;
        public static final int camerasdk_activity_cut = 11979;
        public static final int camerasdk_activity_main = 11980;
        public static final int camerasdk_list_item_camera = 11981;
        public static final int camerasdk_list_item_folder = 11982;
        public static final int camerasdk_list_item_image = 11983;
        public static final int camerasdk_list_item_image_view = 11984;
        public static final int camerasdk_popup_folder = 11985;
        public static final int code_view = 11986;
        public static final int common_gs_toolbar = 11987;
        public static final int common_toolbar = 11988;
        public static final int custom_dialog = 11989;
        public static final int custom_tab_circle = 11990;
        public static final int cv_layout_calendar_view = 11991;
        public static final int cv_week_bar = 11992;
        public static final int date_picker_dialog = 11993;
        public static final int date_picker_done_button = 11994;
        public static final int date_picker_header_view = 11995;
        public static final int date_picker_selected_date = 11996;
        public static final int date_picker_view_animator = 11997;
        public static final int date_pop_dialog = 11998;
        public static final int default_quote_view = 11999;
        public static final int design_bottom_navigation_item = 12000;
        public static final int design_bottom_sheet_dialog = 12001;
        public static final int design_layout_snackbar = 12002;
        public static final int design_layout_snackbar_include = 12003;
        public static final int design_layout_tab_icon = 12004;
        public static final int design_layout_tab_text = 12005;
        public static final int design_menu_item_action_area = 12006;
        public static final int design_navigation_item = 12007;
        public static final int design_navigation_item_header = 12008;
        public static final int design_navigation_item_separator = 12009;
        public static final int design_navigation_item_subheader = 12010;
        public static final int design_navigation_menu = 12011;
        public static final int design_navigation_menu_item = 12012;
        public static final int design_text_input_end_icon = 12013;
        public static final int design_text_input_start_icon = 12014;
        public static final int dev_loading_view = 12015;
        public static final int dialig_bottom_assistant = 12016;
        public static final int dialog_adjust_log_details = 12017;
        public static final int dialog_adjust_rule_layout = 12018;
        public static final int dialog_adv = 12019;
        public static final int dialog_agreement = 12020;
        public static final int dialog_bottom = 12021;
        public static final int dialog_buy_shopping = 12022;
        public static final int dialog_cancle = 12023;
        public static final int dialog_choicepic = 12024;
        public static final int dialog_confirm_back = 12025;
        public static final int dialog_confirm_bank = 12026;
        public static final int dialog_contract = 12027;
        public static final int dialog_course_period = 12028;
        public static final int dialog_deletefiles = 12029;
        public static final int dialog_evaluatecommit = 12030;
        public static final int dialog_exchange = 12031;
        public static final int dialog_favoriteactivity = 12032;
        public static final int dialog_fillblank = 12033;
        public static final int dialog_gift = 12034;
        public static final int dialog_grade = 12035;
        public static final int dialog_gradeup = 12036;
        public static final int dialog_hint = 12037;
        public static final int dialog_item = 12038;
        public static final int dialog_judge = 12039;
        public static final int dialog_loading = 12040;
        public static final int dialog_lookandchoice = 12041;
        public static final int dialog_lookandfillblank = 12042;
        public static final int dialog_multi_wechat = 12043;
        public static final int dialog_online_update = 12044;
        public static final int dialog_order_zk = 12045;
        public static final int dialog_province = 12046;
        public static final int dialog_refund_cause_layout = 12047;
        public static final int dialog_replace = 12048;
        public static final int dialog_retired_course_list = 12049;
        public static final int dialog_return_class = 12050;
        public static final int dialog_sacnner = 12051;
        public static final int dialog_save_image_layout = 12052;
        public static final int dialog_sc = 12053;
        public static final int dialog_see_flow = 12054;
        public static final int dialog_select_gender = 12055;
        public static final int dialog_share = 12056;
        public static final int dialog_share_pdf = 12057;
        public static final int dialog_shelect_grade = 12058;
        public static final int dialog_showtimer = 12059;
        public static final int dialog_study_report = 12060;
        public static final int dialog_tip = 12061;
        public static final int dialog_update = 12062;
        public static final int dialog_view = 12063;
        public static final int dialog_view_title = 12064;
        public static final int dialog_wrongreasonsummary = 12065;
        public static final int dialog_xuanze = 12066;
        public static final int download_dialog4ge_xing_xue = 12067;
        public static final int empty_view = 12068;
        public static final int englishhomework_activity_chinese = 12069;
        public static final int englishhomework_activity_voice_answer_card = 12070;
        /**
         * This is the highest layout value, 12071. The next value in the file, 13025, belongs to
         * menu. Any number between 12072 and 13024 matches no field shown here.
         */
        public static final int englishhomework_activity_voice_center = 12071;
    }

    /**
     * The menu values are 13025 to 13028, four entries. They continue straight into plurals, which
     * starts at 13029. The two classes share one unbroken number run, so adding a menu entry in
     * sequence would collide with the first plurals value unless that value moves too.
     */
    public static final class menu {
        public static final int album_menu_album = 13025;
        public static final int album_menu_gallery = 13026;
        public static final int album_menu_item_camera = 13027;
        public static final int navigation = 13028;
    }

    /**
     * The plurals values are 13029 to 13035, seven entries, following on from menu without a gap.
     * The last name sorts after every album_ name by character code ('m' after 'a'). It therefore
     * sits at the end with the highest value, 13035.
     */
    public static final class plurals {
        public static final int album_check_album_limit = 13029;
        public static final int album_check_album_limit_camera = 13030;
        public static final int album_check_image_limit = 13031;
        public static final int album_check_image_limit_camera = 13032;
        public static final int album_check_video_limit = 13033;
        public static final int album_check_video_limit_camera = 13034;
        public static final int mtrl_badge_content_description = 13035;
    }

    /**
     * The string values run from 14332 to 14456: 14456 - 14332 + 1 = 125 entries, again one apart
     * in name order. There is a gap between the end of plurals (13035) and the start of this
     * block. Code must not assume that a value just past one nested class belongs to the next one.
     */
    public static final class string {
        /**
         * This is the lowest string value, 14332. It is not the first string in alphabetical
         * order, because the block starts partway through the sorted names, at
         * studycenter_study_res. So do not take this value as an index into all strings counted
         * from zero.
         */
        public static final int studycenter_study_res = 14332;
        public static final int studycenter_waiting = 14333;
        public static final int subject = 14334;
        public static final int submit = 14335;
        public static final int submit_end_time = 14336;
        public static final int submit_fail_please_unsubmit = 14337;
        public static final int submit_success = 14338;
        public static final int successful_conclusion = 14339;
        public static final int summary_collapsed_preference_list = 14340;
        public static final int summer = 14341;
        public static final int sun = 14342;
        public static final int sure = 14343;
        public static final int sure_delect_file_media = 14344;
        public static final int sure_get_out_the_people = 14345;
        public static final int switching_course = 14346;
        public static final int switching_session = 14347;
        public static final int t_selectpicture = 14348;
        public static final int t_uploadphoto = 14349;
        public static final int tcp_speed = 14350;
        public static final int tea_background = 14351;
        public static final int teacher = 14352;
        public static final int teacher_comment = 14353;
        public static final int teacher_con = 14354;
        public static final int teacher_weChat = 14355;
        public static final int teaching_methods = 14356;
        public static final int text_size_multiplier_inner = 14357;
        public static final int text_size_multiplier_normal = 14358;
        public static final int text_size_multiplier_outer = 14359;
        public static final int text_tips = 14360;
        public static final int the_user_is_forbid_speak = 14361;
        /**
         * The capital 'I' here does not affect placement against think_back_num, because the names
         * already differ at the sixth character ('a' against 'b'). The field name must still be
         * written exactly as shown, including case.
         */
        public static final int think_about_It = 14362;
        public static final int think_back_num = 14363;
        public static final int thu = 14364;
        public static final int time_placeholder = 14365;
        public static final int time_separator = 14366;
        public static final int timer = 14367;
        public static final int timer_start = 14368;
        public static final int tips_camera = 14369;
        public static final int tips_image = 14370;
        public static final int title_activity_study_material = 14371;
        public static final int title_settings_dialog = 14372;
        public static final int to_correct = 14373;
        public static final int to_exchange = 14374;
        public static final int to_finish = 14375;
        public static final int to_learn = 14376;
        public static final int to_practice = 14377;
        public static final int to_prepared = 14378;
        public static final int to_retransmit = 14379;
        public static final int to_saw = 14380;
        public static final int to_show_off = 14381;
        public static final int to_submit = 14382;
        public static final int today = 14383;
        public static final int today_course_count = 14384;
        public static final int tomorrow = 14385;
        public static final int topic_list = 14386;
        public static final int total = 14387;
        public static final int total_lessons = 14388;
        public static final int trans_in_class = 14389;
        public static final int trans_out_class = 14390;
        public static final int transferred = 14391;
        public static final int transform_class_success = 14392;
        public static final int trial_lesson = 14393;
        public static final int trial_lesson_tips = 14394;
        public static final int tue = 14395;
        public static final int tuition_payment_time = 14396;
        public static final int turntable = 14397;
        public static final int tv_more = 14398;
        public static final int tv_pay_tuition = 14399;
        public static final int tv_photograph = 14400;
        public static final int type = 14401;
        public static final int udp_alert = 14402;
        public static final int udp_break = 14403;
        public static final int udp_faild = 14404;
        public static final int umeng_socialize_sharetodouban = 14405;
        public static final int umeng_socialize_sharetolinkin = 14406;
        public static final int umeng_socialize_sharetorenren = 14407;
        public static final int umeng_socialize_sharetosina = 14408;
        public static final int umeng_socialize_sharetotencent = 14409;
        public static final int umeng_socialize_sharetotwitter = 14410;
        public static final int unmute_all = 14411;
        public static final int unsupport_system = 14412;
        public static final int unsupport_system_version = 14413;
        public static final int up_std = 14414;
        public static final int update_immediately = 14415;
        public static final int updateing = 14416;
        public static final int upload_homework = 14417;
        public static final int uploadphoto = 14418;
        public static final int use = 14419;
        public static final int used = 14420;
        public static final int user_image = 14421;
        public static final int user_info = 14422;
        public static final int userlist = 14423;
        public static final int v7_preference_off = 14424;
        public static final int v7_preference_on = 14425;
        public static final int v_cache = 14426;
        public static final int vdec = 14427;
        public static final int version = 14428;
        public static final int video_is_valid = 14429;
        public static final int video_loading_failed = 14430;
        public static final int video_off = 14431;
        public static final int video_on = 14432;
        public static final int wait_back = 14433;
        public static final int wait_end = 14434;
        public static final int wait_pay = 14435;
        public static final int waite_upload = 14436;
        /**
         * Case counts in the ordering. weChat_scan_code (14437) sorts before wechat (14438)
         * because 'C' (0x43) is lower than 'c' (0x63). A name that differs only in case is a
         * separate field with its own value, not a clash.
         */
        public static final int weChat_scan_code = 14437;
        public static final int wechat = 14438;
        public static final int wecircle = 14439;
        public static final int wed = 14440;
        public static final int whiteboard_small_send = 14441;
        public static final int whiteboard_small_send_again = 14442;
        public static final int whiteboard_small_take_back = 14443;
        public static final int whiteboard_text = 14444;
        public static final int wifi_cha = 14445;
        public static final int wifi_delay = 14446;
        public static final int wifi_page_lose = 14447;
        public static final int wifi_roomid = 14448;
        public static final int wifi_you = 14449;
        public static final int wifi_zhong = 14450;
        public static final int wrong_book = 14451;
        public static final int wrong_note = 14452;
        public static final int wx_pay = 14453;
        public static final int year_picker_description = 14454;
        public static final int zan_ban = 14455;
        /**
         * This is the highest value in the file, 14456, and zone is the last name in the block by
         * character order. A new string placed in order after it would take 14457.
         */
        public static final int zone = 14456;
    }

}
