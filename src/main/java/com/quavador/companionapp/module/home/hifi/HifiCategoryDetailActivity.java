/*
 * Shows a paged, vertically scrolling list of albums or music lists for one category, with the
 * request type chosen by the routed menuType. onCreate sets the title and the load-more listener,
 * then loadData asks the HiFi SDK for one page. Each success callback turns that page into
 * ArtistAlbum.AlbumBean rows, appends them to the albums list it shares with the adapter, then
 * updates total and page and refreshes the adapter. The load-more listener compares total with
 * albums.size() to decide whether to fetch again. Every request's Call is kept so onDestroy can
 * cancel it, and tapping a row routes to the songs screen with that row's data.
 */
package com.quavador.companionapp.module.home.hifi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.resource.bean.hifi.AlbumBean;
import com.quavador.dca.resource.bean.hifi.AlbumList;
import com.quavador.dca.resource.bean.hifi.ArtistAlbum;
import com.quavador.dca.resource.bean.hifi.MoreList;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import unnamed.BasePresenter;
import unnamed.GlobalInfo;
import unnamed.ItemClickListener;
import unnamed.MusicActionHandler;
import unnamed.RoundCornerTransform;

@Route(path = "/music/activity/hifi/category/detail")
public class HifiCategoryDetailActivity extends BaseActivity implements ItemClickListener, MusicActionHandler.MusicActionCallback {

    /**
     * Filled from the "id" extra; for every menuType except "Album" it is parsed with
     * Integer.parseInt, so a non-numeric value throws NumberFormatException inside loadData.
     */
    @Autowired
    String categoryId;
    @Autowired
    String pageTitle;
    /**
     * "Album" and "Musiclist" request by offset with a zero-based page; any other value, null
     * included, uses getMenuAlbum with a one-based page.
     */
    @Autowired
    String menuType;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.content_null)
    LinearLayout contentNull;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_title)
    RelativeLayout header;

    // 当前获取页码
    private int page = 1;

    /**
     * Row offset for the next "Album" or "Musiclist" request, recomputed as page * pageSize before
     * each one; page 2 with pageSize 30 gives 60.
     */
    private int offset = 0;

    // 每页显示数量
    private int pageSize = 30;
    // 总条数
    private int total;

    /**
     * Created on the first non-empty page by setupAdapter and reused after that.
     */
    private AlbumAdapter adapter;

    /**
     * The adapter holds this same list, so rows that callbacks append become visible once
     * notifyDataSetChanged runs.
     */
    private List<ArtistAlbum.AlbumBean> albums = new ArrayList<>();

    /**
     * Every Call the SDK returns is recorded here so onDestroy can cancel requests still open.
     */
    private List<Call> pendingCalls = new ArrayList<>();

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_hifi_category_detail;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; loadData calls the SDK directly.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run before loadData because it sets the starting page for the menuType.
        initViews();
        header.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));

        loadData();
    }

    private void initViews() {
        tvTitle.setText(pageTitle);

        // Pull-to-refresh is off, so only load-more at the bottom of the list triggers new
        // requests.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(refreshLayout1 -> {
            // A further page is fetched only while the server's or the estimated total is larger
            // than the rows held; otherwise the load-more spinner closes at once.
            if (total > albums.size()) {
                loadData();
            } else {
                refreshLayout1.finishLoadmore();
            }
        });

        // These two types send page * pageSize as an offset, so they start at page 0 to get offset
        // 0; the other type sends the page number itself, starting at 1.
        if ("Album".equals(menuType) || "Musiclist".equals(menuType)) {
            page = 0;
        } else {
            page = 1;
        }
    }

    private void loadData() {
        Log.d("HifiCategoryDetail", "loadData: page: " + page + ", " + menuType);
        // Each callback dismisses this dialog, on success and on failure alike.
        showLoadingDialog("");
        if ("Album".equals(menuType)) {
            offset = page * pageSize;
            Call call = DcaSdk.getHifiManager().getAlbumList(categoryId, offset, pageSize, new Callback<AlbumList>() {
                @Override
                public void onSuccess(AlbumList totalBean) {
                    dismissLoadingDialog();
                    // A null or empty page shows the empty view and hides the list, whatever rows
                    // are already held, and leaves page unchanged.
                    if (null != totalBean && totalBean.getAlbum().size() > 0) {
                        for (int i = 0; i < totalBean.getAlbum().size(); i++) {
                            // Each result is copied into the one row type the adapter reads, so
                            // all three request types share a single list.
                            ArtistAlbum.AlbumBean albumBean = new ArtistAlbum.AlbumBean();
                            albumBean.setId(totalBean.getAlbum().get(i).getId());
                            albumBean.setSmallimg(totalBean.getAlbum().get(i).getSmallimg());
                            albumBean.setName(totalBean.getAlbum().get(i).getName());
                            albumBean.setArtist(totalBean.getAlbum().get(i).getArtist());
                            albumBean.setCn_name(totalBean.getAlbum().get(i).getCn_name());
                            albums.add(albumBean);
                        }


                        // The server's total drives the load-more check in initViews.
                        total = totalBean.getTotal();
                        // 创建Adapter
                        setupAdapter();
                        // page advances only after rows were added, so the next offset starts just
                        // past them.
                        page++;
                        contentNull.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                    } else {
                        contentNull.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    refreshLayout.finishLoadmore();
                }

                @Override
                public void onFailure(int i, String s) {
                    dismissLoadingDialog();
                    Log.e("HifiCategoryDetail", "onFailure: " + i + ", " + s);
                    // A failure leaves page unchanged, so the next load-more asks for the same
                    // page again.
                    Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore();
                }
            });
            if (null != call) {
                pendingCalls.add(call);
            }

        } else if ("Musiclist".equals(menuType)) {
            offset = page * pageSize;
            // categoryId and menuType are both sent here; each row takes its id from
            // getMusicListId, and no artist is copied, so subtitles come from an unset field.
            Call call = DcaSdk.getHifiManager().getMoreList(Integer.parseInt(categoryId), offset, pageSize, menuType, new Callback<MoreList>() {
                @Override
                public void onSuccess(MoreList musicAlbumsBeans) {
                    dismissLoadingDialog();
                    if (null != musicAlbumsBeans && musicAlbumsBeans.getContentlist().size() > 0) {
                        for (int i = 0; i < musicAlbumsBeans.getContentlist().size(); i++) {
                            ArtistAlbum.AlbumBean albumBean = new ArtistAlbum.AlbumBean();
                            albumBean.setId(musicAlbumsBeans.getContentlist().get(i).getMusicListId());
                            albumBean.setSmallimg(musicAlbumsBeans.getContentlist().get(i).getSmallImg());
                            albumBean.setName(musicAlbumsBeans.getContentlist().get(i).getName());
                            albums.add(albumBean);
                        }

                        total = musicAlbumsBeans.getTotal();
                        // 创建Adapter
                        setupAdapter();
                        page++;
                        contentNull.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                    } else {
                        contentNull.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    refreshLayout.finishLoadmore();
                }

                @Override
                public void onFailure(int i, String s) {
                    dismissLoadingDialog();
                    Log.e("HifiCategoryDetail", "onFailure: " + i + ", " + s);
                    Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore();
                }
            });
            if (null != call) {
                pendingCalls.add(call);
            }

        } else {
            // This endpoint returns a plain list with no total, so it is sent the one-based page
            // and the total is estimated below from how full the page is.
            Call call = DcaSdk.getHifiManager().getMenuAlbum(Integer.parseInt(categoryId), page, pageSize, new Callback<List<AlbumBean>>() {
                @Override
                public void onSuccess(List<AlbumBean> musicAlbumsBeans) {
                    dismissLoadingDialog();
                    if (null != musicAlbumsBeans && musicAlbumsBeans.size() > 0) {
                        // A full page sets total one above the row count it will reach, so
                        // load-more stays enabled. For example, 30 rows on the first page give
                        // total 0 + 30 + 1 = 31 against 30 rows held. A short page sets total to
                        // the count before adding, so load-more stops. For example, 12 more rows
                        // give total 30 against 42 held.
                        if (musicAlbumsBeans.size() >= pageSize) {
                            total = albums.size() + musicAlbumsBeans.size() + 1;
                        } else {
                            total = albums.size();
                        }
                        contentNull.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        for (int i = 0; i < musicAlbumsBeans.size(); i++) {
                            ArtistAlbum.AlbumBean albumBean = new ArtistAlbum.AlbumBean();
                            // Here the row id comes from getAlbumId and the cover URL from
                            // getImgurl.
                            albumBean.setArtist(musicAlbumsBeans.get(i).getArtistname());
                            albumBean.setName(musicAlbumsBeans.get(i).getName());
                            albumBean.setSmallimg(musicAlbumsBeans.get(i).getImgurl());
                            albumBean.setId(musicAlbumsBeans.get(i).getAlbumId());
                            albums.add(albumBean);
                        }
                        // 创建Adapter
                        setupAdapter();
                        page++;
                    } else {
                        contentNull.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    refreshLayout.finishLoadmore();
                }

                @Override
                public void onFailure(int i, String s) {
                    dismissLoadingDialog();
                    Log.e("HifiCategoryDetail", "onFailure: " + i + ", " + s);
                    Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    refreshLayout.finishLoadmore();
                }
            });
            if (null != call) {
                pendingCalls.add(call);
            }
        }

    }

    /**
     * The adapter and layout manager are built only once; later calls only notify, because the
     * adapter already reads the same albums list.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new AlbumAdapter(this, albums, this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_back)
    void backPressed() {
        finish();
    }

    @Override
    public void onItemClick(int position) {
        Log.d("HifiCategoryDetail", "onItemClick: " + position);
        // The row's numeric id is sent as a string, and menuType is forwarded under the "type"
        // key.
        ARouter.getInstance().build("/music/activity/hifi/songs")
                .withString("id", albums.get(position).getId() + "")
                .withString("title", albums.get(position).getName())
                .withString("coverUrl", albums.get(position).getSmallimg())
                .withString("type", menuType).navigation();
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Calls that were already cancelled are skipped; each remaining call is cancelled.
        if (null != pendingCalls && pendingCalls.size() > 0) {
            for (Call call: pendingCalls) {
                if (null != call && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * Looks up the row's views once per inflated layout; indexView receives the cover image.
     */
    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView indexView;
        TextView titleView;
        TextView subtitleView;
        View dividerView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            indexView = itemView.findViewById(R.id.tv_index);
            titleView = itemView.findViewById(R.id.tv_title);
            subtitleView = itemView.findViewById(R.id.tv_subTitle);
            dividerView = itemView.findViewById(R.id.divider9);
        }
    }

    /**
     * Reads the activity's albums list directly and reports taps through ItemClickListener with
     * the bound adapter position.
     */
    public static class AlbumAdapter extends RecyclerView.Adapter<AlbumViewHolder> {
        private List<ArtistAlbum.AlbumBean> albums;
        private ItemClickListener itemClickListener;
        private Context context;

        public AlbumAdapter(Context context, List<ArtistAlbum.AlbumBean> albums, ItemClickListener callback) {
            this.itemClickListener = callback;
            this.albums = albums;
            this.context = context;
        }

        @Override
        public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hifi_artist_album_item, parent, false);
            Log.d("HifiCategoryDetail", "onCreateViewHolder: ");
            return new AlbumViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AlbumViewHolder holder, int position) {
            holder.itemView.setTag(position - 1);
            // The lambda captures the position given to this bind, so a tap reports the position
            // from the row's last bind.
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(position));

            // When a row has no cover URL, nothing is loaded and the image view keeps whatever it
            // already shows.
            if (!TextUtils.isEmpty(albums.get(position).getSmallimg())) {
                // fit() scales the image to the view's measured size, and one drawable serves as
                // both placeholder and error image. The corners are rounded by
                // RoundCornerTransform with 10.
                Picasso.get().load(albums.get(position).getSmallimg())
                        .fit()
                        .placeholder(context.getResources().getDrawable(R.drawable.img_load))
                        .error(context.getResources().getDrawable(R.drawable.img_load))
                        .transform(new RoundCornerTransform(10))
                        .into(holder.indexView);
            }
            holder.titleView.setText(albums.get(position).getName());
            holder.subtitleView.setText(albums.get(position).getArtist());

            // 最后一项不显示分割线
            if (position == albums.size() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Guards against a null list, although the activity always passes its own non-null
            // albums.
            return null == albums ? 0 : albums.size();
        }

    }
}
