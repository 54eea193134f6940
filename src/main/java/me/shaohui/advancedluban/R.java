package me.shaohui.advancedluban;

public final class R {
    public static final class attr {
        public static final int font = 2130772324;
        public static final int fontProviderAuthority = 2130772317;
        public static final int fontProviderCerts = 2130772320;
        public static final int fontProviderFetchStrategy = 2130772321;
        public static final int fontProviderFetchTimeout = 2130772322;
        public static final int fontProviderPackage = 2130772318;
        public static final int fontProviderQuery = 2130772319;
        public static final int fontStyle = 2130772323;
        public static final int fontWeight = 2130772325;
    }
    public static final class color {
        public static final int notification_action_color_filter=2131623937;
        public static final int notification_icon_bg_color=2131624141;
        public static final int notification_material_background_media_default_color=2131624142;
        public static final int primary_text_default_material_dark=2131624166;
        public static final int ripple_material_light=2131624178;
        public static final int secondary_text_default_material_dark=2131624179;
        public static final int secondary_text_default_material_light=2131624180;
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material=2131298444;
        public static final int compat_button_inset_vertical_material=2131298445;
        public static final int compat_button_padding_horizontal_material=2131298446;
        public static final int compat_button_padding_vertical_material=2131298447;
        public static final int compat_control_corner_material=2131298448;
        public static final int notification_action_icon_size=2131298544;
        public static final int notification_action_text_size=2131298545;
        public static final int notification_big_circle_margin=2131298546;
        public static final int notification_content_margin_start=2131298367;
        public static final int notification_large_icon_height=2131298547;
        public static final int notification_large_icon_width=2131298548;
        public static final int notification_main_column_padding_top=2131298368;
        public static final int notification_media_narrow_margin=2131298369;
        public static final int notification_right_icon_size=2131298549;
        public static final int notification_small_icon_background_padding=2131298550;
        public static final int notification_small_icon_size_as_large=2131298551;
        public static final int notification_subtext_size=2131298552;
        public static final int notification_top_pad=2131298553;
        public static final int notification_top_pad_large_text=2131298554;
        public static final int notification_right_side_padding_top=2131298365;
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs=2131492864;
    }
    public static final class drawable {
        public static final int notification_action_background=2130837912;
        public static final int notification_bg=2130837913;
        public static final int notification_bg_low=2130837914;
        public static final int notification_bg_low_normal=2130837915;
        public static final int notification_bg_low_pressed=2130837916;
        public static final int notification_bg_normal=2130837917;
        public static final int notification_bg_normal_pressed=2130837918;
        public static final int notification_icon_background=2130837919;
        public static final int notification_tile_bg=2130837920;
        public static final int notify_panel_notification_icon_bg=2130837921;
        public static final int notification_template_icon_bg=2130837999;
        public static final int notification_template_icon_low_bg=2130838000;
    }
    public static final class id {
        public static final int action0=2131755684;
        public static final int action_container=2131755681;
        public static final int action_divider=2131755688;
        public static final int action_image=2131755682;
        public static final int action_text=2131755683;
        public static final int actions=2131755696;
        public static final int async=2131755128;
        public static final int blocking=2131755129;
        public static final int cancel_action=2131755685;
        public static final int chronometer=2131755692;
        public static final int end_padder=2131755698;
        public static final int forever=2131755130;
        public static final int icon=2131755166;
        public static final int icon_group=2131755697;
        public static final int info=2131755693;
        public static final int italic=2131755131;
        public static final int line1=2131755038;
        public static final int line3=2131755039;
        public static final int media_actions=2131755687;
        public static final int normal=2131755082;
        public static final int notification_background=2131755694;
        public static final int notification_main_column=2131755690;
        public static final int notification_main_column_container=2131755689;
        public static final int right_icon=2131755695;
        public static final int right_side=2131755691;
        public static final int status_bar_latest_event_content=2131755686;
        public static final int text=2131755050;
        public static final int text2=2131755051;
        public static final int time=2131755252;
        public static final int title=2131755055;
    }
    public static final class integer {
        public static final int cancel_button_image_alpha=2131558406;
        public static final int status_bar_notification_info_maxnum=2131558415;
    }
    public static final class layout {
        public static final int notification_action=2130968795;
        public static final int notification_action_tombstone=2130968796;
        public static final int notification_media_action=2130968797;
        public static final int notification_media_cancel_action=2130968798;
        public static final int notification_template_big_media=2130968799;
        public static final int notification_template_big_media_custom=2130968800;
        public static final int notification_template_big_media_narrow=2130968801;
        public static final int notification_template_big_media_narrow_custom=2130968802;
        public static final int notification_template_custom_big=2130968803;
        public static final int notification_template_icon_group=2130968804;
        public static final int notification_template_lines_media=2130968805;
        public static final int notification_template_media=2130968806;
        public static final int notification_template_media_custom=2130968807;
        public static final int notification_template_part_chronometer=2130968808;
        public static final int notification_template_part_time=2130968809;
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification=2131427473;
        public static final int TextAppearance_Compat_Notification_Info=2131427474;
        public static final int TextAppearance_Compat_Notification_Info_Media=2131427475;
        public static final int TextAppearance_Compat_Notification_Line2=2131427636;
        public static final int TextAppearance_Compat_Notification_Line2_Media=2131427637;
        public static final int TextAppearance_Compat_Notification_Media=2131427476;
        public static final int TextAppearance_Compat_Notification_Time=2131427477;
        public static final int TextAppearance_Compat_Notification_Time_Media=2131427478;
        public static final int TextAppearance_Compat_Notification_Title=2131427479;
        public static final int TextAppearance_Compat_Notification_Title_Media=2131427480;
        public static final int Widget_Compat_NotificationActionContainer=2131427483;
        public static final int Widget_Compat_NotificationActionText=2131427484;
    }
    public static final class string {
        public static final int app_name=2131361820;
        public static final int status_bar_notification_info_overflow=2131361812;
    }
    public static final class styleable {
        public static final int[] FontFamily = {
                2130772317, 2130772318, 2130772319, 2130772320,
                2130772321, 2130772322
        };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamilyFont = {
                2130772323, 2130772324, 2130772325
        };
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
    }
}
