// Stand-in for a barcode library's bit array; hands on to ZXing's BitArray.
package unnamed;

import com.google.zxing.common.BitArray;

public class BitBuffer {
    public int size;
    private final BitArray bits = new BitArray();

    public boolean get(int index) {
        return bits.get(index);
    }

    public void appendBits(int value, int numBits) {
        bits.appendBits(value, numBits);
        size = bits.getSize();
    }
}
