/*
 * Fills the shared titled grid with ChildBatch items, titling each cell with its mould name. A
 * click goes to an optional listener along with that same name.
 */
package unnamed;

import android.content.Context;

import com.quavador.dca.entity.child.ChildBatch;

/** The grid of children's content kinds: a click hands on the kind's name and the kind. */
public class ChildGridAdapter extends TitleGridAdapter<ChildBatch> {
    /**
     * Optional; while it is unset, clicks on grid cells do nothing.
     */
    private OnItemClickListener listener;

    public ChildGridAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getTitle(ChildBatch item) {
        return item.getMouldName();
    }

    @Override
    protected void onItemClick(int position, ChildBatch item) {
        // The mould name is passed twice, once as batchType and once inside the batch itself.
        if (listener != null) {
            listener.onItemClick(item.getMouldName(), item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String batchType, ChildBatch batch);
    }
}
