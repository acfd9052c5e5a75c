/*
 * Robolectric tests for sharing a photo and for setting it as wallpaper, reached from the grid's
 * long-press menu and from the viewer's options menu and photo context menu. Sharing is checked by
 * reading the shared URI through the content resolver and comparing its bytes with the asset.
 * Wallpaper setting is checked through the storage permission flow, the copy under the public
 * Pictures folder, and the attach-data chooser. Where no app takes the chooser, the test checks
 * the system wallpaper and a single success toast.
 */
package com.mivorio.dev733677.app835750;

import static com.mivorio.dev733677.app835750.PhotoIndexTest.GALLERY;
import static com.mivorio.dev733677.app835750.PhotoIndexTest.startGrid;
import static com.mivorio.dev733677.app835750.PhotoViewerTest.chooseOption;
import static com.mivorio.dev733677.app835750.PhotoViewerTest.page;
import static com.mivorio.dev733677.app835750.PhotoViewerTest.startViewer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareAndWallpaperTest {
    /**
     * The one permission asked for before wallpaper files are written; the same array is passed to
     * onRequestPermissionsResult as the answered request.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Long-presses the view and picks the context menu item of that title. */
    private static void chooseContextItem(View view, int titleId) {
        // performLongClick returns true once the context menu is shown; under Robolectric it
        // appears as an alert dialog, which is read next.
        assertTrue(view.performLongClick());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = menu.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matched by title text, so the test does not depend on item order.
            if (view.getContext().getString(titleId).equals(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString())) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        // Fails when no item has that title, rather than clicking nothing.
        fail("no such item");
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            // Closes the stream even when reading throws.
            return stream.readAllBytes();
        }
    }

    /** The started chooser wraps an intent of that action, which it returns. */
    private static Intent chosen(Activity activity, String action) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Every share and wallpaper action is expected to go through a chooser wrapping the real
        // intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, intent.getAction());
        return intent;
    }

    private static void assertStreams(Activity activity, Uri uri, String assetPath) throws IOException {
        // The same bytes from the asset and from the URI show that the URI serves that asset.
        assertArrayEquals(read(activity.getAssets().open(assetPath)), read(activity.getContentResolver().openInputStream(uri)));
    }

    private static File wallpaperFile(String name) {
        // The public Pictures folder plus a fixed subfolder; whether a file exists there tells
        // whether anything was written.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Pink Wallpapers HD/" + name);
    }

    /**
     * Asks for storage through the screen's rationale dialog: its negative button asks nothing, its
     * positive one asks with code 2; then grants it. Nothing is written before the grant.
     */
    private static void grantThroughRationale(Activity activity, Runnable setAsWallpaper) {
        // Forces the rationale path, so the screen shows its dialog instead of asking at once.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        // Remembers the last request so the steps below can tell whether a new one was made.
        ShadowActivity.PermissionsRequest earlier = shadowOf(activity).getLastRequestedPermission();
        setAsWallpaper.run();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same object means no new request was made.
        assertSame(earlier, shadowOf(activity).getLastRequestedPermission());
        setAsWallpaper.run();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive button posted, so the request is recorded before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(earlier, shadowOf(activity).getLastRequestedPermission());
        // The screen's onRequestPermissionsResult has to recognise code 2, which the call below
        // sends back.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Asking alone writes nothing; the file may appear only after the grant.
        assertFalse(wallpaperFile("wallpaper.jpg").exists());

        // Granted in the package manager first, so a permission check inside the result handler
        // passes.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE[0]);
        // Robolectric does not answer permission requests itself, so the result is delivered by
        // hand; 0 is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(2, STORAGE, new int[]{0});
    }

    /** The photo was copied to the wallpaper file and handed to an attach-data chooser. */
    private static void assertSetAs(Activity activity, String name, String assetPath) throws IOException {
        // The wallpaper file holds the asset's exact bytes.
        assertArrayEquals(read(activity.getAssets().open(assetPath)), Files.readAllBytes(wallpaperFile(name).toPath()));
        Intent attach = chosen(activity, Intent.ACTION_ATTACH_DATA);
        // The authority media marks a MediaStore URI, so the chooser receives the copied file
        // through the media store rather than a file path or one of the app's providers.
        assertEquals("media", attach.getData().getAuthority());
    }

    @Test
    public void gridSharesTheAssetThroughItsProvider() throws Exception {
        Photogallery_1595999144_2b1485d4ab grid = startGrid();
        // Thumbnail 1 is red_heart.jpg, as the URI checked below shows.
        chooseContextItem(PhotoIndexTest.thumbnail(grid, 1), R.string.photo_context_menu_share);
        Uri stream = chosen(grid, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM);
        // The grid shares through FileAssetProvider with the asset path itself as the URI path, so
        // nothing is copied.
        assertEquals("content://com.mivorio.dev733677.app835750.provider.FileAssetProvider/" + GALLERY + "red_heart.jpg", stream.toString());
        assertStreams(grid, stream, GALLERY + "red_heart.jpg");
    }

    @Test
    public void viewerSharesACopyThroughFileProviderWithReadGrant() throws Exception {
        Photogallery_1595999144_2b1485d4ab_Content viewer = startViewer(2).get();
        chooseOption(viewer, R.id.share);
        Intent send = chosen(viewer, Intent.ACTION_SEND);
        // The viewer's URI needs a read grant, or the receiving app could not open it.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A different authority from the grid's share: the viewer shares a copy through its file
        // provider.
        assertEquals("com.mivorio.dev733677.app835750.provider", stream.getAuthority());
        // Position 2 is violet_dusk.jpg.
        assertStreams(viewer, stream, GALLERY + "violet_dusk.jpg");

        // The photo's context menu must share the same photo as the options menu.
        chooseContextItem(page(viewer, 2).findViewById(R.id.photo), R.string.photo_context_menu_share);
        assertStreams(viewer, chosen(viewer, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM), GALLERY + "violet_dusk.jpg");

        // With no room for the copy, Share starts nothing.
        File files = viewer.getFilesDir();
        for (File copy : files.listFiles()) {
            // The copies are deleted first so that the directory can be removed.
            assertTrue(copy.delete());
        }
        // Puts an empty file where the files directory was, so nothing can be created inside it.
        assertTrue(files.delete() && files.createNewFile());
        chooseOption(viewer, R.id.share);
        // A failed copy must start no chooser.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void gridSetsWallpaperOnceStorageIsGranted() throws Exception {
        Photogallery_1595999144_2b1485d4ab grid = startGrid();
        View thumbnail = PhotoIndexTest.thumbnail(grid, 0);
        // Position 0 is pink_rose.jpg, and the first set after the grant writes wallpaper.jpg.
        grantThroughRationale(grid, () -> chooseContextItem(thumbnail, R.string.photo_context_menu_wallpaper));
        assertSetAs(grid, "wallpaper.jpg", GALLERY + "pink_rose.jpg");

        // With storage already granted, a second set writes a new numbered file, wallpaper1.jpg,
        // instead of overwriting the first.
        chooseContextItem(thumbnail, R.string.photo_context_menu_wallpaper);
        assertSetAs(grid, "wallpaper1.jpg", GALLERY + "pink_rose.jpg");
    }

    @Test
    public void viewerSetsWallpaperOnceStorageIsGranted() throws Exception {
        Photogallery_1595999144_2b1485d4ab_Content viewer = startViewer(3).get();
        // With no rationale to show, the option asks for storage directly with code 2.
        chooseOption(viewer, R.id.set_as_wallpaper);
        assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
        // The denied first attempt writes nothing.
        assertFalse(wallpaperFile("wallpaper.jpg").exists());

        // The rationale flow then runs on the same screen and ends with the grant.
        grantThroughRationale(viewer, () -> chooseOption(viewer, R.id.set_as_wallpaper));
        assertSetAs(viewer, "wallpaper.jpg", GALLERY + "coral_sea.jpg");

        // The photo's context menu reuses the granted permission and writes the next numbered
        // file.
        chooseContextItem(page(viewer, 3).findViewById(R.id.photo), R.string.photo_context_menu_wallpaper);
        assertSetAs(viewer, "wallpaper1.jpg", GALLERY + "coral_sea.jpg");
    }

    @Test
    public void withNoAppForTheChooserTheWallpaperIsSetDirectly() throws Exception {
        Photogallery_1595999144_2b1485d4ab grid = startGrid();
        // Granted up front, so no permission flow runs.
        shadowOf(grid.getApplication()).grantPermissions(STORAGE[0]);
        // checkActivities makes startActivity throw when no activity resolves the intent, so the
        // chooser cannot start and the wallpaper must be set directly.
        shadowOf(grid.getApplication()).checkActivities(true);
        chooseContextItem(PhotoIndexTest.thumbnail(grid, 2), R.string.photo_context_menu_wallpaper);
        // Robolectric's wallpaper shadow records the bitmap set as the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(grid)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Two change broadcasts are sent so the test can check that the success toast is shown
        // only once.
        grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one toast: the second broadcast shows none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(grid.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
