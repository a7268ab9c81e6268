/*
 * Shows a Facebook Audience Network native ad once it has loaded. When the ad loads, it hides the
 * placeholder, inflates a small custom layout into the given NativeAdLayout, fills the title,
 * call-to-action and sponsored label from the ad, and registers those views for clicks. The
 * NativeAdHolder supplies the ad and the activity, and it receives the inflated views, so only the
 * ad it currently holds gets rendered. On error, both the placeholder and the ad layout are
 * hidden, so no ad slot stays on screen.
 */
package app.ads

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.pribelio.duet.maker.trim.free.R

/**
 * Click, impression and media-download callbacks are left empty, so only a load or an error
 * changes the screen.
 */
class FbNativeAdListener(
    private val owner : NativeAdHolder,
    private val placeholderLayout: RelativeLayout,
    private val nativeAdLayout: NativeAdLayout
) : NativeAdListener {
    override fun onAdClicked(ad: Ad) {
    }

    override fun onLoggingImpression(ad: Ad) {
    }

    override fun onMediaDownloaded(ad: Ad) {
    }

    override fun onAdLoaded(ad: Ad) {
        // Ignore callbacks for an ad other than the one currently held.
        val holder = owner
        val layout = placeholderLayout
        val adLayout = nativeAdLayout
        // The check uses identity (!==), not equality, so nothing is drawn if the holder's ad has
        // been replaced or cleared to null since this load began.
        if (holder.nativeAd == null || holder.nativeAd !== ad) {
            return
        }
        // Unregister views previously bound to the ad
        holder.nativeAd?.unregisterView()

        // Hide the placeholder layout.
        if (layout.visibility == View.VISIBLE) {
            layout.visibility = View.GONE
        }
        // Inflate the ad view into the native ad layout.
        holder.nativeAdLayout = adLayout
        // Passing false for attachToRoot makes inflate return the RelativeLayout itself rather
        // than its parent, so the cast holds; the view is then added to the ad layout by hand on
        // the next step.
        val inflater = LayoutInflater.from(owner.activity)
        holder.nativeAdView = inflater.inflate(
            R.layout.fb_native_custom_gnt_small,
            holder.nativeAdLayout,
            false
        ) as RelativeLayout
        holder.nativeAdLayout?.addView(holder.nativeAdView)

        // Add the AdOptionsView
        holder.adContainer = holder.nativeAdView!!.findViewById(R.id.ad_choices_container)
        holder.optionsView =
            AdOptionsView(owner.activity, holder.nativeAd, holder.nativeAdLayout)
        // The container is cleared before the options view goes in at index 0, so a second load
        // does not stack two option views.
        holder.adContainer?.removeAllViews()
        holder.adContainer?.addView(holder.optionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon: ImageView =  holder.nativeAdView!!.findViewById(R.id.native_ad_icon)!!
        val nativeAdTitle: TextView =  holder.nativeAdView!!.findViewById(R.id.native_ad_title)!!
        val nativeAdMedia: MediaView =  holder.nativeAdView!!.findViewById(R.id.native_ad_media)!!
        val nativeAdSocialContext: TextView =  holder.nativeAdView!!.findViewById(R.id.native_ad_sponsored_label)!!
        val nativeAdCallToAction: Button =  holder.nativeAdView!!.findViewById(R.id.native_ad_call_to_action)!!

        // Set the Text.
        nativeAdTitle.text = holder.nativeAd?.advertiserName
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.visibility =
            if (holder.nativeAd?.hasCallToAction() == true) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = holder.nativeAd?.adCallToAction
        nativeAdSocialContext.text = holder.nativeAd?.sponsoredTranslation

        // You can use the following to specify the clickable areas.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        // Register the Title and CTA button to listen for clicks.
        holder.nativeAd?.registerViewForInteraction(
            holder.nativeAdView,
            nativeAdMedia,
            nativeAdIcon,
            clickableViews
        )
    }

    override fun onError(ad: Ad, adError: AdError) {
        val layout = placeholderLayout
        val adLayout = nativeAdLayout
        // Both layouts are hidden, so a failed load leaves neither the placeholder nor an empty ad
        // frame visible.
        if (layout.visibility == View.VISIBLE) {
            layout.visibility = View.GONE
        }
        if (adLayout.visibility == View.VISIBLE) {
            adLayout.visibility = View.GONE
        }
    }
}
