/*
 * Shows the bundled asset photos as a grid of thumbnails, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. The adapter puts
 * each photo's grid position into the menu item id, and onContextItemSelected uses that position
 * to reach setAsWallpaper or createShareIntent. Setting a wallpaper may first wait for the storage
 * permission, so the position is kept in pendingPosition until onRequestPermissionsResult runs.
 * setPictureAs copies the asset into the public Pictures folder, looks up or inserts its
 * MediaStore row and hands that URI to a chooser. When the code writes the wallpaper itself, it
 * sets wallpaperPending, and the receiver registered in onCreate and unregistered in onDestroy
 * turns the next wallpaper-changed broadcast into a success toast.
 */
package com.EvveNex.BeautifulNatureWallpaper.NatureWallpaperHD;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery189272 extends AndromoActivity implements PhotoClickListener
{

    /**
     * Static, so every instance and the nested view holder read one value; it decides whether the
     * wallpaper menu entry is added and whether either wallpaper method does anything.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Never reassigned here, so the share entry is always offered.
     */
    private static boolean shareEnabled = true;
    private static ParentChecker parentChecker = new ParentChecker();
    /**
     * Set to 2 before any storage permission request, which is the code onRequestPermissionsResult
     * matches in its case 2.
     */
    int permissionRequestCode;
    /**
     * Holds the grid position across the asynchronous permission request, so the photo can still
     * be set once permission is granted.
     */
    private int pendingPosition;
    PhotoAdapter adapter;
    /**
     * -1 means not yet resolved; onCreate fills it only while it still holds that value.
     */
    int galleryIndex = -1;
    private int pendingIndex = -1;
    /**
     * Set to true just before this class writes the wallpaper stream itself, and cleared on
     * failure or by WallpaperSetReceiver once the change broadcast arrives.
     */
    private boolean wallpaperPending = false;
    /**
     * One receiver per activity instance, so onDestroy can unregister the same object that
     * onCreate registered.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static checker, passing this activity and the fixed tag
        // "material".
        return parentChecker.isParentReachable(this, "material");
    }
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 0 picks a vertical list and 1 a grid; it is never changed, so the grid branch and its
     * spacing decoration are the ones that run.
     */
    private int layoutMode = 1;


    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery189272_activity_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before anything else so no ACTION_WALLPAPER_CHANGED broadcast that follows a
        // direct wallpaper write is missed; onDestroy undoes it.
        registerReceiver(this.wallpaperReceiver, wallpaperChangedFilter);

        // resolve the gallery index when it has not been set.
        if (galleryIndex == -1) {
            galleryIndex = GalleryIndexResolver.resolve(this);
        }

        setToolbarTitle(R.string.Gallery189272_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Each cell aims for a third of the shorter screen side. Example: a 1080x1920 screen
            // gives min(360, 640) = 360.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // Integer division drops any remainder; the next check adds a column when one was
            // dropped. Example 1920x1080: cell 360, 1920/360 = 5, but 5.33 > 5, so 6 columns.
            columnCount = display.getWidth() / columnWidth;
            if (columnCount < (double) display.getWidth() / columnWidth) {
                columnCount++;
            }

            // Compensate for column count rounding
            columnWidth = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            switch(layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            // Thumbnails are sized to the computed column width, so the grid cells come out
            // square.
            adapter = new PhotoAdapter(this, columnWidth, this);

            if (layoutMode == 1) {
                // Spacing is added only for the grid layout; the list layout gets none.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);

        }

        // Loads the content ad into the layout slot; onDelayedAdLoad repeats this into the same
        // view.
        AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout));


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the ad again into the same slot that onCreate used, after the base class has run
        // its delayed ad work.
        AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu was built with the adapter position as the item id, so the id is the photo's
        // position, not a resource id.
        final int position = item.getItemId();
        // NO_POSITION (-1) comes from a holder that was not bound to an item when the menu was
        // built; such items go to the base class unhandled.
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        final android.app.Activity context = this;
        // The group id carries the action: 1 sets a wallpaper and 3 shares; group 2 is consumed
        // without doing anything.
        switch (item.getGroupId()) {
            case 1: {
                if (wallpaperEnabled) {
                    // Both the request code and the position are stored before any branch, because
                    // the permission result may come back later through
                    // onRequestPermissionsResult.
                    permissionRequestCode = 2;
                    pendingPosition = position;
                    int permissionCheck = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        // True after the user has denied the permission once; an explanation
                        // dialog is shown first, and the system request is made only if the user
                        // taps OK.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // display an AlertDialog and ask the user for a response for us to handle.
                            String message = getString(R.string.file_save_permission_request);
                            // The same listener serves both buttons; a cancel just lets the dialog
                            // close with no request, so no wallpaper is set.
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        // user has clicked the OK button - request permission from the user.
                                        ActivityCompat.requestPermissions(context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                    }
                                }
                            };
                            new AlertDialog.Builder(context)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create().show();
                            return true;
                        } else {
                            ActivityCompat.requestPermissions(context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                            return true;
                        }
                    } else {
                        // Permission is already held, so the wallpaper is set at once without a
                        // request round trip.
                        setAsWallpaper(position);
                        return true;
                    }
                }
                // Consumes the item even when wallpaper support is off, so the base class never
                // sees group 1.
                return true;
            }
            case 2: {
                return true;
            }
            case 3: {
                Intent shareIntent = null;
                if (shareEnabled) {
                    // A null intent means no path was built for this position; then nothing is
                    // started and the item is still consumed.
                    shareIntent = createShareIntent(position);
                }
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
            }
        }
        // no case led to a return
        return super.onContextItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private String getPhotoPath(int position) {
        Resources res = getResources();
        // Indexes photo_files with the same position that the adapter uses for photo_index_files.
        // A position beyond the array throws ArrayIndexOutOfBoundsException.
        String fileName = res.getStringArray(R.array.Gallery189272_photo_files)[position];
        String path = "";
        if (fileName != "") {
            // Builds the asset-relative path. Example: entry "lake.jpg" becomes
            // "Gallery189272/gallery_0/lake.jpg", which AssetManager.open and the share URI both
            // take.
            path = "Gallery189272/gallery_0/" + fileName;
        }
        return path;
    }

    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            // On Gingerbread or later this condition is true, so the picture is routed through the
            // "set as" chooser and the direct WallpaperManager branch below runs only on older
            // platforms where isSetAsSupported is false.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD || WallpaperSupportUtil.isSetAsSupported()) {
                setPictureAs(position);
                return;
            }
            String photo = getPhotoPath(position);
            if (photo != "") {
                InputStream photoStream = null;
                try {
                    // Flag is raised before the write so that the wallpaper-changed broadcast it
                    // causes shows a success toast through WallpaperSetReceiver.
                    wallpaperPending = true;
                    photoStream = getResources().getAssets().open(photo);
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    wallpaperManager.setStream(photoStream);
                    // The returned title is not used; the logged event carries only the category,
                    // action and asset path.
                    getActivityTitleForAnalytics();
                    Analytics.logEvent("Photo", "Set as wallpaper", photo);
                } catch (IOException e) {
                    // Lowered again on failure so a later wallpaper change from elsewhere does not
                    // show a false success toast.
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper,Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private Intent createShareIntent(int position) {
        Intent shareIntent = null;
        if (shareEnabled) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/jpeg");
            String photo = getPhotoPath(position);
            if (photo != "") {
                // Points the share target at a content URI made of the FileAssetProvider authority
                // followed by the asset path, so the receiving app reads the photo from this app's
                // provider rather than from a file on disk.
                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.EvveNex.BeautifulNatureWallpaper.NatureWallpaperHD.provider.FileAssetProvider/" + photo));
                // Wrapped in a chooser so the user picks the receiving app each time.
                shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
            }
        }
        return shareIntent;
    }

    private void setPictureAs(int position) {
        if (wallpaperEnabled) {
            String photo = getPhotoPath(position);
            if (photo != "") {
                // Passing wallpaperEnabled, which is true inside this branch, makes the copy named
                // "wallpaper" plus the asset's extension.
                Uri photoUri = copyPhotoToPictures(position, wallpaperEnabled);

                // The receiving app gets a MediaStore content URI rather than a file path. If the
                // copy failed, or no row exists and none can be inserted, linkUri is null and
                // nothing happens.
                Uri linkUri = photoUri == null ? null : findOrInsertMediaUri(this, new File(photoUri.getPath()));

                if (linkUri != null) {
                    Intent setDataIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setDataIntent.setDataAndType(linkUri, "image/*");
                    setDataIntent.putExtra("mimeType", "image/*");
                    // Grants the chosen app read and write access to the MediaStore URI, so it can
                    // open the image without holding storage permission itself.
                    setDataIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent setDataIntentChooser = Intent.createChooser(setDataIntent, getString(R.string.set_as_chooser_title));

                    // The chooser is started in a new task.
                    setDataIntentChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();
                    Analytics.logEvent("Photo", "Set picture as", photo);

                    try {
                        startActivity(setDataIntentChooser);
                    } catch (ActivityNotFoundException setImageManually) {
                        // Reached only when no installed app handles ACTION_ATTACH_DATA for
                        // images; a platform fallback is tried before writing the wallpaper
                        // directly.
                        if (WallpaperSupportUtil.hasWallpaperFallback()) {
                            WallpaperSupportUtil.openWallpaperFallback(this);
                        } else {
                            // no activity can handle the image: set it as wallpaper directly
                            try {
                                if (photo != "") {
                                    try {
                                        // Same pending-flag rule as setAsWallpaper: raised before
                                        // the write so the change broadcast produces the success
                                        // toast.
                                        wallpaperPending = true;
                                        InputStream photoStream = getResources().getAssets().open(photo);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(photoStream);
                                        } finally {
                                            // Closed in finally so the asset stream is released
                                            // whether or not setStream throws.
                                            photoStream.close();
                                        }
                                        getActivityTitleForAnalytics();
                                        Analytics.logEvent("Photo", "Set as wallpaper", photo);
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ignored) {
                            }
                        }
                    }
                }
            }
        }
    }

    private static Uri findOrInsertMediaUri(Context context, File file) {

        long id = -1;
        String filePath = file.getAbsolutePath();
        String[] projection = { MediaStore.Images.ImageColumns._ID };
        // Matches the row whose DATA column equals the file's absolute path exactly; a different
        // path spelling for the same file would not match.
        String selection = MediaStore.Images.ImageColumns.DATA + "=? ";
        String[] selectionArgs = new String[] { filePath };
        String sortOrder = null;
        Uri imageUri = null;
        /*
         * Search the MediaStore for the photo.
         */
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, sortOrder);

        // A null cursor and an empty result both fall through to the insert path.
        if (cursor != null && cursor.moveToFirst()) {
            /*
             * Found it in the database. Grab its id.
             */
            int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            id = cursor.getInt(idColumnIndex);
            // Only the first matching row is used. Example: id 57 gives the EXTERNAL_CONTENT_URI
            // with "/57" appended.
            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

        } else {
            // A row is inserted only for a file that is really on disk; otherwise imageUri stays
            // null and the caller does nothing.
            if (file.exists()) {
                /*
                 * File not found in the database: insert and retrieve its
                 * content URI.
                 */
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, filePath);
                // The insert sets only the DATA column; the returned URI is the new row's content
                // URI, or null if the provider refuses it.
                imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }

        }
        // The cursor is closed on both the found and the insert path before returning.
        if (cursor != null) {
            cursor.close();
        }

        return imageUri;
    }

    private Uri copyPhotoToPictures(int position, boolean useWallpaperTitle) {
        String photo = getPhotoPath(position);
        if (photo != "") {
            String targetFileName;
            String targetDirectory;
            String targetExtension;

            //get the file name
            Uri photoUri = Uri.parse(photo);
            if (photoUri != null) {
                // The last path segment is the asset's file name, for example "lake.jpg" from
                // "Gallery189272/gallery_0/lake.jpg".
                String photoName = photoUri.getLastPathSegment();

                //get the extension from the last . to the end of the string
                String photoExtension = photoName.substring(photoName.lastIndexOf("."));
                targetExtension = photoExtension;

                // True gives every copy the base name "wallpaper", so copies differ only by the
                // number buildUniqueFilePath adds; false keeps the asset's own name.
                if (useWallpaperTitle) {
                    if (photoName != null && !"".equals(photoName)) {
                        //get the extension from the last . to the end of the string
                        String wallpaperExtension = photoName.substring(photoName.lastIndexOf("."));
                        targetFileName = "wallpaper";
                        targetExtension = wallpaperExtension;
                    } else {
                        targetFileName = "wallpaper";
                        targetExtension = ".jpg";
                    }
                } else {
                    //if photoName is blank, revert to the default title
                    if (photoName == null || "".equals(photoName)) {
                        targetFileName = "image";
                        targetExtension = ".jpg";
                    } else {
                        // photoName already ends in the extension, and targetExtension is also
                        // appended, so this branch produces names like "lake.jpg.jpg".
                        targetFileName = photoName;
                    }
                }

                File picturesDirectory;
                //check for sdk 8 support
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    //get the public pictures directory
                    picturesDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Nature Background Natural Wallpaper");
                } else {
                    //on sdk 7, get the directory by concatenating literals
                    picturesDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Nature Background Natural Wallpaper");

                }
                if (!picturesDirectory.exists()) {
                    // Creates the folder and any missing parents on first use; the result of
                    // mkdirs is not checked.
                    picturesDirectory.mkdirs();
                }

                //get the absolute path of this directory
                targetDirectory = picturesDirectory.getAbsolutePath();

                //build the target path+filename by getting a unique
                //filepath by the name+extension
                if (targetDirectory != null) {
                    targetDirectory = buildUniqueFilePath(targetDirectory, targetFileName, targetExtension);
                }

                Uri targetUri = null;

                File targetFile = null;

                if (targetDirectory != null) {
                    targetUri = Uri.parse(targetDirectory);
                    if (targetUri != null) {
                        // getPath strips the file scheme, giving the absolute path where the asset
                        // bytes are written.
                        targetFile = new File(targetUri.getPath());
                    }
                }

                if (targetFile != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the package. A
                        // compressed asset throws an IOException here. The exception is logged,
                        // the partial copy is deleted and null is returned.
                        copyStream(getResources().getAssets().openFd(photo), targetFile);
                        // Asks the media scanner to index the new file so it shows up in gallery
                        // apps; findOrInsertMediaUri still inserts a row itself if the scan has
                        // not finished.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial file is removed so a broken image is not left in Pictures and
                        // no URI is handed on.
                        targetFile.delete();
                        return null;
                    }
                }
                // Returned on success; the caller turns this file URI into a MediaStore URI.
                return targetUri;
            }
        }
        return null;
    }


    private static String buildUniqueFilePath(String directory, String fileName, String extension) {
        // append a number to the name until no file with
        // that name+extension exists in the directory
        int i = 0;
        String candidateName = fileName + extension;
        File file = new File(directory, candidateName);
        // Tries the bare name first, then appends 1, 2, 3 and so on. Example: with wallpaper.jpg
        // and wallpaper1.jpg present, the result ends in wallpaper2.jpg. The loop has no upper
        // limit.
        while (file.exists()) {
            i++;
            candidateName = fileName + i + extension;
            file = new File(directory, candidateName);
        }
        return "file://" + directory + File.separator + candidateName;
    }

    private static void copyStream(AssetFileDescriptor afd, File targetFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            // Copies in 8 KB chunks; read returns -1 only at end of stream, and each write takes
            // just the count bytes that were read.
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(afd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
            int count = 0;
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The error is printed and then rethrown, so copyPhotoToPictures still sees the
            // failure and deletes the partial file.
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    // Input is closed before output; closing the buffered output stream flushes
                    // its last chunk to the file.
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public final void openPhotoDetail(int position) {
        Class<?> detailActivityClass = null;
        try {
            // Looks up the detail activity by its fully qualified name at run time; if that class
            // cannot be found the tap does nothing.
            detailActivityClass = Class.forName("com.EvveNex.BeautifulNatureWallpaper.NatureWallpaperHD.Gallery189272_Content");
            Intent photoDetailIntent = new Intent(this, detailActivityClass);
            // CLEAR_TOP reuses an existing detail activity in the task instead of stacking another
            // copy on top of it.
            photoDetailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The detail screen gets the grid position under "index_position", so it must index
            // the same ordering of photos.
            photoDetailIntent.putExtra("index_position", position);

            ActivityLauncher.start(this, photoDetailIntent);

        } catch (ClassNotFoundException cfne) {
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() { return "Photo Index"; }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Binds the photo_index_files entries to square thumbnail cells and forwards taps and
     * long-presses to a PhotoClickListener.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        Resources resources;
        int photoIndexArrayId = R.array.Gallery189272_photo_index_files;
        String[] photoFiles;
        private int thumbnailSize;
        private PhotoClickListener listener;

        @Override
        public int getItemCount() {
            // Item count follows photo_index_files, and getPhotoPath resolves the same positions
            // against photo_files.
            return photoFiles.length;
        }

        public PhotoAdapter(Context context, int size, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);

            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexArrayId);
            thumbnailSize = size;
            listener = clickListener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;

            if (thumbnailViewHolder != null) {
                if (thumbnailViewHolder.thumbnail != null) {
                    // The gallery segment is fixed at 0, giving the same path prefix that
                    // getPhotoPath uses.
                    String photoFile = "Gallery189272/gallery_" + 0 + "/" + photoFiles[position];
                    ImageLoadCallback imageLoadCallback = new ImageLoadCallback(thumbnailViewHolder.thumbnail, photoFile);

                    // The view is tagged with the path it is waiting for before the cache lookup;
                    // if the lookup returns null, the drawable is left to the load callback.
                    thumbnailViewHolder.thumbnail.setTag(photoFile);
                    BitmapDrawable cachedThumbnail = imageCache.getBitmap(photoFile, imageLoadCallback);
                    if (cachedThumbnail!= null) {
                        thumbnailViewHolder.thumbnail.setImageDrawable(cachedThumbnail);
                        // A cache hit is shown at once and the tag is cleared, since no load for
                        // this view is still pending.
                        thumbnailViewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);

            // Every holder gets the square size and the listener, which is the activity itself.
            return new ThumbnailViewHolder(itemView, thumbnailSize, listener);
        }

        /**
         * Handles a tap as opening the detail screen and a long-press as building the wallpaper
         * and share menu for its position.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public ThumbnailViewHolder(View itemView, int size, PhotoClickListener listener) {
                super(itemView);

                clickListener = listener;

                itemView.setOnClickListener(this);

                // With both actions off, no context-menu listener is attached, so a long-press
                // shows no menu.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Square parameters of the column width make every thumbnail the same size
                    // within the grid's cells.
                    LinearLayout.LayoutParams thumbLayoutParams = new LinearLayout.LayoutParams(size, size);

                    thumbnail.setLayoutParams(thumbLayoutParams);
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // getAdapterPosition is read at click time, so it reflects the current adapter
                    // position, or NO_POSITION if the holder has been unbound.
                    int clickedPosition = getAdapterPosition();
                    clickListener.openPhotoDetail(clickedPosition);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position is stored as the menu item id; onContextItemSelected reads it back
                // with getItemId.
                int itemId = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    // Group 1 is matched to the wallpaper case in onContextItemSelected.
                    menu.add(1, itemId, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    // Group 3 is matched to the share case; group 2 is never added here.
                    menu.add(3, itemId, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
    /**
     * Turns the system wallpaper-changed broadcast into a success message, but only for writes
     * this activity started.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Broadcasts with no pending write are ignored, so a wallpaper changed by another app
            // shows no toast.
            if (Gallery189272.this.wallpaperPending) {
                Toast.makeText(context,
                        R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                // Cleared after one toast, so the next change broadcast is ignored unless a new
                // write sets the flag again.
                Gallery189272.this.wallpaperPending = false;
            }
        }
    }
}
