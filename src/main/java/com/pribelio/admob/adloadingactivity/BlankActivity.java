/*
 * Shows an interstitial ad over a loading layout. Once the ad manager reports that the ad
 * finished, it opens the video picker for a single video, with camera and folder list, tagged with
 * the "EditingVideo" action, and then closes itself.
 */
package com.pribelio.admob.adloadingactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.picker.activity.VideoPickActivity;
import com.pribelio.ui.MainActivity;

import app.ads.InterstitialAdManager;

public final class BlankActivity extends AppCompatActivity implements InterstitialAdManager.InterstitialCallback {

    public final String logTag = MainActivity.class.getSimpleName();
    public String action="Duet";
    public LinearLayout loadingAdLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);

        loadingAdLayout = findViewById(R.id.loading_ad_lay);

        // String.valueOf turns a missing extra into the text "null"; the value is only logged
        // before onAdFinished replaces it.
        action = String.valueOf(getIntent().getStringExtra("action"));

        Log.e(logTag, "onCreate: " + action);

        // The callback is registered before showAd so that it is in place whenever the manager
        // reports completion.
        InterstitialAdManager.getInstance().callback = this;
        InterstitialAdManager.getInstance().showAd(loadingAdLayout);
    }

    @Override
    public void onAdFinished() {

        action="EditingVideo";
        Intent intent = new Intent(this, VideoPickActivity.class);
        intent.putExtra("IsNeedCamera", true);
        intent.putExtra("MaxNumber", 1);
        intent.putExtra("isNeedFolderList", true);
        intent.putExtra("IsEditingAddProject", false);
        intent.putExtra("action", action);
        startActivity(intent);
        finish();
    }

    /**
     * Back is ignored, so the screen can only be left through onAdFinished.
     */
    @Override
    public void onBackPressed() {
    }

}
