// Stand-in for Kotlin metadata's name resolver: the strings of a class's metadata by index.
package unnamed;

public class NameTable {
    private final String[] strings;

    public NameTable(String... strings) {
        this.strings = strings;
    }

    public String getString(int index) {
        return strings[index];
    }
}
