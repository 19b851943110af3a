// Stand-in for Kotlin reflection's ReflectJvmMapping: the Java field or method behind a callable.
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;

public final class ReflectJvm {
    /**
     * Reads the caller's member, whereas Kotlin reflection returns the property's own backing
     * field.
     */
    public static Field javaFieldOf(PropertyRef property) {
        Member member = memberOf(property);
        return member instanceof Field ? (Field) member : null;
    }

    public static Method javaMethodOf(FunctionRef function) {
        Member member = memberOf(function);
        return member instanceof Method ? (Method) member : null;
    }

    private static Member memberOf(CallableRef callable) {
        CallableImpl impl = CallableImpls.asCallableImpl(callable);
        return impl != null && impl.getCaller() != null ? impl.getCaller().getMember() : null;
    }
}
