package g.o.b;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null checks and string concatenation (kotlin.jvm.internal.Intrinsics) under the short
 * names the recovered code calls them by.
 */
public final class h_2 {

    private h_2() {
    }

    /** Intrinsics.checkNotNullParameter: throws when a parameter is null. */
    public static void e(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** Intrinsics.checkNotNull: throws NullPointerException when value is null. */
    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** Intrinsics.checkNotNullExpressionValue: throws when an expression's value is null. */
    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Intrinsics.stringPlus: a + b, with null written as "null". */
    public static String j(String a, Object b) {
        return Intrinsics.stringPlus(a, b);
    }

    /** Intrinsics.areEqual: equals that takes nulls. */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
