/*
 * Walks the app from its launch intent through each activity it goes on to start, idling the main
 * looper in 250 ms steps. The step counter s is shared by all activities and never reset, so the
 * default 8 seconds allow at most 33 steps in all. Media is registered and permissions granted
 * before the launch, so the first activity already finds them. A screen is saved only after its
 * activity has idled until it starts another activity or the time runs out.
 */
package host;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (the README's start command; not part of the test run):
 * registers the videos of -Dvideos=FOLDER as the device's media, grants the permissions unless -Dgrant=false,
 * launches the manifest's launcher activity, lets the splash delay pass (-Dseconds, default 8), follows and prints
 * each activity it reaches, and saves a PNG of each screen to -Dout (default target/start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File videos = new File(System.getProperty("videos", "videos"));
        // listFiles gives null when the folder is missing or unreadable; then no media is
        // registered and the start goes on.
        File[] files = videos.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    Media.register(f);
                    System.out.println("media: " + f);
                }
            }
        }
        // No property, or any value except the exact string false, grants the permissions.
        if (!"false".equals(System.getProperty("grant"))) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        File out = new File(System.getProperty("out", "target/start"));
        out.mkdirs();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int seconds = Integer.parseInt(System.getProperty("seconds", "8"));
        int screen = 0;
        // s counts quarter-second steps, so seconds * 4 turns the limit into steps; with
        // seconds=8, s runs from 0 to 32.
        for (int s = 0; next != null && s <= seconds * 4; ) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("activity: " + type.getName());
            // Each pass idles 250 ms and takes the next started intent; the pass ends once an
            // intent with a component arrives, and the outer loop then builds that activity.
            for (next = null; next == null && s <= seconds * 4; s++) {
                ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
                next = shadowOf(app).getNextStartedActivity();
                // Intents without a component are printed and dropped, since Class.forName above
                // needs a class name.
                while (next != null && next.getComponent() == null) {
                    System.out.println("intent: " + next);
                    next = shadowOf(app).getNextStartedActivity();
                }
            }
            // The counter is raised before use, so the first file is named 1-SimpleName.png.
            save(activity, new File(out, (++screen) + "-" + type.getSimpleName() + ".png"));
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A decor view that was never laid out has zero size, which createBitmap rejects, so that
        // screen is skipped.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + file);
    }
}
