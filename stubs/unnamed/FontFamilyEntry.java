// Stand-in for AndroidX's parsed font family: font files or a font provider request.
package unnamed;

public abstract class FontFamilyEntry {
}
