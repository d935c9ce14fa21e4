/*
 * Starts an HTTP server from a JSON users file and launches whatever activity the manifest names
 * as the launcher. It prints that activity's title and its visible texts depth-first, then draws
 * the decor view into a PNG. The server is stopped in a finally block whatever fails in between.
 */
package com.mivaro.beusoft.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apistub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the API stand-in, then launches the app under Robolectric as a phone would (the
 * manifest's Application, then the launcher activity through its launcher intent), prints the
 * screen's title and visible texts, and writes target/start-screen.png. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(new File("stubs/api-server/users.json"));
        server.start(Integer.parseInt(System.getProperty("fc.api.baseUrl").replaceAll(".*:(\\d+)/.*", "$1")));
        try {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The launcher intent's component names the class, so the screen is found without
            // being written into the code.
            Class<? extends Activity> screen =
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            // visible() attaches the window so the decor view gets a real size, which the bitmap
            // below needs; a zero width or height would make createBitmap throw.
            Activity activity = Robolectric.buildActivity(screen, launcher).setup().visible().get();
            System.out.println("Screen: " + screen.getSimpleName() + ", title: " + activity.getTitle());
            printTexts(activity.getWindow().getDecorView());

            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth-first and prints only shown, non-empty text views. It still descends
     * into hidden groups, but their texts fail isShown and are skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
