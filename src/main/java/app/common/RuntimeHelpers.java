package app.common;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * RxJava's error helpers under the names the gallery page calls them by.
 */
public final class RuntimeHelpers {

    private RuntimeHelpers() {
    }

    /** Rethrows errors that must never be swallowed (Exceptions.throwIfFatal). */
    public static void throwIfFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }

    /** Hands an undeliverable error to RxJava's global handler (RxJavaPlugins.onError). */
    public static void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }
}
