// Stand-in for AndroidX's font file entry of a font family.
package unnamed;

public class FontFileEntry {
    public final String fileName;
    public final int weight;
    public final String variationSettings;
    public final int ttcIndex;
    public final int resourceId;
    public final boolean italic;

    /**
     * AndroidX's constructor takes italic third, not last as here.
     */
    public FontFileEntry(String fileName, int weight, String variationSettings, int ttcIndex, int resourceId, boolean italic) {
        this.fileName = fileName;
        this.weight = weight;
        this.variationSettings = variationSettings;
        this.ttcIndex = ttcIndex;
        this.resourceId = resourceId;
        this.italic = italic;
    }
}
