package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.dca.entity.child.ChildBatch;

import java.util.ArrayList;
import java.util.List;

/** The grid of children's content kinds: a click hands on the kind's name and the kind. */
public class ChildGridAdapter extends BaseAdapter {
    private final Context context;
    private List<ChildBatch> items = new ArrayList<>();
    private OnItemClickListener listener;

    public ChildGridAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ChildBatch> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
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
        final ChildBatch item = items.get(position);
        View itemView = View.inflate(context, R.layout.home_children_header_item, null);
        TextView titleView = itemView.findViewById(R.id.home_children_header_item_tv);
        titleView.setText(item.getMouldName());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item.getMouldName(), item);
                }
            }
        });
        return itemView;
    }

    public interface OnItemClickListener {
        void onItemClick(String batchType, ChildBatch batch);
    }
}
