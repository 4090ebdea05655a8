/*
 * Section header row; type 1 makes ItemHolderFactory use the header2 layout.
 */
package unnamed;

public class HeaderItem implements ListItem {
    @Override
    public int getType() {
        return 1;
    }
}
