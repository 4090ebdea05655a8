/*
 * Main search screen, with a text box, the search history, hot words and an optional voice button;
 * a search swaps a child result fragment in over the hot-word area. HotWordPresenter supplies hot
 * words and owns the history list, and refreshHistory copies that history into the adapter after
 * each change. Searches from typing, a history row, a hot-word tag or a voice result all go
 * through fillSearchBox or performSearch. Those record history, hide the keyboard and call
 * switchFragment before loading. A keyword from the arguments or from a voice result received
 * while paused is held in keyword and searched on the next onResume. showingHotWords decides
 * whether Back returns to the hot-word view or leaves the screen.
 */
package com.jaltalor.platform.ui.search;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.common.utils.StatusBarCompat;
import com.jaltalor.platform.common.widget.LoadingLayout;
import com.jaltalor.platform.databinding.SearchBinding;
import com.jaltalor.platform.http.bean.response.catalog.search.HotWordItem;
import com.jaltalor.platform.search.HotWordPresenter;
import com.jaltalor.platform.search.HotWordView;
import com.jaltalor.platform.presenter.voice.VoiceLaunch;
import com.jaltalor.platform.sdk.xiaoyaos.XiaoyaOS;
import com.jaltalor.platform.ui.adapter.StringAdapter;
import com.jaltalor.platform.ui.base.BindingFragment;
import com.jaltalor.platform.ui.base.adapter.BaseListAdapter;
import com.jaltalor.platform.ui.base.adapter.ItemSelector;
import com.jaltalor.platform.ui.widget.flowlayout.FlowLayout;
import com.jaltalor.platform.ui.widget.flowlayout.TagAdapter;
import com.jaltalor.platform.ui.widget.flowlayout.TagFlowLayout;
import com.jaltalor.platform.util.AlbumClassifyView;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.platform.util.fragment.FragmentFactory;
import com.jaltalor.platform.util.permission.Permission;
import com.jaltalor.platform.util.permission.PermissionDeniedException;
import com.jaltalor.platform.util.permission.PermissionDialog;
import com.jaltalor.platform.util.permission.PermissionHelper;

import java.util.List;

/**
 * 搜索主界面
 */
public class SearchFragment extends BindingFragment<SearchBinding> implements AlbumClassifyView, HotWordView {

    private StringAdapter hotWordAdapter;
    private HotWordPresenter presenter;
    /**
     * Set to false when the screen is opened with a keyword, so Back then leaves the screen
     * instead of going back to the hot words.
     */
    private boolean showingHotWords = true;//后退时是否返回热词界面
    private BaseRecommendFragment searchResultFragment;
    private NoResultFragment noResultFragment;
    /**
     * Child fragment now shown in the result container; it is null until the first switchFragment.
     */
    private BaseRecommendFragment currentFragment;
    /**
     * Read by the voice callback to decide between searching at once and deferring the keyword to
     * onResume.
     */
    private boolean isResumed = false;//是否处于resume状态
    /**
     * Pending keyword, taken from the arguments or from a voice result that came while paused;
     * onResume searches it once and clears it.
     */
    private String keyword;

    @Override
    public int setContent() {
        return R.layout.jaltalor_fragment_search;
    }

    @Override
    protected LoadingLayout createLoadingLayout() {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showContentView();
        // Arguments are assumed present, as set by newInstance; a missing key gives null here and
        // 0 for the category id below.
        keyword = getArguments().getString("searchKeyWord");

        if (null != keyword) {
            showingHotWords = false;
        }

        // The presenter is created before initHotWordList, because that method's refreshHistory
        // reads presenter.getHistory().
        presenter = new HotWordPresenter(this, getContext(), this);
        final int categoryId = getArguments().getInt("hotWordCategoryId");
        Logger.traceValuesQuietly("SearchFragment hotWordCategoryId ", categoryId);
        presenter.setCategoryId(categoryId);
        presenter.load();
        initViews();
        initHotWordList();
        VoiceLaunch.getLaunchParams();
    }

    @Override
    protected View attachSwipe(View view) {
        return createSwipeLayout(view);
    }

    @Override
    public void onDestroyView() {
        Logger.error("SearchFragment", "onDestroyView");
        // Closes the keyboard and removes the voice listener before the views go away, so a late
        // voice result does not call back into this fragment.
        DisplayUtils.hideKeyboard(bindingView.searchEdit);
        if (XiaoyaOS.ImplHolder.isAvailable()) {
            XiaoyaOS.ImplHolder.impl.setVoiceListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        if (null != this.keyword) {
            fillSearchBox(this.keyword);
            // Cleared so that later resumes do not run the same search again.
            this.keyword = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.infoValues("SearchFragment onRequestPermissionsResult");
        for (int index = 0; index < grantResults.length; index++) {
            if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                // A denied permission whose rationale should not be shown means the system will no
                // longer show the request. The user is sent to the app settings, and the loop
                // stops at the first such permission.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[index])) {
                    Logger.infoValues("SearchFragment 用户拒绝权限请求且勾选不再询问", permissions[index]);
                    PermissionDialog.openAppSettings(getActivity());
                    return;
                }
                Logger.infoValues("SearchFragment 用户拒绝权限请求", permissions[index]);
            }
        }
    }

    private void initViews() {
        String searchHint = getArguments().getString("searchHint");
        if (!TextUtils.isEmpty(searchHint)) {
            bindingView.searchEdit.setHint(searchHint);
        }
        bindingView.statusBar.setStatus(StatusBarCompat.getInstance().getStatusFontIcon());

        bindingView.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first tries to return from the results to the hot-word view; only when that
                // is not consumed does it leave the screen.
                if (handleBackPressed())
                    return;

                NavigationHelper.wrap(getActivity()).goBack();
            }
        });

        // 语音参数（欢迎语）随配置下发时才支持语音
        boolean supportVoice = XiaoyaOS.ImplHolder.isAvailable()
                && !TextUtils.isEmpty(UserSession.getInstance(getContext()).getOsWelcomeWord());
        if (supportVoice) {
            bindingView.voiceButton.setVisibility(View.VISIBLE);
            bindingView.voiceButtonFloating.setVisibility(View.VISIBLE);
            // Both voice buttons share one handler. A missing storage or audio permission is
            // reported as PermissionDeniedException and turned into a permission dialog.
            bindingView.voiceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startVoiceSearch();
                    } catch (PermissionDeniedException e) {
                        PermissionHelper.showPermissionDialog(SearchFragment.this, e.getPermissions());
                    }
                }
            });
            bindingView.voiceButtonFloating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startVoiceSearch();
                    } catch (PermissionDeniedException e) {
                        PermissionHelper.showPermissionDialog(SearchFragment.this, e.getPermissions());
                    }
                }
            });
            // The floating button is placed above the keyboard only when voice is supported;
            // otherwise both buttons stay hidden.
            adjustBottomMargin();
        } else {
            bindingView.voiceButton.setVisibility(View.GONE);
            bindingView.voiceButtonFloating.setVisibility(View.GONE);
        }

        //监听软键盘搜索按钮点击事件
        bindingView.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // search
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Text is trimmed first, so input of only spaces reaches performSearch as
                    // empty and is rejected there.
                    String key = v.getText().toString().trim();
                    performSearch(key);
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        bindingView.clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getHistory().clear();
                refreshHistory();
            }
        });
        bindingView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the presenter for its next page of hot words; the new page arrives through
                // showHotWords.
                presenter.showNextPage();
            }
        });
    }

    private void startVoiceSearch() throws PermissionDeniedException {
        if (!XiaoyaOS.ImplHolder.isAvailable()) {
            return;
        }
        // Throws before the listener is set, so the voice activity is never started without both
        // permissions.
        PermissionHelper.ensurePermissions(getActivity(),
                new Permission[]{Permission.STORAGE, Permission.AUDIO});
        XiaoyaOS.ImplHolder.impl.setVoiceListener(new XiaoyaOS.TokenRefreshListener() {
            @Override
            public void onResult(String token, boolean hasResult) {
                Logger.debugValues("SearchFragment", "onResult()",
                        token, hasResult, isResumed, getActivity());
                // Results with a null token, no result, or no views or activity left are ignored.
                if (null == token) {
                    return;
                }
                if (!hasResult) {
                    return;
                }
                if (null == bindingView || getActivity() == null) {
                    return;
                }
                // A result arriving while paused is kept in keyword and searched by onResume, so
                // the views are not changed in the background.
                if (isResumed) {
                    fillSearchBox(token);
                } else {
                    keyword = token;
                }
            }
        });
        XiaoyaOS.ImplHolder.impl.startOSActivity(getActivity(), VoiceLaunch.getLaunchParams());
    }

    private void adjustBottomMargin() {
        final int screenHeight = DisplayUtils.getScreenHeight(getActivity());
        final int marginBottom = DisplayUtils.dp2px(10.0F);
        bindingView.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // One Rect is reused across layout passes to avoid allocating on every callback.
            private Rect visibleFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                if (getActivity() == null) {
                    return;
                }
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
                // The hidden bottom part of the screen is taken as the keyboard height. With a
                // 1920 px screen and a visible bottom of 1100, keyboardHeight is 820.
                int keyboardHeight = screenHeight - visibleFrame.bottom;
                Logger.traceValuesQuietly("SearchFragment",
                        "onGlobalLayout()", screenHeight, keyboardHeight, visibleFrame.bottom);
                // Heights over a fifth of the screen count as an open keyboard. For example, 820 >
                // 384 shows the floating button 820 px plus 10 dp above the bottom, while a height
                // of 0 makes it invisible.
                if (Math.abs(keyboardHeight) > screenHeight / 5) {
                    bindingView.voiceButtonFloating.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bindingView.voiceButtonFloating.getLayoutParams();
                    // If the button has no layout params yet, new wrap-content params aligned to
                    // the parent bottom are used.
                    if (null == params) {
                        params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    params.bottomMargin = keyboardHeight + marginBottom;
                    bindingView.voiceButtonFloating.setLayoutParams(params);
                } else {
                    bindingView.voiceButtonFloating.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * 执行搜索查询
     */
    private void performSearch(String key) {
        // An empty query shows a toast and puts focus back in the box; no history entry is added
        // and no fragment is switched.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showToast("搜索词为空");
            bindingView.searchEdit.requestFocus();
            return;
        }
        presenter.getHistory().add(key);
        refreshHistory();
        DisplayUtils.hideKeyboard(bindingView.searchEdit);
        // The result fragment is created lazily once and reused for later searches.
        if (searchResultFragment == null) {
            searchResultFragment = FragmentFactory.getInstance().createSearchResultFragment();
        }
        switchFragment(searchResultFragment);
        searchResultFragment.loadRecommendList(key);
    }

    public void searchKeyword(String keyword) {
        if (noResultFragment == null) {
            noResultFragment = FragmentFactory.getInstance().createNoResultFragment();
        }
        switchFragment(noResultFragment);
        noResultFragment.startLoadRecommendList(keyword);
    }

    /**
     * Handles three cases: the first switch, a target not yet added, and a target already added.
     * The last case only toggles visibility, so each child keeps its state.
     */
    private void switchFragment(BaseRecommendFragment targetFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (currentFragment == null) {
            // On the first switch the transaction adds searchResultFragment to the container and
            // shows the target.
            transaction.add(R.id.layout_search_content, searchResultFragment)
                    .show(targetFragment).commitAllowingStateLoss();
        } else if (!targetFragment.isAdded()) {
            transaction.hide(currentFragment).add(R.id.layout_search_content, targetFragment)
                    .show(targetFragment).commitAllowingStateLoss();
        } else {
            transaction.hide(currentFragment).show(targetFragment).commitAllowingStateLoss();
        }
        // Whichever branch ran, the hot words are hidden and the result container is shown.
        bindingView.hotWordContainer.setVisibility(View.INVISIBLE);
        bindingView.resultContainer.setVisibility(View.VISIBLE);
        currentFragment = targetFragment;
    }

    /**
     * 显示热词列表
     */
    @Override
    public void showHotWords(List<HotWordItem> hotWords) {
        bindingView.hotWordsLayout.setVisibility(View.VISIBLE);
        // A new adapter is built for each page of hot words.
        HotWordAdapter adapter = new HotWordAdapter(hotWords, getContext());
        bindingView.tagLayout.setAdapter(adapter);
        bindingView.tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TextView text = (TextView) view;
                String keyWord = text.getText().toString();
                fillSearchBox(keyWord);
                return true;
            }
        });
    }

    private void fillSearchBox(String keyword) {
        bindingView.searchEdit.setText(keyword);
        // Moves the cursor to the end of the text; keyword must not be null because its length is
        // read.
        bindingView.searchEdit.setSelection(keyword.length());
        performSearch(keyword);
    }

    private void initHotWordList() {
        hotWordAdapter = new StringAdapter(getContext());
        bindingView.historyList.setLayoutManager(new LinearLayoutManager(getContext()));
        bindingView.historyList.setAdapter(hotWordAdapter);
        hotWordAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, View view, String item) {
                fillSearchBox(item);
            }
        });
        hotWordAdapter.setItemBindListener(new ItemSelector.ItemBindListener() {
            @Override
            public void onItemBind(View view, int position) {
                // Only the delete icon removes its keyword from the history; a tap on the row
                // itself searches it.
                if (view.getId() == R.id.iv_delete) {
                    String keyword = (String) hotWordAdapter.getItem(position);
                    presenter.getHistory().remove(keyword);
                    refreshHistory();
                }
            }
        });

        refreshHistory();
    }

    /**
     * 刷新搜索历史列表数据
     */
    private void refreshHistory() {
        hotWordAdapter.clear();
        List<String> hotWordList = presenter.getHistory().getKeys();
        hotWordAdapter.addItems(hotWordList);
        hotWordAdapter.notifyDataSetChanged();
        // The history title stays in the layout but becomes invisible when the history is empty.
        bindingView.historyTitle.setVisibility(hotWordList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Called by the child NoResultFragment before it opens another page.
     */
    public void hideKeyboard() {
        DisplayUtils.hideKeyboard(bindingView.searchEdit);
    }

    /**
     * @return true 消费掉后退按键，中止后退操作; false 不消费掉，需继续处理后退操作
     */
    @Override
    public boolean handleBackPressed() {
        // Only consumed when hot words are the home view and the results are visible. It restores
        // the hot words and clears the box, so the next Back leaves the screen.
        if (showingHotWords) {
            if (bindingView.resultContainer.getVisibility() == View.VISIBLE) {
                //显示热词界面
                bindingView.hotWordContainer.setVisibility(View.VISIBLE);
                bindingView.resultContainer.setVisibility(View.INVISIBLE);
                bindingView.searchEdit.setText("");
                return true;
            }
        }
        return false;
    }

    /**
     * 实例化搜索主界面
     *
     * @param hotWordCategoryId 热词分类ID
     * @param searchHint        搜索输入框提示词
     * @return 搜索主界面
     */
    public static SearchFragment newInstance(int hotWordCategoryId, String searchHint, String keyword) {
        // A null keyword opens the screen on the hot words; a non-null one is searched on the
        // first onResume.
        SearchFragment fragment = new SearchFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("hotWordCategoryId", hotWordCategoryId);
        arguments.putString("searchHint", searchHint);
        arguments.putString("searchKeyWord", keyword);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void showError() {
    }

    class HotWordAdapter extends TagAdapter<HotWordItem> {

        private LayoutInflater inflater;

        public HotWordAdapter(List<HotWordItem> datas, Context context) {
            super(datas);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(FlowLayout parent, int position, HotWordItem item) {
            // Each tag is a freshly inflated TextView showing the item's keyword.
            TextView tv = (TextView) inflater.inflate(R.layout.jaltalor_item_search_hot_word, null);
            HotWordItem data = getItem(position);
            tv.setText(data.getKeyword());
            return tv;
        }

    }

}
