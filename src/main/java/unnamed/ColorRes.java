/*
 * Holds a flat table of named int constants and nothing else: there are no methods, no state
 * beyond the constants, and no lookup from a value back to its name. Every value lies between
 * 2131099648 and 2131099931. The values rise strictly in declaration order, so no two names share
 * a value.
 */
package unnamed;

/**
 * Every field is a static final int set from a literal, so Java treats it as a compile-time
 * constant and copies the value into each class that refers to it. A changed value reaches those
 * classes only after they are recompiled as well.
 */
public final class ColorRes {
    /**
     * Each name ending in _dark is followed by a _light twin whose value is exactly one higher,
     * for example 2131099648 here and 2131099649 on the next line. Insertions that keep this
     * pairing and the ascending order leave the table's layout intact.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static final int abc_background_cache_hint_selector_material_light = 2131099649;
    public static final int abc_btn_colored_borderless_text_material = 2131099650;
    public static final int abc_btn_colored_text_material = 2131099651;
    public static final int abc_color_highlight_material = 2131099652;
    /**
     * abc_decor_view_status_guard has no _dark suffix, yet it pairs the same way with its _light
     * name, 2131099653 then 2131099654.
     */
    public static final int abc_decor_view_status_guard = 2131099653;
    public static final int abc_decor_view_status_guard_light = 2131099654;
    public static final int abc_hint_foreground_material_dark = 2131099655;
    public static final int abc_hint_foreground_material_light = 2131099656;
    public static final int abc_primary_text_disable_only_material_dark = 2131099657;
    public static final int abc_primary_text_disable_only_material_light = 2131099658;
    public static final int abc_primary_text_material_dark = 2131099659;
    public static final int abc_primary_text_material_light = 2131099660;
    /**
     * The four abc_search_url_text names take four consecutive values, 2131099661 through
     * 2131099664, with the unsuffixed name first.
     */
    public static final int abc_search_url_text = 2131099661;
    public static final int abc_search_url_text_normal = 2131099662;
    public static final int abc_search_url_text_pressed = 2131099663;
    public static final int abc_search_url_text_selected = 2131099664;
    public static final int abc_secondary_text_material_dark = 2131099665;
    public static final int abc_secondary_text_material_light = 2131099666;
    public static final int abc_tint_btn_checkable = 2131099667;
    public static final int abc_tint_default = 2131099668;
    public static final int abc_tint_edittext = 2131099669;
    public static final int abc_tint_seek_thumb = 2131099670;
    public static final int abc_tint_spinner = 2131099671;
    public static final int abc_tint_switch_track = 2131099672;
    public static final int accent_material_dark = 2131099673;
    public static final int accent_material_light = 2131099674;
    public static final int androidx_core_ripple_material_light = 2131099675;
    public static final int androidx_core_secondary_text_default_material_light = 2131099676;
    public static final int background_floating_material_dark = 2131099677;
    public static final int background_floating_material_light = 2131099678;
    public static final int background_material_dark = 2131099679;
    public static final int background_material_light = 2131099680;
    /**
     * Values jump from 2131099680 on the line above to 2131099687 here, so the numbering is not
     * contiguous. No name in this class holds a value in this gap, nor in the larger one from
     * 2131099694 to 2131099763 below.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099687;
    public static final int bright_foreground_disabled_material_light = 2131099688;
    public static final int bright_foreground_inverse_material_dark = 2131099689;
    public static final int bright_foreground_inverse_material_light = 2131099690;
    public static final int bright_foreground_material_dark = 2131099691;
    public static final int bright_foreground_material_light = 2131099692;
    public static final int button_material_dark = 2131099693;
    public static final int button_material_light = 2131099694;
    public static final int dim_foreground_disabled_material_dark = 2131099763;
    public static final int dim_foreground_disabled_material_light = 2131099764;
    public static final int dim_foreground_material_dark = 2131099765;
    public static final int dim_foreground_material_light = 2131099766;
    public static final int error_color_material_dark = 2131099792;
    public static final int error_color_material_light = 2131099793;
    public static final int foreground_material_dark = 2131099795;
    public static final int foreground_material_light = 2131099796;
    public static final int highlighted_text_material_dark = 2131099798;
    public static final int highlighted_text_material_light = 2131099799;
    /**
     * The twelve material_ names run without gaps from 2131099801 to 2131099812. Unlike the dark
     * and light pairs, they follow the text order of their names, which puts material_grey_50
     * after material_grey_300.
     */
    public static final int material_blue_grey_800 = 2131099801;
    public static final int material_blue_grey_900 = 2131099802;
    public static final int material_blue_grey_950 = 2131099803;
    public static final int material_deep_teal_200 = 2131099804;
    public static final int material_deep_teal_500 = 2131099805;
    public static final int material_grey_100 = 2131099806;
    public static final int material_grey_300 = 2131099807;
    public static final int material_grey_50 = 2131099808;
    public static final int material_grey_600 = 2131099809;
    public static final int material_grey_800 = 2131099810;
    public static final int material_grey_850 = 2131099811;
    public static final int material_grey_900 = 2131099812;
    /**
     * After 2131099812 the next value is 2131099880, the widest gap in the table; the two
     * notification_ names then take consecutive values.
     */
    public static final int notification_action_color_filter = 2131099880;
    public static final int notification_icon_bg_color = 2131099881;
    public static final int primary_dark_material_dark = 2131099894;
    public static final int primary_dark_material_light = 2131099895;
    public static final int primary_material_dark = 2131099896;
    public static final int primary_material_light = 2131099897;
    public static final int primary_text_default_material_dark = 2131099898;
    public static final int primary_text_default_material_light = 2131099899;
    public static final int primary_text_disabled_material_dark = 2131099900;
    public static final int primary_text_disabled_material_light = 2131099901;
    public static final int ripple_material_dark = 2131099910;
    public static final int ripple_material_light = 2131099911;
    public static final int secondary_text_default_material_dark = 2131099914;
    public static final int secondary_text_default_material_light = 2131099915;
    public static final int secondary_text_disabled_material_dark = 2131099916;
    public static final int secondary_text_disabled_material_light = 2131099917;
    public static final int switch_thumb_disabled_material_dark = 2131099918;
    public static final int switch_thumb_disabled_material_light = 2131099919;
    public static final int switch_thumb_material_dark = 2131099920;
    public static final int switch_thumb_material_light = 2131099921;
    public static final int switch_thumb_normal_material_dark = 2131099922;
    public static final int switch_thumb_normal_material_light = 2131099923;
    /**
     * The last pair ends the table at 2131099931, so a name added after it needs a larger value to
     * keep the order ascending.
     */
    public static final int tooltip_background_dark = 2131099930;
    public static final int tooltip_background_light = 2131099931;
}
