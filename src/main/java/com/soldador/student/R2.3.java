package com.soldador.student;

/**
 * Holds only int constants in nested classes, so callers read values as R2.styleable.Name. Each
 * field is public static final with a literal initializer, which makes it a compile-time constant.
 * Referencing classes copy the number into their own class files, so changing a value here has no
 * effect on them until they are recompiled too.
 */
public final class R2 {
    /**
     * No two fields in this class share a value, so any set of them can appear together as case
     * labels in one switch without a duplicate-label error. Keep every new or edited value
     * distinct to preserve that. Because they are constant expressions, they can also serve as
     * annotation element values.
     */
    public static final class styleable {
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
    }
}
