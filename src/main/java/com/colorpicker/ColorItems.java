package com.colorpicker;

import android.content.Context;
import android.graphics.Color;

/**
 * The picker's stored colors, kept in SharedPreferences.
 */
public class ColorItems {

    private static final String PREFS_NAME = "color_items";
    private static final String KEY_LAST_PICKED_COLOR = "last_picked_color";
    private static final int DEFAULT_LAST_PICKED_COLOR = Color.WHITE;

    /**
     * The last picked color, or white when none was stored.
     */
    public static int getLastPickedColor(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_LAST_PICKED_COLOR, DEFAULT_LAST_PICKED_COLOR);
    }
}
