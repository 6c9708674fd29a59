// Stand-in for ScreenUtils of the GalleryPick library (com.yancy.gallerypick): screen size helpers.
package com.yancy.gallerypick.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * Width of the screen in pixels, from the display metrics of the context's resources.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
