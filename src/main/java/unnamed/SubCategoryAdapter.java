package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.entity.ClassifySubCategory;

import java.util.ArrayList;
import java.util.List;

/** The sub-categories of one music category (setData also names the category's position, which the grid does not need). */
public class SubCategoryAdapter extends BaseAdapter {
    private final Context context;
    private List<ClassifySubCategory> items = new ArrayList<>();
    private ItemClickListener listener;

    public SubCategoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(int categoryPosition, List<ClassifySubCategory> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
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
        final ClassifySubCategory item = items.get(position);
        View itemView = View.inflate(context, R.layout.home_children_header_item, null);
        TextView titleView = itemView.findViewById(R.id.home_children_header_item_tv);
        titleView.setText(item.getName());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
        return itemView;
    }

    public interface ItemClickListener {
        void onItemClick(ClassifySubCategory subCategory);
    }
}
