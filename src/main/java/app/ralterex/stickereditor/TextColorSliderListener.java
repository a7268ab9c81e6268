/*
 * Applies each color picked on the text color slider to the text field and stores it as the
 * editor's currentColor. It follows the same one-shot hasText rule as the picker dialog listener.
 */
package app.ralterex.stickereditor;

import android.widget.EditText;

import com.github.naz013.colorslider.ColorSlider;
import com.pribelio.ui.ralterex.stickereditor.TextEditorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TextColorSliderListener implements ColorSlider.OnColorSelectedListener {

    public final TextEditorActivity editor;

    public TextColorSliderListener(TextEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onColorChanged(int index, int color) {

        TextEditorActivity editor = this.editor;

        Intrinsics.checkNotNullParameter(editor, "this$0");
        // When hasText is true, this call only clears the flag. For example, with the flag true,
        // two picks in a row leave the text with the second color.
        boolean hasText = this.editor.hasText;
        if (!hasText) {
            EditText editText = this.editor.editText;
            Intrinsics.checkNotNull(editText);
            editText.setTextColor(color);
            this.editor.currentColor = color;
        }

        this.editor.hasText = false;
    }
}
