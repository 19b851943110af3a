// Stand-in for a barcode library's Reed-Solomon encoder; hands on to ZXing's ReedSolomonEncoder.
package unnamed;

import com.google.zxing.common.reedsolomon.ReedSolomonEncoder;

public class ReedSolomonCoder {
    private final ReedSolomonEncoder encoder;

    public ReedSolomonCoder(GaloisField field) {
        encoder = new ReedSolomonEncoder(field.field);
    }

    public void encode(int checkWords, int[] words) {
        encoder.encode(words, checkWords);
    }
}
