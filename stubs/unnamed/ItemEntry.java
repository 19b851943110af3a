// Stand-in for a library's list item.
package unnamed;

public class ItemEntry {
}
