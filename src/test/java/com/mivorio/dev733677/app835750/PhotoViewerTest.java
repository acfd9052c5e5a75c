/*
 * Robolectric tests for the full-screen viewer, run with native graphics so decoded photos have
 * real pixels to sample. They open the viewer from a real grid tap, swipe between pages with
 * synthetic touch events, and drive the options menu to toggle captions, including across an
 * activity recreate. Pages are reached through the pager adapter's weak fragment references, so
 * only pages the pager still holds can be checked.
 */
package com.mivorio.dev733677.app835750;

import static com.mivorio.dev733677.app835750.PhotoIndexTest.awaitMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest {

    /** Starts the viewer with the intent that a tap on the grid's thumbnail sends. */
    static ActivityController<Photogallery_1595999144_2b1485d4ab_Content> startViewer(int position) throws Exception {
        // Starts from the grid so the viewer receives exactly the intent a tap sends, with its
        // real extras.
        Photogallery_1595999144_2b1485d4ab grid = PhotoIndexTest.startGrid();
        grid.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The controller builds the viewer from the recorded intent and runs it through setup, as
        // the framework would after the tap.
        ActivityController<Photogallery_1595999144_2b1485d4ab_Content> viewer = ActivityController.of(
                new Photogallery_1595999144_2b1485d4ab_Content(), shadowOf(grid).getNextStartedActivity()).setup();
        // Setup returns before the photo's decode finishes, so the tapped page is waited on.
        awaitPhoto(viewer.get(), position);
        return viewer;
    }

    static View page(Photogallery_1595999144_2b1485d4ab_Content viewer, int position) {
        // fragmentRefs maps positions to weak references; a page the pager has released gives null
        // here, and the call then throws NullPointerException.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    static void awaitPhoto(Photogallery_1595999144_2b1485d4ab_Content viewer, int position) throws Exception {
        // Pumps the main looper until that page's photo has a drawable, for ten seconds at most.
        awaitMainLooper(() -> ((ImageView) page(viewer, position).findViewById(R.id.photo)).getDrawable() != null);
    }

    static void chooseOption(Photogallery_1595999144_2b1485d4ab_Content viewer, int itemId) {
        // performIdentifierAction returns true only if the item was found and performed, so a
        // missing menu item fails the test.
        assertTrue(shadowOf(viewer).getOptionsMenu().performIdentifierAction(itemId, 0));
    }

    /** The page shows the photo of that position, in its colour, with its title and caption. */
    static void assertPageShows(Photogallery_1595999144_2b1485d4ab_Content viewer, int position, int colour) {
        View page = page(viewer, position);
        BitmapDrawable photo = (BitmapDrawable) ((ImageView) page.findViewById(R.id.photo)).getDrawable();
        // Samples the centre of a 480 x 800 photo, at half of each side.
        int centre = photo.getBitmap().getPixel(240, 400);
        // A summed channel difference under 24 allows for JPEG error: differences of 7, 8 and 8
        // sum to 23 and pass, while a different photo's colour lands far outside.
        assertTrue(Math.abs(Color.red(centre) - Color.red(colour)) + Math.abs(Color.green(centre) - Color.green(colour))
                + Math.abs(Color.blue(centre) - Color.blue(colour)) < 24);
        String[] titles = viewer.getResources().getStringArray(R.array.Photogallery_1595999144_2b1485d4ab_photo_titles);
        String[] captions = viewer.getResources().getStringArray(R.array.Photogallery_1595999144_2b1485d4ab_photo_captions);
        assertEquals(titles[position], ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(captions[position], ((TextView) page.findViewById(R.id.caption)).getText().toString());
    }

    static void assertCaptions(Photogallery_1595999144_2b1485d4ab_Content viewer, int visibility) {
        // More than one page must be alive, so the check covers pages kept off screen as well as
        // the current one.
        assertTrue(viewer.pagerAdapter.fragmentRefs.size() > 1);
        for (int position : viewer.pagerAdapter.fragmentRefs.keySet()) {
            // Every live page must match, not only the current one, so the toggle has to reach all
            // pages.
            assertEquals(visibility, page(viewer, position).findViewById(R.id.caption).getVisibility());
        }
    }

    @Test
    public void opensAtTappedPhotoAndSwipesToNext() throws Exception {
        Photogallery_1595999144_2b1485d4ab_Content viewer = startViewer(2).get();
        // The viewer opens on the tapped position.
        assertEquals(2, viewer.pager.getCurrentItem());
        assertPageShows(viewer, 2, Color.parseColor("#7b1fa2"));

        long down = SystemClock.uptimeMillis();
        // Eleven events 20 ms apart drag the finger left over 200 ms: step 0 goes down at x 300,
        // steps 1 to 9 move by 25 px each, and step 10 lifts at x 300 - 250 = 50.
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            viewer.pager.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, action, 300 - step * 25, 200, 0));
        }
        // Advances the looper clock one second so the pager's settle animation can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A leftward drag moves to the next page.
        assertEquals(3, viewer.pager.getCurrentItem());
        // Page 3 is new to the cache, so its photo is waited for before its pixels are sampled.
        awaitPhoto(viewer, 3);
        assertPageShows(viewer, 3, Color.parseColor("#ff7043"));
    }

    @Test
    public void captionsFollowTheOptionOnEveryPageAndSurviveRecreate() throws Exception {
        ActivityController<Photogallery_1595999144_2b1485d4ab_Content> controller = startViewer(1);
        // The first toggle hides captions, so they must start shown.
        chooseOption(controller.get(), R.id.captions);
        assertCaptions(controller.get(), View.GONE);
        chooseOption(controller.get(), R.id.captions);
        assertCaptions(controller.get(), View.VISIBLE);

        // Left hidden before the recreate, which must then bring back hidden captions on every new
        // page.
        chooseOption(controller.get(), R.id.captions);
        controller.recreate();
        // The recreate makes new fragments whose photos load again, so one is waited for before
        // the checks.
        awaitPhoto(controller.get(), 1);
        assertCaptions(controller.get(), View.GONE);
        // Toggling after the recreate must start from the restored hidden state and show the
        // captions again.
        chooseOption(controller.get(), R.id.captions);
        assertCaptions(controller.get(), View.VISIBLE);
    }
}
