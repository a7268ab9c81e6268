package app.editor.listener;

import app.ui.listeners.VideoPrepareErrorListener2;

/**
 * Player errors of an edited or reloaded entry: logged by VideoPrepareErrorListener2.
 */
public final class NextEntryErrorListener {
    public static final VideoPrepareErrorListener2 INSTANCE = VideoPrepareErrorListener2.INSTANCE;

    private NextEntryErrorListener() {
    }
}
