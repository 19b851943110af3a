/*
 * Parses font-family XML resources with CompatUtils.parseFontFamily: a provider family with a
 * fallback request and base64 certificates, a family of font files, and parser errors. It also
 * loads certificate sets from resource arrays.
 */
package unnamed

import com.valvizo.led.banner.app.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.xmlpull.v1.XmlPullParserException

@RunWith(RobolectricTestRunner::class)
class FontFamilyTest {
    private val res get() = RuntimeEnvironment.getApplication().resources

    private fun parse(id: Int) = CompatUtils.parseFontFamily(res.getXml(id), res)

    /**
     * Expects exactly one certificate set holding two byte arrays, {1, 2, 3} and {-1}.
     */
    private fun assertCerts(certs: List<*>) {
        val decoded = certs.single() as List<*>
        assertArrayEquals(byteArrayOf(1, 2, 3), decoded[0] as ByteArray)
        assertArrayEquals(byteArrayOf(-1), decoded[1] as ByteArray)
    }

    @Test
    fun providerFamilyHasDecodedCertificates() {
        val family = parse(R.xml.font_provider) as ProviderFontFamily
        val request = family.request
        // The fetch strategy and timeout are read from the XML. systemFontFamilyName stays null
        // when the document does not give one.
        assertEquals(listOf("com.example.fonts", "com.example", "Lato", "Roboto", 1, 900, null), listOf(
            request.authority, request.packageName, request.query, family.fallbackRequest.query,
            family.fetchStrategy, family.fetchTimeout, family.systemFontFamilyName))
        assertCerts(request.certificates)
    }

    @Test
    fun fileFamilyReadsAndroidAndAppAttributes() {
        // two entries: the font nested in <skipped> must not be read
        val fonts = (parse(R.xml.font_files) as FontFileFamily).entries.map {
            listOf(it.weight, it.italic, it.ttcIndex, it.variationSettings, it.resourceId, it.fileName)
        }
        // Entries keep document order. resourceId and fileName come from each font's resource
        // reference.
        assertEquals(listOf(
            listOf(300, true, 1, null, R.xml.font_provider, "res/xml/font_provider.xml"),
            listOf(700, false, 0, "'wdth' 80", R.xml.font_other, "res/xml/font_other.xml"),
        ), fonts)
    }

    @Test
    fun badDocumentsThrow() {
        val parser = res.getXml(R.xml.font_provider)
        // The first call reads the parser through, so a second call on the same parser finds no
        // start tag.
        CompatUtils.parseFontFamily(parser, res)
        val error = assertThrows(XmlPullParserException::class.java) { CompatUtils.parseFontFamily(parser, res) }
        assertEquals("No start tag found", error.message)
        // require() throws before the code's own null branch for another root
        assertThrows(XmlPullParserException::class.java) { parse(R.xml.font_other) }
    }

    @Test
    fun certificatesFromReferencedArraysOrNone() {
        // an array of references gives one list per referenced string-array
        assertCerts(CompatUtils.loadBase64StringArrays(res, R.array.font_cert_sets))
        // Resource id 0 gives an empty list rather than an error.
        assertTrue(CompatUtils.loadBase64StringArrays(res, 0).isEmpty())
    }
}
