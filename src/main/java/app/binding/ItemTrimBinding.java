/*
 * Keeps the root, a linear layout and an image for an item layout. The constructor takes seventeen
 * views by position, including a nested TitleBarBinding that it drops.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class ItemTrimBinding {

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * container is btnAdd, the LinearLayout, not the FrameLayout btnClose. thumbnail is ivCut, the
     * fourth of five ImageView parameters, so the order of imgClose through ivTelegram matters at
     * each call. linearButtons, the second LinearLayout, is dropped.
     */
    public ItemTrimBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout btnAdd,
            @NonNull FrameLayout btnClose, @NonNull Guideline centerGuide,
            @NonNull ImageView imgClose, @NonNull ImageView imgOk, @NonNull ImageView imgUndo,
            @NonNull ImageView ivCut, @NonNull ImageView ivTelegram, @NonNull
            LinearLayout linearButtons, @NonNull RelativeLayout linearLeft,
            @NonNull RelativeLayout linearRight, @NonNull SeekBar rangeSlider,
            @NonNull TitleBarBinding rootToolbar, @NonNull TextView textOk,
            @NonNull TextView textTitle, @NonNull CardView viewCard) {
        this.rootLayout = rootLayout;
        this.container = btnAdd;
        this.thumbnail = ivCut;
    }
}
