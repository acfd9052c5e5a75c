/*
 * Carries a view and its asset path to ImageCache, whose main-thread callback applies the decoded
 * image through deliver.
 */
package com.mivorio.dev733677.app835750;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * One view waiting for one asset image. The view's tag tells which path it waits for: a recycled
 * view that now waits for another path is left alone.
 */
public class ImageLoadRequest {
    /**
     * Weak, so a decode still pending does not keep a closed screen's view in memory.
     */
    private final WeakReference<ImageView> viewRef;
    private final String assetPath;

    public ImageLoadRequest(ImageView view, String assetPath) {
        this.viewRef = new WeakReference<ImageView>(view);
        this.assetPath = assetPath;
    }

    void deliver(BitmapDrawable image) {
        ImageView view = viewRef.get();
        if (view != null && assetPath.equals(view.getTag())) {
            view.setImageDrawable(image);
            // Clearing the tag marks the view as no longer waiting, so a second delivery for the
            // same path is ignored.
            view.setTag(null);
        }
    }
}
