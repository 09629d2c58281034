/*
 * Rounds dp and sp to whole pixels, and hands dp to DensityUtils.
 */
package hnzx.pydaily.tools;

import android.content.Context;

/**
 * dp and sp to pixels.
 */
public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity follows the user's font size setting, unlike density.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
