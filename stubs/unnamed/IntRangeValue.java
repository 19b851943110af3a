// Stand-in for a standard library's int progression, printed as first..last.
package unnamed;

public class IntRangeValue {
    public final int first;
    public final int last;
    public final int step;

    public IntRangeValue(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public String toString() {
        return first + ".." + last + (step != 1 ? " step " + step : "");
    }
}
