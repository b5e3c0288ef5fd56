/*
 * Reads screen sizes and converts dp to pixels from the context's display metrics.
 */
package com.tencent.ysdk.libware.ui;

import android.content.Context;
import android.content.res.Resources;

public class UiUtils
{
    public static int getScreenWidth(Context context)
    {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context)
    {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The navigation bar's height from the system's dimen, 0 where the system has none.
     */
    public static int getBarHeight(Context context)
    {
        Resources res = context.getResources();
        // Looks up the framework's own dimen by name; an id of 0 means the system doesn't define
        // it.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(Context context, float dp)
    {
        // Adding 0.5 before the cast rounds to the nearest pixel: 7 dp at density 2.75 is 19.25,
        // plus 0.5 gives 19.75, so the result is 19.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
