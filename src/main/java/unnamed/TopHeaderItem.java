/*
 * A row with type 0, for which ItemHolderFactory has no case, so it falls to the header1 layout.
 */
package unnamed;

public class TopHeaderItem implements ListItem {
    @Override
    public int getType() {
        return 0;
    }
}
