/*
 * Opens the background color picker dialog when its view is clicked. Confirming sends the chosen
 * color through BackgroundColorEnvelopeListener to the editor, and cancelling closes the dialog
 * through the shared DismissDialogListener.
 */
package app.ralterex.stickereditor;

import android.view.View;

import com.skydoves.colorpickerview.ColorPickerDialog;
import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.ralterex.stickereditor.TextEditorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundColorPickerClickListener implements View.OnClickListener {

    public final TextEditorActivity editor;

    public BackgroundColorPickerClickListener(TextEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        TextEditorActivity editor = this.editor;

        Intrinsics.checkNotNullParameter(editor, "this$0");
        // A new dialog and listener are built on every click. Because the alpha bar is attached,
        // the picked color can carry partial transparency, and applyBackgroundColor receives it
        // unchanged. The preference name is the same one the text color picker uses.
        new ColorPickerDialog.Builder(this.editor).setTitle("ColorPicker Dialog").setPreferenceName("MyColorPickerDialog").setPositiveButton(this.editor.getString(R.string.text_select), new BackgroundColorEnvelopeListener(this.editor)).setNegativeButton(this.editor.getString(android.R.string.cancel), DismissDialogListener.instance).attachAlphaSlideBar(true).attachBrightnessSlideBar(true).setBottomSpace(12).show();
    }
}
