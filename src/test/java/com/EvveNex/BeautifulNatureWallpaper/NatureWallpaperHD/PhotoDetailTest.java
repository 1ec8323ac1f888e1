/*
 * Follows a tap on the third thumbnail to the detail screen and back up. The gallery shows no Up
 * arrow, and the tap starts Gallery189272_Content with index_position 2. The detail then shows
 * that exact photo, and Up starts the gallery and finishes the detail.
 */
package com.EvveNex.BeautifulNatureWallpaper.NatureWallpaperHD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoDetailTest
{
    @Test
    public void tapOpensPhotoDetailWithUpToGallery() throws Exception {
        Gallery189272 gallery = GalleryTest.startGallery();
        // Masking with DISPLAY_HOME_AS_UP isolates that one option bit; 0 means the top screen has
        // no Up arrow.
        assertEquals(0, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detailIntent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery189272_Content.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals(2, detailIntent.getIntExtra("index_position", -1));

        // Built from the captured intent so the detail reads the same extra a real start would
        // pass.
        Gallery189272_Content detail = Robolectric.buildActivity(Gallery189272_Content.class, detailIntent).setup().get();
        ImageView photo = detail.findViewById(R.id.photo);
        // Waits until the detail's own load clears the photo's tag.
        GalleryTest.idleUntil(() -> photo.getTag() == null);
        String photoFile = gallery.getResources().getStringArray(R.array.Gallery189272_photo_files)[2];
        assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap()
                .sameAs(GalleryTest.decodeAsset(detail, "Gallery189272/gallery_0/" + photoFile)));

        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, detail.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        shadowOf(detail).clickMenuItem(android.R.id.home);
        // Expected because supportNavigateUpTo starts the parent intent with CLEAR_TOP and then
        // finishes.
        assertEquals(Gallery189272.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }
}
