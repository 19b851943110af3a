// Stand-in for a library's list of items.
package unnamed;

import java.util.ArrayList;

public class ItemList extends ArrayList {
}
