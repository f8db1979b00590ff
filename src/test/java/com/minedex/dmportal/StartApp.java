/*
 * Builds the launcher activity under Robolectric, follows the activity it starts if there is one,
 * and reports the resulting screen. The report holds the cloud server's base URL, the screen's
 * class, the texts of its visible text views in tree order, and a PNG of its drawn window. The
 * texts come from a depth-first walk that skips hidden branches.
 */
package com.minedex.dmportal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minedex.dmportal.appstore.welcomeActivity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the app under Robolectric from the manifest's application and the launcher, with the
 * lift-cloud stand-in up. Prints what the first screen shows and saves it as target/start.png.
 * Run: mvn -B -ntp test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The launcher may hand over to another activity. When it started one, that Intent is
        // built into a running activity with its own extras; otherwise the launcher itself is the
        // screen reported.
        Intent first = shadowOf(app).getNextStartedActivity();
        Activity screen = first == null ? launcher
                : Robolectric.buildActivity(Class.forName(first.getComponent().getClassName())
                .asSubclass(Activity.class), first).setup().get();
        // Runs work posted to the main thread, so views filled in later are set before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("Lift cloud stand-in: " + cloud.baseUrl());
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Shows:" + texts);
        // Needs the decor view laid out with a nonzero size; NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void collect(View view, StringBuilder texts) {
        // Returning early for a hidden or off-screen view also skips all of its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
