/*
 * Shows one gallery photo. It fetches the photo from ImageCache by its asset path and sets it at
 * once when already decoded, or later through ImageLoadCallback. The view's tag holds that path
 * while the load is pending.
 */
package com.EvveNex.BeautifulNatureWallpaper.NatureWallpaperHD;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The detail screen of one gallery photo, at the position given by the "index_position" extra.
 */
public class Gallery189272_Content extends AndromoActivity
{
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_detail_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra the first photo shows; a position outside the array makes the next line
        // throw.
        int position = getIntent().getIntExtra("index_position", 0);
        String photoFile = "Gallery189272/gallery_0/" + getResources().getStringArray(R.array.Gallery189272_photo_files)[position];
        ImageView photo = findViewById(R.id.photo);
        // Tagged before the cache call so that the callback, which checks this tag, will set the
        // image.
        photo.setTag(photoFile);
        BitmapDrawable cachedPhoto = ImageCache.getInstance(this).getBitmap(photoFile, new ImageLoadCallback(photo, photoFile));
        if (cachedPhoto != null) {
            photo.setImageDrawable(cachedPhoto);
            photo.setTag(null);
        }
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
