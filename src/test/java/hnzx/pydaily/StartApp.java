package hnzx.pydaily;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README, "Start"): launches the manifest's LAUNCHER activity with the API stand-in running,
 * lets the countdown run on, follows each activity the program starts, and writes a PNG of each screen
 * (and dialog) it reaches to start/ in the build folder (target/start). Not a test of the normal run
 * (surefire's default includes skip its name); run it with {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = App.class)
public class StartApp {

    private int shots;

    @Test
    public void start() throws Exception {
        TestSupport.startApi();
        Context app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no LAUNCHER activity in the manifest", next);
        Activity last = null;
        while (next != null) {
            Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            settle();
            shot(a.getWindow().getDecorView(), a.getClass().getSimpleName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                shot(dialog.getWindow().getDecorView(), dialog.getClass().getSimpleName());
            }
            if (a instanceof GuideActivity) {
                // a person swipes to the last guide page and taps its start button
                GuideActivity guide = (GuideActivity) a;
                guide.guidePager.setCurrentItem(guide.pageColors.length - 1);
                settle();
                shot(a.getWindow().getDecorView(), "GuideActivity-last");
                guide.guideStart.performClick();
            } else {
                // the countdown (or any other timer) runs on
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            }
            last = a;
            // the next screen of the app itself (not the system's permission request)
            do {
                next = shadowOf(a).getNextStartedActivity();
            } while (next != null && next.getComponent() == null);
        }
        assertTrue("the start ends in MainActivity", last instanceof MainActivity);
    }

    /** Lets the stand-in's replies and the images arrive and be drawn. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Draws a window's views into target/start/NN-name.png (RECIPE.md section 7). */
    private void shot(View decor, String name) throws Exception {
        int w = decor.getWidth(), h = decor.getHeight();
        if (w == 0 || h == 0) {
            w = 320;
            h = 470;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        // the first draw starts the images' fade-in, which then runs its course on the clock
        decor.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // test-classes/hnzx/pydaily/StartApp.class -> the build folder
        File build = new File(StartApp.class.getResource("StartApp.class").toURI()).getParentFile().getParentFile().getParentFile().getParentFile();
        File out = new File(build, String.format("start/%02d-%s.png", ++shots, name));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("StartApp: wrote " + out);
    }
}
