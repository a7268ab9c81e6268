/*
 * Wraps the reverse panel's root view, finding its cancel text, apply-reverse button, done card
 * and container once and keeping them in final fields for the editor to wire.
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
 * Views of the reverse panel (layout editing_panel_reverse), included in the editor screen.
 */
public final class EditingPanelReverseBinding {

    @NonNull
    public final View root;

    @NonNull
    public final TextView tvReverseCancel;

    @NonNull
    public final Button btnApplyReverse;

    @NonNull
    public final CardView cvReverseDone;

    @NonNull
    public final LinearLayout layoutReverse;

    public EditingPanelReverseBinding(@NonNull View root) {
        this.root = root;
        tvReverseCancel = root.findViewById(R.id.tvReverseCancel);
        btnApplyReverse = root.findViewById(R.id.btnApplyReverse);
        cvReverseDone = root.findViewById(R.id.cvReverseDone);
        layoutReverse = root.findViewById(R.id.layoutReverse);
    }

    @NonNull
    public static EditingPanelReverseBinding bind(@NonNull View root) {
        return new EditingPanelReverseBinding(root);
    }
}
