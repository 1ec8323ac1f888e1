package com.EvveNex.BeautifulNatureWallpaper.NatureWallpaperHD;

import android.content.Context;

public final class GalleryIndexResolver
{
    /**
     * The app ships one photo folder, gallery_0.
     */
    public static int resolve(Context context) {
        return 0;
    }
}
