/*
 * Runs the search entry screen: a search field plus a flow of saved keywords read through
 * ScreenUtils. Pressing Enter with non-empty text passes the trimmed key to
 * ScreenUtils.setHistory, opens SearchDetailActivity through ARouter with the key in the
 * "SearchKey" extra and closes this screen. Tapping a saved keyword does the same without
 * recording it again. The delete icon asks for confirmation in a CommonDialog, then overwrites the
 * value under ScreenUtils.HISTORY_KEY, empties the flow view and calls getHistory again.
 */
package com.quavador.companionapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quavador.companionapp.AppApplication;
import com.quavador.companionapp.R;
import com.quavador.companionapp.module.commonui.FlowViewGroup;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.ui.CustomEditText;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonDialog;
import unnamed.GlobalInfo;
import unnamed.ScreenUtils;
import unnamed.SearchContract;
import unnamed.SpUtils;

@Route(path = "/companionapp/Activity/SearchActivity")
public class SearchActivity extends BaseActivity implements SearchContract.SearchView {

    /**
     * Shown in place of the flow container whenever getHistory finds fewer than two entries.
     */
    @BindView(R.id.tv_no_history)
    TextView tvNoHistory;
    @BindView(R.id.search_cancel)
    TextView mCancel;
    @BindView(R.id.search_et)
    CustomEditText mEditText;
    @BindView(R.id.search_fl)
    FlowViewGroup mFlowViewGroup;
    @BindView(R.id.search_remove)
    ImageView mRemove;
    @BindView(R.id.search_history)
    LinearLayout mLinearLayout;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearchBg;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;

    private static final String TAG = SearchActivity.class.getSimpleName();

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    public SearchContract.SearchPresenter initPresenter() {
        // No presenter is created for this screen; its work happens directly in the listeners set
        // up in initView.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView colours the header and wires the listeners before getHistory fills the flow,
        // and the soft keyboard is requested last so typing can start at once.
        initView();
        getHistory();
        ScreenUtils.showSoftInputFromWindow(this, mEditText);
    }

    private void initView() {
        // The theme colour string must be a format Color.parseColor accepts, otherwise this throws
        // and the screen fails to open.
        rlSearchBg.setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        mLinearLayout.setVisibility(View.VISIBLE);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.hideKeyboard(mEditText);
                finish();
            }
        });
        mEditText.setRightPicOnclickListener(new CustomEditText.OnRightPicClickListener() {
            @Override
            public void rightPicClick() {
                // The edit text's right-hand icon only clears the field; the stored history is not
                // touched.
                mEditText.setText("");
            }
        });
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i(TAG, "onKey:" + keyCode);
                // Only the Enter key-down is handled here; the key-up and all other keys return
                // false so the view processes them normally.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String key = mEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        ScreenUtils.setHistory(AppApplication.getInstance(), key);
                        // The path and the "SearchKey" name must match the @Route and the extra
                        // that SearchDetailActivity reads in onCreate.
                        ARouter.getInstance().build("/companionapp/Activity/SearchDetailActivity").withString("SearchKey", key).navigation();
                        SearchActivity.this.finish();
                    } else {
                        Toast.makeText(SearchActivity.this, "你当前输入为空，请正确输入搜索内容！", Toast.LENGTH_LONG).show();
                    }
                    // Returns true for empty input as well, so an Enter key-down never reaches the
                    // view's default handling.
                    return true;
                }
                return false;
            }
        });
        mRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommonDialog dialog = new CommonDialog(SearchActivity.this);
                // The left button only dismisses the dialog; the right button dismisses it and
                // then clears the history.
                dialog.builderContentTwoBtn(GlobalInfo.getThemeColor(), "确认删除历史搜索记录吗", "取消", "确认", new CommonDialog.TwoButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                        dialog.unShow();
                    }

                    @Override
                    public void onRightClick() {
                        dialog.unShow();
                        SpUtils.putValueForever(AppApplication.getInstance(), ScreenUtils.HISTORY_KEY, "");
                        // Children are removed here because getHistory only adds views and never
                        // clears the flow first; any other caller that re-runs it must do the
                        // same.
                        mFlowViewGroup.removeAllViews();
                        getHistory();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * 获取搜索记录
     */
    public void getHistory() {
        // Reads the stored history as one value, splits it with ScreenUtils.stringToList and
        // copies the result into a new list.
        List<String> list = new ArrayList<>();
        list.addAll(ScreenUtils.stringToList(ScreenUtils.getHistory(getApplicationContext())));
        Log.d(TAG, "getHistory: " + list.size() + " , list = " + list);
        // The flow is shown only with at least two entries; with zero or one the no-history label
        // is shown and the flow container hidden.
        if (list.size() > 1) {
            tvNoHistory.setVisibility(View.GONE);
            flSearch.setVisibility(View.VISIBLE);
            // Walks from the last element to the first, so for a list [a, b, c] the chips are
            // added in the order c, b, a.
            for (int i = list.size() - 1; i >= 0; i--) {
                // Inflated with the flow as parent so its layout params apply, but not attached;
                // the view made for an empty entry is simply dropped.
                final TextView historyView = (TextView) LayoutInflater.from(this).inflate(R.layout.search_item, mFlowViewGroup, false);
                if (!TextUtils.isEmpty(list.get(i))) {
                    historyView.setText(list.get(i));
                    historyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the text back from the chip at click time and trims it before
                            // sending it as the key.
                            ARouter.getInstance().build("/companionapp/Activity/SearchDetailActivity").withString("SearchKey", historyView.getText().toString().trim()).navigation();
                            SearchActivity.this.finish();
                        }
                    });
                    mFlowViewGroup.addView(historyView);
                }
            }
        } else {
            tvNoHistory.setVisibility(View.VISIBLE);
            flSearch.setVisibility(View.GONE);
        }

    }


}
