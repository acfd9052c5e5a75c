/*
 * Builds one pager page from values kept in its arguments: title and caption text, caption
 * visibility, and an asset path whose image comes from ImageCache. The photo view is tagged with
 * its path before loading, so a late image lands only while the view still waits for it, while a
 * cache hit is applied at once. Caption visibility is written back into the arguments, which the
 * framework keeps when it makes the fragment again, so a toggle survives recreation.
 */
package com.mivorio.dev733677.app835750;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "asset_path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_SHOWN = "captions_shown";

    private ImageCache cache;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsShown, ImageCache cache) {
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_SHOWN, captionsShown);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // Not kept in the arguments, so a fragment that the framework restores has it null, and
        // onCreateView then fetches the shared instance.
        fragment.cache = cache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        captionView = view.findViewById(R.id.caption);
        captionView.setText(args.getString(CAPTION));
        // captionView is already set at this point, so the saved visibility applies to the new
        // view as well as to the arguments.
        setCaptionVisible(args.getBoolean(CAPTIONS_SHOWN), false);

        ImageView photo = view.findViewById(R.id.photo);
        // Lets a long press on the photo open the host's context menu.
        registerForContextMenu(photo);
        if (cache == null) {
            cache = ImageCache.getInstance(getContext());
        }
        String assetPath = args.getString(ASSET_PATH);
        // Tagged before the load: the background delivery compares against this tag, so it has to
        // be set before the decode can finish.
        photo.setTag(assetPath);
        BitmapDrawable image = cache.load(assetPath, new ImageLoadRequest(photo, assetPath));
        if (image != null) {
            // A cache hit comes back here and is set directly. Clearing the tag matches what a
            // delivery does, so a later delivery for this view is ignored.
            photo.setImageDrawable(image);
            photo.setTag(null);
        }
        return view;
    }

    /**
     * Shows or hides the caption; kept in the arguments, so a page made again keeps it.
     * toggleState is true for the page on screen when the user toggles.
     */
    public void setCaptionVisible(boolean shown, boolean toggleState) {
        // Written even when there is no view yet, so a page created later shows the latest choice.
        getArguments().putBoolean(CAPTIONS_SHOWN, shown);
        // Null until onCreateView has run.
        if (captionView != null) {
            captionView.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
