/*
 * Lists a show's episodes as numbered cells and highlights the one whose position matches
 * selectedPos. setData swaps in the episode list, and setCurPos moves the highlight; both refresh
 * the whole list. Each cell reports clicks to a SelectionItemClickListener, which picks the
 * episode. The adapter does not change the highlight on a click, so the caller must call setCurPos
 * for the colour to follow.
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
import com.quavador.dca.entity.tvui.TVBatchDataBean;

import java.util.ArrayList;
import java.util.List;

public class TvSelectionAdapter extends BaseAdapter {
    //声明上下文
    Context context;
    TextView itemText;
    LinearLayout itemLayout;
    /**
     * -1 matches no position, so no cell is highlighted until setCurPos is called.
     */
    private int selectedPos = -1;
    public interface SelectionItemClickListener {
        void onSelectionItemClick(int position);

    }

    SelectionItemClickListener listener;
    private List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> episodes = new ArrayList<>();

    public TvSelectionAdapter(Context context) {
        this.context = context;
    }
    /**
     * Must be non-null, as both the log line and getCount call size() on it.
     */
    public void setData(List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> episodes) {
        this.episodes = episodes;
        Log.d("TVAllSelectionAdapter", "setData: "+this.episodes.size());
        notifyDataSetChanged();
    }

    public void setCurPos(int curPos) {
        this.selectedPos = curPos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return episodes.size();
    }

    @Override
    public Object getItem(int position) {
        return episodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View homeSelectionCatview = View.inflate(this.context, R.layout.home_tv_all_selection_item, null);
        itemText = homeSelectionCatview.findViewById(R.id.tv_all_selection_item);
        itemLayout = homeSelectionCatview.findViewById(R.id.ll_selection_item);
        // The concatenation turns the episode order into text, so setText gets a string; for
        // example an order of 3 shows as "3".
        itemText.setText(episodes.get(position).getEpOrder()+"");
        // The selected cell uses btn_background and every other cell text_color1; this is redone
        // for every cell because each call inflates a new view.
        if (selectedPos == position){
            itemText.setTextColor(context.getResources().getColor(R.color.btn_background));
        } else {
            itemText.setTextColor(context.getResources().getColor(R.color.text_color1));
        }
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setOnItemClickListener must run
                // before any cell can be clicked.
                listener.onSelectionItemClick(position);

            }
        });
        return homeSelectionCatview;
    }

    public void setOnItemClickListener(SelectionItemClickListener listener) {
        this.listener = listener;
    }
}
