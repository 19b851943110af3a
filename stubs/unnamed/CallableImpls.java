// Stand-in for Kotlin reflection's asKCallableImpl.
package unnamed;

public final class CallableImpls {
    public static CallableImpl asCallableImpl(CallableRef callable) {
        return callable instanceof CallableImpl ? (CallableImpl) callable : null;
    }
}
