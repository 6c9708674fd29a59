/*
 * Boots the launcher activity against the stub server and waits until the banner text and centre
 * image have loaded. It then walks the view tree to collect the visible texts, and draws the
 * window, with any open dialog over it, into one bitmap. Nothing is asserted beyond the time limit
 * in waitFor.
 */
package com.tornetia.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app as it runs here: the stand-in server on loopback and, under Robolectric, the
 * manifest's launcher activity with MyApplication. Prints what the first screen shows and saves a
 * picture of it to target/screen.png. Not a test (the normal run skips it):
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp extends StubTest {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The activity class comes from the manifest's launch intent, so the run follows whichever
        // activity is marked as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, post-create, resume and visible, so the window has a size
        // before it is drawn.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Both views are filled asynchronously; waiting keeps the print and the picture from
        // catching an empty banner.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_bannertext)).length() > 0);
        waitFor(() -> ((ImageView) activity.findViewById(R.id.image_zhongyang)).getDrawable() != null);
        View screen = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("The first screen (" + activity.getLocalClassName() + "):\n");
        texts(screen, out);
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        screen.draw(canvas);
        // A dialog has a window of its own, outside the decor view, so it is found through the
        // shadow and drawn on top by hand.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            out.append("Over it, a dialog:\n");
            texts(top, out);
            // The colour dims the screen with black at alpha 0x99. The translate then centres the
            // dialog: a 1080-pixel-wide screen and a 900-wide dialog give an x offset of 90.
            canvas.drawColor(0x99000000);
            canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream file = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println(out + "Picture: target/screen.png");
    }

    /** The texts of the shown views, in layout order. */
    private static void texts(View view, StringBuilder out) {
        // A hidden view is skipped along with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
