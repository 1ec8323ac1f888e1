/*
 * Tests the gallery's long-press photo menu. The cases are setting a photo as wallpaper behind a
 * storage permission request with request code 2, sharing through FileAssetProvider, the rationale
 * dialog, a refused permission, an unknown menu item and a missing asset. grantStorage both grants
 * the permission in the shadow and hands the result to the activity directly.
 */
package com.EvveNex.BeautifulNatureWallpaper.NatureWallpaperHD;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.Adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoMenuTest
{
    /**
     * The one permission the wallpaper item requests; tests compare it as the exact requested
     * array.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Base content URI of FileAssetProvider, whose authority is the class's full name; an asset
     * path appended after the slash names the file served.
     */
    private static final String PROVIDER = "content://com.EvveNex.BeautifulNatureWallpaper.NatureWallpaperHD.provider.FileAssetProvider/";

    /**
     * Long-presses the thumbnail and picks the context menu item with the given label.
     */
    private static void choose(Gallery189272 gallery, int position, int labelId) {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // The menu is expected to appear as the latest alert dialog, titled
        // photo_context_menu_title.
        recycler.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(gallery.getString(R.string.photo_context_menu_title), menu.getTitle());
        Adapter items = menu.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Items are matched by their visible title, so the test does not depend on item order
            // or ids.
            if (gallery.getString(labelId).equals(((MenuItem) items.getItem(i)).getTitle().toString())) {
                menu.clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no menu item " + gallery.getString(labelId));
    }

    private static byte[] photoBytes(Gallery189272 gallery, int position) throws Exception {
        String photoFile = gallery.getResources().getStringArray(R.array.Gallery189272_photo_files)[position];
        try (InputStream stream = gallery.getAssets().open("Gallery189272/gallery_0/" + photoFile)) {
            // Raw file bytes, for byte-for-byte checks of copies and shared streams, unlike the
            // pixel checks in GalleryTest.
            return stream.readAllBytes();
        }
    }

    private static File wallpaperCopy(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Nature Background Natural Wallpaper/" + name);
    }

    private static void grantStorage(Gallery189272 gallery) {
        shadowOf(gallery.getApplication()).grantPermissions(STORAGE);
        // 2 is the request code the gallery is expected to use for storage, as the wallpaper test
        // asserts.
        gallery.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void setAsWallpaperAsksThenCopiesPhotoAndOffersSetAs() throws Exception {
        Gallery189272 gallery = GalleryTest.startGallery();
        // Without the permission granted, the item only requests it; nothing is copied yet.
        choose(gallery, 1, R.string.photo_context_menu_wallpaper);
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // Robolectric records the request as a started ACTION_REQUEST_PERMISSIONS intent; reading
        // it here pops it, so the chooser is next.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());

        grantStorage(gallery);
        File copy = wallpaperCopy("wallpaper.jpg");
        // Granting runs the pending wallpaper action: the second photo is copied unchanged to
        // wallpaper.jpg.
        assertArrayEquals(photoBytes(gallery, 1), Files.readAllBytes(copy.toPath()));
        ShadowContentResolver.InsertStatement row = shadowOf(gallery.getContentResolver()).getInsertStatements().get(0);
        // The copy must also be registered in MediaStore, with its file path in the DATA column.
        assertEquals(copy.getAbsolutePath(), row.getContentValues().getAsString(MediaStore.Images.ImageColumns.DATA));

        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        // Set-as is offered through a chooser and points at a MediaStore images row, not at the
        // file itself.
        assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        choose(gallery, 1, R.string.photo_context_menu_wallpaper);
        // With wallpaper.jpg already present, the second copy gets the numbered name
        // wallpaper1.jpg instead of overwriting it.
        assertArrayEquals(photoBytes(gallery, 1), Files.readAllBytes(wallpaperCopy("wallpaper1.jpg").toPath()));
    }

    @Test
    public void directSetWhereNoAppTakesSetAsShowsOneToast() throws Exception {
        Gallery189272 gallery = GalleryTest.startGallery();
        grantStorage(gallery);
        // checkActivities(true) makes starting an unresolved intent fail, so no app takes set-as
        // and the photo is expected to be set directly through WallpaperManager.
        shadowOf(gallery.getApplication()).checkActivities(true);
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A wallpaper change the app did not start must show no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        choose(gallery, 4, R.string.photo_context_menu_wallpaper);
        assertNotNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Two change broadcasts after one set yield exactly one toast, so the success message
        // shows once per set.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareStreamsThePhotoThroughTheProvider() throws Exception {
        Gallery189272 gallery = GalleryTest.startGallery();
        choose(gallery, 3, R.string.photo_context_menu_share);
        // The started intent is a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The resolver asks FileAssetProvider.getType, which guesses the type from the file name.
        assertEquals("image/jpeg", gallery.getContentResolver().getType(stream));
        try (InputStream shared = gallery.getContentResolver().openInputStream(stream)) {
            // Reading the URI goes through openAssetFile, so the shared stream must equal the
            // asset byte for byte.
            assertArrayEquals(photoBytes(gallery, 3), shared.readAllBytes());
        }
    }

    @Test
    public void rationaleDialogOkAsksAndCancelDoesNot() throws Exception {
        Gallery189272 gallery = GalleryTest.startGallery();
        // With a rationale wanted, choosing the item shows an explanation dialog before any
        // request.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        choose(gallery, 0, R.string.photo_context_menu_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel must not request the permission at all.
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        choose(gallery, 0, R.string.photo_context_menu_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK goes on to the same request code 2 as a direct request.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void refusedPermissionSetsNothing() throws Exception {
        Gallery189272 gallery = GalleryTest.startGallery();
        choose(gallery, 0, R.string.photo_context_menu_wallpaper);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(gallery).getNextStartedActivity().getAction());
        // After denial the pending action is dropped: nothing is started and no copy exists.
        gallery.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertFalse(wallpaperCopy("wallpaper.jpg").exists());
    }

    @Test
    public void staleMenuItemIsPassedOn() throws Exception {
        Gallery189272 gallery = GalleryTest.startGallery();
        RoboMenuItem stale = new RoboMenuItem(-1);
        // Id -1 in group 3 matches no item the gallery expects, so onContextItemSelected returns
        // false, leaving normal menu handling to go on, and starts nothing.
        stale.setGroupId(3);
        assertFalse(gallery.onContextItemSelected(stale));
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void providerHasNoFileForAMissingAsset() throws Exception {
        Gallery189272 gallery = GalleryTest.startGallery();
        try {
            // The provider turns the asset's IOException into FileNotFoundException, which
            // openInputStream passes on to the caller.
            gallery.getContentResolver().openInputStream(Uri.parse(PROVIDER + "Gallery189272/gallery_0/missing.jpg"));
            fail("a missing asset was served");
        } catch (FileNotFoundException expected) {
        }
    }
}
