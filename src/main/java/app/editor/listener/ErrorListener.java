/*
 * Exposes the shared EditingErrorLogListener instance under the editor's name; the private
 * constructor blocks instantiation.
 */
package app.editor.listener;

import app.ui.listeners.EditingErrorLogListener;

/**
 * Player errors: logged by EditingErrorLogListener.
 */
public final class ErrorListener {
    public static final EditingErrorLogListener INSTANCE = EditingErrorLogListener.INSTANCE;

    private ErrorListener() {
    }
}
