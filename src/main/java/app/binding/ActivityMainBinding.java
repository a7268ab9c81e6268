/*
 * Holds typed references to four views of one screen so callers reach them as fields instead of
 * looking them up. The caller builds every view first and passes all twenty, in this fixed order,
 * to the constructor. The constructor keeps only the root layout, the card, the linear layout and
 * the title text. The other sixteen arguments are accepted and dropped.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.pribelio.views.CustomTextView;
import com.xiaopo.flying.sticker.StickerView;

public final class ActivityMainBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CustomTextView titleText;

    public ActivityMainBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull Button btnSelectAnother, @NonNull Button btnSubscribe,
            @NonNull ConstraintLayout cameraPrompt, @NonNull CardView cardView,
            @NonNull RelativeLayout imageLayout, @NonNull Guideline leftGuide,
            @NonNull RelativeLayout listLayout, @NonNull RelativeLayout progressLayout,
            @NonNull RelativeLayout rootProgress,
            @NonNull FrameLayout mainContent, @NonNull LinearLayout linearLayout,
            @NonNull SeekBar seekbar, @NonNull View statusBar, @NonNull StickerView stickerView,
            @NonNull TextView textBlack, @NonNull TextView textCrop,
            @NonNull CustomTextView titleText, @NonNull CardView viewCard,
            @NonNull CustomTextView viewText) {
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.linearLayout = linearLayout;
        this.titleText = titleText;
    }
}
