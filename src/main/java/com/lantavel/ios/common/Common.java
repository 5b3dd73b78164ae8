/*
 * Gathers app-wide constants as static finals, with no state or methods: string key names, two int
 * type codes, and arrays of names and drawable resource ids. The arrays include eight emoji
 * category names, three 16-entry sticker arrays that line up by index, four button backgrounds and
 * nine background styles. Other code reads these fields directly, so changing a string value
 * changes the key that every reader and writer uses.
 */
package com.lantavel.ios.common;

import com.lantavel.ios.R;

/**
 * Class common dùng dể lưu các giá trị dùng chung
 */

public class Common {

    /**
     * The value of each string constant is the key itself, so writers and readers agree only while
     * both use the same spelling; keep values such as fist_use exactly as they are.
     */
    public static final String CURRENT_THEME = "current_theme";

    public static final String TYPE_BG_BUTTON = "type_bg_button";

    public static final String COLOR_BUTTON = "color_button";

    public static final String COLOR_TEXT = "color_text";

    public static final String FIST_USE = "fist_use";

    public static final String URI_IMAGE = "uri_image";

    public static final String IS_PRESS_SOUND = "is_press_sound";

    public static final String IS_PRESS_VIBRATE = "is_press_vibrate";

    public static final String IS_PRESS_SOUND_MUSIC = "is_press_sound_music";

    public static final String IS_PRESS_VIBRATE_MUSIC = "is_press_vibrate_music";

    public static final String SOUND_VOLUME = "volume_sound";

    public static final String SOUND_VOLUME_MUSIC = "volume_sound_music";

    public static final String VIBRATE_MS = "vibrate_ms";

    public static final String IS_SHOW_POPUP = "is_show_popup";

    public static final String IS_SHOW_POPUP_ONE_TEXT = "is_show_popup";

    public static final String DATA_VOID = "data_void";

    /**
     * Unlike the lowercase, underscore-joined keys around it, this value contains a space and
     * capitals.
     */
    public static final String NAME_CUSTOM = "Custom Theme";

    public static final String IS_BLUR = "is_blur";

    public static final String POSITION_BACKGROUND = "position_background";

    public static final String POSITION_BUTTON = "position_button";


    public static final String TYPE_COLOR_BUTTON = "type_color_button";

    public static final String TYPE_SEND_BUTTON = "type_send_button";

    /**
     * Đây là hai type Drawable hoặc là Image
     */

    public static final int TYPE_IMAGE = 0;

    /**
     * With TYPE_IMAGE at 0, these are the two type codes defined here, and any other int matches
     * neither.
     */
    public static final int TYPE_DRAWABLE = 1;


    /**
     * Tên các emoji
     */

    public static final String[] emoji = new String[]{"history", "emoji", "nature", "sport", "house",
            "flag", "objects", "symbols"};


    /**
     * Đây là các khóa của sticker
     */
    public static final String[] keySticker = new String[]{
            "face", "face", "eye", "eye", "eyebrow", "mouth", "mouth", "nose",
            "breard", "breard", "glass",
            "hair", "mask", "misc", "hat", "hand"};

    /**
     * Holds 16 names, the same count as keySticker and tabSticker. Reading all three at one index
     * pairs them; for example, index 8 pairs Beard with key breard and R.drawable.tab_9. Adding or
     * removing an entry in one array but not the others shifts every later pairing.
     */
    public static final String[] sticker = new String[]{"Shape", "MoreShape", "Eyes", "EyesBig",
            "Eyebrows", "HappyMouth", "SadMouth", "Nose", "Beard", "Stache", "Glasses", "Hair", "Mask",
            "Misc", "Hats", "Hands"};

    /**
     * Đây là list của tab sticker
     */

    public static final int[] tabSticker = new int[]{
            R.drawable.tab_1,
            R.drawable.tab_2,
            R.drawable.tab_3,
            R.drawable.tab_4,
            R.drawable.tab_5,
            R.drawable.tab_6,
            R.drawable.tab_7,
            R.drawable.tab_8,
            R.drawable.tab_9,
            R.drawable.tab_10,
            R.drawable.tab_11,
            R.drawable.tab_12,
            R.drawable.tab_13,
            R.drawable.tab_14,
            R.drawable.tab_15,
            R.drawable.tab_16
    };

    /**
     * Background for button
     */

    public static final int[] bgButton = new int[]{
            R.drawable.backgound_button_type1,
            R.drawable.backgound_button_type2,
            R.drawable.backgound_button_type3,
            R.drawable.backgound_button_type4
    };


    /**
     * Các hằng số của broadcast
     */

    public static final String BROADCAST_SEND_BACKGROUND = "broadcast_send_background";

    /**
     * Each broadcast constant has a distinct value, so a receiver that filters on one action does
     * not get intents sent with another.
     */
    public static final String BROADCAST_SEND_BUTTON = "broadcast_send_button";

    public static final String BROADCAST_SEND_TEXT = "broadcast_send_text";

    public static final String BROADCAST_SEND_BLUR = "broadcast_send_blur";

    /**
     * Đây là 9 background
     */
    public static final int bgStyle[] = new int[]{
            R.drawable.bg_style_1,
            R.drawable.bg_style_2,
            R.drawable.bg_style_3,
            R.drawable.bg_style_4,
            R.drawable.bg_style_5,
            R.drawable.bg_style_6,
            R.drawable.bg_style_7,
            R.drawable.bg_style_8,
            R.drawable.bg_style_9,

    };
}
