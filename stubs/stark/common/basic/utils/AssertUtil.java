/*
 * Stand-in for the maker's app framework (stark.common.basic), which no registry serves. Only the
 * members this app calls.
 */
package stark.common.basic.utils;

/**
 * Preconditions.
 */
public final class AssertUtil {

    private AssertUtil() {
    }

    public static void assertForNull(Object object, String message) {
        if (object == null) {
            throw new IllegalStateException(message);
        }
    }
}
