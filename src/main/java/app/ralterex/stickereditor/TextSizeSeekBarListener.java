/*
 * Handles the text size seek bar. Each change sets the text field's size from scaleProgress and
 * writes the raw progress to the size label.
 */
package app.ralterex.stickereditor;

import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pribelio.ui.ralterex.stickereditor.TextEditorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TextEditorActivity editor;

    public TextSizeSeekBarListener(TextEditorActivity activity) {
        this.editor = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        EditText editText = this.editor.editText;
        Intrinsics.checkNotNull(editText);
        // setTextSize takes scaled pixels (sp). The progress goes through scaleProgress with the
        // bounds 0, 150, 30 and 40 rather than being used as the size, while the label shows the
        // unscaled number.
        editText.setTextSize(this.editor.scaleProgress(0, 150, 30, 40, progress));
        TextView textView = this.editor.textSizeLabel;
        Intrinsics.checkNotNull(textView);
        textView.setText(progress + "");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
