/*
 * Ties the background opacity seek bar to the main layout. Each progress change shows the raw
 * value in the opacity label and sets the layout's alpha.
 */
package app.ralterex.stickereditor;

import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pribelio.ui.ralterex.stickereditor.TextEditorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TextEditorActivity editor;

    public OpacitySeekBarListener(TextEditorActivity activity) {
        this.editor = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextView textView = this.editor.bgOpacityLabel;
        Intrinsics.checkNotNull(textView);
        textView.setText(progress + "");
        RelativeLayout relativeLayout = this.editor.mainLayout;
        Intrinsics.checkNotNull(relativeLayout);
        // View alpha works on 0..1, so the 0..100 progress goes through scaleProgress with those
        // bounds instead of straight to setAlpha. The label above keeps the unscaled number.
        relativeLayout.setAlpha(this.editor.scaleProgress(0, 100, 0, 1, progress));
    }

    /**
     * Touch start and stop need no action, since every change is handled in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
