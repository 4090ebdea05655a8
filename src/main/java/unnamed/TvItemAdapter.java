/*
 * Shows a grid or list of TV titles from TVBatchDataBean entries, each row with a Glide-loaded
 * poster and a title. setData replaces the entries only when the new list is non-empty. getView
 * inflates a row, loads the picture and optionally doubles its height by layout mode. A row click
 * opens the TV detail screen through ARouter with the bean and then informs an optional
 * ItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.dca.entity.tvui.TVBatchDataBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class TvItemAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount returns 0 until non-empty data arrives.
     */
    List<TVBatchDataBean> items = new ArrayList<>();
    Context context;
    RoundRectImageView image;
    TextView titleView;
    /**
     * Built once in the constructor and applied to every Glide load: img_load shows while loading,
     * img_load2 on failure.
     */
    private RequestOptions requestOptions;
    /**
     * Only the value 2 changes behaviour, by doubling the poster height in getView.
     */
    private int layoutMode;
    /**
     * Both position arguments get the same value from this adapter.
     */
    public interface ItemClickListener{
        void onItemClick(int position, int childPosition);

    }

    ItemClickListener listener;

    public TvItemAdapter(Context context,int layoutMode) {
        this.context = context;
        this.layoutMode = layoutMode;
        requestOptions=new RequestOptions()
                .placeholder(R.drawable.img_load)
                .error(R.drawable.img_load2);

    }

    public void setData(List<TVBatchDataBean> data) {
        // A null or empty list is ignored, so the previous items stay on screen and an empty
        // result cannot clear the adapter.
        if (data==null||data.size()==0){
            return;
        }
        this.items=data;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final TVBatchDataBean bean = items.get(position);
        View childrenItemView = View.inflate(context, R.layout.home_tv_content_item, null);
        image = childrenItemView.findViewById(R.id.home_tv_content_item_iv);
        // Requires getIqiyi_media() to be non-null for every bean, since its picture URL is read
        // without a check.
        Glide.with(context)
                .applyDefaultRequestOptions(requestOptions)
                .load(bean.getIqiyi_media().getPicUrl())
                .into(image);

        // measure(0,0) measures with unspecified size, then the row height is set to twice the
        // measured height at full width; for example a measured 150 px becomes a 300 px high
        // image.
        if (layoutMode==2){
            image.measure(0,0);
            Log.d("TVItemAdapter", "mImageView : "+image.getMeasuredHeight());
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,image.getMeasuredHeight()*2);
            image.setLayoutParams(linearParams);
        }

        titleView = childrenItemView.findViewById(R.id.home_tv_content_item_name);
        titleView.setText(bean.getTitle());
        childrenItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation starts before the listener is notified, and the bean is passed as a
                // Parcelable under "parameters".
                ARouter.getInstance()
                        .build("/home/Activity/tv/TVDetailActivity")
                        .withParcelable("parameters", bean)
                        .navigation();
                // The listener is optional here, unlike in the other adapters.
                if (listener != null) {
                    listener.onItemClick(position, position);
                }

            }
        });
        return childrenItemView;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
