/*
 * Handles the text opacity seek bar. Each change rewrites the alpha of the text field's current
 * color from the progress and shows the raw progress in the text opacity label.
 */
package app.ralterex.stickereditor;

import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pribelio.ui.ralterex.stickereditor.TextEditorActivity;

import androidx.core.graphics.ColorUtils;
import kotlin.jvm.internal.Intrinsics;

public final class TextAlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TextEditorActivity editor;

    public TextAlphaSeekBarListener(TextEditorActivity activity) {
        this.editor = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EditText editText = this.editor.editText;
        // A missing text field only skips the color change, and the label is still updated. The
        // alpha is applied on top of the color the field shows now, so a later pick from a color
        // picker replaces it with that color's own alpha.
        if (editText != null) {
            Intrinsics.checkNotNull(editText);
            // Keeps the current text color and replaces only its alpha (0..255).
            editText.setTextColor(ColorUtils.setAlphaComponent(editText.getCurrentTextColor(), (int) this.editor.scaleProgress(0, 100, 0, 255, progress)));
        }
        TextView textView = this.editor.textOpacityLabel;
        Intrinsics.checkNotNull(textView);
        // The label shows the unscaled 0..100 progress, not the 0..255 alpha.
        textView.setText(progress + "");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
