// Stand-in for a barcode library's square bit matrix; hands on to ZXing's BitMatrix.
package unnamed;

import com.google.zxing.common.BitMatrix;

public class BitGrid {
    public final BitMatrix matrix;

    public BitGrid(int size) {
        matrix = new BitMatrix(size);
    }

    public void set(int x, int y) {
        matrix.set(x, y);
    }
}
