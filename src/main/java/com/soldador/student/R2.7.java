package com.soldador.student;

/**
 * Holds named int constants grouped by kind in nested classes, read as R2.style.Name. The class is
 * final and has only static members, so it is never subclassed and needs no instance.
 */
public final class R2 {

  /**
   * Each field is static final with a literal value, so it is a compile-time constant. That lets
   * it be used as a switch case label or an annotation argument, which a non-final or computed
   * field could not be. It also means the value is copied into every class that reads it when that
   * class is compiled. Changing a number here has no effect on those callers until they are
   * recompiled too.
   */
  public static final class style {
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
}
