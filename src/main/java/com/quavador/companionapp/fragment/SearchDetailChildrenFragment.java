/*
 * Searches children's media by keyword and lists the results one page at a time. startSearch sends
 * each request and reports progress, history, toasts and empty state through the ResultView
 * callback supplied by the host activity. Successful pages are appended to musicList, and
 * searchPage moves to the next page for the following load-more. A tap on a song item plays just
 * that song by building a one-element play list and opening the player page.
 */
package com.quavador.companionapp.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quavador.companionapp.R;
import com.quavador.companionapp.activity.SearchDetailActivity;
import com.quavador.companionapp.adapter.SearchDetailMusicAdapter;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.child.AlbumResult;
import com.quavador.dca.entity.child.MusicBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePresenter;
import unnamed.DevicePlayModeChecker;
import unnamed.TypedItemClickListener;
import unnamed.MusicPlayer;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 描述：儿童百科
 */

public class SearchDetailChildrenFragment extends BaseFragment {
    private static final String logTag = SearchDetailChildrenFragment.class.getSimpleName();

    @BindView(R.id.search_detail_children_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.content_null)
    LinearLayout mLinearLayoutNull;

    /**
     * Inflated once in initView. It is added to the adapter only when page 1 succeeds.
     */
    private View headerView;
    String searchKey;
    /**
     * Next page to request on load-more. It starts at 0 and becomes page+1 after each non-empty
     * result.
     */
    int searchPage;
    SearchDetailMusicAdapter musicAdapter;

    /**
     * All results loaded so far, in order. Item positions from the adapter index directly into it.
     */
    private List<MusicBean> musicList;
    /**
     * Reused for every tap: it is cleared and refilled with the single chosen song.
     */
    private List<MusicBean> playList;
    /**
     * startSearch calls this without a null check, so setOnItemClickListener must be called before
     * any search or load-more.
     */
    SearchDetailActivity.ResultView callback;
    /**
     * Becomes true after the first non-empty page. Later empty or failed pages then leave the
     * existing list visible instead of switching to the empty view.
     */
    private boolean hasResults;

    @Override
    protected int getLayoutId() {
        return R.layout.search_detail_children;
    }

    @Override
    protected void initView(View view) {
        musicList = new ArrayList<>();
        playList = new ArrayList<>();
        searchPage = 0;
        hasResults = false;
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.search_detail_item_music_hearder,null);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        musicAdapter = new SearchDetailMusicAdapter(getActivity().getApplicationContext());
        mRecyclerView.setAdapter(musicAdapter);

        // Only loading more is enabled. Each load-more requests the page stored in searchPage.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                Log.i(logTag, "onLoadmore "+hasResults);
                startSearch(searchPage);
            }
        });

        musicAdapter.setOnChildrenItemListener(new TypedItemClickListener() {
            @Override
            public void onItemClick(int type, int position) {
                Log.i(logTag, "onItemClick,type:"+type+",position:"+position);
                // Only type 1 (songs) is handled. Position -1 means the list header; anything else
                // is a row index into musicList.
                if (type == 1) { //歌曲类型
                    if (position == -1) { //列表头
                        onHeaderClick(type);
                    } else { //列表item：播放按钮
                        playSongAt(type,position);
                    }
                } 
            }
        });

    }

    @Override
    protected void initData() {


    }

    // 列表头点击，暂无处理
    private void onHeaderClick(int type) {
    }

    /**
     * The device play-mode check runs first. The song is only queued inside canPlay, so nothing
     * plays if the check does not allow it.
     */
    private void playSongAt(int type, final int position) {
        Log.i(logTag, "6: devicePlayMode");
        DevicePlayModeChecker.devicePlayMode(true, getActivity(), new DevicePlayModeChecker.PlayModeCallback() {
            @Override
            public void canPlay() {
                MusicPlayer.setPlayerIsTitle(false);
                MusicPlayer.setMusicIsSearch(true);
                // Index 0 because the play list holds exactly the tapped song.
                MusicPlayer.setCurPlayIndex(0);
                playList.clear();
                playList.add(musicList.get(position));
                MusicPlayer.setChildrenPlayList(playList);
                ARouter.getInstance().build("/home/Activity/PlayerActivity").navigation();
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    /**
     * Requests 20 items for the given page. An empty key only shows a toast and sends nothing, and
     * history is saved before the request.
     */
    public void startSearch(final int page) {
        if (TextUtils.isEmpty(searchKey)) {
            callback.onToast("搜索内容为空");
            return;
        }
        callback.onSaveHistorty(searchKey);
        callback.onShowLoading();
        DcaSdk.getResourceManager().searchMediaResource(searchKey, page, 20, new Callback<AlbumResult>() {
            @Override
            public void onSuccess(AlbumResult result) {
                Log.i(logTag, "onSuccess");
                callback.onHideLoading();
                // Stops if the fragment is no longer attached, because everything below needs the
                // activity or the views.
                if (getActivity() == null) {
                    return;
                }
                // Finishing load-more touches the refresh view, so it is posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshLayout.finishLoadmore();
                    }
                });

                // An empty page switches to the empty view only when nothing has been shown yet.
                // Earlier pages stay on screen and only a toast is shown.
                if (result.getData() == null||result.getData().size()<=0) {
                    if (!hasResults) {
                        callback.onDisplayRecycleView(false,mLinearLayoutNull,mRecyclerView);
                    }
                    callback.onHideLoading();
                    callback.onToast("未搜索到数据");
                    return;
                }

                hasResults = true;
                callback.onDisplayRecycleView(true,mLinearLayoutNull,mRecyclerView);
                // Page 1 starts a new result set: the header is added and old results are dropped.
                // Other pages append. For example, page 1 with 20 items sets searchPage to 2, and
                // the next load-more appends page 2 to give 40.
                if (page == 1) {
                    musicAdapter.addHeaderView(headerView);
                    musicList.clear();
                }
                musicList.addAll(result.getData());
                musicAdapter.setChildrenList(musicList);
                searchPage = page + 1;
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                Log.i(logTag, "onFailure");
                // The empty view appears only if no page has succeeded yet.
                if (!hasResults) {
                    callback.onDisplayRecycleView(false,mLinearLayoutNull,mRecyclerView);
                }
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadmore();
                }

                callback.onHideLoading();
                // Error code -1 gets a dialog with the network-error string. Other codes only hide
                // the loading indicator.
                if (errorCode == -1 && getActivity() != null) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage(getActivity().getString(R.string.str_net_err))
                            .setPositiveButton("确认",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    })
                            .create().show();
                }
            }
        });
    }

    /**
     * Stores the host's ResultView, which startSearch uses for every UI report.
     */
    public void setOnItemClickListener(SearchDetailActivity.ResultView callback) {
        this.callback = callback;
    }

}
