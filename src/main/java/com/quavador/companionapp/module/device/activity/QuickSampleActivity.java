/*
 * Shows a two-pane picker of sample phrases, with seven categories on the left and the samples of
 * the selected category on the right. initData fills the lists from string resources, initViews
 * creates both adapters from those lists, and initListeners attaches click handlers to those
 * adapters, so onCreate must call them in that order. Tapping a category swaps the right list and
 * moves the highlight. Tapping a sample opens the QuickAddOperationActivity route with that
 * sample's text and closes this screen. The back button also closes it.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.QuickSampleLeftAdapter;
import com.quavador.companionapp.module.device.adapter.QuickSampleRightAdapter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import unnamed.QuickSampleContract;
import unnamed.QuickSamplePresenter;
import unnamed.GlobalInfo;

/**
 * Registers this screen under a route path, in the same form the right-list click handler uses to
 * open the next screen.
 */
@Route(path = "/device/activity/QuickSampleActivity")
public class QuickSampleActivity extends BaseActivity<QuickSampleContract.Presenter> implements QuickSampleContract.View2 {

    @BindView(R2.id.ct_quick_sample)
    CommonTitle ctQuickSample;
    @BindView(R2.id.rl_sample_left)
    RecyclerView rlSampleLeft;
    @BindView(R2.id.rl_sample_right)
    RecyclerView rlSampleRight;
    /**
     * Both adapters are null until initViews runs, and initListeners dereferences them.
     */
    private QuickSampleLeftAdapter leftAdapter;
    private QuickSampleRightAdapter rightAdapter;
    /**
     * Category labels; the row at index i selects the list rightItems(i+1).
     */
    private List<String> leftItems = new ArrayList<>();
    /**
     * Sample lists per category, holding 5, 5, 5, 5, 4, 2 and 1 entries for categories 1 to 7;
     * they are filled once and never changed afterwards.
     */
    private List<String> rightItems1 = new ArrayList<>();
    private List<String> rightItems2 = new ArrayList<>();
    private List<String> rightItems3 = new ArrayList<>();
    private List<String> rightItems4 = new ArrayList<>();
    private List<String> rightItems5 = new ArrayList<>();
    private List<String> rightItems6 = new ArrayList<>();
    private List<String> rightItems7 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data must exist before initViews hands leftItems and rightItems1 to the adapters, and
        // the adapters must exist before initListeners registers on them.
        initData();
        // initViews reads the @BindView fields, so they must already be bound when it runs.
        initViews();
        initListeners();
    }

    @Override
    public void setData() {

    }
    /**
     * Reads every label with getString, so the text follows the current locale's resources; the
     * order of the adds sets the row positions that the click switch relies on.
     */
    private void initData() {

        leftItems.add(getString(R.string.quick_sample_left1));
        leftItems.add(getString(R.string.quick_sample_left2));
        leftItems.add(getString(R.string.quick_sample_left3));
        leftItems.add(getString(R.string.quick_sample_left4));
        leftItems.add(getString(R.string.quick_sample_left5));
        leftItems.add(getString(R.string.quick_sample_left6));
        leftItems.add(getString(R.string.quick_sample_left7));

        rightItems1.add(getString(R.string.quick_sample_right1_1));
        rightItems1.add(getString(R.string.quick_sample_right1_2));
        rightItems1.add(getString(R.string.quick_sample_right1_3));
        rightItems1.add(getString(R.string.quick_sample_right1_4));
        rightItems1.add(getString(R.string.quick_sample_right1_5));

        rightItems2.add(getString(R.string.quick_sample_right2_1));
        rightItems2.add(getString(R.string.quick_sample_right2_2));
        rightItems2.add(getString(R.string.quick_sample_right2_3));
        rightItems2.add(getString(R.string.quick_sample_right2_4));
        rightItems2.add(getString(R.string.quick_sample_right2_5));

        rightItems3.add(getString(R.string.quick_sample_right3_1));
        rightItems3.add(getString(R.string.quick_sample_right3_2));
        rightItems3.add(getString(R.string.quick_sample_right3_3));
        rightItems3.add(getString(R.string.quick_sample_right3_4));
        rightItems3.add(getString(R.string.quick_sample_right3_5));

        rightItems4.add(getString(R.string.quick_sample_right4_1));
        rightItems4.add(getString(R.string.quick_sample_right4_2));
        rightItems4.add(getString(R.string.quick_sample_right4_3));
        rightItems4.add(getString(R.string.quick_sample_right4_4));
        rightItems4.add(getString(R.string.quick_sample_right4_5));

        rightItems5.add(getString(R.string.quick_sample_right5_1));
        rightItems5.add(getString(R.string.quick_sample_right5_2));
        rightItems5.add(getString(R.string.quick_sample_right5_3));
        rightItems5.add(getString(R.string.quick_sample_right5_4));

        rightItems6.add(getString(R.string.quick_sample_right6_1));
        rightItems6.add(getString(R.string.quick_sample_right6_2));

        rightItems7.add(getString(R.string.quick_sample_right7_1));

    }

    private void initViews() {
        // Tints the title bar with the theme color string; Color.parseColor throws
        // IllegalArgumentException if that string is not a parsable color.
        ctQuickSample.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        LinearLayoutManager leftManager = new LinearLayoutManager(QuickSampleActivity.this);
        leftManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlSampleLeft.setLayoutManager(leftManager);
        leftAdapter = new QuickSampleLeftAdapter(QuickSampleActivity.this);
        rlSampleLeft.setAdapter(leftAdapter);
        leftAdapter.setNomalData(leftItems);

        LinearLayoutManager rightManager = new LinearLayoutManager(QuickSampleActivity.this);
        rightManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlSampleRight.setLayoutManager(rightManager);
        rightAdapter = new QuickSampleRightAdapter(QuickSampleActivity.this);
        rlSampleRight.setAdapter(rightAdapter);
        // The screen opens on the first category: its samples are shown and row 0 is highlighted,
        // which matches what case 0 of the click switch sets.
        rightAdapter.setNomalData(rightItems1);
        leftAdapter.updateSelectColor(0);
    }

    private void initListeners() {
        leftAdapter.setOnItemClickListener(new QuickSampleLeftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Maps a left-row position to the list for that category, e.g. tapping the fourth
                // row gives position 3, which shows rightItems4 and highlights row 3. Positions
                // outside 0 to 6 fall to default and change nothing.
                switch (position) {
                    case 0:
                        rightAdapter.setNomalData(rightItems1);
                        leftAdapter.updateSelectColor(0);
                        break;
                    case 1:
                        rightAdapter.setNomalData(rightItems2);
                        leftAdapter.updateSelectColor(1);
                        break;
                    case 2:
                        rightAdapter.setNomalData(rightItems3);
                        leftAdapter.updateSelectColor(2);
                        break;
                    case 3:
                        rightAdapter.setNomalData(rightItems4);
                        leftAdapter.updateSelectColor(3);
                        break;
                    case 4:
                        rightAdapter.setNomalData(rightItems5);
                        leftAdapter.updateSelectColor(4);
                        break;
                    case 5:
                        rightAdapter.setNomalData(rightItems6);
                        leftAdapter.updateSelectColor(5);
                        break;
                    case 6:
                        rightAdapter.setNomalData(rightItems7);
                        leftAdapter.updateSelectColor(6);
                        break;
                    default:
                        break;
                }
            }
        });

        rightAdapter.setOnItemClickListener(new QuickSampleRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the text from the adapter's current data, so the value comes from
                // whichever category is shown at the moment; it is passed as the string extra
                // "SampleRightItem".
                ARouter.getInstance().build("/device/activity/QuickAddOperationActivity").withString("SampleRightItem", rightAdapter.getmData().get(position)).navigation();
                // Closes this picker after navigating, so going back from the next screen does not
                // return here.
                finish();

            }
        });
    }

    @Override
    public int getContentLayoutResId() {
        // Layout that must contain the title, both RecyclerViews and the back view bound by this
        // class.
        return R.layout.activity_quick_sample;
    }

    @Override
    public QuickSampleContract.Presenter initPresenter() {
        // Gives the presenter this activity both as its context and as its view.
        return new QuickSamplePresenter(QuickSampleActivity.this, this);
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        // Closes the screen without choosing a sample, so nothing is passed on.
        finish();
    }
}
