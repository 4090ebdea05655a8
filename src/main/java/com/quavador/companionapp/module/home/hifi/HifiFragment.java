/*
 * Shows the hi-fi music home page as a Tangram list: cells from a bundled JSON asset come first,
 * followed by one header-plus-content section per menu fetched from the hi-fi service. A pull to
 * refresh calls loadData, which reloads the asset, requests the index and then one pack detail per
 * menu, rebuilding the whole list each time a detail arrives. Taps on cells are routed by their
 * type to other screens. A tap on a song in a music list instead turns the card's songs into a
 * playlist, sends it to the device and then opens the player screen. Index and pack-detail calls
 * are kept in requests and cancelled when the view is destroyed.
 */
package com.quavador.companionapp.module.home.hifi;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.R2;
import com.quavador.companionapp.module.home.hifi.widget.HifiHeadView;
import com.quavador.companionapp.module.home.hifi.widget.HifiImgTitleView;
import com.quavador.companionapp.module.home.hifi.widget.HifiMusicListView;
import com.quavador.companionapp.module.home.ui.component.MusicImgListView;
import com.quavador.companionapp.module.home.ui.component.MusicImgView;
import com.quavador.companionapp.module.home.ui.component.SimpleHeaderView;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.music.PlaySongListRequest;
import com.quavador.dca.resource.bean.hifi.IndexBean;
import com.quavador.dca.resource.bean.hifi.PackDetail;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;

import com.tmall.wireless.tangram.structure.BaseCell;
import unnamed.BasePresenter;
import com.tmall.wireless.tangram.TangramBuilder;
import unnamed.DevicePlayModeChecker;
import unnamed.AssetReader;
import unnamed.HifiJsonHelper;
import com.tmall.wireless.tangram.TangramEngine;
import unnamed.MusicModel;
import com.tmall.wireless.tangram.support.SimpleClickSupport;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.MusicPlayer;

public class HifiFragment extends BaseFragment {
    private static final String TAG = "HifiFragment";
    @BindView(R2.id.swipe_refresh_ly)
    SwipeRefreshLayout swipeRefreshLy;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    private TangramEngine adapter;
    /**
     * Songs of the music-list card last tapped; replaced on each such tap and read by playSongs.
     */
    private List<MusicModel.Song> songs = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Cells parsed from the asset on each loadData, as a new array each time, so its identity also
     * marks which load a response belongs to; null if the asset is not valid JSON.
     */
    private JSONArray localJsonData;

    /**
     * Routes a tap by the cell's type param; album-like cell types open the song list of an album,
     * and the other types are handled below.
     */
    private SimpleClickSupport itemClickListener = new SimpleClickSupport() {
        @Override
        public void defaultClick(View view, BaseCell actionParams, int position) {
            String type = actionParams.optStringParam("type");
            Log.d(TAG, "defaultClick: " + position + ", " + type + ", " + actionParams.getAllBizParams());
            if(MusicImgListView.CELL_TYPE.equals(type) || "music-img".equals(type) || "music-img-title".equals(type) || "hifi-music-img-title".equals(type)) {
                ARouter.getInstance().build("/music/activity/hifi/songs")
                        .withString("id", actionParams.optStringParam("contentId"))
                        .withString("title", actionParams.optStringParam("mainTitle"))
                        .withString("coverUrl", actionParams.optStringParam("picUrl"))
                        .withString("type", "album").navigation();
            }else if("hifi-head".equals(type)) {
                // For the head cell the position chooses the target: -1 opens collections, 0
                // albums, 1 categories, 2 artists; other values do nothing.
                if(position == -1) {
                    ARouter.getInstance().build("/music/activity/collections").navigation();
                }else if(position == 0) {
                    ARouter.getInstance().build("/music/activity/hifi/albums").withString("menuType", "index").navigation();
                }else if(position == 1) {
                    ARouter.getInstance().build("/music/activity/hifi/category").navigation();
                }else if(position == 2) {
                    ARouter.getInstance().build("/music/activity/hifi/artist").navigation();
                }
            }else if("hifi-music-list".equals(type)) {
                // A tagged view is a song row whose tag holds the song's index in the card as a
                // string; an untagged view opens the card's full list as an index-type song page.
                if(view != null && view.getTag() != null) {
                    //播放音乐
                    String start_point = (String) view.getTag();
                    String cardData = actionParams.optStringParam("data");
                    // The card carries its pack detail as JSON in the data param, and its items
                    // become the songs to play.
                    PackDetail pd = gson.fromJson(cardData, PackDetail.class);
                    songs = HifiJsonHelper.themeToSong(pd.getMusicListItems());
                    playSongs(start_point);
                } else {
                    ARouter.getInstance().build("/music/activity/hifi/songs")
                            .withString("id", actionParams.optStringParam("contentId"))
                            .withString("title", actionParams.optStringParam("mainTitle"))
                            .withString("coverUrl", actionParams.optStringParam("picUrl"))
                            .withString("type", "index").navigation();
                }
            }else if("header".equals(type)){
                // Header cells open the category detail page with the same menu type; menu types
                // other than Album and Musiclist do nothing.
                if (actionParams.optStringParam("menuType").equals("Album")){
                    ARouter.getInstance().build("/music/activity/hifi/category/detail")
                            .withString("id", actionParams.optStringParam("id"))
                            .withString("title", actionParams.optStringParam("title"))
                            .withString("menuType", "Album").navigation();
                }else if (actionParams.optStringParam("menuType").equals("Musiclist")){
                    ARouter.getInstance().build("/music/activity/hifi/category/detail")
                            .withString("id", actionParams.optStringParam("id"))
                            .withString("title", actionParams.optStringParam("title"))
                            .withString("menuType", "Musiclist").navigation();
                }
            }
        }
    };

    /**
     * Forwards each scroll to the engine so it can react to the new scroll position.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            adapter.onScrolled();
        }
    };

    public static HifiFragment newInstance() {
        return new HifiFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hifi;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
        super.onResume();
    }

    @Override
    protected void initView(View v) {
        Log.d(TAG, "initView");
        // Each cell type must be registered before build so the engine can create its view; the
        // type strings match the type params the click handler checks.
        TangramBuilder.InnerBuilder builder = TangramBuilder.newInnerBuilder(getContext());
        builder.registerCell("hifi-head", HifiHeadView.class);
        builder.registerCell("hifi-music-img-title", HifiImgTitleView.class);
        builder.registerCell("hifi-music-list", HifiMusicListView.class);
        builder.registerCell("header", SimpleHeaderView.class);
        builder.registerCell("music-img", MusicImgView.class);
        builder.registerCell(MusicImgListView.CELL_TYPE, MusicImgListView.class);
        adapter = builder.build();
        adapter.bindView(recyclerView);
        // Optimized mode makes clicks go to defaultClick; it is set before the listener is added
        // to the engine.
        itemClickListener.setOptimizedMode(true);
        adapter.addSimpleClickSupport(itemClickListener);
        recyclerView.addOnScrollListener(scrollListener);

        //设置刷新
        swipeRefreshLy.setOnRefreshListener(() -> {
            loadData();
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Sends the current songs to the device as a playlist and opens the player once playback can
     * start.
     */
    private void playSongs(String startPoint) {
        List<MusicBean> songList = HifiJsonHelper.songToMusicBean(songs);
        PlaySongListRequest request = new PlaySongListRequest();
        // play_count is one more than the tapped index: a tag of "2" gives 3.
        request.setPlay_count(Integer.parseInt(startPoint) + 1);
        request.setPlaylist(songList);
        DcaSdk.getMediaCtrlManager().playSongList(request, new Callback2() {
            @Override
            public void onSuccess() {
                // After the device accepts the list, the play-mode check decides whether the
                // player screen opens; only canPlay sets the player flags and navigates.
                DevicePlayModeChecker.devicePlayMode (true, getActivity(), new DevicePlayModeChecker.PlayModeCallback() {
                    @Override
                    public void canPlay() {
                        MusicPlayer.setPlayerIsTitle(true);
                        MusicPlayer.setMusicIsSearch(false);
                        MusicPlayer.setChildrenState(1);
                        ARouter.getInstance().build("/home/Activity/PlayerActivity").navigation();
                    }
                });
            }

            @Override
            public void onFailure(int code, String error) {

            }
        });
    }

    @Override
    protected void loadData() {
        Log.d(TAG, "loadData");
        loadLocalData();
        // Captured so pack-detail responses from an older load can be recognised and dropped.
        final JSONArray data = localJsonData;
        //getIndex
        Call indexReq = DcaSdk.getHifiManager().getIndex(new Callback<IndexBean>() {
            @Override
            public void onSuccess(IndexBean indexBean) {
                // One slot per menu, filled by that menu's pack-detail response, so sections keep
                // menu order whatever order the responses arrive in.
                final Object[][] sections = new Object[indexBean.getMenus().size()][];
                for (int i = 0; i< indexBean.getMenus().size(); i++) {
                    final int index = i;
                    Log.d(TAG, "getIndex: "+indexBean.getMenus().get(i).getMenuname());
                    IndexBean.MenusBean bean = indexBean.getMenus().get(i);
                    // Each menu's detail is requested by the content id of its first slider item.
                    Call call = DcaSdk.getHifiManager().getPackDetail(bean.getSliderContent().get(0).getContentId() +"", new Callback<PackDetail>() {
                        @Override
                        public void onSuccess(PackDetail packDetail) {
                            // localJsonData is replaced on every loadData, so a response from
                            // before a refresh no longer matches and is ignored.
                            if (data != localJsonData) {
                                return;
                            }
                            try {
                                // Album menus get a head plus an album cell, music-list menus a
                                // head plus a top-three cell built from the pack detail; other
                                // patterns leave their slot empty.
                                if(HifiJsonHelper.isAlbum(bean.getPattern(), bean.getMoretype())) {
                                    //手动添加一个头部
                                    Log.d(TAG, "onSuccess: Album " + bean.getMenuname());
                                    sections[index] = new Object[]{HifiJsonHelper.generateHead(bean), HifiJsonHelper.generateAlbum(bean)};
                                } else if(HifiJsonHelper.isMusicList(bean.getPattern(), bean.getMoretype())) {
                                    Log.d(TAG, "onSuccess: Musiclist " + bean.getMenuname());
                                    //手动添加一个头部
                                    sections[index] = new Object[]{HifiJsonHelper.generateHead(bean), HifiJsonHelper.generateTop3(gson, bean, packDetail)};
                                } else {
                                    Log.d(TAG, "other type, ignore " + bean.getPattern());
                                }

                                // The whole list is rebuilt on every response: asset cells, then
                                // each filled section in menu order. With three menus whose
                                // responses arrive as 2 then 0, the first setData shows the asset
                                // plus section 2, the second the asset plus sections 0 and 2.
                                JSONArray merged = new JSONArray();
                                for (int j = 0; j < data.length(); j++) {
                                    merged.put(data.get(j));
                                }
                                for (Object[] section : sections) {
                                    if (section != null) {
                                        for (Object item : section) {
                                            merged.put(item);
                                        }
                                    }
                                }

                                Log.d(TAG, "setData: " + merged);

                                adapter.setData(merged);
                            }catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int code, String error) {
                        }
                    });
                    requests.add(call);
                }
                // This runs once the detail requests are issued, not when they complete, so the
                // spinner stops before the sections appear.
                if (swipeRefreshLy != null) {
                    swipeRefreshLy.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                Log.d(TAG, "onFailure: " + code + ", " + error);
                if (swipeRefreshLy != null) {
                    swipeRefreshLy.setRefreshing(false);
                }
            }
        });
        requests.add(indexReq);
    }

    /**
     * Every index and pack-detail call of every load, kept so onDestroyView can cancel them.
     */
    protected List<Call> requests = new ArrayList<>();
    private void loadLocalData() {
        try {
            // Reads the bundled hifi_music.json asset; a parse error leaves localJsonData null.
            localJsonData = new JSONArray(new String(AssetReader.getAssertsFile(getContext(), "hifi_music.json")));
        } catch (JSONException e) {
            localJsonData = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels every recorded call not already cancelled before the view is torn down.
        if(requests != null && requests.size() > 0) {
            for (Call call : requests) {
                if(call != null && call.isCanceled() == false) {
                    call.cancel();
                }
            }
        }
        super.onDestroyView();
    }
}
