// Stand-in for a library's holder of a value source.
package unnamed;

public class ValueHolder {
    public final ValueSource source;

    public ValueHolder(ValueSource source) {
        this.source = source;
    }
}
