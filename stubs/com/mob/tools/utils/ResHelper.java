/*
 * Stand-in for MobTools' ResHelper (MobSDK is not served by a registry): converts a length in dp
 * to pixels with the display density of the given context.
 */
package com.mob.tools.utils;

import android.content.Context;

public final class ResHelper {

    private ResHelper() {
    }

    public static int dipToPx(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + (dip >= 0 ? 0.5f : -0.5f));
    }
}
