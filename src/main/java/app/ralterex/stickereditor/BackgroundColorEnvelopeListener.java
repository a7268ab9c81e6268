/*
 * Receives the color the user confirms in the background color picker dialog. It passes that
 * packed ARGB int to the editor's applyBackgroundColor, the same method the background color
 * slider calls.
 */
package app.ralterex.stickereditor;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.pribelio.ui.ralterex.stickereditor.TextEditorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundColorEnvelopeListener implements ColorEnvelopeListener {

    public final TextEditorActivity editor;

    public BackgroundColorEnvelopeListener(TextEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onColorSelected(ColorEnvelope colorEnvelope, boolean fromUser) {
        TextEditorActivity editor = this.editor;

        // A null editor throws here, before the color is applied.
        Intrinsics.checkNotNullParameter(editor, "this$0");
        this.editor.applyBackgroundColor(colorEnvelope.getColor());
    }
}
