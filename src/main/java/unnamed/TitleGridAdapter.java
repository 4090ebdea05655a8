/*
 * Base grid adapter that keeps a list of items, builds one view per position through createView
 * and sends each click to the subclass's onItemClick with that position and item. The default
 * createView inflates the header-item layout and fills its text from getTitle; subclasses that
 * need another layout override createView. setData replaces the list and refreshes the grid.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of the home page's grids (ChildGridAdapter, HeaderGridAdapter, SubCategoryAdapter,
 * ClassifySongAdapter): one view a item, by default its title in the header item, and a click on
 * it goes to onItemClick.
 */
public abstract class TitleGridAdapter<T> extends BaseAdapter {
    protected final Context context;
    private List<T> items = new ArrayList<>();

    public TitleGridAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> items) {
        // Null becomes an empty list, so getCount stays 0. The caller's list is kept rather than
        // copied, so later edits to it show only after another setData or notifyDataSetChanged.
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final T item = items.get(position);
        // convertView is not reused: every call builds a fresh view, and its click listener
        // captures this position and item.
        View itemView = createView(item);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position, item);
            }
        });
        return itemView;
    }

    protected View createView(T item) {
        View itemView = View.inflate(context, R.layout.home_children_header_item, null);
        TextView titleView = itemView.findViewById(R.id.home_children_header_item_tv);
        titleView.setText(getTitle(item));
        return itemView;
    }

    protected abstract String getTitle(T item);

    protected abstract void onItemClick(int position, T item);
}
