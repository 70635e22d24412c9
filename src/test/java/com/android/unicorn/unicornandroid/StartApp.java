/*
 * Launcher rather than a behaviour test: it starts the pool server, points the app at it, opens
 * MainActivity, switches the bottom bar to index 2, and lets requests run for about three seconds.
 * It then draws the decor view into a bitmap and writes it as a PNG. NATIVE graphics mode makes
 * the drawing produce real pixels.
 */
package com.android.unicorn.unicornandroid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import poolserver.PoolServer;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The start command (see README): the stand-in server, MainActivity under Robolectric against it,
 * the Pools tab, and a screenshot saved to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        PoolServer server = PoolServer.start(0, "stubs/poolserver/pool-data.json");
        System.setProperty("unicorn.server", server.baseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.mainFragment.bottomBar.setCurrentItem(2);
        // Thirty rounds of 100 ms sleep and then a looper idle give answers about three seconds to
        // arrive. No condition is checked, so data that arrives later is missing from the
        // screenshot.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        // The decor view already has a size here because setup() laid out the window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
        server.stop();
    }
}
