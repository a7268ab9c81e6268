package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

/**
 * Wraps a native ad layout built from Facebook Audience Network views. Only nine containers are
 * exposed; the NativeAdLayout, the MediaView and the root itself are not kept.
 */
public final class LayoutAdBinding {

    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final RelativeLayout adContainer;

    @NonNull
    public final RelativeLayout iconContainer;

    @NonNull
    public final RelativeLayout mediaContainer;

    @NonNull
    public final RelativeLayout ctaContainer;

    @NonNull
    public final RelativeLayout textContainer;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final RelativeLayout footerLayout;

    /**
     * Takes thirty-six positional arguments, many of the same type. Ordering must match the caller
     * exactly, because a swapped LinearLayout or RelativeLayout still compiles.
     */
    public LayoutAdBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout line00,
            @NonNull LinearLayout line01, @NonNull LinearLayout line02,
            @NonNull RelativeLayout adBtnLayout, @NonNull RelativeLayout adIconLayout,
            @NonNull RelativeLayout adMediaLayout, @NonNull RelativeLayout adTxtLayout,
            @NonNull CardView cardView, @NonNull Guideline guideline1,
            @NonNull Guideline guideline2, @NonNull ImageView imageView, @NonNull ImageView imageView1,
            @NonNull ImageView ivIcon, @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3,
            @NonNull ImageView ivIcon4, @NonNull RelativeLayout mFbLayout, @NonNull ImageView mIvIcon,
            @NonNull LinearLayout mLayout, @NonNull LinearLayout mLayout2,
            @NonNull LinearLayout mLayout21, @NonNull LinearLayout mLayout4,
            @NonNull LinearLayout mLayoutSponsored, @NonNull LinearLayout mRateLayout,
            @NonNull AppCompatButton mTxtApply, @NonNull NativeAdLayout nativeAdLayout,
            @NonNull ImageView nativeAdLogo, @NonNull MediaView nativeAdMedia,
            @NonNull TextView nativeAdTitle, @NonNull TextView nativeAdTitle2,
            @NonNull RelativeLayout rrFooter, @NonNull RelativeLayout rvTest,
            @NonNull ConstraintLayout scrollView, @NonNull ScrollView side,
            @NonNull View view) {
        // line00 is skipped; header and body come from line01 and line02.
        this.headerLayout = line01;
        this.bodyLayout = line02;
        this.adContainer = adBtnLayout;
        this.iconContainer = adIconLayout;
        this.mediaContainer = adMediaLayout;
        this.ctaContainer = adTxtLayout;
        // textContainer is fed from mFbLayout, not adTxtLayout, which backs ctaContainer.
        this.textContainer = mFbLayout;
        this.iconView = mIvIcon;
        this.footerLayout = rrFooter;
    }
}
