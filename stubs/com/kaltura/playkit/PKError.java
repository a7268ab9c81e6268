// Stand-in for the Kaltura player (com.kaltura.playkit), which no registry serves: a playback error.
package com.kaltura.playkit;

public class PKError {

    public final String message;
    public final Throwable exception;

    public PKError(String message, Throwable exception) {
        this.message = message;
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "PKError{" + message + "}";
    }
}
