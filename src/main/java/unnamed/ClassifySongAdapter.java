package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.MediaItem;
import com.quavador.dev.qplay2.QplayClient;

import java.util.ArrayList;
import java.util.List;

/** The playlists of one QQ Music category: a click goes to the listener as an item of the home page's category section (3). */
public class ClassifySongAdapter extends BaseAdapter {
    private final Context context;
    private List<MediaItem> items = new ArrayList<>();

    private QPlayClickListener listener;

    public ClassifySongAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MediaItem> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(QPlayClickListener listener) {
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
        final MediaItem item = items.get(position);
        View view = View.inflate(context, R.layout.home_activity_recommendedlist_item, null);
        final ImageView image = view.findViewById(R.id.all_recommended_item_iv);
        ((TextView) view.findViewById(R.id.all_recommended_item_tv1)).setText(item.getName());
        ((TextView) view.findViewById(R.id.all_recommended_item_tv2)).setText(item.getArtist());
        QplayClient.get().getSongPic(item.getId(), (Callback<android.graphics.Bitmap>) (status, bitmap) -> {
            if (status == 0) {
                image.setImageBitmap(bitmap);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickItem(0, 3, position, item);
                }
            }
        });
        return view;
    }
}
