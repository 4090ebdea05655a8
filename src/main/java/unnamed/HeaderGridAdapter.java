package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.dca.entity.kidsistudy.PicBookRecommend;

import java.util.ArrayList;
import java.util.List;

/** The grid of picture-book themes above the recommended lists: a click hands on its position. */
public class HeaderGridAdapter extends BaseAdapter {
    private final Context context;
    private List<PicBookRecommend.ContentBean.RecommendListBean> items = new ArrayList<>();
    private OnItemClickListener listener;

    public HeaderGridAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PicBookRecommend.ContentBean.RecommendListBean> items) {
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
        final PicBookRecommend.ContentBean.RecommendListBean item = items.get(position);
        View itemView = View.inflate(context, R.layout.home_children_header_item, null);
        TextView titleView = itemView.findViewById(R.id.home_children_header_item_tv);
        titleView.setText(item.getThemeValue());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return itemView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
