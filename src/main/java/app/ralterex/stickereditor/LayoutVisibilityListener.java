package app.ralterex.stickereditor;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.pribelio.ui.ralterex.stickereditor.TextEditorActivity;

import g.o.b.h_2;

public final class LayoutVisibilityListener implements CompoundButton.OnCheckedChangeListener {

    public final TextEditorActivity editor;

    public LayoutVisibilityListener(TextEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        TextEditorActivity editor = this.editor;
        int i = TextEditorActivity.ZERO;

        h_2.e(editor, "this$0");
        // Unchecking hides mainLayout with INVISIBLE rather than GONE. It keeps its space, so the
        // surrounding views do not move.
        if (!isChecked) {
            RelativeLayout relativeLayout = this.editor.mainLayout;
            h_2.c(relativeLayout);
            relativeLayout.setVisibility(View.INVISIBLE);
            return;
        }

        RelativeLayout relativeLayout2 = this.editor.mainLayout;
        h_2.c(relativeLayout2);
        relativeLayout2.setVisibility(View.VISIBLE);
    }
}
