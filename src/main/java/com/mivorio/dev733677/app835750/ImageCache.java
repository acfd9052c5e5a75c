/*
 * Turns asset images into BitmapDrawables for views and keeps them in one process-wide memory
 * cache keyed by asset path. A cache hit returns at once on the caller's thread. A miss queues a
 * decode on one shared background thread, which stores the result and then posts it to the main
 * thread for an ImageLoadRequest to apply. Because that executor has a single thread, decodes run
 * in the order they were asked for, and two misses for the same path each decode on their own.
 */
package com.mivorio.dev733677.app835750;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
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
 * Decodes asset images off the main thread and keeps them in a cache bounded to an eighth of the
 * heap.
 */
public final class ImageCache {
    /**
     * The one shared cache. It is replaced when a different application context asks, and the old
     * contents go with it.
     */
    private static ImageCache instance;

    private final Context application;
    private final Resources resources;
    /**
     * Static and single-threaded, so the decodes of every instance queue behind each other in the
     * order they were submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The limit counts bytes, not entries, because sizeOf reports each bitmap's byte count: with a
     * 256 MB maximum heap, images up to 32 MB in total are kept before the least recently used are
     * evicted.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String assetPath, BitmapDrawable image) {
            return image.getBitmap().getByteCount();
        }
    };

    private ImageCache(Context application) {
        this.application = application;
        resources = application.getResources();
    }

    /**
     * The application's cache: one per process, where Android runs one application.
     */
    public static synchronized ImageCache getInstance(Context context) {
        // Application contexts are compared by identity, so the same cache is reused across
        // activities within one application.
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new ImageCache(application);
        }
        return instance;
    }

    /**
     * Returns the cached image at once; otherwise decodes it in the background, hands it to the
     * request on the main thread and returns null.
     */
    public BitmapDrawable load(final String assetPath, final ImageLoadRequest request) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Not de-duplicated: a second miss for the same path, made before the first decode
        // finishes, queues a second decode.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable image = decode(assetPath);
                // A missing or undecodable asset is cached nowhere and its request is never
                // called, so the view keeps whatever it showed.
                if (image == null) {
                    return;
                }
                // Stored from the background thread before the post, so a load made after the
                // decode finishes is a hit even if the delivery has not yet run.
                cache.put(assetPath, image);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.deliver(image);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        try (InputStream in = resources.getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data it cannot decode, and that returns null here just
            // as a missing file does.
            return bitmap != null ? new BitmapDrawable(resources, bitmap) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
