/*
 * Loads and shows one interstitial ad at a time for the whole app through a single instance built
 * on the application context. loadAd requests an ad only when none is held or loading, and
 * InterstitialListener clears those fields on error or dismissal so a later loadAd can request
 * again. showAd either shows the loaded ad after a delay or reports completion at once through
 * callback.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.InterstitialAd;
import com.pribelio.app.MyApplication;

import app.ui.helper.ViewUtils;

public class InterstitialAdManager {

    public interface InterstitialCallback {
        void onAdFinished();
    }

    public final Context context;
    public LinearLayout adContainer;
    public InterstitialAd interstitialAd;
    public InterstitialCallback callback;
    /**
     * True from a request until its load or error callback; it blocks duplicate requests.
     */
    public boolean loading = false;

    public static InterstitialAdManager instance;

    public InterstitialAdManager(Context context) {
        this.context = context;
    }

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager(MyApplication.appContext);
        }
        return instance;
    }


    public void loadAd() {
        if (interstitialAd == null && !loading) {

            final String unitId = AdPreferences.getInstance(context).prefs.getString("fb_ad_unit_interstitial_id", "");

            // With no unit id stored yet, no request is made and loading stays false.
            if (unitId == null || unitId.isEmpty()) {
                return;
            }
            interstitialAd = new InterstitialAd(context, unitId);

            Log.e("InterstitialAdManager", "AdRequest");

            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                    .withAdListener(new InterstitialListener(InterstitialAdManager.this))
                    .build());
            loading = true;

        }
    }

    public void showAd(LinearLayout adContainer) {
        this.adContainer = adContainer;

        // callback must be set before this call, since both a missing ad and a dismissed one end
        // in onAdFinished.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            Log.e("InterstitialAdManager", ViewUtils.newBuilderWith("showFbInterstitial: ").append(interstitialAd.isAdLoaded()).toString());
            this.adContainer.setVisibility(View.VISIBLE);
            // A Handler built with no argument binds to the calling thread's Looper, so showAd
            // must run on a thread that has one, such as the main thread.
            final Handler handler = new Handler();

            // Show the ad after a short delay while the container is visible
            handler.postDelayed(new ShowInterstitialTask(this), 1000);

        } else {
            Log.e("InterstitialAdManager", ViewUtils.newBuilderWith("showFbInterstitial: ").append(interstitialAd).toString());
            callback.onAdFinished();
        }
    }
}
