/*
 * Builder-style wrapper that configures and shows a focusable popup that is dismissed by outside
 * touches, plus helpers that find the bottom navigation bar height, which is added to the popup's
 * y offset. The setters store the size, view and animation, and build reads them, so they must run
 * before build. build creates the PopupWindow, so it must run before setOnDismissListener and
 * isShowing, which use it without a null check. With no size given, the popup spans the width and
 * wraps its height, and the measured content size is stored in width and height.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public class PlayListPopup {
    private PopupWindow popupWindow;
    private View contentView;
    private int width;
    private int height;
    /**
     * -1 means no animation style is applied in applyWindowStyle.
     */
    private int animationStyle = -1;//默认没有动画
    private Context context;
    DismissListener dismissListener;
    public PlayListPopup(Context context) {
        this.context = context;
    }

    public PlayListPopup setSize(int width, int height) {
        Log.d("xxx","setSize width : " + width + " height : " +height);
        this.width = width;
        this.height = height;
        return this;
    }
    public PlayListPopup setView(View contentView) {
        this.contentView = contentView;
        return this;
    }
    public PlayListPopup setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }
    /**
     * Needs build to have run first, since it registers directly on popupWindow.
     */
    public void setOnDismissListener(DismissListener listen){
        this.dismissListener = listen;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissListener.OnDismissListener();

            }
        });
    }
    public PlayListPopup build() {
        // A zero in either dimension selects MATCH_PARENT (-1) width and WRAP_CONTENT (-2) height.
        if (width == 0 || height == 0) {
           this.popupWindow = new PopupWindow(contentView,-1,-2);
        } else {
            this.popupWindow = new PopupWindow(contentView, width, height);
        }
        applyWindowStyle(popupWindow);
        if (width == 0 || height == 0) {
            // The content is measured unconstrained to record its natural size; for example, a 300
            // by 120 pixel layout sets width to 300 and height to 120.
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            //如果外面没有设置宽高的情况下,计算宽高并赋值
            width = popupWindow.getContentView().getMeasuredWidth();
            height = popupWindow.getContentView().getMeasuredHeight();
        }
        Log.d("xxx","setSize mWidth : " + width + " height : " +height);
        popupWindow.update();
        return this;
    }

    /**
     * The view parameter named width is the anchor; py is raised by the navigation bar height, so
     * py 0 becomes 144 on a device with a 144-pixel bar and stays 0 without one. Does nothing
     * before build.
     */
    public PlayListPopup showAtLocation(View width, int gravity, int px, int py) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(width, gravity, px, py+getNavigationBarHeight(context));
        }
        return this;
    }

    private void applyWindowStyle(PopupWindow popupWindow) {
        popupWindow.setClippingEnabled(false);//设置为false支持popupWindow设置在虚拟键盘之上
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        // Color 0 is a fully transparent background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
    }

    public void dissmiss() {
        // Safe to call before build or when the popup is already hidden.
        if (popupWindow != null&&popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public Boolean isShowing(){
        return popupWindow.isShowing();
    }

    public interface DismissListener{
        void OnDismissListener();
    }

    /**
     * 获取底部导航栏高度（像素）
     */
    public static int getNavigationBarHeight(Context context) {
        boolean hasNavBar = hasNavBar(context);
        if (hasNavBar) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource does not exist.
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean hasNavBar (Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getSystemProperty();
            // The property value "1" forces no bar and "0" forces a bar; any other value,
            // including null, keeps the framework setting.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // Without the framework flag, a bar is assumed exactly when the device has no
            // permanent menu key.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    private static String getSystemProperty() {
        try {
            // Below KitKat the override is never read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                return (String) m.invoke(null, "qemu.hw.mainkeys");
            } else {
                return null;
            }
        } catch (Throwable e) {
            return null;
        }
    }
}
