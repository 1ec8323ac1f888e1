/*
 * Robolectric tests of the gallery screen, run with native graphics so that the real JPEG assets
 * decode. The static helpers start the gallery and pump the main looper until every laid-out
 * thumbnail's tag is cleared; PhotoDetailTest, PhotoMenuTest and StartGallery reuse them. The
 * tests check that each listed photo appears as its exact decoded asset, and that a late load
 * leaves alone a view rebound to another path.
 */
package com.EvveNex.BeautifulNatureWallpaper.NatureWallpaperHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest
{
    /**
     * setup() takes the activity through create, start and resume, so the recycler has children
     * before the wait begins.
     */
    static Gallery189272 startGallery() throws Exception {
        Gallery189272 gallery = Robolectric.buildActivity(Gallery189272.class).setup().get();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        idleUntil(() -> thumbnailsLoaded(recycler));
        return gallery;
    }

    /**
     * Runs the main looper while images decode on the cache's thread.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about five seconds, and returns without failing, so
        // the caller's asserts report a load that never finished.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static ImageView thumbnailAt(RecyclerView recycler, int position) {
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    /**
     * A non-null tag marks a thumbnail still loading; only laid-out children are checked, not
     * every adapter item.
     */
    private static boolean thumbnailsLoaded(RecyclerView recycler) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (recycler.getChildAt(i).findViewById(R.id.thumbnail).getTag() != null) {
                return false;
            }
        }
        return true;
    }

    static Bitmap decodeAsset(Context context, String path) throws Exception {
        try (InputStream stream = context.getAssets().open(path)) {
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
        // Every photo must be laid out at once, so this holds only while the whole list fits the
        // test screen.
        assertEquals(photos.length, recycler.getChildCount());
        for (int i = 0; i < photos.length; i++) {
            ImageView thumbnail = thumbnailAt(recycler, i);
            assertNull(thumbnail.getTag());
            Bitmap shown = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            // sameAs compares size and pixels, so each thumbnail must be the asset decoded as is,
            // not a scaled copy.
            assertTrue(photos[i], shown.sameAs(decodeAsset(gallery, "Gallery189272/gallery_0/" + photos[i])));
        }
    }

    @Test
    public void loadFinishingAfterTheViewIsReboundLeavesIt() {
        ImageView thumbnail = new ImageView(RuntimeEnvironment.getApplication());
        thumbnail.setTag("Gallery189272/gallery_0/lake.jpg");
        new ImageLoadCallback(thumbnail, "Gallery189272/gallery_0/forest.jpg")
                .onImageLoaded(new BitmapDrawable(thumbnail.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        // The tag names another path, so the callback leaves the view empty and its tag intact.
        assertNull(thumbnail.getDrawable());
        assertEquals("Gallery189272/gallery_0/lake.jpg", thumbnail.getTag());
    }
}
