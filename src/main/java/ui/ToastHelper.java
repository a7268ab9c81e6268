/*
 * Shows short toasts through one shared helper that reuses a single Toast, so a new message
 * replaces the current text instead of queuing another toast.
 */
package ui;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastHelper {
    public static WeakReference<Context> contextRef;
    public static ToastHelper instance;
    public Toast toast;

    public ToastHelper(Context context) {
        contextRef = new WeakReference(context);
    }

    public static ToastHelper getInstance(Context context) {
        // The context is held weakly. Once it has been collected, a new helper with a fresh Toast
        // replaces the old one, and its constructor overwrites the shared reference.
        if (instance == null || contextRef.get() == null) instance = new ToastHelper(context);
        return instance;
    }

    public void showResource(int resource) {
        String msg = contextRef.get().getResources().getString(resource);
        this.showMessage(msg);
    }

    /**
     * Same as showResource (the editor's name for it).
     */
    public void show(int resource) {
        showResource(resource);
    }

    public void showMessage(String msg) {
        // The Toast stays bound to the context that was current when it was first made.
        if (this.toast == null) this.toast = Toast.makeText(contextRef.get(), msg, Toast.LENGTH_SHORT);
        else {
            this.toast.setText(msg);
            this.toast.setDuration(Toast.LENGTH_SHORT);
        }
        this.toast.show();
    }
}
