package com.EvveNex.BeautifulNatureWallpaper.NatureWallpaperHD;

public final class FeatureFlags
{
    /**
     * Wallpaper setting is on in this app.
     */
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
