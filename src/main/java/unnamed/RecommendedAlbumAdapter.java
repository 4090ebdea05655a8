/*
 * Lists recommended albums as MediaItem rows for an Android adapter view, each showing a name,
 * then a subtitle and cover fetched through QplayClient. setData swaps in the list and refreshes;
 * getView builds a new row per call and starts the lookup for that row's playlist. The lookup
 * takes two chained callbacks: the playlist's song list first, then the first song's picture.
 * Tapping a row opens the album detail screen through ARouter with the clicked item.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.MediaItem;
import com.quavador.dev.qplay2.MediaList;
import com.quavador.dev.qplay2.QplayClient;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class RecommendedAlbumAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount returns 0 before setData is called.
     */
    List<MediaItem> items = new ArrayList<>();
    Context context;
    /**
     * These fields hold the views of the row built most recently by getView.
     */
    RoundRectImageView image;
    TextView titleView;
    TextView subtitleView;

    public RecommendedAlbumAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is stored as given rather than copied, and it must be non-null because getCount
     * calls size() on it.
     */
    public void setData(List<MediaItem> items) {
        this.items = items;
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
        MediaItem item = items.get(position);
        // A new row is inflated on every call and convertView is not used, so each row keeps its
        // own views for the callbacks to write into.
        View recommendedAlbumView = View.inflate(context, R.layout.home_activity_recommendedlist_item, null);
        image = recommendedAlbumView.findViewById(R.id.all_recommended_item_iv);
        titleView = recommendedAlbumView.findViewById(R.id.all_recommended_item_tv1);
        subtitleView = recommendedAlbumView.findViewById(R.id.all_recommended_item_tv2);
        titleView.setText(item.getName());
        // The playlist id is put on the image as its tag, and it is that same id that is passed to
        // loadAlbumInfo.
        image.setTag(item.getId());
        if (image.getTag() != null && image.getTag().toString().equals(item.getId())) {
            loadAlbumInfo(item.getId(), subtitleView, image);
        }
        recommendedAlbumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the album detail route with the search, children and player-title flags
                // false, the title "推荐歌单", and the clicked MediaItem passed as a Serializable
                // extra under "parameters".
                ARouter.getInstance().build("/home/Activity/AlbumDetailActivity")
                        .withBoolean("setPlayerIsTitle", false)
                        .withBoolean("setMusicIsSearch", false)
                        .withBoolean("setMusicIsChildren", false)
                        .withString("parameterTitle", "推荐歌单")
                        .withBoolean("parameterNomal", true)
                        .withSerializable("parameters", item)
                        .navigation();
            }
        });
        return recommendedAlbumView;
    }

    /**
     * Static, so the callbacks reach only the views passed in and not the adapter's fields, which
     * later getView calls overwrite.
     */
    private static void loadAlbumInfo(String playlistId, TextView textView, ImageView image) {
        QplayClient.get().getSongList(playlistId, 0, 1, new Callback<MediaList>() {
            @Override
            public void onResult(int status, MediaList mediaItemMediaList) {
                // Status 0 is taken as success, and a non-empty list is also required; only the
                // first song is used: its album name becomes the subtitle and its id drives the
                // picture lookup.
                if (status == 0 && mediaItemMediaList.getList() != null && mediaItemMediaList.getList().size() > 0) {
                    textView.setText(mediaItemMediaList.getList().get(0).getAlbum());
                    QplayClient.get().getSongPic(mediaItemMediaList.getList().get(0).getId(), new Callback<Bitmap>() {
                        @Override
                        public void onResult(int status, Bitmap bitmap) {
                            // On a non-zero status the image is left as inflated.
                            if (status == 0) {
                                image.setImageBitmap(bitmap);
                            }
                        }
                    });
                } else {
                    // Failure is only logged, and the subtitle and image keep their inflated
                    // content.
                    Log.d("getClassifyData", "获取失败: ");
                }
            }
        });
    }
}
