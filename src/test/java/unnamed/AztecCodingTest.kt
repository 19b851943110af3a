/*
 * Checks three Aztec encoding helpers against ZXing: Reed-Solomon check words over each Aztec
 * Galois field, stuffing of all-zero and all-one words, and the finder pattern drawn into a
 * BitGrid.
 */
package unnamed

import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder
import org.junit.Assert.*
import org.junit.Test

class AztecCodingTest {
    /**
     * Builds a BitBuffer with one bit per '0' or '1' character. text() reads a buffer back the
     * same way.
     */
    private fun bits(text: String) = BitBuffer().apply { text.forEach { appendBits(it - '0', 1) } }

    private fun text(buffer: BitBuffer) = (0 until buffer.size).joinToString("") { if (buffer.get(it)) "1" else "0" }

    @Test
    fun checkWordsRepairACorruptedWordInEachField() {
        val fields = mapOf(4 to GenericGF.AZTEC_PARAM, 6 to GenericGF.AZTEC_DATA_6, 8 to GenericGF.AZTEC_DATA_8,
            10 to GenericGF.AZTEC_DATA_10, 12 to GenericGF.AZTEC_DATA_12)
        val data = intArrayOf(1, 5, 9, 3)
        for ((size, field) in fields) {
            // Four data words at the field's word size.
            val input = BitBuffer().apply { data.forEach { appendBits(it, size) } }
            // 10 words after 2 bits of leading padding
            val out = text(CompatUtils.reedSolomonEncode(input, 10 * size + 2, size))
            assertEquals("00", out.take(2))
            val encoded = out.drop(2).chunked(size).map { it.toInt(2) }.toIntArray()
            assertEquals(10, encoded.size)
            // The data words stay first and unchanged, and six check words follow them.
            assertArrayEquals(data, encoded.copyOf(4))
            // One bit of word 2 is flipped. Decoding with the six check words must restore the
            // encoded words exactly.
            val received = encoded.clone().also { it[2] = it[2] xor 1 }
            ReedSolomonDecoder(field).decode(received, 6)
            assertArrayEquals("word size $size", encoded, received)
        }
        // A word size of 5, which none of the fields above uses, throws.
        assertThrows(IllegalArgumentException::class.java) { CompatUtils.reedSolomonEncode(bits("00000"), 20, 5) }
    }

    @Test
    fun padBitGroupsStuffsAllZeroAndAllOneWords() {
        // 0000 -> 0001 and 1111 -> 1110, each re-reading its last bit; the short last word is padded with ones
        assertEquals("0001" + "0110" + "1110" + "1011", text(CompatUtils.padBitGroups(bits("0000110111101"), 4)))
    }

    @Test
    fun placeFinderPatternDrawsRingsAndOrientationMarks() {
        // On an 11 by 11 grid centred at (5, 5), rings at Chebyshev distance 0, 2 and 4 are set
        // and rings 1 and 3 are clear. On the outer ring only the six orientation marks are set.
        val grid = BitGrid(11)
        CompatUtils.placeFinderPattern(grid, 5, 5)
        val marks = setOf(0 to 0, 1 to 0, 0 to 1, 10 to 0, 10 to 1, 10 to 9)
        for (x in 0..10) for (y in 0..10) {
            val ring = maxOf(Math.abs(x - 5), Math.abs(y - 5))
            val expected = if (ring < 5) ring % 2 == 0 else (x to y) in marks
            assertEquals("($x, $y)", expected, grid.matrix.get(x, y))
        }
    }
}
