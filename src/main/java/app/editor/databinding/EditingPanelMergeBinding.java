/*
 * Wraps the merge panel's root view: its cancel and done texts, add button, clip list, clip count
 * text and empty-list text are found once and kept in final fields for the editor to fill.
 */
package app.editor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.pribelio.duet.maker.trim.free.R;

/**
 * Views of the merge panel (layout editing_panel_merge), included in the editor screen.
 */
public final class EditingPanelMergeBinding {

    @NonNull
    public final View root;

    @NonNull
    public final TextView tvMergeCancel;

    @NonNull
    public final Button btnAdd;

    @NonNull
    public final TextView mergedone;

    @NonNull
    public final RecyclerView rvVideos;

    @NonNull
    public final TextView txtClips;

    @NonNull
    public final TextView tvEmptyClips;

    @NonNull
    public final LinearLayout layoutMerge;

    public EditingPanelMergeBinding(@NonNull View root) {
        this.root = root;
        tvMergeCancel = root.findViewById(R.id.tvMergeCancel);
        btnAdd = root.findViewById(R.id.btnAdd);
        mergedone = root.findViewById(R.id.mergedone);
        // Only the reference is found here; this binding sets no adapter or layout manager on the
        // list.
        rvVideos = root.findViewById(R.id.rvVideos);
        txtClips = root.findViewById(R.id.txtClips);
        tvEmptyClips = root.findViewById(R.id.tvEmptyClips);
        layoutMerge = root.findViewById(R.id.layoutMerge);
    }

    @NonNull
    public static EditingPanelMergeBinding bind(@NonNull View root) {
        return new EditingPanelMergeBinding(root);
    }
}
