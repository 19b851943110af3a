// Stand-in for AndroidX's font family of font files.
package unnamed;

public class FontFileFamily extends FontFamilyEntry {
    public final FontFileEntry[] entries;

    public FontFileFamily(FontFileEntry[] entries) {
        this.entries = entries;
    }
}
