package android.app.wallpaper;

/**
 * Stand-in, on the test class path only, for an Android 16 class that Robolectric 4.18.1's
 * wallpaper shadow names in its signatures; android-all for SDK 35 lacks it, and without it
 * WallpaperManager cannot load under Robolectric. Nothing calls it.
 */
public final class WallpaperDescription {
}
