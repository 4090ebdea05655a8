/*
 * Stand-in for DragRecyclerView (cn.cyan.dragrecyclerview, not served): a RecyclerView whose rows the
 * app lets the user drag to a new place (startDrag), with click and long-press events for its rows.
 * The adapter moves its data when it implements OnItemMoveListener.
 */
package cn.cyan.dragrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

public class DragRecyclerView extends RecyclerView {
    private boolean dragEnable;
    private boolean dragAnimation;
    private final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
        @Override
        public boolean onMove(@NonNull RecyclerView rv, @NonNull ViewHolder from, @NonNull ViewHolder to) {
            Adapter adapter = getAdapter();
            if (adapter instanceof OnItemMoveListener) {
                ((OnItemMoveListener) adapter).onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
            }
            adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (viewHolder != null && dragAnimation && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                viewHolder.itemView.setScaleX(1.05f);
                viewHolder.itemView.setScaleY(1.05f);
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView rv, @NonNull ViewHolder viewHolder) {
            super.clearView(rv, viewHolder);
            viewHolder.itemView.setScaleX(1f);
            viewHolder.itemView.setScaleY(1f);
        }
    });

    /** An adapter that keeps its data in the order the user drags the rows to. */
    public interface OnItemMoveListener {
        void onItemMove(int fromPosition, int toPosition);
    }

    public DragRecyclerView(Context context) {
        this(context, null);
    }

    public DragRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchHelper.attachToRecyclerView(this);
    }

    public DragRecyclerView dragEnable(boolean enable) {
        dragEnable = enable;
        return this;
    }

    public DragRecyclerView showDragAnimation(boolean show) {
        dragAnimation = show;
        return this;
    }

    public DragRecyclerView setDragAdapter(Adapter adapter) {
        setAdapter(adapter);
        return this;
    }

    public DragRecyclerView bindEvent(HoldTouchHelper.OnItemTouchEvent listener) {
        addOnItemTouchListener(new HoldTouchHelper(this, listener));
        return this;
    }

    public void startDrag(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (dragEnable && holder != null) {
            touchHelper.startDrag(holder);
        }
    }
}
