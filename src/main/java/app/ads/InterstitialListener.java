package app.ads;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import app.ui.helper.ViewUtils;

/**
 * Keeps InterstitialAdManager state in step with the ad callbacks.
 */
public class InterstitialListener implements InterstitialAdListener {

    public final InterstitialAdManager manager;

    public InterstitialListener(InterstitialAdManager interstitialAdManager) {
        this.manager = interstitialAdManager;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Destroying the ad and clearing both fields lets the next loadAd call send a new request.
        ad.destroy();
        this.manager.interstitialAd = null;
        this.manager.loading = false;
        Log.e("InterstitialAdManager", ViewUtils.newBuilderWith("onError: ").append(adError.getErrorMessage()).toString());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("InterstitialAdManager", ViewUtils.newBuilderWith("onLoaded: ").append(ad.getPlacementId()).toString());
        // interstitialAd stays set, so loadAd does nothing until this ad is dismissed.
        this.manager.loading = false;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("InterstitialAdManager", ViewUtils.newBuilderWith("onDisplayed: ").append(ad.getPlacementId()).toString());
        // Hides the container that showAd made visible.
        this.manager.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("InterstitialAdManager", ViewUtils.newBuilderWith("onDismissed: ").append(ad.getPlacementId()).toString());


        // Destroyed and cleared so a later loadAd can fetch a new ad. callback must be set before
        // the ad is shown.
        ad.destroy();
        this.manager.interstitialAd = null;

        this.manager.callback.onAdFinished();
    }
}
