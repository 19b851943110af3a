// Stand-in for Kotlin metadata's member signature: "name#desc" of a field, name and descriptor of a method.
package unnamed;

public class MemberSignature {
    public final String signature;

    public MemberSignature(String signature) {
        this.signature = signature;
    }
}
