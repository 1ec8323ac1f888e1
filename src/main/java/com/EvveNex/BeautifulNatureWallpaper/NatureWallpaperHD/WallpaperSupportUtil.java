package com.EvveNex.BeautifulNatureWallpaper.NatureWallpaperHD;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperSupportUtil
{
    /**
     * Set-as is taken to be supported from API 9 on, where ACTION_ATTACH_DATA is used.
     */
    public static boolean isSetAsSupported() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * No wallpaper fallback is set up in this app, so the photo is set directly.
     */
    public static boolean hasWallpaperFallback() {
        return false;
    }

    public static void openWallpaperFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
