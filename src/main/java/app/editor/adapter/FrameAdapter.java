package app.editor.adapter;

import android.content.Context;

import com.pribelio.duet.maker.trim.free.R;

/**
 * The editor's panel row: music mixer, background music, reverse, mute, flip, transition, merge. A click
 * hands the row's index to the listener.
 */
public class FrameAdapter extends VideoOptionAdapter {

    public interface Listener {
        void onScreenOptionSelected(int option);
    }

    public FrameAdapter(Context context, Listener listener) {
        super(context, listener::onScreenOptionSelected, R.array.editor_screen_options);
    }
}
