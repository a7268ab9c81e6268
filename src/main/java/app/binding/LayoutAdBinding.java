/*
 * Binds a content layout built around native-ad views. bind looks up each view by id through find,
 * which throws a NullPointerException naming the first missing id. The results go to the
 * constructor, which keeps ten of the thirty-six views in eleven fields, and the root under two
 * names. find is package-private so that DrawerBinding can use it for its own lookups.
 */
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
import com.pribelio.duet.maker.trim.free.R;

public final class LayoutAdBinding {

    @NonNull
    public final ConstraintLayout root;

    /** The same root, under the name the home listeners use. */
    @NonNull
    public final ConstraintLayout container;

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
     * Thirty-six positional arguments come in. Ten are stored: the root, line01, line02, the four
     * ad layouts, mFbLayout, mIvIcon and rrFooter. line00, the guidelines, the other image views,
     * the ad media, the title views and the button are accepted and dropped.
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
        this.root = rootView;
        this.container = rootView;
        this.headerLayout = line01;
        this.bodyLayout = line02;
        // The four ad containers map in order: adContainer to adBtnLayout, iconContainer to
        // adIconLayout, mediaContainer to adMediaLayout and ctaContainer to adTxtLayout.
        this.adContainer = adBtnLayout;
        this.iconContainer = adIconLayout;
        this.mediaContainer = adMediaLayout;
        this.ctaContainer = adTxtLayout;
        // textContainer is the RelativeLayout mFbLayout and footerLayout is rrFooter.
        this.textContainer = mFbLayout;
        this.iconView = mIvIcon;
        this.footerLayout = rrFooter;
    }

    /**
     * Binds the home content (layout layout_ad) by the ids of its views.
     */
    @NonNull
    public static LayoutAdBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout or the cast throws. The find calls run left to right
        // before the constructor, so the first id missing in argument order is the one reported.
        // Each result is cast to its parameter's type at this call; for example, R.id.scrollView
        // must be a ConstraintLayout and R.id.side a ScrollView.
        return new LayoutAdBinding((ConstraintLayout) rootView, find(rootView, R.id.line00),
                find(rootView, R.id.line01), find(rootView, R.id.line02),
                find(rootView, R.id.adBtnLayout), find(rootView, R.id.adIconLayout),
                find(rootView, R.id.adMediaLayout), find(rootView, R.id.adTxtLayout),
                find(rootView, R.id.cardView), find(rootView, R.id.guideline1),
                find(rootView, R.id.guideline2), find(rootView, R.id.imageView), find(rootView, R.id.imageView1),
                find(rootView, R.id.ivIcon), find(rootView, R.id.ivIcon2), find(rootView, R.id.ivIcon3),
                find(rootView, R.id.ivIcon4), find(rootView, R.id.mFbLayout), find(rootView, R.id.mIvIcon),
                find(rootView, R.id.mLayout), find(rootView, R.id.mLayout2),
                find(rootView, R.id.mLayout21), find(rootView, R.id.mLayout4),
                find(rootView, R.id.mLayoutSponsored), find(rootView, R.id.mRateLayout),
                find(rootView, R.id.mTxtApply), find(rootView, R.id.nativeAdLayout),
                find(rootView, R.id.nativeAdLogo), find(rootView, R.id.nativeAdMedia),
                find(rootView, R.id.nativeAdTitle), find(rootView, R.id.nativeAdTitle2),
                find(rootView, R.id.rrFooter), find(rootView, R.id.rvTest),
                find(rootView, R.id.scrollView), find(rootView, R.id.side),
                find(rootView, R.id.view));
    }

    /** The view with this id under rootView; a missing one names its id in the exception. */
    @NonNull
    static <T extends View> T find(@NonNull View rootView, int id) {
        // T is inferred from the caller's target type, and no cast happens here. A view of the
        // wrong class therefore fails with a ClassCastException in the caller, not in find.
        T view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName turns the id into its full name, in the form package:id/entry, so
            // the message shows which view is missing. If the id is not a resource of this app at
            // all, getResourceName itself throws Resources.NotFoundException instead.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
