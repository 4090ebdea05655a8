/*
 * Shows a two-pane picker of example voice phrases: a left list of seven categories and a right
 * list of the phrases for the chosen category. onCreate fills the eight string lists from
 * resources, hands them to the two adapters, then wires the click handlers. The left handler swaps
 * which phrase list the right adapter shows and moves the highlight. The right handler opens the
 * quick-add operation screen with the tapped phrase and closes this one. The presenter is created,
 * but this view's setData callback does nothing.
 */
package com.quavador.companionapp.module.device.activity.quick;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.adapter.QuickSampleLeftAdapter;
import com.quavador.companionapp.module.device.adapter.QuickSampleRightAdapter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import unnamed.GlobalInfo;
import unnamed.QuickSampleContract;
import unnamed.QuickSamplePresenter;

@Route(path = "/device/activity/QuickSampleActivity")
public class QuickSampleActivity extends BaseActivity<QuickSampleContract.SimpleDataPresenter> implements QuickSampleContract.SimpleDataView {

    @BindView(R.id.ct_quick_sample)
    CommonTitle ctQuickSample;
    @BindView(R.id.rl_sample_left)
    RecyclerView rlSampleLeft;
    @BindView(R.id.rl_sample_right)
    RecyclerView rlSampleRight;

    /**
     * Category titles, one per left row; their order here is the position the left click handler
     * receives.
     */
    private List<String> leftItems = new ArrayList<>();
    /**
     * rightItems1 to rightItems7 serve left positions 0 to 6 and hold 5, 5, 5, 5, 4, 2 and 1
     * phrases respectively.
     */
    private List<String> rightItems1 = new ArrayList<>();
    private List<String> rightItems2 = new ArrayList<>();
    private List<String> rightItems3 = new ArrayList<>();
    private List<String> rightItems4 = new ArrayList<>();
    private List<String> rightItems5 = new ArrayList<>();
    private List<String> rightItems6 = new ArrayList<>();
    private List<String> rightItems7 = new ArrayList<>();

    private QuickSampleLeftAdapter leftAdapter;
    private QuickSampleRightAdapter rightAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters here. initData must fill the lists before initViews passes them to the
        // adapters. setListeners must come after initViews because both adapters are null until
        // then.
        initData();
        initViews();
        setListeners();
    }

    /**
     * 初始化示例分类和示例语句
     */
    private void initData() {
        // These seven adds match cases 0 to 6 in the left click handler. A new category also needs
        // its own list and its own case, or its clicks fall to default and change nothing.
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

    /**
     * 初始化标题颜色和左右两个列表
     */
    private void initViews() {
        // Tints the title bar with the global theme colour. Color.parseColor throws
        // IllegalArgumentException if the string is not a valid colour such as "#RRGGBB".
        ctQuickSample.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));

        // Each RecyclerView gets its own LinearLayoutManager, since one manager instance cannot be
        // attached to two views at once.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlSampleLeft.setLayoutManager(linearLayoutManager);
        leftAdapter = new QuickSampleLeftAdapter(this);
        rlSampleLeft.setAdapter(leftAdapter);
        leftAdapter.setNomalData(leftItems);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rlSampleRight.setLayoutManager(linearLayoutManager1);
        rightAdapter = new QuickSampleRightAdapter(this);
        rlSampleRight.setAdapter(rightAdapter);
        // The right pane starts on the first category's phrases, and the highlight on row 0 below
        // keeps both panes in step.
        rightAdapter.setNomalData(rightItems1);

        leftAdapter.updateSelectColor(0);
    }

    /**
     * 设置监听事件
     */
    private void setListeners() {
        leftAdapter.setOnItemClickListener(new QuickSampleLeftAdapter.SampleLeftListener() {
            @Override
            public void onItemClick(int position) {
                // Maps the left position to its phrase list and highlights that row. For example,
                // tapping position 4 shows the four rightItems5 phrases and highlights row 4. Any
                // position outside 0 to 6 leaves both panes unchanged.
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

        rightAdapter.setOnItemClickListener(new QuickSampleRightAdapter.SampleRightListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the phrase from whichever list the right adapter currently holds. After
                // picking category position 1 and tapping row 2, it sends the third phrase of
                // rightItems2 under the "SampleRightItem" extra.
                ARouter.getInstance().build("/device/activity/QuickAddOperationActivity")
                        .withString("SampleRightItem", (String) rightAdapter.getmData().get(position))
                        .navigation();
                // Finishing here means that returning from the next screen skips this picker.
                finish();
            }
        });
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_quick_sample;
    }

    @Override
    public QuickSampleContract.SimpleDataPresenter initPresenter() {
        return new QuickSamplePresenter(this, this);
    }

    @OnClick(R.id.back)
    public void onBackViewClicked() {
        finish();
    }

    /**
     * Required by the view contract; this screen builds its lists locally from resources, so
     * nothing is done here.
     */
    @Override
    public void setData() {

    }
}
