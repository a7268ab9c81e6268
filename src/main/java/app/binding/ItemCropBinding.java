/*
 * Holds an icon, a text container, a label, a seek bar and a value text for one item layout. The
 * constructor takes seven views by position and keeps five.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.pribelio.views.CustomTextView;

public final class ItemCropBinding {

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final CustomTextView labelText;

    @NonNull
    public final AppCompatSeekBar cropBar;

    @NonNull
    public final CustomTextView valueText;

    /**
     * The root LinearLayout is not stored, and container is linearText rather than the root. The
     * label is mOpacityText, the bar is mTransparencyOpacitySeekbar and the value text is
     * tvSeconds. The FrameLayout linearOpacityItem is dropped.
     */
    public ItemCropBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imgCrop,
            @NonNull FrameLayout linearOpacityItem, @NonNull LinearLayout linearText,
            @NonNull CustomTextView mOpacityText,
            @NonNull AppCompatSeekBar mTransparencyOpacitySeekbar,
            @NonNull CustomTextView tvSeconds) {
        this.iconView = imgCrop;
        this.container = linearText;
        this.labelText = mOpacityText;
        this.cropBar = mTransparencyOpacitySeekbar;
        this.valueText = tvSeconds;
    }
}
