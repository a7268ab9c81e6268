/*
 * Wraps the background music panel that the editor screen includes. bind takes the panel's root
 * view and finds its volume range bar, volume label and button, add-music button, cancel text and
 * done card once, keeping them in final fields. It inflates nothing, so the root passed in must
 * already hold these ids, or the matching fields stay null despite their @NonNull marks.
 */
package app.editor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.seekbar.seekbarcustom.RangeSeekBarCustom;

/**
 * Views of the background music panel (layout editing_panel_background_music), included in the editor screen.
 */
public final class EditingPanelBackgroundMusicBinding {

    @NonNull
    public final View root;

    @NonNull
    public final RangeSeekBarCustom sbVolume;

    @NonNull
    public final TextView tvBgMusicCancel;

    @NonNull
    public final Button btnAddBgMusic;

    @NonNull
    public final CardView cvBgmusicdone;

    @NonNull
    public final ImageView btnVolume;

    @NonNull
    public final TextView txtVolume;

    @NonNull
    public final LinearLayout layoutBgMusic;

    /**
     * Lookups start at root, so only views inside this panel are found.
     */
    public EditingPanelBackgroundMusicBinding(@NonNull View root) {
        this.root = root;
        sbVolume = root.findViewById(R.id.sbVolume);
        tvBgMusicCancel = root.findViewById(R.id.tvBgMusicCancel);
        btnAddBgMusic = root.findViewById(R.id.btnAddBgMusic);
        cvBgmusicdone = root.findViewById(R.id.cvBgmusicdone);
        btnVolume = root.findViewById(R.id.btnVolume);
        txtVolume = root.findViewById(R.id.txtVolume);
        layoutBgMusic = root.findViewById(R.id.layoutBgMusic);
    }

    @NonNull
    public static EditingPanelBackgroundMusicBinding bind(@NonNull View root) {
        return new EditingPanelBackgroundMusicBinding(root);
    }
}
