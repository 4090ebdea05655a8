/*
 * Shows QQ Music playlist items in the titled grid, using its own card layout instead of the
 * grid's default cell. Each card shows the name and artist and loads its cover asynchronously
 * through QplayClient. A click is forwarded to the QPlay listener along with its position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.MediaItem;
import com.quavador.dev.qplay2.QplayClient;

/** The playlists of one QQ Music category: a click goes to the listener as an item of the home page's category section (3). */
public class ClassifySongAdapter extends TitleGridAdapter<MediaItem> {

    /**
     * Optional; while it is unset, clicks on the cards do nothing.
     */
    private QPlayClickListener listener;

    public ClassifySongAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(QPlayClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createView(MediaItem item) {
        // Builds a card with an image, the name in tv1 and the artist in tv2, rather than using
        // the base grid's plain title cell.
        View view = View.inflate(context, R.layout.home_activity_recommendedlist_item, null);
        final ImageView image = view.findViewById(R.id.all_recommended_item_iv);
        ((TextView) view.findViewById(R.id.all_recommended_item_tv1)).setText(getTitle(item));
        ((TextView) view.findViewById(R.id.all_recommended_item_tv2)).setText(item.getArtist());
        // The cover is fetched by item id after the view has been returned. The ImageView is
        // captured so the bitmap can be set later, but only when status is 0; any other status
        // leaves the layout's image in place.
        QplayClient.get().getSongPic(item.getId(), (Callback<android.graphics.Bitmap>) (status, bitmap) -> {
            if (status == 0) {
                image.setImageBitmap(bitmap);
            }
        });
        return view;
    }

    @Override
    protected String getTitle(MediaItem item) {
        return item.getName();
    }

    @Override
    protected void onItemClick(int position, MediaItem item) {
        if (listener != null) {
            // The first argument is always 0 and the second always 3; only the position and the
            // item vary from click to click.
            listener.onClickItem(0, 3, position, item);
        }
    }
}
