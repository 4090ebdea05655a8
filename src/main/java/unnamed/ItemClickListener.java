/*
 * Callback that receives only the position of a clicked item.
 */
package unnamed;

public interface ItemClickListener {

    void onItemClick(int position);
}
