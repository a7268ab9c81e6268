/*
 * Opens the text color picker dialog on click, with the same options as the background picker.
 * Confirming routes the color to TextColorEnvelopeListener, and cancelling closes the dialog via
 * DismissDialogListener.
 */
package app.ralterex.stickereditor;

import android.view.View;

import com.skydoves.colorpickerview.ColorPickerDialog;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.ralterex.stickereditor.TextEditorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TextColorPickerClickListener implements View.OnClickListener {

    public final TextEditorActivity editor;

    public TextColorPickerClickListener(TextEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        TextEditorActivity editor = this.editor;

        Intrinsics.checkNotNullParameter(editor, "this$0");
        // A new dialog is built on every click. With the alpha bar attached, the picked color
        // carries its own alpha, which replaces whatever the text opacity seek bar set.
        new ColorPickerDialog.Builder(this.editor).setTitle("ColorPicker Dialog").setPreferenceName("MyColorPickerDialog").setPositiveButton(this.editor.getString(R.string.text_select), new TextColorEnvelopeListener(this.editor)).setNegativeButton(this.editor.getString(android.R.string.cancel), DismissDialogListener.instance).attachAlphaSlideBar(true).attachBrightnessSlideBar(true).setBottomSpace(12).show();
    }
}
