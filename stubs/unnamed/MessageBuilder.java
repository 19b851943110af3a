// Stand-in for a standard library's message building: prefix, value and suffix in a StringBuilder.
package unnamed;

public final class MessageBuilder {
    public static StringBuilder start(int value, String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }
}
