/*
 * Wraps the mute panel's root view, finding its cancel text, mute button, done card and container
 * once and keeping them in final fields.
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
 * Views of the mute panel (layout editing_panel_mute), included in the editor screen.
 */
public final class EditingPanelMuteBinding {

    @NonNull
    public final View root;

    @NonNull
    public final TextView tvMuteCancel;

    @NonNull
    public final Button btnMute;

    @NonNull
    public final CardView cvMuteDone;

    @NonNull
    public final LinearLayout layoutMute;

    public EditingPanelMuteBinding(@NonNull View root) {
        this.root = root;
        tvMuteCancel = root.findViewById(R.id.tvMuteCancel);
        btnMute = root.findViewById(R.id.btnMute);
        cvMuteDone = root.findViewById(R.id.cvMuteDone);
        layoutMute = root.findViewById(R.id.layoutMute);
    }

    @NonNull
    public static EditingPanelMuteBinding bind(@NonNull View root) {
        return new EditingPanelMuteBinding(root);
    }
}
