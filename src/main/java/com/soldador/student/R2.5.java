package com.soldador.student;

/**
 * Generated resource identifier holder with the integer constants for styleable and style entries.
 */
public final class R2 {
    /**
     * Styleable entries, named Group_attribute. Each is a static final int set from a literal, so
     * it is a compile-time constant. javac copies the value into every class that reads it, and a
     * changed value reaches those callers only after they are recompiled. Because these are
     * constant expressions, they can also serve as annotation arguments and switch case labels.
     */
    public static final class styleable {
        /**
         * The values in this class form one unbroken run from 0x447e to 0x45ba: 317 entries with
         * 317 distinct values. The distinctness matters wherever two of them are case labels in
         * the same switch, since duplicate labels do not compile.
         */
        public static final int SwitchCompat_switchTextAppearance = 0x0000447e;
        public static final int SwitchCompat_thumbTextPadding = 0x0000447f;
        public static final int SwitchCompat_thumbTint = 0x00004480;
        public static final int SwitchCompat_thumbTintMode = 0x00004481;
        public static final int SwitchCompat_track = 0x00004482;
        public static final int SwitchCompat_trackTint = 0x00004483;
        public static final int SwitchCompat_trackTintMode = 0x00004484;
        public static final int SwitchMaterial_useMaterialThemeColors = 0x00004485;
        /**
         * Names are listed in ASCII order. '_' (0x5f) sorts after the uppercase letters, so
         * SwitchPreferenceCompat_ comes before SwitchPreference_. The values do not follow that
         * order: this group holds 0x4490 to 0x4499, while SwitchPreference_ below holds the lower
         * 0x4486 to 0x448f. Read each value from its own line rather than inferring it from a
         * neighbour.
         */
        public static final int SwitchPreferenceCompat_android_disableDependentsState = 0x00004492;
        public static final int SwitchPreferenceCompat_android_summaryOff = 0x00004491;
        /**
         * Inside a group the android_ entries are not numbered in name order either. summaryOn is
         * the lowest here at 0x4490, then summaryOff at 0x4491 and disableDependentsState at
         * 0x4492.
         */
        public static final int SwitchPreferenceCompat_android_summaryOn = 0x00004490;
        public static final int SwitchPreferenceCompat_android_switchTextOff = 0x00004494;
        public static final int SwitchPreferenceCompat_android_switchTextOn = 0x00004493;
        /**
         * In every group shown that mixes both kinds, the android_ entries take the lower values
         * and the unprefixed ones follow. Here that is 0x4490 to 0x4494, then 0x4495 to 0x4499.
         */
        public static final int SwitchPreferenceCompat_disableDependentsState = 0x00004495;
        public static final int SwitchPreferenceCompat_summaryOff = 0x00004496;
        public static final int SwitchPreferenceCompat_summaryOn = 0x00004497;
        public static final int SwitchPreferenceCompat_switchTextOff = 0x00004498;
        public static final int SwitchPreferenceCompat_switchTextOn = 0x00004499;
        public static final int SwitchPreference_android_disableDependentsState = 0x00004488;
        public static final int SwitchPreference_android_summaryOff = 0x00004487;
        public static final int SwitchPreference_android_summaryOn = 0x00004486;
        public static final int SwitchPreference_android_switchTextOff = 0x0000448a;
        public static final int SwitchPreference_android_switchTextOn = 0x00004489;
        public static final int SwitchPreference_disableDependentsState = 0x0000448b;
        public static final int SwitchPreference_summaryOff = 0x0000448c;
        public static final int SwitchPreference_summaryOn = 0x0000448d;
        public static final int SwitchPreference_switchTextOff = 0x0000448e;
        public static final int SwitchPreference_switchTextOn = 0x0000448f;
        /**
         * TabItem starts at 0x449a, one past 0x4499, the highest SwitchPreferenceCompat value.
         * Taken in value order, each group's block begins right where the previous one ends.
         */
        public static final int TabItem_android_icon = 0x0000449a;
        public static final int TabItem_android_layout = 0x0000449b;
        public static final int TabItem_android_text = 0x0000449c;
        /**
         * TabLayout has 26 entries, 0x449d to 0x44b6, and here the values rise in name order.
         */
        public static final int TabLayout_tabBackground = 0x0000449d;
        public static final int TabLayout_tabContentStart = 0x0000449e;
        public static final int TabLayout_tabGravity = 0x0000449f;
        public static final int TabLayout_tabIconTint = 0x000044a0;
        public static final int TabLayout_tabIconTintMode = 0x000044a1;
        public static final int TabLayout_tabIndicator = 0x000044a2;
        public static final int TabLayout_tabIndicatorAnimationDuration = 0x000044a3;
        public static final int TabLayout_tabIndicatorAnimationMode = 0x000044a4;
        public static final int TabLayout_tabIndicatorColor = 0x000044a5;
        public static final int TabLayout_tabIndicatorFullWidth = 0x000044a6;
        public static final int TabLayout_tabIndicatorGravity = 0x000044a7;
        public static final int TabLayout_tabIndicatorHeight = 0x000044a8;
        public static final int TabLayout_tabInlineLabel = 0x000044a9;
        public static final int TabLayout_tabMaxWidth = 0x000044aa;
        public static final int TabLayout_tabMinWidth = 0x000044ab;
        public static final int TabLayout_tabMode = 0x000044ac;
        public static final int TabLayout_tabPadding = 0x000044ad;
        public static final int TabLayout_tabPaddingBottom = 0x000044ae;
        public static final int TabLayout_tabPaddingEnd = 0x000044af;
        public static final int TabLayout_tabPaddingStart = 0x000044b0;
        public static final int TabLayout_tabPaddingTop = 0x000044b1;
        public static final int TabLayout_tabRippleColor = 0x000044b2;
        public static final int TabLayout_tabSelectedTextColor = 0x000044b3;
        public static final int TabLayout_tabTextAppearance = 0x000044b4;
        public static final int TabLayout_tabTextColor = 0x000044b5;
        public static final int TabLayout_tabUnboundedRipple = 0x000044b6;
        public static final int TagFlowLayout_max_select = 0x000044b7;
        public static final int TagFlowLayout_tag_gravity = 0x000044b8;
        /**
         * TextAppearance spans 0x44b9 to 0x44c8, 16 entries. The android_ entries hold 0x44b9 to
         * 0x44c4 in a scattered order: android_textSize on the textSize line is lowest, and
         * android_textFontWeight is highest among them. The unprefixed entries continue from
         * 0x44c5 to 0x44c8.
         */
        public static final int TextAppearance_android_fontFamily = 0x000044c3;
        public static final int TextAppearance_android_shadowColor = 0x000044bf;
        public static final int TextAppearance_android_shadowDx = 0x000044c0;
        public static final int TextAppearance_android_shadowDy = 0x000044c1;
        public static final int TextAppearance_android_shadowRadius = 0x000044c2;
        public static final int TextAppearance_android_textColor = 0x000044bc;
        public static final int TextAppearance_android_textColorHint = 0x000044bd;
        public static final int TextAppearance_android_textColorLink = 0x000044be;
        public static final int TextAppearance_android_textFontWeight = 0x000044c4;
        public static final int TextAppearance_android_textSize = 0x000044b9;
        public static final int TextAppearance_android_textStyle = 0x000044bb;
        public static final int TextAppearance_android_typeface = 0x000044ba;
        public static final int TextAppearance_fontFamily = 0x000044c5;
        public static final int TextAppearance_fontVariationSettings = 0x000044c6;
        public static final int TextAppearance_textAllCaps = 0x000044c7;
        public static final int TextAppearance_textLocale = 0x000044c8;
        /**
         * TextInputEditText has a single entry, 0x44c9, between TextAppearance's last value and
         * TextInputLayout's first.
         */
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 0x000044c9;
        /**
         * TextInputLayout is the largest group: 65 entries, 0x44ca to 0x450a. Its five android_
         * entries take 0x44ca to 0x44ce in the order enabled, textColorHint, maxWidth, minWidth,
         * hint, which is not their listing order.
         */
        public static final int TextInputLayout_android_enabled = 0x000044ca;
        public static final int TextInputLayout_android_hint = 0x000044ce;
        public static final int TextInputLayout_android_maxWidth = 0x000044cc;
        public static final int TextInputLayout_android_minWidth = 0x000044cd;
        public static final int TextInputLayout_android_textColorHint = 0x000044cb;
        public static final int TextInputLayout_boxBackgroundColor = 0x000044cf;
        public static final int TextInputLayout_boxBackgroundMode = 0x000044d0;
        public static final int TextInputLayout_boxCollapsedPaddingTop = 0x000044d1;
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 0x000044d2;
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 0x000044d3;
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 0x000044d4;
        public static final int TextInputLayout_boxCornerRadiusTopStart = 0x000044d5;
        public static final int TextInputLayout_boxStrokeColor = 0x000044d6;
        public static final int TextInputLayout_boxStrokeErrorColor = 0x000044d7;
        public static final int TextInputLayout_boxStrokeWidth = 0x000044d8;
        public static final int TextInputLayout_boxStrokeWidthFocused = 0x000044d9;
        public static final int TextInputLayout_counterEnabled = 0x000044da;
        public static final int TextInputLayout_counterMaxLength = 0x000044db;
        public static final int TextInputLayout_counterOverflowTextAppearance = 0x000044dc;
        public static final int TextInputLayout_counterOverflowTextColor = 0x000044dd;
        public static final int TextInputLayout_counterTextAppearance = 0x000044de;
        public static final int TextInputLayout_counterTextColor = 0x000044df;
        public static final int TextInputLayout_endIconCheckable = 0x000044e0;
        public static final int TextInputLayout_endIconContentDescription = 0x000044e1;
        public static final int TextInputLayout_endIconDrawable = 0x000044e2;
        public static final int TextInputLayout_endIconMode = 0x000044e3;
        public static final int TextInputLayout_endIconTint = 0x000044e4;
        public static final int TextInputLayout_endIconTintMode = 0x000044e5;
        public static final int TextInputLayout_errorContentDescription = 0x000044e6;
        public static final int TextInputLayout_errorEnabled = 0x000044e7;
        public static final int TextInputLayout_errorIconDrawable = 0x000044e8;
        public static final int TextInputLayout_errorIconTint = 0x000044e9;
        public static final int TextInputLayout_errorIconTintMode = 0x000044ea;
        public static final int TextInputLayout_errorTextAppearance = 0x000044eb;
        public static final int TextInputLayout_errorTextColor = 0x000044ec;
        public static final int TextInputLayout_expandedHintEnabled = 0x000044ed;
        public static final int TextInputLayout_helperText = 0x000044ee;
        public static final int TextInputLayout_helperTextEnabled = 0x000044ef;
        public static final int TextInputLayout_helperTextTextAppearance = 0x000044f0;
        public static final int TextInputLayout_helperTextTextColor = 0x000044f1;
        public static final int TextInputLayout_hintAnimationEnabled = 0x000044f2;
        public static final int TextInputLayout_hintEnabled = 0x000044f3;
        public static final int TextInputLayout_hintTextAppearance = 0x000044f4;
        public static final int TextInputLayout_hintTextColor = 0x000044f5;
        public static final int TextInputLayout_passwordToggleContentDescription = 0x000044f6;
        public static final int TextInputLayout_passwordToggleDrawable = 0x000044f7;
        public static final int TextInputLayout_passwordToggleEnabled = 0x000044f8;
        public static final int TextInputLayout_passwordToggleTint = 0x000044f9;
        public static final int TextInputLayout_passwordToggleTintMode = 0x000044fa;
        public static final int TextInputLayout_placeholderText = 0x000044fb;
        public static final int TextInputLayout_placeholderTextAppearance = 0x000044fc;
        public static final int TextInputLayout_placeholderTextColor = 0x000044fd;
        public static final int TextInputLayout_prefixText = 0x000044fe;
        public static final int TextInputLayout_prefixTextAppearance = 0x000044ff;
        public static final int TextInputLayout_prefixTextColor = 0x00004500;
        public static final int TextInputLayout_shapeAppearance = 0x00004501;
        public static final int TextInputLayout_shapeAppearanceOverlay = 0x00004502;
        public static final int TextInputLayout_startIconCheckable = 0x00004503;
        public static final int TextInputLayout_startIconContentDescription = 0x00004504;
        public static final int TextInputLayout_startIconDrawable = 0x00004505;
        public static final int TextInputLayout_startIconTint = 0x00004506;
        public static final int TextInputLayout_startIconTintMode = 0x00004507;
        public static final int TextInputLayout_suffixText = 0x00004508;
        public static final int TextInputLayout_suffixTextAppearance = 0x00004509;
        public static final int TextInputLayout_suffixTextColor = 0x0000450a;
        /**
         * ThemeEnforcement takes 0x450b to 0x450d, directly after TextInputLayout's 0x450a.
         */
        public static final int ThemeEnforcement_android_textAppearance = 0x0000450b;
        public static final int ThemeEnforcement_enforceMaterialTheme = 0x0000450c;
        public static final int ThemeEnforcement_enforceTextAppearance = 0x0000450d;
        public static final int TitleBar_divideVisibility = 0x0000450e;
        public static final int TitleBar_ivLeftIcon = 0x0000450f;
        public static final int TitleBar_ivRightIcon = 0x00004510;
        public static final int TitleBar_titleStyle = 0x00004511;
        public static final int TitleBar_tvLeft = 0x00004512;
        public static final int TitleBar_tvLeftColor = 0x00004513;
        public static final int TitleBar_tvRight = 0x00004514;
        public static final int TitleBar_tvRightColor = 0x00004515;
        public static final int TitleBar_tvTitle = 0x00004516;
        public static final int TitleBar_tvTitleColor = 0x00004517;
        /**
         * Toolbar has 30 entries, 0x4518 to 0x4535. The two android_ entries come first, at 0x4518
         * and 0x4519.
         */
        public static final int Toolbar_android_gravity = 0x00004518;
        public static final int Toolbar_android_minHeight = 0x00004519;
        public static final int Toolbar_buttonGravity = 0x0000451a;
        public static final int Toolbar_collapseContentDescription = 0x0000451b;
        public static final int Toolbar_collapseIcon = 0x0000451c;
        public static final int Toolbar_contentInsetEnd = 0x0000451d;
        public static final int Toolbar_contentInsetEndWithActions = 0x0000451e;
        public static final int Toolbar_contentInsetLeft = 0x0000451f;
        public static final int Toolbar_contentInsetRight = 0x00004520;
        public static final int Toolbar_contentInsetStart = 0x00004521;
        public static final int Toolbar_contentInsetStartWithNavigation = 0x00004522;
        public static final int Toolbar_logo = 0x00004523;
        public static final int Toolbar_logoDescription = 0x00004524;
        public static final int Toolbar_maxButtonHeight = 0x00004525;
        public static final int Toolbar_menu = 0x00004526;
        public static final int Toolbar_navigationContentDescription = 0x00004527;
        public static final int Toolbar_navigationIcon = 0x00004528;
        public static final int Toolbar_popupTheme = 0x00004529;
        public static final int Toolbar_subtitle = 0x0000452a;
        public static final int Toolbar_subtitleTextAppearance = 0x0000452b;
        public static final int Toolbar_subtitleTextColor = 0x0000452c;
        public static final int Toolbar_title = 0x0000452d;
        public static final int Toolbar_titleMargin = 0x0000452e;
        public static final int Toolbar_titleMarginBottom = 0x0000452f;
        public static final int Toolbar_titleMarginEnd = 0x00004530;
        public static final int Toolbar_titleMarginStart = 0x00004531;
        public static final int Toolbar_titleMarginTop = 0x00004532;
        public static final int Toolbar_titleMargins = 0x00004533;
        public static final int Toolbar_titleTextAppearance = 0x00004534;
        public static final int Toolbar_titleTextColor = 0x00004535;
        /**
         * Tooltip's android_ entries occupy 0x4536 to 0x453b, with textAppearance lowest. The only
         * unprefixed entry, backgroundTint, is last at 0x453c.
         */
        public static final int Tooltip_android_layout_margin = 0x00004538;
        public static final int Tooltip_android_minHeight = 0x0000453a;
        public static final int Tooltip_android_minWidth = 0x00004539;
        public static final int Tooltip_android_padding = 0x00004537;
        public static final int Tooltip_android_text = 0x0000453b;
        public static final int Tooltip_android_textAppearance = 0x00004536;
        public static final int Tooltip_backgroundTint = 0x0000453c;
        /**
         * Transform has only android_ entries, 0x453d to 0x4547, and their values follow neither
         * name nor listing order. transformPivotX is lowest and elevation is highest.
         */
        public static final int Transform_android_elevation = 0x00004547;
        public static final int Transform_android_rotation = 0x00004543;
        public static final int Transform_android_rotationX = 0x00004544;
        public static final int Transform_android_rotationY = 0x00004545;
        public static final int Transform_android_scaleX = 0x00004541;
        public static final int Transform_android_scaleY = 0x00004542;
        public static final int Transform_android_transformPivotX = 0x0000453d;
        public static final int Transform_android_transformPivotY = 0x0000453e;
        public static final int Transform_android_translationX = 0x0000453f;
        public static final int Transform_android_translationY = 0x00004540;
        public static final int Transform_android_translationZ = 0x00004546;
        /**
         * Transition resumes the run at 0x4548 and rises in name order to 0x4552.
         */
        public static final int Transition_android_id = 0x00004548;
        public static final int Transition_autoTransition = 0x00004549;
        public static final int Transition_constraintSetEnd = 0x0000454a;
        public static final int Transition_constraintSetStart = 0x0000454b;
        public static final int Transition_duration = 0x0000454c;
        public static final int Transition_layoutDuringTransition = 0x0000454d;
        public static final int Transition_motionInterpolator = 0x0000454e;
        public static final int Transition_pathMotionArc = 0x0000454f;
        public static final int Transition_staggered = 0x00004550;
        public static final int Transition_transitionDisable = 0x00004551;
        public static final int Transition_transitionFlags = 0x00004552;
        /**
         * The tr_ entries rise in name order from 0x4553 to 0x455e.
         */
        public static final int TwinklingRefreshLayout_tr_bottomView = 0x00004553;
        public static final int TwinklingRefreshLayout_tr_bottom_height = 0x00004554;
        public static final int TwinklingRefreshLayout_tr_enable_loadmore = 0x00004555;
        public static final int TwinklingRefreshLayout_tr_enable_overscroll = 0x00004556;
        public static final int TwinklingRefreshLayout_tr_head_height = 0x00004557;
        public static final int TwinklingRefreshLayout_tr_headerView = 0x00004558;
        public static final int TwinklingRefreshLayout_tr_max_bottom_height = 0x00004559;
        public static final int TwinklingRefreshLayout_tr_max_head_height = 0x0000455a;
        public static final int TwinklingRefreshLayout_tr_overscroll_bottom_show = 0x0000455b;
        public static final int TwinklingRefreshLayout_tr_overscroll_height = 0x0000455c;
        public static final int TwinklingRefreshLayout_tr_overscroll_top_show = 0x0000455d;
        public static final int TwinklingRefreshLayout_tr_pureScrollMode_on = 0x0000455e;
        /**
         * The upv_ entries rise in name order from 0x455f to 0x4566.
         */
        public static final int UltraViewPager_upv_automeasure = 0x0000455f;
        public static final int UltraViewPager_upv_autoscroll = 0x00004560;
        public static final int UltraViewPager_upv_disablescroll = 0x00004561;
        public static final int UltraViewPager_upv_infiniteloop = 0x00004562;
        public static final int UltraViewPager_upv_itemratio = 0x00004563;
        public static final int UltraViewPager_upv_multiscreen = 0x00004564;
        public static final int UltraViewPager_upv_ratio = 0x00004565;
        public static final int UltraViewPager_upv_scrollmode = 0x00004566;
        /**
         * UpdateAppNumberProgressBar holds ten entries, 0x4567 to 0x4570, in name order.
         */
        public static final int UpdateAppNumberProgressBar_progress_current = 0x00004567;
        public static final int UpdateAppNumberProgressBar_progress_max = 0x00004568;
        public static final int UpdateAppNumberProgressBar_progress_reached_bar_height = 0x00004569;
        public static final int UpdateAppNumberProgressBar_progress_reached_color = 0x0000456a;
        public static final int UpdateAppNumberProgressBar_progress_text_color = 0x0000456b;
        public static final int UpdateAppNumberProgressBar_progress_text_offset = 0x0000456c;
        public static final int UpdateAppNumberProgressBar_progress_text_size = 0x0000456d;
        public static final int UpdateAppNumberProgressBar_progress_text_visibility = 0x0000456e;
        public static final int UpdateAppNumberProgressBar_progress_unreached_bar_height = 0x0000456f;
        public static final int UpdateAppNumberProgressBar_progress_unreached_color = 0x00004570;
        public static final int Variant_constraints = 0x00004571;
        public static final int Variant_region_heightLessThan = 0x00004572;
        public static final int Variant_region_heightMoreThan = 0x00004573;
        public static final int Variant_region_widthLessThan = 0x00004574;
        public static final int Variant_region_widthMoreThan = 0x00004575;
        public static final int VideoView_enableAudioFocus = 0x00004576;
        public static final int VideoView_enableMediaCodec = 0x00004577;
        public static final int VideoView_enableParallelPlay = 0x00004578;
        public static final int VideoView_looping = 0x00004579;
        public static final int VideoView_screenScaleType = 0x0000457a;
        public static final int VideoView_usingSurfaceView = 0x0000457b;
        /**
         * ViewBackgroundHelper, ViewPager2 and ViewStubCompat are listed before View_ because 'B',
         * 'P' and 'S' sort before '_'. Yet View_ holds the lower values, 0x457c to 0x4580, and
         * these three groups follow at 0x4581 to 0x4587.
         */
        public static final int ViewBackgroundHelper_android_background = 0x00004581;
        public static final int ViewBackgroundHelper_backgroundTint = 0x00004582;
        public static final int ViewBackgroundHelper_backgroundTintMode = 0x00004583;
        public static final int ViewPager2_android_orientation = 0x00004584;
        /**
         * ViewStubCompat_android_inflatedId has the highest value in this group, 0x4587, above
         * android_layout's 0x4586, even though it is listed before it.
         */
        public static final int ViewStubCompat_android_id = 0x00004585;
        public static final int ViewStubCompat_android_inflatedId = 0x00004587;
        public static final int ViewStubCompat_android_layout = 0x00004586;
        /**
         * android_theme is 0x457c, the lowest value in the View_ group, though it is listed
         * second.
         */
        public static final int View_android_focusable = 0x0000457d;
        public static final int View_android_theme = 0x0000457c;
        public static final int View_paddingEnd = 0x0000457e;
        public static final int View_paddingStart = 0x0000457f;
        public static final int View_theme = 0x00004580;
        /**
         * Wheel3DView's single entry, 0x4588, sits between ViewStubCompat and WheelView, just as
         * it does by name.
         */
        public static final int Wheel3DView_toward = 0x00004588;
        public static final int WheelView_cyclic = 0x00004589;
        public static final int WheelView_divider = 0x0000458a;
        public static final int WheelView_entries = 0x0000458b;
        public static final int WheelView_lineSpace = 0x0000458c;
        public static final int WheelView_selectedColor = 0x0000458d;
        public static final int WheelView_textSize = 0x0000458e;
        public static final int WheelView_unselectedColor = 0x0000458f;
        public static final int WheelView_visibleItems = 0x00004590;
        /**
         * XCircleIndicator_InRadius begins with an uppercase letter after the underscore, so it is
         * listed first and also gets the lowest value in its group, 0x4591.
         */
        public static final int XCircleIndicator_InRadius = 0x00004591;
        public static final int XCircleIndicator_circleInterval = 0x00004592;
        public static final int XCircleIndicator_fillColor = 0x00004593;
        public static final int XCircleIndicator_strokeColor = 0x00004594;
        /**
         * Lowercase group names sort after every uppercase one, so gsl_saas_, newlive_, stl_ and
         * timerChronometer_ close the list. Their values continue the same run from 0x4595.
         */
        public static final int gsl_saas_StrokeTextViewStyle_gsl_saas_strokeColor = 0x00004595;
        public static final int gsl_saas_StrokeTextViewStyle_gsl_saas_strokeWidth = 0x00004596;
        public static final int newlive_CircleImageView_newlive_civ_border_color = 0x00004597;
        public static final int newlive_CircleImageView_newlive_civ_border_overlay = 0x00004598;
        public static final int newlive_CircleImageView_newlive_civ_border_width = 0x00004599;
        public static final int newlive_CircleImageView_newlive_civ_circle_background_color = 0x0000459a;
        public static final int newlive_StrokeTextView_newlive_strokeColor = 0x0000459b;
        public static final int newlive_StrokeTextView_newlive_strokeWidth = 0x0000459c;
        /**
         * stl_SmartTabLayout covers 29 entries, 0x459d to 0x45b9, in name order.
         */
        public static final int stl_SmartTabLayout_stl_clickable = 0x0000459d;
        public static final int stl_SmartTabLayout_stl_customTabTextLayoutId = 0x0000459e;
        public static final int stl_SmartTabLayout_stl_customTabTextViewId = 0x0000459f;
        public static final int stl_SmartTabLayout_stl_defaultTabBackground = 0x000045a0;
        public static final int stl_SmartTabLayout_stl_defaultTabTextAllCaps = 0x000045a1;
        public static final int stl_SmartTabLayout_stl_defaultTabTextColor = 0x000045a2;
        public static final int stl_SmartTabLayout_stl_defaultTabTextHorizontalPadding = 0x000045a3;
        public static final int stl_SmartTabLayout_stl_defaultTabTextMinWidth = 0x000045a4;
        public static final int stl_SmartTabLayout_stl_defaultTabTextSize = 0x000045a5;
        public static final int stl_SmartTabLayout_stl_distributeEvenly = 0x000045a6;
        public static final int stl_SmartTabLayout_stl_dividerColor = 0x000045a7;
        public static final int stl_SmartTabLayout_stl_dividerColors = 0x000045a8;
        public static final int stl_SmartTabLayout_stl_dividerThickness = 0x000045a9;
        public static final int stl_SmartTabLayout_stl_drawDecorationAfterTab = 0x000045aa;
        public static final int stl_SmartTabLayout_stl_indicatorAlwaysInCenter = 0x000045ab;
        public static final int stl_SmartTabLayout_stl_indicatorColor = 0x000045ac;
        public static final int stl_SmartTabLayout_stl_indicatorColors = 0x000045ad;
        public static final int stl_SmartTabLayout_stl_indicatorCornerRadius = 0x000045ae;
        public static final int stl_SmartTabLayout_stl_indicatorGravity = 0x000045af;
        public static final int stl_SmartTabLayout_stl_indicatorInFront = 0x000045b0;
        public static final int stl_SmartTabLayout_stl_indicatorInterpolation = 0x000045b1;
        public static final int stl_SmartTabLayout_stl_indicatorThickness = 0x000045b2;
        public static final int stl_SmartTabLayout_stl_indicatorWidth = 0x000045b3;
        public static final int stl_SmartTabLayout_stl_indicatorWithoutPadding = 0x000045b4;
        public static final int stl_SmartTabLayout_stl_overlineColor = 0x000045b5;
        public static final int stl_SmartTabLayout_stl_overlineThickness = 0x000045b6;
        public static final int stl_SmartTabLayout_stl_titleOffset = 0x000045b7;
        public static final int stl_SmartTabLayout_stl_underlineColor = 0x000045b8;
        public static final int stl_SmartTabLayout_stl_underlineThickness = 0x000045b9;
        /**
         * 0x45ba is the highest value in this class and ends the run that began at 0x447e.
         */
        public static final int timerChronometer_chronometerColor = 0x000045ba;
    }

    /**
     * Style entries follow the same compile-time constant rules as styleable entries. The values
     * shown run from 0x3879 to 0x38a1, 41 distinct entries. All of them are below the lowest
     * styleable value, 0x447e, so no style constant here equals a styleable one.
     */
    public static final class style {
        /**
         * From ActivityTranslucent at 0x3879 through Album_WrapContent_WidthMatchParent at 0x389c,
         * the values rise in listing order, each parent name coming just before the names that
         * extend it.
         */
        public static final int ActivityTranslucent = 0x00003879;
        public static final int AdjustPageIndicator = 0x0000387a;
        public static final int Album = 0x0000387b;
        public static final int Album_AppBar = 0x0000387c;
        public static final int Album_AppBar_General = 0x0000387d;
        public static final int Album_AppBar_General_Transparent = 0x0000387e;
        public static final int Album_Button = 0x0000387f;
        public static final int Album_Button_WrapContent = 0x00003880;
        public static final int Album_CheckBox = 0x00003881;
        public static final int Album_CheckBox_WrapContent = 0x00003882;
        public static final int Album_Dialog = 0x00003883;
        public static final int Album_Dialog_Folder = 0x00003884;
        public static final int Album_Item = 0x00003885;
        public static final int Album_Item_Card = 0x00003886;
        public static final int Album_Item_Card_MatchParent = 0x00003887;
        public static final int Album_MatchParent = 0x00003888;
        public static final int Album_MatchParent_SheetBottom = 0x00003889;
        public static final int Album_Progress = 0x0000388a;
        public static final int Album_Progress_Loading = 0x0000388b;
        public static final int Album_TextButton = 0x0000388c;
        public static final int Album_TextButton_WrapContent = 0x0000388d;
        public static final int Album_TextButton_WrapContent_SheetBottom = 0x0000388e;
        public static final int Album_Theme = 0x0000388f;
        public static final int Album_Theme_Activity = 0x00003890;
        public static final int Album_Theme_Activity_Transparent = 0x00003891;
        public static final int Album_Theme_Button = 0x00003892;
        public static final int Album_Theme_Toolbar = 0x00003893;
        public static final int Album_Theme_Toolbar_Dark = 0x00003894;
        public static final int Album_Theme_Toolbar_Light = 0x00003895;
        public static final int Album_Theme_Toolbar_Popup = 0x00003896;
        public static final int Album_Toolbar = 0x00003897;
        public static final int Album_Toolbar_Dark = 0x00003898;
        public static final int Album_Toolbar_Light = 0x00003899;
        public static final int Album_WrapContent = 0x0000389a;
        public static final int Album_WrapContent_Transfer = 0x0000389b;
        public static final int Album_WrapContent_WidthMatchParent = 0x0000389c;
        /**
         * AlertDialogStyle is listed first because 'S' sorts before '_'. Its value 0x38a0 comes
         * after the three AlertDialog_ entries at 0x389d to 0x389f.
         */
        public static final int AlertDialogStyle = 0x000038a0;
        public static final int AlertDialog_AppCompat = 0x0000389d;
        public static final int AlertDialog_AppCompat_Light = 0x0000389e;
        public static final int AlertDialog_SkinCompat = 0x0000389f;
        /**
         * 0x38a1 is the highest style value in this class.
         */
        public static final int AndroidThemeColorAccentYellow = 0x000038a1;
    }
}
