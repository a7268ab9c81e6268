/*
 * Applies the color confirmed in the text color picker dialog to the text field. It also records
 * the color in the editor's currentColor, which the save listener returns as txtcolor.
 */
package app.ralterex.stickereditor;

import android.util.Log;
import android.widget.EditText;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.pribelio.ui.ralterex.stickereditor.TextEditorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TextColorEnvelopeListener implements ColorEnvelopeListener {

    public final TextEditorActivity editor;

    public TextColorEnvelopeListener(TextEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onColorSelected(ColorEnvelope colorEnvelope, boolean fromUser) {
        TextEditorActivity editor = this.editor;

        Intrinsics.checkNotNullParameter(editor, "this$0");
        // A true hasText flag skips exactly one selection: the color is ignored and the flag is
        // cleared below, so the next pick applies. The flag is reset after every call, whether or
        // not the color was applied.
        boolean hasText = this.editor.hasText;
        if (!hasText) {
            EditText editText = this.editor.editText;
            Intrinsics.checkNotNull(editText);
            editText.setTextColor(colorEnvelope.getColor());
            this.editor.currentColor = colorEnvelope.getColor();
        }

        this.editor.hasText = false;
        // Logs the color as a signed decimal int; for example, opaque black prints -16777216.
        Log.d("valueTxt", String.valueOf(this.editor.currentColor));
    }
}
