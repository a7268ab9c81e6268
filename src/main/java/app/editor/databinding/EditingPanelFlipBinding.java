/*
 * Wraps the flip panel's root view, finding its cancel text, horizontal and vertical flip buttons,
 * done card and container once, so callers reuse them without further lookups.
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
 * Views of the flip panel (layout editing_panel_flip), included in the editor screen.
 */
public final class EditingPanelFlipBinding {

    @NonNull
    public final View root;

    @NonNull
    public final TextView tvFilpCancel;

    @NonNull
    public final Button btnFlipHorizontal;

    @NonNull
    public final Button btnFlipVertical;

    @NonNull
    public final CardView cvFlipDone;

    @NonNull
    public final LinearLayout layoutFlip;

    public EditingPanelFlipBinding(@NonNull View root) {
        this.root = root;
        tvFilpCancel = root.findViewById(R.id.tvFilpCancel);
        btnFlipHorizontal = root.findViewById(R.id.btnFlipHorizontal);
        btnFlipVertical = root.findViewById(R.id.btnFlipVertical);
        cvFlipDone = root.findViewById(R.id.cvFlipDone);
        layoutFlip = root.findViewById(R.id.layoutFlip);
    }

    @NonNull
    public static EditingPanelFlipBinding bind(@NonNull View root) {
        return new EditingPanelFlipBinding(root);
    }
}
