/*
 * Gives the wallpaper flow fixed answers and can open the system's set-wallpaper chooser under the
 * app's chooser title.
 */
package com.mivorio.dev733677.app835750;

import android.app.Activity;
import android.content.Intent;

/**
 * The build's wallpaper switches, both off: the attach-data chooser is taken, and where no app
 * takes it the wallpaper is set directly.
 */
public final class WallpaperUtil {

    private WallpaperUtil() {
    }

    public static boolean preferChooser() {
        return false;
    }

    public static boolean hasWallpaperChooser() {
        return false;
    }

    public static void openWallpaperChooser(Activity activity) {
        // The wrapped intent carries only the set-wallpaper action and no image.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
    }
}
