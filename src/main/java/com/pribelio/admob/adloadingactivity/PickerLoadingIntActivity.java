/*
 * Waits behind an interstitial ad, then routes the user to the screen named by the incoming
 * "action" extra, carrying along the picked videos and merge flag. onCreate stores those extras in
 * fields and starts the ad. onAdFinished reads the fields to choose among the Duet, Meme,
 * Recording, Merge and EditingVideo targets, and finishes once it has started one. Back presses
 * are swallowed, so the ad callback is the way forward.
 */
package com.pribelio.admob.adloadingactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.recording.RecordingActivity;
import com.pribelio.ui.EditingMainActivity;
import com.pribelio.ui.MainActivity;
import com.pribelio.ui.MemeActivity;
import com.pribelio.ui.MergeVideoActivity;
import com.pribelio.ui.PermissionActivity;

import app.ads.InterstitialAdManager;
import app.media.model.ExtendedMediaItem;
import app.editor.recorder.config.AudioChannel;
import app.editor.recorder.config.AudioSource;
import app.editor.recorder.config.SampleRate;
import app.security.MediaFiles;

import java.io.File;
import java.util.ArrayList;

public final class PickerLoadingIntActivity extends AppCompatActivity implements InterstitialAdManager.InterstitialCallback {

    public final String logTag = MainActivity.class.getSimpleName();
    public String action="Duet";
    public boolean isEditingMerge;
    public ArrayList<ExtendedMediaItem> pickedVideos=new ArrayList<>();
    public LinearLayout loadingAdLayout;
    public final int pickerMode = 3;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_loading_int);
        loadingAdLayout = findViewById(R.id.loading_ad_lay);

        // The merge flag and picked list are read only when an action is supplied; otherwise the
        // field defaults remain: "Duet", false and an empty list.
        if (getIntent().hasExtra("action")) {
            action = String.valueOf(getIntent().getStringExtra("action"));
            isEditingMerge = getIntent().getBooleanExtra("IsEditingMerge", false);
            pickedVideos = getIntent().getParcelableArrayListExtra("ResultPickVideo");
        }

        // Every action needs at least one picked video, including ones that use no videos, such as
        // Duet, Meme or Recording; otherwise the activity finishes with a toast.
        if (pickedVideos.size() <= 0) {
            finish();
            Toast.makeText(this,"No Video Selected",Toast.LENGTH_SHORT).show();
        }

        Log.e(logTag, "onCreate: " + action);

        InterstitialAdManager.getInstance().callback = this;
        InterstitialAdManager.getInstance().showAd(loadingAdLayout);
    }

    @Override
    public void onAdFinished() {

        Intent intent;
        // Matching is by exact string; any other value reaches the default branch, which shows a
        // toast but leaves the activity open.
        switch (action) {

            case "Duet":

                intent = new Intent(this, PermissionActivity.class);
                startActivity(intent);
                finish();

                break;

            case "Meme":

                intent = new Intent(this, MemeActivity.class);
                startActivity(intent);
                finish();
                break;

            case "Recording":

                // Recording setup: stereo microphone input at 48 kHz, written to a file named
                // recorded_audio.wav in a directory chosen by Android version.
                AudioChannel audioChannel = AudioChannel.STEREO;
                AudioSource audioSource = AudioSource.MIC;

                File destinationFile = null;
                String audioFilename = "recorded_audio.wav";

                String audioPath = null;
                // Android 11 and later write into the scoped storage directory
                if (Build.VERSION.SDK_INT< Build.VERSION_CODES.R) {
                    if (!MediaFiles.legacyDir.exists()) {
                        MediaFiles.legacyDir.mkdirs();
                    }
                    destinationFile = new File(MediaFiles.legacyDir, audioFilename);

                } else {
                    if (!MediaFiles.scopedDir.exists()) {
                        MediaFiles.scopedDir.mkdirs();
                    }
                    destinationFile = new File(MediaFiles.scopedDir, audioFilename);
                }
                String videoPath = MediaFiles.legacyDir + "/" + audioFilename;
                // The fixed file name means each recording is given the same path inside the
                // chosen directory.
                audioPath = destinationFile.getAbsolutePath();

                int normalColor = Color.parseColor("#202020");
                int backgroundColor = ContextCompat.getColor(this, R.color.recorder_bg);

                SampleRate sampleRate = SampleRate.HZ_48000;

                intent = new Intent(this, RecordingActivity.class);
                intent.putExtra("filePath", audioPath);
                // The enum values travel as Serializable extras under the keys "source", "channel"
                // and "sampleRate".
                intent.putExtra("source", audioSource);
                intent.putExtra("channel", audioChannel);
                intent.putExtra("sampleRate", sampleRate);
                intent.putExtra("autoStart", false);
                intent.putExtra("keepDisplayOn", true);

                startActivity(intent);
                finish();
                break;


            case "Merge":

                boolean isEditingMerge = this.isEditingMerge;

                // Only a non-empty list starts the merge screen; with an empty list the activity
                // shows a toast and stays.
                if (pickedVideos.size()>0){

                    Intent mergeIntent = new Intent(this, MergeVideoActivity.class);
                    // Both the list and the merge flag from the launching intent are forwarded
                    // unchanged.
                    mergeIntent.putParcelableArrayListExtra("ResultPickVideo", pickedVideos);
                    mergeIntent.putExtra("IsEditingMerge", isEditingMerge);
                    startActivity(mergeIntent);

                    finish();

                }else {
                    Toast.makeText(this,"no video selected",Toast.LENGTH_SHORT).show();
                }

                break;

            case "EditingVideo":

                intent=new Intent(this, EditingMainActivity.class);
                // Unlike Merge, only the picked list is forwarded, without the merge flag.
                intent.putParcelableArrayListExtra("ResultPickVideo", pickedVideos);
                startActivity(intent);
                finish();

                break;

            default:
                Toast.makeText(this,"else of when call",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
    }
}
