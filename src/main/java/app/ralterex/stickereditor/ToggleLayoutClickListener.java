/*
 * Switches the editor's panel to the color controls when clicked. The font tab gets the faded
 * frame and the image-edit tab the normal frame, the font list is hidden, and the color layout is
 * shown.
 */
package app.ralterex.stickereditor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pribelio.duet.maker.trim.free.R;
import com.pribelio.ui.ralterex.stickereditor.TextEditorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleLayoutClickListener implements View.OnClickListener {

    public final TextEditorActivity editor;

    public ToggleLayoutClickListener(TextEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        TextEditorActivity editor = this.editor;

        Intrinsics.checkNotNullParameter(editor, "this$0");
        // Every call sets all four views to fixed states, so repeated clicks give the same result.
        // Each view field throws if it was never bound.
        RelativeLayout relativeLayout = this.editor.fontLayout;
        Intrinsics.checkNotNull(relativeLayout);
        relativeLayout.setBackgroundResource(R.drawable.bg_cropper_rect_fade);
        RelativeLayout relativeLayout2 = this.editor.imageEditLayout;
        Intrinsics.checkNotNull(relativeLayout2);
        relativeLayout2.setBackgroundResource(R.drawable.bg_cropper_rect);
        ViewGroup viewGroup = this.editor.fontRecyclerView;
        Intrinsics.checkNotNull(viewGroup);
        // GONE, unlike INVISIBLE, frees the font list's space in its parent.
        viewGroup.setVisibility(View.GONE);
        LinearLayout linearLayout = this.editor.colorLayout;
        Intrinsics.checkNotNull(linearLayout);
        linearLayout.setVisibility(View.VISIBLE);
    }
}
