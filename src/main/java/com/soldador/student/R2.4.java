package com.soldador.student;

/**
 * Every field is a public static final int set to a literal, so it is a compile-time constant.
 * Java copies such values into each class that reads them, so a class compiled against one value
 * keeps it until that class is recompiled. Constants like these can also serve as annotation
 * values and switch case labels.
 */
public final class R2 {
  /**
   * Constants are named Group_attribute, and the shown values run from 17194 to 17533. Each group
   * fills a consecutive run, and the next group starts right after it: PullToRefresh ends at 17210
   * and QuoteView_buttonId is 17211. No two constants here share a value. Any added or renumbered
   * entry has to keep that, or two attributes would read as the same one.
   */
  public static final class styleable {

  /**
   * The group runs from 17194 to 17210, one value per entry in name order.
   */
  public static final int PullToRefresh_ptrDrawable = 17194;
  public static final int PullToRefresh_ptrDrawableBottom = 17195;
  public static final int PullToRefresh_ptrDrawableEnd = 17196;
  public static final int PullToRefresh_ptrDrawableStart = 17197;
  public static final int PullToRefresh_ptrDrawableTop = 17198;
  public static final int PullToRefresh_ptrHeaderBackground = 17199;
  public static final int PullToRefresh_ptrHeaderSubTextColor = 17200;
  public static final int PullToRefresh_ptrHeaderTextAppearance = 17201;
  public static final int PullToRefresh_ptrHeaderTextColor = 17202;
  public static final int PullToRefresh_ptrListViewExtrasEnabled = 17203;
  public static final int PullToRefresh_ptrMode = 17204;
  public static final int PullToRefresh_ptrOverScroll = 17205;
  public static final int PullToRefresh_ptrRefreshableViewBackground = 17206;
  public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 17207;
  public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 17208;
  public static final int PullToRefresh_ptrShowIndicator = 17209;
  public static final int PullToRefresh_ptrSubHeaderTextAppearance = 17210;

  public static final int QuoteView_buttonId = 17211;

  /**
   * Values 17212 to 17220 follow name order exactly, with both size attributes, stroke_color and
   * stroke_width, last.
   */
  public static final int RCAttrs_clip_background = 17212;
  public static final int RCAttrs_round_as_circle = 17213;
  public static final int RCAttrs_round_corner = 17214;
  public static final int RCAttrs_round_corner_bottom_left = 17215;
  public static final int RCAttrs_round_corner_bottom_right = 17216;
  public static final int RCAttrs_round_corner_top_left = 17217;
  public static final int RCAttrs_round_corner_top_right = 17218;
  public static final int RCAttrs_stroke_color = 17219;
  public static final int RCAttrs_stroke_width = 17220;

  /**
   * This group repeats the attribute names of RCAttrs but has its own values. For example,
   * RCAttrs_round_corner is 17214 while RCRelativeLayout_round_corner is 17223, so the two sets
   * cannot be swapped.
   */
  public static final int RCRelativeLayout_clip_background = 17221;
  public static final int RCRelativeLayout_round_as_circle = 17222;
  public static final int RCRelativeLayout_round_corner = 17223;
  public static final int RCRelativeLayout_round_corner_bottom_left = 17224;
  public static final int RCRelativeLayout_round_corner_bottom_right = 17225;
  public static final int RCRelativeLayout_round_corner_top_left = 17226;
  public static final int RCRelativeLayout_round_corner_top_right = 17227;
  public static final int RCRelativeLayout_stroke_color = 17228;
  public static final int RCRelativeLayout_stroke_width = 17229;

  public static final int RadialViewGroup_materialCircleRadius = 17230;

  public static final int RangeSlider_minSeparation = 17231;
  public static final int RangeSlider_values = 17232;

  public static final int RectFrameLayout_scaleToHeight = 17233;

  public static final int RecycleListView_paddingBottomNoButtons = 17234;
  public static final int RecycleListView_paddingTopNoTitle = 17235;

  public static final int RecyclerView_android_clipToPadding = 17237;
  public static final int RecyclerView_android_descendantFocusability = 17238;
  /**
   * RecyclerView_android_orientation holds 17236, the lowest value in its group, though it is
   * listed third. In every group here the android_ entries take the lowest values, so listing
   * order and value order differ. Here it runs orientation 17236, clipToPadding 17237,
   * descendantFocusability 17238, then fastScrollEnabled 17239.
   */
  public static final int RecyclerView_android_orientation = 17236;
  public static final int RecyclerView_fastScrollEnabled = 17239;
  public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 17240;
  public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 17241;
  public static final int RecyclerView_fastScrollVerticalThumbDrawable = 17242;
  public static final int RecyclerView_fastScrollVerticalTrackDrawable = 17243;
  public static final int RecyclerView_layoutManager = 17244;
  public static final int RecyclerView_reverseLayout = 17245;
  public static final int RecyclerView_spanCount = 17246;
  public static final int RecyclerView_stackFromEnd = 17247;

  public static final int RichEditText_editTextAtUtilJumpListener = 17248;
  public static final int RichEditText_richEditColorAtUser = 17249;
  public static final int RichEditText_richEditColorTopic = 17250;
  public static final int RichEditText_richEditNameList = 17251;
  public static final int RichEditText_richEditTopicList = 17252;
  public static final int RichEditText_richIconSize = 17253;
  public static final int RichEditText_richMaxLength = 17254;

  public static final int RoundImageView_borderRadius = 17255;
  public static final int RoundImageView_left_bottom_radius = 17256;
  public static final int RoundImageView_left_top_radius = 17257;
  public static final int RoundImageView_right_bottom_radius = 17258;
  public static final int RoundImageView_right_top_radius = 17259;
  public static final int RoundImageView_round_radius = 17260;
  public static final int RoundImageView_type = 17261;

  /**
   * android_scaleType takes the lowest value in this group, 17262. The riv_ entries then follow in
   * name order up to riv_tile_mode_y at 17274.
   */
  public static final int RoundedImageView_android_scaleType = 17262;
  public static final int RoundedImageView_oval = 17263;
  public static final int RoundedImageView_riv_border_color = 17264;
  public static final int RoundedImageView_riv_border_width = 17265;
  public static final int RoundedImageView_riv_corner_radius = 17266;
  public static final int RoundedImageView_riv_corner_radius_bottom_left = 17267;
  public static final int RoundedImageView_riv_corner_radius_bottom_right = 17268;
  public static final int RoundedImageView_riv_corner_radius_top_left = 17269;
  public static final int RoundedImageView_riv_corner_radius_top_right = 17270;
  public static final int RoundedImageView_riv_mutate_background = 17271;
  public static final int RoundedImageView_riv_tile_mode = 17272;
  public static final int RoundedImageView_riv_tile_mode_x = 17273;
  public static final int RoundedImageView_riv_tile_mode_y = 17274;

  public static final int RtcVideoView_rtc_localPreview = 17275;

  public static final int SVCircleProgressBar_max = 17276;
  public static final int SVCircleProgressBar_roundColor = 17277;
  public static final int SVCircleProgressBar_roundProgressColor = 17278;
  public static final int SVCircleProgressBar_roundWidth = 17279;
  public static final int SVCircleProgressBar_style = 17280;

  public static final int ScaleFrameLayout_scale_type = 17281;

  public static final int ScrimInsetsFrameLayout_insetForeground = 17282;

  public static final int ScrollBar_sb_handlerColor = 17283;
  public static final int ScrollBar_sb_horizontal = 17284;
  public static final int ScrollBar_sb_indicatorColor = 17285;
  public static final int ScrollBar_sb_indicatorTextColor = 17286;

  public static final int ScrollLayout_allowHorizontalScroll = 17287;
  public static final int ScrollLayout_exitOffset = 17288;
  public static final int ScrollLayout_isSupportExit = 17289;
  public static final int ScrollLayout_maxOffset = 17290;
  public static final int ScrollLayout_minOffset = 17291;
  public static final int ScrollLayout_mode = 17292;

  /**
   * ScrollingViewBehavior_Layout is a one-entry group of its own, not part of any other group's
   * run.
   */
  public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 17293;

  public static final int SearchView_android_focusable = 17294;
  /**
   * The four android_ entries of SearchView run focusable 17294, maxWidth 17295, inputType 17296,
   * imeOptions 17297, ahead of closeIcon at 17298. Neither alphabetical nor listing order gives
   * these values, so read each one from its own line.
   */
  public static final int SearchView_android_imeOptions = 17297;
  public static final int SearchView_android_inputType = 17296;
  public static final int SearchView_android_maxWidth = 17295;
  public static final int SearchView_closeIcon = 17298;
  public static final int SearchView_commitIcon = 17299;
  public static final int SearchView_defaultQueryHint = 17300;
  public static final int SearchView_goIcon = 17301;
  public static final int SearchView_iconifiedByDefault = 17302;
  public static final int SearchView_layout = 17303;
  public static final int SearchView_queryBackground = 17304;
  public static final int SearchView_queryHint = 17305;
  public static final int SearchView_searchHintIcon = 17306;
  public static final int SearchView_searchIcon = 17307;
  public static final int SearchView_submitBackground = 17308;
  public static final int SearchView_suggestionRowLayout = 17309;
  public static final int SearchView_voiceIcon = 17310;

  /**
   * adjustable is listed first but holds 17313, after android_layout 17311 and android_max 17312
   * below it.
   */
  public static final int SeekBarPreference_adjustable = 17313;
  public static final int SeekBarPreference_android_layout = 17311;
  public static final int SeekBarPreference_android_max = 17312;
  public static final int SeekBarPreference_min = 17314;
  public static final int SeekBarPreference_seekBarIncrement = 17315;
  public static final int SeekBarPreference_showSeekBarValue = 17316;

  public static final int ShadowLayout_layout_bottomShow = 17317;
  public static final int ShadowLayout_layout_cornerRadius = 17318;
  public static final int ShadowLayout_layout_cornerRadius_leftBottom = 17319;
  public static final int ShadowLayout_layout_cornerRadius_leftTop = 17320;
  public static final int ShadowLayout_layout_cornerRadius_rightBottom = 17321;
  public static final int ShadowLayout_layout_cornerRadius_rightTop = 17322;
  public static final int ShadowLayout_layout_isShowShadow = 17323;
  public static final int ShadowLayout_layout_isSym = 17324;
  public static final int ShadowLayout_layout_leftShow = 17325;
  public static final int ShadowLayout_layout_rightShow = 17326;
  public static final int ShadowLayout_layout_selectorMode = 17327;
  public static final int ShadowLayout_layout_shadowBackColor = 17328;
  public static final int ShadowLayout_layout_shadowBackColorClicked = 17329;
  public static final int ShadowLayout_layout_shadowColor = 17330;
  public static final int ShadowLayout_layout_shadowDx = 17331;
  public static final int ShadowLayout_layout_shadowDy = 17332;
  public static final int ShadowLayout_layout_shadowLimit = 17333;
  public static final int ShadowLayout_layout_topShow = 17334;

  public static final int ShapeAppearance_cornerFamily = 17335;
  public static final int ShapeAppearance_cornerFamilyBottomLeft = 17336;
  public static final int ShapeAppearance_cornerFamilyBottomRight = 17337;
  public static final int ShapeAppearance_cornerFamilyTopLeft = 17338;
  public static final int ShapeAppearance_cornerFamilyTopRight = 17339;
  public static final int ShapeAppearance_cornerSize = 17340;
  public static final int ShapeAppearance_cornerSizeBottomLeft = 17341;
  public static final int ShapeAppearance_cornerSizeBottomRight = 17342;
  public static final int ShapeAppearance_cornerSizeTopLeft = 17343;
  public static final int ShapeAppearance_cornerSizeTopRight = 17344;

  public static final int ShapeableImageView_contentPadding = 17345;
  public static final int ShapeableImageView_contentPaddingBottom = 17346;
  public static final int ShapeableImageView_contentPaddingEnd = 17347;
  public static final int ShapeableImageView_contentPaddingLeft = 17348;
  public static final int ShapeableImageView_contentPaddingRight = 17349;
  public static final int ShapeableImageView_contentPaddingStart = 17350;
  public static final int ShapeableImageView_contentPaddingTop = 17351;
  public static final int ShapeableImageView_shapeAppearance = 17352;
  public static final int ShapeableImageView_shapeAppearanceOverlay = 17353;
  public static final int ShapeableImageView_strokeColor = 17354;
  public static final int ShapeableImageView_strokeWidth = 17355;

  public static final int SimpleDraweeView_actualImageResource = 17356;
  public static final int SimpleDraweeView_actualImageScaleType = 17357;
  public static final int SimpleDraweeView_actualImageUri = 17358;
  public static final int SimpleDraweeView_backgroundImage = 17359;
  public static final int SimpleDraweeView_fadeDuration = 17360;
  public static final int SimpleDraweeView_failureImage = 17361;
  public static final int SimpleDraweeView_failureImageScaleType = 17362;
  public static final int SimpleDraweeView_overlayImage = 17363;
  public static final int SimpleDraweeView_placeholderImage = 17364;
  public static final int SimpleDraweeView_placeholderImageScaleType = 17365;
  public static final int SimpleDraweeView_pressedStateOverlayImage = 17366;
  public static final int SimpleDraweeView_progressBarAutoRotateInterval = 17367;
  public static final int SimpleDraweeView_progressBarImage = 17368;
  public static final int SimpleDraweeView_progressBarImageScaleType = 17369;
  public static final int SimpleDraweeView_retryImage = 17370;
  public static final int SimpleDraweeView_retryImageScaleType = 17371;
  public static final int SimpleDraweeView_roundAsCircle = 17372;
  public static final int SimpleDraweeView_roundBottomEnd = 17373;
  public static final int SimpleDraweeView_roundBottomLeft = 17374;
  public static final int SimpleDraweeView_roundBottomRight = 17375;
  public static final int SimpleDraweeView_roundBottomStart = 17376;
  public static final int SimpleDraweeView_roundTopEnd = 17377;
  public static final int SimpleDraweeView_roundTopLeft = 17378;
  public static final int SimpleDraweeView_roundTopRight = 17379;
  public static final int SimpleDraweeView_roundTopStart = 17380;
  public static final int SimpleDraweeView_roundWithOverlayColor = 17381;
  public static final int SimpleDraweeView_roundedCornerRadius = 17382;
  public static final int SimpleDraweeView_roundingBorderColor = 17383;
  public static final int SimpleDraweeView_roundingBorderPadding = 17384;
  public static final int SimpleDraweeView_roundingBorderWidth = 17385;
  public static final int SimpleDraweeView_viewAspectRatio = 17386;

  public static final int SkinBackgroundHelper_android_background = 17387;

  public static final int SkinCompatImageView_android_src = 17388;
  public static final int SkinCompatImageView_srcCompat = 17389;

  public static final int SkinCompatProgressBar_android_indeterminateDrawable = 17390;
  public static final int SkinCompatProgressBar_android_progressDrawable = 17391;

  /**
   * The android_ values here run textAppearance 17392, drawableTop 17393, drawableBottom 17394,
   * drawableLeft 17395, drawableRight 17396, drawableStart 17397, drawableEnd 17398. The listing
   * is alphabetical, so the values jump around.
   */
  public static final int SkinCompatTextHelper_android_drawableBottom = 17394;
  public static final int SkinCompatTextHelper_android_drawableEnd = 17398;
  public static final int SkinCompatTextHelper_android_drawableLeft = 17395;
  public static final int SkinCompatTextHelper_android_drawableRight = 17396;
  public static final int SkinCompatTextHelper_android_drawableStart = 17397;
  public static final int SkinCompatTextHelper_android_drawableTop = 17393;
  public static final int SkinCompatTextHelper_android_textAppearance = 17392;

  /**
   * textSize is listed seventh yet holds the group's lowest value, 17399. textAllCaps is the only
   * entry without the android_ prefix and comes last at 17408.
   */
  public static final int SkinTextAppearance_android_shadowColor = 17404;
  public static final int SkinTextAppearance_android_shadowDx = 17405;
  public static final int SkinTextAppearance_android_shadowDy = 17406;
  public static final int SkinTextAppearance_android_shadowRadius = 17407;
  public static final int SkinTextAppearance_android_textColor = 17402;
  public static final int SkinTextAppearance_android_textColorHint = 17403;
  public static final int SkinTextAppearance_android_textSize = 17399;
  public static final int SkinTextAppearance_android_textStyle = 17401;
  public static final int SkinTextAppearance_android_typeface = 17400;
  public static final int SkinTextAppearance_textAllCaps = 17408;

  /**
   * android_value 17410 sits between android_enabled 17409 and android_stepSize 17411, although it
   * is listed after stepSize.
   */
  public static final int Slider_android_enabled = 17409;
  public static final int Slider_android_stepSize = 17411;
  public static final int Slider_android_value = 17410;
  public static final int Slider_android_valueFrom = 17412;
  public static final int Slider_android_valueTo = 17413;
  public static final int Slider_haloColor = 17414;
  public static final int Slider_haloRadius = 17415;
  public static final int Slider_labelBehavior = 17416;
  public static final int Slider_labelStyle = 17417;
  public static final int Slider_thumbColor = 17418;
  public static final int Slider_thumbElevation = 17419;
  public static final int Slider_thumbRadius = 17420;
  public static final int Slider_thumbStrokeColor = 17421;
  public static final int Slider_thumbStrokeWidth = 17422;
  public static final int Slider_tickColor = 17423;
  public static final int Slider_tickColorActive = 17424;
  public static final int Slider_tickColorInactive = 17425;
  public static final int Slider_tickVisible = 17426;
  public static final int Slider_trackColor = 17427;
  public static final int Slider_trackColorActive = 17428;
  public static final int Slider_trackColorInactive = 17429;
  public static final int Slider_trackHeight = 17430;

  /**
   * Both android_ entries come first, clipChildren 17431 and clipToPadding 17432, then the srl
   * entries in name order from srlAccentColor 17433 to srlReboundDuration 17467.
   */
  public static final int SmartRefreshLayout_android_clipChildren = 17431;
  public static final int SmartRefreshLayout_android_clipToPadding = 17432;
  public static final int SmartRefreshLayout_srlAccentColor = 17433;
  public static final int SmartRefreshLayout_srlDisableContentWhenLoading = 17434;
  public static final int SmartRefreshLayout_srlDisableContentWhenRefresh = 17435;
  public static final int SmartRefreshLayout_srlDragRate = 17436;
  public static final int SmartRefreshLayout_srlEnableAutoLoadMore = 17437;
  public static final int SmartRefreshLayout_srlEnableClipFooterWhenFixedBehind = 17438;
  public static final int SmartRefreshLayout_srlEnableClipHeaderWhenFixedBehind = 17439;
  public static final int SmartRefreshLayout_srlEnableFooterFollowWhenLoadFinished = 17440;
  public static final int SmartRefreshLayout_srlEnableFooterFollowWhenNoMoreData = 17441;
  public static final int SmartRefreshLayout_srlEnableFooterTranslationContent = 17442;
  public static final int SmartRefreshLayout_srlEnableHeaderTranslationContent = 17443;
  public static final int SmartRefreshLayout_srlEnableLoadMore = 17444;
  public static final int SmartRefreshLayout_srlEnableLoadMoreWhenContentNotFull = 17445;
  public static final int SmartRefreshLayout_srlEnableNestedScrolling = 17446;
  public static final int SmartRefreshLayout_srlEnableOverScrollBounce = 17447;
  public static final int SmartRefreshLayout_srlEnableOverScrollDrag = 17448;
  public static final int SmartRefreshLayout_srlEnablePreviewInEditMode = 17449;
  public static final int SmartRefreshLayout_srlEnablePureScrollMode = 17450;
  public static final int SmartRefreshLayout_srlEnableRefresh = 17451;
  public static final int SmartRefreshLayout_srlEnableScrollContentWhenLoaded = 17452;
  public static final int SmartRefreshLayout_srlEnableScrollContentWhenRefreshed = 17453;
  public static final int SmartRefreshLayout_srlFixedFooterViewId = 17454;
  public static final int SmartRefreshLayout_srlFixedHeaderViewId = 17455;
  public static final int SmartRefreshLayout_srlFooterHeight = 17456;
  public static final int SmartRefreshLayout_srlFooterInsetStart = 17457;
  public static final int SmartRefreshLayout_srlFooterMaxDragRate = 17458;
  public static final int SmartRefreshLayout_srlFooterTranslationViewId = 17459;
  public static final int SmartRefreshLayout_srlFooterTriggerRate = 17460;
  public static final int SmartRefreshLayout_srlHeaderHeight = 17461;
  public static final int SmartRefreshLayout_srlHeaderInsetStart = 17462;
  public static final int SmartRefreshLayout_srlHeaderMaxDragRate = 17463;
  public static final int SmartRefreshLayout_srlHeaderTranslationViewId = 17464;
  public static final int SmartRefreshLayout_srlHeaderTriggerRate = 17465;
  public static final int SmartRefreshLayout_srlPrimaryColor = 17466;
  public static final int SmartRefreshLayout_srlReboundDuration = 17467;

  /**
   * SmartRefreshLayout_Layout is its own group despite the shared prefix. Its values 17468 and
   * 17469 follow srlReboundDuration at 17467, and using an entry from the wrong group reads a
   * different attribute.
   */
  public static final int SmartRefreshLayout_Layout_layout_srlBackgroundColor = 17468;
  public static final int SmartRefreshLayout_Layout_layout_srlSpinnerStyle = 17469;

  public static final int Snackbar_snackbarButtonStyle = 17470;
  public static final int Snackbar_snackbarStyle = 17471;
  public static final int Snackbar_snackbarTextViewStyle = 17472;

  /**
   * android_maxWidth holds 17473, the lowest in this group, below actionTextColorAlpha at 17474
   * listed above it.
   */
  public static final int SnackbarLayout_actionTextColorAlpha = 17474;
  public static final int SnackbarLayout_android_maxWidth = 17473;
  public static final int SnackbarLayout_animationMode = 17475;
  public static final int SnackbarLayout_backgroundOverlayColorAlpha = 17476;
  public static final int SnackbarLayout_backgroundTint = 17477;
  public static final int SnackbarLayout_backgroundTintMode = 17478;
  public static final int SnackbarLayout_elevation = 17479;
  public static final int SnackbarLayout_maxActionInlineWidth = 17480;

  /**
   * dropDownWidth is listed first but holds 17484, after entries 17481, popupBackground 17482 and
   * prompt 17483. popupTheme follows at 17485.
   */
  public static final int Spinner_android_dropDownWidth = 17484;
  public static final int Spinner_android_entries = 17481;
  public static final int Spinner_android_popupBackground = 17482;
  public static final int Spinner_android_prompt = 17483;
  public static final int Spinner_popupTheme = 17485;

  /**
   * android_id 17486 comes before constraints 17487. Here listing order and value order happen to
   * agree.
   */
  public static final int State_android_id = 17486;
  public static final int State_constraints = 17487;

  /**
   * By value this group runs dither 17488, visible 17489, variablePadding 17490, constantSize
   * 17491, enterFadeDuration 17492, exitFadeDuration 17493.
   */
  public static final int StateListDrawable_android_constantSize = 17491;
  public static final int StateListDrawable_android_dither = 17488;
  public static final int StateListDrawable_android_enterFadeDuration = 17492;
  public static final int StateListDrawable_android_exitFadeDuration = 17493;
  public static final int StateListDrawable_android_variablePadding = 17490;
  public static final int StateListDrawable_android_visible = 17489;

  public static final int StateListDrawableItem_android_drawable = 17494;

  public static final int StateSet_defaultState = 17495;

  public static final int StateTextView_stv_isSelected = 17496;
  public static final int StateTextView_stv_normalTextColor = 17497;
  public static final int StateTextView_stv_normalTextSize = 17498;
  public static final int StateTextView_stv_selectedTextColor = 17499;
  public static final int StateTextView_stv_selectedTextSize = 17500;

  /**
   * The name is used exactly as spelled, including the three n's. Any reference has to match it
   * letter for letter.
   */
  public static final int StrokeTextView_innnerColor = 17501;
  public static final int StrokeTextView_outerColor = 17502;

  public static final int SwipeMenuLayout_ios = 17503;
  public static final int SwipeMenuLayout_leftSwipe = 17504;
  public static final int SwipeMenuLayout_swipeEnable = 17505;

  /**
   * The 21 ksw entries hold 17506 to 17526 in name order, so each value is 17506 plus the entry's
   * position counted from zero. For example, kswTextOff is at position 8, giving 17514.
   */
  public static final int SwitchButton_kswAnimationDuration = 17506;
  public static final int SwitchButton_kswAutoAdjustTextPosition = 17507;
  public static final int SwitchButton_kswBackColor = 17508;
  public static final int SwitchButton_kswBackDrawable = 17509;
  public static final int SwitchButton_kswBackMeasureRatio = 17510;
  public static final int SwitchButton_kswBackRadius = 17511;
  public static final int SwitchButton_kswFadeBack = 17512;
  public static final int SwitchButton_kswTextMarginH = 17513;
  public static final int SwitchButton_kswTextOff = 17514;
  public static final int SwitchButton_kswTextOn = 17515;
  public static final int SwitchButton_kswThumbColor = 17516;
  public static final int SwitchButton_kswThumbDrawable = 17517;
  public static final int SwitchButton_kswThumbHeight = 17518;
  public static final int SwitchButton_kswThumbMargin = 17519;
  public static final int SwitchButton_kswThumbMarginBottom = 17520;
  public static final int SwitchButton_kswThumbMarginLeft = 17521;
  public static final int SwitchButton_kswThumbMarginRight = 17522;
  public static final int SwitchButton_kswThumbMarginTop = 17523;
  public static final int SwitchButton_kswThumbRadius = 17524;
  public static final int SwitchButton_kswThumbWidth = 17525;
  public static final int SwitchButton_kswTintColor = 17526;

  /**
   * textOn 17527 comes before textOff 17528, the reverse of the listing.
   */
  public static final int SwitchCompat_android_textOff = 17528;
  public static final int SwitchCompat_android_textOn = 17527;
  public static final int SwitchCompat_android_thumb = 17529;
  public static final int SwitchCompat_showText = 17530;
  public static final int SwitchCompat_splitTrack = 17531;
  public static final int SwitchCompat_switchMinWidth = 17532;
  public static final int SwitchCompat_switchPadding = 17533;
    }
}
