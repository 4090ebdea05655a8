/*
 * Each row kind returns an integer code that ItemHolderFactory switches on to pick its holder and
 * layout.
 */
package unnamed;

public interface ListItem {
    public int getType();
}
