/*
 * Shows a list of batch titles drawn from one of two sources: a list of TV batches set with a
 * type, or a list of child batches. Whenever the TV list is non-null and non-empty, it wins in
 * getCount, getItem and getView; otherwise the child list is used. Tapping a row routes through
 * ARouter either to a TV batch screen, carrying the name and type, or to an album list screen,
 * carrying the batch, its name and its album type.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.dca.entity.child.ChildBatch;
import com.quavador.dca.entity.tvui.TVBatchBean;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class ChildBatchAdapter extends BaseAdapter {

    /**
     * Starts empty, so no rows appear until a setter is called.
     */
    List<ChildBatch> batches = new ArrayList<>();
    ArrayList<TVBatchBean> tvBatches;
    Context context;
    private String tvType;

    public ChildBatchAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ChildBatch> batches) {
        this.batches = batches;
        notifyDataSetChanged();
    }

    /**
     * An empty or null TV list makes the adapter fall back to the child batches.
     */
    public void setTVData(String type,ArrayList<TVBatchBean> tvBatches) {
        this.tvBatches = tvBatches;
        tvType = type;
        if (this.tvBatches != null && this.tvBatches.size() > 0) {
            Log.d("ChildrenAllAdapter", "getView: "+this.tvBatches.get(0).getName());
        }
        // Invalidated rather than changed, so the view treats the old rows as no longer valid
        // after the source may have switched.
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        // Uses the same source test as getItem and getView, so positions index the list that was
        // counted.
        if (tvBatches != null && tvBatches.size() >0) {
            return tvBatches.size();
        }
        return batches.size();
    }

    @Override
    public Object getItem(int position) {
        if (tvBatches != null && tvBatches.size() >0) {
            return tvBatches.get(position);
        }
        return batches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the title view of the row bound last; each getView call reassigns it.
     */
    TextView titleView;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        convertView = View.inflate(context, R.layout.home_activity_childrenall_item, null);
        titleView =  convertView.findViewById(R.id.home_activity_childrenall_item_tv);

        if (tvBatches != null && tvBatches.size() >0) {
            Log.d("ChildrenAllAdapter", "getView: "+tvBatches.get(position).getName());
            final TVBatchBean  batch = tvBatches.get(position);

            titleView.setText(batch.getName());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The batch name becomes the tag extra, and the type is the one given to
                    // setTVData.
                    ARouter.getInstance().build("/home/Activity/tv/TVMoreBatchActivity")
                            .withString("tag",batch.getName())
                            .withString("type",tvType)
                            .navigation();
                }
            });

        }else {

            final ChildBatch batch = batches.get(position);

            titleView.setText(batch.getMouldName());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole batch as a Serializable, with its template name as the
                    // screen title.
                    ARouter.getInstance().build("/home/Activity/ChildrenAlbumListActivity")
                            .withBoolean("setMusicIsSearch", false)
                            .withBoolean("setMusicIsChildren",true)
                            .withBoolean("setPlayerIsTitle", false)
                            .withString("parameterTitle", batch.getMouldName())
                            .withString("albumType",batch.getAlbumType())
                            .withSerializable("parameters", batch)
                            .navigation();
                }
            });
        }
        return convertView;
    }
}
