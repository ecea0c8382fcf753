package util;

import kotlin.jvm.internal.Intrinsics;

/**
 * The bindings' name for kotlin's null checks.
 */
public final class NullChecks {
    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
