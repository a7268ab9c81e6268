package app.ralterex.stickereditor;

import android.content.DialogInterface;

import com.pribelio.ui.ralterex.stickereditor.TextEditorActivity;

public final class DismissColorPickerListener implements DialogInterface.OnClickListener {

    /**
     * Holds no state, so one shared instance serves as the text picker's cancel action.
     */
    public static final DismissColorPickerListener instance = new DismissColorPickerListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {

        dialogInterface.dismiss();
    }
}
