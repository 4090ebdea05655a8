/*
 * A TV remote screen: a round direction pad with a centre OK button, six image buttons, and a
 * microphone view that the user presses and holds to talk. Each tap is passed straight to the
 * presenter, so the activity only builds views and switches their enabled state. While the
 * microphone is held, the other controls are disabled, and touch handling reads and sets flags on
 * the shared RemoteClient singleton. The view fields are filled by
 * RemoteControlActivity_ViewBinding, and the setup in onCreate depends on them.
 */
package com.quavador.companionapp.module.home.activity.tv;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.RoundMenuView;
import com.quavador.companionapp.module.commonui.WaterRippleView;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.R2;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.GlobalInfo;
import unnamed.RemoteClient;
import unnamed.RemoteControlContract;
import unnamed.RemoteControlPresenter;
import unnamed.ToastUtils;

/**
 * ARouter registers the screen under this path, so any caller that navigates by path must use
 * exactly this string.
 */
@Route(path = "/home/Activity/tv/RemoteControlActivity")
public class RemoteControlActivity extends BaseActivity<RemoteControlContract.RemoteControlPresenter> implements View.OnTouchListener, RemoteControlContract.RemoteControlView {

    private static final String TAG = "RemoteControlActivity";

    /**
     * The binding class fills these fields and its unbind sets them back to null, so they can be
     * used only between those two points.
     */
    @BindView(R2.id.ct_remote_control)
    CommonTitle mCommonTitle;

    @BindView(R2.id.tv_down_talk)
    TextView tvDownTalk;

    @BindView(R2.id.iv_mic_remote)
    WaterRippleView mIvMicroPhone;

    @BindView(R2.id.rmv_remote_control)
    RoundMenuView rmvRemoteControl;

    @BindView(R2.id.iv_left_remote)
    ImageView ivLeftRemote;

    @BindView(R2.id.iv_reduce_remote)
    ImageView ivReduceRemote;

    @BindView(R2.id.iv_enlarge_remote)
    ImageView ivEnlargeRemote;

    @BindView(R2.id.iv_home_remote)
    ImageView ivHomeRemote;

    @BindView(R2.id.iv_more_remote)
    ImageView ivMoreRemote;

    @BindView(R2.id.iv_back_remote)
    ImageView ivBackRemote;

    /**
     * 打开启动流程
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three init calls run after super.onCreate because they read the @BindView fields,
        // which stay null until binding has filled them.
        super.onCreate(savedInstanceState);
        initRoundMenu();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs each time the screen returns to the foreground, not only when it is first
        // created.
        closeFloatWindow();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Color.parseColor throws IllegalArgumentException if the theme string is not a colour
        // format it recognises, so a bad value stops initView here.
        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        mCommonTitle.getTitle().setText(R.string.home_tv_remote_control_title);
        mCommonTitle.getBackIcon().setImageResource(R.drawable.nav_fold);
        mIvMicroPhone.setOnTouchListener(this);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_remote_control;
    }

    @Override
    public RemoteControlContract.RemoteControlPresenter initPresenter() {
        return new RemoteControlPresenter(this, this);
    }

    @Override
    public void setData() {

    }

    /**
     * This exposes the hint label to the presenter through the view contract, so the presenter can
     * change the text during a talk press.
     */
    @Override
    public TextView tvDownTalk() {
        return tvDownTalk;
    }

    private void initData() {
    }

    private void prepareKeyPress() {

    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
        // Enter animation 0 means none; the screen leaves with push_bottom_out. The same pair is
        // used in onBackPressed so both exits look the same.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @OnClick(R2.id.iv_left_remote)
    public void onLeftViewClicked() {
        // The left image button sends the power command; left movement comes only from the
        // direction pad's left item.
        mPresenter.getPower();
    }

    @OnClick(R2.id.iv_reduce_remote)
    public void onReduceViewClicked() {
        mPresenter.getReduce();
    }

    @OnClick(R2.id.iv_enlarge_remote)
    public void onEnlargeViewClicked() {
        mPresenter.getEnlarge();
    }

    @OnClick(R2.id.iv_home_remote)
    public void onHomeViewClicked() {
        mPresenter.getHome();
    }

    @OnClick(R2.id.iv_more_remote)
    public void onMoreViewClicked() {
        mPresenter.getMore();
    }

    @OnClick(R2.id.iv_back_remote)
    public void onBackRemoteViewClicked() {
        mPresenter.getBack();
    }

    /**
     * Four items are added in the order down, left, up, right, and the view receives them in that
     * order. Each item uses the same colour for fill and stroke, plus a normal and a selected
     * bitmap. Each item's listener calls prepareKeyPress, writes a log line, and then calls one
     * presenter command.
     */
    private void initRoundMenu() {
        // 下
        RoundMenuView.RoundMenu downItem = new RoundMenuView.RoundMenu();
        downItem.solidColor = getResources().getColor(R.color.color_font_comm);
        downItem.strokeColor = getResources().getColor(R.color.color_font_comm);
        downItem.icon = BitmapFactory.decodeResource(getResources(), R.drawable.down_n);
        downItem.selectedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.down_s);

        downItem.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareKeyPress();
                Log.d(TAG, "onClick 下 : ");
                mPresenter.getDown();
            }
        };
        rmvRemoteControl.addRoundMenu(downItem);
        // 左
        RoundMenuView.RoundMenu leftItem = new RoundMenuView.RoundMenu();
        leftItem.solidColor = getResources().getColor(R.color.color_font_comm);
        leftItem.strokeColor = getResources().getColor(R.color.color_font_comm);
        leftItem.icon = BitmapFactory.decodeResource(getResources(), R.drawable.left_n);
        leftItem.selectedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.left_s);
        leftItem.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareKeyPress();
                Log.d(TAG, "onClick 左 : ");
                mPresenter.getLeft();
            }
        };
        rmvRemoteControl.addRoundMenu(leftItem);
        // 上
        RoundMenuView.RoundMenu upItem = new RoundMenuView.RoundMenu();
        upItem.solidColor = getResources().getColor(R.color.color_font_comm);
        upItem.strokeColor = getResources().getColor(R.color.color_font_comm);
        upItem.icon = BitmapFactory.decodeResource(getResources(), R.drawable.up_n);
        upItem.selectedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.up_s);

        upItem.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareKeyPress();
                Log.d(TAG, "onClick 上 : ");
                mPresenter.getUp();
            }
        };
        rmvRemoteControl.addRoundMenu(upItem);
        // 右
        RoundMenuView.RoundMenu rightItem = new RoundMenuView.RoundMenu();
        rightItem.solidColor = getResources().getColor(R.color.color_font_comm);
        rightItem.strokeColor = getResources().getColor(R.color.color_font_comm);
        rightItem.icon = BitmapFactory.decodeResource(getResources(), R.drawable.right_n);
        rightItem.selectedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.right_s);
        rightItem.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareKeyPress();
                Log.d(TAG, "onClick 右 : ");
                mPresenter.getRight();
            }
        };
        rmvRemoteControl.addRoundMenu(rightItem);
        // 中间
        rmvRemoteControl.setCoreMenu(getResources().getColor(R.color.white),
                BitmapFactory.decodeResource(getResources(), R.drawable.ok_s),
                getResources().getColor(R.color.color_font_comm),
                2,
                0.4,
                BitmapFactory.decodeResource(getResources(), R.drawable.ok_n),
                new View.OnClickListener() {
                    // The centre button's listener follows the same pattern as the four direction
                    // items and sends OK.
                    @Override
                    public void onClick(View v) {
                        prepareKeyPress();
                        Log.d(TAG, "onClick OK : ");
                        mPresenter.getOK();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 语音按钮监听
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event to the view's own handling. Android delivers UP and
        // CANCEL here only if that handling consumed the DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:   //按下
                Log.i(TAG, "按钮按下逻辑  clientIsOpen = " + RemoteClient.getInstance().clientIsOpen());
                // If no client is open, the user sees a toast and nothing else changes: isReleased
                // is not touched and the controls stay enabled.
                if (RemoteClient.getInstance().clientIsOpen()) {
                    RemoteClient.getInstance().isReleased = false;
                    /**
                     * 按钮按下逻辑
                     */
                    mPresenter.downAction(mIvMicroPhone);
                    viewIsEnable(false);
                } else {
                    ToastUtils.show(this, getString(R.string.home_tv_unconnected));
                }
                break;
            case MotionEvent.ACTION_UP:     //抬起
                Log.i(TAG, "按钮弹起逻辑1");
                // The label goes back to the idle message on every release. The release action and
                // re-enabling run only while the client is still open.
                tvDownTalk.setText(R.string.home_tv_remote_msg);
                if (RemoteClient.getInstance().clientIsOpen()) {
                    RemoteClient.getInstance().isReleased = true;
                    mPresenter.releaseAction(mIvMicroPhone);
                    viewIsEnable(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:   //取消
                Log.i(TAG, "按钮弹起逻辑2");
                tvDownTalk.setText(R.string.home_tv_remote_msg);
                /**
                 * 按钮弹起逻辑
                 */
                RemoteClient.getInstance().isReleased = true;
                mPresenter.releaseAction(mIvMicroPhone);
                viewIsEnable(true);
                break;
            default:
        }
        return false;
    }

    /**
     * This switches the six image buttons and the direction pad together. The microphone view and
     * the title back button are not changed, so a press in progress can still end and the screen
     * can still be closed.
     */
    public void viewIsEnable(boolean isEnable) {
        Log.i(TAG, "\n viewIsEnable isEnable = " + isEnable);
        if (isEnable) {
            ivLeftRemote.setEnabled(true);
            ivReduceRemote.setEnabled(true);
            ivEnlargeRemote.setEnabled(true);
            ivHomeRemote.setEnabled(true);
            rmvRemoteControl.setIsEnabled(true);
            ivMoreRemote.setEnabled(true);
            ivBackRemote.setEnabled(true);
        } else {
            ivLeftRemote.setEnabled(false);
            ivReduceRemote.setEnabled(false);
            ivEnlargeRemote.setEnabled(false);
            ivHomeRemote.setEnabled(false);
            rmvRemoteControl.setIsEnabled(false);
            ivMoreRemote.setEnabled(false);
            ivBackRemote.setEnabled(false);
        }
    }
}
