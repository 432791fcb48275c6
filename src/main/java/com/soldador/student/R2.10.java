package com.soldador.student;

/**
 * Holder for named int constants, grouped by kind in nested classes. Every field is static final
 * with a literal initializer, which makes it a compile-time constant. That lets the fields appear
 * in annotation arguments and switch case labels, where a value read at run time would not
 * compile. It also means javac copies the number into each class that uses the field. If a value
 * here changes, every class that refers to it must be recompiled, or that class keeps the old
 * number.
 */
public final class R2 {
  /**
   * Holds 360 constants whose values run from 4369 to 4728 with no gap and no repeats. A value
   * therefore maps back to exactly one name. Values rise with the names in alphabetical order.
   * Adding a name in the middle of that order means shifting every later value up by one to keep
   * the range contiguous.
   */
  public static final class drawable {
    /**
     * Declaration order is not value order. This first run starts partway through the alphabet at
     * 4564 and climbs to 4728 at homework_result_circle. The run that starts at
     * englishhomework_ripple_no_corners covers the lower values.
     */
    public static final int gsl_saas_normal_stroke=4564;
    public static final int gsl_saas_normal_stroke2=4565;
    public static final int gsl_saas_progress_bar_bg_green=4566;
    public static final int gsl_saas_progress_bar_bg_pink=4567;
    public static final int gsl_saas_progressbar=4568;
    public static final int gsl_saas_progressbar_gradient=4569;
    public static final int gsl_saas_progressbar_mute=4570;
    public static final int gsl_saas_selector_switch_face_soft=4571;
    public static final int gsl_saas_shape_ffffff_border_ebedf0=4572;
    public static final int gsl_saas_shape_stroke=4573;
    public static final int gsl_saas_shape_stroke_505873=4574;
    public static final int gsl_saas_shape_stroke_80ffffff=4575;
    public static final int gsl_saas_stu_link_border=4576;
    public static final int gsl_saas_stu_link_no_border=4577;
    public static final int gsl_saas_stu_link_selector=4578;
    public static final int gsl_saas_stu_stage_reset=4579;
    public static final int gsl_saas_switch_gray_thumb=4580;
    public static final int gsl_saas_switch_gray_track=4581;
    public static final int gsl_saas_switch_green_thumb=4582;
    public static final int gsl_saas_switch_green_track=4583;
    public static final int gsl_saas_switch_thumb=4584;
    public static final int gsl_saas_switch_track=4585;
    public static final int gsl_saas_tool_menu_setting=4586;
    public static final int gsl_saas_video_play=4587;
    public static final int gsl_saas_vote_select_bg=4588;
    public static final int gsl_saas_vote_submit_bg=4589;
    public static final int gsl_saas_warn_dialog_bg=4590;
    public static final int gsl_saas_warn_dialog_bg2=4591;
    /**
     * The gsl_sass_ names sort after every gsl_saas_ name, so they pick up the count at 4592. They
     * are distinct fields: a reference spelled with one prefix never resolves to a constant
     * spelled with the other, even where the rest of the name matches.
     */
    public static final int gsl_sass_core_1v1_chat_bg=4592;
    public static final int gsl_sass_core_bg_gradient_black_bottom=4593;
    public static final int gsl_sass_core_bg_gradient_black_top=4594;
    public static final int gsl_sass_core_bg_half_eyeshield=4595;
    public static final int gsl_sass_core_bg_input_33ffffff=4596;
    public static final int gsl_sass_core_bg_input_ffffff=4597;
    public static final int gsl_sass_core_bg_loading_circle=4598;
    public static final int gsl_sass_core_bg_message=4599;
    public static final int gsl_sass_core_bg_message_shadow_bottom=4600;
    public static final int gsl_sass_core_bg_message_shadow_left=4601;
    public static final int gsl_sass_core_bg_message_shadow_right=4602;
    public static final int gsl_sass_core_bg_message_shadow_top=4603;
    public static final int gsl_sass_core_bg_stu_trophy_num=4604;
    public static final int gsl_sass_core_bg_stu_video_pop_operate=4605;
    public static final int gsl_sass_core_bg_stu_video_self=4606;
    public static final int gsl_sass_core_bg_toast=4607;
    public static final int gsl_sass_core_fullscreen_bg=4608;
    public static final int gsl_sass_core_gsl_web_loading=4609;
    public static final int gsl_sass_core_ic_audio=4610;
    public static final int gsl_sass_core_ic_back_arrow=4611;
    public static final int gsl_sass_core_ic_chat_indicator=4612;
    public static final int gsl_sass_core_ic_chat_logo=4613;
    public static final int gsl_sass_core_ic_eyeshield=4614;
    public static final int gsl_sass_core_ic_fullscreen=4615;
    public static final int gsl_sass_core_ic_fullscreened=4616;
    public static final int gsl_sass_core_ic_handup=4617;
    public static final int gsl_sass_core_ic_handup_unable=4618;
    public static final int gsl_sass_core_ic_input_face=4619;
    public static final int gsl_sass_core_ic_portrait_student_male=4620;
    public static final int gsl_sass_core_ic_portrait_teacher_female=4621;
    public static final int gsl_sass_core_ic_sendmsg=4622;
    public static final int gsl_sass_core_ic_switch_soft=4623;
    public static final int gsl_sass_core_ic_tool_bar_eye=4624;
    public static final int gsl_sass_core_ic_tool_bar_handup=4625;
    public static final int gsl_sass_core_ic_tool_mode_switch=4626;
    public static final int gsl_sass_core_live_bg_stu_a_v=4627;
    public static final int gsl_sass_core_network_quality_bg=4628;
    public static final int gsl_sass_core_network_quality_icon_bad=4629;
    public static final int gsl_sass_core_network_quality_icon_good=4630;
    public static final int gsl_sass_core_network_quality_icon_poor=4631;
    public static final int gsl_sass_core_selector_fullscreen=4632;
    public static final int gsl_sass_core_selector_handup=4633;
    public static final int gsl_sass_core_selector_switch_face_soft=4634;
    public static final int gsl_sass_tool_mode_switch=4635;
    public static final int gsl_swich_mode_bg=4636;
    public static final int gsplayer_bg_75c82b_radius_22=4637;
    public static final int gsplayer_bg_c4c3c4_radius_12=4638;
    public static final int gsplayer_bg_circle_solidgray=4639;
    public static final int gsplayer_bg_circle_strokegreen_solidwhite=4640;
    public static final int gsplayer_bg_gray_e3e5f1_r2=4641;
    public static final int gsplayer_bg_gray_radius_10=4642;
    public static final int gsplayer_bg_trans_radius25=4643;
    public static final int gsplayer_ic_close_black=4644;
    public static final int gsplayer_selector_btn_green_gray=4645;
    public static final int gsplayer_simple_player_center_bg=4646;
    public static final int gv_item_def_bg=4647;
    public static final int gv_item_se_bg=4648;
    public static final int gv_school_icon=4649;
    public static final int handout_mp4=4650;
    public static final int handout_pdf=4651;
    public static final int hockeyapp_btn_background=4652;
    public static final int home_grade_close=4653;
    public static final int home_more_class_n=4654;
    public static final int home_search=4655;
    public static final int home_yuanjiao_yin_bg_eight=4656;
    public static final int homework_bg_answer_next_button=4657;
    public static final int homework_bg_answer_pre_button=4658;
    public static final int homework_bg_bottom=4659;
    public static final int homework_bg_correct_button=4660;
    public static final int homework_bg_correct_gold=4661;
    public static final int homework_bg_gray_confirm_shape=4662;
    public static final int homework_bg_main_bottom=4663;
    public static final int homework_bg_pre_gold_green=4664;
    public static final int homework_bg_preload_cardview=4665;
    public static final int homework_bg_preload_guidance=4666;
    public static final int homework_bg_report_error=4667;
    public static final int homework_bg_result_all_right=4668;
    public static final int homework_bg_result_content=4669;
    public static final int homework_bg_result_go_correction=4670;
    public static final int homework_bg_result_gold_green=4671;
    public static final int homework_bg_result_gold_yellow=4672;
    public static final int homework_bg_result_half_left_circle=4673;
    public static final int homework_bg_result_half_right=4674;
    public static final int homework_bg_result_half_right_circle=4675;
    public static final int homework_bg_result_header=4676;
    public static final int homework_bg_result_header_bottom=4677;
    public static final int homework_bg_result_star=4678;
    public static final int homework_bg_result_top_star=4679;
    public static final int homework_bg_result_wrong=4680;
    public static final int homework_bg_top_preload=4681;
    public static final int homework_bg_white_board=4682;
    public static final int homework_bg_white_board_8=4683;
    public static final int homework_corner_result_go_correction=4684;
    public static final int homework_corner_security_code=4685;
    public static final int homework_icon_answer_card=4686;
    public static final int homework_icon_back=4687;
    public static final int homework_icon_default_header=4688;
    public static final int homework_icon_drag=4689;
    public static final int homework_icon_error=4690;
    public static final int homework_icon_feedback=4691;
    public static final int homework_icon_gantan=4692;
    public static final int homework_icon_gold=4693;
    /**
     * Numbered names sort in digit order, so line1, line2 and line3 sit on consecutive values
     * 4694, 4695 and 4696. That adjacency lasts only while no other name sorts between them.
     */
    public static final int homework_icon_line1=4694;
    public static final int homework_icon_line2=4695;
    public static final int homework_icon_line3=4696;
    public static final int homework_icon_objective_allright=4697;
    public static final int homework_icon_placeholder=4698;
    public static final int homework_icon_pre_gold_rule=4699;
    public static final int homework_icon_preload_back=4700;
    public static final int homework_icon_preload_update_dialog_bg=4701;
    public static final int homework_icon_preload_update_dialog_cancle=4702;
    public static final int homework_icon_result_back=4703;
    public static final int homework_icon_result_caidai=4704;
    public static final int homework_icon_result_caidai_gold=4705;
    public static final int homework_icon_result_fox=4706;
    public static final int homework_icon_result_fox_hand=4707;
    public static final int homework_icon_result_gold=4708;
    public static final int homework_icon_result_helf_right=4709;
    public static final int homework_icon_result_jinbibang=4710;
    public static final int homework_icon_result_jlmx=4711;
    /**
     * Each star and unstar pair sits side by side for left (4712 and 4713) and mid (4717 and
     * 4718), but not for right. right_tips sorts between right_star and right_unstar and takes
     * 4721, leaving right_star at 4720 and right_unstar at 4722. Adding 1 to a star value gives
     * the matching unstar only for left and mid.
     */
    public static final int homework_icon_result_left_star=4712;
    public static final int homework_icon_result_left_unstar=4713;
    public static final int homework_icon_result_light_left=4714;
    public static final int homework_icon_result_light_mid=4715;
    public static final int homework_icon_result_light_right=4716;
    public static final int homework_icon_result_mid_star=4717;
    public static final int homework_icon_result_mid_unstar=4718;
    public static final int homework_icon_result_right=4719;
    public static final int homework_icon_result_right_star=4720;
    public static final int homework_icon_result_right_tips=4721;
    public static final int homework_icon_result_right_unstar=4722;
    public static final int homework_icon_result_speed=4723;
    public static final int homework_icon_result_wrong=4724;
    public static final int homework_icon_result_zhiliang=4725;
    public static final int homework_icon_right=4726;
    public static final int homework_preload_dialog_done=4727;
    public static final int homework_result_circle=4728;
    /**
     * The listing wraps here. Values drop from 4728 back to 4369 and climb to 4563, one below the
     * 4564 of the first field in this class. The two runs therefore meet without a gap or an
     * overlap.
     */
    public static final int englishhomework_ripple_no_corners=4369;
    public static final int englishhomework_sentence_progress=4370;
    public static final int englishhomework_sentence_progress_shape=4371;
    public static final int englishhomework_shadow_bg_line_up=4372;
    public static final int englishhomework_top_round_20_shape=4373;
    public static final int englishhomework_transparent_black_shape=4374;
    public static final int englishhomework_word_progress=4375;
    public static final int englishhomework_word_progress_shape=4376;
    public static final int error_refresh=4377;
    public static final int exchange_bg=4378;
    public static final int exchange_btn=4379;
    public static final int exchange_checked_bg=4380;
    public static final int exchange_dialog_bg=4381;
    public static final int exchange_edit_bg=4382;
    public static final int exchange_history_bg=4383;
    public static final int exchange_unchecked_bg=4384;
    public static final int exp_arrow_false=4385;
    public static final int exp_arrow_true=4386;
    public static final int feed_back_arrow=4387;
    public static final int feed_back_btn=4388;
    public static final int feed_back_text_color=4389;
    public static final int feedback_bg=4390;
    public static final int filter_close=4391;
    public static final int filter_default=4392;
    public static final int filter_down=4393;
    public static final int filter_down_grade=4394;
    public static final int filter_down_new=4395;
    public static final int filter_down_new_gr=4396;
    public static final int filter_down_new_main=4397;
    public static final int filter_text_bg_new=4398;
    public static final int filter_text_color_new=4399;
    public static final int filter_up_new=4400;
    public static final int gaosib_icon=4401;
    public static final int gb_dialog=4402;
    public static final int gold_detail=4403;
    public static final int gradient_transparent_vertical=4404;
    public static final int gray_arrow_down=4405;
    public static final int gray_bg_arrow=4406;
    public static final int gray_circle=4407;
    public static final int gray_heart=4408;
    public static final int gray_tweenty=4409;
    public static final int green_btn=4410;
    public static final int green_btn_border=4411;
    public static final int green_btn_border_tweenty=4412;
    public static final int green_btn_on=4413;
    public static final int green_btn_on_new=4414;
    public static final int gs2_arrow_d_u_green=4415;
    public static final int gs_bg_blue_btn=4416;
    public static final int gs_bg_maingreen_btn=4417;
    public static final int gs_ic_close=4418;
    public static final int gs_ic_update_top=4419;
    public static final int gs_icon_back_blank_smooth=4420;
    public static final int gs_icon_default_back=4421;
    public static final int gs_stu_upgrade=4422;
    public static final int gs_toast_bg=4423;
    public static final int gsb_que_1=4424;
    public static final int gsb_que_2=4425;
    public static final int gsbi_corner_gray_5dp=4426;
    public static final int gsbi_corner_white_5dp=4427;
    public static final int gsbi_icon_back=4428;
    public static final int gsbi_selector_corner_button_selected=4429;
    public static final int gsl_chat_1v1_list_bg=4430;
    public static final int gsl_chat_1v1_list_bg_top=4431;
    public static final int gsl_platform_gsl_ic_back=4432;
    public static final int gsl_platform_gsl_ic_clear=4433;
    public static final int gsl_player_live_bg_gsl_local_preview=4434;
    public static final int gsl_player_live_radio_border=4435;
    /**
     * The nine battery levels take consecutive values: battery_10 is 4440 and battery_90 is 4448.
     * In this listing a level N maps to 4439 + N / 10, for example 4439 + 50 / 10 = 4444 for
     * battery_50. The plain battery name sorts just before them at 4439. The mapping holds only
     * while no new name sorts inside that block.
     */
    public static final int gsl_player_skin_dkplayer_battery_level=4436;
    public static final int gsl_player_skin_dkplayer_ic_action_arrow_back=4437;
    public static final int gsl_player_skin_dkplayer_ic_action_autorenew=4438;
    public static final int gsl_player_skin_dkplayer_ic_action_battery=4439;
    public static final int gsl_player_skin_dkplayer_ic_action_battery_10=4440;
    public static final int gsl_player_skin_dkplayer_ic_action_battery_20=4441;
    public static final int gsl_player_skin_dkplayer_ic_action_battery_30=4442;
    public static final int gsl_player_skin_dkplayer_ic_action_battery_40=4443;
    public static final int gsl_player_skin_dkplayer_ic_action_battery_50=4444;
    public static final int gsl_player_skin_dkplayer_ic_action_battery_60=4445;
    public static final int gsl_player_skin_dkplayer_ic_action_battery_70=4446;
    public static final int gsl_player_skin_dkplayer_ic_action_battery_80=4447;
    public static final int gsl_player_skin_dkplayer_ic_action_battery_90=4448;
    public static final int gsl_player_skin_dkplayer_ic_action_brightness=4449;
    public static final int gsl_player_skin_dkplayer_ic_action_close=4450;
    public static final int gsl_player_skin_dkplayer_ic_action_fast_forward=4451;
    public static final int gsl_player_skin_dkplayer_ic_action_fast_rewind=4452;
    public static final int gsl_player_skin_dkplayer_ic_action_fullscreen=4453;
    public static final int gsl_player_skin_dkplayer_ic_action_fullscreen_exit=4454;
    public static final int gsl_player_skin_dkplayer_ic_action_lock_open=4455;
    public static final int gsl_player_skin_dkplayer_ic_action_lock_outline=4456;
    public static final int gsl_player_skin_dkplayer_ic_action_pause=4457;
    public static final int gsl_player_skin_dkplayer_ic_action_play_arrow=4458;
    public static final int gsl_player_skin_dkplayer_ic_action_replay=4459;
    public static final int gsl_player_skin_dkplayer_ic_action_volume_off=4460;
    public static final int gsl_player_skin_dkplayer_ic_action_volume_up=4461;
    public static final int gsl_player_skin_dkplayer_layer_progress_bar=4462;
    public static final int gsl_player_skin_dkplayer_progress_loading=4463;
    public static final int gsl_player_skin_dkplayer_seekbar_thumb=4464;
    public static final int gsl_player_skin_dkplayer_seekbar_thumb_normal=4465;
    public static final int gsl_player_skin_dkplayer_seekbar_thumb_pressed=4466;
    public static final int gsl_player_skin_dkplayer_selector_full_screen_button=4467;
    public static final int gsl_player_skin_dkplayer_selector_lock_button=4468;
    public static final int gsl_player_skin_dkplayer_selector_play_button=4469;
    public static final int gsl_player_skin_dkplayer_shape_back_bg=4470;
    public static final int gsl_player_skin_dkplayer_shape_play_bg=4471;
    public static final int gsl_player_skin_dkplayer_shape_standard_controller_top_bg=4472;
    public static final int gsl_player_skin_dkplayer_shape_stardard_controller_bottom_bg=4473;
    public static final int gsl_player_skin_dkplayer_shape_status_view_btn=4474;
    public static final int gsl_player_skin_gsl_ic_clear=4475;
    public static final int gsl_player_skin_progress_scl=4476;
    public static final int gsl_record_player_chat_view_bg=4477;
    public static final int gsl_record_player_dkplayer_ic_action_arrow_back=4478;
    public static final int gsl_record_player_dkplayer_ic_action_pause=4479;
    public static final int gsl_record_player_dkplayer_ic_action_play_arrow=4480;
    public static final int gsl_record_player_hybirdplayer_shape_standard_controller_top_bg=4481;
    public static final int gsl_record_player_hybridplayer_ic_action_replay=4482;
    public static final int gsl_record_player_hybridplayer_layer_progress_bar=4483;
    public static final int gsl_record_player_hybridplayer_progress_loading=4484;
    public static final int gsl_record_player_hybridplayer_seekbar_thumb=4485;
    public static final int gsl_record_player_hybridplayer_seekbar_thumb_normal=4486;
    public static final int gsl_record_player_hybridplayer_seekbar_thumb_pressed=4487;
    public static final int gsl_record_player_hybridplayer_selector_play_button=4488;
    public static final int gsl_record_player_hybridplayer_shape_play_bg=4489;
    public static final int gsl_record_player_hybridplayer_shape_stardard_controller_bottom_bg=4490;
    public static final int gsl_record_player_hybridplayer_white_rect=4491;
    public static final int gsl_record_player_ic_stu_trophy=4492;
    public static final int gsl_record_player_ic_trophy_show=4493;
    public static final int gsl_record_player_stu_trophy_num=4494;
    /**
     * The gsl_saas_ names are split by the wrap. This part runs from 4495 to 4563, and the rest
     * continues from 4564 to 4591 at the top of the class. Names starting with a digit, such as
     * 1v1 and 21ee80, sort ahead of the lettered ones.
     */
    public static final int gsl_saas_1v1_chat_bg=4495;
    public static final int gsl_saas_1v1_ic_sound=4496;
    public static final int gsl_saas_1v1_icon=4497;
    public static final int gsl_saas_1v1_stream_status_video_close_student=4498;
    public static final int gsl_saas_1v1_stream_status_video_close_teacher=4499;
    public static final int gsl_saas_1vn_icon=4500;
    public static final int gsl_saas_21ee80_bg=4501;
    public static final int gsl_saas_bar_bottom_gold_coin=4502;
    public static final int gsl_saas_bg_corrent_progress_item=4503;
    public static final int gsl_saas_bg_gold=4504;
    public static final int gsl_saas_bg_gradient_d9d9d9=4505;
    public static final int gsl_saas_bg_half_eyeshield=4506;
    public static final int gsl_saas_bg_hotword_dialog=4507;
    public static final int gsl_saas_bg_input_ffffff=4508;
    public static final int gsl_saas_bg_message=4509;
    public static final int gsl_saas_bg_message_shadow_bottom=4510;
    public static final int gsl_saas_bg_message_shadow_left=4511;
    public static final int gsl_saas_bg_message_shadow_right=4512;
    public static final int gsl_saas_bg_message_shadow_top=4513;
    public static final int gsl_saas_bg_picture_preview_index=4514;
    public static final int gsl_saas_bg_rank_dialog=4515;
    public static final int gsl_saas_bg_rank_item=4516;
    public static final int gsl_saas_bg_stu_video_pop_operate=4517;
    public static final int gsl_saas_bg_stu_video_self=4518;
    public static final int gsl_saas_bg_toast=4519;
    public static final int gsl_saas_bg_vote_result=4520;
    public static final int gsl_saas_chat_1v1_list_bg=4521;
    public static final int gsl_saas_chat_1v1_list_bg_top=4522;
    public static final int gsl_saas_circle_black=4523;
    public static final int gsl_saas_circle_white=4524;
    public static final int gsl_saas_course_state_bg_202124=4525;
    public static final int gsl_saas_course_state_bg_50202124=4526;
    public static final int gsl_saas_course_state_bg_light_gray=4527;
    public static final int gsl_saas_dt_video_refesh_selector=4528;
    public static final int gsl_saas_float_im_item_bg=4529;
    public static final int gsl_saas_float_im_item_bg2=4530;
    public static final int gsl_saas_gsl_web_loading=4531;
    public static final int gsl_saas_hand_up=4532;
    public static final int gsl_saas_hdt_white_line=4533;
    public static final int gsl_saas_hide_vice_btn_bg=4534;
    public static final int gsl_saas_hot_word=4535;
    public static final int gsl_saas_hot_word_mute=4536;
    public static final int gsl_saas_ic_chat_indicator=4537;
    public static final int gsl_saas_ic_chat_logo=4538;
    public static final int gsl_saas_ic_input_face=4539;
    public static final int gsl_saas_ic_sendmsg=4540;
    public static final int gsl_saas_ic_switch_soft=4541;
    public static final int gsl_saas_ic_tool_bar_eye=4542;
    public static final int gsl_saas_ic_tool_bar_eye_new=4543;
    public static final int gsl_saas_ic_tool_bar_hand=4544;
    public static final int gsl_saas_ic_video_close=4545;
    public static final int gsl_saas_ic_video_pause=4546;
    public static final int gsl_saas_ic_video_play=4547;
    public static final int gsl_saas_ic_video_sound=4548;
    public static final int gsl_saas_im_input_bg=4549;
    public static final int gsl_saas_im_input_shape=4550;
    public static final int gsl_saas_im_msg_bg=4551;
    public static final int gsl_saas_im_tab_bg=4552;
    public static final int gsl_saas_im_tab_bg_left=4553;
    public static final int gsl_saas_im_tab_bg_right=4554;
    public static final int gsl_saas_input_close=4555;
    public static final int gsl_saas_input_expand=4556;
    public static final int gsl_saas_input_open=4557;
    public static final int gsl_saas_input_pick=4558;
    public static final int gsl_saas_loading_circle_bg=4559;
    /**
     * The three network quality icons take 4561 to 4563 in the order bad, good, poor. That is
     * alphabetical, not an ordering by quality, so the values cannot be compared to rank one state
     * above another.
     */
    public static final int gsl_saas_network_quality_bg=4560;
    public static final int gsl_saas_network_quality_icon_bad=4561;
    public static final int gsl_saas_network_quality_icon_good=4562;
    public static final int gsl_saas_network_quality_icon_poor=4563;
  }
}
