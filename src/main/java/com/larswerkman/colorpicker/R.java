package com.larswerkman.colorpicker;

public final class R {
    public static final class anim {
        public static int slide_in_from_bottom = 2130968576;
        public static int slide_in_from_top = 2130968577;
        public static int slide_in_left = 2130968578;
        public static int slide_in_right = 2130968579;
        public static int slide_out_left = 2130968580;
        public static int slide_out_right = 2130968581;
        public static int slide_out_to_bottom = 2130968582;
        public static int slide_out_to_top = 2130968583;
    }

    public static final class array {
        public static int account_settings_autodownload_message_size_entries = 2131558406;
        public static int account_settings_autodownload_message_size_values = 2131558407;
        public static int account_settings_check_frequency_entries = 2131558400;
        public static int account_settings_check_frequency_values = 2131558401;
        public static int account_settings_crypto_app_entries = 2131558450;
        public static int account_settings_crypto_app_values = 2131558451;
        public static int account_settings_display_count_entries = 2131558402;
        public static int account_settings_display_count_values = 2131558403;
        public static int account_settings_folder_display_mode_entries = 2131558408;
        public static int account_settings_folder_display_mode_values = 2131558409;
        public static int account_settings_folder_push_mode_entries = 2131558416;
        public static int account_settings_folder_push_mode_values = 2131558417;
        public static int account_settings_folder_sync_mode_entries = 2131558414;
        public static int account_settings_folder_sync_mode_values = 2131558415;
        public static int account_settings_folder_target_mode_entries = 2131558420;
        public static int account_settings_folder_target_mode_values = 2131558421;
        public static int account_settings_message_age_entries = 2131558404;
        public static int account_settings_message_age_values = 2131558405;
        public static int account_settings_message_format_entries = 2131558456;
        public static int account_settings_message_format_values = 2131558457;
        public static int account_settings_push_limit_entries = 2131558418;
        public static int account_settings_push_limit_values = 2131558419;
        public static int account_settings_quote_style_entries = 2131558454;
        public static int account_settings_quote_style_values = 2131558455;
        public static int account_settings_remote_search_num_results_entries = 2131558458;
        public static int account_settings_remote_search_num_results_values = 2131558459;
        public static int account_settings_searchable_entries = 2131558412;
        public static int account_settings_searchable_values = 2131558413;
        public static int account_settings_show_pictures_entries = 2131558410;
        public static int account_settings_show_pictures_values = 2131558411;
        public static int account_settings_vibrate_pattern_entries = 2131558447;
        public static int account_settings_vibrate_pattern_values = 2131558448;
        public static int account_settings_vibrate_times_label = 2131558449;
        public static int account_setup_delete_policy_entries = 2131558428;
        public static int account_setup_delete_policy_values = 2131558429;
        public static int account_setup_expunge_policy_entries = 2131558430;
        public static int account_setup_expunge_policy_values = 2131558431;
        public static int background_ops_entries = 2131558439;
        public static int background_ops_values = 2131558440;
        public static int folder_settings_folder_display_mode_entries = 2131558422;
        public static int folder_settings_folder_display_mode_values = 2131558423;
        public static int folder_settings_folder_push_mode_entries = 2131558426;
        public static int folder_settings_folder_push_mode_values = 2131558427;
        public static int folder_settings_folder_sync_mode_entries = 2131558424;
        public static int folder_settings_folder_sync_mode_values = 2131558425;
        public static int font_entries = 2131558441;
        public static int font_entries_webview = 2131558443;
        public static int font_values = 2131558442;
        public static int font_values_webview = 2131558444;
        public static int global_settings_notification_hide_subject_entries = 2131558460;
        public static int global_settings_notification_hide_subject_values = 2131558461;
        public static int global_settings_notification_quick_delete_entries = 2131558462;
        public static int global_settings_notification_quick_delete_values = 2131558463;
        public static int global_settings_splitview_mode_entries = 2131558464;
        public static int global_settings_splitview_mode_values = 2131558465;
        public static int idle_refresh_period_entries = 2131558445;
        public static int idle_refresh_period_values = 2131558446;
        public static int settings_language_entries = 2131558432;
        public static int settings_language_values = 2131558433;
        public static int settings_message_theme_entries = 2131558437;
        public static int settings_message_theme_values = 2131558438;
        public static int settings_preview_lines_entries = 2131558453;
        public static int settings_preview_lines_values = 2131558452;
        public static int settings_theme_entries = 2131558435;
        public static int settings_theme_values = 2131558436;
        public static int supported_languages = 2131558434;
    }

    public static final class attr {
        public static int actionBarDivider = 2130772003;
        public static int actionBarItemBackground = 2130772004;
        public static int actionBarSize = 2130772002;
        public static int actionBarSplitStyle = 2130772000;
        public static int actionBarStyle = 2130771999;
        public static int actionBarTabBarStyle = 2130771996;
        public static int actionBarTabStyle = 2130771995;
        public static int actionBarTabTextStyle = 2130771997;
        public static int actionBarWidgetTheme = 2130772001;
        public static int actionButtonStyle = 2130772047;
        public static int actionDropDownStyle = 2130772046;
        public static int actionMenuTextAppearance = 2130772005;
        public static int actionMenuTextColor = 2130772006;
        public static int actionModeBackground = 2130772009;
        public static int actionModeCloseButtonStyle = 2130772008;
        public static int actionModeCloseDrawable = 2130772011;
        public static int actionModePopupWindowStyle = 2130772013;
        public static int actionModeShareDrawable = 2130772012;
        public static int actionModeSplitBackground = 2130772010;
        public static int actionModeStyle = 2130772007;
        public static int actionOverflowButtonStyle = 2130771998;
        public static int actionSpinnerItemStyle = 2130772052;
        public static int activatedBackgroundIndicator = 2130772060;
        public static int activityChooserViewStyle = 2130772059;
        public static int background = 2130771991;
        public static int backgroundColorChooseAccountHeader = 2130772121;
        public static int backgroundSplit = 2130771992;
        public static int backgroundStacked = 2130772067;
        public static int buttonStyleSmall = 2130772014;
        public static int compatDividerVertical = 2130772134;
        public static int compatSelectableItemBackground = 2130772135;
        public static int composerBackgroundColor = 2130772133;
        public static int contactPictureFallbackDefaultBackgroundColor = 2130772136;
        public static int customNavigationLayout = 2130772068;
        public static int displayOptions = 2130772062;
        public static int divider = 2130771994;
        public static int dividerVertical = 2130772045;
        public static int dropDownListViewStyle = 2130772049;
        public static int dropdownListPreferredItemHeight = 2130772051;
        public static int expandActivityOverflowButtonDrawable = 2130772083;
        public static int headerBackground = 2130772077;
        public static int height = 2130771993;
        public static int homeAsUpIndicator = 2130772048;
        public static int homeLayout = 2130772069;
        public static int horizontalDivider = 2130772075;
        public static int icon = 2130772065;
        public static int iconActionAbout = 2130772111;
        public static int iconActionAdd = 2130772112;
        public static int iconActionAddAttachment = 2130772089;
        public static int iconActionAddCcBcc = 2130772090;
        public static int iconActionArchive = 2130772091;
        public static int iconActionCancel = 2130772117;
        public static int iconActionCompose = 2130772092;
        public static int iconActionCopy = 2130772095;
        public static int iconActionDelete = 2130772093;
        public static int iconActionFlag = 2130772106;
        public static int iconActionImportExport = 2130772113;
        public static int iconActionMarkAsRead = 2130772108;
        public static int iconActionMarkAsUnread = 2130772109;
        public static int iconActionMove = 2130772094;
        public static int iconActionNextMessage = 2130772096;
        public static int iconActionPreviousMessage = 2130772097;
        public static int iconActionRefresh = 2130772098;
        public static int iconActionRemoteSearch = 2130772110;
        public static int iconActionRequestReadReceipt = 2130772118;
        public static int iconActionSave = 2130772116;
        public static int iconActionSearch = 2130772099;
        public static int iconActionSearchFolder = 2130772100;
        public static int iconActionSelectAll = 2130772115;
        public static int iconActionSend = 2130772101;
        public static int iconActionSettings = 2130772102;
        public static int iconActionSingleMessageOptions = 2130772103;
        public static int iconActionSort = 2130772104;
        public static int iconActionSpam = 2130772105;
        public static int iconActionUnflag = 2130772107;
        public static int iconActionUpload = 2130772114;
        public static int iconFolder = 2130772086;
        public static int iconListItemMenu = 2130772087;
        public static int iconMenuInfoDetails = 2130772088;
        public static int iconifiedByDefault = 2130772084;
        public static int indeterminateProgressStyle = 2130772071;
        public static int initialActivityCount = 2130772082;
        public static int itemBackground = 2130772078;
        public static int itemIconDisabledAlpha = 2130772080;
        public static int itemPadding = 2130772073;
        public static int itemTextAppearance = 2130772074;
        public static int listPopupWindowStyle = 2130772058;
        public static int listPreferredItemHeightSmall = 2130772039;
        public static int listPreferredItemPaddingLeft = 2130772040;
        public static int listPreferredItemPaddingRight = 2130772041;
        public static int logo = 2130772066;
        public static int messageComposeAddContactImage = 2130772132;
        public static int messageListActiveItemBackgroundColor = 2130772127;
        public static int messageListCheckbox = 2130772129;
        public static int messageListDividerColor = 2130772128;
        public static int messageListReadItemBackgroundColor = 2130772123;
        public static int messageListSelectedBackgroundColor = 2130772122;
        public static int messageListThreadCountBackground = 2130772126;
        public static int messageListThreadCountForegroundColor = 2130772125;
        public static int messageListUnreadItemBackgroundColor = 2130772124;
        public static int messageViewAttachmentBackground = 2130772131;
        public static int messageViewHeaderBackgroundColor = 2130772130;
        public static int navigationMode = 2130772061;
        public static int pointer_size = 2130771969;
        public static int popupMenuStyle = 2130772050;
        public static int preserveIconSpacing = 2130772081;
        public static int progressBarPadding = 2130772072;
        public static int progressBarStyle = 2130772070;
        public static int ptrAdapterViewBackground = 2130771986;
        public static int ptrAnimationStyle = 2130771982;
        public static int ptrDrawable = 2130771976;
        public static int ptrDrawableBottom = 2130771988;
        public static int ptrDrawableEnd = 2130771978;
        public static int ptrDrawableStart = 2130771977;
        public static int ptrDrawableTop = 2130771987;
        public static int ptrHeaderBackground = 2130771971;
        public static int ptrHeaderSubTextColor = 2130771973;
        public static int ptrHeaderTextAppearance = 2130771980;
        public static int ptrHeaderTextColor = 2130771972;
        public static int ptrListViewExtrasEnabled = 2130771984;
        public static int ptrMode = 2130771974;
        public static int ptrOverScroll = 2130771979;
        public static int ptrRefreshableViewBackground = 2130771970;
        public static int ptrRotateDrawableWhilePulling = 2130771985;
        public static int ptrScrollingWhileRefreshingEnabled = 2130771983;
        public static int ptrShowIndicator = 2130771975;
        public static int ptrSubHeaderTextAppearance = 2130771981;
        public static int queryHint = 2130772085;
        public static int searchAutoCompleteTextView = 2130772025;
        public static int searchDropdownBackground = 2130772026;
        public static int searchResultListItemHeight = 2130772036;
        public static int searchViewCloseIcon = 2130772027;
        public static int searchViewEditQuery = 2130772031;
        public static int searchViewEditQueryBackground = 2130772032;
        public static int searchViewGoIcon = 2130772028;
        public static int searchViewSearchIcon = 2130772029;
        public static int searchViewTextField = 2130772033;
        public static int searchViewTextFieldRight = 2130772034;
        public static int searchViewVoiceIcon = 2130772030;
        public static int selectableItemBackground = 2130772015;
        public static int spinnerDropDownItemStyle = 2130772024;
        public static int spinnerItemStyle = 2130772023;
        public static int subtitle = 2130772064;
        public static int subtitleTextStyle = 2130771990;
        public static int textAppearanceLargePopupMenu = 2130772017;
        public static int textAppearanceListItemSmall = 2130772042;
        public static int textAppearanceSearchResultSubtitle = 2130772038;
        public static int textAppearanceSearchResultTitle = 2130772037;
        public static int textAppearanceSmall = 2130772019;
        public static int textAppearanceSmallPopupMenu = 2130772018;
        public static int textColorPrimary = 2130772020;
        public static int textColorPrimaryDisableOnly = 2130772021;
        public static int textColorPrimaryInverse = 2130772022;
        public static int textColorPrimaryRecipientDropdown = 2130772119;
        public static int textColorSearchUrl = 2130772035;
        public static int textColorSecondaryRecipientDropdown = 2130772120;
        public static int title = 2130772063;
        public static int titleTextStyle = 2130771989;
        public static int verticalDivider = 2130772076;
        public static int wheel_size = 2130771968;
        public static int windowActionBar = 2130772054;
        public static int windowActionBarOverlay = 2130772055;
        public static int windowActionModeOverlay = 2130772056;
        public static int windowAnimationStyle = 2130772079;
        public static int windowContentOverlay = 2130772016;
        public static int windowMinWidthMajor = 2130772043;
        public static int windowMinWidthMinor = 2130772044;
        public static int windowNoTitle = 2130772053;
        public static int windowSplitActionBar = 2130772057;
    }

    public static final class bool {
        public static int abs__action_bar_embed_tabs = 2131296256;
        public static int abs__action_bar_expanded_action_views_exclusive = 2131296258;
        public static int abs__config_actionMenuItemAllCaps = 2131296260;
        public static int abs__config_allowActionMenuItemTextWithIcon = 2131296261;
        public static int abs__config_showMenuShortcutsWhenKeyboardPresent = 2131296259;
        public static int abs__split_action_bar_is_narrow = 2131296257;
        public static int ga_autoActivityTracking = 2131296262;
        public static int ga_reportUncaughtExceptions = 2131296263;
    }

    public static final class color {
        public static int abs__background_holo_dark = 2131361792;
        public static int abs__background_holo_light = 2131361793;
        public static int abs__bright_foreground_disabled_holo_dark = 2131361796;
        public static int abs__bright_foreground_disabled_holo_light = 2131361797;
        public static int abs__bright_foreground_holo_dark = 2131361794;
        public static int abs__bright_foreground_holo_light = 2131361795;
        public static int abs__bright_foreground_inverse_holo_dark = 2131361798;
        public static int abs__bright_foreground_inverse_holo_light = 2131361799;
        public static int abs__holo_blue_light = 2131361800;
        public static int abs__primary_text_disable_only_holo_dark = 2131361802;
        public static int abs__primary_text_disable_only_holo_light = 2131361803;
        public static int abs__primary_text_holo_dark = 2131361804;
        public static int abs__primary_text_holo_light = 2131361805;
        public static int message_list_item_footer_background = 2131361801;
    }

    public static final class dimen {
        public static int abs__action_bar_default_height = 2131230726;
        public static int abs__action_bar_icon_vertical_padding = 2131230727;
        public static int abs__action_bar_subtitle_bottom_margin = 2131230731;
        public static int abs__action_bar_subtitle_text_size = 2131230729;
        public static int abs__action_bar_subtitle_top_margin = 2131230730;
        public static int abs__action_bar_title_text_size = 2131230728;
        public static int abs__action_button_min_width = 2131230732;
        public static int abs__alert_dialog_title_height = 2131230733;
        public static int abs__config_prefDialogWidth = 2131230725;
        public static int abs__dialog_min_width_major = 2131230734;
        public static int abs__dialog_min_width_minor = 2131230735;
        public static int abs__dropdownitem_icon_width = 2131230738;
        public static int abs__dropdownitem_text_padding_left = 2131230736;
        public static int abs__dropdownitem_text_padding_right = 2131230737;
        public static int abs__search_view_preferred_width = 2131230740;
        public static int abs__search_view_text_min_width = 2131230739;
        public static int action_button_min_width = 2131230741;
        public static int button_minWidth = 2131230742;
        public static int colorpicker_onedp = 2131230743;
        public static int header_footer_left_right_padding = 2131230723;
        public static int header_footer_top_bottom_padding = 2131230724;
        public static int indicator_corner_radius = 2131230721;
        public static int indicator_internal_padding = 2131230722;
        public static int indicator_right_padding = 2131230720;
    }

    public static final class drawable {
        public static int abs__ab_bottom_solid_dark_holo = 2130837504;
        public static int abs__ab_bottom_solid_inverse_holo = 2130837505;
        public static int abs__ab_bottom_solid_light_holo = 2130837506;
        public static int abs__ab_bottom_transparent_dark_holo = 2130837507;
        public static int abs__ab_bottom_transparent_light_holo = 2130837508;
        public static int abs__ab_share_pack_holo_dark = 2130837509;
        public static int abs__ab_share_pack_holo_light = 2130837510;
        public static int abs__ab_solid_dark_holo = 2130837511;
        public static int abs__ab_solid_light_holo = 2130837512;
        public static int abs__ab_solid_shadow_holo = 2130837513;
        public static int abs__ab_stacked_solid_dark_holo = 2130837514;
        public static int abs__ab_stacked_solid_light_holo = 2130837515;
        public static int abs__ab_stacked_transparent_dark_holo = 2130837516;
        public static int abs__ab_stacked_transparent_light_holo = 2130837517;
        public static int abs__ab_transparent_dark_holo = 2130837518;
        public static int abs__ab_transparent_light_holo = 2130837519;
        public static int abs__activated_background_holo_dark = 2130837520;
        public static int abs__activated_background_holo_light = 2130837521;
        public static int abs__btn_cab_done_default_holo_dark = 2130837522;
        public static int abs__btn_cab_done_default_holo_light = 2130837523;
        public static int abs__btn_cab_done_focused_holo_dark = 2130837524;
        public static int abs__btn_cab_done_focused_holo_light = 2130837525;
        public static int abs__btn_cab_done_holo_dark = 2130837526;
        public static int abs__btn_cab_done_holo_light = 2130837527;
        public static int abs__btn_cab_done_pressed_holo_dark = 2130837528;
        public static int abs__btn_cab_done_pressed_holo_light = 2130837529;
        public static int abs__cab_background_bottom_holo_dark = 2130837530;
        public static int abs__cab_background_bottom_holo_light = 2130837531;
        public static int abs__cab_background_top_holo_dark = 2130837532;
        public static int abs__cab_background_top_holo_light = 2130837533;
        public static int abs__dialog_full_holo_dark = 2130837534;
        public static int abs__dialog_full_holo_light = 2130837535;
        public static int abs__ic_ab_back_holo_dark = 2130837536;
        public static int abs__ic_ab_back_holo_light = 2130837537;
        public static int abs__ic_cab_done_holo_dark = 2130837538;
        public static int abs__ic_cab_done_holo_light = 2130837539;
        public static int abs__ic_clear = 2130837540;
        public static int abs__ic_clear_disabled = 2130837541;
        public static int abs__ic_clear_holo_light = 2130837542;
        public static int abs__ic_clear_normal = 2130837543;
        public static int abs__ic_clear_search_api_disabled_holo_light = 2130837544;
        public static int abs__ic_clear_search_api_holo_light = 2130837545;
        public static int abs__ic_go = 2130837546;
        public static int abs__ic_go_search_api_holo_light = 2130837547;
        public static int abs__ic_menu_moreoverflow_holo_dark = 2130837548;
        public static int abs__ic_menu_moreoverflow_holo_light = 2130837549;
        public static int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837550;
        public static int abs__ic_menu_moreoverflow_normal_holo_light = 2130837551;
        public static int abs__ic_menu_share_holo_dark = 2130837552;
        public static int abs__ic_menu_share_holo_light = 2130837553;
        public static int abs__ic_search = 2130837554;
        public static int abs__ic_search_api_holo_light = 2130837555;
        public static int abs__ic_voice_search = 2130837556;
        public static int abs__ic_voice_search_api_holo_light = 2130837557;
        public static int abs__item_background_holo_dark = 2130837558;
        public static int abs__item_background_holo_light = 2130837559;
        public static int abs__list_activated_holo = 2130837560;
        public static int abs__list_divider_holo_dark = 2130837561;
        public static int abs__list_divider_holo_light = 2130837562;
        public static int abs__list_focused_holo = 2130837563;
        public static int abs__list_longpressed_holo = 2130837564;
        public static int abs__list_pressed_holo_dark = 2130837565;
        public static int abs__list_pressed_holo_light = 2130837566;
        public static int abs__list_selector_background_transition_holo_dark = 2130837567;
        public static int abs__list_selector_background_transition_holo_light = 2130837568;
        public static int abs__list_selector_disabled_holo_dark = 2130837569;
        public static int abs__list_selector_disabled_holo_light = 2130837570;
        public static int abs__list_selector_holo_dark = 2130837571;
        public static int abs__list_selector_holo_light = 2130837572;
        public static int abs__menu_dropdown_panel_holo_dark = 2130837573;
        public static int abs__menu_dropdown_panel_holo_light = 2130837574;
        public static int abs__progress_bg_holo_dark = 2130837575;
        public static int abs__progress_bg_holo_light = 2130837576;
        public static int abs__progress_horizontal_holo_dark = 2130837577;
        public static int abs__progress_horizontal_holo_light = 2130837578;
        public static int abs__progress_medium_holo = 2130837579;
        public static int abs__progress_primary_holo_dark = 2130837580;
        public static int abs__progress_primary_holo_light = 2130837581;
        public static int abs__progress_secondary_holo_dark = 2130837582;
        public static int abs__progress_secondary_holo_light = 2130837583;
        public static int abs__search_dropdown_dark = 2130837584;
        public static int abs__search_dropdown_light = 2130837585;
        public static int abs__spinner_48_inner_holo = 2130837586;
        public static int abs__spinner_48_outer_holo = 2130837587;
        public static int abs__spinner_ab_default_holo_dark = 2130837588;
        public static int abs__spinner_ab_default_holo_light = 2130837589;
        public static int abs__spinner_ab_disabled_holo_dark = 2130837590;
        public static int abs__spinner_ab_disabled_holo_light = 2130837591;
        public static int abs__spinner_ab_focused_holo_dark = 2130837592;
        public static int abs__spinner_ab_focused_holo_light = 2130837593;
        public static int abs__spinner_ab_holo_dark = 2130837594;
        public static int abs__spinner_ab_holo_light = 2130837595;
        public static int abs__spinner_ab_pressed_holo_dark = 2130837596;
        public static int abs__spinner_ab_pressed_holo_light = 2130837597;
        public static int abs__tab_indicator_ab_holo = 2130837598;
        public static int abs__tab_selected_focused_holo = 2130837599;
        public static int abs__tab_selected_holo = 2130837600;
        public static int abs__tab_selected_pressed_holo = 2130837601;
        public static int abs__tab_unselected_pressed_holo = 2130837602;
        public static int abs__textfield_search_default_holo_dark = 2130837603;
        public static int abs__textfield_search_default_holo_light = 2130837604;
        public static int abs__textfield_search_right_default_holo_dark = 2130837605;
        public static int abs__textfield_search_right_default_holo_light = 2130837606;
        public static int abs__textfield_search_right_selected_holo_dark = 2130837607;
        public static int abs__textfield_search_right_selected_holo_light = 2130837608;
        public static int abs__textfield_search_selected_holo_dark = 2130837609;
        public static int abs__textfield_search_selected_holo_light = 2130837610;
        public static int abs__textfield_searchview_holo_dark = 2130837611;
        public static int abs__textfield_searchview_holo_light = 2130837612;
        public static int abs__textfield_searchview_right_holo_dark = 2130837613;
        public static int abs__textfield_searchview_right_holo_light = 2130837614;
        public static int action_search_folder_dark = 2130837615;
        public static int action_search_folder_light = 2130837616;
        public static int attached_image_placeholder = 2130837617;
        public static int attachment_text_box_dark = 2130837618;
        public static int attachment_text_box_light = 2130837619;
        public static int btn_check_message_list_dark = 2130837620;
        public static int btn_check_message_list_light = 2130837621;
        public static int btn_check_off_normal_holo_dark = 2130837622;
        public static int btn_check_off_normal_holo_light = 2130837623;
        public static int btn_check_on_normal_holo_dark = 2130837624;
        public static int btn_check_on_normal_holo_light = 2130837625;
        public static int btn_dialog = 2130837626;
        public static int btn_dialog_disable = 2130837627;
        public static int btn_dialog_normal = 2130837628;
        public static int btn_dialog_pressed = 2130837629;
        public static int btn_dialog_selected = 2130837630;
        public static int btn_edit = 2130837631;
        public static int btn_edit_disable = 2130837632;
        public static int btn_edit_normal = 2130837633;
        public static int btn_edit_pressed = 2130837634;
        public static int btn_edit_selected = 2130837635;
        public static int button_indicator_next = 2130837636;
        public static int default_ptr_flip = 2130837637;
        public static int default_ptr_rotate = 2130837638;
        public static int divider_horizontal_email = 2130837639;
        public static int dropdown_ic_arrow_normal_holo_dark = 2130837640;
        public static int dropdown_ic_arrow_normal_holo_light = 2130837641;
        public static int folder_dark = 2130837642;
        public static int folder_light = 2130837643;
        public static int ic_action_about_dark = 2130837644;
        public static int ic_action_about_light = 2130837645;
        public static int ic_action_add_attachment_dark = 2130837646;
        public static int ic_action_add_attachment_light = 2130837647;
        public static int ic_action_add_cc_bbc_light = 2130837648;
        public static int ic_action_add_cc_bcc_dark = 2130837649;
        public static int ic_action_add_dark = 2130837650;
        public static int ic_action_add_light = 2130837651;
        public static int ic_action_archive_dark = 2130837652;
        public static int ic_action_archive_light = 2130837653;
        public static int ic_action_cancel_dark = 2130837654;
        public static int ic_action_cancel_light = 2130837655;
        public static int ic_action_compose_dark = 2130837656;
        public static int ic_action_compose_light = 2130837657;
        public static int ic_action_copy_dark = 2130837658;
        public static int ic_action_copy_light = 2130837659;
        public static int ic_action_delete_dark = 2130837660;
        public static int ic_action_delete_light = 2130837661;
        public static int ic_action_flag_dark = 2130837662;
        public static int ic_action_flag_light = 2130837663;
        public static int ic_action_import_export_dark = 2130837664;
        public static int ic_action_import_export_light = 2130837665;
        public static int ic_action_mark_as_read_dark = 2130837666;
        public static int ic_action_mark_as_read_light = 2130837667;
        public static int ic_action_mark_as_unread_dark = 2130837668;
        public static int ic_action_mark_as_unread_light = 2130837669;
        public static int ic_action_move_dark = 2130837670;
        public static int ic_action_move_light = 2130837671;
        public static int ic_action_next_message_dark = 2130837672;
        public static int ic_action_next_message_light = 2130837673;
        public static int ic_action_previous_message_dark = 2130837674;
        public static int ic_action_previous_message_light = 2130837675;
        public static int ic_action_refresh_dark = 2130837676;
        public static int ic_action_refresh_light = 2130837677;
        public static int ic_action_remote_search_dark = 2130837678;
        public static int ic_action_remote_search_light = 2130837679;
        public static int ic_action_request_read_receipt_dark = 2130837680;
        public static int ic_action_request_read_receipt_light = 2130837681;
        public static int ic_action_save_dark = 2130837682;
        public static int ic_action_save_light = 2130837683;
        public static int ic_action_search_dark = 2130837684;
        public static int ic_action_search_light = 2130837685;
        public static int ic_action_select_all_dark = 2130837686;
        public static int ic_action_select_all_light = 2130837687;
        public static int ic_action_send_dark = 2130837688;
        public static int ic_action_send_light = 2130837689;
        public static int ic_action_settings_dark = 2130837690;
        public static int ic_action_settings_light = 2130837691;
        public static int ic_action_single_message_options_dark = 2130837692;
        public static int ic_action_single_message_options_light = 2130837693;
        public static int ic_action_sort_dark = 2130837694;
        public static int ic_action_sort_light = 2130837695;
        public static int ic_action_spam_dark = 2130837696;
        public static int ic_action_spam_light = 2130837697;
        public static int ic_action_unflag_dark = 2130837698;
        public static int ic_action_unflag_light = 2130837699;
        public static int ic_action_upload_dark = 2130837700;
        public static int ic_action_upload_light = 2130837701;
        public static int ic_button_add_contact_dark = 2130837702;
        public static int ic_button_add_contact_light = 2130837703;
        public static int ic_contact_picture = 2130837704;
        public static int ic_delete = 2130837705;
        public static int ic_email_answered_small = 2130837706;
        public static int ic_email_attachment = 2130837707;
        public static int ic_email_attachment_small = 2130837708;
        public static int ic_email_forwarded_answered_small = 2130837709;
        public static int ic_email_forwarded_small = 2130837710;
        public static int ic_menu_moreoverflow_holo_dark = 2130837711;
        public static int ic_menu_moreoverflow_holo_light = 2130837712;
        public static int ic_notify_check_mail = 2130837713;
        public static int ic_notify_check_mail_anim_0 = 2130837714;
        public static int ic_notify_check_mail_anim_1 = 2130837715;
        public static int ic_notify_check_mail_anim_2 = 2130837716;
        public static int ic_notify_check_mail_anim_3 = 2130837717;
        public static int ic_notify_check_mail_anim_4 = 2130837718;
        public static int ic_notify_check_mail_anim_5 = 2130837719;
        public static int ic_notify_new_mail = 2130837720;
        public static int ic_unread_widget = 2130837721;
        public static int ic_unread_widget_selected = 2130837722;
        public static int icon = 2130837723;
        public static int indicator_arrow = 2130837724;
        public static int indicator_bg_bottom = 2130837725;
        public static int indicator_bg_top = 2130837726;
        public static int item_focused = 2130837727;
        public static int item_pressed = 2130837728;
        public static int message_list_item_footer_background = 2130837729;
        public static int overlay_error = 2130837730;
        public static int overlay_ok = 2130837731;
        public static int panel_separator = 2130837732;
        public static int popup_background = 2130837733;
        public static int preview_unread_widget = 2130837734;
        public static int rounded_corners = 2130837735;
        public static int selectable_item_background = 2130837736;
        public static int signed_large = 2130837737;
        public static int thread_count_box_dark = 2130837738;
        public static int thread_count_box_light = 2130837739;
        public static int unread_count_background = 2130837740;
        public static int unread_widget_background = 2130837741;
        public static int unread_widget_icon = 2130837742;
    }

    public static final class id {
        public static int about = 2131165441;
        public static int abs__action_bar = 2131165233;
        public static int abs__action_bar_container = 2131165232;
        public static int abs__action_bar_subtitle = 2131165216;
        public static int abs__action_bar_title = 2131165215;
        public static int abs__action_context_bar = 2131165234;
        public static int abs__action_menu_divider = 2131165208;
        public static int abs__action_menu_presenter = 2131165209;
        public static int abs__action_mode_bar = 2131165237;
        public static int abs__action_mode_bar_stub = 2131165236;
        public static int abs__action_mode_close_button = 2131165219;
        public static int abs__activity_chooser_view_content = 2131165220;
        public static int abs__checkbox = 2131165229;
        public static int abs__content = 2131165228;
        public static int abs__default_activity_button = 2131165223;
        public static int abs__expand_activities_button = 2131165221;
        public static int abs__home = 2131165206;
        public static int abs__icon = 2131165225;
        public static int abs__image = 2131165222;
        public static int abs__imageButton = 2131165217;
        public static int abs__list_item = 2131165224;
        public static int abs__progress_circular = 2131165210;
        public static int abs__progress_horizontal = 2131165211;
        public static int abs__radio = 2131165231;
        public static int abs__search_badge = 2131165240;
        public static int abs__search_bar = 2131165239;
        public static int abs__search_button = 2131165241;
        public static int abs__search_close_btn = 2131165246;
        public static int abs__search_edit_frame = 2131165242;
        public static int abs__search_go_btn = 2131165248;
        public static int abs__search_mag_icon = 2131165243;
        public static int abs__search_plate = 2131165244;
        public static int abs__search_src_text = 2131165245;
        public static int abs__search_voice_btn = 2131165249;
        public static int abs__shortcut = 2131165230;
        public static int abs__split_action_bar = 2131165235;
        public static int abs__submit_area = 2131165247;
        public static int abs__textButton = 2131165218;
        public static int abs__title = 2131165226;
        public static int abs__titleDivider = 2131165227;
        public static int abs__up = 2131165207;
        public static int accessible_message_content = 2131165337;
        public static int account_always_bcc = 2131165259;
        public static int account_auth_type = 2131165271;
        public static int account_auth_type_label = 2131165270;
        public static int account_check_frequency = 2131165291;
        public static int account_description = 2131165290;
        public static int account_display_count = 2131165293;
        public static int account_email = 2131165253;
        public static int account_enable_push = 2131165292;
        public static int account_name = 2131165258;
        public static int account_notify = 2131165294;
        public static int account_notify_sync = 2131165295;
        public static int account_password = 2131165254;
        public static int account_port = 2131165272;
        public static int account_require_login = 2131165296;
        public static int account_require_login_settings = 2131165297;
        public static int account_security_type = 2131165269;
        public static int account_server = 2131165268;
        public static int account_server_label = 2131165267;
        public static int account_settings = 2131165431;
        public static int account_signature = 2131165262;
        public static int account_signature_layout = 2131165261;
        public static int account_signature_location = 2131165263;
        public static int account_signature_location_after_quoted_text = 2131165265;
        public static int account_signature_location_before_quoted_text = 2131165264;
        public static int account_signature_use = 2131165260;
        public static int account_username = 2131165266;
        public static int accounts_item_layout = 2131165305;
        public static int actionbar_message_list = 2131165318;
        public static int actionbar_message_view = 2131165324;
        public static int actionbar_progress = 2131165322;
        public static int actionbar_title_first = 2131165320;
        public static int actionbar_title_sub = 2131165321;
        public static int actionbar_unread_count = 2131165323;
        public static int activate = 2131165445;
        public static int active_icons = 2131165298;
        public static int add_attachment = 2131165466;
        public static int add_attachment_image = 2131165471;
        public static int add_attachment_video = 2131165472;
        public static int add_bcc = 2131165352;
        public static int add_cc = 2131165349;
        public static int add_cc_bcc = 2131165465;
        public static int add_new_account = 2131165440;
        public static int add_to = 2131165346;
        public static int additional_headers_view = 2131165404;
        public static int answered = 2131165398;
        public static int app_settings = 2131165458;
        public static int archive = 2131165476;
        public static int attachment_delete = 2131165368;
        public static int attachment_icon = 2131165387;
        public static int attachment_info = 2131165388;
        public static int attachment_name = 2131165369;
        public static int attachments = 2131165339;
        public static int attachments_container = 2131165338;
        public static int bcc = 2131165351;
        public static int bcc_wrapper = 2131165350;
        public static int both = 2131165187;
        public static int btn_decrypt = 2131165395;
        public static int cancel = 2131165423;
        public static int cb_crypto_signature = 2131165354;
        public static int cb_encrypt = 2131165357;
        public static int cc = 2131165348;
        public static int cc_label = 2131165403;
        public static int cc_wrapper = 2131165347;
        public static int check_mail = 2131165438;
        public static int chip = 2131165306;
        public static int clear = 2131165433;
        public static int clear_local_folder = 2131165447;
        public static int clear_pending = 2131165435;
        public static int color_picker = 2131165327;
        public static int compact = 2131165455;
        public static int compose = 2131165439;
        public static int compression_label = 2131165285;
        public static int compression_mobile = 2131165287;
        public static int compression_other = 2131165289;
        public static int compression_section = 2131165286;
        public static int compression_wifi = 2131165288;
        public static int contact_badge = 2131165377;
        public static int container = 2131165371;
        public static int copy = 2131165478;
        public static int crypto_signature = 2131165392;
        public static int databaseUpgradeProgress = 2131165420;
        public static int databaseUpgradeText = 2131165421;
        public static int date = 2131165382;
        public static int delete = 2131165473;
        public static int delete_account = 2131165432;
        public static int description = 2131165307;
        public static int deselect = 2131165484;
        public static int dialog_attachment_progress = 2131165214;
        public static int dialog_confirm_delete = 2131165212;
        public static int dialog_confirm_spam = 2131165213;
        public static int disableHome = 2131165205;
        public static int disabled = 2131165184;
        public static int discard = 2131165469;
        public static int display_1st_and_2nd_class = 2131165452;
        public static int display_1st_class = 2131165451;
        public static int display_all = 2131165450;
        public static int display_not_second_class = 2131165453;
        public static int divider = 2131165424;
        public static int done = 2131165425;
        public static int down = 2131165461;
        public static int download = 2131165389;
        public static int download_remainder = 2131165342;
        public static int edit = 2131165459;
        public static int edit_prefs = 2131165444;
        public static int edit_query = 2131165238;
        public static int email = 2131165308;
        public static int empty_trash = 2131165430;
        public static int export = 2131165436;
        public static int export_all = 2131165443;
        public static int expunge = 2131165508;
        public static int filter_folders = 2131165449;
        public static int fl_inner = 2131165408;
        public static int flag = 2131165479;
        public static int flagged = 2131165401;
        public static int flagged_bottom_right = 2131165380;
        public static int flagged_center_right = 2131165385;
        public static int flagged_message_count = 2131165301;
        public static int flagged_message_count_icon = 2131165300;
        public static int flagged_message_count_wrapper = 2131165299;
        public static int flip = 2131165192;
        public static int folder_button_wrapper = 2131165309;
        public static int folder_list_item_layout = 2131165332;
        public static int folder_name = 2131165333;
        public static int folder_settings = 2131165448;
        public static int folder_status = 2131165334;
        public static int folders = 2131165310;
        public static int forward = 2131165488;
        public static int forwarded = 2131165399;
        public static int from = 2131165400;
        public static int gridview = 2131165193;
        public static int header_container = 2131165396;
        public static int hidden_attachments = 2131165341;
        public static int hide_headers = 2131165498;
        public static int homeAsUp = 2131165202;
        public static int ic_crypto_signature = 2131165393;
        public static int ic_crypto_signature_status = 2131165394;
        public static int icon_container = 2131165397;
        public static int identity = 2131165343;
        public static int imap = 2131165250;
        public static int imap_autodetect_namespace = 2131165274;
        public static int imap_folder_setup_section = 2131165276;
        public static int imap_path_prefix = 2131165275;
        public static int imap_path_prefix_section = 2131165273;
        public static int import_export = 2131165442;
        public static int import_settings = 2131165427;
        public static int incoming_server_password = 2131165313;
        public static int layout_decrypt = 2131165391;
        public static int layout_encrypt = 2131165353;
        public static int listMode = 2131165198;
        public static int list_folders = 2131165456;
        public static int list_item_inner = 2131165378;
        public static int lower_signature = 2131165367;
        public static int main_text = 2131165386;
        public static int manualOnly = 2131165188;
        public static int manual_setup = 2131165426;
        public static int mark_all_as_read = 2131165507;
        public static int mark_as_read = 2131165474;
        public static int mark_as_unread = 2131165475;
        public static int message = 2131165256;
        public static int message_content = 2131165336;
        public static int message_list = 2131165374;
        public static int message_list_container = 2131165372;
        public static int message_list_divider = 2131165417;
        public static int message_title_view = 2131165325;
        public static int message_view = 2131165335;
        public static int message_view_container = 2131165373;
        public static int move = 2131165477;
        public static int move_down = 2131165429;
        public static int move_up = 2131165428;
        public static int name = 2131165326;
        public static int new_identity = 2131165464;
        public static int new_message_count = 2131165304;
        public static int new_message_count_icon = 2131165303;
        public static int new_message_count_wrapper = 2131165302;
        public static int next = 2131165255;
        public static int next_message = 2131165491;
        public static int normal = 2131165197;
        public static int outgoing_server_password = 2131165317;
        public static int outgoing_server_prompt = 2131165314;
        public static int password_prompt_incoming_server = 2131165312;
        public static int password_prompt_intro = 2131165311;
        public static int password_prompt_outgoing_server = 2131165315;
        public static int pop = 2131165251;
        public static int preview = 2131165379;
        public static int previous_message = 2131165490;
        public static int progress = 2131165257;
        public static int progressBar = 2131165370;
        public static int pullDownFromTop = 2131165189;
        public static int pullFromEnd = 2131165186;
        public static int pullFromStart = 2131165185;
        public static int pullUpFromBottom = 2131165190;
        public static int pull_to_refresh_image = 2131165409;
        public static int pull_to_refresh_progress = 2131165410;
        public static int pull_to_refresh_sub_text = 2131165412;
        public static int pull_to_refresh_text = 2131165411;
        public static int quoted_html = 2131165363;
        public static int quoted_text = 2131165362;
        public static int quoted_text_bar = 2131165361;
        public static int quoted_text_buttons = 2131165364;
        public static int quoted_text_delete = 2131165366;
        public static int quoted_text_edit = 2131165365;
        public static int quoted_text_show = 2131165360;
        public static int read_receipt = 2131165470;
        public static int recreate = 2131165434;
        public static int refile = 2131165495;
        public static int refresh_folder = 2131165446;
        public static int remove = 2131165463;
        public static int reply = 2131165486;
        public static int reply_all = 2131165485;
        public static int reply_to = 2131165328;
        public static int rotate = 2131165191;
        public static int same_sender = 2131165489;
        public static int save = 2131165468;
        public static int scrollview = 2131165195;
        public static int search = 2131165437;
        public static int search_remote = 2131165492;
        public static int select = 2131165483;
        public static int select_all = 2131165482;
        public static int select_text = 2131165509;
        public static int selected_checkbox = 2131165376;
        public static int selected_checkbox_wrapper = 2131165375;
        public static int send = 2131165467;
        public static int send_again = 2131165487;
        public static int send_messages = 2131165454;
        public static int sender_compact = 2131165383;
        public static int set_sort = 2131165499;
        public static int set_sort_arrival = 2131165501;
        public static int set_sort_attach = 2131165506;
        public static int set_sort_date = 2131165500;
        public static int set_sort_flag = 2131165504;
        public static int set_sort_sender = 2131165503;
        public static int set_sort_subject = 2131165502;
        public static int set_sort_unread = 2131165505;
        public static int settings = 2131165457;
        public static int share = 2131165494;
        public static int showCustom = 2131165204;
        public static int showHome = 2131165201;
        public static int showTitle = 2131165203;
        public static int show_attachments = 2131165406;
        public static int show_folder_list = 2131165511;
        public static int show_headers = 2131165497;
        public static int show_hidden_attachments = 2131165340;
        public static int show_message = 2131165407;
        public static int show_pictures = 2131165405;
        public static int signature = 2131165331;
        public static int signature_layout = 2131165330;
        public static int signature_use = 2131165329;
        public static int single_message_options = 2131165493;
        public static int slider_preference_layout = 2131165415;
        public static int slider_preference_seekbar = 2131165416;
        public static int spam = 2131165481;
        public static int subject = 2131165358;
        public static int subject_wrapper = 2131165381;
        public static int subscribed_folders_only = 2131165277;
        public static int tabMode = 2131165199;
        public static int text1 = 2131165413;
        public static int text2 = 2131165414;
        public static int thread_count = 2131165384;
        public static int title_layout = 2131165319;
        public static int to = 2131165345;
        public static int to_label = 2131165402;
        public static int to_wrapper = 2131165344;
        public static int toggle_message_view_theme = 2131165510;
        public static int toggle_unread = 2131165496;
        public static int top = 2131165462;
        public static int unflag = 2131165480;
        public static int unread_count = 2131165419;
        public static int unread_widget_layout = 2131165418;
        public static int up = 2131165460;
        public static int upper_signature = 2131165359;
        public static int useLogo = 2131165200;
        public static int use_incoming_server_password = 2131165316;
        public static int userId = 2131165355;
        public static int userIdRest = 2131165356;
        public static int view = 2131165390;
        public static int webdav = 2131165252;
        public static int webdav_advanced_header = 2131165278;
        public static int webdav_auth_path = 2131165284;
        public static int webdav_auth_path_section = 2131165283;
        public static int webdav_mailbox_alias_section = 2131165279;
        public static int webdav_mailbox_path = 2131165280;
        public static int webdav_owa_path_section = 2131165281;
        public static int webdav_path_prefix = 2131165282;
        public static int webview = 2131165194;
        public static int welcome_message = 2131165422;
        public static int wrap_content = 2131165196;
    }

    public static final class integer {
        public static int abs__max_action_buttons = 2131427328;
        public static int ga_sessionTimeout = 2131427329;
    }

    public static final class layout {
        public static int abs__action_bar_home = 2130903040;
        public static int abs__action_bar_tab = 2130903041;
        public static int abs__action_bar_tab_bar_view = 2130903042;
        public static int abs__action_bar_title_item = 2130903043;
        public static int abs__action_menu_item_layout = 2130903044;
        public static int abs__action_menu_layout = 2130903045;
        public static int abs__action_mode_bar = 2130903046;
        public static int abs__action_mode_close_item = 2130903047;
        public static int abs__activity_chooser_view = 2130903048;
        public static int abs__activity_chooser_view_list_item = 2130903049;
        public static int abs__dialog_title_holo = 2130903050;
        public static int abs__list_menu_item_checkbox = 2130903051;
        public static int abs__list_menu_item_icon = 2130903052;
        public static int abs__list_menu_item_layout = 2130903053;
        public static int abs__list_menu_item_radio = 2130903054;
        public static int abs__popup_menu_item_layout = 2130903055;
        public static int abs__screen_action_bar = 2130903056;
        public static int abs__screen_action_bar_overlay = 2130903057;
        public static int abs__screen_simple = 2130903058;
        public static int abs__screen_simple_overlay_action_mode = 2130903059;
        public static int abs__search_dropdown_item_icons_2line = 2130903060;
        public static int abs__search_view = 2130903061;
        public static int abs__simple_dropdown_hint = 2130903062;
        public static int accessible_email_content = 2130903063;
        public static int account_list = 2130903064;
        public static int account_setup_account_type = 2130903065;
        public static int account_setup_basics = 2130903066;
        public static int account_setup_check_settings = 2130903067;
        public static int account_setup_composition = 2130903068;
        public static int account_setup_incoming = 2130903069;
        public static int account_setup_names = 2130903070;
        public static int account_setup_options = 2130903071;
        public static int account_setup_outgoing = 2130903072;
        public static int accounts = 2130903073;
        public static int accounts_folders_icons = 2130903074;
        public static int accounts_item = 2130903075;
        public static int accounts_password_prompt = 2130903076;
        public static int actionbar_custom = 2130903077;
        public static int actionbar_indeterminate_progress = 2130903078;
        public static int actionbar_indeterminate_progress_actionview = 2130903079;
        public static int choose_account_item = 2130903080;
        public static int choose_identity_item = 2130903081;
        public static int color_picker_dialog = 2130903082;
        public static int edit_identity = 2130903083;
        public static int email_address_list = 2130903084;
        public static int email_address_list_item = 2130903085;
        public static int empty_message_view = 2130903086;
        public static int folder_list = 2130903087;
        public static int folder_list_item = 2130903088;
        public static int list_content_simple = 2130903089;
        public static int message = 2130903090;
        public static int message_compose = 2130903091;
        public static int message_compose_attachment = 2130903092;
        public static int message_list = 2130903093;
        public static int message_list_fragment = 2130903094;
        public static int message_list_item = 2130903095;
        public static int message_list_item_footer = 2130903096;
        public static int message_list_loading = 2130903097;
        public static int message_view_attachment = 2130903098;
        public static int message_view_crypto_layout = 2130903099;
        public static int message_view_header = 2130903100;
        public static int pull_to_refresh_header_horizontal = 2130903101;
        public static int pull_to_refresh_header_vertical = 2130903102;
        public static int recipient_dropdown_item = 2130903103;
        public static int sherlock_spinner_dropdown_item = 2130903104;
        public static int sherlock_spinner_item = 2130903105;
        public static int slider_preference_dialog = 2130903106;
        public static int split_message_list = 2130903107;
        public static int unread_widget_layout = 2130903108;
        public static int upgrade_databases = 2130903109;
        public static int welcome_message = 2130903110;
        public static int wizard_cancel = 2130903111;
        public static int wizard_done = 2130903112;
        public static int wizard_next = 2130903113;
        public static int wizard_setup = 2130903114;
        public static int wizard_welcome = 2130903115;
    }

    public static final class menu {
        public static int accounts_context = 2131689472;
        public static int accounts_option = 2131689473;
        public static int disabled_accounts_context = 2131689474;
        public static int folder_context = 2131689475;
        public static int folder_list_option = 2131689476;
        public static int folder_select_option = 2131689477;
        public static int manage_identities_context = 2131689478;
        public static int manage_identities_option = 2131689479;
        public static int message_compose_option = 2131689480;
        public static int message_list_context = 2131689481;
        public static int message_list_item_context = 2131689482;
        public static int message_list_option = 2131689483;
    }

    public static final class plurals {
        public static int dialog_confirm_delete_messages = 2131623936;
        public static int dialog_confirm_spam_message = 2131623937;
        public static int settings_import_accounts = 2131623938;
        public static int settings_import_server_passwords = 2131623939;
        public static int settings_import_setting_passwords = 2131623940;
    }

    public static final class string {
        public static int abbrev_bytes = 2131099797;
        public static int abbrev_gigabytes = 2131099794;
        public static int abbrev_kilobytes = 2131099796;
        public static int abbrev_megabytes = 2131099795;
        public static int about_action = 2131099783;
        public static int about_title_fmt = 2131099707;
        public static int abs__action_bar_home_description = 2131099659;
        public static int abs__action_bar_up_description = 2131099660;
        public static int abs__action_menu_overflow_description = 2131099661;
        public static int abs__action_mode_done = 2131099662;
        public static int abs__activity_chooser_view_dialog_title_default = 2131099664;
        public static int abs__activity_chooser_view_see_all = 2131099663;
        public static int abs__activitychooserview_choose_application = 2131099666;
        public static int abs__searchview_description_clear = 2131099671;
        public static int abs__searchview_description_query = 2131099670;
        public static int abs__searchview_description_search = 2131099669;
        public static int abs__searchview_description_submit = 2131099672;
        public static int abs__searchview_description_voice = 2131099673;
        public static int abs__share_action_provider_share_with = 2131099665;
        public static int abs__shareactionprovider_share_with = 2131099667;
        public static int abs__shareactionprovider_share_with_application = 2131099668;
        public static int account_clear_dlg_instructions_fmt = 2131099693;
        public static int account_clear_dlg_title = 2131100255;
        public static int account_delete_dlg_instructions_fmt = 2131099691;
        public static int account_delete_dlg_title = 2131100253;
        public static int account_recreate_dlg_instructions_fmt = 2131099692;
        public static int account_recreate_dlg_title = 2131100254;
        public static int account_settings_action = 2131099756;
        public static int account_settings_always_bcc_label = 2131100210;
        public static int account_settings_always_show_cc_bcc_label = 2131100085;
        public static int account_settings_autodownload_message_size_1 = 2131100112;
        public static int account_settings_autodownload_message_size_1024 = 2131100122;
        public static int account_settings_autodownload_message_size_10240 = 2131100125;
        public static int account_settings_autodownload_message_size_128 = 2131100119;
        public static int account_settings_autodownload_message_size_16 = 2131100116;
        public static int account_settings_autodownload_message_size_2 = 2131100113;
        public static int account_settings_autodownload_message_size_2048 = 2131100123;
        public static int account_settings_autodownload_message_size_256 = 2131100120;
        public static int account_settings_autodownload_message_size_32 = 2131100117;
        public static int account_settings_autodownload_message_size_4 = 2131100114;
        public static int account_settings_autodownload_message_size_512 = 2131100121;
        public static int account_settings_autodownload_message_size_5120 = 2131100124;
        public static int account_settings_autodownload_message_size_64 = 2131100118;
        public static int account_settings_autodownload_message_size_8 = 2131100115;
        public static int account_settings_autodownload_message_size_any = 2131100126;
        public static int account_settings_autodownload_message_size_label = 2131100111;
        public static int account_settings_color_label = 2131100106;
        public static int account_settings_color_summary = 2131100107;
        public static int account_settings_composition = 2131100074;
        public static int account_settings_composition_label = 2131100202;
        public static int account_settings_composition_summary = 2131100203;
        public static int account_settings_composition_title = 2131100201;
        public static int account_settings_crypto = 2131100096;
        public static int account_settings_crypto_apg_not_installed = 2131100103;
        public static int account_settings_crypto_app = 2131100097;
        public static int account_settings_crypto_app_none = 2131100098;
        public static int account_settings_crypto_auto_encrypt = 2131100101;
        public static int account_settings_crypto_auto_encrypt_summary = 2131100102;
        public static int account_settings_crypto_auto_signature = 2131100099;
        public static int account_settings_crypto_auto_signature_summary = 2131100100;
        public static int account_settings_default_label = 2131100055;
        public static int account_settings_default_quoted_text_shown_label = 2131100075;
        public static int account_settings_default_quoted_text_shown_summary = 2131100076;
        public static int account_settings_default_summary = 2131100056;
        public static int account_settings_description_label = 2131100185;
        public static int account_settings_email_label = 2131100059;
        public static int account_settings_folder_display_mode_all = 2131100141;
        public static int account_settings_folder_display_mode_first_and_second_class = 2131100143;
        public static int account_settings_folder_display_mode_first_class = 2131100142;
        public static int account_settings_folder_display_mode_label = 2131100140;
        public static int account_settings_folder_display_mode_not_second_class = 2131100144;
        public static int account_settings_folder_push_mode_all = 2131100152;
        public static int account_settings_folder_push_mode_first_and_second_class = 2131100154;
        public static int account_settings_folder_push_mode_first_class = 2131100153;
        public static int account_settings_folder_push_mode_label = 2131100151;
        public static int account_settings_folder_push_mode_none = 2131100156;
        public static int account_settings_folder_push_mode_not_second_class = 2131100155;
        public static int account_settings_folder_sync_mode_all = 2131100146;
        public static int account_settings_folder_sync_mode_first_and_second_class = 2131100148;
        public static int account_settings_folder_sync_mode_first_class = 2131100147;
        public static int account_settings_folder_sync_mode_label = 2131100145;
        public static int account_settings_folder_sync_mode_none = 2131100150;
        public static int account_settings_folder_sync_mode_not_second_class = 2131100149;
        public static int account_settings_folder_target_mode_all = 2131100158;
        public static int account_settings_folder_target_mode_first_and_second_class = 2131100160;
        public static int account_settings_folder_target_mode_first_class = 2131100159;
        public static int account_settings_folder_target_mode_label = 2131100157;
        public static int account_settings_folder_target_mode_not_second_class = 2131100161;
        public static int account_settings_folders = 2131100094;
        public static int account_settings_general_title = 2131100091;
        public static int account_settings_identities_label = 2131100204;
        public static int account_settings_identities_summary = 2131100205;
        public static int account_settings_incoming_label = 2131100181;
        public static int account_settings_incoming_summary = 2131100182;
        public static int account_settings_led_color_label = 2131100108;
        public static int account_settings_led_color_summary = 2131100109;
        public static int account_settings_led_label = 2131100199;
        public static int account_settings_led_summary = 2131100200;
        public static int account_settings_mail_check_frequency_label = 2131100104;
        public static int account_settings_mail_display_count_label = 2131100110;
        public static int account_settings_mark_message_as_read_on_view_label = 2131100068;
        public static int account_settings_mark_message_as_read_on_view_summary = 2131100069;
        public static int account_settings_message_age_0 = 2131100129;
        public static int account_settings_message_age_1 = 2131100130;
        public static int account_settings_message_age_14 = 2131100133;
        public static int account_settings_message_age_1_month = 2131100135;
        public static int account_settings_message_age_1_year = 2131100139;
        public static int account_settings_message_age_2 = 2131100131;
        public static int account_settings_message_age_21 = 2131100134;
        public static int account_settings_message_age_2_months = 2131100136;
        public static int account_settings_message_age_3_months = 2131100137;
        public static int account_settings_message_age_6_months = 2131100138;
        public static int account_settings_message_age_7 = 2131100132;
        public static int account_settings_message_age_any = 2131100128;
        public static int account_settings_message_age_label = 2131100127;
        public static int account_settings_message_format_auto = 2131100084;
        public static int account_settings_message_format_html = 2131100083;
        public static int account_settings_message_format_label = 2131100081;
        public static int account_settings_message_format_text = 2131100082;
        public static int account_settings_message_read_receipt_label = 2131100086;
        public static int account_settings_message_read_receipt_summary = 2131100087;
        public static int account_settings_name_label = 2131100186;
        public static int account_settings_notification_opens_unread_label = 2131100064;
        public static int account_settings_notification_opens_unread_summary = 2131100065;
        public static int account_settings_notification_unread_count_label = 2131100066;
        public static int account_settings_notification_unread_count_summary = 2131100067;
        public static int account_settings_notify_label = 2131100057;
        public static int account_settings_notify_self_label = 2131100062;
        public static int account_settings_notify_self_summary = 2131100063;
        public static int account_settings_notify_summary = 2131100060;
        public static int account_settings_notify_sync_label = 2131100058;
        public static int account_settings_notify_sync_summary = 2131100061;
        public static int account_settings_outgoing_label = 2131100183;
        public static int account_settings_outgoing_summary = 2131100184;
        public static int account_settings_push_advanced_title = 2131100053;
        public static int account_settings_quote_prefix_label = 2131100095;
        public static int account_settings_quote_style_header = 2131100090;
        public static int account_settings_quote_style_label = 2131100088;
        public static int account_settings_quote_style_prefix = 2131100089;
        public static int account_settings_reading_mail = 2131100092;
        public static int account_settings_remote_search_enabled = 2131100489;
        public static int account_settings_remote_search_enabled_summary = 2131100490;
        public static int account_settings_remote_search_full_text = 2131100482;
        public static int account_settings_remote_search_full_text_summary = 2131100483;
        public static int account_settings_remote_search_num_label = 2131100480;
        public static int account_settings_remote_search_num_results_entries_10 = 2131100473;
        public static int account_settings_remote_search_num_results_entries_100 = 2131100476;
        public static int account_settings_remote_search_num_results_entries_1000 = 2131100479;
        public static int account_settings_remote_search_num_results_entries_25 = 2131100474;
        public static int account_settings_remote_search_num_results_entries_250 = 2131100477;
        public static int account_settings_remote_search_num_results_entries_50 = 2131100475;
        public static int account_settings_remote_search_num_results_entries_500 = 2131100478;
        public static int account_settings_remote_search_num_results_entries_all = 2131100472;
        public static int account_settings_remote_search_num_summary = 2131100481;
        public static int account_settings_reply_after_quote_label = 2131100077;
        public static int account_settings_reply_after_quote_summary = 2131100078;
        public static int account_settings_ringtone = 2131100198;
        public static int account_settings_search = 2131100488;
        public static int account_settings_searchable_all = 2131100339;
        public static int account_settings_searchable_displayable = 2131100340;
        public static int account_settings_searchable_label = 2131100338;
        public static int account_settings_searchable_none = 2131100341;
        public static int account_settings_show_pictures_always = 2131100073;
        public static int account_settings_show_pictures_label = 2131100070;
        public static int account_settings_show_pictures_never = 2131100071;
        public static int account_settings_show_pictures_only_from_contacts = 2131100072;
        public static int account_settings_signature__location_after_quoted_text = 2131100275;
        public static int account_settings_signature__location_before_quoted_text = 2131100274;
        public static int account_settings_signature__location_label = 2131100273;
        public static int account_settings_signature_label = 2131100227;
        public static int account_settings_signature_use_label = 2131100226;
        public static int account_settings_storage_title = 2131100105;
        public static int account_settings_strip_signature_label = 2131100079;
        public static int account_settings_strip_signature_summary = 2131100080;
        public static int account_settings_sync = 2131100093;
        public static int account_settings_sync_remote_deletetions_label = 2131100162;
        public static int account_settings_sync_remote_deletetions_summary = 2131100163;
        public static int account_settings_title_fmt = 2131100054;
        public static int account_settings_vibrate_enable = 2131100188;
        public static int account_settings_vibrate_pattern_1 = 2131100192;
        public static int account_settings_vibrate_pattern_2 = 2131100193;
        public static int account_settings_vibrate_pattern_3 = 2131100194;
        public static int account_settings_vibrate_pattern_4 = 2131100195;
        public static int account_settings_vibrate_pattern_5 = 2131100196;
        public static int account_settings_vibrate_pattern_default = 2131100191;
        public static int account_settings_vibrate_pattern_label = 2131100190;
        public static int account_settings_vibrate_summary = 2131100189;
        public static int account_settings_vibrate_times = 2131100197;
        public static int account_setup_account_type_imap_action = 2131099949;
        public static int account_setup_account_type_instructions = 2131099947;
        public static int account_setup_account_type_pop_action = 2131099948;
        public static int account_setup_account_type_title = 2131099946;
        public static int account_setup_account_type_webdav_action = 2131099950;
        public static int account_setup_auto_expand_folder = 2131099989;
        public static int account_setup_bad_uri = 2131100004;
        public static int account_setup_basics_email_hint = 2131099933;
        public static int account_setup_basics_manual_setup_action = 2131099935;
        public static int account_setup_basics_password_hint = 2131099934;
        public static int account_setup_basics_title = 2131099932;
        public static int account_setup_check_settings_authenticate = 2131099940;
        public static int account_setup_check_settings_canceling_msg = 2131099942;
        public static int account_setup_check_settings_check_incoming_msg = 2131099938;
        public static int account_setup_check_settings_check_outgoing_msg = 2131099939;
        public static int account_setup_check_settings_fetch = 2131099941;
        public static int account_setup_check_settings_retr_info_msg = 2131099937;
        public static int account_setup_check_settings_title = 2131099936;
        public static int account_setup_expunge_policy_immediately = 2131099978;
        public static int account_setup_expunge_policy_label = 2131099977;
        public static int account_setup_expunge_policy_manual = 2131099980;
        public static int account_setup_expunge_policy_on_poll = 2131099979;
        public static int account_setup_failed_dlg_auth_message_fmt = 2131100048;
        public static int account_setup_failed_dlg_certificate_message_fmt = 2131100049;
        public static int account_setup_failed_dlg_continue_action = 2131100052;
        public static int account_setup_failed_dlg_edit_details_action = 2131100051;
        public static int account_setup_failed_dlg_invalid_certificate_accept = 2131100263;
        public static int account_setup_failed_dlg_invalid_certificate_reject = 2131100264;
        public static int account_setup_failed_dlg_invalid_certificate_title = 2131100262;
        public static int account_setup_failed_dlg_server_message_fmt = 2131100050;
        public static int account_setup_failed_dlg_title = 2131100047;
        public static int account_setup_incoming_auth_type_label = 2131099959;
        public static int account_setup_incoming_autodetect_namespace_label = 2131099981;
        public static int account_setup_incoming_compression_label = 2131099969;
        public static int account_setup_incoming_delete_policy_delete_label = 2131099967;
        public static int account_setup_incoming_delete_policy_label = 2131099965;
        public static int account_setup_incoming_delete_policy_markread_label = 2131099968;
        public static int account_setup_incoming_delete_policy_never_label = 2131099966;
        public static int account_setup_incoming_imap_path_prefix_label = 2131099982;
        public static int account_setup_incoming_imap_server_label = 2131099955;
        public static int account_setup_incoming_mobile_label = 2131099970;
        public static int account_setup_incoming_other_label = 2131099972;
        public static int account_setup_incoming_password_label = 2131099953;
        public static int account_setup_incoming_pop_server_label = 2131099954;
        public static int account_setup_incoming_port_label = 2131099957;
        public static int account_setup_incoming_security_label = 2131099958;
        public static int account_setup_incoming_security_none_label = 2131099960;
        public static int account_setup_incoming_security_ssl_label = 2131099962;
        public static int account_setup_incoming_security_ssl_optional_label = 2131099961;
        public static int account_setup_incoming_security_tls_label = 2131099964;
        public static int account_setup_incoming_security_tls_optional_label = 2131099963;
        public static int account_setup_incoming_subscribed_folders_only_label = 2131099988;
        public static int account_setup_incoming_title = 2131099951;
        public static int account_setup_incoming_username_label = 2131099952;
        public static int account_setup_incoming_webdav_auth_path_hint = 2131099993;
        public static int account_setup_incoming_webdav_auth_path_label = 2131099992;
        public static int account_setup_incoming_webdav_mailbox_path_hint = 2131099995;
        public static int account_setup_incoming_webdav_mailbox_path_label = 2131099994;
        public static int account_setup_incoming_webdav_path_prefix_hint = 2131099991;
        public static int account_setup_incoming_webdav_path_prefix_label = 2131099990;
        public static int account_setup_incoming_webdav_server_label = 2131099956;
        public static int account_setup_incoming_wifi_label = 2131099971;
        public static int account_setup_names_account_name_label = 2131099944;
        public static int account_setup_names_title = 2131099943;
        public static int account_setup_names_user_name_label = 2131099945;
        public static int account_setup_options_enable_push_label = 2131100023;
        public static int account_setup_options_enable_push_summary = 2131100024;
        public static int account_setup_options_mail_check_frequency_10min = 2131100013;
        public static int account_setup_options_mail_check_frequency_12hour = 2131100020;
        public static int account_setup_options_mail_check_frequency_15min = 2131100014;
        public static int account_setup_options_mail_check_frequency_1hour = 2131100016;
        public static int account_setup_options_mail_check_frequency_1min = 2131100011;
        public static int account_setup_options_mail_check_frequency_24hour = 2131100021;
        public static int account_setup_options_mail_check_frequency_2hour = 2131100017;
        public static int account_setup_options_mail_check_frequency_30min = 2131100015;
        public static int account_setup_options_mail_check_frequency_3hour = 2131100018;
        public static int account_setup_options_mail_check_frequency_5min = 2131100012;
        public static int account_setup_options_mail_check_frequency_6hour = 2131100019;
        public static int account_setup_options_mail_check_frequency_label = 2131100009;
        public static int account_setup_options_mail_check_frequency_never = 2131100010;
        public static int account_setup_options_mail_display_count_10 = 2131100038;
        public static int account_setup_options_mail_display_count_100 = 2131100041;
        public static int account_setup_options_mail_display_count_1000 = 2131100044;
        public static int account_setup_options_mail_display_count_25 = 2131100039;
        public static int account_setup_options_mail_display_count_250 = 2131100042;
        public static int account_setup_options_mail_display_count_50 = 2131100040;
        public static int account_setup_options_mail_display_count_500 = 2131100043;
        public static int account_setup_options_mail_display_count_all = 2131100045;
        public static int account_setup_options_mail_display_count_label = 2131100037;
        public static int account_setup_options_notify_label = 2131100035;
        public static int account_setup_options_notify_sync_label = 2131100036;
        public static int account_setup_options_title = 2131100005;
        public static int account_setup_outgoing_authentication_label = 2131100003;
        public static int account_setup_outgoing_password_label = 2131100002;
        public static int account_setup_outgoing_port_label = 2131099998;
        public static int account_setup_outgoing_require_login_label = 2131100000;
        public static int account_setup_outgoing_security_label = 2131099999;
        public static int account_setup_outgoing_smtp_server_label = 2131099997;
        public static int account_setup_outgoing_title = 2131099996;
        public static int account_setup_outgoing_username_label = 2131100001;
        public static int account_setup_push_limit_10 = 2131100307;
        public static int account_setup_push_limit_100 = 2131100310;
        public static int account_setup_push_limit_1000 = 2131100313;
        public static int account_setup_push_limit_25 = 2131100308;
        public static int account_setup_push_limit_250 = 2131100311;
        public static int account_setup_push_limit_50 = 2131100309;
        public static int account_setup_push_limit_500 = 2131100312;
        public static int account_setup_push_limit_label = 2131100306;
        public static int account_size_changed = 2131099798;
        public static int account_unavailable = 2131100441;
        public static int accountlist_preferences = 2131100285;
        public static int accounts_context_menu_title = 2131099785;
        public static int accounts_title = 2131099708;
        public static int accounts_welcome = 2131099689;
        public static int action_remote_search = 2131100491;
        public static int actionbar_selected = 2131099724;
        public static int activate_account_action = 2131100440;
        public static int add_account_action = 2131099751;
        public static int add_attachment_action = 2131099777;
        public static int add_attachment_action_image = 2131099778;
        public static int add_attachment_action_video = 2131099779;
        public static int add_cc_bcc_action = 2131099773;
        public static int advanced = 2131099710;
        public static int animations_summary = 2131100315;
        public static int animations_title = 2131100314;
        public static int app_authors = 2131099685;
        public static int app_authors_fmt = 2131099697;
        public static int app_copyright_fmt = 2131099686;
        public static int app_emoji_icons = 2131099700;
        public static int app_htmlcleaner_license = 2131099678;
        public static int app_libraries = 2131099699;
        public static int app_license = 2131099687;
        public static int app_name = 2131099679;
        public static int app_revision_fmt = 2131099698;
        public static int app_revision_url = 2131099675;
        public static int app_webpage_url = 2131099676;
        public static int archive_action = 2131099736;
        public static int archive_folder_label = 2131099986;
        public static int attachment_encryption_unsupported = 2131100392;
        public static int attachment_save_desc = 2131100444;
        public static int attachment_save_title = 2131100443;
        public static int back_action = 2131099743;
        public static int background_ops_always = 2131100301;
        public static int background_ops_auto_sync = 2131100303;
        public static int background_ops_auto_sync_only = 2131100304;
        public static int background_ops_enabled = 2131100302;
        public static int background_ops_label = 2131100299;
        public static int background_ops_never = 2131100300;
        public static int batch_select_all = 2131100305;
        public static int beta_app_name = 2131099680;
        public static int btn_crypto_sign = 2131100385;
        public static int btn_decrypt = 2131100387;
        public static int btn_encrypt = 2131100386;
        public static int btn_verify = 2131100388;
        public static int cancel_action = 2131099728;
        public static int changelog_full_title = 2131099648;
        public static int changelog_ok_button = 2131099650;
        public static int changelog_show_full = 2131099651;
        public static int changelog_title = 2131099649;
        public static int changelog_version_format = 2131099652;
        public static int check_mail_action = 2131099747;
        public static int choose_folder_title = 2131099716;
        public static int choose_identity_title = 2131100229;
        public static int clear_action = 2131100007;
        public static int clear_local_folder_action = 2131099782;
        public static int clear_pending_action = 2131099760;
        public static int clearing_account = 2131099800;
        public static int close = 2131100450;
        public static int compact_action = 2131100006;
        public static int compacting_account = 2131099799;
        public static int compose_action = 2131099752;
        public static int compose_title_compose = 2131099712;
        public static int compose_title_forward = 2131099715;
        public static int compose_title_reply = 2131099713;
        public static int compose_title_reply_all = 2131099714;
        public static int confirm_discard_draft_message = 2131100397;
        public static int confirm_discard_draft_message_title = 2131100396;
        public static int continue_action = 2131099742;
        public static int continue_without_public_key_dlg_title = 2131100400;
        public static int continue_without_public_key_instructions_fmt = 2131100401;
        public static int copy_action = 2131099766;
        public static int count_search_summary = 2131100325;
        public static int count_search_title = 2131100324;
        public static int debug_enable_debug_logging_summary = 2131099831;
        public static int debug_enable_debug_logging_title = 2131099830;
        public static int debug_enable_sensitive_logging_summary = 2131099833;
        public static int debug_enable_sensitive_logging_title = 2131099832;
        public static int debug_logging_enabled = 2131100411;
        public static int debug_preferences = 2131100281;
        public static int debug_version_fmt = 2131099829;
        public static int default_identity_description = 2131100228;
        public static int default_signature = 2131099690;
        public static int delete_action = 2131099735;
        public static int delete_messages_desc = 2131099706;
        public static int delete_messages_label = 2131099705;
        public static int deselect_action = 2131099732;
        public static int dialog_attachment_progress_title = 2131100410;
        public static int dialog_confirm_delete_cancel_button = 2131100406;
        public static int dialog_confirm_delete_confirm_button = 2131100405;
        public static int dialog_confirm_delete_message = 2131100404;
        public static int dialog_confirm_delete_title = 2131100403;
        public static int dialog_confirm_spam_cancel_button = 2131100409;
        public static int dialog_confirm_spam_confirm_button = 2131100408;
        public static int dialog_confirm_spam_title = 2131100407;
        public static int discard_action = 2131099745;
        public static int display_preferences = 2131100279;
        public static int done_action = 2131099744;
        public static int drafts_folder_label = 2131099983;
        public static int edit_identity_description_hint = 2131100217;
        public static int edit_identity_description_label = 2131100216;
        public static int edit_identity_email_hint = 2131100221;
        public static int edit_identity_email_label = 2131100220;
        public static int edit_identity_name_hint = 2131100219;
        public static int edit_identity_name_label = 2131100218;
        public static int edit_identity_reply_to_hint = 2131100223;
        public static int edit_identity_reply_to_label = 2131100222;
        public static int edit_identity_signature_hint = 2131100225;
        public static int edit_identity_signature_label = 2131100224;
        public static int edit_identity_title = 2131100208;
        public static int empty_trash_action = 2131099780;
        public static int error_activity_not_found = 2131100383;
        public static int error_apg_version_not_supported = 2131100384;
        public static int error_contact_address_not_found = 2131099851;
        public static int error_unable_to_connect = 2131100414;
        public static int expunge_action = 2131099781;
        public static int fetching_attachment_dialog_message = 2131100521;
        public static int fetching_attachment_dialog_title_save = 2131100520;
        public static int fetching_attachment_dialog_title_send = 2131100519;
        public static int filter_folders_action = 2131099750;
        public static int flag_action = 2131099764;
        public static int flagged_modifier = 2131100329;
        public static int folder_list_display_mode_all = 2131100269;
        public static int folder_list_display_mode_first_and_second_class = 2131100271;
        public static int folder_list_display_mode_first_class = 2131100270;
        public static int folder_list_display_mode_label = 2131100268;
        public static int folder_list_display_mode_not_second_class = 2131100272;
        public static int folder_list_filter_hint = 2131100267;
        public static int folder_list_help_key = 2131100266;
        public static int folder_progress = 2131099721;
        public static int folder_settings_action = 2131099757;
        public static int folder_settings_folder_display_mode_first_class = 2131100169;
        public static int folder_settings_folder_display_mode_label = 2131100167;
        public static int folder_settings_folder_display_mode_normal = 2131100168;
        public static int folder_settings_folder_display_mode_second_class = 2131100170;
        public static int folder_settings_folder_push_mode_first_class = 2131100178;
        public static int folder_settings_folder_push_mode_inherited = 2131100180;
        public static int folder_settings_folder_push_mode_label = 2131100176;
        public static int folder_settings_folder_push_mode_normal = 2131100177;
        public static int folder_settings_folder_push_mode_second_class = 2131100179;
        public static int folder_settings_folder_sync_mode_first_class = 2131100173;
        public static int folder_settings_folder_sync_mode_inherited = 2131100175;
        public static int folder_settings_folder_sync_mode_label = 2131100171;
        public static int folder_settings_folder_sync_mode_normal = 2131100172;
        public static int folder_settings_folder_sync_mode_second_class = 2131100174;
        public static int folder_settings_in_top_group_label = 2131100165;
        public static int folder_settings_in_top_group_summary = 2131100166;
        public static int folder_settings_include_in_integrated_inbox_label = 2131100336;
        public static int folder_settings_include_in_integrated_inbox_summary = 2131100337;
        public static int folder_settings_title = 2131100164;
        public static int folderlist_preferences = 2131100288;
        public static int folders_title = 2131099709;
        public static int font_size_account_description = 2131100346;
        public static int font_size_account_list = 2131100344;
        public static int font_size_account_name = 2131100345;
        public static int font_size_default = 2131100365;
        public static int font_size_folder_list = 2131100347;
        public static int font_size_folder_name = 2131100348;
        public static int font_size_folder_status = 2131100349;
        public static int font_size_large = 2131100371;
        public static int font_size_larger = 2131100372;
        public static int font_size_medium = 2131100370;
        public static int font_size_message_compose = 2131100363;
        public static int font_size_message_compose_input = 2131100364;
        public static int font_size_message_list = 2131100350;
        public static int font_size_message_list_date = 2131100353;
        public static int font_size_message_list_preview = 2131100354;
        public static int font_size_message_list_sender = 2131100352;
        public static int font_size_message_list_subject = 2131100351;
        public static int font_size_message_view = 2131100355;
        public static int font_size_message_view_additional_headers = 2131100359;
        public static int font_size_message_view_cc = 2131100358;
        public static int font_size_message_view_content = 2131100362;
        public static int font_size_message_view_date = 2131100361;
        public static int font_size_message_view_sender = 2131100356;
        public static int font_size_message_view_subject = 2131100360;
        public static int font_size_message_view_to = 2131100357;
        public static int font_size_settings_description = 2131100343;
        public static int font_size_settings_title = 2131100342;
        public static int font_size_small = 2131100369;
        public static int font_size_smaller = 2131100368;
        public static int font_size_tiniest = 2131100366;
        public static int font_size_tiny = 2131100367;
        public static int font_size_webview_large = 2131100376;
        public static int font_size_webview_larger = 2131100377;
        public static int font_size_webview_normal = 2131100375;
        public static int font_size_webview_small = 2131100374;
        public static int font_size_webview_smaller = 2131100373;
        public static int forward_action = 2131099738;
        public static int from_same_sender = 2131099877;
        public static int ga_trackingId = 2131099674;
        public static int general_no_sender = 2131099787;
        public static int general_no_subject = 2131099786;
        public static int gestures_summary = 2131100317;
        public static int gestures_title = 2131100316;
        public static int global_preferences = 2131100280;
        public static int global_settings_action = 2131099758;
        public static int global_settings_archive = 2131099923;
        public static int global_settings_archive_disabled_reason = 2131099924;
        public static int global_settings_background_as_unread_indicator_label = 2131100495;
        public static int global_settings_background_as_unread_indicator_summary = 2131100496;
        public static int global_settings_batch_buttons = 2131099919;
        public static int global_settings_batch_buttons_summary = 2131099920;
        public static int global_settings_checkbox_label = 2131099882;
        public static int global_settings_checkbox_summary = 2131099883;
        public static int global_settings_colorize_missing_contact_pictures_label = 2131100514;
        public static int global_settings_colorize_missing_contact_pictures_summary = 2131100515;
        public static int global_settings_confirm_action_delete = 2131099906;
        public static int global_settings_confirm_action_delete_notif = 2131099909;
        public static int global_settings_confirm_action_delete_starred = 2131099907;
        public static int global_settings_confirm_action_spam = 2131099908;
        public static int global_settings_confirm_actions_summary = 2131099905;
        public static int global_settings_confirm_actions_title = 2131099904;
        public static int global_settings_delete = 2131099922;
        public static int global_settings_flag = 2131099926;
        public static int global_settings_flag_label = 2131099880;
        public static int global_settings_flag_summary = 2131099881;
        public static int global_settings_folderlist_wrap_folder_names_label = 2131099894;
        public static int global_settings_folderlist_wrap_folder_names_summary = 2131099895;
        public static int global_settings_mark_read = 2131099921;
        public static int global_settings_messageview_autofit_width_label = 2131099898;
        public static int global_settings_messageview_autofit_width_summary = 2131099899;
        public static int global_settings_messageview_fixedwidth_label = 2131099896;
        public static int global_settings_messageview_fixedwidth_summary = 2131099897;
        public static int global_settings_messageview_return_to_list_label = 2131099900;
        public static int global_settings_messageview_return_to_list_summary = 2131099901;
        public static int global_settings_messageview_show_next_label = 2131099902;
        public static int global_settings_messageview_show_next_summary = 2131099903;
        public static int global_settings_messageview_visible_refile_actions_summary = 2131100517;
        public static int global_settings_messageview_visible_refile_actions_title = 2131100516;
        public static int global_settings_move = 2131099925;
        public static int global_settings_notification_hide_subject_always = 2131099913;
        public static int global_settings_notification_hide_subject_never = 2131099911;
        public static int global_settings_notification_hide_subject_title = 2131099910;
        public static int global_settings_notification_hide_subject_when_locked = 2131099912;
        public static int global_settings_notification_quick_delete_always = 2131099917;
        public static int global_settings_notification_quick_delete_description = 2131099918;
        public static int global_settings_notification_quick_delete_never = 2131099915;
        public static int global_settings_notification_quick_delete_title = 2131099914;
        public static int global_settings_notification_quick_delete_when_single_msg = 2131099916;
        public static int global_settings_preview_lines_label = 2131099884;
        public static int global_settings_registered_name_color_changed = 2131099893;
        public static int global_settings_registered_name_color_default = 2131099892;
        public static int global_settings_registered_name_color_label = 2131099891;
        public static int global_settings_sender_above_subject_label = 2131099887;
        public static int global_settings_sender_above_subject_summary = 2131099888;
        public static int global_settings_show_contact_name_label = 2131099889;
        public static int global_settings_show_contact_name_summary = 2131099890;
        public static int global_settings_show_contact_picture_label = 2131100508;
        public static int global_settings_show_contact_picture_summary = 2131100509;
        public static int global_settings_show_correspondent_names_label = 2131099885;
        public static int global_settings_show_correspondent_names_summary = 2131099886;
        public static int global_settings_splitview_always = 2131100504;
        public static int global_settings_splitview_mode_label = 2131100503;
        public static int global_settings_splitview_never = 2131100505;
        public static int global_settings_splitview_when_in_landscape = 2131100506;
        public static int global_settings_threaded_view_label = 2131100497;
        public static int global_settings_threaded_view_summary = 2131100498;
        public static int global_settings_unselect = 2131099927;
        public static int hide_headers_action = 2131099769;
        public static int hide_special_accounts_summary = 2131100327;
        public static int hide_special_accounts_title = 2131100326;
        public static int identity_has_no_email = 2131100232;
        public static int idle_refresh_period_12min = 2131100030;
        public static int idle_refresh_period_1min = 2131100026;
        public static int idle_refresh_period_24min = 2131100031;
        public static int idle_refresh_period_2min = 2131100027;
        public static int idle_refresh_period_36min = 2131100032;
        public static int idle_refresh_period_3min = 2131100028;
        public static int idle_refresh_period_48min = 2131100033;
        public static int idle_refresh_period_60min = 2131100034;
        public static int idle_refresh_period_6min = 2131100029;
        public static int idle_refresh_period_label = 2131100025;
        public static int image_saved_as = 2131100470;
        public static int image_saving_failed = 2131100471;
        public static int import_dialog_error_message = 2131099695;
        public static int import_dialog_error_title = 2131100449;
        public static int import_export_action = 2131100415;
        public static int insufficient_apg_permissions = 2131099694;
        public static int integrated_inbox_detail = 2131100334;
        public static int integrated_inbox_title = 2131100333;
        public static int interaction_preferences = 2131100284;
        public static int key_id = 2131100390;
        public static int last_refresh_time_format = 2131100510;
        public static int last_refresh_time_format_with_push = 2131100511;
        public static int load_more_messages_fmt = 2131099793;
        public static int loading_attachment = 2131100518;
        public static int local_storage_provider_external_label = 2131099973;
        public static int local_storage_provider_internal_label = 2131099974;
        public static int local_storage_provider_label = 2131099976;
        public static int local_storage_provider_samsunggalaxy_label = 2131099975;
        public static int manage_accounts_move_down_action = 2131100446;
        public static int manage_accounts_move_up_action = 2131100445;
        public static int manage_accounts_moving_message = 2131100447;
        public static int manage_identities_context_menu_title = 2131100207;
        public static int manage_identities_edit_action = 2131100211;
        public static int manage_identities_move_down_action = 2131100213;
        public static int manage_identities_move_top_action = 2131100214;
        public static int manage_identities_move_up_action = 2131100212;
        public static int manage_identities_remove_action = 2131100215;
        public static int manage_identities_title = 2131100206;
        public static int mark_all_as_read = 2131100513;
        public static int mark_as_read_action = 2131099761;
        public static int mark_as_unread_action = 2131099772;
        public static int measure_accounts_summary = 2131100323;
        public static int measure_accounts_title = 2131100322;
        public static int message_additional_headers_not_downloaded = 2131099874;
        public static int message_additional_headers_retrieval_failed = 2131099876;
        public static int message_compose_attachments_skipped_toast = 2131099852;
        public static int message_compose_bcc_hint = 2131099838;
        public static int message_compose_buggy_gallery = 2131100378;
        public static int message_compose_cc_hint = 2131099837;
        public static int message_compose_content_hint = 2131099840;
        public static int message_compose_description_add_bcc = 2131099856;
        public static int message_compose_description_add_cc = 2131099855;
        public static int message_compose_description_add_to = 2131099854;
        public static int message_compose_description_delete_quoted_text = 2131099857;
        public static int message_compose_description_edit_quoted_text = 2131099858;
        public static int message_compose_error_no_recipients = 2131099850;
        public static int message_compose_quote_header_cc = 2131099847;
        public static int message_compose_quote_header_from = 2131099845;
        public static int message_compose_quote_header_send_date = 2131099844;
        public static int message_compose_quote_header_separator = 2131099842;
        public static int message_compose_quote_header_subject = 2131099843;
        public static int message_compose_quote_header_to = 2131099846;
        public static int message_compose_reply_header_fmt = 2131099848;
        public static int message_compose_reply_header_fmt_with_date = 2131099849;
        public static int message_compose_show_quoted_text_action = 2131099853;
        public static int message_compose_signature_hint = 2131099841;
        public static int message_compose_subject_hint = 2131099839;
        public static int message_compose_to_hint = 2131099836;
        public static int message_compose_use_workaround = 2131100379;
        public static int message_discarded_toast = 2131099878;
        public static int message_header_mua = 2131099677;
        public static int message_list_help_key = 2131100265;
        public static int message_list_load_more_messages_action = 2131099834;
        public static int message_list_loading = 2131100502;
        public static int message_list_title = 2131099711;
        public static int message_no_additional_headers_available = 2131099875;
        public static int message_saved_toast = 2131099879;
        public static int message_to_fmt = 2131099835;
        public static int message_to_label = 2131099860;
        public static int message_view_attachment_download_action = 2131099863;
        public static int message_view_attachment_view_action = 2131099862;
        public static int message_view_cc_label = 2131099861;
        public static int message_view_download_remainder = 2131099872;
        public static int message_view_downloading = 2131099873;
        public static int message_view_empty = 2131100507;
        public static int message_view_fetching_attachment_toast = 2131099870;
        public static int message_view_from_format = 2131099859;
        public static int message_view_no_viewer = 2131099871;
        public static int message_view_show_attachments_action = 2131099868;
        public static int message_view_show_message_action = 2131099867;
        public static int message_view_show_more_attachments_action = 2131099869;
        public static int message_view_show_pictures_action = 2131099866;
        public static int message_view_status_attachment_not_saved = 2131099865;
        public static int message_view_status_attachment_saved = 2131099864;
        public static int message_view_theme_action_dark = 2131099770;
        public static int message_view_theme_action_light = 2131099771;
        public static int messagelist_preferences = 2131100286;
        public static int messagelist_sent_cc_me_sigil = 2131100413;
        public static int messagelist_sent_to_me_sigil = 2131100412;
        public static int messageview_preferences = 2131100287;
        public static int misc_preferences_attachment_description = 2131100382;
        public static int misc_preferences_attachment_title = 2131100381;
        public static int miscellaneous_preferences = 2131100380;
        public static int move_action = 2131099739;
        public static int move_copy_cannot_copy_unsynced_message = 2131100046;
        public static int network_preferences = 2131100283;
        public static int new_identity_action = 2131100209;
        public static int next_action = 2131099725;
        public static int no_removable_identity = 2131100231;
        public static int notification_action_delete = 2131099808;
        public static int notification_action_mark_as_read = 2131099807;
        public static int notification_action_reply = 2131099806;
        public static int notification_additional_messages = 2131099805;
        public static int notification_bg_send_ticker = 2131099813;
        public static int notification_bg_send_title = 2131099814;
        public static int notification_bg_sync_ticker = 2131099811;
        public static int notification_bg_sync_title = 2131099812;
        public static int notification_bg_title_separator = 2131099815;
        public static int notification_certificate_error_text = 2131099810;
        public static int notification_certificate_error_title = 2131099809;
        public static int notification_new_messages_title = 2131099803;
        public static int notification_new_one_account_fmt = 2131099804;
        public static int notification_new_title = 2131099802;
        public static int notifications_title = 2131100187;
        public static int okay_action = 2131099727;
        public static int open_market = 2131099696;
        public static int pgp_mime_unsupported = 2131100391;
        public static int preferences_action = 2131099755;
        public static int prefs_title = 2131099784;
        public static int preposition_for_date = 2131100512;
        public static int previous_action = 2131099726;
        public static int privacy_preferences = 2131100282;
        public static int provider_note_auonejp = 2131100257;
        public static int provider_note_hanmail = 2131100259;
        public static int provider_note_nate = 2131100261;
        public static int provider_note_naver = 2131100258;
        public static int provider_note_paran = 2131100260;
        public static int provider_note_yahoojp = 2131100256;
        public static int pull_to_refresh_from_bottom_pull_label = 2131099656;
        public static int pull_to_refresh_from_bottom_refreshing_label = 2131099658;
        public static int pull_to_refresh_from_bottom_release_label = 2131099657;
        public static int pull_to_refresh_pull_label = 2131099653;
        public static int pull_to_refresh_refreshing_label = 2131099655;
        public static int pull_to_refresh_release_label = 2131099654;
        public static int pull_to_refresh_remote_search_from_local_search_pull = 2131100492;
        public static int pull_to_refresh_remote_search_from_local_search_release = 2131100493;
        public static int push_poll_on_connect_label = 2131100022;
        public static int quiet_time = 2131099928;
        public static int quiet_time_description = 2131099929;
        public static int quiet_time_ends = 2131099931;
        public static int quiet_time_starts = 2131099930;
        public static int read_attachment_desc = 2131099702;
        public static int read_attachment_label = 2131099701;
        public static int read_messages_desc = 2131099704;
        public static int read_messages_label = 2131099703;
        public static int read_receipt = 2131099774;
        public static int read_receipt_disabled = 2131099776;
        public static int read_receipt_enabled = 2131099775;
        public static int recreate_action = 2131100008;
        public static int recreating_account = 2131099801;
        public static int refile_action = 2131099741;
        public static int refresh_folders_action = 2131099749;
        public static int refuse_to_save_draft_marked_encrypted_dlg_title = 2131100398;
        public static int refuse_to_save_draft_marked_encrypted_instructions_fmt = 2131100399;
        public static int remote_control_desc = 2131099684;
        public static int remote_control_label = 2131099683;
        public static int remote_search_downloading = 2131100485;
        public static int remote_search_downloading_limited = 2131100486;
        public static int remote_search_error = 2131100487;
        public static int remote_search_sending_query = 2131100484;
        public static int remote_search_unavailable_no_network = 2131100494;
        public static int remove_account_action = 2131099759;
        public static int reply_action = 2131099733;
        public static int reply_all_action = 2131099734;
        public static int save_draft_action = 2131099746;
        public static int save_or_discard_draft_message_dlg_title = 2131100394;
        public static int save_or_discard_draft_message_instructions_fmt = 2131100395;
        public static int search_action = 2131099753;
        public static int search_all_messages_detail = 2131100332;
        public static int search_all_messages_title = 2131100331;
        public static int search_results = 2131099754;
        public static int search_title = 2131100328;
        public static int select_action = 2131099731;
        public static int select_text_action = 2131099767;
        public static int select_text_now = 2131100402;
        public static int send_aborted = 2131100393;
        public static int send_action = 2131099729;
        public static int send_again_action = 2131099730;
        public static int send_alternate_action = 2131099762;
        public static int send_alternate_chooser_title = 2131099763;
        public static int send_as = 2131100230;
        public static int send_failure_subject = 2131099828;
        public static int send_messages_action = 2131099748;
        public static int sent_folder_label = 2131099984;
        public static int setting_language_system = 2131100298;
        public static int setting_theme_dark = 2131100277;
        public static int setting_theme_global = 2131100276;
        public static int setting_theme_light = 2131100278;
        public static int settings_attachment_default_path = 2131100442;
        public static int settings_compose_theme_label = 2131100291;
        public static int settings_export_account = 2131100416;
        public static int settings_export_all = 2131100417;
        public static int settings_export_dialog_title = 2131100419;
        public static int settings_export_failed_header = 2131100432;
        public static int settings_export_failure = 2131100429;
        public static int settings_export_success = 2131100426;
        public static int settings_export_success_header = 2131100431;
        public static int settings_exporting = 2131100423;
        public static int settings_import = 2131100420;
        public static int settings_import_activate_account_header = 2131100435;
        public static int settings_import_activate_account_intro = 2131100436;
        public static int settings_import_dialog_title = 2131100418;
        public static int settings_import_failed_header = 2131100434;
        public static int settings_import_failure = 2131100430;
        public static int settings_import_global_settings = 2131100422;
        public static int settings_import_global_settings_success = 2131100427;
        public static int settings_import_incoming_server = 2131100437;
        public static int settings_import_outgoing_server = 2131100438;
        public static int settings_import_scanning_file = 2131100425;
        public static int settings_import_selection = 2131100421;
        public static int settings_import_success = 2131100428;
        public static int settings_import_success_header = 2131100433;
        public static int settings_import_use_incoming_server_password = 2131100439;
        public static int settings_importing = 2131100424;
        public static int settings_language_label = 2131100292;
        public static int settings_message_theme_label = 2131100290;
        public static int settings_message_theme_selection_label = 2131100293;
        public static int settings_message_theme_selection_summary_off = 2131100294;
        public static int settings_message_theme_selection_summary_on = 2131100295;
        public static int settings_messageview_mobile_layout_label = 2131100296;
        public static int settings_messageview_mobile_layout_summary = 2131100297;
        public static int settings_theme_label = 2131100289;
        public static int shortcuts_title = 2131099681;
        public static int show_headers_action = 2131099768;
        public static int single_message_options_action = 2131099740;
        public static int sort_attach_first = 2131100243;
        public static int sort_by = 2131100245;
        public static int sort_by_arrival = 2131100247;
        public static int sort_by_attach = 2131100252;
        public static int sort_by_date = 2131100246;
        public static int sort_by_flag = 2131100250;
        public static int sort_by_sender = 2131100249;
        public static int sort_by_subject = 2131100248;
        public static int sort_by_unread = 2131100251;
        public static int sort_earliest_first = 2131100233;
        public static int sort_flagged_first = 2131100239;
        public static int sort_flagged_last = 2131100240;
        public static int sort_latest_first = 2131100234;
        public static int sort_sender_alpha = 2131100237;
        public static int sort_sender_re_alpha = 2131100238;
        public static int sort_subject_alpha = 2131100235;
        public static int sort_subject_re_alpha = 2131100236;
        public static int sort_unattached_first = 2131100244;
        public static int sort_unread_first = 2131100241;
        public static int sort_unread_last = 2131100242;
        public static int spam_action = 2131099737;
        public static int spam_folder_label = 2131099987;
        public static int special_mailbox_name_archive = 2131099821;
        public static int special_mailbox_name_archive_fmt = 2131099826;
        public static int special_mailbox_name_drafts = 2131099818;
        public static int special_mailbox_name_drafts_fmt = 2131099823;
        public static int special_mailbox_name_inbox = 2131099816;
        public static int special_mailbox_name_outbox = 2131099817;
        public static int special_mailbox_name_sent = 2131099820;
        public static int special_mailbox_name_sent_fmt = 2131099825;
        public static int special_mailbox_name_spam = 2131099822;
        public static int special_mailbox_name_spam_fmt = 2131099827;
        public static int special_mailbox_name_trash = 2131099819;
        public static int special_mailbox_name_trash_fmt = 2131099824;
        public static int start_integrated_inbox_title = 2131100321;
        public static int status_invalid_id_error = 2131099791;
        public static int status_loading = 2131099788;
        public static int status_loading_account_folder = 2131099717;
        public static int status_loading_account_folder_headers = 2131099718;
        public static int status_loading_more = 2131099789;
        public static int status_loading_more_failed = 2131099792;
        public static int status_network_error = 2131099790;
        public static int status_next_poll = 2131099722;
        public static int status_processing_account = 2131099720;
        public static int status_sending_account = 2131099719;
        public static int status_syncing_off = 2131099723;
        public static int tap_hint = 2131100335;
        public static int trash_folder_label = 2131099985;
        public static int unflag_action = 2131099765;
        public static int unknown_crypto_signature_user_id = 2131100389;
        public static int unread_modifier = 2131100330;
        public static int unread_widget_label = 2131099682;
        public static int unread_widget_select_account = 2131100448;
        public static int upgrade_database_format = 2131100501;
        public static int upgrade_databases_title = 2131100499;
        public static int upgrade_databases_unspecified = 2131100500;
        public static int volume_navigation_list = 2131100320;
        public static int volume_navigation_message = 2131100319;
        public static int volume_navigation_title = 2131100318;
        public static int webview_contextmenu_email_clipboard_label = 2131100469;
        public static int webview_contextmenu_email_copy_action = 2131100468;
        public static int webview_contextmenu_email_save_action = 2131100467;
        public static int webview_contextmenu_email_send_action = 2131100466;
        public static int webview_contextmenu_image_clipboard_label = 2131100461;
        public static int webview_contextmenu_image_copy_action = 2131100460;
        public static int webview_contextmenu_image_download_action = 2131100459;
        public static int webview_contextmenu_image_save_action = 2131100458;
        public static int webview_contextmenu_image_title = 2131100456;
        public static int webview_contextmenu_image_view_action = 2131100457;
        public static int webview_contextmenu_link_clipboard_label = 2131100455;
        public static int webview_contextmenu_link_copy_action = 2131100454;
        public static int webview_contextmenu_link_share_action = 2131100453;
        public static int webview_contextmenu_link_view_action = 2131100452;
        public static int webview_contextmenu_phone_call_action = 2131100462;
        public static int webview_contextmenu_phone_clipboard_label = 2131100465;
        public static int webview_contextmenu_phone_copy_action = 2131100464;
        public static int webview_contextmenu_phone_save_action = 2131100463;
        public static int webview_empty_message = 2131100451;
        public static int welcome_message_title = 2131099688;
    }

    public static final class style {
        public static int DialogWindowTitle_Sherlock = 2131492918;
        public static int DialogWindowTitle_Sherlock_Light = 2131492919;
        public static int Sherlock___TextAppearance_Small = 2131492938;
        public static int Sherlock___Theme = 2131492942;
        public static int Sherlock___Theme_DarkActionBar = 2131492944;
        public static int Sherlock___Theme_Dialog = 2131492945;
        public static int Sherlock___Theme_Light = 2131492943;
        public static int Sherlock___Widget_ActionBar = 2131492865;
        public static int Sherlock___Widget_ActionMode = 2131492886;
        public static int Sherlock___Widget_ActivityChooserView = 2131492894;
        public static int Sherlock___Widget_Holo_DropDownItem = 2131492905;
        public static int Sherlock___Widget_Holo_ListView = 2131492902;
        public static int Sherlock___Widget_Holo_Spinner = 2131492899;
        public static int Sherlock___Widget_SearchAutoCompleteTextView = 2131492915;
        public static int TextAppearance_Sherlock_DialogWindowTitle = 2131492936;
        public static int TextAppearance_Sherlock_Light_DialogWindowTitle = 2131492937;
        public static int TextAppearance_Sherlock_Light_Small = 2131492940;
        public static int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 2131492931;
        public static int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 2131492933;
        public static int TextAppearance_Sherlock_Small = 2131492939;
        public static int TextAppearance_Sherlock_Widget_ActionBar_Menu = 2131492920;
        public static int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 2131492923;
        public static int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 2131492924;
        public static int TextAppearance_Sherlock_Widget_ActionBar_Title = 2131492921;
        public static int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 2131492922;
        public static int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 2131492927;
        public static int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 2131492928;
        public static int TextAppearance_Sherlock_Widget_ActionMode_Title = 2131492925;
        public static int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 2131492926;
        public static int TextAppearance_Sherlock_Widget_DropDownHint = 2131492941;
        public static int TextAppearance_Sherlock_Widget_DropDownItem = 2131492935;
        public static int TextAppearance_Sherlock_Widget_PopupMenu = 2131492929;
        public static int TextAppearance_Sherlock_Widget_PopupMenu_Large = 2131492930;
        public static int TextAppearance_Sherlock_Widget_PopupMenu_Small = 2131492932;
        public static int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 2131492934;
        public static int TextAppearance_StatusBar_EventContent_Emphasized = 2131492955;
        public static int Theme_K9_Dark = 2131492962;
        public static int Theme_K9_Dark_Base = 2131492960;
        public static int Theme_K9_Dialog_Dark = 2131492964;
        public static int Theme_K9_Dialog_Light = 2131492963;
        public static int Theme_K9_Dialog_Translucent_Dark = 2131492965;
        public static int Theme_K9_Dialog_Translucent_Light = 2131492966;
        public static int Theme_K9_Light = 2131492961;
        public static int Theme_K9_Light_Base = 2131492959;
        public static int Theme_K9_Startup = 2131492958;
        public static int Theme_K9Dialog = 2131492953;
        public static int Theme_Sherlock = 2131492946;
        public static int Theme_Sherlock_Dialog = 2131492951;
        public static int Theme_Sherlock_Light = 2131492947;
        public static int Theme_Sherlock_Light_DarkActionBar = 2131492948;
        public static int Theme_Sherlock_Light_Dialog = 2131492952;
        public static int Theme_Sherlock_Light_NoActionBar = 2131492950;
        public static int Theme_Sherlock_NoActionBar = 2131492949;
        public static int UnreadWidgetContainer = 2131492956;
        public static int UnreadWidgetTextView = 2131492957;
        public static int Widget = 2131492864;
        public static int Widget_K9_AutoCompleteTextView = 2131492954;
        public static int Widget_Sherlock_ActionBar = 2131492866;
        public static int Widget_Sherlock_ActionBar_Solid = 2131492867;
        public static int Widget_Sherlock_ActionBar_TabBar = 2131492874;
        public static int Widget_Sherlock_ActionBar_TabText = 2131492877;
        public static int Widget_Sherlock_ActionBar_TabView = 2131492871;
        public static int Widget_Sherlock_ActionButton = 2131492880;
        public static int Widget_Sherlock_ActionButton_CloseMode = 2131492882;
        public static int Widget_Sherlock_ActionButton_Overflow = 2131492884;
        public static int Widget_Sherlock_ActionMode = 2131492887;
        public static int Widget_Sherlock_ActivityChooserView = 2131492895;
        public static int Widget_Sherlock_Button_Small = 2131492897;
        public static int Widget_Sherlock_DropDownItem_Spinner = 2131492906;
        public static int Widget_Sherlock_Light_ActionBar = 2131492868;
        public static int Widget_Sherlock_Light_ActionBar_Solid = 2131492869;
        public static int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 2131492870;
        public static int Widget_Sherlock_Light_ActionBar_TabBar = 2131492875;
        public static int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 2131492876;
        public static int Widget_Sherlock_Light_ActionBar_TabText = 2131492878;
        public static int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 2131492879;
        public static int Widget_Sherlock_Light_ActionBar_TabView = 2131492872;
        public static int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 2131492873;
        public static int Widget_Sherlock_Light_ActionButton = 2131492881;
        public static int Widget_Sherlock_Light_ActionButton_CloseMode = 2131492883;
        public static int Widget_Sherlock_Light_ActionButton_Overflow = 2131492885;
        public static int Widget_Sherlock_Light_ActionMode = 2131492888;
        public static int Widget_Sherlock_Light_ActionMode_Inverse = 2131492889;
        public static int Widget_Sherlock_Light_ActivityChooserView = 2131492896;
        public static int Widget_Sherlock_Light_Button_Small = 2131492898;
        public static int Widget_Sherlock_Light_DropDownItem_Spinner = 2131492907;
        public static int Widget_Sherlock_Light_ListPopupWindow = 2131492891;
        public static int Widget_Sherlock_Light_ListView_DropDown = 2131492904;
        public static int Widget_Sherlock_Light_PopupMenu = 2131492893;
        public static int Widget_Sherlock_Light_PopupWindow_ActionMode = 2131492909;
        public static int Widget_Sherlock_Light_ProgressBar = 2131492911;
        public static int Widget_Sherlock_Light_ProgressBar_Horizontal = 2131492913;
        public static int Widget_Sherlock_Light_SearchAutoCompleteTextView = 2131492917;
        public static int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 2131492901;
        public static int Widget_Sherlock_ListPopupWindow = 2131492890;
        public static int Widget_Sherlock_ListView_DropDown = 2131492903;
        public static int Widget_Sherlock_PopupMenu = 2131492892;
        public static int Widget_Sherlock_PopupWindow_ActionMode = 2131492908;
        public static int Widget_Sherlock_ProgressBar = 2131492910;
        public static int Widget_Sherlock_ProgressBar_Horizontal = 2131492912;
        public static int Widget_Sherlock_SearchAutoCompleteTextView = 2131492916;
        public static int Widget_Sherlock_Spinner_DropDown_ActionBar = 2131492900;
        public static int Widget_Sherlock_TextView_SpinnerItem = 2131492914;
    }

    public static final class styleable {
        public static final int[] ColorPicker = {
                2130771968,
                2130771969
        };
        public static int ColorPicker_pointer_size = 1;
        public static int ColorPicker_wheel_size = 0;
        public static final int[] K9Styles = {
                2130772086,
                2130772087,
                2130772088,
                2130772089,
                2130772090,
                2130772091,
                2130772092,
                2130772093,
                2130772094,
                2130772095,
                2130772096,
                2130772097,
                2130772098,
                2130772099,
                2130772100,
                2130772101,
                2130772102,
                2130772103,
                2130772104,
                2130772105,
                2130772106,
                2130772107,
                2130772108,
                2130772109,
                2130772110,
                2130772111,
                2130772112,
                2130772113,
                2130772114,
                2130772115,
                2130772116,
                2130772117,
                2130772118,
                2130772119,
                2130772120,
                2130772121,
                2130772122,
                2130772123,
                2130772124,
                2130772125,
                2130772126,
                2130772127,
                2130772128,
                2130772129,
                2130772130,
                2130772131,
                2130772132,
                2130772133,
                2130772134,
                2130772135,
                2130772136
        };
        public static int K9Styles_backgroundColorChooseAccountHeader = 35;
        public static int K9Styles_compatDividerVertical = 48;
        public static int K9Styles_compatSelectableItemBackground = 49;
        public static int K9Styles_composerBackgroundColor = 47;
        public static int K9Styles_contactPictureFallbackDefaultBackgroundColor = 50;
        public static int K9Styles_iconActionAbout = 25;
        public static int K9Styles_iconActionAdd = 26;
        public static int K9Styles_iconActionAddAttachment = 3;
        public static int K9Styles_iconActionAddCcBcc = 4;
        public static int K9Styles_iconActionArchive = 5;
        public static int K9Styles_iconActionCancel = 31;
        public static int K9Styles_iconActionCompose = 6;
        public static int K9Styles_iconActionCopy = 9;
        public static int K9Styles_iconActionDelete = 7;
        public static int K9Styles_iconActionFlag = 20;
        public static int K9Styles_iconActionImportExport = 27;
        public static int K9Styles_iconActionMarkAsRead = 22;
        public static int K9Styles_iconActionMarkAsUnread = 23;
        public static int K9Styles_iconActionMove = 8;
        public static int K9Styles_iconActionNextMessage = 10;
        public static int K9Styles_iconActionPreviousMessage = 11;
        public static int K9Styles_iconActionRefresh = 12;
        public static int K9Styles_iconActionRemoteSearch = 24;
        public static int K9Styles_iconActionRequestReadReceipt = 32;
        public static int K9Styles_iconActionSave = 30;
        public static int K9Styles_iconActionSearch = 13;
        public static int K9Styles_iconActionSearchFolder = 14;
        public static int K9Styles_iconActionSelectAll = 29;
        public static int K9Styles_iconActionSend = 15;
        public static int K9Styles_iconActionSettings = 16;
        public static int K9Styles_iconActionSingleMessageOptions = 17;
        public static int K9Styles_iconActionSort = 18;
        public static int K9Styles_iconActionSpam = 19;
        public static int K9Styles_iconActionUnflag = 21;
        public static int K9Styles_iconActionUpload = 28;
        public static int K9Styles_iconFolder = 0;
        public static int K9Styles_iconListItemMenu = 1;
        public static int K9Styles_iconMenuInfoDetails = 2;
        public static int K9Styles_messageComposeAddContactImage = 46;
        public static int K9Styles_messageListActiveItemBackgroundColor = 41;
        public static int K9Styles_messageListCheckbox = 43;
        public static int K9Styles_messageListDividerColor = 42;
        public static int K9Styles_messageListReadItemBackgroundColor = 37;
        public static int K9Styles_messageListSelectedBackgroundColor = 36;
        public static int K9Styles_messageListThreadCountBackground = 40;
        public static int K9Styles_messageListThreadCountForegroundColor = 39;
        public static int K9Styles_messageListUnreadItemBackgroundColor = 38;
        public static int K9Styles_messageViewAttachmentBackground = 45;
        public static int K9Styles_messageViewHeaderBackgroundColor = 44;
        public static int K9Styles_textColorPrimaryRecipientDropdown = 33;
        public static int K9Styles_textColorSecondaryRecipientDropdown = 34;
        public static final int[] PullToRefresh = {
                2130771970,
                2130771971,
                2130771972,
                2130771973,
                2130771974,
                2130771975,
                2130771976,
                2130771977,
                2130771978,
                2130771979,
                2130771980,
                2130771981,
                2130771982,
                2130771983,
                2130771984,
                2130771985,
                2130771986,
                2130771987,
                2130771988
        };
        public static int PullToRefresh_ptrAdapterViewBackground = 16;
        public static int PullToRefresh_ptrAnimationStyle = 12;
        public static int PullToRefresh_ptrDrawable = 6;
        public static int PullToRefresh_ptrDrawableBottom = 18;
        public static int PullToRefresh_ptrDrawableEnd = 8;
        public static int PullToRefresh_ptrDrawableStart = 7;
        public static int PullToRefresh_ptrDrawableTop = 17;
        public static int PullToRefresh_ptrHeaderBackground = 1;
        public static int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static int PullToRefresh_ptrHeaderTextColor = 2;
        public static int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static int PullToRefresh_ptrMode = 4;
        public static int PullToRefresh_ptrOverScroll = 9;
        public static int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static int PullToRefresh_ptrShowIndicator = 5;
        public static int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] SherlockActionBar = {
                2130771989,
                2130771990,
                2130771991,
                2130771992,
                2130771993,
                2130771994,
                2130772061,
                2130772062,
                2130772063,
                2130772064,
                2130772065,
                2130772066,
                2130772067,
                2130772068,
                2130772069,
                2130772070,
                2130772071,
                2130772072,
                2130772073
        };
        public static int SherlockActionBar_background = 2;
        public static int SherlockActionBar_backgroundSplit = 3;
        public static int SherlockActionBar_backgroundStacked = 12;
        public static int SherlockActionBar_customNavigationLayout = 13;
        public static int SherlockActionBar_displayOptions = 7;
        public static int SherlockActionBar_divider = 5;
        public static int SherlockActionBar_height = 4;
        public static int SherlockActionBar_homeLayout = 14;
        public static int SherlockActionBar_icon = 10;
        public static int SherlockActionBar_indeterminateProgressStyle = 16;
        public static int SherlockActionBar_itemPadding = 18;
        public static int SherlockActionBar_logo = 11;
        public static int SherlockActionBar_navigationMode = 6;
        public static int SherlockActionBar_progressBarPadding = 17;
        public static int SherlockActionBar_progressBarStyle = 15;
        public static int SherlockActionBar_subtitle = 9;
        public static int SherlockActionBar_subtitleTextStyle = 1;
        public static int SherlockActionBar_title = 8;
        public static int SherlockActionBar_titleTextStyle = 0;
        public static final int[] SherlockActionMenuItemView = {
                16843071
        };
        public static int SherlockActionMenuItemView_android_minWidth = 0;
        public static final int[] SherlockActionMode = {
                2130771989,
                2130771990,
                2130771991,
                2130771992,
                2130771993
        };
        public static int SherlockActionMode_background = 2;
        public static int SherlockActionMode_backgroundSplit = 3;
        public static int SherlockActionMode_height = 4;
        public static int SherlockActionMode_subtitleTextStyle = 1;
        public static int SherlockActionMode_titleTextStyle = 0;
        public static final int[] SherlockActivityChooserView = {
                16842964,
                2130772082,
                2130772083
        };
        public static int SherlockActivityChooserView_android_background = 0;
        public static int SherlockActivityChooserView_expandActivityOverflowButtonDrawable = 2;
        public static int SherlockActivityChooserView_initialActivityCount = 1;
        public static final int[] SherlockMenuGroup = {
                16842766,
                16842960,
                16843156,
                16843230,
                16843231,
                16843232
        };
        public static int SherlockMenuGroup_android_checkableBehavior = 5;
        public static int SherlockMenuGroup_android_enabled = 0;
        public static int SherlockMenuGroup_android_id = 1;
        public static int SherlockMenuGroup_android_menuCategory = 3;
        public static int SherlockMenuGroup_android_orderInCategory = 4;
        public static int SherlockMenuGroup_android_visible = 2;
        public static final int[] SherlockMenuItem = {
                16842754,
                16842766,
                16842960,
                16843014,
                16843156,
                16843230,
                16843231,
                16843233,
                16843234,
                16843235,
                16843236,
                16843237,
                16843375,
                16843481,
                16843515,
                16843516,
                16843657
        };
        public static int SherlockMenuItem_android_actionLayout = 14;
        public static int SherlockMenuItem_android_actionProviderClass = 16;
        public static int SherlockMenuItem_android_actionViewClass = 15;
        public static int SherlockMenuItem_android_alphabeticShortcut = 9;
        public static int SherlockMenuItem_android_checkable = 11;
        public static int SherlockMenuItem_android_checked = 3;
        public static int SherlockMenuItem_android_enabled = 1;
        public static int SherlockMenuItem_android_icon = 0;
        public static int SherlockMenuItem_android_id = 2;
        public static int SherlockMenuItem_android_menuCategory = 5;
        public static int SherlockMenuItem_android_numericShortcut = 10;
        public static int SherlockMenuItem_android_onClick = 12;
        public static int SherlockMenuItem_android_orderInCategory = 6;
        public static int SherlockMenuItem_android_showAsAction = 13;
        public static int SherlockMenuItem_android_title = 7;
        public static int SherlockMenuItem_android_titleCondensed = 8;
        public static int SherlockMenuItem_android_visible = 4;
        public static final int[] SherlockMenuView = {
                2130772074,
                2130772075,
                2130772076,
                2130772077,
                2130772078,
                2130772079,
                2130772080,
                2130772081
        };
        public static int SherlockMenuView_headerBackground = 3;
        public static int SherlockMenuView_horizontalDivider = 1;
        public static int SherlockMenuView_itemBackground = 4;
        public static int SherlockMenuView_itemIconDisabledAlpha = 6;
        public static int SherlockMenuView_itemTextAppearance = 0;
        public static int SherlockMenuView_preserveIconSpacing = 7;
        public static int SherlockMenuView_verticalDivider = 2;
        public static int SherlockMenuView_windowAnimationStyle = 5;
        public static final int[] SherlockSearchView = {
                16843039,
                16843296,
                16843364,
                2130772084,
                2130772085
        };
        public static int SherlockSearchView_android_imeOptions = 2;
        public static int SherlockSearchView_android_inputType = 1;
        public static int SherlockSearchView_android_maxWidth = 0;
        public static int SherlockSearchView_iconifiedByDefault = 3;
        public static int SherlockSearchView_queryHint = 4;
        public static final int[] SherlockSpinner = {
                16842927,
                16843125,
                16843126,
                16843131,
                16843362,
                16843436,
                16843437,
                16843834
        };
        public static int SherlockSpinner_android_dropDownHorizontalOffset = 5;
        public static int SherlockSpinner_android_dropDownSelector = 1;
        public static int SherlockSpinner_android_dropDownVerticalOffset = 6;
        public static int SherlockSpinner_android_dropDownWidth = 4;
        public static int SherlockSpinner_android_gravity = 0;
        public static int SherlockSpinner_android_popupBackground = 2;
        public static int SherlockSpinner_android_popupPromptView = 7;
        public static int SherlockSpinner_android_prompt = 3;
        public static final int[] SherlockTheme = {
                16842839,
                2130771995,
                2130771996,
                2130771997,
                2130771998,
                2130771999,
                2130772000,
                2130772001,
                2130772002,
                2130772003,
                2130772004,
                2130772005,
                2130772006,
                2130772007,
                2130772008,
                2130772009,
                2130772010,
                2130772011,
                2130772012,
                2130772013,
                2130772014,
                2130772015,
                2130772016,
                2130772017,
                2130772018,
                2130772019,
                2130772020,
                2130772021,
                2130772022,
                2130772023,
                2130772024,
                2130772025,
                2130772026,
                2130772027,
                2130772028,
                2130772029,
                2130772030,
                2130772031,
                2130772032,
                2130772033,
                2130772034,
                2130772035,
                2130772036,
                2130772037,
                2130772038,
                2130772039,
                2130772040,
                2130772041,
                2130772042,
                2130772043,
                2130772044,
                2130772045,
                2130772046,
                2130772047,
                2130772048,
                2130772049,
                2130772050,
                2130772051,
                2130772052,
                2130772053,
                2130772054,
                2130772055,
                2130772056,
                2130772057,
                2130772058,
                2130772059,
                2130772060
        };
        public static int SherlockTheme_actionBarDivider = 9;
        public static int SherlockTheme_actionBarItemBackground = 10;
        public static int SherlockTheme_actionBarSize = 8;
        public static int SherlockTheme_actionBarSplitStyle = 6;
        public static int SherlockTheme_actionBarStyle = 5;
        public static int SherlockTheme_actionBarTabBarStyle = 2;
        public static int SherlockTheme_actionBarTabStyle = 1;
        public static int SherlockTheme_actionBarTabTextStyle = 3;
        public static int SherlockTheme_actionBarWidgetTheme = 7;
        public static int SherlockTheme_actionButtonStyle = 53;
        public static int SherlockTheme_actionDropDownStyle = 52;
        public static int SherlockTheme_actionMenuTextAppearance = 11;
        public static int SherlockTheme_actionMenuTextColor = 12;
        public static int SherlockTheme_actionModeBackground = 15;
        public static int SherlockTheme_actionModeCloseButtonStyle = 14;
        public static int SherlockTheme_actionModeCloseDrawable = 17;
        public static int SherlockTheme_actionModePopupWindowStyle = 19;
        public static int SherlockTheme_actionModeShareDrawable = 18;
        public static int SherlockTheme_actionModeSplitBackground = 16;
        public static int SherlockTheme_actionModeStyle = 13;
        public static int SherlockTheme_actionOverflowButtonStyle = 4;
        public static int SherlockTheme_actionSpinnerItemStyle = 58;
        public static int SherlockTheme_activatedBackgroundIndicator = 66;
        public static int SherlockTheme_activityChooserViewStyle = 65;
        public static int SherlockTheme_android_windowIsFloating = 0;
        public static int SherlockTheme_buttonStyleSmall = 20;
        public static int SherlockTheme_dividerVertical = 51;
        public static int SherlockTheme_dropDownListViewStyle = 55;
        public static int SherlockTheme_dropdownListPreferredItemHeight = 57;
        public static int SherlockTheme_homeAsUpIndicator = 54;
        public static int SherlockTheme_listPopupWindowStyle = 64;
        public static int SherlockTheme_listPreferredItemHeightSmall = 45;
        public static int SherlockTheme_listPreferredItemPaddingLeft = 46;
        public static int SherlockTheme_listPreferredItemPaddingRight = 47;
        public static int SherlockTheme_popupMenuStyle = 56;
        public static int SherlockTheme_searchAutoCompleteTextView = 31;
        public static int SherlockTheme_searchDropdownBackground = 32;
        public static int SherlockTheme_searchResultListItemHeight = 42;
        public static int SherlockTheme_searchViewCloseIcon = 33;
        public static int SherlockTheme_searchViewEditQuery = 37;
        public static int SherlockTheme_searchViewEditQueryBackground = 38;
        public static int SherlockTheme_searchViewGoIcon = 34;
        public static int SherlockTheme_searchViewSearchIcon = 35;
        public static int SherlockTheme_searchViewTextField = 39;
        public static int SherlockTheme_searchViewTextFieldRight = 40;
        public static int SherlockTheme_searchViewVoiceIcon = 36;
        public static int SherlockTheme_selectableItemBackground = 21;
        public static int SherlockTheme_spinnerDropDownItemStyle = 30;
        public static int SherlockTheme_spinnerItemStyle = 29;
        public static int SherlockTheme_textAppearanceLargePopupMenu = 23;
        public static int SherlockTheme_textAppearanceListItemSmall = 48;
        public static int SherlockTheme_textAppearanceSearchResultSubtitle = 44;
        public static int SherlockTheme_textAppearanceSearchResultTitle = 43;
        public static int SherlockTheme_textAppearanceSmall = 25;
        public static int SherlockTheme_textAppearanceSmallPopupMenu = 24;
        public static int SherlockTheme_textColorPrimary = 26;
        public static int SherlockTheme_textColorPrimaryDisableOnly = 27;
        public static int SherlockTheme_textColorPrimaryInverse = 28;
        public static int SherlockTheme_textColorSearchUrl = 41;
        public static int SherlockTheme_windowActionBar = 60;
        public static int SherlockTheme_windowActionBarOverlay = 61;
        public static int SherlockTheme_windowActionModeOverlay = 62;
        public static int SherlockTheme_windowContentOverlay = 22;
        public static int SherlockTheme_windowMinWidthMajor = 49;
        public static int SherlockTheme_windowMinWidthMinor = 50;
        public static int SherlockTheme_windowNoTitle = 59;
        public static int SherlockTheme_windowSplitActionBar = 63;
        public static final int[] SherlockView = {
                16842970
        };
        public static int SherlockView_android_focusable = 0;
        public static final int[] SliderPreference = {
                16843241
        };
        public static int SliderPreference_android_summary = 0;
    }

    public static final class xml {
        public static int account_settings_preferences = 2131034112;
        public static int changelog = 2131034113;
        public static int changelog_master = 2131034114;
        public static int folder_settings_preferences = 2131034115;
        public static int font_preferences = 2131034116;
        public static int global_preferences = 2131034117;
        public static int providers = 2131034118;
        public static int searchable = 2131034119;
        public static int unread_widget_info = 2131034120;
    }
}
