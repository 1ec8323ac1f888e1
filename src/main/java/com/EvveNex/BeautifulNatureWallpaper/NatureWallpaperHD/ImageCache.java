/*
 * One cache per process, keyed by asset path, bounded to an eighth of the heap limit in bytes and
 * evicting least recently used images first. A null from getBitmap means the image will arrive
 * only through the callback, so a caller must handle both outcomes, as Gallery189272_Content does.
 */
package com.EvveNex.BeautifulNatureWallpaper.NatureWallpaperHD;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps decoded asset images. A cached image is handed back at once; any other is decoded off the
 * main thread and handed to its callback on the main thread.
 */
public final class ImageCache
{
    private static ImageCache instance;
    private final Resources resources;
    private final AssetManager assets;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };

    private ImageCache(Context context) {
        resources = context.getResources();
        assets = context.getAssets();
    }

    /**
     * synchronized so concurrent first calls build one instance; resources and assets come from
     * the application context, so the singleton keeps no activity.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    public BitmapDrawable getBitmap(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Each miss queues its own decode, even for a path already queued; the single thread runs
        // them in submission order.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream stream = assets.open(assetPath)) {
                    final BitmapDrawable drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(stream));
                    cache.put(assetPath, drawable);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onImageLoaded(drawable);
                        }
                    });
                } catch (IOException e) {
                    // On a read failure nothing is cached and the callback never runs, so a
                    // waiting view keeps its tag.
                    e.printStackTrace();
                }
            }
        });
        return null;
    }
}
