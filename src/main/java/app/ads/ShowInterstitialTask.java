/*
 * Runnable that InterstitialAdManager.showAd posts to show the manager's interstitial once its
 * delay ends.
 */
package app.ads;

public class ShowInterstitialTask implements Runnable {

    public final InterstitialAdManager manager;

    public ShowInterstitialTask(InterstitialAdManager interstitialAdManager) {
        this.manager = interstitialAdManager;
    }

    @Override
    public void run() {
        this.manager.interstitialAd.show();
    }
}
