// Stand-in for AndroidX's font family served by a font provider.
package unnamed;

public class ProviderFontFamily extends FontFamilyEntry {
    public final FontRequestInfo request;
    public final FontRequestInfo fallbackRequest;
    public final int fetchStrategy;
    public final int fetchTimeout;
    public final String systemFontFamilyName;

    public ProviderFontFamily(FontRequestInfo request, FontRequestInfo fallbackRequest, int fetchStrategy,
                              int fetchTimeout, String systemFontFamilyName) {
        this.request = request;
        this.fallbackRequest = fallbackRequest;
        this.fetchStrategy = fetchStrategy;
        this.fetchTimeout = fetchTimeout;
        this.systemFontFamilyName = systemFontFamilyName;
    }
}
