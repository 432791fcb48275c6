package com.soldador.student;

/** 
 * Resource identifiers. The nested style class holds theme, dialog and widget
 * style identifiers.
 */
public final class R2 {

  /**
   * Fields are declared in name order, but their values follow a different order. The values run
   * from 0x38a2 up to 0x39e3, and no two fields share one. Look up each id by its field name.
   * Never work out an id from its position or from a neighbouring field's value.
   */
  public static final class style {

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
  }
}
