/*
 * Makes the editor's main layout follow a checkable button: checked shows the layout and unchecked
 * hides it.
 */
package app.ralterex.stickereditor;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.pribelio.ui.ralterex.stickereditor.TextEditorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final TextEditorActivity editor;

    public LayoutVisibilityListener(TextEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TextEditorActivity editor = this.editor;

        Intrinsics.checkNotNullParameter(editor, "this$0");
        // INVISIBLE rather than GONE keeps the hidden layout's space, so surrounding views don't
        // shift. The return keeps the visible branch from running after it.
        if (!isChecked) {
            RelativeLayout relativeLayout = this.editor.mainLayout;
            Intrinsics.checkNotNull(relativeLayout);
            relativeLayout.setVisibility(View.INVISIBLE);
            return;
        }

        RelativeLayout relativeLayout2 = this.editor.mainLayout;
        // Throws if the main layout was never bound, in either branch.
        Intrinsics.checkNotNull(relativeLayout2);
        relativeLayout2.setVisibility(View.VISIBLE);
    }
}
