package com.EvveNex.BeautifulNatureWallpaper.NatureWallpaperHD;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which can't be had here: it loads no ad and says so in the log.
 */
public final class AdLoader
{
    private static final String TAG = "AdLoader";

    public static void loadContentAd(Activity activity, LinearLayout adLayout) {
        Log.i(TAG, "No ad network here: no content ad loaded for " + activity.getClass().getSimpleName());
    }
}
