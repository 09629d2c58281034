/*
 * Converts dp to whole pixels and gets the window size from ScreenUtil.
 */
package hnzx.pydaily.tools;

import android.content.Context;

/**
 * Density and window size helpers.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 3dp at density 2.75 is 8.25, plus 0.5 is
        // 8.75, which truncates to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowsWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    public static int getWindowHeight(Context context) {
        return ScreenUtil.getScreenHeight(context);
    }
}
