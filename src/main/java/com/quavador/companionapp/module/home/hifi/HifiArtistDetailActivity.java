/*
 * Shows the albums of one artist, or of one category when type is "category", in a paged list
 * under a collapsing header. onCreate injects the launch extras, builds the views and the rotating
 * play icon, requests the first page and registers for player events. Each load-more request
 * fetches the next page and appends it to the albums list, which the adapter reads directly. It
 * also updates total, which decides whether paging continues. Tapping an album opens its song
 * list. onDestroy cancels tracked requests, unregisters from the dispatcher and stops the
 * animator.
 */
package com.quavador.companionapp.module.home.hifi;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.R2;
import com.quavador.companionapp.module.home.ui.HeaderScrollView;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.resource.bean.hifi.AlbumBean;
import com.quavador.dca.resource.bean.hifi.ArtistAlbum;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import unnamed.BasePresenter;
import unnamed.BlurTransformation;
import unnamed.DevicePlayModeChecker;
import unnamed.GlobalInfo;
import com.gyf.barlibrary.ImmersionBar;
import unnamed.ItemClickListener;
import unnamed.MusicActionHandler;
import unnamed.MusicEventDispatcher;
import unnamed.MusicListener;
import unnamed.MusicPlayer;
import unnamed.RoundedTransformation;

@Route(path = "/music/activity/hifi/artist/albums")
public class HifiArtistDetailActivity extends BaseActivity implements ItemClickListener,
    MusicListener, MusicActionHandler.MusicActionCallback {

  private static final String TAG = "HifiArtistDetailAt";

  @BindView(R2.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R2.id.content_null)
  LinearLayout contentNull;
  @BindView(R2.id.home_activity_cover_bg)
  ImageView cover;
  @BindView(R2.id.home_activity_album_detail_header_singer_itemiv)
  ImageView imageTitle;
  @BindView(R2.id.home_activity_album_detail_headerscrollview)
  HeaderScrollView scrollView;
  @BindView(R2.id.home_activity_album_detail_ll_bj)
  LinearLayout albumLayout;
  @BindView(R2.id.home_activity_album_detail_header_singer_item_tv1)
  TextView albumTitle;
  @BindView(R2.id.rl_title)
  RelativeLayout titleLayout;
  @BindView(R2.id.tv_title)
  TextView tvTitle;
  @BindView(R2.id.iv_back)
  ImageView ivBack;
  @BindView(R2.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R2.id.artist_album_count)
  TextView albumCount;
  @BindView(R2.id.iv_child_icon)
  ImageView ivPlay;

  /**
   * For categories this is parsed with Integer.parseInt, so a non-numeric value throws. On the
   * artist path it is passed as-is.
   */
  @Autowired
  String id;
  @Autowired
  String title;
  @Autowired
  String coverUrl;
  /**
   * Only the value "category" changes behavior. Any other value, including null, takes the artist
   * path.
   */
  @Autowired
  String type;

  private AlbumListAdapter adapter;
  /**
   * Starts at 0 but is set to 1 for categories in initViews. It is incremented after each
   * non-empty page on both paths, though only the category request sends it.
   */
  private int page = 0;
  /**
   * Artist-path start index, reset to the current album count before each request.
   */
  private int offset = 0;
  private int pageSize = 30;
  /**
   * Gates load-more: another page is requested only while this exceeds albums.size(). For
   * categories it is derived, one past the loaded count after a full page and equal to the
   * pre-append count after a short one.
   */
  private int total;

  /**
   * The adapter shares this list by reference, so appending here and then calling
   * notifyDataSetChanged is how new rows appear.
   */
  private List<ArtistAlbum.AlbumBean> albums = new ArrayList<>();
  private ImmersionBar statusBar;
  /**
   * True while the title bar is opaque, so the transparent style is reapplied only on the
   * transition back.
   */
  private boolean titleBarOpaque;
  private ObjectAnimator iconAnimator;

  /**
   * Each non-null request started here is kept so onDestroy can cancel it.
   */
  private List<Call> calls = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must run before initViews and loadData, which read the injected id, title, coverUrl and
    // type.
    ARouter.getInstance().inject(this);
    initViews();
    initAnimator();
    // initViews must come first, because it switches page to 1 for categories before this first
    // request.
    loadData();

    // Registers for children play and pause events that drive the icon animation; onDestroy
    // removes it.
    MusicEventDispatcher.getInstance().add(this);
  }

  @Override
  public int getContentLayoutResId() {
    return R.layout.activity_hifi_artist_detail;
  }

  @Override
  public BasePresenter initPresenter() {
    // No presenter; requests go straight to DcaSdk.
    return null;
  }

  private void initViews() {
    tvTitle.setText("");
    albumTitle.setText(title);
    // Starts with a transparent status bar and light icons, matching the transparent title bar.
    setStatusBar("#00000000", false);
    Picasso.get().load(coverUrl).into(cover);
    // The same URL loads twice: once unchanged into cover and once through BlurTransformation into
    // imageTitle.
    Picasso.get().load(coverUrl).transform(new BlurTransformation()).into(imageTitle);

    // Categories hide the album-count header, and their paging starts at page 1.
    if ("category".equals(type)) {
      page = 1;
      albumLayout.setVisibility(View.GONE);
    }

    // Passes this activity as the scroll container; its getScrollableView returns the recycler
    // view.
    scrollView.setCurrentScrollableContainer(this);
    scrollView.setOnScrollListener(new HeaderScrollView.OnScrollListener() {
      @Override
      public void onScroll(int l, int scrollViewMeasuredHeight) {
        // Scroll fraction truncated to tenths. For example, l=137 with height 400 gives 3.425,
        // truncated to 3, so alpha is 0.3 and the bar is drawn at 0.7. The bar therefore changes
        // in steps of 0.1.
        float alpha = (float) ((int) ((float) l / scrollViewMeasuredHeight * 10)) / 10;
        titleLayout.setAlpha(1 - alpha);
        // Only an exact match with the measured height counts as fully collapsed. Then the bar
        // turns fully opaque in the theme color, shows the title and switches to a dark-font
        // status bar.
        if (l == scrollViewMeasuredHeight) {
          titleLayout.setAlpha(1);
          tvTitle.setText(title);
          titleLayout.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
          titleBarOpaque = true;
          setTitleBarStyle(true);
          setStatusBar(GlobalInfo.getThemeColor(), true);
        } else {
          tvTitle.setText("");
          titleLayout.setBackgroundResource(R.color.transparent);
          // Restyling only on the opaque-to-transparent transition avoids rebuilding the status
          // bar on every scroll event.
          if (titleBarOpaque) {
            setTitleBarStyle(false);
            setStatusBar("#00000000", false);
            titleBarOpaque = false;
          }
        }
      }

      @Override
      public void onDirection(int direction) {
      }
    });

    // Pull-to-refresh is off; only load-more at the bottom fetches pages.
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setOnLoadmoreListener(refreshlayout -> {
      // Requests more only while total exceeds what is loaded. Otherwise it just stops the
      // spinner.
      if (total > albums.size()) {
        loadData();
      } else {
        refreshlayout.finishLoadmore();
      }
    });
  }

  private void loadData() {
    Log.d(TAG, "loadData: " + type + ", page: " + page);
    if ("category".equals(type)) {
      // Integer.parseInt throws NumberFormatException if id is not a decimal integer.
      Call call = DcaSdk.getHifiManager().getMenuAlbum(Integer.parseInt(id), page, pageSize,
          new Callback<List<AlbumBean>>() {
            @Override
            public void onSuccess(List<AlbumBean> results) {
              if (results != null && results.size() > 0) {
                // A full page means more may follow, so total is set one past the new count to
                // keep load-more on. A short page sets total to the count before appending, which
                // ends paging. For example, pages of 30 and 30 set total to 31 and then 61. A page
                // of 12 then sets total to 60 while albums grows to 72.
                if (results.size() >= pageSize) {
                  total = albums.size() + results.size() + 1;
                } else {
                  total = albums.size();
                }
                contentNull.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // Category results are copied into ArtistAlbum.AlbumBean so both paths share one
                // list and one adapter.
                for (int i = 0; i < results.size(); i++) {
                  ArtistAlbum.AlbumBean albumBean = new ArtistAlbum.AlbumBean();
                  albumBean.setArtist(results.get(i).getArtistname());
                  albumBean.setName(results.get(i).getName());
                  albumBean.setSmallimg(results.get(i).getImgurl());
                  albumBean.setId(results.get(i).getAlbumId());
                  albums.add(albumBean);
                }
                setupAdapter();
                page++;
              } else if (albums.size() == 0) {
                contentNull.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
              }
              // Stops the load-more spinner after success; the failure branch does the same.
              refreshLayout.finishLoadmore();
            }

            @Override
            public void onFailure(int error, String message) {
              Log.e(TAG, "onFailure: " + error + ", " + message);
              Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
              refreshLayout.finishLoadmore();
            }
          }
      );
      if (call != null) {
        calls.add(call);
      }
    } else {
      // Offset comes from the loaded count, so after a failed request the next attempt restarts
      // from the same point.
      offset = albums.size();

      Call call = DcaSdk.getHifiManager().getArtistAlbumList(id, offset, pageSize,
          new Callback<ArtistAlbum>() {
            @Override
            public void onSuccess(ArtistAlbum results) {
              if (results != null) {
                // The server's total drives load-more on this path.
                total = results.getTotal();
              }
              // A non-empty page is appended, and the header shows the server total.
              if (results != null && results.getAlbum().size() > 0) {
                contentNull.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                albums.addAll(results.getAlbum());
                setupAdapter();
                albumCount.setText("专辑" + results.getTotal() + "张");
                page++;
              } else if (albums.size() == 0) {
                contentNull.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
              }
              refreshLayout.finishLoadmore();
            }

            @Override
            public void onFailure(int error, String message) {
              Log.e(TAG, "onFailure: " + error + ", " + message);
              Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
              refreshLayout.finishLoadmore();
            }
          });
      if (call != null) {
        calls.add(call);
      }
    }
  }

  private void setupAdapter() {
    // The adapter is created once, on the first non-empty page. Later pages only notify it, since
    // it holds the same list.
    if (adapter == null) {
      adapter = new AlbumListAdapter(albums, this);
      recyclerView.setLayoutManager(new LinearLayoutManager(HifiArtistDetailActivity.this));
      recyclerView.setAdapter(adapter);
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * Opaque means a theme-colored bar, white title and nav_back. Transparent reverts to the
   * title_text color and nav_back_w.
   */
  private void setTitleBarStyle(boolean opaque) {
    if (opaque) {
      titleLayout.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
      tvTitle.setTextColor(Color.parseColor("#ffffff"));
      ivBack.setImageResource(R.drawable.nav_back);
    } else {
      titleLayout.setBackgroundResource(R.color.transparent);
      tvTitle.setTextColor(getResources().getColor(R.color.title_text));
      ivBack.setImageResource(R.drawable.nav_back_w);
    }
  }

  private void setStatusBar(String color, boolean darkFont) {
    // Each style change builds a fresh ImmersionBar, so the previous one is destroyed first.
    if (statusBar != null) {
      statusBar.destroy();
    }
    statusBar = ImmersionBar.with(this)
        .statusBarDarkFont(darkFont)
        .statusBarColor(color)
        .navigationBarEnable(false)
        .fitsSystemWindows(false);
    statusBar.init();
  }

  private void initAnimator() {
    // One full turn every 2000 ms at constant speed, repeating without end.
    iconAnimator = ObjectAnimator.ofFloat(ivPlay, "rotation", 0F, 360F);
    iconAnimator.setDuration(2000);
    iconAnimator.setInterpolator(new LinearInterpolator());
    iconAnimator.setRepeatCount(ValueAnimator.INFINITE);
    iconAnimator.setRepeatMode(ValueAnimator.RESTART);
    // A newly built animator is not paused, so player state 1 starts it; any other state calls
    // pause.
    if (MusicPlayer.getChilrenState() == 1) {
      if (iconAnimator.isPaused()) {
        iconAnimator.resume();
      } else {
        iconAnimator.start();
      }
    } else {
      iconAnimator.pause();
    }
  }

  @OnClick(R2.id.iv_back)
  void backPressed() {
    finish();
  }

  @OnClick(R2.id.iv_child_icon)
  void onPlayIconClick() {
    // The play-mode check runs first. The player screen opens only from canPlay, and only when the
    // children playlist has items.
    DevicePlayModeChecker.devicePlayMode(true, this, new DevicePlayModeChecker.PlayModeCallback() {
      @Override
      public void canPlay() {
        if (MusicPlayer.getChildrenPlayList() != null
            && MusicPlayer.getChildrenPlayList().size() > 0) {
          MusicPlayer.setPlayerIsTitle(true);
          ARouter.getInstance().build("/home/Activity/PlayerActivity").navigation();
        }
      }
    });
  }

  @Override
  public void onItemClick(int position) {
    Log.d(TAG, "onItemClick: " + position);
    // position indexes albums directly. The album id is sent as a string, with type "album".
    ARouter.getInstance().build("/music/activity/hifi/songs")
        .withString("id", "" + albums.get(position).getId())
        .withString("title", albums.get(position).getName())
        .withString("coverUrl", albums.get(position).getSmallimg())
        .withString("type", "album")
        .navigation();
  }

  @Override
  public View getScrollableView() {
    return recyclerView;
  }

  @Override
  protected void onDestroy() {
    // Cleanup runs in this order: status bar, tracked requests, player listener, animator.
    super.onDestroy();

    if (statusBar != null) {
      statusBar.destroy();
    }

    if (calls != null && calls.size() > 0) {
      // Checks every tracked request, finished or not, and calls cancel on those not already
      // cancelled.
      for (Call call : calls) {
        if (call != null && !call.isCanceled()) {
          call.cancel();
        }
      }
    }

    MusicEventDispatcher.getInstance().remove(this);

    if (iconAnimator != null) {
      iconAnimator.cancel();
    }
  }

  @Override
  public void onChildrenPlay(MusicBean musicBean) {
    // Player events drive the icon: a new track starts the spin, continue resumes it and pause
    // freezes it.
    iconAnimator.start();
  }

  @Override
  public void onChildrenContinuePlay() {
    iconAnimator.resume();
  }

  @Override
  public void onChildrenPause(MusicBean musicBean) {
    iconAnimator.pause();
  }

  /**
   * Like, unlike and failure events leave this screen unchanged.
   */
  @Override
  public void onLike(MusicBean musicBean) {

  }

  @Override
  public void onCancelLike(MusicBean musicBean) {

  }

  @Override
  public void onMusicFailure(int wrong, String msg) {
  }

  /**
   * Holds one album row; its cover image is found under the id tv_index.
   */
  static class AlbumItemViewHolder extends RecyclerView.ViewHolder {
    View rootView;
    ImageView cover;
    TextView title;
    TextView subtitle;
    View divider;

    public AlbumItemViewHolder(View itemView) {
      super(itemView);
      rootView = itemView;
      cover = itemView.findViewById(R.id.tv_index);
      title = itemView.findViewById(R.id.tv_title);
      subtitle = itemView.findViewById(R.id.tv_subTitle);
      divider = itemView.findViewById(R.id.divider9);
    }
  }

  /**
   * Reads the activity's albums list by reference and forwards row taps, by position, to the
   * listener.
   */
  public static class AlbumListAdapter extends RecyclerView.Adapter<AlbumItemViewHolder> {
    private List<ArtistAlbum.AlbumBean> albums;
    private ItemClickListener itemClickListener;

    public AlbumListAdapter(List<ArtistAlbum.AlbumBean> albums, ItemClickListener itemClickListener) {
      this.itemClickListener = itemClickListener;
      this.albums = albums;
    }

    @Override
    public AlbumItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.hifi_artist_album_item, parent, false);
      Log.d(TAG, "onCreateViewHolder: ");
      return new AlbumItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AlbumItemViewHolder holder, int position) {
      // The tag stores position minus 1, while the click listener below uses position itself.
      holder.rootView.setTag(position - 1);
      // Captures the position at bind time, so the listener reports the index the row had when
      // bound.
      holder.rootView.setOnClickListener(v -> itemClickListener.onItemClick(position));
      // Scales the image to the view's size and rounds its corners with radius 10.
      Picasso.get().load(albums.get(position).getSmallimg())
          .fit()
          .transform(new RoundedTransformation(10))
          .into(holder.cover);
      holder.title.setText(albums.get(position).getName());
      holder.subtitle.setText(albums.get(position).getArtist());

      // the last item has no divider
      if (position == albums.size() - 1) {
        holder.divider.setVisibility(View.GONE);
      } else {
        holder.divider.setVisibility(View.VISIBLE);
      }
    }

    @Override
    public int getItemCount() {
      // A null list counts as empty.
      return albums == null ? 0 : albums.size();
    }
  }
}
