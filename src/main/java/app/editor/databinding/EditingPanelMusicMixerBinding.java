/*
 * Wraps the music mixer panel's root view, finding its cancel and done texts, add-music button and
 * container once and keeping them in final fields.
 */
package app.editor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.pribelio.duet.maker.trim.free.R;

/**
 * Views of the music mixer panel (layout editing_panel_music_mixer), included in the editor screen.
 */
public final class EditingPanelMusicMixerBinding {

    @NonNull
    public final View root;

    @NonNull
    public final TextView tvMusicMixerCancel;

    @NonNull
    public final Button btnAddMusicMuxer;

    @NonNull
    public final TextView musicMixerdone;

    @NonNull
    public final LinearLayout layoutMusicMixer;

    public EditingPanelMusicMixerBinding(@NonNull View root) {
        this.root = root;
        tvMusicMixerCancel = root.findViewById(R.id.tvMusicMixerCancel);
        btnAddMusicMuxer = root.findViewById(R.id.btnAddMusicMuxer);
        musicMixerdone = root.findViewById(R.id.musicMixerdone);
        layoutMusicMixer = root.findViewById(R.id.layoutMusicMixer);
    }

    @NonNull
    public static EditingPanelMusicMixerBinding bind(@NonNull View root) {
        return new EditingPanelMusicMixerBinding(root);
    }
}
