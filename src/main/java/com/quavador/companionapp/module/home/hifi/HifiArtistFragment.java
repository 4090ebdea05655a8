/*
 * Shows a paged grid of artists for one group id taken from the fragment arguments, fetched from
 * the HiFi manager one page at a time. Each successful page is appended to the shared artists
 * list, which the adapter holds by reference. updateUI builds the adapter and the load-more
 * listener on the first page, and only refreshes the grid on later pages. Tapping a cell routes to
 * that artist's albums page. The root view is cached, so a recreated view reuses its layout and
 * bindings and does not reload.
 */
package com.quavador.companionapp.module.home.hifi;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavador.companionapp.module.home.R;
import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.resource.bean.hifi.ArtistGroupDetail;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageTransformation;

/**
 * 歌手详情
 */
public class HifiArtistFragment extends Fragment {
    /**
     * Cached across onCreateView calls; whether it is still null decides if this is the first
     * creation, which alone triggers the initial load.
     */
    private View rootView;
    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private Unbinder unbinder;
    ArtistAdapter adapter;
    /**
     * Item count reported by the server; load-more compares it with artists.size() to decide
     * whether another page exists.
     */
    private int total;
    /**
     * Zero-based index of the next page to fetch; it only advances on success, so after a failure
     * the next load-more asks for the same page again.
     */
    private int pageIndex = 0;
    private int offset = 0;
    private int pageSize = 30;
    /**
     * The same list object is handed to the adapter, so appending here changes what the grid shows
     * once it is notified.
     */
    private List<ArtistGroupDetail.ListBean> artists = new ArrayList<>();

    /**
     * Stores the three strings in the argument bundle; onCreateView reads only title and id, and
     * both must be non-null for a load to start.
     */
    public static HifiArtistFragment newInstance(String title, String id, String coverUrl) {
        HifiArtistFragment fragment = new HifiArtistFragment();

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("id", id);
        bundle.putString("coverUrl", coverUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean firstCreate = rootView == null;
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hifi_artist, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        }

        // Positions map straight to indexes in artists; the numeric id is turned into a string by
        // concatenation before routing.
        mGridView.setOnItemClickListener((parent, view, position, id) ->
                ARouter.getInstance().build("/music/activity/hifi/artist/albums")
                        .withString("id", artists.get(position).getId() + "")
                        .withString("title", artists.get(position).getName())
                        .withString("coverUrl", artists.get(position).getSmallimg())
                        .navigation());

        Bundle arguments = getArguments();
        if (firstCreate && arguments != null && arguments.getString("title") != null && arguments.getString("id") != null) {
            String title = arguments.getString("title");
            String id = arguments.getString("id");
            loadData(id, title);
        }
        return rootView;
    }

    private void loadData(final String id, final String title) {
        Log.d("HifiArtistFragment", "loadData: " + id + ", " + title);
        // With a page size of 30, pageIndex 2 gives offset 60, so the request covers items 60 to
        // 89.
        offset = pageIndex * pageSize;
        DcaSdk.getHifiManager().getArtistGroupDetail(id, offset, pageSize, new Callback<ArtistGroupDetail>() {
            @Override
            public void onSuccess(ArtistGroupDetail bean) {
                total = bean.getTotal();
                artists.addAll(bean.getList());
                updateUI(id, title);
                // Incremented after updateUI, so the load-more listener created on the first page
                // sees the list already extended.
                pageIndex++;
            }

            @Override
            public void onFailure(int errId, String error) {
                Log.e("HifiArtistFragment", "onFailure: " + errId + ", " + error);
                // Ends the load-more spinner so the user can pull again and retry.
                refreshLayout.finishLoadmore();
                // The callback can arrive after the fragment is detached, in which case getContext
                // is null and the toast is skipped.
                Context context = getContext();
                if (context != null) {
                    Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void updateUI(String id, String title) {
        // The first successful page creates the adapter and installs the load-more listener, which
        // captures id and title for later pages.
        if (adapter == null) {
            adapter = new ArtistAdapter(getContext(), artists);
            mGridView.setAdapter(adapter);
            // Only pulling up to load more is enabled; there is no pull-to-refresh.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setOnLoadmoreListener(refreshLayout -> {
                Log.d("HifiArtistFragment", "updateUI: " + total + ", " + artists.size());
                // With total 75 and 60 loaded, the next page starts at offset 60; once all 75 are
                // loaded, the spinner just stops.
                if (total > artists.size()) {
                    loadData(id, title);
                } else {
                    refreshLayout.finishLoadmore();
                }
            });
        } else {
            adapter.setData(artists);
            adapter.notifyDataSetChanged();
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * Renders each artist as its name over its small image, which Picasso loads through
     * ImageTransformation.
     */
    static class ArtistAdapter extends BaseAdapter {
        private Context context;
        private List<ArtistGroupDetail.ListBean> data;

        public ArtistAdapter(Context context, List<ArtistGroupDetail.ListBean> data) {
            this.context = context;
            this.data = data;
        }

        public void setData(List<ArtistGroupDetail.ListBean> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null list is shown as an empty grid.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.hifi_artist_grid_item, parent, false);
            TextView title = view.findViewById(R.id.title);
            ImageView image = view.findViewById(R.id.image);
            title.setText(data.get(position).getName());
            Picasso.get().load(data.get(position).getSmallimg()).transform(new ImageTransformation()).into(image);
            return view;
        }
    }
}
