/*
 * Unit tests of small CompatUtils helpers: radix range checks, case-insensitive character
 * comparison, blank characters, ordered union, dropping null and default items, building named
 * values and recursive deletion. The deletion test works inside a JUnit TemporaryFolder, so its
 * files are removed even when an assertion fails.
 */
package unnamed

import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class SmallHelpersTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun checkRadixAcceptsOnly2To36() {
        // 37 is one past the top of the range; the message is checked word for word, and the
        // bounds 2 and 36 must pass without throwing.
        val error = assertThrows(IllegalArgumentException::class.java) { CompatUtils.checkRadix(37) }
        assertEquals("radix 37 was not in valid range 2..36", error.message)
        CompatUtils.checkRadix(2)
        CompatUtils.checkRadix(36)
    }

    @Test
    fun charEqualsIgnoreCaseHonoursTheFlag() {
        assertTrue(CompatUtils.charEqualsIgnoreCase('x', 'x', false))
        assertFalse(CompatUtils.charEqualsIgnoreCase('a', 'A', false))
        assertTrue(CompatUtils.charEqualsIgnoreCase('a', 'A', true))
        assertFalse(CompatUtils.charEqualsIgnoreCase('a', 'b', true))
        // Greek theta symbol and small theta differ in upper case but agree in lower case
        assertTrue(CompatUtils.charEqualsIgnoreCase('\u03F4', '\u03B8', true))
    }

    @Test
    fun isBlankCharTakesWhitespaceAndSpaceChars() {
        assertTrue(CompatUtils.isBlankChar('\t'))
        // The no-break space U+00A0 is not Java whitespace but is a space char, so it covers the
        // second of the two tests.
        assertTrue(CompatUtils.isBlankChar('\u00A0'))
        assertFalse(CompatUtils.isBlankChar('a'))
    }

    @Test
    fun unionKeepsOrderWithoutDuplicates() {
        // 3 and 1 come first, then only 2 from the second list, since 1 is already present.
        assertEquals(listOf(3, 1, 2), CompatUtils.union(listOf(3, 1), listOf(1, 2)).toList())
        val set = linkedSetOf(1)
        // A LinkedHashSet first argument is extended in place and returned, not copied.
        assertSame(set, CompatUtils.union(set, listOf(2)))
        assertEquals(listOf(1, 2), set.toList())
        val list = listOf(4)
        // A null or empty side returns the other list itself.
        assertSame(list, CompatUtils.union(null, list))
        assertSame(list, CompatUtils.union(list, emptyList<Int>()))
    }

    @Test
    fun filterNonDefaultDropsNullAndDefault() {
        val first = ItemEntry()
        val second = ItemEntry()
        // Nulls and the shared DEFAULT instance are dropped, and the other entries keep their
        // order.
        assertEquals(listOf(first, second),
            CompatUtils.filterNonDefault(arrayListOf(first, null, ItemEntries.DEFAULT, second)).toList())
    }

    @Test
    fun createNamedValueHoldsNameAndSource() {
        val source = object : ValueSource {}
        val value = CompatUtils.createNamedValue(source, "speed")
        assertEquals("speed", value.name)
        assertSame(source, value.holder.source)
    }

    @Test
    fun deleteRecursivelyDeletesFilesAndFolders() {
        val root = folder.newFolder("root")
        // Folders nested two deep, with a file at each depth, check that deletion empties inner
        // folders before removing their parents.
        val deeper = root.resolve("sub/deeper").apply { mkdirs() }
        val files = listOf(root.resolve("a.txt"), deeper.resolve("b.txt")).onEach { it.writeText("x") }
        assertTrue(CompatUtils.deleteRecursively(root))
        assertTrue(files.none { it.exists() })
        assertFalse(root.exists())
    }
}
