package com.fondesa.recycler_view_divider;

public final class R
{
  
  public static final class styleable
  {
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130968748, 2130968756, 2130968757 };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_font = 3;
    public static final int FontFamilyFont_fontStyle = 4;
    public static final int FontFamilyFont_fontWeight = 5;
    public static final int[] RecyclerView = { 16842948, 16842993, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968785, 2130968896, 2130968915, 2130968976 };
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 2;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
    public static final int RecyclerView_layoutManager = 7;
    public static final int RecyclerView_reverseLayout = 8;
    public static final int RecyclerView_spanCount = 9;
    public static final int RecyclerView_stackFromEnd = 10;
    public static final int[] FontFamily = { 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755 };

    private styleable() {}
  }
  
  public static final class style
  {
    public static final int TextAppearance_Compat_Notification = 2131755271;
    public static final int TextAppearance_Compat_Notification_Info = 2131755272;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131755273;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131755274;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755275;
    public static final int TextAppearance_Compat_Notification_Media = 2131755276;
    public static final int TextAppearance_Compat_Notification_Time = 2131755277;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131755278;
    public static final int TextAppearance_Compat_Notification_Title = 2131755279;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131755280;
    public static final int Widget_Compat_NotificationActionContainer = 2131755397;
    public static final int Widget_Compat_NotificationActionText = 2131755398;

    private style() {}
  }
  
  public static final class string
  {
    public static final int status_bar_notification_info_overflow = 2131689593;

    private string() {}
  }
  
  public static final class layout
  {
    public static final int notification_action = 2131427406;
    public static final int notification_action_tombstone = 2131427407;
    public static final int notification_media_action = 2131427408;
    public static final int notification_media_cancel_action = 2131427409;
    public static final int notification_template_big_media = 2131427410;
    public static final int notification_template_big_media_custom = 2131427411;
    public static final int notification_template_big_media_narrow = 2131427412;
    public static final int notification_template_big_media_narrow_custom = 2131427413;
    public static final int notification_template_custom_big = 2131427414;
    public static final int notification_template_icon_group = 2131427415;
    public static final int notification_template_lines_media = 2131427416;
    public static final int notification_template_media = 2131427417;
    public static final int notification_template_media_custom = 2131427418;
    public static final int notification_template_part_chronometer = 2131427419;
    public static final int notification_template_part_time = 2131427420;

    private layout() {}
  }
  
  public static final class integer
  {
    public static final int cancel_button_image_alpha = 2131361797;
    public static final int status_bar_notification_info_maxnum = 2131361802;

    private integer() {}
  }
  
  public static final class id
  {
    public static final int action0 = 2131296273;
    public static final int action_container = 2131296281;
    public static final int action_divider = 2131296283;
    public static final int action_image = 2131296284;
    public static final int action_text = 2131296290;
    public static final int actions = 2131296291;
    public static final int async = 2131296299;
    public static final int blocking = 2131296303;
    public static final int cancel_action = 2131296309;
    public static final int chronometer = 2131296314;
    public static final int end_padder = 2131296345;
    public static final int forever = 2131296355;
    public static final int icon = 2131296365;
    public static final int icon_group = 2131296366;
    public static final int info = 2131296370;
    public static final int italic = 2131296371;
    public static final int item_touch_helper_previous_elevation = 2131296372;
    public static final int line1 = 2131296376;
    public static final int line3 = 2131296377;
    public static final int media_actions = 2131296424;
    public static final int normal = 2131296436;
    public static final int notification_background = 2131296437;
    public static final int notification_main_column = 2131296438;
    public static final int notification_main_column_container = 2131296439;
    public static final int right_icon = 2131296463;
    public static final int right_side = 2131296464;
    public static final int status_bar_latest_event_content = 2131296508;
    public static final int tag_transition_group = 2131296515;
    public static final int text = 2131296516;
    public static final int text2 = 2131296517;
    public static final int time = 2131296523;
    public static final int title = 2131296524;

    private id() {}
  }
  
  public static final class drawable
  {
    public static final int notification_action_background = 2131230848;
    public static final int notification_bg = 2131230849;
    public static final int notification_bg_low = 2131230850;
    public static final int notification_bg_low_normal = 2131230851;
    public static final int notification_bg_low_pressed = 2131230852;
    public static final int notification_bg_normal = 2131230853;
    public static final int notification_bg_normal_pressed = 2131230854;
    public static final int notification_icon_background = 2131230855;
    public static final int notification_template_icon_bg = 2131230856;
    public static final int notification_template_icon_low_bg = 2131230857;
    public static final int notification_tile_bg = 2131230858;
    public static final int notify_panel_notification_icon_bg = 2131230859;

    private drawable() {}
  }
  
  public static final class dimen
  {
    public static final int compat_button_inset_horizontal_material = 2131165260;
    public static final int compat_button_inset_vertical_material = 2131165261;
    public static final int compat_button_padding_horizontal_material = 2131165262;
    public static final int compat_button_padding_vertical_material = 2131165263;
    public static final int compat_control_corner_material = 2131165264;
    public static final int fastscroll_default_thickness = 2131165310;
    public static final int fastscroll_margin = 2131165311;
    public static final int fastscroll_minimum_range = 2131165312;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165320;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165321;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165322;
    public static final int notification_action_icon_size = 2131165365;
    public static final int notification_action_text_size = 2131165366;
    public static final int notification_big_circle_margin = 2131165367;
    public static final int notification_content_margin_start = 2131165368;
    public static final int notification_large_icon_height = 2131165369;
    public static final int notification_large_icon_width = 2131165370;
    public static final int notification_main_column_padding_top = 2131165371;
    public static final int notification_media_narrow_margin = 2131165372;
    public static final int notification_right_icon_size = 2131165373;
    public static final int notification_right_side_padding_top = 2131165374;
    public static final int notification_small_icon_background_padding = 2131165375;
    public static final int notification_small_icon_size_as_large = 2131165376;
    public static final int notification_subtext_size = 2131165377;
    public static final int notification_top_pad = 2131165378;
    public static final int notification_top_pad_large_text = 2131165379;
    public static final int recycler_view_divider_inset_after = 2131165380;
    public static final int recycler_view_divider_inset_before = 2131165381;
    public static final int recycler_view_divider_margin_size = 2131165382;
    public static final int recycler_view_divider_size = 2131165383;

    private dimen() {}
  }
  
  public static final class color
  {
    public static final int notification_action_color_filter = 2131099739;
    public static final int notification_icon_bg_color = 2131099740;
    public static final int notification_material_background_media_default_color = 2131099741;
    public static final int primary_text_default_material_dark = 2131099750;
    public static final int recycler_view_divider_color = 2131099754;
    public static final int ripple_material_light = 2131099756;
    public static final int secondary_text_default_material_dark = 2131099757;
    public static final int secondary_text_default_material_light = 2131099758;

    private color() {}
  }
  
  public static final class bool
  {
    public static final int abc_action_bar_embed_tabs = 2131034112;

    private bool() {}
  }
  
  public static final class attr
  {
    public static final int fastScrollEnabled = 2130968727;
    public static final int fastScrollHorizontalThumbDrawable = 2130968728;
    public static final int fastScrollHorizontalTrackDrawable = 2130968729;
    public static final int fastScrollVerticalThumbDrawable = 2130968730;
    public static final int fastScrollVerticalTrackDrawable = 2130968731;
    public static final int font = 2130968748;
    public static final int fontProviderAuthority = 2130968750;
    public static final int fontProviderCerts = 2130968751;
    public static final int fontProviderFetchStrategy = 2130968752;
    public static final int fontProviderFetchTimeout = 2130968753;
    public static final int fontProviderPackage = 2130968754;
    public static final int fontProviderQuery = 2130968755;
    public static final int fontStyle = 2130968756;
    public static final int fontWeight = 2130968757;
    public static final int layoutManager = 2130968785;
    public static final int reverseLayout = 2130968896;
    public static final int spanCount = 2130968915;
    public static final int stackFromEnd = 2130968976;

    private attr() {}
  }
}
