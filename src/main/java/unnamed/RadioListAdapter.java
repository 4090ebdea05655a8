package unnamed;

import android.content.Context;

import com.quavador.dev.qplay2.MediaItem;
import com.alibaba.android.arouter.launcher.ARouter;

/** The online radio stations of QQ Music, shown as ClassifySongAdapter shows playlists: a click opens the station's songs. */
public class RadioListAdapter extends ClassifySongAdapter {

    public RadioListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onItemClick(int position, MediaItem item) {
        ARouter.getInstance().build("/home/Activity/AlbumDetailActivity")
                .withBoolean("setPlayerIsTitle", false)
                .withBoolean("setMusicIsSearch", false)
                .withBoolean("setMusicIsChildren", false)
                .withString("parameterTitle", "在线电台")
                .withBoolean("parameterNomal", true)
                .withSerializable("parameters", item)
                .navigation();
    }
}
