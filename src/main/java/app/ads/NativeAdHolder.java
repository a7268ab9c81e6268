/*
 * Plain holder grouping the activity, views and native ad objects used to show one native ad. It
 * has no behavior, and every field but activity stays null until other code sets it.
 */
package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

public final class NativeAdHolder {

    public final Activity activity;

    public NativeAdLayout nativeAdLayout;

    public NativeAd nativeAd;

    public AdOptionsView optionsView;

    public RelativeLayout adRoot;

    /** The inflated native ad view (layout fb_native_custom_gnt_small). */
    public RelativeLayout nativeAdView;

    public LinearLayout adContainer;

    public NativeAdHolder(Activity activity) {
        this.activity = activity;
    }
}
