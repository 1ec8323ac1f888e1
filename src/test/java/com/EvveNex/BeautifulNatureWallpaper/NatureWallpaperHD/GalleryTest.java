package com.EvveNex.BeautifulNatureWallpaper.NatureWallpaperHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest
{
    static Gallery189272 startGallery() throws Exception {
        Gallery189272 gallery = Robolectric.buildActivity(Gallery189272.class).setup().get();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        for (int i = 0; i < 500 && !thumbnailsLoaded(recycler); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return gallery;
    }

    static ImageView thumbnailAt(RecyclerView recycler, int position) {
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    private static boolean thumbnailsLoaded(RecyclerView recycler) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (recycler.getChildAt(i).findViewById(R.id.thumbnail).getTag() != null) {
                return false;
            }
        }
        return true;
    }

    static Bitmap decodeAsset(Gallery189272 gallery, String path) throws Exception {
        try (InputStream stream = gallery.getAssets().open(path)) {
            return BitmapFactory.decodeStream(stream);
        }
    }

    @Test
    public void galleryShowsTitleAndEveryPhoto() throws Exception {
        Gallery189272 gallery = startGallery();
        Toolbar toolbar = gallery.findViewById(R.id.toolbar);
        assertEquals(gallery.getString(R.string.Gallery189272_activity_title), toolbar.getTitle());

        String[] photos = gallery.getResources().getStringArray(R.array.Gallery189272_photo_index_files);
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        assertEquals(photos.length, recycler.getAdapter().getItemCount());
        assertEquals(photos.length, recycler.getChildCount());
        for (int i = 0; i < photos.length; i++) {
            ImageView thumbnail = thumbnailAt(recycler, i);
            assertNull(thumbnail.getTag());
            Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            assertTrue(photos[i], shown.sameAs(decodeAsset(gallery, "Gallery189272/gallery_0/" + photos[i])));
        }
    }
}
