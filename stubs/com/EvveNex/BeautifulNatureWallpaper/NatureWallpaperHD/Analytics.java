package com.EvveNex.BeautifulNatureWallpaper.NatureWallpaperHD;

import android.util.Log;

/**
 * Stand-in for the analytics service, which can't be had here: it writes each event to the log.
 */
public final class Analytics
{
    private static final String TAG = "Analytics";

    public static void logEvent(String category, String action, String label) {
        Log.i(TAG, category + " / " + action + " / " + label);
    }
}
