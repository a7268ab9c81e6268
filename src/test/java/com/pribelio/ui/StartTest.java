/*
 * Exercises the app's first screens under Robolectric by starting activities, advancing the main
 * looper and reading the intents they start from the application's shadow. Each test grants some
 * of the three permissions before building a screen, and that set decides where the splash goes
 * and what a home button shows. next() removes one started intent at a time, so clicks and next()
 * calls must come in the order the screens start others. The last test stores a native-ad id
 * between two home screens and clears the cached preferences around them.
 */
package com.pribelio.ui;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pribelio.admob.adloadingactivity.BlankActivity;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.picker.activity.VideoPickActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ads.AdPreferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start (issue 2): splash, the permissions screen and the home screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The order matters, because the permissions request is compared element by element with this
     * array.
     */
    private static final String[] NEEDED = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private Intent next() {
        // Each call takes the oldest intent not yet read. A later call that returns null therefore
        // proves only one screen was started.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertNotNull("nothing was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The splash waits, then goes on once; the next screen depends on the three permissions. */
    private Intent afterSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // After 2 s nothing may have started. After 3 s more (5 s in all) the splash must have
        // finished and started exactly one screen, so its delay falls between those two points.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(null, next());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        Intent intent = next();
        assertEquals(null, next());
        return intent;
    }

    @Test
    public void splashOpensTheHomeScreenWhenThePermissionsAreHeld() {
        shadowOf(app).grantPermissions(NEEDED);
        assertOpens(MainActivity.class, afterSplash());
    }

    @Test
    public void splashAsksForThePermissionsFirstAndTheAnswerOpensTheHomeScreen() {
        // Only storage is held and camera and microphone are missing, so the splash must send the
        // user to the permissions screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = afterSplash();
        assertOpens(PermissionsActivity.class, intent);

        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
        screen.findViewById(R.id.btn_allow_permissions).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(NEEDED, request.requestedPermissions);

        shadowOf(app).grantPermissions(NEEDED);
        // The shadow records the request but does not answer it. The test grants the permissions
        // in the shadow and then delivers the result by hand, with the same request code and three
        // grants.
        screen.onRequestPermissionsResult(1, NEEDED, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertOpens(MainActivity.class, next());
        assertTrue(screen.isFinishing());
    }

    /** A feature button asks to choose a video; the dialog's "Choose video" opens the picker. */
    private Intent choose(View button) {
        button.performClick();
        // A click may post its work, so idling lets the dialog appear before the test reads it.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's work start the picker before next() reads it.
        ShadowLooper.idleMainLooper();
        Intent intent = next();
        assertOpens(VideoPickActivity.class, intent);
        return intent;
    }

    @Test
    public void homeButtonsOpenThePickerWithTheirAction() {
        shadowOf(app).grantPermissions(NEEDED);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Matched by index with the buttons below: the first button must send "Duet", the second
        // "Meme" and the third "Recording".
        String[] actions = {"Duet", "Meme", "Recording"};
        View[] buttons = {home.findViewById(R.id.adIconLayout), home.findViewById(R.id.adMediaLayout),
                home.findViewById(R.id.adTxtLayout)};
        for (int i = 0; i < actions.length; i++) {
            Intent picker = choose(buttons[i]);
            assertEquals(actions[i], picker.getStringExtra("action"));
            // Each default is the opposite of the expected value: 0 for MaxNumber, false for
            // IsNeedCamera and true for IsEditing. Each assertion therefore also proves the extra
            // was actually put.
            assertEquals(1, picker.getIntExtra("MaxNumber", 0));
            assertTrue(picker.getBooleanExtra("IsNeedCamera", false));
            assertFalse(picker.getBooleanExtra("IsEditing", true));
        }

        Intent merge = choose(home.findViewById(R.id.mFbLayout));
        assertEquals("Merge", merge.getStringExtra("action"));
        // Merge must let the user pick two videos, and it must set IsEditingMerge, whose default
        // here is false.
        assertEquals(2, merge.getIntExtra("MaxNumber", 0));
        assertTrue(merge.getBooleanExtra("IsEditingMerge", false));

        // Add project: through the ad screen, which goes on to the picker when no ad is loaded.
        home.findViewById(R.id.adBtnLayout).performClick();
        Intent intent = next();
        // The first screen started may be the ad screen or the picker. When it is the ad screen,
        // setting it up lets it start the picker, which is read from the same queue.
        if (intent.getComponent().getClassName().equals(BlankActivity.class.getName())) {
            Robolectric.buildActivity(BlankActivity.class, intent).setup();
            intent = next();
        }
        assertOpens(VideoPickActivity.class, intent);
        assertEquals("EditingVideo", intent.getStringExtra("action"));
        // The default is true, so passing this check proves the extra was set to false.
        assertFalse(intent.getBooleanExtra("IsEditingAddProject", true));
    }

    @Test
    public void withoutStorageAccessAButtonOffersTheSettings() {
        // Camera alone leaves storage access missing. A feature button then shows a dialog whose
        // positive button opens this app's page in the system settings instead of the picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.adIconLayout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = next();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    /** Issue 19: the home screen requests its native ad only with a stored id; failing here, its views are hidden. */
    @Test
    public void homeScreenRequestsItsNativeAdWithAStoredIdAndHidesItWhenLoadingFails() {
        // Clears the cached preferences so that the first home screen finds no stored native-ad
        // id. It must then leave its holder null and its footer hidden.
        AdPreferences.instance = null;
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(home.nativeAdHolder);
        assertEquals(View.GONE, home.findViewById(R.id.rrFooter).getVisibility());

        AdPreferences.getInstance(app).setString("fb_ad_unit_native_id", "home-native");
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cleared again once this home screen has read the id, so the cached instance holding the
        // id is not kept for later getInstance calls.
        AdPreferences.instance = null;
        View placeholder = home.findViewById(R.id.rrFooter), ad = home.findViewById(R.id.nativeAdLayout);
        // With an id stored, the holder and its ad must exist, and both views must show until
        // loading fails.
        assertNotNull(home.nativeAdHolder.nativeAd);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(View.VISIBLE, ad.getVisibility());
        // no network and no SDK dex here: the SDK reports the error to FbNativeAdListener
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After a second of looper time the failure must have been handled, with both the
        // placeholder and the ad hidden.
        assertEquals(View.GONE, placeholder.getVisibility());
        assertEquals(View.GONE, ad.getVisibility());
    }
}
