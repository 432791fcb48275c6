package com.soldador.student;

/**
 * Holds only compile-time int constants and has no instance state. Because each field is a
 * constant expression, javac copies its value into every class that reads it, so changing a value
 * here has no effect on those classes until they are recompiled too.
 */
public final class R2 {

    /**
     * Names are kept in strict ASCII order, and each value is one more than the previous one. The
     * range runs from 0x2a32 (10802) to 0x2c2e (11310), which is 509 entries with no gaps and no
     * repeats. Adding a name in sorted position shifts every later value by one.
     */
    public static final class id_2 {
        /**
         * This is the lowest value in the block. Any value placed before it must stay below
         * 0x2a32, or it will collide with this entry.
         */
        public static final int tv_feedback_protocol = 0x2a32;
        public static final int tv_fileName = 0x2a33;
        public static final int tv_filter_title = 0x2a34;
        public static final int tv_finish = 0x2a35;
        public static final int tv_first_name = 0x2a36;
        public static final int tv_first_percent = 0x2a37;
        public static final int tv_first_tag = 0x2a38;
        public static final int tv_fit = 0x2a39;
        public static final int tv_floatClassEnd = 0x2a3a;
        public static final int tv_floatCourseType = 0x2a3b;
        public static final int tv_floatHasEnded = 0x2a3c;
        public static final int tv_floatLearning = 0x2a3d;
        public static final int tv_floatSubject = 0x2a3e;
        public static final int tv_floatTeachingMethods = 0x2a3f;
        public static final int tv_floatWaitEnd = 0x2a40;
        public static final int tv_flow_name = 0x2a41;
        public static final int tv_flu = 0x2a42;
        public static final int tv_flu_portrait = 0x2a43;
        public static final int tv_folder_res_count = 0x2a44;
        public static final int tv_follow_content = 0x2a45;
        public static final int tv_foot_view = 0x2a46;
        public static final int tv_fourthree = 0x2a47;
        public static final int tv_fr_hint = 0x2a48;
        public static final int tv_fr_score = 0x2a49;
        public static final int tv_fr_score_good = 0x2a4a;
        public static final int tv_fr_short_score_good = 0x2a4b;
        public static final int tv_fr_short_score_low = 0x2a4c;
        public static final int tv_full = 0x2a4d;
        public static final int tv_fullscreen = 0x2a4e;
        public static final int tv_gallery_preview_title = 0x2a4f;
        public static final int tv_gallery_title_folder_name = 0x2a50;
        public static final int tv_gender = 0x2a51;
        public static final int tv_gesture = 0x2a52;
        public static final int tv_getAward = 0x2a53;
        public static final int tv_giftName = 0x2a54;
        public static final int tv_gift_num = 0x2a55;
        public static final int tv_gift_send = 0x2a56;
        public static final int tv_goToClass = 0x2a57;
        public static final int tv_go_bd = 0x2a58;
        public static final int tv_go_gd = 0x2a59;
        public static final int tv_go_tx = 0x2a5a;
        public static final int tv_gold = 0x2a5b;
        public static final int tv_goldAndProgress = 0x2a5c;
        public static final int tv_goldNum = 0x2a5d;
        public static final int tv_gold_count = 0x2a5e;
        public static final int tv_gold_goods = 0x2a5f;
        public static final int tv_gold_num = 0x2a60;
        public static final int tv_gold_obtain = 0x2a61;
        public static final int tv_goodsName = 0x2a62;
        public static final int tv_goods_des = 0x2a63;
        /**
         * This is a separate constant from tv_goods_des, differing only by the trailing
         * underscore. Since '_' (95) sorts after end-of-name, it follows tv_goods_des at 0x2a64
         * versus 0x2a63. Both names must be kept exactly as written.
         */
        public static final int tv_goods_des_ = 0x2a64;
        public static final int tv_goods_money = 0x2a65;
        public static final int tv_goods_num = 0x2a66;
        public static final int tv_grade = 0x2a67;
        /**
         * tv_gradeTitle (0x2a68) and tv_grade_title (0x2a69) are different constants with
         * different values. Code using one never matches the other, so the spelling used at a call
         * site decides which value it gets.
         */
        public static final int tv_gradeTitle = 0x2a68;
        public static final int tv_grade_title = 0x2a69;
        public static final int tv_group_name = 0x2a6a;
        public static final int tv_group_success = 0x2a6b;
        public static final int tv_growNum = 0x2a6c;
        public static final int tv_handout = 0x2a6d;
        public static final int tv_handsup_btn = 0x2a6e;
        public static final int tv_handsup_like_hint = 0x2a6f;
        public static final int tv_handsup_result_diamond = 0x2a70;
        public static final int tv_handsup_result_like = 0x2a71;
        public static final int tv_hasEnded = 0x2a72;
        public static final int tv_has_member = 0x2a73;
        public static final int tv_has_preferential = 0x2a74;
        public static final int tv_hd = 0x2a75;
        public static final int tv_hd_portrait = 0x2a76;
        public static final int tv_head_cut = 0x2a77;
        public static final int tv_head_price = 0x2a78;
        public static final int tv_head_two = 0x2a79;
        public static final int tv_hearts = 0x2a7a;
        public static final int tv_high = 0x2a7b;
        public static final int tv_hint = 0x2a7c;
        public static final int tv_hint_money = 0x2a7d;
        public static final int tv_hint_practice = 0x2a7e;
        public static final int tv_hint_read_after = 0x2a7f;
        public static final int tv_home = 0x2a80;
        public static final int tv_home_garden = 0x2a81;
        public static final int tv_homeworkAward = 0x2a82;
        public static final int tv_homeworkContent = 0x2a83;
        public static final int tv_homeworkName = 0x2a84;
        public static final int tv_homeworkTimeTxt = 0x2a85;
        public static final int tv_homeworkTimeValue = 0x2a86;
        public static final int tv_homework_action = 0x2a87;
        public static final int tv_homework_caption = 0x2a88;
        public static final int tv_homework_delete = 0x2a89;
        public static final int tv_homework_endTime = 0x2a8a;
        public static final int tv_homework_status = 0x2a8b;
        public static final int tv_homework_tittle = 0x2a8c;
        public static final int tv_hotword = 0x2a8d;
        /**
         * These four values are consecutive (0x2a8e, 0x2a8f, 0x2a90, 0x2a91) only because their
         * names sort next to each other. Nothing in this class requires them to stay adjacent, so
         * a new name sorting between them would break the run.
         */
        public static final int tv_hour_num1_timer = 0x2a8e;
        public static final int tv_hour_num2_timer = 0x2a8f;
        public static final int tv_hour_num3_timer = 0x2a90;
        public static final int tv_hour_num4_timer = 0x2a91;
        public static final int tv_how_get = 0x2a92;
        public static final int tv_ignore = 0x2a93;
        public static final int tv_in_classTime = 0x2a94;
        public static final int tv_in_lesson = 0x2a95;
        public static final int tv_in_teacher = 0x2a96;
        public static final int tv_inback = 0x2a97;
        public static final int tv_index = 0x2a98;
        public static final int tv_indicator_text = 0x2a99;
        public static final int tv_info = 0x2a9a;
        public static final int tv_info_address = 0x2a9b;
        public static final int tv_info_address_tittle = 0x2a9c;
        public static final int tv_info_birthday = 0x2a9d;
        public static final int tv_info_birthday_tittle = 0x2a9e;
        public static final int tv_info_garden = 0x2a9f;
        public static final int tv_info_garden_tittle = 0x2aa0;
        public static final int tv_info_head = 0x2aa1;
        public static final int tv_info_name = 0x2aa2;
        public static final int tv_info_school = 0x2aa3;
        public static final int tv_info_sex = 0x2aa4;
        public static final int tv_input = 0x2aa5;
        public static final int tv_input_txt = 0x2aa6;
        public static final int tv_instructor = 0x2aa7;
        public static final int tv_inval_title = 0x2aa8;
        public static final int tv_invalid = 0x2aa9;
        public static final int tv_is_nick = 0x2aaa;
        public static final int tv_item = 0x2aab;
        public static final int tv_item_address = 0x2aac;
        public static final int tv_item_answer_card = 0x2aad;
        public static final int tv_item_answers_answer = 0x2aae;
        public static final int tv_item_answers_type = 0x2aaf;
        public static final int tv_item_code = 0x2ab0;
        public static final int tv_item_gallery_check = 0x2ab1;
        public static final int tv_item_gallery_folderCount = 0x2ab2;
        public static final int tv_item_gallery_folderName = 0x2ab3;
        public static final int tv_item_name = 0x2ab4;
        public static final int tv_item_phone = 0x2ab5;
        public static final int tv_item_read_blank = 0x2ab6;
        public static final int tv_item_read_option = 0x2ab7;
        public static final int tv_item_status = 0x2ab8;
        public static final int tv_item_user = 0x2ab9;
        public static final int tv_know = 0x2aba;
        public static final int tv_lc_login = 0x2abb;
        public static final int tv_lc_pre_tickTips_content = 0x2abc;
        public static final int tv_learning = 0x2abd;
        public static final int tv_lectureName = 0x2abe;
        public static final int tv_leftTeam = 0x2abf;
        public static final int tv_leftValue = 0x2ac0;
        public static final int tv_left_time = 0x2ac1;
        public static final int tv_lesson = 0x2ac2;
        public static final int tv_lessonNum = 0x2ac3;
        public static final int tv_lessonStatus = 0x2ac4;
        public static final int tv_lessonSubTitle = 0x2ac5;
        public static final int tv_lessonTitle = 0x2ac6;
        public static final int tv_level_tips = 0x2ac7;
        public static final int tv_level_title = 0x2ac8;
        public static final int tv_light = 0x2ac9;
        public static final int tv_limtDate = 0x2aca;
        public static final int tv_limtTime = 0x2acb;
        public static final int tv_line_content = 0x2acc;
        public static final int tv_line_diff = 0x2acd;
        public static final int tv_line_num = 0x2ace;
        public static final int tv_linear = 0x2acf;
        public static final int tv_link_name = 0x2ad0;
        public static final int tv_live_state_info = 0x2ad1;
        public static final int tv_livingName = 0x2ad2;
        public static final int tv_livingTime = 0x2ad3;
        public static final int tv_ll = 0x2ad4;
        public static final int tv_load = 0x2ad5;
        public static final int tv_loading = 0x2ad6;
        public static final int tv_loading_text = 0x2ad7;
        public static final int tv_location = 0x2ad8;
        public static final int tv_login_code = 0x2ad9;
        public static final int tv_login_type = 0x2ada;
        public static final int tv_long = 0x2adb;
        public static final int tv_long_more = 0x2adc;
        public static final int tv_lookOrEditReason = 0x2add;
        public static final int tv_look_course = 0x2ade;
        public static final int tv_main_teacher = 0x2adf;
        public static final int tv_man_status = 0x2ae0;
        public static final int tv_manage_fee = 0x2ae1;
        public static final int tv_material = 0x2ae2;
        public static final int tv_media_name = 0x2ae3;
        public static final int tv_member_deprice = 0x2ae4;
        public static final int tv_message = 0x2ae5;
        public static final int tv_message_content = 0x2ae6;
        public static final int tv_message_name = 0x2ae7;
        public static final int tv_message_prise = 0x2ae8;
        public static final int tv_message_system = 0x2ae9;
        public static final int tv_method_return = 0x2aea;
        public static final int tv_middle = 0x2aeb;
        /**
         * Uppercase sorts before lowercase in ASCII ('T' is 84, 'c' is 99). That is why
         * tv_mode_Two (0x2aec) comes before tv_mode_change (0x2aed) and tv_mode_one (0x2aee), not
         * after them. Re-sorting case-insensitively would reassign all three values.
         */
        public static final int tv_mode_Two = 0x2aec;
        public static final int tv_mode_change = 0x2aed;
        public static final int tv_mode_one = 0x2aee;
        public static final int tv_moduleName = 0x2aef;
        public static final int tv_more = 0x2af0;
        public static final int tv_moreClass = 0x2af1;
        public static final int tv_mqTip = 0x2af2;
        public static final int tv_multi_rate = 0x2af3;
        public static final int tv_my_team = 0x2af4;
        public static final int tv_name = 0x2af5;
        public static final int tv_name_eda = 0x2af6;
        public static final int tv_name_eda_right = 0x2af7;
        public static final int tv_name_group = 0x2af8;
        public static final int tv_nav = 0x2af9;
        public static final int tv_navigate_cover = 0x2afa;
        public static final int tv_net_error = 0x2afb;
        public static final int tv_network_error = 0x2afc;
        public static final int tv_network_quality = 0x2afd;
        public static final int tv_new_course_money = 0x2afe;
        public static final int tv_nextTime = 0x2aff;
        /**
         * The value crosses from 0x2aff to 0x2b00 here, and later from 0x2bff to 0x2c00 at
         * tv_teacher_main. The step is still exactly one; no range is skipped at these boundaries.
         */
        public static final int tv_next_step = 0x2b00;
        public static final int tv_no_data = 0x2b01;
        public static final int tv_no_read_message_number = 0x2b02;
        public static final int tv_not_begin = 0x2b03;
        public static final int tv_note_money = 0x2b04;
        public static final int tv_num = 0x2b05;
        public static final int tv_num_add = 0x2b06;
        public static final int tv_num_reduce = 0x2b07;
        public static final int tv_number_total = 0x2b08;
        public static final int tv_nums = 0x2b09;
        public static final int tv_obtain = 0x2b0a;
        public static final int tv_off_line_spend = 0x2b0b;
        public static final int tv_offerTips = 0x2b0c;
        public static final int tv_oldPrice = 0x2b0d;
        public static final int tv_on_line_spend = 0x2b0e;
        public static final int tv_onlyTeacher = 0x2b0f;
        public static final int tv_only_teacher = 0x2b10;
        public static final int tv_open_gps = 0x2b11;
        public static final int tv_open_time = 0x2b12;
        public static final int tv_order = 0x2b13;
        public static final int tv_order_action = 0x2b14;
        public static final int tv_order_address = 0x2b15;
        public static final int tv_order_city = 0x2b16;
        public static final int tv_order_count = 0x2b17;
        public static final int tv_order_course_name = 0x2b18;
        public static final int tv_order_course_time = 0x2b19;
        public static final int tv_order_delete = 0x2b1a;
        public static final int tv_order_detail = 0x2b1b;
        public static final int tv_order_holiday = 0x2b1c;
        public static final int tv_order_leftPay = 0x2b1d;
        public static final int tv_order_left_count = 0x2b1e;
        public static final int tv_order_money = 0x2b1f;
        public static final int tv_order_no = 0x2b20;
        public static final int tv_order_noAddress = 0x2b21;
        public static final int tv_order_num = 0x2b22;
        public static final int tv_order_pay = 0x2b23;
        public static final int tv_order_recipient = 0x2b24;
        public static final int tv_order_see = 0x2b25;
        public static final int tv_order_statement = 0x2b26;
        public static final int tv_order_status = 0x2b27;
        public static final int tv_order_tag = 0x2b28;
        public static final int tv_order_teacher_name = 0x2b29;
        public static final int tv_order_teacher_name_two = 0x2b2a;
        public static final int tv_order_time = 0x2b2b;
        public static final int tv_order_total = 0x2b2c;
        public static final int tv_out_classTime = 0x2b2d;
        public static final int tv_out_lesson = 0x2b2e;
        public static final int tv_out_remainNum = 0x2b2f;
        public static final int tv_out_teacher = 0x2b30;
        public static final int tv_over_time_text1 = 0x2b31;
        public static final int tv_over_time_text2 = 0x2b32;
        public static final int tv_page_loading = 0x2b33;
        public static final int tv_parent_title = 0x2b34;
        public static final int tv_pause = 0x2b35;
        public static final int tv_pay_count = 0x2b36;
        public static final int tv_pay_method = 0x2b37;
        public static final int tv_pay_money = 0x2b38;
        public static final int tv_pay_title = 0x2b39;
        public static final int tv_pay_type = 0x2b3a;
        public static final int tv_payed_money = 0x2b3b;
        public static final int tv_percent = 0x2b3c;
        public static final int tv_perfectGrade = 0x2b3d;
        public static final int tv_permission_cancel = 0x2b3e;
        public static final int tv_permission_confirm = 0x2b3f;
        public static final int tv_permission_desc = 0x2b40;
        public static final int tv_permission_title = 0x2b41;
        public static final int tv_phone = 0x2b42;
        public static final int tv_place_holder_tip = 0x2b43;
        public static final int tv_play_speed = 0x2b44;
        public static final int tv_play_tip = 0x2b45;
        public static final int tv_popup_title = 0x2b46;
        public static final int tv_praise_bg = 0x2b47;
        public static final int tv_pre = 0x2b48;
        public static final int tv_preferential_price = 0x2b49;
        public static final int tv_preview_del_title_text = 0x2b4a;
        public static final int tv_preview_practice_diamond = 0x2b4b;
        public static final int tv_price = 0x2b4c;
        public static final int tv_priceDetail = 0x2b4d;
        public static final int tv_price_all = 0x2b4e;
        public static final int tv_price_dis = 0x2b4f;
        public static final int tv_price_real = 0x2b50;
        public static final int tv_progressObtain = 0x2b51;
        public static final int tv_prompt = 0x2b52;
        public static final int tv_public_class = 0x2b53;
        public static final int tv_queding = 0x2b54;
        public static final int tv_question = 0x2b55;
        public static final int tv_questionAnalysis = 0x2b56;
        public static final int tv_questionAnser = 0x2b57;
        public static final int tv_questionContent = 0x2b58;
        public static final int tv_questionTips = 0x2b59;
        public static final int tv_questionTipsOne = 0x2b5a;
        public static final int tv_questionTipsTwo = 0x2b5b;
        public static final int tv_question_en_multi_guild = 0x2b5c;
        public static final int tv_question_en_title = 0x2b5d;
        public static final int tv_quxiao = 0x2b5e;
        public static final int tv_rankNum = 0x2b5f;
        public static final int tv_rank_num = 0x2b60;
        public static final int tv_rank_time = 0x2b61;
        public static final int tv_rank_title = 0x2b62;
        public static final int tv_rank_username = 0x2b63;
        public static final int tv_reUpload = 0x2b64;
        public static final int tv_readLicense = 0x2b65;
        public static final int tv_read_after_hint = 0x2b66;
        public static final int tv_read_before_ed = 0x2b67;
        public static final int tv_read_index = 0x2b68;
        public static final int tv_read_report = 0x2b69;
        public static final int tv_read_sum = 0x2b6a;
        public static final int tv_read_type = 0x2b6b;
        public static final int tv_real_pay = 0x2b6c;
        public static final int tv_really_back_tittle = 0x2b6d;
        public static final int tv_reasonTitle = 0x2b6e;
        public static final int tv_recom = 0x2b6f;
        public static final int tv_recommendTitle = 0x2b70;
        public static final int tv_record_money = 0x2b71;
        public static final int tv_record_time = 0x2b72;
        public static final int tv_record_tittle = 0x2b73;
        public static final int tv_record_type = 0x2b74;
        public static final int tv_red_tips = 0x2b75;
        public static final int tv_refresh = 0x2b76;
        public static final int tv_refresh_btn = 0x2b77;
        public static final int tv_refundAmountTitle = 0x2b78;
        public static final int tv_refundAmountValue = 0x2b79;
        public static final int tv_refundCause = 0x2b7a;
        public static final int tv_refundCauseTitle = 0x2b7b;
        public static final int tv_refundCoinsTitle = 0x2b7c;
        public static final int tv_refundCoinsValue = 0x2b7d;
        public static final int tv_refundFeedback = 0x2b7e;
        public static final int tv_refundService = 0x2b7f;
        public static final int tv_register = 0x2b80;
        public static final int tv_reload = 0x2b81;
        public static final int tv_reload_question = 0x2b82;
        public static final int tv_reluctantlyQuit = 0x2b83;
        public static final int tv_remain = 0x2b84;
        public static final int tv_remainNum = 0x2b85;
        public static final int tv_remain_price = 0x2b86;
        public static final int tv_remain_title = 0x2b87;
        public static final int tv_report = 0x2b88;
        public static final int tv_report_money = 0x2b89;
        public static final int tv_report_status = 0x2b8a;
        public static final int tv_repwd = 0x2b8b;
        public static final int tv_resFileName = 0x2b8c;
        public static final int tv_res_folder_name = 0x2b8d;
        public static final int tv_res_name = 0x2b8e;
        public static final int tv_res_size = 0x2b8f;
        public static final int tv_resolution = 0x2b90;
        public static final int tv_resolution_des = 0x2b91;
        public static final int tv_result_diamond_red = 0x2b92;
        public static final int tv_result_hint_red = 0x2b93;
        public static final int tv_result_score = 0x2b94;
        public static final int tv_retry = 0x2b95;
        public static final int tv_rightTeam = 0x2b96;
        public static final int tv_rightValue = 0x2b97;
        public static final int tv_role = 0x2b98;
        public static final int tv_room_info = 0x2b99;
        public static final int tv_room_info_1 = 0x2b9a;
        public static final int tv_room_need_pwd = 0x2b9b;
        public static final int tv_route = 0x2b9c;
        public static final int tv_route1 = 0x2b9d;
        public static final int tv_route1_portrait = 0x2b9e;
        public static final int tv_route2 = 0x2b9f;
        public static final int tv_route2_portrait = 0x2ba0;
        public static final int tv_route3 = 0x2ba1;
        public static final int tv_route3_portrait = 0x2ba2;
        public static final int tv_route_portrait = 0x2ba3;
        public static final int tv_rule_note = 0x2ba4;
        public static final int tv_run = 0x2ba5;
        public static final int tv_saveWeChatTips = 0x2ba6;
        public static final int tv_save_money = 0x2ba7;
        public static final int tv_save_pic = 0x2ba8;
        public static final int tv_sc = 0x2ba9;
        public static final int tv_sc_portrait = 0x2baa;
        public static final int tv_scheduleCourseTime = 0x2bab;
        public static final int tv_schedule_Time = 0x2bac;
        public static final int tv_schedule_courseName = 0x2bad;
        public static final int tv_schedule_currentDay = 0x2bae;
        public static final int tv_schedule_lessonName = 0x2baf;
        public static final int tv_school = 0x2bb0;
        public static final int tv_school_title = 0x2bb1;
        public static final int tv_score = 0x2bb2;
        public static final int tv_score_eda = 0x2bb3;
        public static final int tv_score_eda_right = 0x2bb4;
        public static final int tv_score_waiting_desc = 0x2bb5;
        public static final int tv_sd = 0x2bb6;
        public static final int tv_secondName = 0x2bb7;
        public static final int tv_second_name = 0x2bb8;
        public static final int tv_second_percent = 0x2bb9;
        public static final int tv_second_tag = 0x2bba;
        public static final int tv_see_flow = 0x2bbb;
        public static final int tv_see_pwd = 0x2bbc;
        public static final int tv_selector = 0x2bbd;
        public static final int tv_sendSms = 0x2bbe;
        public static final int tv_send_message = 0x2bbf;
        public static final int tv_service_money = 0x2bc0;
        public static final int tv_setDefault = 0x2bc1;
        public static final int tv_setting_cache_size = 0x2bc2;
        public static final int tv_sex = 0x2bc3;
        public static final int tv_short = 0x2bc4;
        public static final int tv_short_more = 0x2bc5;
        public static final int tv_show = 0x2bc6;
        public static final int tv_signBtn = 0x2bc7;
        public static final int tv_sign_num = 0x2bc8;
        public static final int tv_sixteennine = 0x2bc9;
        public static final int tv_skip = 0x2bca;
        public static final int tv_sourceFrom = 0x2bcb;
        public static final int tv_sp = 0x2bcc;
        public static final int tv_special_class = 0x2bcd;
        public static final int tv_speed = 0x2bce;
        /**
         * Each speed name and its _portrait variant alternate. For example, tv_speed05 is 0x2bcf
         * and tv_speed05_portrait is 0x2bd0, and the pattern repeats up to tv_speed20_portrait at
         * 0x2bd8. The spacing is a side effect of sort order, not a rule these fields enforce.
         */
        public static final int tv_speed05 = 0x2bcf;
        public static final int tv_speed05_portrait = 0x2bd0;
        public static final int tv_speed10 = 0x2bd1;
        public static final int tv_speed10_portrait = 0x2bd2;
        public static final int tv_speed12 = 0x2bd3;
        public static final int tv_speed12_portrait = 0x2bd4;
        public static final int tv_speed15 = 0x2bd5;
        public static final int tv_speed15_portrait = 0x2bd6;
        public static final int tv_speed20 = 0x2bd7;
        public static final int tv_speed20_portrait = 0x2bd8;
        /**
         * tv_speed_1 to tv_speed_5 (0x2bd9 to 0x2bdd) are separate from tv_speed05 to tv_speed20
         * above. '_' (95) sorts after the digits, so this group follows all of them.
         */
        public static final int tv_speed_1 = 0x2bd9;
        public static final int tv_speed_2 = 0x2bda;
        public static final int tv_speed_3 = 0x2bdb;
        public static final int tv_speed_4 = 0x2bdc;
        public static final int tv_speed_5 = 0x2bdd;
        public static final int tv_speed_portrait = 0x2bde;
        public static final int tv_srt1 = 0x2bdf;
        public static final int tv_srt2 = 0x2be0;
        public static final int tv_srt3 = 0x2be1;
        public static final int tv_srtnone = 0x2be2;
        public static final int tv_startDownLoad = 0x2be3;
        public static final int tv_start_timer = 0x2be4;
        public static final int tv_state = 0x2be5;
        public static final int tv_statement = 0x2be6;
        public static final int tv_status = 0x2be7;
        public static final int tv_status_tips = 0x2be8;
        public static final int tv_stu_levelName = 0x2be9;
        public static final int tv_stu_name = 0x2bea;
        public static final int tv_stu_percent = 0x2beb;
        public static final int tv_student_info = 0x2bec;
        public static final int tv_student_trophy = 0x2bed;
        public static final int tv_studyMaterial = 0x2bee;
        public static final int tv_subControl = 0x2bef;
        public static final int tv_subject = 0x2bf0;
        public static final int tv_subject_title = 0x2bf1;
        public static final int tv_submit = 0x2bf2;
        public static final int tv_subtitle = 0x2bf3;
        public static final int tv_successTips = 0x2bf4;
        public static final int tv_supplement = 0x2bf5;
        public static final int tv_surplus_all = 0x2bf6;
        public static final int tv_surplus_use = 0x2bf7;
        public static final int tv_tag = 0x2bf8;
        public static final int tv_taskControl = 0x2bf9;
        public static final int tv_taskName = 0x2bfa;
        public static final int tv_teacher = 0x2bfb;
        public static final int tv_teacherCommit = 0x2bfc;
        public static final int tv_teacherName = 0x2bfd;
        public static final int tv_teacherWeChat = 0x2bfe;
        public static final int tv_teacher_info = 0x2bff;
        /**
         * 0x2c00 (11264) marks no boundary in this class. The constants on either side of it are
         * plain sequential neighbours.
         */
        public static final int tv_teacher_main = 0x2c00;
        public static final int tv_teacher_name = 0x2c01;
        public static final int tv_teacher_position = 0x2c02;
        public static final int tv_teacher_title = 0x2c03;
        public static final int tv_teacher_type = 0x2c04;
        public static final int tv_teachers = 0x2c05;
        public static final int tv_teachingMethods = 0x2c06;
        public static final int tv_teachingRole = 0x2c07;
        public static final int tv_teamName = 0x2c08;
        public static final int tv_term_title = 0x2c09;
        public static final int tv_test_content = 0x2c0a;
        public static final int tv_text = 0x2c0b;
        public static final int tv_thinkAbout = 0x2c0c;
        public static final int tv_third_name = 0x2c0d;
        public static final int tv_third_percent = 0x2c0e;
        public static final int tv_third_tag = 0x2c0f;
        public static final int tv_time = 0x2c10;
        public static final int tv_time_land = 0x2c11;
        public static final int tv_time_progress_current = 0x2c12;
        public static final int tv_time_progress_total = 0x2c13;
        public static final int tv_timeout = 0x2c14;
        public static final int tv_tip = 0x2c15;
        public static final int tv_tip_tag = 0x2c16;
        public static final int tv_tips = 0x2c17;
        public static final int tv_title = 0x2c18;
        public static final int tv_titleBar_center_text = 0x2c19;
        public static final int tv_title_chat = 0x2c1a;
        public static final int tv_title_left = 0x2c1b;
        public static final int tv_title_right = 0x2c1c;
        public static final int tv_title_second = 0x2c1d;
        public static final int tv_title_text = 0x2c1e;
        /**
         * tv_tittle (0x2c1f) and tv_title (0x2c18) are distinct constants, each with its own
         * value. Comparing "titl" with "titt", 'l' sorts before 't', so every tv_title* name comes
         * before tv_tittle.
         */
        public static final int tv_tittle = 0x2c1f;
        public static final int tv_toExchange = 0x2c20;
        public static final int tv_top_tips = 0x2c21;
        public static final int tv_topic = 0x2c22;
        public static final int tv_total = 0x2c23;
        public static final int tv_total_money = 0x2c24;
        public static final int tv_tottime = 0x2c25;
        public static final int tv_tottime_land = 0x2c26;
        public static final int tv_tourClassroom = 0x2c27;
        public static final int tv_translate = 0x2c28;
        public static final int tv_translate_cn = 0x2c29;
        public static final int tv_translate_en = 0x2c2a;
        public static final int tv_translate_num = 0x2c2b;
        public static final int tv_translate_short_en = 0x2c2c;
        public static final int tv_trialArea = 0x2c2d;
        /**
         * This is the highest value in the block. A name sorting after tv_trialLessonNum would
         * take 0x2c2f. Because the fields are constant expressions, a duplicate value used in two
         * case labels of one switch is a compile-time error.
         */
        public static final int tv_trialLessonNum = 0x2c2e;
    }
}
