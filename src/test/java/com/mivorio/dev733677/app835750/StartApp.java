/*
 * Launches the photo grid screen under Robolectric with native graphics, prints its title and
 * visible thumbnail count, then draws the whole window into a bitmap and saves it as a PNG.
 */
package com.mivorio.dev733677.app835750;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host here, Robolectric, as Android does from the launcher: prints the
 * screen's title and the number of thumbnails showing, and writes target/start.png.
 * Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Photogallery_1595999144_2b1485d4ab grid = PhotoIndexTest.startGrid();
        System.out.println("Title: " + grid.getTitle());
        System.out.println("Thumbnails showing: " + PhotoIndexTest.thumbnailsShowing(grid));

        // The decor view is drawn rather than the content view, so the screenshot includes the
        // window's title bar.
        View window = grid.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the window must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or opening the stream fails.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
