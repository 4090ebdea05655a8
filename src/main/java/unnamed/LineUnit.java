package unnamed;

/** One point of a line chart: its value and the label under it. */
public class LineUnit {
    private final float value;
    private final String xValue;

    public LineUnit(float value, String xValue) {
        this.value = value;
        this.xValue = xValue;
    }

    public float getValue() {
        return value;
    }

    public String getXValue() {
        return xValue;
    }
}
