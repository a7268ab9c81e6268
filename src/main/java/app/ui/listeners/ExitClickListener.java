/*
 * Dialog button handler that ends the app by killing its own process; instance holds a shared
 * object.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.os.Process;

public final class ExitClickListener implements DialogInterface.OnClickListener {

    public static final ExitClickListener instance = new ExitClickListener();


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Process.killProcess(Process.myPid());
    }

    public ExitClickListener() {
    }
}
