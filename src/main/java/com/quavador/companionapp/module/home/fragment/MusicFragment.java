/*
 * Shows one of four panels for the music tab (first-use prompt, app-missing prompt,
 * connection-failed prompt or the category list), chosen in onResume from whether the music app's
 * package is installed and whether the QplayClient singleton reports a connection. When it is
 * connected and no categories have arrived yet, onResume asks the presenter for categories and for
 * the connection state. setClassify then turns each returned MediaItem id into a QPlayBean with a
 * fixed sort slot and passes it to the matching HomeMusicAdapter setter. The static firstConnect
 * flag decides which disconnected panel appears. The fragment registers with MusicEventDispatcher
 * in initView and unregisters in onDestroy.
 */
package com.quavador.companionapp.module.home.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.HomeMusicAdapter;
import com.quavador.companionapp.module.home.entity.QPlayBean;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.MediaItem;
import com.quavador.dev.qplay2.QplayClient;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

import unnamed.MediaClassifyContract;
import unnamed.MusicEventDispatcher;
import unnamed.NetworkUtils;
import unnamed.PlayStateListener;
import unnamed.QPlayClickListener;
import unnamed.QplayHomePresenter;
import unnamed.ScreenUtils;

public class MusicFragment extends BaseFragment<MediaClassifyContract.MediaClassifyPresenter> implements MediaClassifyContract.MediaClassifyView, PlayStateListener {

    private static final String logTag = "MusicFragment";
    private LinearLayout uninstallLayout;
    private LinearLayout connectFailedLayout;
    private LinearLayout firstPageLayout;
    private Button firstPageButton;
    private Button uninstallButton;
    private Button connectFailedButton;
    private RecyclerView recyclerView;
    /**
     * Set true only when setClassify receives a non-null list, and reset to false in initView.
     * While it is true, onResume skips the fetch, and a later null result keeps the shown rows
     * instead of switching to the empty layout.
     */
    private boolean classifyLoaded;
    private HomeMusicAdapter musicAdapter;
    /**
     * Replaced by a new QPlayBean on every loop pass in setClassify, so after a load it refers to
     * the bean built for the last item.
     */
    QPlayBean classifyBean = new QPlayBean();
    /**
     * Static, so it is shared by every instance in the process and survives view recreation. Both
     * connect callbacks set it to false whatever the result code; after that, onResume shows the
     * connection-failed panel instead of the first-use panel.
     */
    private static boolean firstConnect = true;
    private LinearLayout contentNullLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_music;
    }

    /**
     * Nothing is fetched here; onResume starts the requests, gated by install state, connection
     * and classifyLoaded.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Each show method makes exactly one of the four panels VISIBLE and the other three INVISIBLE,
     * not GONE, so the hidden panels keep their layout space; contentNullLayout is not touched by
     * any of them.
     */
    private void showFirstPage(){
        firstPageLayout.setVisibility(View.VISIBLE);
        uninstallLayout.setVisibility(View.INVISIBLE);
        connectFailedLayout.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }
    private void showUninstallPage(){
        firstPageLayout.setVisibility(View.INVISIBLE);
        uninstallLayout.setVisibility(View.VISIBLE);
        connectFailedLayout.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }
    private void showConnectFailedPage(){
        firstPageLayout.setVisibility(View.INVISIBLE);
        uninstallLayout.setVisibility(View.INVISIBLE);
        connectFailedLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }
    private void showListPage(){
        firstPageLayout.setVisibility(View.INVISIBLE);
        uninstallLayout.setVisibility(View.INVISIBLE);
        connectFailedLayout.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView(View view) {
        Log.i(logTag, " ======>>>initView");
        contentNullLayout = view.findViewById(R.id.content_null);

        uninstallLayout = view.findViewById(R.id.home_fragment_music_uninstall);
        connectFailedLayout = view.findViewById(R.id.home_fragment_music_connetcfailed);
        firstPageLayout = view.findViewById(R.id.home_fragment_music_first);
        uninstallButton = view.findViewById(R.id.home_fragment_music_uninstall_btn);
        connectFailedButton = view.findViewById(R.id.home_fragment_music_connetcfailed_btn);
        firstPageButton = view.findViewById(R.id.home_fragment_music_first_btn);

        recyclerView = view.findViewById(R.id.home_fragment_music_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        musicAdapter = new HomeMusicAdapter(getActivity());
        recyclerView.setAdapter(musicAdapter);

        // Starts the music app, then asks QplayClient to connect. On result code 0 it blocks the
        // callback for 200 ms and then starts this app's own launch intent to bring it back to the
        // front.
        firstPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                NetworkUtils.startApplication(getActivity(), "com.tencent.qqmusic");
                QplayClient.get().connect(new Callback<String>() {
                    @Override
                    public void onResult(int code, String s) {
                        // Cleared for any result code, so even a failed attempt moves later
                        // onResume calls to the connection-failed panel.
                        firstConnect = false;
                        Log.i("checkQQMusicConnected", "checkQQMusicConnected:" + code);
                        if (code == 0) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.quavador.companionapp");
                            getActivity().startActivity(intent);
                        }
                    }
                });

            }
        });
        // The app-missing panel only sends the user to the store listing for the music package; it
        // does not connect.
        uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.goToMarket(getActivity(), "com.tencent.qqmusic");
            }
        });
        // This panel appears only once firstConnect is false, so the assignment inside the
        // callback changes nothing. Otherwise the sequence is the same as the first-page button:
        // launch, connect, and on code 0 return to this app.
        connectFailedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtils.startApplication(getActivity(), "com.tencent.qqmusic");
                QplayClient.get().connect(new Callback<String>() {
                    @Override
                    public void onResult(int code, String s) {
                        Log.i("checkQQMusicConnected", "checkQQMusicConnected:" + code);
                        firstConnect = false;
                        if (code == 0) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.quavador.companionapp");
                            getActivity().startActivity(intent);
                        }
                    }
                });
            }
        });
        // Both callbacks act only when parentPosition is 0; taps on any other row do nothing.
        musicAdapter.setItemClickListener(new QPlayClickListener() {
            @Override
            public void onClickMore(int parentPosition, int position, QPlayBean bean) {
                // position 0 to 3 selects one of four list routes. Any other value leaves path
                // empty, and the isEmpty check then skips navigation. Example: position 2 opens
                // the radio list with the tapped row's bean as the serialized parameters extra.
                if (parentPosition == 0) {
                    String path = "";
                    switch (position) {
                        case 0:
                            path = "/home/Activity/RecommendedListActivity";
                            break;
                        case 1:
                            path = "/home/Activity/SortListActivity";
                            break;
                        case 2:
                            path = "/home/Activity/RadioListActivity";
                            break;
                        case 3:
                            path = "/home/Activity/ClassicMusicListActivity";
                            break;
                    }

                    if (!TextUtils.isEmpty(path)) {
                        ARouter.getInstance().build(path)
                                .withBoolean("setMusicIsSearch", false)
                                .withBoolean("setMusicIsChildren", false)
                                .withBoolean("setPlayerIsTitle", false)
                                .withSerializable("parameters", bean)
                                .navigation();
                    }
                }
            }

            @Override
            public void onClickItem(int parentPosition, int position, int nextItem, MediaItem mediaItem) {
                Log.i(logTag, "onClickItem: " + position);
                // Unlike onClickMore, every position navigates here; a position outside 0 to 3
                // sends an empty title. The tapped MediaItem goes as the parameters extra, with
                // parameterNomal set to true.
                if (parentPosition == 0) {
                    String title = "";
                    switch (position) {
                        case 0:
                            title = "推荐歌单";
                            break;
                        case 1:
                            title = "排行榜";
                            break;
                        case 2:
                            title = "在线电台";
                            break;
                        case 3:
                            title = "在线分类";
                            break;
                    }
                    ARouter.getInstance().build("/home/Activity/AlbumDetailActivity")
                            .withBoolean("setMusicIsSearch", false)
                            .withBoolean("setMusicIsChildren", false)
                            .withBoolean("setPlayerIsTitle", false)
                            .withString("parameterTitle", title)
                            .withBoolean("parameterNomal", true)
                            .withSerializable("parameters", mediaItem)
                            .navigation();
                }
            }
        });

        // Reset on each view creation, so a recreated view fetches categories again on its next
        // onResume.
        classifyLoaded = false;

        // Registered as a PlayStateListener, whose three callbacks are empty here; onDestroy
        // removes it again.
        MusicEventDispatcher.getInstance().addState(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks run in this order: installed, then connected, then firstConnect. Example:
        // installed, not connected, and a connect attempt has already returned gives the
        // connection-failed panel. Every resume before categories arrive repeats both presenter
        // requests and shows the progress indicator, which setClassify hides.
        if (NetworkUtils.isAppAvailable(getActivity(), "com.tencent.qqmusic")) {
            if (QplayClient.get().isConnected()) {
                showListPage();
                if (!classifyLoaded) {
                    Log.i(logTag, "showProgress");
                    ScreenUtils.showProgress(getActivity());
                    mPresenter.getClassify();
                    mPresenter.getConnectState();
                }
            } else {
                if(firstConnect){
                    showFirstPage();
                } else {
                    showConnectFailedPage();
                }
            }
        } else {
            showUninstallPage();
        }
    }

    @Override
    public void onPlayMode(int i) {
    }

    @Override
    public void onMQTTDisconnect() {
    }

    @Override
    public void onA2dpDisconnect() {
    }

    /**
     * Only logs the reported state; no panel changes in response.
     */
    @Override
    public void setConnectState(boolean connected) {
        Log.i(logTag, "setConnectState " + connected);
        if (!connected) {
            Log.i(logTag, "3");
        }
    }

    @Override
    public QplayHomePresenter initPresenter() {
        return new QplayHomePresenter(this);
    }

    /**
     * The progress indicator is hidden whatever arrives. A non-null list, even an empty one, marks
     * the data as loaded.
     */
    @Override
    public void setClassify(List<MediaItem> mediaItems) {
        Log.i(logTag, "hideProgress");
        ScreenUtils.hideProgress();
        if (mediaItems == null) {
            // 未加载过数据时显示空布局，已加载的数据保持不变
            if (!classifyLoaded) {
                ScreenUtils.disPlayLayout(false, contentNullLayout, recyclerView);
            }
        } else {
            classifyLoaded = true;
            ScreenUtils.disPlayLayout(true, contentNullLayout, recyclerView);
            // Each known id gets a fixed sort slot from 0 to 3 and goes to its own adapter setter;
            // ids not listed are skipped. Example: an item with id RANK becomes sort 1 and is
            // passed to setSortData.
            for (int i = 0; i < mediaItems.size(); i++) {
                classifyBean = new QPlayBean();
                classifyBean.setClassifyId(mediaItems.get(i).getId());
                switch (mediaItems.get(i).getId()) {
                    case "ONLINE_FOLDER":
                        classifyBean.setSort(0);
                        classifyBean.setClassifyName("推荐歌单");
                        musicAdapter.setOnlineMusicData(classifyBean);
                        break;
                    case "RANK":
                        classifyBean.setSort(1);
                        classifyBean.setClassifyName("排行榜");
                        musicAdapter.setSortData(classifyBean);
                        break;
                    case "ONLINE_RADIO":
                        classifyBean.setSort(2);
                        classifyBean.setClassifyName("精选电台");
                        musicAdapter.setRadioData(classifyBean);
                        break;
                    case "ASSORTMENT":
                        classifyBean.setSort(3);
                        classifyBean.setClassifyName("分类歌单");
                        musicAdapter.setClassifyData(classifyBean);
                        break;
                }
            }
        }
    }

    /**
     * Pairs with the addState call in initView, so the dispatcher stops notifying this fragment
     * after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MusicEventDispatcher.getInstance().removeState(this);
    }
}
