package android.app.wallpaper;

/**
 * Stand-in for a class that Android 16 adds and SDK 35 lacks. Robolectric's WallpaperManager shadow
 * names it in a method for Android 16, so without it WallpaperManager can't load on SDK 35 here.
 * Nothing calls it.
 */
public final class WallpaperDescription
{
}
