/*
 * Shows the mixed music search results (Hifi songs and albums, news and other audio) in one list
 * and handles taps on them. Results arrive through setData and are cached in results if the views
 * are not built yet; initView replays them. Playing a track first fetches the device's current
 * play list, puts it after the chosen songs and sends the combined list to the device before
 * opening the player page. Every request whose Call is stored in pendingCalls is cancelled when
 * the view is destroyed.
 */
package com.quavador.companionapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quavador.companionapp.R;
import com.quavador.companionapp.activity.SearchMoreActivity;
import com.quavador.companionapp.adapter.SearchListAdapter;
import com.quavador.companionapp.bean.SearchBean;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.music.PlaySongListRequest;
import com.quavador.dca.entity.music.PlayerListResponse;
import com.quavador.dca.resource.bean.hifi.MusicDetail;
import com.quavador.dca.resource.bean.search.Hifi;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import unnamed.BasePresenter;
import unnamed.DevicePlayModeChecker;
import unnamed.MusicBeanConverter;
import unnamed.MusicEventDispatcher;
import unnamed.MusicPlayer;
import unnamed.ScreenUtils;

/**
 * 描述：音乐搜索
 */

public class SearchDetailMusicFragment extends BaseFragment {
    private static final String logTag = SearchDetailMusicFragment.class.getSimpleName();
    /**
     * Latest list passed to setData. initView reads it, so results set before the views exist are
     * still shown.
     */
    private List<SearchBean> results;

    @BindView(R.id.search_detail_music_recyclerView)
    RecyclerView mMusicRecyclerView;

    @BindView(R.id.content_null)
    LinearLayout mLinearLayoutNull;

    SearchListAdapter searchAdapter;
    /**
     * Calls collected from detail and play-list requests. onDestroyView cancels those that are
     * still open.
     */
    protected List<Call> pendingCalls = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.search_detail_music;
    }

    @Override
    protected void initView(View view) {
        Log.i(logTag, "initView: ");
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mMusicRecyclerView.setLayoutManager(manager);
        searchAdapter = new SearchListAdapter();
        mMusicRecyclerView.setAdapter(searchAdapter);
        setData(results);

        searchAdapter.setClickListener(new SearchListAdapter.SearchListClickListener() {
            @Override
            public void onClickMore(SearchBean bean) { //点击更多
                Intent intent = new Intent(getActivity(), SearchMoreActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("searchBean",bean);
                intent.putExtra("bundle",bundle);
                startActivity(intent);
            }

            @Override
            public void onClickItem(SearchBean bean) { //点击列表item
                // Routes by viewType. A Hifi song needs a detail request before it can play, a
                // Hifi album opens its page, and news and all other types are converted straight
                // into MusicBean lists and played.
                if (bean.getViewType() == SearchBean.TYPE_HIFI_SONG) { //hifi歌曲
                    getHifiMusicDetail(bean.getHifi().getContentid());
                } else if (bean.getViewType() == SearchBean.TYPE_HIFI_ALBUM) { //hifi专辑
                    openAlbum(bean.getHifi());
                } else if (bean.getViewType() == SearchBean.TYPE_XINWEN) { //新闻
                    playSong(MusicBeanConverter.newsToMusicBean(bean.getNews()));
                } else { //其他音频类型
                    playSong(MusicBeanConverter.audioToMusicBean(bean.getAudio()));
                }
            }
        });
    }

    //打开专辑页面
    private void openAlbum(Hifi hifi) {
        // Opens the album page with its content id, name, cover URL and a type of "album".
        ARouter.getInstance().build("/music/activity/hifi/songs").withString("id", hifi.getContentid())
                .withString("title", hifi.getAlbumname()).withString("coverUrl", hifi.getImgurl())
                .withString("type", "album").navigation();
    }

    //获取音乐详情并播放
    public void getHifiMusicDetail(String contentId) {
        // A loading dialog covers the request and is dismissed on both success and failure. A null
        // detail plays nothing.
        showLoadingDialog("");
        Call musicDetailTask = DcaSdk.getHifiManager().getMusicDetail(contentId, new Callback<MusicDetail>() {
            @Override
            public void onSuccess(MusicDetail musicDetail) {
                dismissLoadingDialog();
                if (musicDetail != null) {
                    List<MusicBean> musicBeans = MusicBeanConverter.hifiToMusicBean(musicDetail);
                    playSong(musicBeans);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                dismissLoadingDialog();
            }
        });
        // Tracked so the request is cancelled if the view is destroyed first.
        pendingCalls.add(musicDetailTask);
    }

    //获取当前播放列表，接在待播歌曲之后一起播放
    public void playSong(final  List<MusicBean> songs) {
        // Nothing happens unless the device play-mode check calls canPlay.
        DevicePlayModeChecker.devicePlayMode(true, getActivity(), new DevicePlayModeChecker.PlayModeCallback() {
            @Override
            public void canPlay() {
                // Fetches up to 100 entries of the current play list from position 0. They are
                // appended to songs, so the new songs come first and the existing queue follows.
                // The list passed in is changed in place.
                Call music = DcaSdk.getMediaCtrlManager().getMusicPlayList(0, 100, new Callback<PlayerListResponse>() {
                    @Override
                    public void onSuccess(PlayerListResponse playerListResponse) {
                        List<MusicBean> list = playerListResponse != null ? playerListResponse.getData() : null;
                        if (list!=null&&list.size()!=0) {
                            songs.addAll(list);
                        }
                        PlaySongListRequest songListRequest = new PlaySongListRequest();
                        songListRequest.setPlay_count(1);
                        songListRequest.setPlaylist(songs);
                        DcaSdk.getMediaCtrlManager().playSongList(songListRequest, new Callback2() {
                            @Override
                            public void onSuccess() {
                                // After the device accepts the list, playback state is set to
                                // title mode, not a search, children state 1, and then the player
                                // page opens.
                                MusicEventDispatcher.getInstance().notifyChildrenPlay(null);
                                MusicPlayer.setPlayerIsTitle(true);
                                MusicPlayer.setMusicIsSearch(false);
                                MusicPlayer.setChildrenState(1);
                                ARouter.getInstance().build("/home/Activity/PlayerActivity").navigation();
                            }

                            @Override
                            public void onFailure(int i, String s) {
                                Log.e(logTag, "onFailure: " + i + " : " + s);
                            }
                        });

                    }

                    @Override
                    public void onFailure(int i, String s) {
                        Log.e(logTag, "getMusicPlayList onFailure: " + i + " : " + s);
                        // A failed play-list fetch falls through to the success path with null, so
                        // the chosen songs are still played on their own.
                        onSuccess(null);
                    }
                });
            pendingCalls.add(music);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    public void setData(List<SearchBean> list) {
        Log.d(logTag, "setData: "+list);
        // results that come before the page's views are kept and shown when they are made
        results = list;
        // A null list is cached but nothing is shown. Before initView, searchAdapter is null, so
        // the list is only cached and shown later.
        if (list!=null && searchAdapter != null) {
            searchAdapter.setSearchList(list);
            // An empty list shows the empty-content view; otherwise the recycler view is shown.
            ScreenUtils.disPlayLayout(list.size()>0,mLinearLayoutNull,mMusicRecyclerView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops requests from finishing after the views are gone. Calls that are
        // null or already cancelled are skipped.
        if (pendingCalls != null && pendingCalls.size() > 0) {
            for (Call call : pendingCalls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }
}
