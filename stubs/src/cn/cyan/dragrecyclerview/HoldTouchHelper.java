/*
 * Stand-in for DragRecyclerView's row event helper, HoldTouchHelper (cn.cyan.dragrecyclerview, not
 * served): turns taps and long presses on a RecyclerView's rows into OnItemTouchEvent calls.
 */
package cn.cyan.dragrecyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class HoldTouchHelper extends RecyclerView.SimpleOnItemTouchListener {

    public interface OnItemTouchEvent {
        void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder vh, int position);

        void onLongPress(RecyclerView recyclerView, RecyclerView.ViewHolder vh, int position);
    }

    private final GestureDetector detector;

    public HoldTouchHelper(final RecyclerView recyclerView, final OnItemTouchEvent listener) {
        detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                    listener.onItemClick(recyclerView, vh, vh.getAdapterPosition());
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                    listener.onLongPress(recyclerView, vh, vh.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        detector.onTouchEvent(e);
        return false;
    }
}
