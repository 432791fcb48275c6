package com.soldador.student;

/**
 * Every member of this class is a static final int with a constant initializer, so each is a
 * compile-time constant. Java copies such values into every class that reads them when that class
 * is compiled. Changing a number here therefore does not reach already-compiled callers until they
 * are recompiled too. Being constants, they can also appear as switch case labels or annotation
 * arguments.
 */
public final class R2 {

	/**
	 * Each name is a group name, an underscore, then an attribute name. Groups are listed in ASCII
	 * order of the group name. Within a group, entries whose attribute starts with android_ come
	 * first, in no alphabetical order. The rest follow in case-sensitive alphabetical order. The
	 * values run 15490 to 15810 with no gaps or repeats, which gives 321 entries. Inserting an
	 * entry anywhere but the end shifts every later value by one, and every class that uses any of
	 * the shifted names must then be recompiled.
	 */

    public static final class styleable {
	    /**
	     * This is the lowest value. Each following line is exactly one more than the line above,
	     * so a name's value is 15490 plus its position in the list, counting from zero. For
	     * example, ActionBar_title is the 28th entry after this one: 15490 + 27 = 15517.
	     */
	    public static final int ActionBar_background = 15490;
	    public static final int ActionBar_backgroundSplit = 15491;
	    public static final int ActionBar_backgroundStacked = 15492;
	    public static final int ActionBar_contentInsetEnd = 15493;
	    public static final int ActionBar_contentInsetEndWithActions = 15494;
	    public static final int ActionBar_contentInsetLeft = 15495;
	    public static final int ActionBar_contentInsetRight = 15496;
	    public static final int ActionBar_contentInsetStart = 15497;
	    public static final int ActionBar_contentInsetStartWithNavigation = 15498;
	    public static final int ActionBar_customNavigationLayout = 15499;
	    public static final int ActionBar_displayOptions = 15500;
	    public static final int ActionBar_divider = 15501;
	    public static final int ActionBar_elevation = 15502;
	    public static final int ActionBar_height = 15503;
	    public static final int ActionBar_hideOnContentScroll = 15504;
	    public static final int ActionBar_homeAsUpIndicator = 15505;
	    public static final int ActionBar_homeLayout = 15506;
	    public static final int ActionBar_icon = 15507;
	    public static final int ActionBar_indeterminateProgressStyle = 15508;
	    public static final int ActionBar_itemPadding = 15509;
	    public static final int ActionBar_logo = 15510;
	    public static final int ActionBar_navigationMode = 15511;
	    public static final int ActionBar_popupTheme = 15512;
	    public static final int ActionBar_progressBarPadding = 15513;
	    public static final int ActionBar_progressBarStyle = 15514;
	    public static final int ActionBar_subtitle = 15515;
	    public static final int ActionBar_subtitleTextStyle = 15516;
	    public static final int ActionBar_title = 15517;
	    public static final int ActionBar_titleTextStyle = 15518;
	    /**
	     * A group can hold a single entry. ActionBarLayout and ActionMenuItemView each have one,
	     * so they take one value each: 15519 and 15520.
	     */
	    public static final int ActionBarLayout_android_layout_gravity = 15519;
	    public static final int ActionMenuItemView_android_minWidth = 15520;
	    public static final int ActionMode_background = 15521;
	    public static final int ActionMode_backgroundSplit = 15522;
	    public static final int ActionMode_closeItemLayout = 15523;
	    public static final int ActionMode_height = 15524;
	    public static final int ActionMode_subtitleTextStyle = 15525;
	    public static final int ActionMode_titleTextStyle = 15526;
	    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 15527;
	    public static final int ActivityChooserView_initialActivityCount = 15528;
	    public static final int AlertDialog_android_layout = 15529;
	    public static final int AlertDialog_buttonIconDimen = 15530;
	    public static final int AlertDialog_buttonPanelSideLayout = 15531;
	    public static final int AlertDialog_listItemLayout = 15532;
	    public static final int AlertDialog_listLayout = 15533;
	    public static final int AlertDialog_multiChoiceItemLayout = 15534;
	    public static final int AlertDialog_showTitle = 15535;
	    public static final int AlertDialog_singleChoiceItemLayout = 15536;
	    public static final int AliVideoHorizontalWaveProgressView_currentProgress = 15537;
	    public static final int AliVideoHorizontalWaveProgressView_maxProgress = 15538;
	    public static final int AliVideoHorizontalWaveProgressView_second_color = 15539;
	    public static final int AliVideoHorizontalWaveProgressView_second_show = 15540;
	    public static final int AliVideoHorizontalWaveProgressView_wave_background_color = 15541;
	    public static final int AliVideoHorizontalWaveProgressView_wave_color = 15542;
	    /**
	     * The android_ entries here are dither, visible, variablePadding, constantSize,
	     * enterFadeDuration and exitFadeDuration. They are not alphabetical, and their order sets
	     * their values, 15543 to 15548. Re-sorting them would change which name maps to which
	     * number.
	     */
	    public static final int AnimatedStateListDrawableCompat_android_dither = 15543;
	    public static final int AnimatedStateListDrawableCompat_android_visible = 15544;
	    public static final int AnimatedStateListDrawableCompat_android_variablePadding = 15545;
	    public static final int AnimatedStateListDrawableCompat_android_constantSize = 15546;
	    public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 15547;
	    public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 15548;
	    public static final int AnimatedStateListDrawableItem_android_id = 15549;
	    public static final int AnimatedStateListDrawableItem_android_drawable = 15550;
	    public static final int AnimatedStateListDrawableTransition_android_drawable = 15551;
	    public static final int AnimatedStateListDrawableTransition_android_toId = 15552;
	    public static final int AnimatedStateListDrawableTransition_android_fromId = 15553;
	    public static final int AnimatedStateListDrawableTransition_android_reversible = 15554;
	    /**
	     * The three android_ attributes keep their listed order rather than alphabetical order.
	     * The other attributes, elevation through statusBarForeground, are alphabetical from 15558
	     * to 15562.
	     */
	    public static final int AppBarLayout_android_background = 15555;
	    public static final int AppBarLayout_android_touchscreenBlocksFocus = 15556;
	    public static final int AppBarLayout_android_keyboardNavigationCluster = 15557;
	    public static final int AppBarLayout_elevation = 15558;
	    public static final int AppBarLayout_expanded = 15559;
	    public static final int AppBarLayout_liftOnScroll = 15560;
	    public static final int AppBarLayout_liftOnScrollTargetViewId = 15561;
	    public static final int AppBarLayout_statusBarForeground = 15562;
	    /**
	     * AppBarLayoutStates sorts before AppBarLayout_Layout because the comparison is by
	     * character code, and 'S' (83) is lower than '_' (95). The same group name can also appear
	     * both alone and as a prefix of a longer name, as AppBarLayout does at 15555 and 15567.
	     */
	    public static final int AppBarLayoutStates_state_collapsed = 15563;
	    public static final int AppBarLayoutStates_state_collapsible = 15564;
	    public static final int AppBarLayoutStates_state_liftable = 15565;
	    public static final int AppBarLayoutStates_state_lifted = 15566;
	    public static final int AppBarLayout_Layout_layout_scrollFlags = 15567;
	    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 15568;
	    public static final int AppCompatImageView_android_src = 15569;
	    public static final int AppCompatImageView_srcCompat = 15570;
	    public static final int AppCompatImageView_tint = 15571;
	    public static final int AppCompatImageView_tintMode = 15572;
	    public static final int AppCompatSeekBar_android_thumb = 15573;
	    public static final int AppCompatSeekBar_tickMark = 15574;
	    public static final int AppCompatSeekBar_tickMarkTint = 15575;
	    public static final int AppCompatSeekBar_tickMarkTintMode = 15576;
	    /**
	     * The seven android_ attributes of this group are in the order textAppearance,
	     * drawableTop, drawableBottom, drawableLeft, drawableRight, drawableStart, drawableEnd.
	     * Their values are 15577 to 15583.
	     */
	    public static final int AppCompatTextHelper_android_textAppearance = 15577;
	    public static final int AppCompatTextHelper_android_drawableTop = 15578;
	    public static final int AppCompatTextHelper_android_drawableBottom = 15579;
	    public static final int AppCompatTextHelper_android_drawableLeft = 15580;
	    public static final int AppCompatTextHelper_android_drawableRight = 15581;
	    public static final int AppCompatTextHelper_android_drawableStart = 15582;
	    public static final int AppCompatTextHelper_android_drawableEnd = 15583;
	    public static final int AppCompatTextView_android_textAppearance = 15584;
	    public static final int AppCompatTextView_autoSizeMaxTextSize = 15585;
	    public static final int AppCompatTextView_autoSizeMinTextSize = 15586;
	    public static final int AppCompatTextView_autoSizePresetSizes = 15587;
	    public static final int AppCompatTextView_autoSizeStepGranularity = 15588;
	    public static final int AppCompatTextView_autoSizeTextType = 15589;
	    public static final int AppCompatTextView_drawableBottomCompat = 15590;
	    public static final int AppCompatTextView_drawableEndCompat = 15591;
	    public static final int AppCompatTextView_drawableLeftCompat = 15592;
	    public static final int AppCompatTextView_drawableRightCompat = 15593;
	    public static final int AppCompatTextView_drawableStartCompat = 15594;
	    public static final int AppCompatTextView_drawableTint = 15595;
	    public static final int AppCompatTextView_drawableTintMode = 15596;
	    public static final int AppCompatTextView_drawableTopCompat = 15597;
	    public static final int AppCompatTextView_firstBaselineToTopHeight = 15598;
	    public static final int AppCompatTextView_fontFamily = 15599;
	    public static final int AppCompatTextView_fontVariationSettings = 15600;
	    public static final int AppCompatTextView_lastBaselineToBottomHeight = 15601;
	    public static final int AppCompatTextView_lineHeight = 15602;
	    public static final int AppCompatTextView_textAllCaps = 15603;
	    public static final int AppCompatTextView_textLocale = 15604;
	    /**
	     * This is the largest group. It runs from 15605 to 15731, so it has 15731 - 15605 + 1 =
	     * 127 entries. Two android_ entries come first, and the remaining 125 attributes are
	     * alphabetical from actionBarDivider to windowNoTitle.
	     */
	    public static final int AppCompatTheme_android_windowIsFloating = 15605;
	    public static final int AppCompatTheme_android_windowAnimationStyle = 15606;
	    public static final int AppCompatTheme_actionBarDivider = 15607;
	    public static final int AppCompatTheme_actionBarItemBackground = 15608;
	    public static final int AppCompatTheme_actionBarPopupTheme = 15609;
	    public static final int AppCompatTheme_actionBarSize = 15610;
	    public static final int AppCompatTheme_actionBarSplitStyle = 15611;
	    public static final int AppCompatTheme_actionBarStyle = 15612;
	    public static final int AppCompatTheme_actionBarTabBarStyle = 15613;
	    public static final int AppCompatTheme_actionBarTabStyle = 15614;
	    public static final int AppCompatTheme_actionBarTabTextStyle = 15615;
	    public static final int AppCompatTheme_actionBarTheme = 15616;
	    public static final int AppCompatTheme_actionBarWidgetTheme = 15617;
	    public static final int AppCompatTheme_actionButtonStyle = 15618;
	    public static final int AppCompatTheme_actionDropDownStyle = 15619;
	    public static final int AppCompatTheme_actionMenuTextAppearance = 15620;
	    public static final int AppCompatTheme_actionMenuTextColor = 15621;
	    public static final int AppCompatTheme_actionModeBackground = 15622;
	    public static final int AppCompatTheme_actionModeCloseButtonStyle = 15623;
	    public static final int AppCompatTheme_actionModeCloseContentDescription = 15624;
	    public static final int AppCompatTheme_actionModeCloseDrawable = 15625;
	    public static final int AppCompatTheme_actionModeCopyDrawable = 15626;
	    public static final int AppCompatTheme_actionModeCutDrawable = 15627;
	    public static final int AppCompatTheme_actionModeFindDrawable = 15628;
	    public static final int AppCompatTheme_actionModePasteDrawable = 15629;
	    public static final int AppCompatTheme_actionModePopupWindowStyle = 15630;
	    public static final int AppCompatTheme_actionModeSelectAllDrawable = 15631;
	    public static final int AppCompatTheme_actionModeShareDrawable = 15632;
	    public static final int AppCompatTheme_actionModeSplitBackground = 15633;
	    public static final int AppCompatTheme_actionModeStyle = 15634;
	    public static final int AppCompatTheme_actionModeTheme = 15635;
	    public static final int AppCompatTheme_actionModeWebSearchDrawable = 15636;
	    public static final int AppCompatTheme_actionOverflowButtonStyle = 15637;
	    public static final int AppCompatTheme_actionOverflowMenuStyle = 15638;
	    public static final int AppCompatTheme_activityChooserViewStyle = 15639;
	    public static final int AppCompatTheme_alertDialogButtonGroupStyle = 15640;
	    public static final int AppCompatTheme_alertDialogCenterButtons = 15641;
	    public static final int AppCompatTheme_alertDialogStyle = 15642;
	    public static final int AppCompatTheme_alertDialogTheme = 15643;
	    public static final int AppCompatTheme_autoCompleteTextViewStyle = 15644;
	    public static final int AppCompatTheme_borderlessButtonStyle = 15645;
	    public static final int AppCompatTheme_buttonBarButtonStyle = 15646;
	    public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 15647;
	    public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 15648;
	    public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 15649;
	    public static final int AppCompatTheme_buttonBarStyle = 15650;
	    public static final int AppCompatTheme_buttonStyle = 15651;
	    public static final int AppCompatTheme_buttonStyleSmall = 15652;
	    public static final int AppCompatTheme_checkboxStyle = 15653;
	    public static final int AppCompatTheme_checkedTextViewStyle = 15654;
	    public static final int AppCompatTheme_colorAccent = 15655;
	    public static final int AppCompatTheme_colorBackgroundFloating = 15656;
	    public static final int AppCompatTheme_colorButtonNormal = 15657;
	    public static final int AppCompatTheme_colorControlActivated = 15658;
	    public static final int AppCompatTheme_colorControlHighlight = 15659;
	    public static final int AppCompatTheme_colorControlNormal = 15660;
	    public static final int AppCompatTheme_colorError = 15661;
	    public static final int AppCompatTheme_colorPrimary = 15662;
	    public static final int AppCompatTheme_colorPrimaryDark = 15663;
	    public static final int AppCompatTheme_colorSwitchThumbNormal = 15664;
	    public static final int AppCompatTheme_controlBackground = 15665;
	    public static final int AppCompatTheme_dialogCornerRadius = 15666;
	    public static final int AppCompatTheme_dialogPreferredPadding = 15667;
	    public static final int AppCompatTheme_dialogTheme = 15668;
	    public static final int AppCompatTheme_dividerHorizontal = 15669;
	    public static final int AppCompatTheme_dividerVertical = 15670;
	    /**
	     * The order is case-sensitive. dropDownListViewStyle comes before
	     * dropdownListPreferredItemHeight because 'D' (68) is lower than 'd' (100).
	     */
	    public static final int AppCompatTheme_dropDownListViewStyle = 15671;
	    public static final int AppCompatTheme_dropdownListPreferredItemHeight = 15672;
	    public static final int AppCompatTheme_editTextBackground = 15673;
	    public static final int AppCompatTheme_editTextColor = 15674;
	    public static final int AppCompatTheme_editTextStyle = 15675;
	    public static final int AppCompatTheme_homeAsUpIndicator = 15676;
	    public static final int AppCompatTheme_imageButtonStyle = 15677;
	    public static final int AppCompatTheme_listChoiceBackgroundIndicator = 15678;
	    public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 15679;
	    public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 15680;
	    public static final int AppCompatTheme_listDividerAlertDialog = 15681;
	    public static final int AppCompatTheme_listMenuViewStyle = 15682;
	    public static final int AppCompatTheme_listPopupWindowStyle = 15683;
	    public static final int AppCompatTheme_listPreferredItemHeight = 15684;
	    public static final int AppCompatTheme_listPreferredItemHeightLarge = 15685;
	    public static final int AppCompatTheme_listPreferredItemHeightSmall = 15686;
	    public static final int AppCompatTheme_listPreferredItemPaddingEnd = 15687;
	    public static final int AppCompatTheme_listPreferredItemPaddingLeft = 15688;
	    public static final int AppCompatTheme_listPreferredItemPaddingRight = 15689;
	    public static final int AppCompatTheme_listPreferredItemPaddingStart = 15690;
	    public static final int AppCompatTheme_panelBackground = 15691;
	    public static final int AppCompatTheme_panelMenuListTheme = 15692;
	    public static final int AppCompatTheme_panelMenuListWidth = 15693;
	    public static final int AppCompatTheme_popupMenuStyle = 15694;
	    public static final int AppCompatTheme_popupWindowStyle = 15695;
	    public static final int AppCompatTheme_radioButtonStyle = 15696;
	    public static final int AppCompatTheme_ratingBarStyle = 15697;
	    public static final int AppCompatTheme_ratingBarStyleIndicator = 15698;
	    public static final int AppCompatTheme_ratingBarStyleSmall = 15699;
	    public static final int AppCompatTheme_searchViewStyle = 15700;
	    public static final int AppCompatTheme_seekBarStyle = 15701;
	    public static final int AppCompatTheme_selectableItemBackground = 15702;
	    public static final int AppCompatTheme_selectableItemBackgroundBorderless = 15703;
	    public static final int AppCompatTheme_spinnerDropDownItemStyle = 15704;
	    public static final int AppCompatTheme_spinnerStyle = 15705;
	    public static final int AppCompatTheme_switchStyle = 15706;
	    public static final int AppCompatTheme_textAppearanceLargePopupMenu = 15707;
	    public static final int AppCompatTheme_textAppearanceListItem = 15708;
	    public static final int AppCompatTheme_textAppearanceListItemSecondary = 15709;
	    public static final int AppCompatTheme_textAppearanceListItemSmall = 15710;
	    public static final int AppCompatTheme_textAppearancePopupMenuHeader = 15711;
	    public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 15712;
	    public static final int AppCompatTheme_textAppearanceSearchResultTitle = 15713;
	    public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 15714;
	    public static final int AppCompatTheme_textColorAlertDialogListItem = 15715;
	    public static final int AppCompatTheme_textColorSearchUrl = 15716;
	    public static final int AppCompatTheme_toolbarNavigationButtonStyle = 15717;
	    public static final int AppCompatTheme_toolbarStyle = 15718;
	    public static final int AppCompatTheme_tooltipForegroundColor = 15719;
	    public static final int AppCompatTheme_tooltipFrameBackground = 15720;
	    public static final int AppCompatTheme_viewInflaterClass = 15721;
	    public static final int AppCompatTheme_windowActionBar = 15722;
	    public static final int AppCompatTheme_windowActionBarOverlay = 15723;
	    public static final int AppCompatTheme_windowActionModeOverlay = 15724;
	    public static final int AppCompatTheme_windowFixedHeightMajor = 15725;
	    public static final int AppCompatTheme_windowFixedHeightMinor = 15726;
	    public static final int AppCompatTheme_windowFixedWidthMajor = 15727;
	    public static final int AppCompatTheme_windowFixedWidthMinor = 15728;
	    public static final int AppCompatTheme_windowMinWidthMajor = 15729;
	    public static final int AppCompatTheme_windowMinWidthMinor = 15730;
	    public static final int AppCompatTheme_windowNoTitle = 15731;
	    public static final int AutoJustifyTextView_forbiddenActionMenu = 15732;
	    public static final int AutoJustifyTextView_textHeightColor = 15733;
	    public static final int AutoJustifyTextView_textJustify = 15734;
	    public static final int AxxVideoPlayer_alivideo_is_horizontal_layout = 15735;
	    public static final int AxxVideoPlayer_alivideo_is_show_debug_progress_bar = 15736;
	    /**
	     * Both names share the attribute selectableItemBackground. Only the android_ prefix tells
	     * them apart, and they keep separate values, 15737 and 15738.
	     */
	    public static final int BackgroundStyle_android_selectableItemBackground = 15737;
	    public static final int BackgroundStyle_selectableItemBackground = 15738;
	    public static final int Badge_backgroundColor = 15739;
	    public static final int Badge_badgeGravity = 15740;
	    public static final int Badge_badgeTextColor = 15741;
	    public static final int Badge_horizontalOffset = 15742;
	    public static final int Badge_maxCharacterCount = 15743;
	    public static final int Badge_number = 15744;
	    public static final int Badge_verticalOffset = 15745;
	    public static final int BaseProgressIndicator_android_indeterminate = 15746;
	    public static final int BaseProgressIndicator_hideAnimationBehavior = 15747;
	    public static final int BaseProgressIndicator_indicatorColor = 15748;
	    public static final int BaseProgressIndicator_minHideDelay = 15749;
	    public static final int BaseProgressIndicator_showAnimationBehavior = 15750;
	    public static final int BaseProgressIndicator_showDelay = 15751;
	    public static final int BaseProgressIndicator_trackColor = 15752;
	    public static final int BaseProgressIndicator_trackCornerRadius = 15753;
	    public static final int BaseProgressIndicator_trackThickness = 15754;
	    public static final int BaseRatingBar_srb_clearRatingEnabled = 15755;
	    public static final int BaseRatingBar_srb_clickable = 15756;
	    public static final int BaseRatingBar_srb_drawableEmpty = 15757;
	    public static final int BaseRatingBar_srb_drawableFilled = 15758;
	    public static final int BaseRatingBar_srb_isIndicator = 15759;
	    public static final int BaseRatingBar_srb_minimumStars = 15760;
	    public static final int BaseRatingBar_srb_numStars = 15761;
	    public static final int BaseRatingBar_srb_rating = 15762;
	    public static final int BaseRatingBar_srb_scrollable = 15763;
	    public static final int BaseRatingBar_srb_starHeight = 15764;
	    public static final int BaseRatingBar_srb_starPadding = 15765;
	    public static final int BaseRatingBar_srb_starWidth = 15766;
	    public static final int BaseRatingBar_srb_stepSize = 15767;
	    public static final int BottomAppBar_backgroundTint = 15768;
	    public static final int BottomAppBar_elevation = 15769;
	    public static final int BottomAppBar_fabAlignmentMode = 15770;
	    public static final int BottomAppBar_fabAnimationMode = 15771;
	    public static final int BottomAppBar_fabCradleMargin = 15772;
	    public static final int BottomAppBar_fabCradleRoundedCornerRadius = 15773;
	    public static final int BottomAppBar_fabCradleVerticalOffset = 15774;
	    public static final int BottomAppBar_hideOnScroll = 15775;
	    public static final int BottomAppBar_paddingBottomSystemWindowInsets = 15776;
	    public static final int BottomAppBar_paddingLeftSystemWindowInsets = 15777;
	    public static final int BottomAppBar_paddingRightSystemWindowInsets = 15778;
	    public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 15779;
	    /**
	     * This group name itself contains an underscore. The attribute part therefore starts only
	     * after "BottomSheetBehavior_Layout_". The group spans 15780 to 15797, which is 18
	     * entries.
	     */
	    public static final int BottomSheetBehavior_Layout_android_maxWidth = 15780;
	    public static final int BottomSheetBehavior_Layout_android_elevation = 15781;
	    public static final int BottomSheetBehavior_Layout_backgroundTint = 15782;
	    public static final int BottomSheetBehavior_Layout_behavior_draggable = 15783;
	    public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 15784;
	    public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 15785;
	    public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 15786;
	    public static final int BottomSheetBehavior_Layout_behavior_hideable = 15787;
	    public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 15788;
	    public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 15789;
	    public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 15790;
	    public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 15791;
	    public static final int BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets = 15792;
	    public static final int BottomSheetBehavior_Layout_paddingLeftSystemWindowInsets = 15793;
	    public static final int BottomSheetBehavior_Layout_paddingRightSystemWindowInsets = 15794;
	    public static final int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets = 15795;
	    public static final int BottomSheetBehavior_Layout_shapeAppearance = 15796;
	    public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 15797;
	    public static final int BubbleLayout_bubbleArrowDownLeftRadius = 15798;
	    public static final int BubbleLayout_bubbleArrowDownRightRadius = 15799;
	    public static final int BubbleLayout_bubbleArrowTopLeftRadius = 15800;
	    public static final int BubbleLayout_bubbleArrowTopRightRadius = 15801;
	    public static final int BubbleLayout_bubbleBgRes = 15802;
	    public static final int BubbleLayout_bubbleBorderColor = 15803;
	    public static final int BubbleLayout_bubbleBorderSize = 15804;
	    public static final int BubbleLayout_bubbleColor = 15805;
	    public static final int BubbleLayout_bubbleLeftDownRadius = 15806;
	    public static final int BubbleLayout_bubbleLeftTopRadius = 15807;
	    public static final int BubbleLayout_bubblePadding = 15808;
	    public static final int BubbleLayout_bubbleRadius = 15809;
	    /**
	     * This is the highest value. An entry appended after it would take 15811 and leave every
	     * existing value unchanged.
	     */
	    public static final int BubbleLayout_bubbleRightDownRadius = 15810;

        /*
         * Each constant is named after a layout or widget, then an underscore, then an attribute.
         * Every value in this block is different from every other. Keep it that way: if two constants
         * shared a value and both were used as case labels in one switch, the compiler would reject it
         * as a duplicate label.
         */
        // (from R2.2.java)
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

        /*
         * No two fields in this class share a value, so any set of them can appear together as case
         * labels in one switch without a duplicate-label error. Keep every new or edited value
         * distinct to preserve that. Because they are constant expressions, they can also serve as
         * annotation element values.
         */
        // (from R2.3.java)
        /**
         * Numbering in this class runs in blocks per name prefix. Declaration order is not numeric
         * order, so never locate a constant by its position in the source or compute one from a
         * neighbour.
         */
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 16485;
        public static final int ExtendedFloatingActionButton_showMotionSpec = 16486;
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 16487;
        /**
         * The sequence jumps here from 16487 to 16490, so values are not contiguous across
         * prefixes. Code that loops over a numeric range spanning two prefixes would hit numbers
         * that no field here uses.
         */
        public static final int FlexboxLayout_alignContent = 16490;
        public static final int FlexboxLayout_alignItems = 16491;
        public static final int FlexboxLayout_dividerDrawable = 16492;
        public static final int FlexboxLayout_dividerDrawableHorizontal = 16493;
        public static final int FlexboxLayout_dividerDrawableVertical = 16494;
        public static final int FlexboxLayout_flexDirection = 16495;
        public static final int FlexboxLayout_flexWrap = 16496;
        public static final int FlexboxLayout_justifyContent = 16497;
        public static final int FlexboxLayout_maxLine = 16498;
        public static final int FlexboxLayout_showDivider = 16499;
        public static final int FlexboxLayout_showDividerHorizontal = 16500;
        public static final int FlexboxLayout_showDividerVertical = 16501;
        public static final int FlexboxLayout_Layout_layout_alignSelf = 16502;
        public static final int FlexboxLayout_Layout_layout_flexBasisPercent = 16503;
        public static final int FlexboxLayout_Layout_layout_flexGrow = 16504;
        public static final int FlexboxLayout_Layout_layout_flexShrink = 16505;
        public static final int FlexboxLayout_Layout_layout_maxHeight = 16506;
        public static final int FlexboxLayout_Layout_layout_maxWidth = 16507;
        public static final int FlexboxLayout_Layout_layout_minHeight = 16508;
        public static final int FlexboxLayout_Layout_layout_minWidth = 16509;
        public static final int FlexboxLayout_Layout_layout_order = 16510;
        public static final int FlexboxLayout_Layout_layout_wrapBefore = 16511;
        /**
         * Listed first in its group but holds the group's highest value, 16529. The rest of the
         * group runs 16512 through 16528. Anything that takes the first declared field as the
         * lowest value would be wrong by 17.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 16529;
        /**
         * The FloatingActionButton_ block covers 16512 to 16529, eighteen values, with the
         * Behavior_Layout field included.
         */
        public static final int FloatingActionButton_android_enabled = 16512;
        public static final int FloatingActionButton_backgroundTint = 16513;
        public static final int FloatingActionButton_backgroundTintMode = 16514;
        public static final int FloatingActionButton_borderWidth = 16515;
        public static final int FloatingActionButton_elevation = 16516;
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 16517;
        public static final int FloatingActionButton_fabCustomSize = 16518;
        public static final int FloatingActionButton_fabSize = 16519;
        public static final int FloatingActionButton_hideMotionSpec = 16520;
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 16521;
        public static final int FloatingActionButton_maxImageSize = 16522;
        public static final int FloatingActionButton_pressedTranslationZ = 16523;
        public static final int FloatingActionButton_rippleColor = 16524;
        public static final int FloatingActionButton_shapeAppearance = 16525;
        public static final int FloatingActionButton_shapeAppearanceOverlay = 16526;
        public static final int FloatingActionButton_showMotionSpec = 16527;
        public static final int FloatingActionButton_useCompatPadding = 16528;
        public static final int FlowLayout_itemSpacing = 16530;
        public static final int FlowLayout_lineSpacing = 16531;
        public static final int FontFamily_fontProviderAuthority = 16532;
        public static final int FontFamily_fontProviderCerts = 16533;
        public static final int FontFamily_fontProviderFetchStrategy = 16534;
        public static final int FontFamily_fontProviderFetchTimeout = 16535;
        public static final int FontFamily_fontProviderPackage = 16536;
        public static final int FontFamily_fontProviderQuery = 16537;
        public static final int FontFamily_fontProviderSystemFontFamily = 16538;
        public static final int FontFamilyFont_android_font = 16539;
        /**
         * The android_ font fields are not numbered in the order they are declared. fontWeight is
         * 16540, sitting between font at 16539 and ttcIndex at 16542, while fontStyle is 16541 and
         * fontVariationSettings is 16543. A reordering of these lines must leave each value
         * unchanged.
         */
        public static final int FontFamilyFont_android_fontStyle = 16541;
        public static final int FontFamilyFont_android_fontVariationSettings = 16543;
        public static final int FontFamilyFont_android_fontWeight = 16540;
        public static final int FontFamilyFont_android_ttcIndex = 16542;
        /**
         * The unprefixed font fields do follow declaration order, 16544 to 16548, right after the
         * android_ group ends at 16543.
         */
        public static final int FontFamilyFont_font = 16544;
        public static final int FontFamilyFont_fontStyle = 16545;
        public static final int FontFamilyFont_fontVariationSettings = 16546;
        public static final int FontFamilyFont_fontWeight = 16547;
        public static final int FontFamilyFont_ttcIndex = 16548;
        public static final int ForegroundLinearLayout_android_foreground = 16549;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 16550;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 16551;
        /**
         * id is 16553 but name is 16552, so the two lines are declared in the reverse of their
         * numeric order.
         */
        public static final int Fragment_android_id = 16553;
        public static final int Fragment_android_name = 16552;
        public static final int Fragment_android_tag = 16554;
        public static final int FragmentContainerView_android_name = 16555;
        public static final int FragmentContainerView_android_tag = 16556;
        public static final int GenericDraweeHierarchy_actualImageScaleType = 16557;
        public static final int GenericDraweeHierarchy_backgroundImage = 16558;
        public static final int GenericDraweeHierarchy_fadeDuration = 16559;
        public static final int GenericDraweeHierarchy_failureImage = 16560;
        public static final int GenericDraweeHierarchy_failureImageScaleType = 16561;
        public static final int GenericDraweeHierarchy_overlayImage = 16562;
        public static final int GenericDraweeHierarchy_placeholderImage = 16563;
        public static final int GenericDraweeHierarchy_placeholderImageScaleType = 16564;
        public static final int GenericDraweeHierarchy_pressedStateOverlayImage = 16565;
        public static final int GenericDraweeHierarchy_progressBarAutoRotateInterval = 16566;
        public static final int GenericDraweeHierarchy_progressBarImage = 16567;
        public static final int GenericDraweeHierarchy_progressBarImageScaleType = 16568;
        public static final int GenericDraweeHierarchy_retryImage = 16569;
        public static final int GenericDraweeHierarchy_retryImageScaleType = 16570;
        public static final int GenericDraweeHierarchy_roundAsCircle = 16571;
        public static final int GenericDraweeHierarchy_roundBottomEnd = 16572;
        public static final int GenericDraweeHierarchy_roundBottomLeft = 16573;
        public static final int GenericDraweeHierarchy_roundBottomRight = 16574;
        public static final int GenericDraweeHierarchy_roundBottomStart = 16575;
        public static final int GenericDraweeHierarchy_roundTopEnd = 16576;
        public static final int GenericDraweeHierarchy_roundTopLeft = 16577;
        public static final int GenericDraweeHierarchy_roundTopRight = 16578;
        public static final int GenericDraweeHierarchy_roundTopStart = 16579;
        public static final int GenericDraweeHierarchy_roundWithOverlayColor = 16580;
        public static final int GenericDraweeHierarchy_roundedCornerRadius = 16581;
        public static final int GenericDraweeHierarchy_roundingBorderColor = 16582;
        public static final int GenericDraweeHierarchy_roundingBorderPadding = 16583;
        public static final int GenericDraweeHierarchy_roundingBorderWidth = 16584;
        public static final int GenericDraweeHierarchy_viewAspectRatio = 16585;
        /**
         * Two separate prefixes share a contiguous run here: GifTextureView_ holds 16586 and
         * 16587, and GifView_ continues at 16588 and 16589.
         */
        public static final int GifTextureView_gifSource = 16586;
        public static final int GifTextureView_isOpaque = 16587;
        public static final int GifView_freezesAnimation = 16588;
        public static final int GifView_loopCount = 16589;
        /**
         * The GradientColor_android_ values span 16590 to 16601 but are scattered through the
         * listing. The first line shown, centerColor, is 16597, and startColor, the lowest,
         * appears near the end.
         */
        public static final int GradientColor_android_centerColor = 16597;
        public static final int GradientColor_android_centerX = 16593;
        public static final int GradientColor_android_centerY = 16594;
        public static final int GradientColor_android_endColor = 16591;
        public static final int GradientColor_android_endX = 16600;
        public static final int GradientColor_android_endY = 16601;
        public static final int GradientColor_android_gradientRadius = 16595;
        public static final int GradientColor_android_startColor = 16590;
        public static final int GradientColor_android_startX = 16598;
        public static final int GradientColor_android_startY = 16599;
        public static final int GradientColor_android_tileMode = 16596;
        public static final int GradientColor_android_type = 16592;
        public static final int GradientColorItem_android_color = 16602;
        public static final int GradientColorItem_android_offset = 16603;
        public static final int HomeworkDragLayout_homework_bottomLimit = 16604;
        public static final int HomeworkDragLayout_homework_bottomView_2 = 16605;
        public static final int HomeworkDragLayout_homework_isShowBottomView = 16606;
        public static final int HomeworkDragLayout_homework_slideView = 16607;
        public static final int HomeworkDragLayout_homework_topLimit = 16608;
        public static final int HomeworkDragLayout_homework_topView = 16609;
        public static final int IOSTitleLayout_content_view = 16610;
        public static final int IOSTitleLayout_float_view = 16611;
        public static final int IOSTitleLayout_float_view_height = 16612;
        public static final int IOSTitleLayout_iv_left_show = 16613;
        public static final int IOSTitleLayout_iv_left_src = 16614;
        public static final int IOSTitleLayout_iv_right_show = 16615;
        public static final int IOSTitleLayout_iv_right_src = 16616;
        public static final int IOSTitleLayout_nav_background = 16617;
        public static final int IOSTitleLayout_title = 16618;
        public static final int IOSTitleLayout_title_color = 16619;
        public static final int ImageFilterView_altSrc = 16620;
        public static final int ImageFilterView_brightness = 16621;
        public static final int ImageFilterView_contrast = 16622;
        public static final int ImageFilterView_crossfade = 16623;
        public static final int ImageFilterView_overlay = 16624;
        public static final int ImageFilterView_round = 16625;
        public static final int ImageFilterView_roundPercent = 16626;
        public static final int ImageFilterView_saturation = 16627;
        public static final int ImageFilterView_warmth = 16628;
        public static final int Insets_paddingBottomSystemWindowInsets = 16629;
        public static final int Insets_paddingLeftSystemWindowInsets = 16630;
        public static final int Insets_paddingRightSystemWindowInsets = 16631;
        public static final int Insets_paddingTopSystemWindowInsets = 16632;
        public static final int JoinClassErrorView_stu_error_text_net = 16633;
        public static final int JoinClassErrorView_stu_error_text_uncontent_bottom1 = 16634;
        public static final int JoinClassErrorView_stu_error_text_uncontent_bottom2 = 16635;
        public static final int JoinClassErrorView_stu_error_text_uncontent_top1 = 16636;
        public static final int JoinClassErrorView_stu_error_text_uncontent_top2 = 16637;
        public static final int JoinClassErrorView_stu_icon_net = 16638;
        public static final int JoinClassErrorView_stu_icon_uncontent = 16639;
        public static final int JoinClassErrorView_stu_view_net = 16640;
        public static final int JoinClassErrorView_stu_view_nocontent = 16641;
        /**
         * The android_ fields in this group start at 16642 and run to 16653, but declaration order
         * does not follow them. The unprefixed fields resume at 16654 and are in order. KeyCycle_
         * and KeyTimeCycle_ below repeat the same pattern, each with its own range.
         */
        public static final int KeyAttribute_android_alpha = 16642;
        public static final int KeyAttribute_android_elevation = 16653;
        public static final int KeyAttribute_android_rotation = 16649;
        public static final int KeyAttribute_android_rotationX = 16650;
        public static final int KeyAttribute_android_rotationY = 16651;
        public static final int KeyAttribute_android_scaleX = 16647;
        public static final int KeyAttribute_android_scaleY = 16648;
        public static final int KeyAttribute_android_transformPivotX = 16643;
        public static final int KeyAttribute_android_transformPivotY = 16644;
        public static final int KeyAttribute_android_translationX = 16645;
        public static final int KeyAttribute_android_translationY = 16646;
        public static final int KeyAttribute_android_translationZ = 16652;
        public static final int KeyAttribute_curveFit = 16654;
        public static final int KeyAttribute_framePosition = 16655;
        public static final int KeyAttribute_motionProgress = 16656;
        public static final int KeyAttribute_motionTarget = 16657;
        public static final int KeyAttribute_transitionEasing = 16658;
        public static final int KeyAttribute_transitionPathRotate = 16659;
        /**
         * Shares attribute names with KeyAttribute_ above but uses its own numbers, 16660 to
         * 16679. A value from one group must not be used where the other is expected.
         */
        public static final int KeyCycle_android_alpha = 16660;
        public static final int KeyCycle_android_elevation = 16669;
        public static final int KeyCycle_android_rotation = 16665;
        public static final int KeyCycle_android_rotationX = 16666;
        public static final int KeyCycle_android_rotationY = 16667;
        public static final int KeyCycle_android_scaleX = 16663;
        public static final int KeyCycle_android_scaleY = 16664;
        public static final int KeyCycle_android_translationX = 16661;
        public static final int KeyCycle_android_translationY = 16662;
        public static final int KeyCycle_android_translationZ = 16668;
        public static final int KeyCycle_curveFit = 16670;
        public static final int KeyCycle_framePosition = 16671;
        public static final int KeyCycle_motionProgress = 16672;
        public static final int KeyCycle_motionTarget = 16673;
        public static final int KeyCycle_transitionEasing = 16674;
        public static final int KeyCycle_transitionPathRotate = 16675;
        public static final int KeyCycle_waveOffset = 16676;
        public static final int KeyCycle_wavePeriod = 16677;
        public static final int KeyCycle_waveShape = 16678;
        public static final int KeyCycle_waveVariesBy = 16679;
        public static final int KeyPosition_curveFit = 16680;
        public static final int KeyPosition_drawPath = 16681;
        public static final int KeyPosition_framePosition = 16682;
        public static final int KeyPosition_keyPositionType = 16683;
        public static final int KeyPosition_motionTarget = 16684;
        public static final int KeyPosition_pathMotionArc = 16685;
        public static final int KeyPosition_percentHeight = 16686;
        public static final int KeyPosition_percentWidth = 16687;
        public static final int KeyPosition_percentX = 16688;
        public static final int KeyPosition_percentY = 16689;
        public static final int KeyPosition_sizePercent = 16690;
        public static final int KeyPosition_transitionEasing = 16691;
        public static final int KeyTimeCycle_android_alpha = 16692;
        public static final int KeyTimeCycle_android_elevation = 16701;
        public static final int KeyTimeCycle_android_rotation = 16697;
        public static final int KeyTimeCycle_android_rotationX = 16698;
        public static final int KeyTimeCycle_android_rotationY = 16699;
        public static final int KeyTimeCycle_android_scaleX = 16695;
        public static final int KeyTimeCycle_android_scaleY = 16696;
        public static final int KeyTimeCycle_android_translationX = 16693;
        public static final int KeyTimeCycle_android_translationY = 16694;
        public static final int KeyTimeCycle_android_translationZ = 16700;
        public static final int KeyTimeCycle_curveFit = 16702;
        public static final int KeyTimeCycle_framePosition = 16703;
        public static final int KeyTimeCycle_motionProgress = 16704;
        public static final int KeyTimeCycle_motionTarget = 16705;
        public static final int KeyTimeCycle_transitionEasing = 16706;
        public static final int KeyTimeCycle_transitionPathRotate = 16707;
        public static final int KeyTimeCycle_waveDecay = 16708;
        public static final int KeyTimeCycle_waveOffset = 16709;
        public static final int KeyTimeCycle_wavePeriod = 16710;
        public static final int KeyTimeCycle_waveShape = 16711;
        public static final int KeyTrigger_framePosition = 16712;
        public static final int KeyTrigger_motionTarget = 16713;
        public static final int KeyTrigger_motion_postLayoutCollision = 16714;
        public static final int KeyTrigger_motion_triggerOnCollision = 16715;
        public static final int KeyTrigger_onCross = 16716;
        public static final int KeyTrigger_onNegativeCross = 16717;
        public static final int KeyTrigger_onPositiveCross = 16718;
        public static final int KeyTrigger_triggerId = 16719;
        public static final int KeyTrigger_triggerReceiver = 16720;
        public static final int KeyTrigger_triggerSlack = 16721;
        /**
         * This group is declared before Layout_ yet its values, 16790 to 16802, come after
         * Layout_'s 16722 to 16789. Its _Layout_ sub-block takes the top of that range, 16799 to
         * 16802, out of declaration order.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 16799;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 16801;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 16802;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 16800;
        public static final int LinearLayoutCompat_android_baselineAligned = 16792;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 16793;
        public static final int LinearLayoutCompat_android_gravity = 16790;
        public static final int LinearLayoutCompat_android_orientation = 16791;
        public static final int LinearLayoutCompat_android_weightSum = 16794;
        public static final int LinearLayoutCompat_divider = 16795;
        public static final int LinearLayoutCompat_dividerPadding = 16796;
        public static final int LinearLayoutCompat_measureWithLargestChild = 16797;
        public static final int LinearLayoutCompat_showDividers = 16798;
        /**
         * The Layout_ block starts at 16722 with android_orientation, which is declared last among
         * the android_ lines. Its highest value, 16789, goes to Layout_minWidth.
         */
        public static final int Layout_android_layout_height = 16724;
        public static final int Layout_android_layout_marginBottom = 16728;
        public static final int Layout_android_layout_marginEnd = 16730;
        public static final int Layout_android_layout_marginLeft = 16725;
        public static final int Layout_android_layout_marginRight = 16727;
        public static final int Layout_android_layout_marginStart = 16729;
        public static final int Layout_android_layout_marginTop = 16726;
        public static final int Layout_android_layout_width = 16723;
        public static final int Layout_android_orientation = 16722;
        public static final int Layout_barrierAllowsGoneWidgets = 16731;
        public static final int Layout_barrierDirection = 16732;
        public static final int Layout_barrierMargin = 16733;
        public static final int Layout_chainUseRtl = 16734;
        public static final int Layout_constraint_referenced_ids = 16735;
        public static final int Layout_constraint_referenced_tags = 16736;
        /**
         * From here to the end of the Layout_ block the values rise one by one in declaration
         * order, 16737 to 16789.
         */
        public static final int Layout_layout_constrainedHeight = 16737;
        public static final int Layout_layout_constrainedWidth = 16738;
        public static final int Layout_layout_constraintBaseline_creator = 16739;
        public static final int Layout_layout_constraintBaseline_toBaselineOf = 16740;
        public static final int Layout_layout_constraintBottom_creator = 16741;
        public static final int Layout_layout_constraintBottom_toBottomOf = 16742;
        public static final int Layout_layout_constraintBottom_toTopOf = 16743;
        public static final int Layout_layout_constraintCircle = 16744;
        public static final int Layout_layout_constraintCircleAngle = 16745;
        public static final int Layout_layout_constraintCircleRadius = 16746;
        public static final int Layout_layout_constraintDimensionRatio = 16747;
        public static final int Layout_layout_constraintEnd_toEndOf = 16748;
        public static final int Layout_layout_constraintEnd_toStartOf = 16749;
        public static final int Layout_layout_constraintGuide_begin = 16750;
        public static final int Layout_layout_constraintGuide_end = 16751;
        public static final int Layout_layout_constraintGuide_percent = 16752;
        public static final int Layout_layout_constraintHeight_default = 16753;
        public static final int Layout_layout_constraintHeight_max = 16754;
        public static final int Layout_layout_constraintHeight_min = 16755;
        public static final int Layout_layout_constraintHeight_percent = 16756;
        public static final int Layout_layout_constraintHorizontal_bias = 16757;
        public static final int Layout_layout_constraintHorizontal_chainStyle = 16758;
        public static final int Layout_layout_constraintHorizontal_weight = 16759;
        public static final int Layout_layout_constraintLeft_creator = 16760;
        public static final int Layout_layout_constraintLeft_toLeftOf = 16761;
        public static final int Layout_layout_constraintLeft_toRightOf = 16762;
        public static final int Layout_layout_constraintRight_creator = 16763;
        public static final int Layout_layout_constraintRight_toLeftOf = 16764;
        public static final int Layout_layout_constraintRight_toRightOf = 16765;
        public static final int Layout_layout_constraintStart_toEndOf = 16766;
        public static final int Layout_layout_constraintStart_toStartOf = 16767;
        public static final int Layout_layout_constraintTop_creator = 16768;
        public static final int Layout_layout_constraintTop_toBottomOf = 16769;
        public static final int Layout_layout_constraintTop_toTopOf = 16770;
        public static final int Layout_layout_constraintVertical_bias = 16771;
        public static final int Layout_layout_constraintVertical_chainStyle = 16772;
        public static final int Layout_layout_constraintVertical_weight = 16773;
        public static final int Layout_layout_constraintWidth_default = 16774;
        public static final int Layout_layout_constraintWidth_max = 16775;
        public static final int Layout_layout_constraintWidth_min = 16776;
        public static final int Layout_layout_constraintWidth_percent = 16777;
        public static final int Layout_layout_editor_absoluteX = 16778;
        public static final int Layout_layout_editor_absoluteY = 16779;
        public static final int Layout_layout_goneMarginBottom = 16780;
        public static final int Layout_layout_goneMarginEnd = 16781;
        public static final int Layout_layout_goneMarginLeft = 16782;
        public static final int Layout_layout_goneMarginRight = 16783;
        public static final int Layout_layout_goneMarginStart = 16784;
        public static final int Layout_layout_goneMarginTop = 16785;
        public static final int Layout_maxHeight = 16786;
        public static final int Layout_maxWidth = 16787;
        public static final int Layout_minHeight = 16788;
        public static final int Layout_minWidth = 16789;
        /**
         * Numbering picks up at 16803, directly after the highest LinearLayoutCompat_ value, not
         * after the last Layout_ line above.
         */
        public static final int LinearListView_android_entries = 16803;
        public static final int LinearListView_dividerThickness = 16804;
        public static final int LinearProgressIndicator_indeterminateAnimationType = 16805;
        public static final int LinearProgressIndicator_indicatorDirectionLinear = 16806;
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 16807;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 16808;
        public static final int ListPreference_android_entries = 16809;
        public static final int ListPreference_android_entryValues = 16810;
        public static final int ListPreference_entries = 16811;
        public static final int ListPreference_entryValues = 16812;
        public static final int ListViewForDialog_maxHeight = 16813;
        /**
         * The name git_num stands as declared. Renaming the field breaks every reference to it,
         * while callers compiled earlier keep the inlined 16814.
         */
        public static final int LiveGiftLayout_git_num = 16814;
        public static final int LottieAnimationView_lottie_autoPlay = 16815;
        public static final int LottieAnimationView_lottie_cacheComposition = 16816;
        public static final int LottieAnimationView_lottie_colorFilter = 16817;
        public static final int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 16818;
        public static final int LottieAnimationView_lottie_fallbackRes = 16819;
        public static final int LottieAnimationView_lottie_fileName = 16820;
        public static final int LottieAnimationView_lottie_imageAssetsFolder = 16821;
        public static final int LottieAnimationView_lottie_loop = 16822;
        public static final int LottieAnimationView_lottie_progress = 16823;
        public static final int LottieAnimationView_lottie_rawRes = 16824;
        public static final int LottieAnimationView_lottie_renderMode = 16825;
        public static final int LottieAnimationView_lottie_repeatCount = 16826;
        public static final int LottieAnimationView_lottie_repeatMode = 16827;
        public static final int LottieAnimationView_lottie_scale = 16828;
        public static final int LottieAnimationView_lottie_speed = 16829;
        public static final int LottieAnimationView_lottie_url = 16830;
        /**
         * The last four fields run 16831 to 16834. The next new value must be above 16834, or it
         * will collide with an existing one.
         */
        public static final int MZBannerView_canLoop = 16831;
        public static final int MZBannerView_indicatorAlign = 16832;
        public static final int MZBannerView_indicatorPaddingBottom = 16833;
        public static final int MZBannerView_indicatorPaddingLeft = 16834;

        /*
         * Constants are named Group_attribute, and the shown values run from 17194 to 17533. Each group
         * fills a consecutive run, and the next group starts right after it: PullToRefresh ends at 17210
         * and QuoteView_buttonId is 17211. No two constants here share a value. Any added or renumbered
         * entry has to keep that, or two attributes would read as the same one.
         */
        // (from R2.4.java)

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

        /*
         * Styleable entries, named Group_attribute. Each is a static final int set from a literal, so
         * it is a compile-time constant. javac copies the value into every class that reads it, and a
         * changed value reaches those callers only after they are recompiled. Because these are
         * constant expressions, they can also serve as annotation arguments and switch case labels.
         */
        // (from R2.5.java)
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

        /*
         * Fields are declared in name order, but their values follow a different order. The values run
         * from 0x38a2 up to 0x39e3, and no two fields share one. Look up each id by its field name.
         * Never work out an id from its position or from a neighbouring field's value.
         */
        // (from R2.6.java)

    /**
     * This is declared first, yet its value 0x38a8 comes after the six Animation_ fields (0x38a2
     * to 0x38a7) declared just below it. Any check by value range must not assume declaration
     * order.
     */
    public static final int AnimationPicker=0x000038a8;

    public static final int Animation_AppCompat_Dialog=0x000038a2;

    public static final int Animation_AppCompat_DropDownUp=0x000038a3;

    public static final int Animation_AppCompat_Tooltip=0x000038a4;

    public static final int Animation_Catalyst_RedBox=0x000038a5;

    public static final int Animation_Design_BottomSheetDialog=0x000038a6;

    public static final int Animation_MaterialComponents_BottomSheetDialog=0x000038a7;

    public static final int AppBaseTheme=0x000038a9;

    /**
     * AppThem (0x38aa) and AppTheme (0x38ab) are separate fields with different values. Using one
     * in place of the other selects a different style.
     */
    public static final int AppThem=0x000038aa;

    public static final int AppTheme=0x000038ab;

    public static final int Assistant_BottomDialogStyle=0x000038ac;

    public static final int Base_AlertDialog_AppCompat=0x000038ad;

    public static final int Base_AlertDialog_AppCompat_Light=0x000038ae;

    public static final int Base_Animation_AppCompat_Dialog=0x000038af;

    public static final int Base_Animation_AppCompat_DropDownUp=0x000038b0;

    public static final int Base_Animation_AppCompat_Tooltip=0x000038b1;

    public static final int Base_CardView=0x000038b2;

    /**
     * This field holds 0x38b4 but is declared before Base_DialogWindowTitle_AppCompat, which holds
     * 0x38b3. In the declaration order, "Background" sorts ahead of "_", so the two values appear
     * swapped.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat=0x000038b4;

    public static final int Base_DialogWindowTitle_AppCompat=0x000038b3;

    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon=0x000038b5;

    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel=0x000038b6;

    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text=0x000038b7;

    public static final int Base_TextAppearance_AppCompat=0x000038b8;

    public static final int Base_TextAppearance_AppCompat_Body1=0x000038b9;

    public static final int Base_TextAppearance_AppCompat_Body2=0x000038ba;

    public static final int Base_TextAppearance_AppCompat_Button=0x000038bb;

    public static final int Base_TextAppearance_AppCompat_Caption=0x000038bc;

    public static final int Base_TextAppearance_AppCompat_Display1=0x000038bd;

    public static final int Base_TextAppearance_AppCompat_Display2=0x000038be;

    public static final int Base_TextAppearance_AppCompat_Display3=0x000038bf;

    public static final int Base_TextAppearance_AppCompat_Display4=0x000038c0;

    public static final int Base_TextAppearance_AppCompat_Headline=0x000038c1;

    public static final int Base_TextAppearance_AppCompat_Inverse=0x000038c2;

    public static final int Base_TextAppearance_AppCompat_Large=0x000038c3;

    public static final int Base_TextAppearance_AppCompat_Large_Inverse=0x000038c4;

    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=0x000038c5;

    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=0x000038c6;

    public static final int Base_TextAppearance_AppCompat_Medium=0x000038c7;

    public static final int Base_TextAppearance_AppCompat_Medium_Inverse=0x000038c8;

    public static final int Base_TextAppearance_AppCompat_Menu=0x000038c9;

    public static final int Base_TextAppearance_AppCompat_SearchResult=0x000038ca;

    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle=0x000038cb;

    public static final int Base_TextAppearance_AppCompat_SearchResult_Title=0x000038cc;

    public static final int Base_TextAppearance_AppCompat_Small=0x000038cd;

    public static final int Base_TextAppearance_AppCompat_Small_Inverse=0x000038ce;

    public static final int Base_TextAppearance_AppCompat_Subhead=0x000038cf;

    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse=0x000038d0;

    public static final int Base_TextAppearance_AppCompat_Title=0x000038d1;

    public static final int Base_TextAppearance_AppCompat_Title_Inverse=0x000038d2;

    public static final int Base_TextAppearance_AppCompat_Tooltip=0x000038d3;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu=0x000038d4;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle=0x000038d5;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=0x000038d6;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title=0x000038d7;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=0x000038d8;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle=0x000038d9;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title=0x000038da;

    public static final int Base_TextAppearance_AppCompat_Widget_Button=0x000038db;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored=0x000038dc;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored=0x000038dd;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse=0x000038de;

    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem=0x000038df;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header=0x000038e0;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large=0x000038e1;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small=0x000038e2;

    public static final int Base_TextAppearance_AppCompat_Widget_Switch=0x000038e3;

    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem=0x000038e4;

    public static final int Base_TextAppearance_MaterialComponents_Badge=0x000038e5;

    public static final int Base_TextAppearance_MaterialComponents_Button=0x000038e6;

    public static final int Base_TextAppearance_MaterialComponents_Headline6=0x000038e7;

    public static final int Base_TextAppearance_MaterialComponents_Subtitle2=0x000038e8;

    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item=0x000038e9;

    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle=0x000038ea;

    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title=0x000038eb;

    /**
     * The Base_ThemeOverlay_ fields (0x390d to 0x3918) are declared ahead of the Base_Theme_
     * fields (0x38ec to 0x390c). Values therefore drop by 0x2c, from 0x3918 to 0x38ec, where
     * Base_Theme_AppCompat begins.
     */
    public static final int Base_ThemeOverlay_AppCompat=0x0000390d;

    public static final int Base_ThemeOverlay_AppCompat_ActionBar=0x0000390e;

    public static final int Base_ThemeOverlay_AppCompat_Dark=0x0000390f;

    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar=0x00003910;

    public static final int Base_ThemeOverlay_AppCompat_Dialog=0x00003911;

    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert=0x00003912;

    public static final int Base_ThemeOverlay_AppCompat_Light=0x00003913;

    public static final int Base_ThemeOverlay_MaterialComponents_Dialog=0x00003914;

    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert=0x00003915;

    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework=0x00003916;

    public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework=0x00003917;

    public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog=0x00003918;

    public static final int Base_Theme_AppCompat=0x000038ec;

    public static final int Base_Theme_AppCompat_CompactMenu=0x000038ed;

    public static final int Base_Theme_AppCompat_Dialog=0x000038ee;

    /**
     * Its value 0x38f2 is higher than the three Dialog_ variants declared after it (0x38ef to
     * 0x38f1). The same pattern repeats for the Light and MaterialComponents DialogWhenLarge
     * fields, which hold 0x38f9, 0x3902 and 0x390c.
     */
    public static final int Base_Theme_AppCompat_DialogWhenLarge=0x000038f2;

    public static final int Base_Theme_AppCompat_Dialog_Alert=0x000038ef;

    public static final int Base_Theme_AppCompat_Dialog_FixedSize=0x000038f0;

    public static final int Base_Theme_AppCompat_Dialog_MinWidth=0x000038f1;

    public static final int Base_Theme_AppCompat_Light=0x000038f3;

    public static final int Base_Theme_AppCompat_Light_DarkActionBar=0x000038f4;

    public static final int Base_Theme_AppCompat_Light_Dialog=0x000038f5;

    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge=0x000038f9;

    public static final int Base_Theme_AppCompat_Light_Dialog_Alert=0x000038f6;

    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize=0x000038f7;

    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth=0x000038f8;

    public static final int Base_Theme_MaterialComponents=0x000038fa;

    public static final int Base_Theme_MaterialComponents_Bridge=0x000038fb;

    public static final int Base_Theme_MaterialComponents_CompactMenu=0x000038fc;

    public static final int Base_Theme_MaterialComponents_Dialog=0x000038fd;

    public static final int Base_Theme_MaterialComponents_DialogWhenLarge=0x00003902;

    public static final int Base_Theme_MaterialComponents_Dialog_Alert=0x000038fe;

    public static final int Base_Theme_MaterialComponents_Dialog_Bridge=0x000038ff;

    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize=0x00003900;

    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth=0x00003901;

    public static final int Base_Theme_MaterialComponents_Light=0x00003903;

    public static final int Base_Theme_MaterialComponents_Light_Bridge=0x00003904;

    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar=0x00003905;

    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge=0x00003906;

    public static final int Base_Theme_MaterialComponents_Light_Dialog=0x00003907;

    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge=0x0000390c;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert=0x00003908;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge=0x00003909;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize=0x0000390a;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth=0x0000390b;

    /**
     * The V14 ThemeOverlay fields (0x3922 to 0x3925) are declared before the V14 Theme fields
     * (0x3919 to 0x3921), so values restart lower at Base_V14_Theme_MaterialComponents.
     */
    public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog=0x00003922;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog=0x00003923;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert=0x00003924;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog=0x00003925;

    public static final int Base_V14_Theme_MaterialComponents=0x00003919;

    public static final int Base_V14_Theme_MaterialComponents_Bridge=0x0000391a;

    public static final int Base_V14_Theme_MaterialComponents_Dialog=0x0000391b;

    public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge=0x0000391c;

    public static final int Base_V14_Theme_MaterialComponents_Light=0x0000391d;

    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge=0x0000391e;

    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge=0x0000391f;

    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog=0x00003920;

    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge=0x00003921;

    /**
     * The same inversion holds here: the V21 ThemeOverlay values 0x392e and 0x392f sit above the
     * V21 Theme values 0x3926 to 0x392d that follow.
     */
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog=0x0000392e;

    public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog=0x0000392f;

    public static final int Base_V21_Theme_AppCompat=0x00003926;

    public static final int Base_V21_Theme_AppCompat_Dialog=0x00003927;

    public static final int Base_V21_Theme_AppCompat_Light=0x00003928;

    public static final int Base_V21_Theme_AppCompat_Light_Dialog=0x00003929;

    public static final int Base_V21_Theme_MaterialComponents=0x0000392a;

    public static final int Base_V21_Theme_MaterialComponents_Dialog=0x0000392b;

    public static final int Base_V21_Theme_MaterialComponents_Light=0x0000392c;

    public static final int Base_V21_Theme_MaterialComponents_Light_Dialog=0x0000392d;

    public static final int Base_V22_Theme_AppCompat=0x00003930;

    public static final int Base_V22_Theme_AppCompat_Light=0x00003931;

    public static final int Base_V23_Theme_AppCompat=0x00003932;

    public static final int Base_V23_Theme_AppCompat_Light=0x00003933;

    public static final int Base_V26_Theme_AppCompat=0x00003934;

    public static final int Base_V26_Theme_AppCompat_Light=0x00003935;

    public static final int Base_V26_Widget_AppCompat_Toolbar=0x00003936;

    public static final int Base_V28_Theme_AppCompat=0x00003937;

    public static final int Base_V28_Theme_AppCompat_Light=0x00003938;

    /**
     * Base_V7_ThemeOverlay_AppCompat_Dialog holds 0x393d, one above the last V7 Theme field
     * (0x393c). It is still declared before all four V7 Theme fields.
     */
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog=0x0000393d;

    public static final int Base_V7_Theme_AppCompat=0x00003939;

    public static final int Base_V7_Theme_AppCompat_Dialog=0x0000393a;

    public static final int Base_V7_Theme_AppCompat_Light=0x0000393b;

    public static final int Base_V7_Theme_AppCompat_Light_Dialog=0x0000393c;

    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView=0x0000393e;

    public static final int Base_V7_Widget_AppCompat_EditText=0x0000393f;

    public static final int Base_V7_Widget_AppCompat_Toolbar=0x00003940;

    public static final int Base_Widget_AppCompat_ActionBar=0x00003941;

    public static final int Base_Widget_AppCompat_ActionBar_Solid=0x00003942;

    public static final int Base_Widget_AppCompat_ActionBar_TabBar=0x00003943;

    public static final int Base_Widget_AppCompat_ActionBar_TabText=0x00003944;

    public static final int Base_Widget_AppCompat_ActionBar_TabView=0x00003945;

    public static final int Base_Widget_AppCompat_ActionButton=0x00003946;

    public static final int Base_Widget_AppCompat_ActionButton_CloseMode=0x00003947;

    public static final int Base_Widget_AppCompat_ActionButton_Overflow=0x00003948;

    public static final int Base_Widget_AppCompat_ActionMode=0x00003949;

    public static final int Base_Widget_AppCompat_ActivityChooserView=0x0000394a;

    public static final int Base_Widget_AppCompat_AutoCompleteTextView=0x0000394b;

    public static final int Base_Widget_AppCompat_Button=0x0000394c;

    /**
     * ButtonBar (0x3952) and ButtonBar_AlertDialog (0x3953) are declared before the Button_
     * variants (0x394d to 0x3951). Values rise again only at CompoundButton_CheckBox (0x3954).
     */
    public static final int Base_Widget_AppCompat_ButtonBar=0x00003952;

    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog=0x00003953;

    public static final int Base_Widget_AppCompat_Button_Borderless=0x0000394d;

    public static final int Base_Widget_AppCompat_Button_Borderless_Colored=0x0000394e;

    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog=0x0000394f;

    public static final int Base_Widget_AppCompat_Button_Colored=0x00003950;

    public static final int Base_Widget_AppCompat_Button_Small=0x00003951;

    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox=0x00003954;

    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton=0x00003955;

    public static final int Base_Widget_AppCompat_CompoundButton_Switch=0x00003956;

    public static final int Base_Widget_AppCompat_DrawerArrowToggle=0x00003957;

    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common=0x00003958;

    public static final int Base_Widget_AppCompat_DropDownItem_Spinner=0x00003959;

    public static final int Base_Widget_AppCompat_EditText=0x0000395a;

    public static final int Base_Widget_AppCompat_ImageButton=0x0000395b;

    public static final int Base_Widget_AppCompat_Light_ActionBar=0x0000395c;

    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid=0x0000395d;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar=0x0000395e;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText=0x0000395f;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse=0x00003960;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView=0x00003961;

    public static final int Base_Widget_AppCompat_Light_PopupMenu=0x00003962;

    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow=0x00003963;

    public static final int Base_Widget_AppCompat_ListMenuView=0x00003964;

    public static final int Base_Widget_AppCompat_ListPopupWindow=0x00003965;

    public static final int Base_Widget_AppCompat_ListView=0x00003966;

    public static final int Base_Widget_AppCompat_ListView_DropDown=0x00003967;

    public static final int Base_Widget_AppCompat_ListView_Menu=0x00003968;

    public static final int Base_Widget_AppCompat_PopupMenu=0x00003969;

    public static final int Base_Widget_AppCompat_PopupMenu_Overflow=0x0000396a;

    public static final int Base_Widget_AppCompat_PopupWindow=0x0000396b;

    public static final int Base_Widget_AppCompat_ProgressBar=0x0000396c;

    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal=0x0000396d;

    public static final int Base_Widget_AppCompat_RatingBar=0x0000396e;

    public static final int Base_Widget_AppCompat_RatingBar_Indicator=0x0000396f;

    public static final int Base_Widget_AppCompat_RatingBar_Small=0x00003970;

    public static final int Base_Widget_AppCompat_SearchView=0x00003971;

    public static final int Base_Widget_AppCompat_SearchView_ActionBar=0x00003972;

    public static final int Base_Widget_AppCompat_SeekBar=0x00003973;

    public static final int Base_Widget_AppCompat_SeekBar_Discrete=0x00003974;

    public static final int Base_Widget_AppCompat_Spinner=0x00003975;

    public static final int Base_Widget_AppCompat_Spinner_Underlined=0x00003976;

    public static final int Base_Widget_AppCompat_TextView=0x00003977;

    public static final int Base_Widget_AppCompat_TextView_SpinnerItem=0x00003978;

    public static final int Base_Widget_AppCompat_Toolbar=0x00003979;

    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation=0x0000397a;

    public static final int Base_Widget_Design_TabLayout=0x0000397b;

    public static final int Base_Widget_MaterialComponents_AutoCompleteTextView=0x0000397c;

    public static final int Base_Widget_MaterialComponents_CheckedTextView=0x0000397d;

    public static final int Base_Widget_MaterialComponents_Chip=0x0000397e;

    public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton=0x0000397f;

    public static final int Base_Widget_MaterialComponents_PopupMenu=0x00003980;

    public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu=0x00003981;

    public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow=0x00003982;

    public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow=0x00003983;

    public static final int Base_Widget_MaterialComponents_Slider=0x00003984;

    public static final int Base_Widget_MaterialComponents_Snackbar=0x00003985;

    public static final int Base_Widget_MaterialComponents_TextInputEditText=0x00003986;

    public static final int Base_Widget_MaterialComponents_TextInputLayout=0x00003987;

    public static final int Base_Widget_MaterialComponents_TextView=0x00003988;

    /**
     * From here to Preference, the values rise one by one in declaration order, from 0x3989 to
     * 0x39cd. This run is the only long stretch where name order and value order match.
     */
    public static final int BottomAnim=0x00003989;

    public static final int BottomAnimationPicker=0x0000398a;

    public static final int BottomDialogStyle=0x0000398b;

    public static final int CalendarDatePickerDialog=0x0000398c;

    public static final int CalendarDatePickerStyle=0x0000398d;

    public static final int CardView=0x0000398e;

    public static final int CardView_Dark=0x0000398f;

    public static final int CardView_Light=0x00003990;

    public static final int ClockTimePickerDialog=0x00003991;

    public static final int ClockTimePickerStyle=0x00003992;

    public static final int CommonDialog=0x00003993;

    public static final int CustomDialog=0x00003994;

    public static final int CustomProgressDialog=0x00003995;

    public static final int DatePickerStyle=0x00003996;

    public static final int Dialog=0x00003997;

    public static final int DialogAnim=0x00003998;

    public static final int DialogAnimationFade=0x00003999;

    public static final int DialogAnimationSlide=0x0000399a;

    public static final int DialogBottom=0x0000399b;

    public static final int DialogLayout=0x0000399c;

    public static final int DialogStyle=0x0000399d;

    public static final int Dialog_Full_Screen=0x0000399e;

    public static final int EasyPermissions=0x0000399f;

    public static final int EasyPermissions_Transparent=0x000039a0;

    public static final int EmptyTheme=0x000039a1;

    public static final int FullScreenTheme=0x000039a2;

    public static final int FullTheme=0x000039a3;

    public static final int GSBL_BaseDialogStyle=0x000039a4;

    public static final int GreenCheckBox=0x000039a5;

    public static final int HandoutTabLayoutTextSize=0x000039a6;

    public static final int HockeyApp_ButtonStyle=0x000039a7;

    public static final int HockeyApp_EditTextStyle=0x000039a8;

    public static final int HockeyApp_SingleLineInputStyle=0x000039a9;

    public static final int HomeTabLayoutTextSize=0x000039aa;

    public static final int LinearLayout_edit_address=0x000039ab;

    public static final int MainRadioButton=0x000039ac;

    public static final int MainTheme=0x000039ad;

    public static final int MaterialAlertDialog_MaterialComponents=0x000039ae;

    public static final int MaterialAlertDialog_MaterialComponents_Body_Text=0x000039af;

    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar=0x000039b0;

    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner=0x000039b1;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon=0x000039b2;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked=0x000039b3;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel=0x000039b4;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked=0x000039b5;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Text=0x000039b6;

    public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked=0x000039b7;

    public static final int MyToolBar=0x000039b8;

    public static final int NavPage=0x000039b9;

    public static final int NobackDialog=0x000039ba;

    public static final int NullAnimationDialog=0x000039bb;

    public static final int PageIndicatorDefaults=0x000039bc;

    public static final int PermissionXDefaultDialog=0x000039bd;

    public static final int PickerAnim=0x000039be;

    public static final int Platform_AppCompat=0x000039bf;

    public static final int Platform_AppCompat_Light=0x000039c0;

    public static final int Platform_MaterialComponents=0x000039c1;

    public static final int Platform_MaterialComponents_Dialog=0x000039c2;

    public static final int Platform_MaterialComponents_Light=0x000039c3;

    public static final int Platform_MaterialComponents_Light_Dialog=0x000039c4;

    public static final int Platform_ThemeOverlay_AppCompat=0x000039c5;

    public static final int Platform_ThemeOverlay_AppCompat_Dark=0x000039c6;

    public static final int Platform_ThemeOverlay_AppCompat_Light=0x000039c7;

    public static final int Platform_V21_AppCompat=0x000039c8;

    public static final int Platform_V21_AppCompat_Light=0x000039c9;

    public static final int Platform_V25_AppCompat=0x000039ca;

    public static final int Platform_V25_AppCompat_Light=0x000039cb;

    public static final int Platform_Widget_AppCompat_Spinner=0x000039cc;

    public static final int Preference=0x000039cd;

    /**
     * At 0x39e3, this value is 0x16 (22) above Preference at 0x39cd. So ids are not consecutive
     * across this class, and adding an offset to a known id does not give another field's value.
     */
    public static final int PreferenceFragment=0x000039e3;

        /*
         * Each field is static final with a literal value, so it is a compile-time constant. That lets
         * it be used as a switch case label or an annotation argument, which a non-final or computed
         * field could not be. It also means the value is copied into every class that reads it when that
         * class is compiled. Changing a number here has no effect on those callers until they are
         * recompiled too.
         */
        // (from R2.7.java)
    /**
     * Every value in this class is distinct, and code depends on that. Two names with the same
     * value could not both be case labels in one switch, since duplicate labels fail to compile. A
     * lookup keyed by value also could not tell them apart. Check any new or edited value against
     * the whole class, not just against its neighbours.
     */
    public static final int PreferenceFragmentList=0x000039e5;
    public static final int PreferenceFragmentList_Material=0x000039e6;
    public static final int PreferenceFragment_Material=0x000039e4;
    public static final int PreferenceThemeOverlay=0x000039e7;
    public static final int PreferenceThemeOverlay_v14=0x000039e8;
    public static final int PreferenceThemeOverlay_v14_Material=0x000039e9;
    public static final int Preference_Category=0x000039ce;
    public static final int Preference_Category_Material=0x000039cf;
    public static final int Preference_CheckBoxPreference=0x000039d0;
    public static final int Preference_CheckBoxPreference_Material=0x000039d1;
    public static final int Preference_DialogPreference=0x000039d2;
    public static final int Preference_DialogPreference_EditTextPreference=0x000039d3;
    public static final int Preference_DialogPreference_EditTextPreference_Material=0x000039d4;
    public static final int Preference_DialogPreference_Material=0x000039d5;
    public static final int Preference_DropDown=0x000039d6;
    public static final int Preference_DropDown_Material=0x000039d7;
    public static final int Preference_Information=0x000039d8;
    public static final int Preference_Information_Material=0x000039d9;
    public static final int Preference_Material=0x000039da;
    public static final int Preference_PreferenceScreen=0x000039db;
    public static final int Preference_PreferenceScreen_Material=0x000039dc;
    public static final int Preference_SeekBarPreference=0x000039dd;
    public static final int Preference_SeekBarPreference_Material=0x000039de;
    public static final int Preference_SwitchPreference=0x000039df;
    /**
     * The listing order and the value order are not the same. Names here are listed in plain
     * character order, where '_' comes after the capital letters. The values instead put the '_'
     * variant first. For example, Preference_SwitchPreference_Material is 0x39e0, while
     * Preference_SwitchPreferenceCompat is 0x39e1 and its _Material variant is 0x39e2, even though
     * the Compat names are listed first. Do not infer a value by adding one to the line above.
     */
    public static final int Preference_SwitchPreferenceCompat=0x000039e1;
    public static final int Preference_SwitchPreferenceCompat_Material=0x000039e2;
    public static final int Preference_SwitchPreference_Material=0x000039e0;
    public static final int Preference_TextAppearanceMaterialBody2=0x000039ea;
    public static final int Preference_TextAppearanceMaterialSubhead=0x000039eb;
    public static final int ProgressCircle=0x000039ec;
    public static final int ProgressCircleLarge=0x000039ed;
    public static final int RadingStyle=0x000039ee;
    public static final int RtlOverlay_DialogWindowTitle_AppCompat=0x000039ef;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem=0x000039f0;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon=0x000039f1;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem=0x000039f2;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup=0x000039f3;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut=0x000039f4;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow=0x000039f5;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text=0x000039f6;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title=0x000039f7;
    /**
     * This is another break in the order. SearchView_MagIcon is 0x39fd, one past
     * Search_DropDown_Text at 0x39fc, even though it is listed before the Search_DropDown group.
     */
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon=0x000039fd;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown=0x000039f8;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1=0x000039f9;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2=0x000039fa;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query=0x000039fb;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text=0x000039fc;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton=0x000039fe;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow=0x000039ff;
    /**
     * The ShapeAppearanceOverlay names are listed before the ShapeAppearance_ names but have
     * higher values. The overlays run from 0x3a06 to 0x3a14. ShapeAppearance_MaterialComponents
     * starts at 0x3a00 and its five variants run to 0x3a05.
     */
    public static final int ShapeAppearanceOverlay=0x00003a06;
    public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize=0x00003a07;
    public static final int ShapeAppearanceOverlay_BottomRightCut=0x00003a08;
    public static final int ShapeAppearanceOverlay_Cut=0x00003a09;
    public static final int ShapeAppearanceOverlay_DifferentCornerSize=0x00003a0a;
    public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet=0x00003a0b;
    public static final int ShapeAppearanceOverlay_MaterialComponents_Chip=0x00003a0c;
    public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton=0x00003a0d;
    public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton=0x00003a0e;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day=0x00003a0f;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen=0x00003a10;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year=0x00003a11;
    public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox=0x00003a12;
    public static final int ShapeAppearanceOverlay_TopLeftCut=0x00003a13;
    public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize=0x00003a14;
    public static final int ShapeAppearance_MaterialComponents=0x00003a00;
    public static final int ShapeAppearance_MaterialComponents_LargeComponent=0x00003a01;
    public static final int ShapeAppearance_MaterialComponents_MediumComponent=0x00003a02;
    public static final int ShapeAppearance_MaterialComponents_SmallComponent=0x00003a03;
    public static final int ShapeAppearance_MaterialComponents_Test=0x00003a04;
    public static final int ShapeAppearance_MaterialComponents_Tooltip=0x00003a05;
    public static final int SmartRefreshStyle=0x00003a15;
    public static final int SpinnerDatePickerDialog=0x00003a16;
    public static final int SpinnerDatePickerStyle=0x00003a17;
    public static final int SpinnerTimePickerDialog=0x00003a18;
    public static final int SpinnerTimePickerStyle=0x00003a19;
    public static final int SplashTheme=0x00003a1a;
    public static final int SwitchCompat_Control=0x00003a1b;
    public static final int SwitchCompat_Text=0x00003a1c;
    public static final int SwitchStyle=0x00003a1d;
    public static final int TabLayoutStyle=0x00003a1e;
    public static final int TabLayoutTextSize=0x00003a1f;
    /**
     * In value order the Test_ names come first, at 0x3a20 to 0x3a24. The TestStyle and TestTheme
     * names follow at 0x3a25 to 0x3a2a, even though they are listed first here.
     */
    public static final int TestStyleWithLineHeight=0x00003a25;
    public static final int TestStyleWithLineHeightAppearance=0x00003a26;
    public static final int TestStyleWithThemeLineHeightAttribute=0x00003a27;
    public static final int TestStyleWithoutLineHeight=0x00003a28;
    public static final int TestThemeWithLineHeight=0x00003a29;
    public static final int TestThemeWithLineHeightDisabled=0x00003a2a;
    public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day=0x00003a20;
    public static final int Test_Theme_MaterialComponents_MaterialCalendar=0x00003a21;
    public static final int Test_Widget_MaterialComponents_MaterialCalendar=0x00003a22;
    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day=0x00003a23;
    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected=0x00003a24;
    public static final int TextAppearance_AppCompat=0x00003a2b;
    public static final int TextAppearance_AppCompat_Body1=0x00003a2c;
    public static final int TextAppearance_AppCompat_Body2=0x00003a2d;
    public static final int TextAppearance_AppCompat_Button=0x00003a2e;
    public static final int TextAppearance_AppCompat_Caption=0x00003a2f;
    public static final int TextAppearance_AppCompat_Display1=0x00003a30;
    public static final int TextAppearance_AppCompat_Display2=0x00003a31;
    public static final int TextAppearance_AppCompat_Display3=0x00003a32;
    public static final int TextAppearance_AppCompat_Display4=0x00003a33;
    public static final int TextAppearance_AppCompat_Headline=0x00003a34;
    public static final int TextAppearance_AppCompat_Inverse=0x00003a35;
    public static final int TextAppearance_AppCompat_Large=0x00003a36;
    public static final int TextAppearance_AppCompat_Large_Inverse=0x00003a37;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle=0x00003a38;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title=0x00003a39;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=0x00003a3a;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=0x00003a3b;
    public static final int TextAppearance_AppCompat_Medium=0x00003a3c;
    public static final int TextAppearance_AppCompat_Medium_Inverse=0x00003a3d;
    public static final int TextAppearance_AppCompat_Menu=0x00003a3e;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle=0x00003a3f;
    public static final int TextAppearance_AppCompat_SearchResult_Title=0x00003a40;
    public static final int TextAppearance_AppCompat_Small=0x00003a41;
    public static final int TextAppearance_AppCompat_Small_Inverse=0x00003a42;
    public static final int TextAppearance_AppCompat_Subhead=0x00003a43;
    public static final int TextAppearance_AppCompat_Subhead_Inverse=0x00003a44;
    public static final int TextAppearance_AppCompat_Title=0x00003a45;
    public static final int TextAppearance_AppCompat_Title_Inverse=0x00003a46;
    public static final int TextAppearance_AppCompat_Tooltip=0x00003a47;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu=0x00003a48;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle=0x00003a49;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=0x00003a4a;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title=0x00003a4b;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=0x00003a4c;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle=0x00003a4d;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse=0x00003a4e;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title=0x00003a4f;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse=0x00003a50;
    public static final int TextAppearance_AppCompat_Widget_Button=0x00003a51;
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored=0x00003a52;
    public static final int TextAppearance_AppCompat_Widget_Button_Colored=0x00003a53;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse=0x00003a54;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem=0x00003a55;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header=0x00003a56;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large=0x00003a57;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small=0x00003a58;
    public static final int TextAppearance_AppCompat_Widget_Switch=0x00003a59;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem=0x00003a5a;
    public static final int TextAppearance_Compat_Notification=0x00003a5b;
    public static final int TextAppearance_Compat_Notification_Info=0x00003a5c;
    public static final int TextAppearance_Compat_Notification_Info_Media=0x00003a5d;
    public static final int TextAppearance_Compat_Notification_Line2=0x00003a5e;
    public static final int TextAppearance_Compat_Notification_Line2_Media=0x00003a5f;
    public static final int TextAppearance_Compat_Notification_Media=0x00003a60;
    public static final int TextAppearance_Compat_Notification_Time=0x00003a61;
    public static final int TextAppearance_Compat_Notification_Time_Media=0x00003a62;
    public static final int TextAppearance_Compat_Notification_Title=0x00003a63;
    public static final int TextAppearance_Compat_Notification_Title_Media=0x00003a64;
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded=0x00003a65;
    public static final int TextAppearance_Design_Counter=0x00003a66;
    public static final int TextAppearance_Design_Counter_Overflow=0x00003a67;
    public static final int TextAppearance_Design_Error=0x00003a68;
    public static final int TextAppearance_Design_HelperText=0x00003a69;
    public static final int TextAppearance_Design_Hint=0x00003a6a;
    public static final int TextAppearance_Design_Placeholder=0x00003a6b;
    public static final int TextAppearance_Design_Prefix=0x00003a6c;
    public static final int TextAppearance_Design_Snackbar_Message=0x00003a6d;
    public static final int TextAppearance_Design_Suffix=0x00003a6e;
    public static final int TextAppearance_Design_Tab=0x00003a6f;
    public static final int TextAppearance_MaterialComponents_Badge=0x00003a70;
    public static final int TextAppearance_MaterialComponents_Body1=0x00003a71;
    public static final int TextAppearance_MaterialComponents_Body2=0x00003a72;
    public static final int TextAppearance_MaterialComponents_Button=0x00003a73;
    public static final int TextAppearance_MaterialComponents_Caption=0x00003a74;
    public static final int TextAppearance_MaterialComponents_Chip=0x00003a75;
    public static final int TextAppearance_MaterialComponents_Headline1=0x00003a76;
    public static final int TextAppearance_MaterialComponents_Headline2=0x00003a77;
    public static final int TextAppearance_MaterialComponents_Headline3=0x00003a78;
    public static final int TextAppearance_MaterialComponents_Headline4=0x00003a79;
    public static final int TextAppearance_MaterialComponents_Headline5=0x00003a7a;
    public static final int TextAppearance_MaterialComponents_Headline6=0x00003a7b;
    public static final int TextAppearance_MaterialComponents_Overline=0x00003a7c;
    public static final int TextAppearance_MaterialComponents_Subtitle1=0x00003a7d;
    public static final int TextAppearance_MaterialComponents_Subtitle2=0x00003a7e;
    public static final int TextAppearance_MaterialComponents_TimePicker_Title=0x00003a7f;
    public static final int TextAppearance_MaterialComponents_Tooltip=0x00003a80;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item=0x00003a81;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle=0x00003a82;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title=0x00003a83;
    public static final int TextNormal=0x00003a84;
    /**
     * The plain name Theme has its own value, 0x3a85. It is distinct from every Theme_ and
     * ThemeOverlay name that follows.
     */
    public static final int Theme=0x00003a85;
    /**
     * ThemeOverlayColorAccentRed is listed first among the ThemeOverlay names but has the highest
     * value shown, 0x3b0d. That is one past ThemeOverlay_MaterialComponents_Toolbar_Surface at
     * 0x3b0c, listed further down. All the ThemeOverlay_ names, from 0x3add up, come before it in
     * value.
     */
    public static final int ThemeOverlayColorAccentRed=0x00003b0d;
    public static final int ThemeOverlay_AppCompat=0x00003add;
    public static final int ThemeOverlay_AppCompat_ActionBar=0x00003ade;
    public static final int ThemeOverlay_AppCompat_Dark=0x00003adf;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar=0x00003ae0;
    public static final int ThemeOverlay_AppCompat_DayNight=0x00003ae1;
    public static final int ThemeOverlay_AppCompat_DayNight_ActionBar=0x00003ae2;
    public static final int ThemeOverlay_AppCompat_Dialog=0x00003ae3;
    public static final int ThemeOverlay_AppCompat_Dialog_Alert=0x00003ae4;
    public static final int ThemeOverlay_AppCompat_Light=0x00003ae5;
    public static final int ThemeOverlay_Design_TextInputEditText=0x00003ae6;
    public static final int ThemeOverlay_MaterialComponents=0x00003ae7;
    public static final int ThemeOverlay_MaterialComponents_ActionBar=0x00003ae8;
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary=0x00003ae9;
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface=0x00003aea;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView=0x00003aeb;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox=0x00003aec;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense=0x00003aed;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox=0x00003aee;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense=0x00003aef;
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary=0x00003af0;
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface=0x00003af1;
    public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog=0x00003af2;
    public static final int ThemeOverlay_MaterialComponents_Dark=0x00003af3;
    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar=0x00003af4;
    public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog=0x00003af5;
    public static final int ThemeOverlay_MaterialComponents_Dialog=0x00003af6;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert=0x00003af7;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework=0x00003af8;
    public static final int ThemeOverlay_MaterialComponents_Light=0x00003af9;
    public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework=0x00003afa;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog=0x00003afb;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered=0x00003afc;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date=0x00003afd;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar=0x00003afe;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text=0x00003aff;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day=0x00003b00;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner=0x00003b01;
    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar=0x00003b02;
    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen=0x00003b03;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText=0x00003b04;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox=0x00003b05;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense=0x00003b06;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox=0x00003b07;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense=0x00003b08;
    public static final int ThemeOverlay_MaterialComponents_TimePicker=0x00003b09;
    public static final int ThemeOverlay_MaterialComponents_TimePicker_Display=0x00003b0a;
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary=0x00003b0b;
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface=0x00003b0c;
    /**
     * The Theme_ names continue from Theme at 0x3a86. They sit below every ThemeOverlay value even
     * though they are listed after them. Keep this in mind when looking for a free number.
     */
    public static final int Theme_AppCompat=0x00003a86;
    public static final int Theme_AppCompat_CompactMenu=0x00003a87;
    public static final int Theme_AppCompat_DayNight=0x00003a88;
    public static final int Theme_AppCompat_DayNight_DarkActionBar=0x00003a89;
    public static final int Theme_AppCompat_DayNight_Dialog=0x00003a8a;
    /**
     * Here too the value order differs from the listing. Theme_AppCompat_DayNight_DialogWhenLarge
     * is 0x3a8d, after Dialog_Alert at 0x3a8b and Dialog_MinWidth at 0x3a8c, although it is listed
     * before both. The same pattern holds for Theme_AppCompat_DialogWhenLarge at 0x3a92 and
     * Theme_AppCompat_Light_DialogWhenLarge at 0x3a99.
     */
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge=0x00003a8d;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert=0x00003a8b;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth=0x00003a8c;
    public static final int Theme_AppCompat_DayNight_NoActionBar=0x00003a8e;
    public static final int Theme_AppCompat_Dialog=0x00003a8f;
    public static final int Theme_AppCompat_DialogWhenLarge=0x00003a92;
    public static final int Theme_AppCompat_Dialog_Alert=0x00003a90;
    public static final int Theme_AppCompat_Dialog_MinWidth=0x00003a91;
    public static final int Theme_AppCompat_Empty=0x00003a93;
    public static final int Theme_AppCompat_Light=0x00003a94;
    public static final int Theme_AppCompat_Light_DarkActionBar=0x00003a95;
    public static final int Theme_AppCompat_Light_Dialog=0x00003a96;
    public static final int Theme_AppCompat_Light_DialogWhenLarge=0x00003a99;
    public static final int Theme_AppCompat_Light_Dialog_Alert=0x00003a97;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth=0x00003a98;
    public static final int Theme_AppCompat_Light_NoActionBar=0x00003a9a;
    public static final int Theme_AppCompat_NoActionBar=0x00003a9b;
    public static final int Theme_Catalyst=0x00003a9c;
    public static final int Theme_Catalyst_RedBox=0x00003a9d;
    public static final int Theme_Design=0x00003a9e;
    public static final int Theme_Design_BottomSheetDialog=0x00003a9f;
    public static final int Theme_Design_Light=0x00003aa0;
    public static final int Theme_Design_Light_BottomSheetDialog=0x00003aa1;
    public static final int Theme_Design_Light_NoActionBar=0x00003aa2;
    public static final int Theme_Design_NoActionBar=0x00003aa3;
    public static final int Theme_FullScreenDialog=0x00003aa4;
    public static final int Theme_FullScreenDialogAnimatedFade=0x00003aa5;
    public static final int Theme_FullScreenDialogAnimatedSlide=0x00003aa6;
    public static final int Theme_JustDoIT=0x00003aa7;
    public static final int Theme_MaterialComponents=0x00003aa8;
    public static final int Theme_MaterialComponents_BottomSheetDialog=0x00003aa9;
    public static final int Theme_MaterialComponents_Bridge=0x00003aaa;
    public static final int Theme_MaterialComponents_CompactMenu=0x00003aab;
    public static final int Theme_MaterialComponents_DayNight=0x00003aac;
    public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog=0x00003aad;
    public static final int Theme_MaterialComponents_DayNight_Bridge=0x00003aae;
    public static final int Theme_MaterialComponents_DayNight_DarkActionBar=0x00003aaf;
    public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge=0x00003ab0;
    public static final int Theme_MaterialComponents_DayNight_Dialog=0x00003ab1;
    /**
     * Theme_MaterialComponents_DayNight_DialogWhenLarge is 0x3ab9. That places it after the whole
     * Dialog_ group from 0x3ab1 to 0x3ab8, not where it is listed.
     */
    public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge=0x00003ab9;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert=0x00003ab2;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge=0x00003ab3;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge=0x00003ab4;
    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize=0x00003ab5;
    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge=0x00003ab6;
    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth=0x00003ab7;
    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge=0x00003ab8;
    public static final int Theme_MaterialComponents_DayNight_NoActionBar=0x00003aba;
    public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge=0x00003abb;
    public static final int Theme_MaterialComponents_Dialog=0x00003abc;
    /**
     * Theme_MaterialComponents_DialogWhenLarge is 0x3ac4. That is above Dialog_FixedSize at
     * 0x3ac0, which is the last entry in this listing, so the highest Theme_ value shown is not on
     * the last line.
     */
    public static final int Theme_MaterialComponents_DialogWhenLarge=0x00003ac4;
    public static final int Theme_MaterialComponents_Dialog_Alert=0x00003abd;
    public static final int Theme_MaterialComponents_Dialog_Alert_Bridge=0x00003abe;
    public static final int Theme_MaterialComponents_Dialog_Bridge=0x00003abf;
    public static final int Theme_MaterialComponents_Dialog_FixedSize=0x00003ac0;
    }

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

        /*
         * In this group each value is exactly one more than the one before it, running from 0x1929 to
         * 0x1a2c. That is 0x1a2c - 0x1929 + 1 = 260 entries, one per declared name, with no gaps and
         * no repeats. Adding a name anywhere but the end means renumbering every later entry to keep
         * the run contiguous. Otherwise, pick a number outside both ranges in this class so no two
         * names share a value.
         */
        // (from R2.11.java)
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
