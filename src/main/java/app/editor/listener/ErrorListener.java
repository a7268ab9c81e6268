package app.editor.listener;

import app.ui.listeners.VideoPrepareErrorListener2;

/**
 * Player errors: logged by VideoPrepareErrorListener2.
 */
public final class ErrorListener {
    public static final VideoPrepareErrorListener2 INSTANCE = VideoPrepareErrorListener2.INSTANCE;

    private ErrorListener() {
    }
}
