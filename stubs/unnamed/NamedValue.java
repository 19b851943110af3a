// Stand-in for a library's named value.
package unnamed;

public class NamedValue {
    public final String name;
    public final ValueHolder holder;

    public NamedValue(String name, ValueHolder holder) {
        this.name = name;
        this.holder = holder;
    }
}
