/*
 * Pages through a grid of hi-fi packs in one of three modes chosen by menuType. "Album" fetches
 * albums by offset, "Musiclist" fetches content lists by offset, and any other value fetches pack
 * lists by page index. Each mode turns its results into PackList.PacksBean and appends them to the
 * shared packs list, which the adapter reads directly. updateGrid builds the adapter and load-more
 * listener on the first success and only refreshes on later ones. Load-more keeps calling loadPage
 * while the reported total exceeds the items held, and tapping a cell opens that pack's song list.
 */
package com.quavador.companionapp.module.home.hifi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.resource.bean.hifi.AlbumList;
import com.quavador.dca.resource.bean.hifi.MoreList;
import com.quavador.dca.resource.bean.hifi.PackList;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePresenter;
import unnamed.GlobalInfo;

@Route(path = "/music/activity/hifi/albums")
public class HifiAlbumListActivity extends BaseActivity {

    /**
     * Filled from the "id", "menuType" and "title" extras by the ARouter injector.
     */
    @Autowired String albumId;
    @Autowired String menuType;

    @Autowired String pageTitle;

    @BindView(R.id.id_activity_header)
    RelativeLayout header;

    @BindView(R.id.header_title)
    TextView headerTitle;

    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Page number used only by the pack-list mode. It advances after every successful load in all
     * modes, but only getPackList reads it.
     */
    private int pageIndex = 0;
    /**
     * Start position for the "Album" and "Musiclist" modes, taken from packs.size() just before
     * each request.
     */
    private int offset = 0;

    private int pageSize = 30;
    /**
     * Item count reported by the latest successful response. Load-more stops requesting once
     * packs.size() reaches it.
     */
    private int total;

    /**
     * Shared with the adapter by reference, so appending here and notifying the adapter is enough
     * to show new items.
     */
    private List<PackList.PacksBean> packs = new ArrayList<>();

    AlbumPackAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        header.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));

        mGridView.setOnItemClickListener((parent, view, position, id) -> {

            // Album mode fills bigimg from the album's small image, so coverUrl carries that small
            // image in that mode.
            ARouter.getInstance().build("/music/activity/hifi/songs")
                    .withString("id", ""+packs.get(position).getId())
                    .withString("title",packs.get(position).getName())
                    .withString("coverUrl",packs.get(position).getBigimg())
                    .withString("type","theme")
                    .navigation();

        });

        Log.d("HifiAlbumListActivity", "onCreate: " + albumId + ", " + menuType);
        if (!"Album".equals(menuType) && !"Musiclist".equals(menuType)) {
            pageIndex = 0;
        }
        loadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_hifi_album_list;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    private void loadPage() {
        Log.d("HifiAlbumListActivity", "loadData: " + pageIndex + ", " + menuType);
        // Every branch closes this dialog in both its success and failure callbacks.
        showLoadingDialog("");
        if ("Album".equals(menuType)) {
            // Only album mode sets the header text from the title extra.
            headerTitle.setText(pageTitle);
            // Example: holding 60 items with a total of 75, the request starts at offset 60 and
            // asks for up to 30. Once packs reaches 75, load-more no longer calls loadPage.
            offset = packs.size();
            DcaSdk.getHifiManager().getAlbumList(albumId, offset, pageSize, new Callback<AlbumList>() {
                @Override
                public void onSuccess(AlbumList albumList) {
                    dismissLoadingDialog();
                    total = albumList.getTotal();
                    for (int i = 0; i < albumList.getAlbum().size(); i++) {
                        PackList.PacksBean packsBean = new PackList.PacksBean();
                        packsBean.setId(albumList.getAlbum().get(i).getId());
                        packsBean.setBigimg(albumList.getAlbum().get(i).getSmallimg());
                        packsBean.setName(albumList.getAlbum().get(i).getName());
                        packsBean.setSmallimg(albumList.getAlbum().get(i).getSmallimg());
                        packs.add(packsBean);
                    }

                    updateGrid();

                    pageIndex ++;
                }

                @Override
                public void onFailure(int i, String s) {
                    dismissLoadingDialog();
                    Log.e("HifiAlbumListActivity", "onFailure: " + i + ", " + s);
                    Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    // Ends the load-more animation. Nothing is appended and neither offset nor
                    // pageIndex changes, so the next load-more retries the same range.
                    refreshLayout.finishLoadmore();
                }
            });
        } else if ("Musiclist".equals(menuType)) {
            offset = packs.size();
            // Integer.parseInt throws NumberFormatException if albumId is null or not numeric, so
            // this mode needs a numeric id.
            DcaSdk.getHifiManager().getMoreList(Integer.parseInt(albumId), offset, pageSize, menuType, new Callback<MoreList>() {
                @Override
                public void onSuccess(MoreList moreList) {
                    dismissLoadingDialog();
                    total = moreList.getTotal();
                    for (int i = 0; i < moreList.getContentlist().size(); i++) {
                        PackList.PacksBean packsBean = new PackList.PacksBean();
                        packsBean.setId(moreList.getContentlist().get(i).getMusicListId());
                        packsBean.setBigimg(moreList.getContentlist().get(i).getSmallImg());
                        packsBean.setName(moreList.getContentlist().get(i).getName());
                        packsBean.setSmallimg(moreList.getContentlist().get(i).getSmallImg());
                        packs.add(packsBean);
                    }

                    updateGrid();

                    pageIndex ++;
                }

                @Override
                public void onFailure(int i, String s) {
                    dismissLoadingDialog();
                    Log.e("HifiAlbumListActivity", "onFailure: " + i + ", " + s);
                    Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore();
                }
            });
        } else {
            DcaSdk.getHifiManager().getPackList(pageIndex, pageSize, new Callback<PackList>() {
                @Override
                public void onSuccess(PackList packList) {
                    dismissLoadingDialog();
                    Log.d("HifiAlbumListActivity", "onSuccess: " + packList.getPacks().size());
                    total = packList.getTotal();
                    // Pack results are already PacksBean, so they are appended without conversion.
                    packs.addAll(packList.getPacks());

                    updateGrid();

                    pageIndex ++;
                }

                @Override
                public void onFailure(int i, String s) {
                    dismissLoadingDialog();
                    Log.e("HifiAlbumListActivity", "onFailure: " + i + ", " + s);
                    Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore();
                }
            });
        }
    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    private void updateGrid() {
        // On the first success, the adapter wraps packs and the load-more listener is attached.
        // Later successes take the else branch.
        if (adapter == null) {
            adapter = new AlbumPackAdapter(this, packs);
            mGridView.setAdapter(adapter);

            // Pull-to-refresh is disabled; only load-more fetches further pages
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setOnLoadmoreListener(refreshLayout -> {
                Log.d("HifiAlbumListActivity", "updateUI: " + total + ", " + packs.size());
                // Requests another page only while the server total exceeds what is held.
                // Otherwise it closes the load-more spinner at once.
                if (total > packs.size()) {
                    loadPage();
                } else {
                    refreshLayout.finishLoadmore();
                }
            });
        } else {
            adapter.setData(packs);
            adapter.notifyDataSetChanged();
            // Closes the load-more that triggered this page. The first load is not started by
            // load-more, so the first branch skips this.
            refreshLayout.finishLoadmore();
        }

        // Album covers use two columns. Other modes keep whatever column count the grid already
        // has.
        if ("Album".equals(menuType)){
            mGridView.setNumColumns(2);
        }
    }

    /**
     * Grid adapter over PacksBean that shows each item's name and bigimg cover. It holds the
     * caller's list, not a copy.
     */
    static class AlbumPackAdapter extends BaseAdapter {

        private Context context;
        private List<PackList.PacksBean> packs;

        public AlbumPackAdapter(Context context, List<PackList.PacksBean> packs) {
            this.context = context;
            this.packs = packs;
        }

        public void setData(List<PackList.PacksBean> packs) {
            this.packs = packs;
        }

        @Override
        public int getCount() {
            return packs == null ? 0 : packs.size();
        }

        @Override
        public Object getItem(int position) {
            return packs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and has Picasso load the cover resized to 500 by
            // 300 pixels.
            convertView = LayoutInflater.from(context).inflate(R.layout.hifi_album_list_item, parent, false);
            TextView title = convertView.findViewById(R.id.title);
            ImageView image = convertView.findViewById(R.id.image);
            title.setText(packs.get(position).getName());
            Picasso.get().load(packs.get(position).getBigimg()).resize(500, 300).into(image);
            return convertView;
        }
    }
}
