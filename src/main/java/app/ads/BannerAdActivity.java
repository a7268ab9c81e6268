/*
 * Base activity that shows one banner ad shared by every activity built on it. onCreate reads the
 * banner unit id stored in preferences and hides the banner area when ads are disallowed or no id
 * is set. Otherwise it creates a 50-high banner view, places it in this layout's container and
 * starts loading it. The static view stays shared until a load error or the creating activity's
 * onDestroy clears it, after which the next onCreate builds a new one.
 */
package app.ads;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.pribelio.duet.maker.trim.free.R;

import app.ui.helper.ViewUtils;

public class BannerAdActivity extends AppCompatActivity {

    /**
     * Static, so one banner outlives the activity that made it; non-null means a later onCreate
     * skips creating another.
     */
    public static AdView bannerAdView = null;
    public FrameLayout bannerParent = null;

    public static Boolean bannerLoaded = false;
    public String bannerUnitId = null;

    public static LinearLayout bannerContainer;
    public static TextView loadingText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view holding rlBannerParent must already be set before this method runs;
        // otherwise findViewById returns null and the setVisibility calls below fail.
        bannerParent = findViewById(R.id.rlBannerParent);

        bannerUnitId = AdPreferences.getInstance(this).prefs.getString("fb_ad_unit_banner_id", "");
        if (!AdUtils.canShowAds(this)) {
            bannerParent.setVisibility(View.GONE);
            return;
        } else if (bannerAdView != null) {
            return;
        } else if (bannerUnitId == null || bannerUnitId.isEmpty()) {
            bannerParent.setVisibility(View.GONE);
            return;
        }

        AdSize adSize = AdSize.BANNER_HEIGHT_50;

        bannerAdView = new AdView(this, bannerUnitId, adSize);

        bannerContainer = findViewById(R.id.banner_container);
        loadingText = findViewById(R.id.tvloadingText);

        Log.e("BannerAdActivity", ViewUtils.newBuilderWith("onCreate: ").append(adSize.getHeight()).toString());
        Log.e("BannerAdActivity", "onCreate: " + adSize);
        // The view is added before loadAd is called; the listener below only changes visibility
        // and never adds or removes it.
        bannerContainer.addView(bannerAdView);


        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure the shared view is dropped, so the next activity's onCreate sends a
                // fresh request.
                bannerParent.setVisibility(View.GONE);
                loadingText.setVisibility(View.GONE);
                bannerLoaded = false;
                bannerAdView = null;
                Log.e("BannerAdActivity", ViewUtils.newBuilderWith("onError: ").append(adError.getErrorMessage()).toString());
                Log.e("BannerAdActivity", "onError: " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // This is the only place in this class that makes the banner parent visible, so it
                // shows only once an ad has loaded.
                bannerParent.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.GONE);
                bannerLoaded = true;
                Log.e("BannerAdActivity", "onAdLoaded: ");
                Log.e("BannerAdActivity", "adSizeWidthonAdLoaded: " + bannerAdView.getHeight());
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        final AdView.AdViewLoadConfig loadAdConfig = bannerAdView.buildLoadAdConfig()
                .withAdListener(adListener)
                .build();
        bannerAdView.loadAd(loadAdConfig);
    }

    @Override
    public void onDestroy() {
        // Destroying and clearing the view lets the next activity create a fresh banner. Only the
        // activity that created the banner does so; a later one only shares it.
        if (bannerAdView != null && bannerAdView.getContext() == this) {
            Log.e("BannerAdActivity", "onDestroy: ");
            bannerAdView.destroy();
            bannerAdView = null;
            bannerContainer = null;
            loadingText = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
