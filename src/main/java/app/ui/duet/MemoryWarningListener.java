/*
 * Handles the confirm button of a low-memory warning dialog. If the checkbox is ticked, it removes
 * the stored memory limit and metric, stores that the check is disabled and shows a toast. Either
 * way it then closes the dialog and starts recording.
 */
package app.ui.duet;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.pribelio.duet.maker.trim.free.R;

public final class MemoryWarningListener implements View.OnClickListener {


    public final DuetRecordFragment duetFragment;
    public final CheckBox checkBox;
    public final SharedPreferences.Editor editor;
    public final Dialog dialog;

    public MemoryWarningListener(DuetRecordFragment duetFragment, CheckBox checkBox, SharedPreferences.Editor editor, Dialog dialog) {
        this.duetFragment = duetFragment;
        this.checkBox = checkBox;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // "Don't show again": drop the stored memory threshold and disable the check
        if (this.checkBox.isChecked()) {
            this.editor.remove("PhoneMemoryLimit");
            this.editor.remove("PhoneMemoryMetric");
            this.editor.putBoolean("PhoneMemoryDisable", true);
            // apply() writes the changes in the background and does not report failure.
            this.editor.apply();
            Toast.makeText(this.duetFragment.appContext, this.duetFragment.getResources().getString(R.string.minimumThresholdDisabled), Toast.LENGTH_LONG).show();
        }
        this.dialog.dismiss();
        // Recording starts whether or not the box was ticked, so the warning only informs and
        // never blocks.
        this.duetFragment.startRecording();
    }
}
