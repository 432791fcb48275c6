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
	}
}
