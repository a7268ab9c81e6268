/*
 * Forwards each color picked on the background color slider to the editor's applyBackgroundColor.
 * The swatch index is ignored, so only the color value matters.
 */
package app.ralterex.stickereditor;

import com.github.naz013.colorslider.ColorSlider;
import com.pribelio.ui.ralterex.stickereditor.TextEditorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundColorSliderListener implements ColorSlider.OnColorSelectedListener {

    public final TextEditorActivity editor;

    public BackgroundColorSliderListener(TextEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onColorChanged(int index, int color) {
        TextEditorActivity editor = this.editor;

        Intrinsics.checkNotNullParameter(editor, "this$0");
        this.editor.applyBackgroundColor(color);
    }
}
