package com.soldador.student;

/** @noinspection ALL*/
public final class R2 {

    /**
     * This class holds only constants and has no behaviour, so every rule that matters is about
     * the numbers. Within one block, two names must never share a value. If they did, a switch
     * with both as case labels would not compile, and a lookup by number could not tell them
     * apart.
     */
    public static final class attr {

        /**
         * Values in this block run from 217 to 623 with no gaps, one per line: 623 - 217 + 1 = 407
         * entries. Inserting a name mid-block while keeping the run contiguous shifts every later
         * value by one. Every class that inlined one of those later constants must then be
         * recompiled, or it keeps the old number.
         */
        public static final int InRadius = 217;
        public static final int actionBarDivider = 218;
        public static final int actionBarItemBackground = 219;
        public static final int actionBarPopupTheme = 220;
        public static final int actionBarSize = 221;
        public static final int actionBarSplitStyle = 222;
        public static final int actionBarStyle = 223;
        public static final int actionBarTabBarStyle = 224;
        public static final int actionBarTabStyle = 225;
        public static final int actionBarTabTextStyle = 226;
        public static final int actionBarTheme = 227;
        public static final int actionBarWidgetTheme = 228;
        public static final int actionButtonStyle = 229;
        public static final int actionDropDownStyle = 230;
        public static final int actionLayout = 231;
        public static final int actionMenuTextAppearance = 232;
        public static final int actionMenuTextColor = 233;
        public static final int actionModeBackground = 234;
        public static final int actionModeCloseButtonStyle = 235;
        public static final int actionModeCloseContentDescription = 236;
        public static final int actionModeCloseDrawable = 237;
        public static final int actionModeCopyDrawable = 238;
        public static final int actionModeCutDrawable = 239;
        public static final int actionModeFindDrawable = 240;
        public static final int actionModePasteDrawable = 241;
        public static final int actionModePopupWindowStyle = 242;
        public static final int actionModeSelectAllDrawable = 243;
        public static final int actionModeShareDrawable = 244;
        public static final int actionModeSplitBackground = 245;
        public static final int actionModeStyle = 246;
        public static final int actionModeTheme = 247;
        public static final int actionModeWebSearchDrawable = 248;
        public static final int actionOverflowButtonStyle = 249;
        public static final int actionOverflowMenuStyle = 250;
        public static final int actionProviderClass = 251;
        public static final int actionTextColorAlpha = 252;
        public static final int actionViewClass = 253;
        public static final int activityChooserViewStyle = 254;
        public static final int actualImageResource = 255;
        public static final int actualImageScaleType = 256;
        public static final int actualImageUri = 257;
        public static final int adjustable = 258;
        public static final int alertDialogButtonGroupStyle = 259;
        public static final int alertDialogCenterButtons = 260;
        public static final int alertDialogStyle = 261;
        public static final int alertDialogTheme = 262;
        public static final int alignContent = 263;
        public static final int alignItems = 264;
        /**
         * The order from the character comparison is kept here as well. After the shared "ali",
         * 'v' is greater than 'g', so this name follows alignItems.
         */
        public static final int alivideo_is_horizontal_layout = 265;
        public static final int alivideo_is_show_debug_progress_bar = 266;
        public static final int allowDividerAbove = 267;
        public static final int allowDividerAfterLastItem = 268;
        public static final int allowDividerBelow = 269;
        public static final int allowHorizontalScroll = 270;
        public static final int allowStacking = 271;
        public static final int alpha = 272;
        public static final int alphabeticModifiers = 273;
        public static final int altSrc = 274;
        public static final int animateOnStart = 275;
        /**
         * Names are ordered by plain character code, not by a case-insensitive or natural sort.
         * That is why animateOnStart comes before animate_relativeTo: 'O' is 79 and '_' is 95. For
         * the same reason, InRadius, starting with an uppercase letter, heads the whole block.
         */
        public static final int animate_relativeTo = 276;
        public static final int animationMode = 277;
        public static final int appBarLayoutStyle = 278;
        public static final int applyMotionScene = 279;
        public static final int arcMode = 280;
        public static final int arrowHeadLength = 281;
        public static final int arrowShaftLength = 282;
        public static final int aspectRatio = 283;
        public static final int attributeName = 284;
        public static final int autoCompleteTextViewStyle = 285;
        public static final int autoFocus = 286;
        public static final int autoPlaying = 287;
        public static final int autoSizeMaxTextSize = 288;
        public static final int autoSizeMinTextSize = 289;
        public static final int autoSizePresetSizes = 290;
        public static final int autoSizeStepGranularity = 291;
        public static final int autoSizeTextType = 292;
        public static final int autoTransition = 293;
        public static final int automaticLinebreaks = 294;
        public static final int backColor = 295;
        public static final int backWidth = 296;
        public static final int background = 297;
        public static final int backgroundColor = 298;
        public static final int backgroundImage = 299;
        public static final int backgroundInsetBottom = 300;
        public static final int backgroundInsetEnd = 301;
        public static final int backgroundInsetStart = 302;
        public static final int backgroundInsetTop = 303;
        public static final int backgroundOverlayColorAlpha = 304;
        public static final int backgroundSplit = 305;
        public static final int backgroundStacked = 306;
        public static final int backgroundTint = 307;
        public static final int backgroundTintMode = 308;
        public static final int badgeGravity = 309;
        public static final int badgeStyle = 310;
        public static final int badgeTextColor = 311;
        public static final int barColor = 312;
        public static final int barLength = 313;
        public static final int barWidth = 314;
        public static final int barrierAllowsGoneWidgets = 315;
        public static final int barrierDirection = 316;
        public static final int barrierMargin = 317;
        public static final int bbarLength = 318;
        public static final int behavior_autoHide = 319;
        public static final int behavior_autoShrink = 320;
        public static final int behavior_draggable = 321;
        public static final int behavior_expandedOffset = 322;
        public static final int behavior_fitToContents = 323;
        public static final int behavior_halfExpandedRatio = 324;
        public static final int behavior_hideable = 325;
        public static final int behavior_overlapTop = 326;
        public static final int behavior_peekHeight = 327;
        public static final int behavior_saveFlags = 328;
        public static final int behavior_skipCollapsed = 329;
        public static final int blacker = 330;
        public static final int borderRadius = 331;
        public static final int borderWidth = 332;
        public static final int border_color = 333;
        public static final int border_width = 334;
        public static final int borderlessButtonStyle = 335;
        public static final int bottomAppBarStyle = 336;
        public static final int bottomNavigationStyle = 337;
        public static final int bottomSheetDialogTheme = 338;
        public static final int bottomSheetStyle = 339;
        public static final int boxBackgroundColor = 340;
        public static final int boxBackgroundMode = 341;
        public static final int boxCollapsedPaddingTop = 342;
        public static final int boxCornerRadiusBottomEnd = 343;
        public static final int boxCornerRadiusBottomStart = 344;
        public static final int boxCornerRadiusTopEnd = 345;
        public static final int boxCornerRadiusTopStart = 346;
        public static final int boxStrokeColor = 347;
        public static final int boxStrokeErrorColor = 348;
        public static final int boxStrokeWidth = 349;
        public static final int boxStrokeWidthFocused = 350;
        public static final int brightness = 351;
        public static final int bubbleArrowDownLeftRadius = 352;
        public static final int bubbleArrowDownRightRadius = 353;
        public static final int bubbleArrowTopLeftRadius = 354;
        public static final int bubbleArrowTopRightRadius = 355;
        public static final int bubbleBgRes = 356;
        public static final int bubbleBorderColor = 357;
        public static final int bubbleBorderSize = 358;
        public static final int bubbleColor = 359;
        public static final int bubbleLeftDownRadius = 360;
        public static final int bubbleLeftTopRadius = 361;
        public static final int bubblePadding = 362;
        public static final int bubbleRadius = 363;
        public static final int bubbleRightDownRadius = 364;
        public static final int bubbleRightTopRadius = 365;
        public static final int buttonBarButtonStyle = 366;
        public static final int buttonBarNegativeButtonStyle = 367;
        public static final int buttonBarNeutralButtonStyle = 368;
        public static final int buttonBarPositiveButtonStyle = 369;
        public static final int buttonBarStyle = 370;
        public static final int buttonCompat = 371;
        public static final int buttonGravity = 372;
        public static final int buttonIconDimen = 373;
        public static final int buttonId = 374;
        public static final int buttonPanelSideLayout = 375;
        public static final int buttonStyle = 376;
        public static final int buttonStyleSmall = 377;
        public static final int buttonTint = 378;
        public static final int buttonTintMode = 379;
        public static final int calendar_content_view_id = 380;
        public static final int calendar_height = 381;
        public static final int calendar_match_parent = 382;
        public static final int calendar_padding = 383;
        public static final int calendar_padding_left = 384;
        public static final int calendar_padding_right = 385;
        public static final int calendar_show_mode = 386;
        public static final int camerabackgroundColor = 387;
        public static final int canLoop = 388;
        public static final int cardBackgroundColor = 389;
        public static final int cardCornerRadius = 390;
        public static final int cardElevation = 391;
        public static final int cardForegroundColor = 392;
        public static final int cardMaxElevation = 393;
        public static final int cardPreventCornerOverlap = 394;
        public static final int cardUseCompatPadding = 395;
        public static final int cardViewStyle = 396;
        public static final int centered = 397;
        public static final int chainUseRtl = 398;
        public static final int checkBoxPreferenceStyle = 399;
        public static final int checkboxStyle = 400;
        public static final int checkedButton = 401;
        public static final int checkedChip = 402;
        public static final int checkedIcon = 403;
        public static final int checkedIconEnabled = 404;
        public static final int checkedIconMargin = 405;
        public static final int checkedIconSize = 406;
        public static final int checkedIconTint = 407;
        public static final int checkedIconVisible = 408;
        public static final int checkedTextViewStyle = 409;
        public static final int chipBackgroundColor = 410;
        public static final int chipCornerRadius = 411;
        public static final int chipEndPadding = 412;
        public static final int chipGroupStyle = 413;
        public static final int chipIcon = 414;
        public static final int chipIconEnabled = 415;
        public static final int chipIconSize = 416;
        public static final int chipIconTint = 417;
        public static final int chipIconVisible = 418;
        public static final int chipMinHeight = 419;
        public static final int chipMinTouchTargetSize = 420;
        public static final int chipSpacing = 421;
        public static final int chipSpacingHorizontal = 422;
        public static final int chipSpacingVertical = 423;
        public static final int chipStandaloneStyle = 424;
        public static final int chipStartPadding = 425;
        public static final int chipStrokeColor = 426;
        public static final int chipStrokeWidth = 427;
        public static final int chipStyle = 428;
        public static final int chipSurfaceColor = 429;
        public static final int chronometerColor = 430;
        public static final int ci_gravity = 431;
        public static final int ci_height = 432;
        public static final int ci_margin = 433;
        public static final int ci_orientation = 434;
        public static final int ci_width = 435;
        public static final int circleColor = 436;
        public static final int circleInterval = 437;
        public static final int circleRadius = 438;
        public static final int circularProgressIndicatorStyle = 439;
        public static final int civ_border_color = 440;
        public static final int civ_border_overlay = 441;
        public static final int civ_border_width = 442;
        public static final int civ_circle_background_color = 443;
        public static final int civ_fill_color = 444;
        public static final int clickAction = 445;
        public static final int clip_background = 446;
        public static final int clockFaceBackgroundColor = 447;
        public static final int clockHandColor = 448;
        public static final int clockIcon = 449;
        public static final int clockNumberTextColor = 450;
        public static final int closeIcon = 451;
        public static final int closeIconEnabled = 452;
        public static final int closeIconEndPadding = 453;
        public static final int closeIconSize = 454;
        public static final int closeIconStartPadding = 455;
        public static final int closeIconTint = 456;
        public static final int closeIconVisible = 457;
        public static final int closeItemLayout = 458;
        public static final int collapseContentDescription = 459;
        public static final int collapseIcon = 460;
        public static final int collapsedSize = 461;
        public static final int collapsedTitleGravity = 462;
        public static final int collapsedTitleTextAppearance = 463;
        public static final int collapsingToolbarLayoutStyle = 464;
        public static final int color = 465;
        public static final int colorAccent = 466;
        public static final int colorBackgroundFloating = 467;
        public static final int colorButtonNormal = 468;
        public static final int colorControlActivated = 469;
        public static final int colorControlHighlight = 470;
        public static final int colorControlNormal = 471;
        public static final int colorError = 472;
        public static final int colorOnBackground = 473;
        public static final int colorOnError = 474;
        public static final int colorOnPrimary = 475;
        public static final int colorOnPrimarySurface = 476;
        public static final int colorOnSecondary = 477;
        public static final int colorOnSurface = 478;
        public static final int colorPrimary = 479;
        public static final int colorPrimaryDark = 480;
        public static final int colorPrimarySurface = 481;
        public static final int colorPrimaryVariant = 482;
        public static final int colorSecondary = 483;
        public static final int colorSecondaryVariant = 484;
        public static final int colorSurface = 485;
        public static final int colorSwitchThumbNormal = 486;
        public static final int commitIcon = 487;
        public static final int constraintSet = 488;
        public static final int constraintSetEnd = 489;
        public static final int constraintSetStart = 490;
        public static final int constraint_referenced_ids = 491;
        public static final int constraint_referenced_tags = 492;
        public static final int constraints = 493;
        public static final int content = 494;
        public static final int contentDescription = 495;
        public static final int contentInsetEnd = 496;
        public static final int contentInsetEndWithActions = 497;
        public static final int contentInsetLeft = 498;
        public static final int contentInsetRight = 499;
        public static final int contentInsetStart = 500;
        public static final int contentInsetStartWithNavigation = 501;
        public static final int contentPadding = 502;
        public static final int contentPaddingBottom = 503;
        public static final int contentPaddingEnd = 504;
        public static final int contentPaddingLeft = 505;
        public static final int contentPaddingRight = 506;
        public static final int contentPaddingStart = 507;
        public static final int contentPaddingTop = 508;
        public static final int contentScrim = 509;
        public static final int content_view = 510;
        public static final int contrast = 511;
        public static final int controlBackground = 512;
        public static final int coordinatorLayoutStyle = 513;
        public static final int cornerFamily = 514;
        public static final int cornerFamilyBottomLeft = 515;
        public static final int cornerFamilyBottomRight = 516;
        public static final int cornerFamilyTopLeft = 517;
        public static final int cornerFamilyTopRight = 518;
        public static final int cornerRadius = 519;
        public static final int cornerSize = 520;
        public static final int cornerSizeBottomLeft = 521;
        public static final int cornerSizeBottomRight = 522;
        public static final int cornerSizeTopLeft = 523;
        public static final int cornerSizeTopRight = 524;
        public static final int corner_color = 525;
        public static final int corner_gravity = 526;
        public static final int corner_width = 527;
        public static final int counterEnabled = 528;
        public static final int counterMaxLength = 529;
        public static final int counterOverflowTextAppearance = 530;
        public static final int counterOverflowTextColor = 531;
        public static final int counterTextAppearance = 532;
        public static final int counterTextColor = 533;
        public static final int cropEnabled = 534;
        public static final int cropMode = 535;
        public static final int crossfade = 536;
        public static final int currentProgress = 537;
        public static final int currentState = 538;
        public static final int current_day_lunar_text_color = 539;
        public static final int current_day_text_color = 540;
        public static final int current_month_lunar_text_color = 541;
        public static final int current_month_text_color = 542;
        public static final int curveFit = 543;
        public static final int customBoolean = 544;
        public static final int customColorDrawableValue = 545;
        public static final int customColorValue = 546;
        public static final int customDimension = 547;
        public static final int customFloatValue = 548;
        public static final int customIntegerValue = 549;
        public static final int customNavigationLayout = 550;
        public static final int customPixelDimension = 551;
        public static final int customStringValue = 552;
        public static final int cyclic = 553;
        public static final int dayInvalidStyle = 554;
        public static final int daySelectedStyle = 555;
        public static final int dayStyle = 556;
        public static final int dayTodayStyle = 557;
        public static final int day_text_size = 558;
        public static final int defaultDuration = 559;
        public static final int defaultQueryHint = 560;
        public static final int defaultState = 561;
        public static final int defaultValue = 562;
        public static final int default_status = 563;
        public static final int delayMillis = 564;
        public static final int deltaPolarAngle = 565;
        public static final int deltaPolarRadius = 566;
        public static final int dependency = 567;
        public static final int deriveConstraintsFrom = 568;
        public static final int dialogCornerRadius = 569;
        public static final int dialogIcon = 570;
        public static final int dialogLayout = 571;
        public static final int dialogMessage = 572;
        public static final int dialogPreferenceStyle = 573;
        public static final int dialogPreferredPadding = 574;
        public static final int dialogTheme = 575;
        public static final int dialogTitle = 576;
        public static final int disableDependentsState = 577;
        public static final int displayOptions = 578;
        public static final int divideVisibility = 579;
        public static final int divider = 580;
        public static final int dividerDrawable = 581;
        public static final int dividerDrawableHorizontal = 582;
        public static final int dividerDrawableVertical = 583;
        public static final int dividerHorizontal = 584;
        public static final int dividerPadding = 585;
        public static final int dividerThickness = 586;
        public static final int dividerVertical = 587;
        public static final int dragDirection = 588;
        public static final int dragScale = 589;
        public static final int dragThreshold = 590;
        public static final int drawPath = 591;
        public static final int drawableBottomCompat = 592;
        public static final int drawableEndCompat = 593;
        public static final int drawableLeftCompat = 594;
        public static final int drawableRightCompat = 595;
        public static final int drawableSize = 596;
        public static final int drawableStartCompat = 597;
        public static final int drawableTint = 598;
        public static final int drawableTintMode = 599;
        public static final int drawableTopCompat = 600;
        public static final int drawerArrowStyle = 601;
        public static final int dropDownListViewStyle = 602;
        public static final int dropdownListPreferredItemHeight = 603;
        public static final int dropdownPreferenceStyle = 604;
        public static final int duration = 605;
        public static final int editTextAtUtilJumpListener = 606;
        public static final int editTextBackground = 607;
        public static final int editTextColor = 608;
        public static final int editTextPreferenceStyle = 609;
        public static final int editTextStyle = 610;
        public static final int el_checked = 611;
        public static final int el_editText = 612;
        public static final int el_label = 613;
        public static final int elevation = 614;
        public static final int elevationOverlayColor = 615;
        public static final int elevationOverlayEnabled = 616;
        public static final int enableAudioFocus = 617;
        public static final int enableEdgeToEdge = 618;
        public static final int enableMediaCodec = 619;
        public static final int enableParallelPlay = 620;
        public static final int enabled = 621;
        public static final int endIconCheckable = 622;
        /**
         * This is the last attr entry, at 623. Appending a name here with 624 leaves every
         * existing value unchanged, so code compiled earlier stays consistent. The numbers 624 to
         * 1850 are unused by anything in this file.
         */
        public static final int endIconContentDescription = 623;

    }

    /**
     * The class is named bool, not the keyword boolean, so the name is legal Java. Its members are
     * still int values like those in the other blocks.
     */
    public static final class bool {

        /**
         * This block holds 1851 to 1856, six consecutive values. They are far above the 217 to 623
         * range of attr and below the 2769 to 2869 range of color. No number is shared across the
         * three nested classes, so a value identifies a single name across the whole file.
         */
        public static final int abc_action_bar_embed_tabs = 1851;
        public static final int abc_config_actionMenuItemAllCaps = 1852;
        public static final int config_materialPreferenceIconSpaceReserved = 1853;
        public static final int default_circle_indicator_centered = 1854;
        public static final int default_circle_indicator_snap = 1855;
        /**
         * This is the last bool entry, at 1856. The numbers 1857 to 2768 are unused by anything in
         * this file, so appending here cannot collide with color.
         */
        public static final int mtrl_btn_textappearance_all_caps = 1856;

    }

    /**
     * Names are used exactly as written, including digits, underscores and mixed case. Code
     * elsewhere refers to them by these exact spellings, so renaming one breaks every such
     * reference at compile time.
     */
    public static final class color {

        /**
         * This block runs from 2769 to 2869 in steps of one: 2869 - 2769 + 1 = 101 entries. Any
         * new entry must avoid values already used by attr and bool.
         */
        public static final int test_mtrl_calendar_day_selected = 2769;
        /**
         * Parts of these names that look like codes are kept as they stand. Their ordering still
         * follows the character-by-character comparison used throughout: "text_3" sorts before
         * "text_b" because digits have lower codes than letters.
         */
        public static final int text_363636_75c82b_selector = 2770;
        public static final int text_blue1 = 2771;
        public static final int text_blue2 = 2772;
        public static final int text_c3c3c3_363636_selector = 2773;
        public static final int text_color = 2774;
        public static final int text_color_black = 2775;
        public static final int text_color_degrey = 2776;
        public static final int text_color_gray = 2777;
        public static final int text_color_grey = 2778;
        public static final int text_color_hint = 2779;
        public static final int text_color_mid = 2780;
        public static final int text_color_sec = 2781;
        public static final int text_gray1 = 2782;
        public static final int text_gray2 = 2783;
        public static final int text_red_black_selector = 2784;
        public static final int text_title_color = 2785;
        public static final int text_white_black_selector = 2786;
        public static final int text_white_green_selector = 2787;
        public static final int textcolor_svprogresshuddefault_msg = 2788;
        public static final int three_bg_video_back = 2789;
        public static final int three_color_chat_input = 2790;
        public static final int three_color_chat_input_hint = 2791;
        public static final int three_color_chat_list_item_line = 2792;
        public static final int three_color_chat_time = 2793;
        public static final int three_color_chose_number = 2794;
        public static final int three_color_system_chat_time = 2795;
        public static final int three_gift_num_bg = 2796;
        public static final int three_one_outclass = 2797;
        public static final int three_popup_center_bg = 2798;
        public static final int three_popup_student_name_color = 2799;
        public static final int three_popup_student_name_title_color = 2800;
        public static final int three_popup_title_bg = 2801;
        public static final int three_purper = 2802;
        public static final int three_video_name_color = 2803;
        public static final int three_vidios_bg = 2804;
        public static final int time_bg_normal = 2805;
        public static final int time_bg_selected = 2806;
        public static final int time_red = 2807;
        public static final int time_yel = 2808;
        public static final int tip_color = 2809;
        public static final int title_black = 2810;
        public static final int title_color = 2811;
        public static final int tools_answer_bg = 2812;
        public static final int tools_answer_num = 2813;
        public static final int tools_answer_seebar = 2814;
        public static final int tools_answer_seebar_default = 2815;
        public static final int tools_answer_text = 2816;
        public static final int tools_backgroud = 2817;
        public static final int tools_bottom_line = 2818;
        public static final int tools_timer_line = 2819;
        public static final int tools_timer_select = 2820;
        public static final int tools_timer_unselect = 2821;
        public static final int tools_toop_bg = 2822;
        public static final int tooltip_background_dark = 2823;
        public static final int tooltip_background_light = 2824;
        public static final int top_layout_color_white = 2825;
        public static final int top_left_layout_color_black = 2826;
        public static final int top_left_layout_color_black_alpha = 2827;
        public static final int top_right_text_color_black = 2828;
        public static final int top_right_text_color_gray = 2829;
        public static final int top_sline_color_gray = 2830;
        public static final int top_text_color_black = 2831;
        /**
         * Ordering continues by character code here. "transparent" is a prefix of
         * "transparent_black", so the shorter name comes first.
         */
        public static final int transparent = 2832;
        public static final int transparent_black = 2833;
        public static final int tv_exit_dialog_message = 2834;
        public static final int tv_subject_green_gray = 2835;
        /**
         * The five names starting with "txt_" followed by digits are ordered by those digits as
         * characters. The order is "323", "4dc", "616", "989" and then "a1a", matching the
         * character-code sort used everywhere else in the file.
         */
        public static final int txt_323a43_4dca10 = 2836;
        public static final int txt_4dca10_4dca10 = 2837;
        public static final int txt_616568_4dca10 = 2838;
        public static final int txt_989ea6_323a43 = 2839;
        public static final int txt_989ea6_4dca10 = 2840;
        public static final int txt_a1a1a1_333333 = 2841;
        public static final int txt_black_gray = 2842;
        public static final int txt_ffffff_999999 = 2843;
        public static final int txt_gift_num = 2844;
        public static final int txt_study_dark_primary = 2845;
        public static final int txt_white = 2846;
        public static final int umeng_background = 2847;
        public static final int umeng_black = 2848;
        public static final int umeng_blue = 2849;
        public static final int umeng_divide = 2850;
        public static final int umeng_text_color = 2851;
        public static final int umeng_white = 2852;
        public static final int unselect_action = 2853;
        public static final int updater_positive_color = 2854;
        public static final int version_main_color = 2855;
        public static final int video_tv_color = 2856;
        /**
         * The value increases by exactly one from the previous line, as throughout the block. A
         * skipped or repeated number while editing would break the contiguous run that the
         * end-of-block counts depend on.
         */
        public static final int white = 2857;
        public static final int white_bg = 2858;
        public static final int white_bg2 = 2859;
        public static final int white_board_lord = 2860;
        public static final int white_p30 = 2861;
        public static final int wifi_cha = 2862;
        public static final int wifi_you = 2863;
        public static final int wifi_zhong = 2864;
        public static final int windowBackground = 2865;
        public static final int window_back_black = 2866;
        public static final int wrong_book_color = 2867;
        public static final int yellow = 2868;
        /**
         * This is the last color entry, at 2869. Nothing in this file uses a value above it.
         */
        public static final int ysf_white = 2869;

    }
}
