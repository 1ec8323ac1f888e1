package com.EvveNex.BeautifulNatureWallpaper.NatureWallpaperHD;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The host's part in starting the app: run with `mvn -q test -Dtest=StartGallery`. It starts the
 * gallery, prints its title and photo count, and saves the drawn window as target/gallery.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGallery
{
    @Test
    public void start() throws Exception {
        Gallery189272 gallery = GalleryTest.startGallery();
        System.out.println("Title: " + ((Toolbar) gallery.findViewById(R.id.toolbar)).getTitle());
        System.out.println("Photos: " + ((RecyclerView) gallery.findViewById(R.id.recycler)).getAdapter().getItemCount());

        View window = gallery.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/gallery.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/gallery.png");
    }
}
