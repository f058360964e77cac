package com.selsavia;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not a test: surefire runs it only when asked by name). Starts the
 * stand-in server, puts the device in Touba, launches MainActivity, prints what the home screen
 * shows once the calendar has loaded, and writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.deviceAt(AppTestSupport.LATITUDE, AppTestSupport.LONGITUDE);
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = controller.get();
            TextView countdown = activity.findViewById(R.id.tv_remainining_time);
            AppTestSupport.waitFor("the next prayer", () -> countdown.getText().toString().startsWith("(-"));
            View root = activity.getWindow().getDecorView();
            System.out.println("=== Selsavia home screen ===");
            for (String text : AppTestSupport.texts(root)) {
                if (!text.trim().isEmpty()) {
                    System.out.println("  " + text.replace('\n', ' '));
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File(System.getProperty("screenshot.dir", "target/screenshots"), "home.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos));
            }
            System.out.println("=== screenshot: " + out.getAbsolutePath() + " ===");
        }
    }
}
