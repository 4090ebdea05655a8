/*
 * Declares a remote-control presenter with one call per button (directions, OK, home, back, power,
 * more, zoom in and out) and press and release handling for a WaterRippleView, plus a view that
 * sets up its content and exposes its lower-bar TextView.
 */
package unnamed;

import android.widget.TextView;

import com.quavador.companionapp.module.commonui.WaterRippleView;

public interface RemoteControlContract {
    /**
     * The per-button methods take no arguments, so any state they need must come from the
     * presenter itself.
     */
    interface RemoteControlPresenter extends BasePresenter{
        /**
         * 获取按钮
         */
        void getData();

        void getDown();

        void getLeft();

        void getHome();

        void getRight();

        void getPower();

        void getUp();

        void getBack();

        void getOK();

        void getMore();

        void getEnlarge();

        void getReduce();

        /**
         * 处理下部分bar动画效果
         */
        void downAction(WaterRippleView control_iv_ok);

        /**
         * 处理手离开屏幕的动作
         */
        void releaseAction(WaterRippleView control_iv_ok);
    }
    /**
     * tvDownTalk returns a widget rather than data, letting the presenter update the lower bar
     * directly.
     */
    interface RemoteControlView extends IView{
        /**
         * 获取视图
         */
        void setData();

        /**
         * 下部分bar功能
         */
        TextView tvDownTalk();
    }
}
