/*
 * A single callback that takes a photo's position.
 */
package com.EvveNex.BeautifulNatureWallpaper.NatureWallpaperHD;

public interface PhotoClickListener
{
    void openPhotoDetail(int position);
}
