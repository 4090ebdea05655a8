/*
 * Binds a list of album entries to rows of an AdapterView. Each row shows a cover image loaded
 * through Glide, plus a name and a description. Tapping a row routes through ARouter to an album
 * detail screen, carrying the album and the album type given with the data. setData swaps the list
 * and the type together and asks the view to rebind; getCount, getItem and getView all read that
 * same list.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.dca.entity.child.AlbumBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 until setData is called.
     */
    List<AlbumBean> albums = new ArrayList<>();
    private RequestOptions requestOptions;

    Context context;
    private String albumType;

    public AlbumAdapter(Context context) {
        this.context = context;
        // Covers are center-cropped, with one drawable shown while loading and another if the load
        // fails.
        requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.img_load)
                .error(R.drawable.img_load2);
    }

    /**
     * Stores the given list reference as is, and the type is shared by every row's click handler.
     */
    public void setData(List<AlbumBean> albums,String albumType) {
        this.albums = albums;
        this.albumType = albumType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    /**
     * Hold the views of the row bound last; each getView call reassigns them.
     */
    RoundRectImageView albumImage;
    TextView nameView;
    TextView descView;

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AlbumBean album = albums.get(position);

        // A new row is inflated on every call, so the content of the passed convertView is not
        // read.
        convertView = View.inflate(context, R.layout.home_activity_childrenalbumlist_item, null);
        albumImage = convertView.findViewById(R.id.home_activity_childrenalbumlist_item_iv);
        nameView = convertView.findViewById(R.id.home_activity_childrenalbumlist_item_name);
        descView = convertView.findViewById(R.id.home_activity_childrenalbumlist_item_des);

        Glide.with(context).applyDefaultRequestOptions(requestOptions).load(album.getFront_url()).into(albumImage);
        nameView.setText(album.getName());
        descView.setText(album.getDescription());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry fixed flags, a fixed title string, the type from setData and
                // the album itself as a Serializable.
                ARouter.getInstance().build("/home/Activity/AlbumDetailActivity")
                        .withBoolean("setMusicIsSearch", false)
                        .withBoolean("setMusicIsChildren",true)
                        .withBoolean("setPlayerIsTitle", false)
                        .withString("parameterTitle", "歌单")
                        .withString("albumType",albumType)
                        .withSerializable("parameters", album)
                        .navigation();
            }
        });

        return convertView;
    }
}
