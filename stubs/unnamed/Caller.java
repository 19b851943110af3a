// Stand-in for Kotlin reflection's caller: the Java field, method or constructor that a callable calls.
package unnamed;

import java.lang.reflect.Member;

public class Caller {
    private final Member member;

    public Caller(Member member) {
        this.member = member;
    }

    public Member getMember() {
        return member;
    }
}
