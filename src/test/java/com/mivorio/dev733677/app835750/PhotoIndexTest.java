/*
 * Robolectric tests for the grid screen and image loading. They launch the manifest's launcher
 * activity, wait until every thumbnail has a drawable, tap a thumbnail to open the viewer, and
 * check that a late decode reaches only the view still tagged for it. The helpers here start the
 * grid and pump the main looper until a condition holds, and the viewer and share tests reuse
 * them.
 */
package com.mivorio.dev733677.app835750;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    /**
     * The asset folder of the gallery photos. It ends in a slash so that file names can be
     * appended directly.
     */
    static final String GALLERY = "Photogallery_1595999144_2b1485d4ab/gallery_0/";

    /** Starts the launcher activity that the manifest names, and waits until its thumbnails show. */
    static Photogallery_1595999144_2b1485d4ab startGrid() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Asks the package manager for the launch intent, so the manifest's launcher entry is what
        // gets tested.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails here with a clear mismatch if the manifest names another launcher.
        assertEquals(Photogallery_1595999144_2b1485d4ab.class.getName(), launch.getComponent().getClassName());
        // setup() drives create, start and resume and makes the window visible, so the grid is
        // laid out before thumbnails are counted.
        Photogallery_1595999144_2b1485d4ab grid = Robolectric.buildActivity(Photogallery_1595999144_2b1485d4ab.class, launch).setup().get();
        // Thumbnails decode in the background and arrive through posts to the main looper, so the
        // looper is pumped until the number of thumbnails with a drawable equals the adapter's
        // item count.
        awaitMainLooper(() -> thumbnailsShowing(grid) == grid.photoAdapter.getItemCount());
        return grid;
    }

    static int thumbnailsShowing(Photogallery_1595999144_2b1485d4ab grid) {
        int showing = 0;
        // Counts only laid-out children, so it reaches the item count only when every item fits on
        // screen.
        for (int i = 0; i < grid.recyclerView.getChildCount(); i++) {
            showing += thumbnail(grid, i).getDrawable() != null ? 1 : 0;
        }
        return showing;
    }

    static ImageView thumbnail(Photogallery_1595999144_2b1485d4ab grid, int position) {
        // Looks the view up by adapter position, and thumbnailsShowing passes child indexes as
        // positions; this matches while the first item is the first child.
        return grid.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void awaitMainLooper(Condition condition) throws InterruptedException {
        // Sleeps 10 ms between checks so the background decode thread gets time to run. The wall
        // clock, not the looper's clock, bounds the wait at 10 seconds.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            // Runs everything due on the main looper, such as posted image deliveries.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
        }
        // Fails the test rather than letting it hang.
        throw new AssertionError("timed out");
    }

    @Test
    public void launcherShowsOneSquareThumbnailPerIndexFile() throws Exception {
        Photogallery_1595999144_2b1485d4ab grid = startGrid();
        String[] indexFiles = grid.getResources().getStringArray(R.array.Photogallery_1595999144_2b1485d4ab_photo_index_files);
        // All index files must be laid out as children, so every thumbnail fits on screen at once.
        assertEquals(indexFiles.length, grid.recyclerView.getChildCount());
        for (int i = 0; i < indexFiles.length; i++) {
            ImageView view = thumbnail(grid, i);
            // Square by layout params, whatever the bitmap size.
            assertEquals(view.getLayoutParams().width, view.getLayoutParams().height);
            // The thumbnails are 160 px square, the photos 480 x 800.
            assertEquals(160, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        }
    }

    @Test
    public void tapOnThirdThumbnailOpensViewerThere() throws Exception {
        Photogallery_1595999144_2b1485d4ab grid = startGrid();
        grid.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Robolectric records the started intent instead of launching the viewer, so the test
        // reads it here.
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(Photogallery_1595999144_2b1485d4ab_Content.class.getName(), started.getComponent().getClassName());
        // The position travels as the index_position extra; the -1 default makes a missing extra
        // fail.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void lateImageGoesOnlyToViewStillWaitingForIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String path = GALLERY + "pink_rose.jpg";
        ImageView waiting = new ImageView(context);
        ImageView recycled = new ImageView(context);
        waiting.setTag(path);
        recycled.setTag(path);
        // Each Robolectric test gets a new application, so getInstance makes a fresh, empty cache
        // and both loads below miss.
        ImageCache cache = ImageCache.getInstance(context);
        // Decoded and delivered in the order asked: the recycled view's delivery comes first.
        assertNull(cache.load(path, new ImageLoadRequest(recycled, path)));
        assertNull(cache.load(path, new ImageLoadRequest(waiting, path)));
        // Retagged after both loads are queued, so its delivery is refused even though that image
        // is decoded first.
        recycled.setTag(GALLERY + "red_heart.jpg");

        // Waiting for the second delivery is enough: both are posted in queue order, so the first
        // has already run.
        awaitMainLooper(() -> waiting.getDrawable() != null);
        // A delivery clears the tag of the view it filled.
        assertNull(waiting.getTag());
        assertNull(recycled.getDrawable());
        // The refused delivery left the recycled view's new tag untouched.
        assertEquals(GALLERY + "red_heart.jpg", recycled.getTag());
        // Both decodes put into the cache and the later put replaced the earlier, so the cached
        // drawable is the very one the waiting view got. A hit never touches the request, so null
        // is accepted there.
        assertSame(waiting.getDrawable(), cache.load(path, null));
    }
}
