/*
 * Handles a tap in the quality list of the duet camera screen. It tints the tapped row, stores the
 * position and, only when the quality index changes, disables the controls and starts
 * QualityChangeCoroutine. It then swaps the list and top bar for the bottom bar, turns the chosen
 * quality's label into a target width and height on the fragment, and either plays the original
 * guide video as is or passes it to startScaling. The one-element arrays are mutable holders
 * shared with the creator, keeping the last row and position between clicks.
 */
package app.camera.duet;

import android.graphics.Color;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import app.ads.AdUtils;
import app.ui.helper.ViewUtils;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.duetcamerax.DuetCamxFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class QualityItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Holds the last tinted row view; it is null before the first click, and after that each click
     * resets it to transparent.
     */
    public final View[] previousViews;
    public final DuetCamxFragment fragment;
    /**
     * Holds the last tapped position, overwritten on every click.
     */
    public final int[] previousSelection;

    public QualityItemClickListener(View[] previousViews, DuetCamxFragment fragment, int[] previousSelection) {
        this.previousViews = previousViews;
        this.fragment = fragment;
        this.previousSelection = previousSelection;
    }


    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing the old tint first keeps a single row highlighted; on the first click there is
        // nothing to clear.
        if (previousViews[0] != null) {
            Intrinsics.checkNotNull(previousViews[0]);
            previousViews[0].setBackgroundColor(Color.TRANSPARENT);
        }
        // The pressed colour marks the current choice until the next click clears it.
        view.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.icPressed));
        previousSelection[0] = position;
        previousViews[0] = view;

        // Tapping the current quality skips the coroutine and the disabling of controls, but the
        // size lookup and video step below still run.
        if (fragment.qualityIndex != position) {
            fragment.qualityIndex = position;
            fragment.setControlsEnabled(false);

            // The coroutine runs in the view lifecycle scope, so it is cancelled if the fragment's
            // view is destroyed.
            AdUtils.launch$default(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), null, null,
                    new QualityChangeCoroutine(fragment, null), 3, null);
        }
        // duetViewsBinding must be non-null here or checkNotNull throws.
        Intrinsics.checkNotNull(fragment.duetViewsBinding);
        fragment.duetViewsBinding.listView.setVisibility(View.GONE);
        Intrinsics.checkNotNull(fragment.duetViewsBinding);
        fragment.duetViewsBinding.topLayout.setVisibility(View.GONE);
        Intrinsics.checkNotNull(fragment.duetViewsBinding);
        fragment.duetViewsBinding.bottomLayout.setVisibility(View.VISIBLE);
        // Rebuilds the labels of the current camera's qualities, picked by cameraIndex, so the
        // tapped index can be mapped back to a label; qualityIndex must be below the list size or
        // get throws.
        List<String> qualityStrs = new ArrayList<>();
        for (Quality quality : fragment.cameraCapabilities.get(fragment.cameraIndex).qualities) {
            qualityStrs.add(DuetCamxFragment.qualityLabel(quality));
        }
        Size size;
        if (!qualityStrs.isEmpty()) {
            // qualityIndex equals position at this point whether or not it changed, so this is the
            // tapped row's label.
            String value = qualityStrs.get(fragment.qualityIndex);
            // Device-dependent names read a size from the camera (HIGHEST for default and
            // higher, LOWEST for lowest). A zero height finishes the activity. Fixed names set
            // constants, e.g. FHD gives 1920x1080, and any unlisted name gets 1280x720.
            switch (value) {
                case "DEFAULT_RESOLUTION":
                    Log.e(DuetCamxFragment.TAG, "goneListdefaultresolution: ");
                    Intrinsics.checkNotNull(fragment.camera);
                    size = QualitySelector.getResolution(fragment.camera.getCameraInfo(), Quality.HIGHEST);
                    Intrinsics.checkNotNull(size);
                    if (size.getHeight() == 0) {
                        Toast.makeText(fragment.requireActivity(), "No DefaultResolution found", Toast.LENGTH_SHORT).show();
                        // finish() ends the activity but this method keeps running, so the steps
                        // below still execute with the previous target size.
                        fragment.requireActivity().finish();
                    } else {
                        fragment.targetWidth = size.getWidth();
                        fragment.targetHeight = size.getHeight();
                    }
                    break;
                case "DEVICE_QUALITY_LOWEST":
                    Log.e(DuetCamxFragment.TAG, "goneListqualityhigher: ");
                    Intrinsics.checkNotNull(fragment.camera);
                    size = QualitySelector.getResolution(fragment.camera.getCameraInfo(), Quality.LOWEST);
                    Intrinsics.checkNotNull(size);
                    if (size.getHeight() == 0) {
                        Toast.makeText(fragment.requireActivity(), "No DefaultResolution found", Toast.LENGTH_SHORT).show();
                        fragment.requireActivity().finish();
                    } else {
                        fragment.targetWidth = size.getWidth();
                        fragment.targetHeight = size.getHeight();
                    }
                    break;
                case "DEVICE_QUALITY_HIGHER":
                    Log.e(DuetCamxFragment.TAG, "goneListqualityhigher: ");
                    Intrinsics.checkNotNull(fragment.camera);
                    size = QualitySelector.getResolution(fragment.camera.getCameraInfo(), Quality.HIGHEST);
                    Intrinsics.checkNotNull(size);
                    if (size.getHeight() == 0) {
                        Toast.makeText(fragment.requireActivity(), "No DefaultResolution found", Toast.LENGTH_SHORT).show();
                        fragment.requireActivity().finish();
                    } else {
                        fragment.targetWidth = size.getWidth();
                        fragment.targetHeight = size.getHeight();
                    }
                    break;
                case "QUALITY_SD(480p)":
                    fragment.targetWidth = 720;
                    fragment.targetHeight = 480;
                    break;
                case "QUALITY_FHD(1080p)":
                    fragment.targetWidth = 1920;
                    fragment.targetHeight = 1080;
                    break;
                case "QUALITY_UHD(2160p)":
                    fragment.targetWidth = 3840;
                    fragment.targetHeight = 2160;
                    break;
                // 720p uses the default size
                case "QUALITY_HD(720p)":
                default:
                    fragment.targetWidth = 1280;
                    fragment.targetHeight = 720;
                    break;
            }
        } else {
            // With no qualities for this camera, fall back to its highest resolution, under the
            // same zero-height rule as the switch.
            Intrinsics.checkNotNull(fragment.camera);
            size = QualitySelector.getResolution(fragment.camera.getCameraInfo(), Quality.HIGHEST);
            Intrinsics.checkNotNull(size);
            if (size.getHeight() == 0) {
                Toast.makeText(fragment.requireActivity(), "No DefaultResolution found", Toast.LENGTH_SHORT).show();
                fragment.requireActivity().finish();
            } else {
                fragment.targetWidth = size.getWidth();
                fragment.targetHeight = size.getHeight();
            }
        }
        ViewUtils.logErrorInt(fragment.targetWidth, "goneListofUi: ", "cameraWidth");
        ViewUtils.logErrorInt(fragment.targetHeight, "goneListofUi: ", "cameraheight");
        Log.e(DuetCamxFragment.TAG, Intrinsics.stringPlus("initializeQualitySectionsUIbeforScaling: ",
                Integer.valueOf(fragment.guideShortSide)));
        // When the selector string at position matches the selected size index text, the original
        // video plays unchanged and sharing is off. Otherwise it is rescaled and useScaledGuide is
        // set.
        if (kotlin.text.StringsKt.contains(fragment.getSelectorStrings().get(position),
                String.valueOf(fragment.guideShortSide), false)) {
            fragment.useScaledGuide = false;
            Intrinsics.checkNotNull(fragment.originalVideoPath);
            // Switching to the original file needs no processing, so listeners are reattached and
            // controls re-enabled at once; the scaling branch does neither here.
            fragment.setVideoSource(fragment.originalVideoPath);
            fragment.setVideoListeners();
            fragment.setControlsEnabled(true);
            fragment.showPlaybackControls();
            Intrinsics.checkNotNull(fragment.duetViewsBinding);
            fragment.duetViewsBinding.captureButton.setVisibility(View.GONE);
        } else {
            fragment.useScaledGuide = true;
            Intrinsics.checkNotNull(fragment.originalVideoPath);
            // Scaling starts from the original video path, not from an earlier scaled result.
            fragment.startScaling(fragment.originalVideoPath);
        }
    }
}
