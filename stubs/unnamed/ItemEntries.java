// Stand-in for a library's default list item, which filterNonDefault leaves out.
package unnamed;

public final class ItemEntries {
    public static final ItemEntry DEFAULT = new ItemEntry();
}
