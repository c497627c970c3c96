/*
 * Holds a fixed table of named int constants and nothing else, since no code here reads, writes or
 * checks them. The values run from 2131296256 to 2131296547 in steps of exactly one. The names are
 * ordered by character code, so a constant's value is the first value plus the count of names
 * before it. Each field is a static final int set from a literal, so Java treats it as a
 * compile-time constant. That constant is copied into any class that uses it, and it may serve as
 * a switch case label.
 */
package com.daltemex.daltemex;

/**
 * Final and with no declared constructor, so it cannot be subclassed; it carries no state of its
 * own and only groups the nested holder.
 */
public final class ResourceIds {
    /**
     * Static nested class, so the constants are reached as ResourceIds.Ids.NAME without any
     * instance. It has 292 fields, and each value is one above the one before it. No two fields
     * are therefore equal, and looking up a name from a value gives exactly one answer.
     */
    public static final class Ids {
        /**
         * The six all-capital names come first because uppercase letters have lower character
         * codes than lowercase ones; ALT holds the lowest value in the table, and SYM, five
         * entries later, is ALT + 5 = 2131296261.
         */
        public static final int ALT = 2131296256;
        public static final int CTRL = 2131296257;
        public static final int FUNCTION = 2131296258;
        public static final int META = 2131296259;
        public static final int SHIFT = 2131296260;
        public static final int SYM = 2131296261;
        /**
         * From here the names start with lowercase letters and the values simply continue:
         * aboutAppTextView is the seventh entry, so it is 2131296256 + 6 = 2131296262, and it
         * precedes about_app because capital A has a lower code than the underscore.
         */
        public static final int aboutAppTextView = 2131296262;
        public static final int about_app = 2131296263;
        /**
         * action0 precedes action_bar because the digit 0 has a lower code than the underscore,
         * and actions follows action_text because the letter s has a higher code than the
         * underscore. Shared prefixes put names next to each other, but the table gives them no
         * grouping beyond adjacent values.
         */
        public static final int action0 = 2131296264;
        public static final int action_bar = 2131296265;
        public static final int action_bar_activity_content = 2131296266;
        public static final int action_bar_container = 2131296267;
        public static final int action_bar_root = 2131296268;
        public static final int action_bar_spinner = 2131296269;
        public static final int action_bar_subtitle = 2131296270;
        public static final int action_bar_title = 2131296271;
        public static final int action_container = 2131296272;
        public static final int action_context_bar = 2131296273;
        public static final int action_divider = 2131296274;
        public static final int action_image = 2131296275;
        public static final int action_menu_divider = 2131296276;
        public static final int action_menu_presenter = 2131296277;
        public static final int action_mode_bar = 2131296278;
        public static final int action_mode_bar_stub = 2131296279;
        public static final int action_mode_close_button = 2131296280;
        public static final int action_night_mode = 2131296281;
        public static final int action_rate = 2131296282;
        public static final int action_search = 2131296283;
        public static final int action_settings = 2131296284;
        public static final int action_share = 2131296285;
        public static final int action_text = 2131296286;
        public static final int actions = 2131296287;
        public static final int activity_chooser_view_content = 2131296288;
        public static final int add = 2131296289;
        public static final int adjacent = 2131296290;
        public static final int alertTitle = 2131296291;
        public static final int all = 2131296292;
        public static final int always = 2131296293;
        /**
         * A name that is a prefix of another sorts first, so always gets 2131296293 and
         * alwaysLightOn the next value, 2131296294.
         */
        public static final int alwaysLightOn = 2131296294;
        public static final int animationSupport = 2131296295;
        public static final int appDeveloperTextView = 2131296296;
        public static final int arabic = 2131296297;
        public static final int arabicFontSizeSetting = 2131296298;
        public static final int async = 2131296299;
        public static final int auto = 2131296300;
        public static final int autoSearchSwitch = 2131296301;
        /**
         * The four ayat names differ only in their last two letters and take four consecutive
         * values, 2131296302 to 2131296305; ayatsRecyclerView follows at 2131296306 because
         * lowercase s sorts after capital N.
         */
        public static final int ayatAr = 2131296302;
        public static final int ayatBn = 2131296303;
        public static final int ayatEn = 2131296304;
        public static final int ayatNo = 2131296305;
        public static final int ayatsRecyclerView = 2131296306;
        /**
         * bangla is shorter than bangla1 and so sorts first; bangla1 to bangla5 then take
         * 2131296308 to 2131296312, so each numbered name's value is 2131296307 plus its digit,
         * and banglaFontSizeSetting follows because capital F has a higher code than the digit 5.
         */
        public static final int bangla = 2131296307;
        public static final int bangla1 = 2131296308;
        public static final int bangla2 = 2131296309;
        public static final int bangla3 = 2131296310;
        public static final int bangla4 = 2131296311;
        public static final int bangla5 = 2131296312;
        public static final int banglaFontSizeSetting = 2131296313;
        public static final int beginning = 2131296314;
        public static final int blocking = 2131296315;
        public static final int bookmark_des = 2131296316;
        public static final int bookmark_dialog_title = 2131296317;
        public static final int bookmark_label = 2131296318;
        public static final int bookmark_no = 2131296319;
        public static final int bookmark_save = 2131296320;
        public static final int bookmarks = 2131296321;
        public static final int bookmarksRecyclerView = 2131296322;
        public static final int bottom = 2131296323;
        public static final int buttonPanel = 2131296324;
        public static final int cancel_action = 2131296325;
        public static final int categoriesListView = 2131296326;
        public static final int center = 2131296327;
        public static final int center_horizontal = 2131296328;
        public static final int center_vertical = 2131296329;
        public static final int checkbox = 2131296330;
        public static final int chronometer = 2131296331;
        public static final int clip_horizontal = 2131296332;
        public static final int clip_vertical = 2131296333;
        public static final int collapseActionView = 2131296334;
        public static final int contact = 2131296335;
        public static final int contactInfo = 2131296336;
        public static final int container = 2131296337;
        public static final int contentPanel = 2131296338;
        public static final int coordinator = 2131296339;
        public static final int copy = 2131296340;
        public static final int creatingDatabase = 2131296341;
        public static final int custom = 2131296342;
        public static final int customPanel = 2131296343;
        /**
         * dailyAyatNotification and dailyAyatNotificationTimeSetting follow the prefix rule and
         * hold 2131296344 and 2131296345.
         */
        public static final int dailyAyatNotification = 2131296344;
        public static final int dailyAyatNotificationTimeSetting = 2131296345;
        public static final int decor_content_parent = 2131296346;
        public static final int default_activity_button = 2131296347;
        public static final int design_bottom_sheet = 2131296348;
        public static final int design_menu_item_action_area = 2131296349;
        public static final int design_menu_item_action_area_stub = 2131296350;
        public static final int design_menu_item_text = 2131296351;
        public static final int design_navigation_view = 2131296352;
        public static final int dialogClose = 2131296353;
        public static final int disableHome = 2131296354;
        public static final int donationInfo = 2131296355;
        public static final int drawer_layout = 2131296356;
        public static final int edit_query = 2131296357;
        public static final int empty_view = 2131296358;
        public static final int end = 2131296359;
        public static final int end_padder = 2131296360;
        public static final int english = 2131296361;
        public static final int englishFontSizeSetting = 2131296362;
        public static final int enterAlways = 2131296363;
        public static final int enterAlwaysCollapsed = 2131296364;
        public static final int exitUntilCollapsed = 2131296365;
        public static final int expand_activities_button = 2131296366;
        public static final int expanded_menu = 2131296367;
        /**
         * fastNavigateFab sorts before fastNavigateFabContainer because it is a prefix of it, and
         * fastNavigateCardView comes first because capital C is lower than capital F, giving
         * 2131296368, 2131296369 and 2131296370.
         */
        public static final int fastNavigateCardView = 2131296368;
        public static final int fastNavigateFab = 2131296369;
        public static final int fastNavigateFabContainer = 2131296370;
        public static final int fill = 2131296371;
        public static final int fill_horizontal = 2131296372;
        public static final int fill_vertical = 2131296373;
        public static final int fixArabic = 2131296374;
        public static final int fixBangla = 2131296375;
        public static final int fixed = 2131296376;
        public static final int floating_last_read_btn = 2131296377;
        public static final int fontSizeCount = 2131296378;
        public static final int fontSizeOutput = 2131296379;
        public static final int fontSizeSeekbar = 2131296380;
        public static final int forever = 2131296381;
        public static final int founderInfoTextView = 2131296382;
        public static final int fullScreenFab = 2131296383;
        public static final int fullScreenFabContainer = 2131296384;
        public static final int fullScreenFabText = 2131296385;
        public static final int ghost_view = 2131296386;
        public static final int globalSearchCardView = 2131296387;
        public static final int globalSearchFab = 2131296388;
        public static final int globalSearchFabContainer = 2131296389;
        public static final int goToSettingsCardView = 2131296390;
        public static final int goToSettingsFab = 2131296391;
        public static final int goToSettingsFabContainer = 2131296392;
        public static final int help_us = 2131296393;
        public static final int home = 2131296394;
        public static final int homeAsUp = 2131296395;
        public static final int icon = 2131296396;
        public static final int icon_group = 2131296397;
        public static final int ifRoom = 2131296398;
        public static final int image = 2131296399;
        public static final int imageView = 2131296400;
        public static final int include = 2131296401;
        public static final int includeFabs = 2131296402;
        public static final int info = 2131296403;
        public static final int italic = 2131296404;
        public static final int item_touch_helper_previous_elevation = 2131296405;
        public static final int label = 2131296406;
        public static final int langCheckboxes = 2131296407;
        public static final int largeLabel = 2131296408;
        public static final int left = 2131296409;
        /**
         * line1 and line3 are adjacent, so their values 2131296410 and 2131296411 differ by one; a
         * name missing from a numbered series leaves no hole in the values.
         */
        public static final int line1 = 2131296410;
        public static final int line3 = 2131296411;
        public static final int linearLayoutCompat = 2131296412;
        public static final int listMode = 2131296413;
        public static final int list_item = 2131296414;
        public static final int loader = 2131296415;
        public static final int masked = 2131296416;
        public static final int media_actions = 2131296417;
        public static final int message = 2131296418;
        public static final int middle = 2131296419;
        public static final int mini = 2131296420;
        public static final int multiply = 2131296421;
        public static final int nav_view = 2131296422;
        /**
         * navigateBtn comes after nav_view because, at the fourth character, the underscore has a
         * lower code than the letter i.
         */
        public static final int navigateBtn = 2131296423;
        public static final int navigation_header_container = 2131296424;
        public static final int never = 2131296425;
        public static final int none = 2131296426;
        public static final int normal = 2131296427;
        public static final int notificationTime = 2131296428;
        public static final int notification_background = 2131296429;
        public static final int notification_main_column = 2131296430;
        public static final int notification_main_column_container = 2131296431;
        public static final int our_projects = 2131296432;
        public static final int pager = 2131296433;
        public static final int parallax = 2131296434;
        public static final int parentPanel = 2131296435;
        public static final int parent_matrix = 2131296436;
        public static final int pin = 2131296437;
        public static final int progress = 2131296438;
        public static final int progressTextView = 2131296439;
        public static final int progress_circular = 2131296440;
        public static final int progress_horizontal = 2131296441;
        public static final int radio = 2131296442;
        public static final int read_in_sura = 2131296443;
        public static final int resetDailyAyatNotification = 2131296444;
        public static final int resetFontSize = 2131296445;
        public static final int right = 2131296446;
        public static final int right_icon = 2131296447;
        public static final int right_side = 2131296448;
        /**
         * saveFontSetting precedes save_as_last_read because capital F has a lower code than the
         * underscore, so it holds 2131296449 and the other holds 2131296450.
         */
        public static final int saveFontSetting = 2131296449;
        public static final int save_as_last_read = 2131296450;
        public static final int save_image_matrix = 2131296451;
        public static final int save_non_transition_alpha = 2131296452;
        public static final int save_scale_type = 2131296453;
        public static final int save_to_bookmarks = 2131296454;
        public static final int screen = 2131296455;
        public static final int scroll = 2131296456;
        public static final int scrollIndicatorDown = 2131296457;
        public static final int scrollIndicatorUp = 2131296458;
        public static final int scrollView = 2131296459;
        public static final int scrollable = 2131296460;
        public static final int searchResultRecyclerView = 2131296461;
        /**
         * searchResultRecyclerView, at 2131296461, sorts ahead of every search_ name because
         * capital R is lower than the underscore.
         */
        public static final int search_badge = 2131296462;
        public static final int search_bar = 2131296463;
        public static final int search_button = 2131296464;
        public static final int search_close_btn = 2131296465;
        public static final int search_edit_frame = 2131296466;
        public static final int search_go_btn = 2131296467;
        public static final int search_mag_icon = 2131296468;
        public static final int search_plate = 2131296469;
        public static final int search_src_text = 2131296470;
        public static final int search_voice_btn = 2131296471;
        public static final int select_dialog_listview = 2131296472;
        public static final int share = 2131296473;
        public static final int shortcut = 2131296474;
        public static final int showCustom = 2131296475;
        public static final int showHome = 2131296476;
        public static final int showTitle = 2131296477;
        public static final int singleMainFab = 2131296478;
        public static final int single_info_top_textView = 2131296479;
        public static final int smallLabel = 2131296480;
        public static final int snackbar_action = 2131296481;
        public static final int snackbar_text = 2131296482;
        public static final int snap = 2131296483;
        public static final int spacer = 2131296484;
        public static final int split_action_bar = 2131296485;
        public static final int src_atop = 2131296486;
        public static final int src_in = 2131296487;
        public static final int src_over = 2131296488;
        public static final int start = 2131296489;
        public static final int status_bar_latest_event_content = 2131296490;
        public static final int subject_based_ayah = 2131296491;
        public static final int submenuarrow = 2131296492;
        public static final int submit_area = 2131296493;
        public static final int suraNoEditText = 2131296494;
        public static final int sura_des = 2131296495;
        public static final int sura_list = 2131296496;
        public static final int sura_name = 2131296497;
        public static final int sura_no = 2131296498;
        public static final int surasListView = 2131296499;
        public static final int tab = 2131296500;
        public static final int tabMode = 2131296501;
        public static final int text = 2131296502;
        public static final int text2 = 2131296503;
        public static final int textSpacerNoButtons = 2131296504;
        public static final int textSpacerNoTitle = 2131296505;
        /**
         * The textView names sort as text, not as numbers. textView10 gets 2131296507, right after
         * plain textView, while textView2 comes after textView17 and gets 2131296514. Numbers
         * missing from the series, such as 6, leave no gap, so textView5 and textView7 are
         * 2131296521 and 2131296522.
         */
        public static final int textView = 2131296506;
        public static final int textView10 = 2131296507;
        public static final int textView11 = 2131296508;
        public static final int textView12 = 2131296509;
        public static final int textView13 = 2131296510;
        public static final int textView14 = 2131296511;
        public static final int textView15 = 2131296512;
        public static final int textView17 = 2131296513;
        public static final int textView2 = 2131296514;
        public static final int textView24 = 2131296515;
        public static final int textView25 = 2131296516;
        public static final int textView3 = 2131296517;
        public static final int textView30 = 2131296518;
        public static final int textView31 = 2131296519;
        public static final int textView4 = 2131296520;
        public static final int textView5 = 2131296521;
        public static final int textView7 = 2131296522;
        public static final int textView8 = 2131296523;
        public static final int textView9 = 2131296524;
        /**
         * text_input_password_toggle sorts after every textView name because the underscore has a
         * higher code than capital V. It sorts before textinput_counter because the underscore is
         * lower than the letter i.
         */
        public static final int text_input_password_toggle = 2131296525;
        public static final int textinput_counter = 2131296526;
        public static final int textinput_error = 2131296527;
        public static final int time = 2131296528;
        public static final int title = 2131296529;
        public static final int titleDividerNoCustom = 2131296530;
        public static final int title_template = 2131296531;
        public static final int toolbar = 2131296532;
        public static final int top = 2131296533;
        public static final int topPanel = 2131296534;
        public static final int touch_outside = 2131296535;
        public static final int transition_current_scene = 2131296536;
        public static final int transition_layout_save = 2131296537;
        public static final int transition_position = 2131296538;
        public static final int transition_scene_layoutid_cache = 2131296539;
        public static final int transition_transform = 2131296540;
        public static final int uniform = 2131296541;
        public static final int up = 2131296542;
        public static final int useLogo = 2131296543;
        public static final int view_offset_helper = 2131296544;
        public static final int visible = 2131296545;
        public static final int withText = 2131296546;
        /**
         * The last entry, 2131296547, equals 2131296256 + 291, which matches 292 entries counted
         * from zero. Adding a name in sorted order anywhere above while keeping the run unbroken
         * would shift every later value by one. Because the values are inlined, each class that
         * uses them would then need recompiling.
         */
        public static final int wrap_content = 2131296547;
    }
}
