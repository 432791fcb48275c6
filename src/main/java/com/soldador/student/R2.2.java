package com.soldador.student;

/**
 * Holds only compile-time int constants. Java copies each value into every class that reads it
 * when that class is compiled, so changing a number here has no effect on those classes until they
 * are recompiled too. The class is final and has no members of its own, so it only works as a
 * namespace.
 */
public final class R2 {
    /**
     * Each constant is named after a layout or widget, then an underscore, then an attribute.
     * Every value in this block is different from every other. Keep it that way: if two constants
     * shared a value and both were used as case labels in one switch, the compiler would reject it
     * as a duplicate label.
     */
    public static final class styleable {
        /**
         * Values climb by one from here, with constants sorted by name within a group. For
         * example, the BubbleLayout entries run from 15811 to 15819, and ButtonBarContainerTheme
         * continues at 15820. Code that compares or switches on these should use the names, never
         * the numbers, because the numbers depend on position in this list.
         */
        public static final int BubbleLayout_bubbleRightTopRadius = 15811;
        public static final int BubbleLayout_lookAt = 15812;
        public static final int BubbleLayout_lookLength = 15813;
        public static final int BubbleLayout_lookPosition = 15814;
        public static final int BubbleLayout_lookWidth = 15815;
        public static final int BubbleLayout_shadowColor = 15816;
        public static final int BubbleLayout_shadowRadius = 15817;
        public static final int BubbleLayout_shadowX = 15818;
        public static final int BubbleLayout_shadowY = 15819;
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 15820;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 15821;
        public static final int ButtonBarLayout_allowStacking = 15822;
        public static final int CalendarLayout_calendar_content_view_id = 15823;
        public static final int CalendarLayout_calendar_show_mode = 15824;
        public static final int CalendarLayout_default_status = 15825;
        public static final int CalendarLayout_gesture_mode = 15826;
        /**
         * The CalendarView group is one unbroken run from 15827 to 15892, which is 66 attributes.
         * A new CalendarView attribute inserted by name would shift every later value in this
         * file.
         */
        public static final int CalendarView_calendar_height = 15827;
        public static final int CalendarView_calendar_match_parent = 15828;
        public static final int CalendarView_calendar_padding = 15829;
        public static final int CalendarView_calendar_padding_left = 15830;
        public static final int CalendarView_calendar_padding_right = 15831;
        public static final int CalendarView_current_day_lunar_text_color = 15832;
        public static final int CalendarView_current_day_text_color = 15833;
        public static final int CalendarView_current_month_lunar_text_color = 15834;
        public static final int CalendarView_current_month_text_color = 15835;
        public static final int CalendarView_day_text_size = 15836;
        public static final int CalendarView_lunar_text_size = 15837;
        public static final int CalendarView_max_multi_select_size = 15838;
        public static final int CalendarView_max_select_range = 15839;
        public static final int CalendarView_max_year = 15840;
        public static final int CalendarView_max_year_day = 15841;
        public static final int CalendarView_max_year_month = 15842;
        public static final int CalendarView_min_select_range = 15843;
        public static final int CalendarView_min_year = 15844;
        public static final int CalendarView_min_year_day = 15845;
        public static final int CalendarView_min_year_month = 15846;
        public static final int CalendarView_month_view = 15847;
        public static final int CalendarView_month_view_auto_select_day = 15848;
        public static final int CalendarView_month_view_scrollable = 15849;
        public static final int CalendarView_month_view_show_mode = 15850;
        public static final int CalendarView_other_month_lunar_text_color = 15851;
        public static final int CalendarView_other_month_text_color = 15852;
        public static final int CalendarView_scheme_lunar_text_color = 15853;
        public static final int CalendarView_scheme_month_text_color = 15854;
        public static final int CalendarView_scheme_text = 15855;
        public static final int CalendarView_scheme_text_color = 15856;
        public static final int CalendarView_scheme_theme_color = 15857;
        public static final int CalendarView_select_mode = 15858;
        public static final int CalendarView_selected_lunar_text_color = 15859;
        public static final int CalendarView_selected_text_color = 15860;
        public static final int CalendarView_selected_theme_color = 15861;
        public static final int CalendarView_week_background = 15862;
        public static final int CalendarView_week_bar_height = 15863;
        public static final int CalendarView_week_bar_view = 15864;
        public static final int CalendarView_week_line_background = 15865;
        public static final int CalendarView_week_line_margin = 15866;
        public static final int CalendarView_week_start_with = 15867;
        public static final int CalendarView_week_text_color = 15868;
        public static final int CalendarView_week_text_size = 15869;
        public static final int CalendarView_week_view = 15870;
        public static final int CalendarView_week_view_scrollable = 15871;
        public static final int CalendarView_year_view = 15872;
        public static final int CalendarView_year_view_background = 15873;
        public static final int CalendarView_year_view_current_day_text_color = 15874;
        public static final int CalendarView_year_view_day_text_color = 15875;
        public static final int CalendarView_year_view_day_text_size = 15876;
        public static final int CalendarView_year_view_month_height = 15877;
        public static final int CalendarView_year_view_month_padding_bottom = 15878;
        public static final int CalendarView_year_view_month_padding_left = 15879;
        public static final int CalendarView_year_view_month_padding_right = 15880;
        public static final int CalendarView_year_view_month_padding_top = 15881;
        public static final int CalendarView_year_view_month_text_color = 15882;
        public static final int CalendarView_year_view_month_text_size = 15883;
        public static final int CalendarView_year_view_padding = 15884;
        public static final int CalendarView_year_view_padding_left = 15885;
        public static final int CalendarView_year_view_padding_right = 15886;
        public static final int CalendarView_year_view_scheme_color = 15887;
        public static final int CalendarView_year_view_scrollable = 15888;
        public static final int CalendarView_year_view_select_text_color = 15889;
        public static final int CalendarView_year_view_week_height = 15890;
        public static final int CalendarView_year_view_week_text_color = 15891;
        public static final int CalendarView_year_view_week_text_size = 15892;
        /**
         * This is the first place where name order and number order disagree. android_minWidth is
         * 15893 and android_minHeight is 15894, even though minHeight sorts first by name. Do not
         * assume that a later line has a larger value.
         */
        public static final int CardView_android_minHeight = 15894;
        public static final int CardView_android_minWidth = 15893;
        public static final int CardView_cardBackgroundColor = 15895;
        public static final int CardView_cardCornerRadius = 15896;
        public static final int CardView_cardElevation = 15897;
        public static final int CardView_cardMaxElevation = 15898;
        public static final int CardView_cardPreventCornerOverlap = 15899;
        public static final int CardView_cardUseCompatPadding = 15900;
        public static final int CardView_contentPadding = 15901;
        public static final int CardView_contentPaddingBottom = 15902;
        public static final int CardView_contentPaddingLeft = 15903;
        public static final int CardView_contentPaddingRight = 15904;
        public static final int CardView_contentPaddingTop = 15905;
        /**
         * The three android_ entries of CheckBoxPreference are numbered in reverse of how they
         * appear: summaryOn 15906, summaryOff 15907, disableDependentsState 15908. The unprefixed
         * attributes with the same suffixes (15909 to 15911) are separate constants. Do not treat
         * them as aliases of the android_ ones.
         */
        public static final int CheckBoxPreference_android_disableDependentsState = 15908;
        public static final int CheckBoxPreference_android_summaryOff = 15907;
        public static final int CheckBoxPreference_android_summaryOn = 15906;
        public static final int CheckBoxPreference_disableDependentsState = 15909;
        public static final int CheckBoxPreference_summaryOff = 15910;
        public static final int CheckBoxPreference_summaryOn = 15911;
        /**
         * The seven android_ entries of Chip take 15912 to 15918 in their own order.
         * textAppearance is 15912 and checkable is 15918. The plain Chip attributes then continue
         * from 15919 to 15953.
         */
        public static final int Chip_android_checkable = 15918;
        public static final int Chip_android_ellipsize = 15915;
        public static final int Chip_android_maxWidth = 15916;
        public static final int Chip_android_text = 15917;
        public static final int Chip_android_textAppearance = 15912;
        public static final int Chip_android_textColor = 15914;
        public static final int Chip_android_textSize = 15913;
        public static final int Chip_checkedIcon = 15919;
        public static final int Chip_checkedIconEnabled = 15920;
        public static final int Chip_checkedIconTint = 15921;
        public static final int Chip_checkedIconVisible = 15922;
        public static final int Chip_chipBackgroundColor = 15923;
        public static final int Chip_chipCornerRadius = 15924;
        public static final int Chip_chipEndPadding = 15925;
        public static final int Chip_chipIcon = 15926;
        public static final int Chip_chipIconEnabled = 15927;
        public static final int Chip_chipIconSize = 15928;
        public static final int Chip_chipIconTint = 15929;
        public static final int Chip_chipIconVisible = 15930;
        public static final int Chip_chipMinHeight = 15931;
        public static final int Chip_chipMinTouchTargetSize = 15932;
        public static final int Chip_chipStartPadding = 15933;
        public static final int Chip_chipStrokeColor = 15934;
        public static final int Chip_chipStrokeWidth = 15935;
        public static final int Chip_chipSurfaceColor = 15936;
        public static final int Chip_closeIcon = 15937;
        public static final int Chip_closeIconEnabled = 15938;
        public static final int Chip_closeIconEndPadding = 15939;
        public static final int Chip_closeIconSize = 15940;
        public static final int Chip_closeIconStartPadding = 15941;
        public static final int Chip_closeIconTint = 15942;
        public static final int Chip_closeIconVisible = 15943;
        public static final int Chip_ensureMinTouchTargetSize = 15944;
        public static final int Chip_hideMotionSpec = 15945;
        public static final int Chip_iconEndPadding = 15946;
        public static final int Chip_iconStartPadding = 15947;
        public static final int Chip_rippleColor = 15948;
        public static final int Chip_shapeAppearance = 15949;
        public static final int Chip_shapeAppearanceOverlay = 15950;
        public static final int Chip_showMotionSpec = 15951;
        public static final int Chip_textEndPadding = 15952;
        public static final int Chip_textStartPadding = 15953;
        public static final int ChipGroup_checkedChip = 15954;
        public static final int ChipGroup_chipSpacing = 15955;
        public static final int ChipGroup_chipSpacingHorizontal = 15956;
        public static final int ChipGroup_chipSpacingVertical = 15957;
        public static final int ChipGroup_selectionRequired = 15958;
        public static final int ChipGroup_singleLine = 15959;
        public static final int ChipGroup_singleSelection = 15960;
        /**
         * border_color (15961) and civ_border_color (15963) are different constants with different
         * values. Likewise border_width (15962) and civ_border_width (15965). One cannot be used
         * in place of the other.
         */
        public static final int CircleImageView_border_color = 15961;
        public static final int CircleImageView_border_width = 15962;
        public static final int CircleImageView_civ_border_color = 15963;
        public static final int CircleImageView_civ_border_overlay = 15964;
        public static final int CircleImageView_civ_border_width = 15965;
        public static final int CircleImageView_civ_circle_background_color = 15966;
        public static final int CircleImageView_civ_fill_color = 15967;
        public static final int CircleIndicator_ci_gravity = 15968;
        public static final int CircleIndicator_ci_height = 15969;
        public static final int CircleIndicator_ci_margin = 15970;
        public static final int CircleIndicator_ci_orientation = 15971;
        public static final int CircleIndicator_ci_width = 15972;
        /**
         * As in the groups above, android_orientation (15973) comes before android_background
         * (15974) in value, though it follows it by name.
         */
        public static final int CirclePageIndicator_android_background = 15974;
        public static final int CirclePageIndicator_android_orientation = 15973;
        public static final int CirclePageIndicator_centered = 15975;
        public static final int CirclePageIndicator_fillColor = 15976;
        public static final int CirclePageIndicator_pageColor = 15977;
        public static final int CirclePageIndicator_radius = 15978;
        public static final int CirclePageIndicator_snap = 15979;
        public static final int CirclePageIndicator_strokeColor = 15980;
        public static final int CirclePageIndicator_strokeWidth = 15981;
        public static final int CircularProgressIndicator_indicatorDirectionCircular = 15982;
        public static final int CircularProgressIndicator_indicatorInset = 15983;
        public static final int CircularProgressIndicator_indicatorSize = 15984;
        public static final int CircularProgressView_backColor = 15985;
        public static final int CircularProgressView_backWidth = 15986;
        public static final int CircularProgressView_progColor = 15987;
        public static final int CircularProgressView_progFirstColor = 15988;
        public static final int CircularProgressView_progStartColor = 15989;
        public static final int CircularProgressView_progWidth = 15990;
        public static final int CircularProgressView_progress = 15991;
        /**
         * The ClassicsFooter group (15992 to 16009) and the ClassicsHeader group (16010 to 16031)
         * share many suffixes, yet each has its own values. For example, srlAccentColor is 15992
         * for the footer and 16010 for the header. A footer constant must not be used where the
         * header one is meant. Note also that only the footer has srlTextNothing, and only the
         * header has srlEnableLastTime, srlTextSecondary, srlTextSizeTime, srlTextTimeMarginTop
         * and srlTextUpdate.
         */
        public static final int ClassicsFooter_srlAccentColor = 15992;
        public static final int ClassicsFooter_srlClassicsSpinnerStyle = 15993;
        public static final int ClassicsFooter_srlDrawableArrow = 15994;
        public static final int ClassicsFooter_srlDrawableArrowSize = 15995;
        public static final int ClassicsFooter_srlDrawableMarginRight = 15996;
        public static final int ClassicsFooter_srlDrawableProgress = 15997;
        public static final int ClassicsFooter_srlDrawableProgressSize = 15998;
        public static final int ClassicsFooter_srlDrawableSize = 15999;
        public static final int ClassicsFooter_srlFinishDuration = 16000;
        public static final int ClassicsFooter_srlPrimaryColor = 16001;
        public static final int ClassicsFooter_srlTextFailed = 16002;
        public static final int ClassicsFooter_srlTextFinish = 16003;
        public static final int ClassicsFooter_srlTextLoading = 16004;
        public static final int ClassicsFooter_srlTextNothing = 16005;
        public static final int ClassicsFooter_srlTextPulling = 16006;
        public static final int ClassicsFooter_srlTextRefreshing = 16007;
        public static final int ClassicsFooter_srlTextRelease = 16008;
        public static final int ClassicsFooter_srlTextSizeTitle = 16009;
        public static final int ClassicsHeader_srlAccentColor = 16010;
        public static final int ClassicsHeader_srlClassicsSpinnerStyle = 16011;
        public static final int ClassicsHeader_srlDrawableArrow = 16012;
        public static final int ClassicsHeader_srlDrawableArrowSize = 16013;
        public static final int ClassicsHeader_srlDrawableMarginRight = 16014;
        public static final int ClassicsHeader_srlDrawableProgress = 16015;
        public static final int ClassicsHeader_srlDrawableProgressSize = 16016;
        public static final int ClassicsHeader_srlDrawableSize = 16017;
        public static final int ClassicsHeader_srlEnableLastTime = 16018;
        public static final int ClassicsHeader_srlFinishDuration = 16019;
        public static final int ClassicsHeader_srlPrimaryColor = 16020;
        public static final int ClassicsHeader_srlTextFailed = 16021;
        public static final int ClassicsHeader_srlTextFinish = 16022;
        public static final int ClassicsHeader_srlTextLoading = 16023;
        public static final int ClassicsHeader_srlTextPulling = 16024;
        public static final int ClassicsHeader_srlTextRefreshing = 16025;
        public static final int ClassicsHeader_srlTextRelease = 16026;
        public static final int ClassicsHeader_srlTextSecondary = 16027;
        public static final int ClassicsHeader_srlTextSizeTime = 16028;
        public static final int ClassicsHeader_srlTextSizeTitle = 16029;
        public static final int ClassicsHeader_srlTextTimeMarginTop = 16030;
        public static final int ClassicsHeader_srlTextUpdate = 16031;
        public static final int ClockFaceView_clockFaceBackgroundColor = 16032;
        public static final int ClockFaceView_clockNumberTextColor = 16033;
        public static final int ClockHandView_clockHandColor = 16034;
        public static final int ClockHandView_materialCircleRadius = 16035;
        public static final int ClockHandView_selectorSize = 16036;
        public static final int CodeView_animateOnStart = 16037;
        /**
         * The CollapsingToolbarLayout_Layout pair is listed here by name but numbered after the
         * whole CollapsingToolbarLayout group. collapseMode is 16058 and
         * collapseParallaxMultiplier is 16059, just past toolbarId at 16057.
         */
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 16058;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 16059;
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 16038;
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 16039;
        public static final int CollapsingToolbarLayout_contentScrim = 16040;
        public static final int CollapsingToolbarLayout_expandedTitleGravity = 16041;
        public static final int CollapsingToolbarLayout_expandedTitleMargin = 16042;
        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 16043;
        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 16044;
        public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 16045;
        public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 16046;
        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 16047;
        public static final int CollapsingToolbarLayout_extraMultilineHeightEnabled = 16048;
        public static final int CollapsingToolbarLayout_forceApplySystemWindowInsetTop = 16049;
        public static final int CollapsingToolbarLayout_maxLines = 16050;
        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 16051;
        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 16052;
        public static final int CollapsingToolbarLayout_statusBarScrim = 16053;
        public static final int CollapsingToolbarLayout_title = 16054;
        public static final int CollapsingToolbarLayout_titleCollapseMode = 16055;
        public static final int CollapsingToolbarLayout_titleEnabled = 16056;
        public static final int CollapsingToolbarLayout_toolbarId = 16057;
        /**
         * The values go color 16060, android_alpha 16061, alpha 16062. This is the reverse of the
         * order of the lines. The prefixed and unprefixed alpha are two distinct constants.
         */
        public static final int ColorStateListItem_alpha = 16062;
        public static final int ColorStateListItem_android_alpha = 16061;
        public static final int ColorStateListItem_android_color = 16060;
        public static final int CompoundButton_android_button = 16063;
        public static final int CompoundButton_buttonCompat = 16064;
        public static final int CompoundButton_buttonTint = 16065;
        public static final int CompoundButton_buttonTintMode = 16066;
        /**
         * Values jump here from 16066, the last CompoundButton entry, to the 16177 to 16255 range
         * used by ConstraintLayout_Layout. The numbers are therefore not one dense range across
         * groups, and a value cannot be found by counting lines. The android_ entries take 16177
         * to 16190 in their own order: orientation is the lowest, elevation the highest.
         */
        public static final int ConstraintLayout_Layout_android_elevation = 16190;
        public static final int ConstraintLayout_Layout_android_maxHeight = 16185;
        public static final int ConstraintLayout_Layout_android_maxWidth = 16184;
        public static final int ConstraintLayout_Layout_android_minHeight = 16187;
        public static final int ConstraintLayout_Layout_android_minWidth = 16186;
        public static final int ConstraintLayout_Layout_android_orientation = 16177;
        public static final int ConstraintLayout_Layout_android_padding = 16178;
        public static final int ConstraintLayout_Layout_android_paddingBottom = 16182;
        public static final int ConstraintLayout_Layout_android_paddingEnd = 16189;
        public static final int ConstraintLayout_Layout_android_paddingLeft = 16179;
        public static final int ConstraintLayout_Layout_android_paddingRight = 16181;
        public static final int ConstraintLayout_Layout_android_paddingStart = 16188;
        public static final int ConstraintLayout_Layout_android_paddingTop = 16180;
        public static final int ConstraintLayout_Layout_android_visibility = 16183;
        /**
         * From here the ConstraintLayout_Layout values rise by one per line again, starting at
         * 16191. Each constraint direction has its own constant: the creator, toX and toYOf forms
         * are all separate. For example, the Bottom forms are 16221 to 16223 and the Top forms are
         * 16249 to 16251.
         */
        public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 16191;
        public static final int ConstraintLayout_Layout_barrierDirection = 16192;
        public static final int ConstraintLayout_Layout_barrierMargin = 16193;
        public static final int ConstraintLayout_Layout_chainUseRtl = 16194;
        public static final int ConstraintLayout_Layout_constraintSet = 16195;
        public static final int ConstraintLayout_Layout_constraint_referenced_ids = 16196;
        public static final int ConstraintLayout_Layout_constraint_referenced_tags = 16197;
        public static final int ConstraintLayout_Layout_flow_firstHorizontalBias = 16198;
        public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle = 16199;
        public static final int ConstraintLayout_Layout_flow_firstVerticalBias = 16200;
        public static final int ConstraintLayout_Layout_flow_firstVerticalStyle = 16201;
        public static final int ConstraintLayout_Layout_flow_horizontalAlign = 16202;
        public static final int ConstraintLayout_Layout_flow_horizontalBias = 16203;
        public static final int ConstraintLayout_Layout_flow_horizontalGap = 16204;
        public static final int ConstraintLayout_Layout_flow_horizontalStyle = 16205;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalBias = 16206;
        public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle = 16207;
        public static final int ConstraintLayout_Layout_flow_lastVerticalBias = 16208;
        public static final int ConstraintLayout_Layout_flow_lastVerticalStyle = 16209;
        public static final int ConstraintLayout_Layout_flow_maxElementsWrap = 16210;
        public static final int ConstraintLayout_Layout_flow_verticalAlign = 16211;
        public static final int ConstraintLayout_Layout_flow_verticalBias = 16212;
        public static final int ConstraintLayout_Layout_flow_verticalGap = 16213;
        public static final int ConstraintLayout_Layout_flow_verticalStyle = 16214;
        public static final int ConstraintLayout_Layout_flow_wrapMode = 16215;
        public static final int ConstraintLayout_Layout_layoutDescription = 16216;
        public static final int ConstraintLayout_Layout_layout_constrainedHeight = 16217;
        public static final int ConstraintLayout_Layout_layout_constrainedWidth = 16218;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 16219;
        public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 16220;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 16221;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 16222;
        public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 16223;
        public static final int ConstraintLayout_Layout_layout_constraintCircle = 16224;
        public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 16225;
        public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 16226;
        public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 16227;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 16228;
        public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 16229;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 16230;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 16231;
        public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 16232;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 16233;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 16234;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 16235;
        public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 16236;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 16237;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 16238;
        public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 16239;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 16240;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 16241;
        public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 16242;
        public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 16243;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 16244;
        public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 16245;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 16246;
        public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 16247;
        public static final int ConstraintLayout_Layout_layout_constraintTag = 16248;
        public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 16249;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 16250;
        public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 16251;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 16252;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle = 16253;
        public static final int ConstraintLayout_Layout_layout_constraintVertical_weight = 16254;
        /**
         * This is the highest value in the block, 16255. A constant added after it by name would
         * take a larger value, and one added before it by name would push it up.
         */
        public static final int ConstraintLayout_Layout_layout_constraintWidth_default = 16255;
    }
}
