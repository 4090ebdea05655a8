package unnamed;

/** Picasso transformation: the image with its corners rounded by radius px. */
public class RoundedTransformation extends RoundedCornerTransformation {
    public RoundedTransformation(int radius) {
        super(radius);
    }
}
