// Stand-in for a standard library's precondition failures.
package unnamed;

public final class ErrorHelper {
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failUnexpected() {
        throw new IllegalStateException();
    }
}
