package app.common;

import kotlin.ResultKt;

/**
 * Helpers the hand-written coroutine bodies call.
 */
public final class CoroutineHelper {

    private CoroutineHelper() {
    }

    /** Rethrows the failure a coroutine was resumed with (kotlin.ResultKt.throwOnFailure). */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
