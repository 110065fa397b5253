/*
 * Loads the Chinese font from the app's assets on the first call and hands that same Typeface to
 * every later caller.
 */
package com.caldenex.widget;

import android.content.Context;
import android.graphics.Typeface;

/** The app's Chinese text font (assets/fonts/fzlt.ttf), loaded once. */
public class TextTypeFace {

    private static Typeface chinese;

    public static Typeface chineseTypeFace(Context context) {
        if (chinese == null) {
            chinese = Typeface.createFromAsset(context.getAssets(), "fonts/fzlt.ttf");
        }
        return chinese;
    }
}
