/*
 * Dialog button handler whose constructor ignores the activity it receives and whose onClick does
 * nothing.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.pribelio.ui.DuetActivity;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    public EmptyDialogClickListener(DuetActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
