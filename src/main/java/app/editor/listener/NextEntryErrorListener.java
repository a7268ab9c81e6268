package app.editor.listener;

import app.ui.listeners.EditingErrorLogListener;

/**
 * Player errors of an edited or reloaded entry: logged by EditingErrorLogListener.
 */
public final class NextEntryErrorListener {
    public static final EditingErrorLogListener INSTANCE = EditingErrorLogListener.INSTANCE;

    private NextEntryErrorListener() {
    }
}
