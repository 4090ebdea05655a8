/*
 * Shows the full result list for one search category and turns a tapped item into playback on the
 * device or, for albums, into an album song list. The category data arrives serialized in the
 * launching intent and goes unchanged to the adapter, whose click callbacks branch by item kind.
 * Playback first checks the device play mode, then fetches the current queue, appends it after the
 * chosen songs and asks the server to play the combined list before opening the player screen.
 * Network calls are kept in a list so that leaving the screen cancels those still running.
 */
package com.quavador.companionapp.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.R;
import com.quavador.companionapp.adapter.SearchMoreAdapter;
import com.quavador.companionapp.bean.SearchBean;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.music.PlaySongListRequest;
import com.quavador.dca.entity.music.PlayerListResponse;
import com.quavador.dca.resource.bean.hifi.MusicDetail;
import com.quavador.dca.resource.bean.search.Audio;
import com.quavador.dca.resource.bean.search.Hifi;
import com.quavador.dca.resource.bean.search.News;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import unnamed.BasePresenter;
import unnamed.DevicePlayModeChecker;
import unnamed.MusicBeanConverter;
import unnamed.MusicEventDispatcher;
import unnamed.MusicPlayer;

@Route(path = "/companionapp/Activity/SearchMoreActivity")
public class SearchMoreActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    SearchBean searchBean;
    SearchMoreAdapter adapter;

    /**
     * Holds the queue fetches and Hifi detail lookups started here so onDestroy can cancel them.
     */
    protected List<Call> callList = new ArrayList<>();
    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_search_more;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter; this screen calls the SDK managers directly.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply a "bundle" extra holding a Serializable under "searchBean",
        // because the title and all list data come from this object.
        searchBean = (SearchBean) this.getIntent().getBundleExtra("bundle").getSerializable("searchBean");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchMoreAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setData(searchBean);
        title.setText(searchBean.getHeader());
        adapter.setClickListener(new SearchMoreAdapter.SearchMoreClickListener() {
            @Override
            public void onClickItem(Hifi hifi) {
                // Type 1 marks an album, which opens its song list. Any other type is treated as a
                // single song whose details must be fetched before it can play.
                if (hifi.getType()==1){//专辑
                    openHifiAlbum(hifi);
                }else{//歌
                    getHifiMusicDetail(hifi.getContentid());
                }
            }

            @Override
            public void onClickItem(News news) {
                // News and audio results are converted straight into a MusicBean list, with no
                // lookup before playback.
                playSong( MusicBeanConverter.newsToMusicBean(news));
            }

            @Override
            public void onClickItem(Audio audio) {
                playSong( MusicBeanConverter.audioToMusicBean(audio));
            }
        });
    }
    /**
     * Opens the album's song list, passing its id, name and cover plus the fixed type "album".
     */
    private void openHifiAlbum(Hifi hifi){
        ARouter.getInstance().build("/music/activity/hifi/songs")
                .withString("id", hifi.getContentid())
                .withString("title", hifi.getAlbumname())
                .withString("coverUrl", hifi.getImgurl())
                .withString("type", "album")
                .navigation();
    }

    /**
     * The chosen songs come first and the device's current queue (up to 100 entries from offset 0)
     * is appended after them. With two chosen songs and a queue of five, the request carries seven
     * entries led by the chosen two. Nothing is requested unless the play-mode check calls
     * canPlay.
     */
    public void playSong(List<MusicBean> songs) {
        // 获取当前设备播放模式，并检验是否允许播放
        DevicePlayModeChecker.devicePlayMode(true, this, new DevicePlayModeChecker.PlayModeCallback() {
            @Override
            public void canPlay() {
                // 获取当前播放队列，追加到待播放列表后面
                Call musicPlayList = DcaSdk.getMediaCtrlManager().getMusicPlayList(0, 100, new Callback<PlayerListResponse>() {
                    @Override
                    public void onSuccess(PlayerListResponse playerListResponse) {
                        List<MusicBean> playListData = playerListResponse != null ? playerListResponse.getData() : null;
                        if (playListData != null && playListData.size() != 0) {
                            // Appends into the list passed in, so the caller's list grows by the
                            // queue entries.
                            songs.addAll(playListData);
                        }
                        PlaySongListRequest request = new PlaySongListRequest();
                        request.setPlay_count(1);
                        request.setPlaylist(songs);
                        // 发送消息到服务端请求服务播放
                        DcaSdk.getMediaCtrlManager().playSongList(request, new Callback2() {
                            @Override
                            public void onSuccess() {
                                // Once the server accepts the list, shared player state is set
                                // before the player screen opens: title flag on, search flag off,
                                // children state 1.
                                MusicEventDispatcher.getInstance().notifyChildrenPlay(null);
                                MusicPlayer.setPlayerIsTitle(true);
                                MusicPlayer.setMusicIsSearch(false);
                                MusicPlayer.setChildrenState(1);
                                // 跳转到播放详情页
                                ARouter.getInstance().build("/home/Activity/PlayerActivity").navigation();
                            }
                            @Override
                            public void onFailure(int code, String message) {
                                // 音箱播放失败
                                Log.e("SearchMoreActivity", "onFailure: " + code + " : " + message);
                            }
                        });
                    }

                    // If the queue fetch fails, the chosen songs are sent for playback on their
                    // own.
                    @Override
                    public void onFailure(int i, String s) {
                        // 获取播放队列失败，仅播放所选歌曲
                        onSuccess(null);
                    }
                });
                // Tracked so onDestroy can cancel it if the screen closes before the queue
                // arrives.
                callList.add(musicPlayList);
            }

        });
    }
    /**
     * 获取Hifi单曲信息
     */
    public void getHifiMusicDetail(String contentId) {
        // Both callbacks below dismiss this dialog, so it closes on success and on failure alike.
        showLoadingDialog("");
        Call detailCall = DcaSdk.getHifiManager().getMusicDetail(contentId, new Callback<MusicDetail>() {
            @Override
            public void onSuccess(MusicDetail musicDetail) {
                dismissLoadingDialog();
                // A null detail closes the dialog but plays nothing.
                if (musicDetail != null) {
                    playSong(MusicBeanConverter.hifiToMusicBean(musicDetail));
                }
            }

            @Override
            public void onFailure(int i, String s) {
                dismissLoadingDialog();
            }
        });
        callList.add(detailCall);
    }

    @OnClick(R.id.back)
    public void onBackIconClickListener() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels each tracked call that is not null and not already cancelled when the screen is
        // destroyed.
        if (callList != null && callList.size() > 0) {
            for (Call call : callList) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }
}
