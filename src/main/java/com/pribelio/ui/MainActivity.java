/*
 * Runs the home screen. Each feature tile stores its action name in action and asks the user to
 * choose a video, and the choice dialog goes to the settings page when storage access is missing.
 * pickLauncher sends picker results to PickVideoResultListener. The drawer menu opens the link and
 * exit dialogs, a native ad loads into the footer when ads can show, and openUrl and openRecorder
 * are the entry points the listeners call.
 */
package com.pribelio.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import com.facebook.ads.NativeAd;
import com.google.android.material.navigation.NavigationView;
import com.pribelio.admob.adloadingactivity.BlankActivity;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.picker.activity.VideoPickActivity;
import com.pribelio.recording.RecordingActivity;

import java.io.File;

import app.ads.AdPreferences;
import app.ads.AdUtils;
import app.ads.FbNativeAdListener;
import app.ads.NativeAdHolder;
import app.binding.DrawerBinding;
import app.editor.recorder.config.AudioChannel;
import app.editor.recorder.config.AudioSource;
import app.editor.recorder.config.SampleRate;
import app.security.MediaFiles;
import app.ui.listeners.DeveloperLinkClickListener;
import app.ui.listeners.DialogNoopListener;
import app.ui.listeners.DrawerOpenClickListener;
import app.ui.listeners.ExitClickListener;
import app.ui.listeners.MainActivityPermissionDialogListener;
import app.ui.listeners.MainActivityPickDialogListener;
import app.ui.listeners.PickVideoResultListener;
import app.ui.listeners.RateClickListener;
import app.ui.listeners.SiteLinkClickListener;

/**
 * Home screen: Add project, Duet, Meme, Recording and Merge, and a drawer with Rate, More apps, Site
 * and Exit. A feature button remembers its action and asks to choose a video; the picker then
 * carries the action on.
 */
public class MainActivity extends AppCompatActivity {

    public static int REQUEST_CODE = 1;

    public DrawerBinding binding;
    /**
     * The feature the user chose: "Duet", "Meme", "Recording", "Merge" or "EditingVideo".
     */
    public String action;
    /**
     * Registration must happen before the activity is started, which making it in the constructor
     * ensures.
     */
    public final ActivityResultLauncher<Intent> pickLauncher;
    public NativeAdHolder nativeAdHolder;

    @SuppressWarnings("unchecked")
    public MainActivity() {
        // A picker started through this launcher hands its pick to PickVideoResultListener.
        pickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new PickVideoResultListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer);
        binding = DrawerBinding.bind(findViewById(R.id.drawer));

        binding.content.iconView.setOnClickListener(new DrawerOpenClickListener(this));
        // Add project runs openAddProject; the other four tiles each store their action name
        // through showPickDialog.
        binding.content.adContainer.setOnClickListener(v -> openAddProject());
        binding.content.iconContainer.setOnClickListener(v -> showPickDialog("Duet", R.string.home_duet, R.string.home_duet_hint));
        binding.content.mediaContainer.setOnClickListener(v -> showPickDialog("Meme", R.string.home_meme, R.string.home_meme_hint));
        binding.content.ctaContainer.setOnClickListener(v -> showPickDialog("Recording", R.string.home_recording, R.string.home_recording_hint));
        binding.content.textContainer.setOnClickListener(v -> showPickDialog("Merge", R.string.home_merge, R.string.home_merge_hint));

        NavigationView navigationView = findViewById(R.id.navigationView);
        navigationView.setNavigationItemSelectedListener(this::onDrawerItem);

        // The native ad at the foot, joined as BannerAdActivity joins the banner: with ads off or no id, none.
        String nativeUnitId = AdPreferences.getInstance(this).prefs.getString("fb_ad_unit_native_id", "");
        if (AdUtils.canShowAds(this) && !nativeUnitId.isEmpty()) {
            // The holder keeps the ad, and the listener gets the footer and the ad layout to fill
            // once the ad loads.
            nativeAdHolder = new NativeAdHolder(this);
            nativeAdHolder.nativeAd = new NativeAd(this, nativeUnitId);
            nativeAdHolder.nativeAd.loadAd(nativeAdHolder.nativeAd.buildLoadAdConfig().withAdListener(new FbNativeAdListener(
                    nativeAdHolder, binding.content.footerLayout, findViewById(R.id.nativeAdLayout))).build());
        } else {
            // With ads off or no unit id, the footer is hidden so no empty space stays.
            binding.content.footerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Add project goes through the ad screen when ads can show and its button switch is on,
     * otherwise straight to the picker; both end in the picker with action "EditingVideo".
     */
    public void openAddProject() {
        // The action is set before either branch, so the ad screen and the picker both receive
        // "EditingVideo".
        action = "EditingVideo";
        if (AdUtils.canShowAds(this)
                && AdPreferences.getInstance(this).prefs.getBoolean("fb_ad_enable_button_add_project", true)) {
            Intent intent = new Intent(this, BlankActivity.class);
            intent.putExtra("action", action);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(this, VideoPickActivity.class);
        // The picker is opened with its camera option, a limit of one video and the folder list.
        intent.putExtra("IsNeedCamera", true);
        intent.putExtra("MaxNumber", 1);
        intent.putExtra("isNeedFolderList", true);
        intent.putExtra("IsEditingAddProject", false);
        intent.putExtra("action", action);
        startActivity(intent);
    }

    /**
     * Remembers the feature and asks to choose a video for it. Without access to the videos, the
     * dialog offers the settings page instead.
     */
    public void showPickDialog(String action, int title, int message) {
        // The action is stored before the permission check, so it is already in place whichever
        // dialog follows.
        this.action = action;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.home_permission_title)
                    .setMessage(R.string.home_permission_message)
                    .setPositiveButton(R.string.go_to_settings, new MainActivityPermissionDialogListener(this))
                    .setNegativeButton(R.string.home_cancel, DialogNoopListener.INSTANCE)
                    .show();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.home_choose_video, new MainActivityPickDialogListener(this))
                .setNegativeButton(R.string.home_cancel, DialogNoopListener.INSTANCE)
                .show();
    }

    public boolean onDrawerItem(MenuItem item) {
        // The drawer closes for every item, even one that is not handled.
        binding.mainDrawer.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == R.id.navRate) {
            showLinkDialog(R.string.home_rate, R.string.home_rate_message, new RateClickListener(this));
        } else if (id == R.id.navMoreApps) {
            showLinkDialog(R.string.home_more_apps, R.string.home_more_apps_message, new DeveloperLinkClickListener(this));
        } else if (id == R.id.navSite) {
            showLinkDialog(R.string.home_site, R.string.home_site_message, new SiteLinkClickListener(this));
        } else if (id == R.id.navExit) {
            showExitDialog();
        } else {
            // Unhandled items return false, so NavigationView does not show them as selected.
            return false;
        }
        return true;
    }

    public void showLinkDialog(int title, int message, android.content.DialogInterface.OnClickListener open) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.home_open, open)
                .setNegativeButton(R.string.home_cancel, DialogNoopListener.INSTANCE)
                .show();
    }

    public void showExitDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.exit)
                .setMessage(R.string.home_exit_message)
                .setPositiveButton(R.string.exit, ExitClickListener.instance)
                .setNegativeButton(R.string.home_cancel, DialogNoopListener.INSTANCE)
                .show();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only with the drawer closed does it ask about exiting.
        if (binding.mainDrawer.isDrawerOpen(GravityCompat.START)) {
            binding.mainDrawer.closeDrawer(GravityCompat.START);
        } else {
            showExitDialog();
        }
    }

    /**
     * Opens a web or store address in whatever app handles it.
     */
    public void openUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.application_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the recorder for the picked video, as the picker does for action "Recording".
     */
    public void openRecorder() {
        // The folder depends on the SDK level, from R onward or before it, and is created if
        // missing.
        File dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? MediaFiles.scopedDir : MediaFiles.legacyDir;
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Intent intent = new Intent(this, RecordingActivity.class);
        // Every recording is given the same path, recorded_audio.wav in that folder.
        intent.putExtra("filePath", new File(dir, "recorded_audio.wav").getAbsolutePath());
        intent.putExtra("source", AudioSource.MIC);
        intent.putExtra("channel", AudioChannel.STEREO);
        intent.putExtra("sampleRate", SampleRate.HZ_48000);
        // The recorder opens without starting, and keeps the screen on while it is in front.
        intent.putExtra("autoStart", false);
        intent.putExtra("keepDisplayOn", true);
        startActivity(intent);
    }
}
