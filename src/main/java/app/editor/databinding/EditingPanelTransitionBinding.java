/*
 * Wraps the fade panel's root view, finding its cancel text, fade-in and fade-out buttons, done
 * card and container once and keeping them in final fields for the editor.
 */
package app.editor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import com.pribelio.duet.maker.trim.free.R;

/**
 * Views of the fade in / fade out panel (layout editing_panel_transition), included in the editor screen.
 */
public final class EditingPanelTransitionBinding {

    @NonNull
    public final View root;

    @NonNull
    public final TextView tvTransitionCancel;

    @NonNull
    public final Button btnFadein;

    @NonNull
    public final Button btnFadeOut;

    @NonNull
    public final CardView cvTransitionDone;

    @NonNull
    public final LinearLayout layoutTransition;

    public EditingPanelTransitionBinding(@NonNull View root) {
        this.root = root;
        tvTransitionCancel = root.findViewById(R.id.tvTransitionCancel);
        btnFadein = root.findViewById(R.id.btnFadein);
        btnFadeOut = root.findViewById(R.id.btnFadeOut);
        cvTransitionDone = root.findViewById(R.id.cvTransitionDone);
        layoutTransition = root.findViewById(R.id.layoutTransition);
    }

    @NonNull
    public static EditingPanelTransitionBinding bind(@NonNull View root) {
        return new EditingPanelTransitionBinding(root);
    }
}
