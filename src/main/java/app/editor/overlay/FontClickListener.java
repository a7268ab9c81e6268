/*
 * On tap, applies the chosen asset font to the editor's EditText and records the font name as the
 * activity's text style.
 */
package app.editor.overlay;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import com.pribelio.ui.ralterex.stickereditor.TextEditorActivity;

public class FontClickListener implements View.OnClickListener {
    public final int index;
    public final FontAdapter adapter;

    public FontClickListener(FontAdapter mAdapter, int position) {
        adapter = mAdapter;
        this.index = position;
    }

    @Override
    public void onClick(View v) {
        // Requires the adapter's context to be a TextEditorActivity; index is looked up in that
        // activity's fontList, not in the adapter's list.
        TextEditorActivity textEditorActivity = (TextEditorActivity) adapter.context;

        textEditorActivity.editText.setTypeface(Typeface.createFromAsset(textEditorActivity.getAssets(), textEditorActivity.fontList.get(index).fontName  ));
        textEditorActivity.textStyle = textEditorActivity.fontList.get(index).fontName;
        Log.d("Hellllllllll","lll");

    }
}
