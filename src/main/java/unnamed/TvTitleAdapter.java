/*
 * Shows TV batch names as header tabs from a TVBatchBean list. Each tab's text view passes its
 * position and bean to a TitleClickListener when clicked. setData replaces the list reference,
 * logs it and refreshes.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.dca.entity.tvui.TVBatchBean;

import java.util.ArrayList;

public class TvTitleAdapter extends BaseAdapter {
    ArrayList<TVBatchBean> items = new ArrayList<>();
    Context context;
    TextView titleView;

    public TvTitleAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept, not copied, and must be non-null for getCount.
     */
    public void setData(ArrayList<TVBatchBean> items) {
        this.items = items;
        Log.d("TVPlayTitleAdapter", "setData: "+items);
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
    public interface TitleClickListener{
        void onItemClick(int position, TVBatchBean item);

    }

    /**
     * Used without a null check in getView's click handler, so it must be set before a tab is
     * tapped.
     */
    TitleClickListener listener;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TVBatchBean bean = items.get(position);
        View titleItemView = View.inflate(context, R.layout.home_children_header_item, null);
        titleView = titleItemView.findViewById(R.id.home_children_header_item_tv);
        titleView.setText(bean.getName());
        // The click is bound to the text view, not the whole row, so only taps on the text are
        // reported.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position,bean);
            }
        });
        return titleItemView;
    }
    public void setOnItemClickListener(TitleClickListener listener) {
        this.listener = listener;
    }
}
