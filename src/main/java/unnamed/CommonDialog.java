/*
 * Builds and shows modal Android dialogs in several fixed layouts from one reusable object. Each
 * builder method inflates a layout, fills in texts and colors, and wires click handlers to a
 * listener interface. It then creates a new Dialog in the shared dialog field, places its window
 * (centered, or pinned to the bottom) and sizes the root layout from the screen width read through
 * the stored Display. Callers chain a builder with setCancelable and setTouchOutSide, then call
 * show; those three need a builder to have run first, while unShow and setDismissListener tolerate
 * a missing dialog. Some builders keep references to inner views so callers can update them later
 * through the getters.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.commonui.R;

/**
 * Every builder overwrites dialog and only the view fields its own layout uses. Fields set by
 * other builders keep their earlier values, so a getter can return a view that belongs to a dialog
 * that is no longer current.
 */
public class CommonDialog {
    /**
     * Kept for the object's lifetime and reused to inflate layouts, create each Dialog and convert
     * dp to pixels.
     */
    private Context context;
    /**
     * The dialog built most recently. It is null until a builder runs and is replaced, without
     * being dismissed, by each later builder call, so call unShow before building another dialog
     * while one is visible.
     */
    private Dialog dialog;
    /**
     * Fetched once at construction, but its width is queried again at every build, so sizing
     * follows the width at build time.
     */
    private Display display;
    /**
     * Set only by builderNoContentWithProgress, together with progressContent and dialogButton.
     */
    private ProgressBar progressBar;
    private TextView progressContent;
    private Button dialogButton;
    private EditText quickCreateEdit;
    private TextView quickNumber;
    private TextView tvSave;
    private TextView numberMsg;
    private RelativeLayout shareIconLayout;
    private TextView shareCircle, shareMoments, shareSave, shareCancel;
    private TextView shareTitle, shareExceedRatio, shareReading1, shareReading2, shareReading3;
    private RecyclerView phoneList;

    /**
     * The context must supply the window service; the Display is taken from it here.
     */
    public CommonDialog(Context context) {
        this.context = context;
        //获取屏幕相关数据
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * 设置CommonDialog是否可以取消
     *
     * @param cancel
     * @return
     */
    public CommonDialog setCancelable(boolean cancel) {
        // Needs a prior builder call, because dialog is only created there; called first, this
        // dereferences a null field.
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 设置点击外区域CommonDialog是否可以取消
     *
     * @param cancel
     * @return
     */
    public CommonDialog setTouchOutSide(boolean cancel) {
        // Same precondition as setCancelable, and returns this so it can be chained between a
        // builder and show.
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 展示Dialog
     */
    public void show() {
        // Shows whichever dialog the latest builder created; before any builder call, dialog is
        // null and this fails.
        dialog.show();
    }

    /**
     * 卸载Dialog
     */
    public void unShow() {
        // Checking isShowing avoids dismissing a dialog that was never shown or is already gone;
        // every dismissing click handler comes through here before its listener.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 设置Dialog的消失监听
     *
     * @param listener
     */
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        // Applies only to the current dialog; a later builder creates a new Dialog, so the
        // listener must be set again after rebuilding.
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    /**
     * @param title        标题
     * @param content      内容
     * @param leftString   取消/退出/清空
     * @param rightString  确定
     * @param clickListner 回调监听
     * @return
     */
    public CommonDialog builderTipContenTwoBtn(String colorString, String title, String content, final String leftString, final String rightString, final TwoButtonClickListener clickListner) {
        // Order shared by the centered builders: inflate, fill texts, attach handlers, then create
        // the Dialog and size it. The listener must be non-null because the handlers call it
        // without a check.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tipcontenttwobutton, null);

        //标题
        ((TextView) view.findViewById(R.id.dialog0_title)).setText(title);
        //内容
        ((TextView) view.findViewById(R.id.dialog0_content)).setText(content);
        //取消
        Button leftBtn = (Button) view.findViewById(R.id.dialog0_btnleft);
        leftBtn.setText(leftString);
        //确定
        Button rightBtn = (Button) view.findViewById(R.id.dialog0_btnright);
        rightBtn.setText(rightString);
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for an unparsable string, so a bad colorString aborts the build
        // before any Dialog is created.
        rightBtn.setTextColor(Color.parseColor(colorString));
        //左边按钮的点击事件
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means that if the listener builds and shows a new
                // dialog on this same object, the new one is not the dialog that gets dismissed.
                unShow();
                clickListner.onLeftClick();
            }
        });
        //右边按钮的点击事件
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unShow();
                clickListner.onRightClick();
            }
        });

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog0);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Centers the window on screen; the bottom-panel builders use BOTTOM | CENTER_HORIZONTAL
        // instead.
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // Width is 85% of the screen width, truncated to int: a 1080-pixel display gives (int)
        // 918.0 = 918 pixels, and the height follows the content.
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LayoutParams.WRAP_CONTENT));
        return this;
    }


    /**
     * @param title    标题
     * @param content  内容
     * @param btnName  按钮名称
     * @param listener 点击事件
     * @return
     */
    public CommonDialog builderTipContenOneBtn(String colorString, String title, String content, final String btnName, final OneBtnListener listener) {
        // Same flow as the two-button tip dialog, with one button whose click dismisses and then
        // calls listener.onClick.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tipcontentonebutton, null);

        //标题
        ((TextView) view.findViewById(R.id.dialog0_title)).setText(title);
        //内容
        ((TextView) view.findViewById(R.id.dialog0_content)).setText(content);
        //按钮名称
        Button confirm = (Button) view.findViewById(R.id.dialog0_btnright);
        confirm.setText(btnName);
        confirm.setTextColor(Color.parseColor(colorString));
        //确定
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unShow();
                listener.onClick();
            }
        });

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog0);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * 有内容、取消、确定
     *
     * @param content      内容
     * @param leftString   取消/退出/清空
     * @param rightString  确定
     * @param clickListner 回调监听
     * @return
     */
    public CommonDialog builderContentTwoBtn(String colorString, String content, String leftString, String rightString, final TwoButtonClickListener clickListner) {
        // Uses the dialog1 ids, a layout with content and two buttons but no title view.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_contenttwobutton, null);

        //内容
        ((TextView) view.findViewById(R.id.dialog1_content)).setText(content);
        //取消
        Button leftBtn = (Button) view.findViewById(R.id.dialog1_btnleft);
        leftBtn.setText(leftString);
        //确定
        Button rightBtn = (Button) view.findViewById(R.id.dialog1_btnright);
        rightBtn.setText(rightString);
        rightBtn.setTextColor(Color.parseColor(colorString));
        // Replaces the colorString color with red (#FF0000) when the right label exactly equals
        // one of these three fixed labels; any other label keeps the parsed color. colorString is
        // still parsed first, so an invalid value throws even when red would win.
        if ("退出".equals(rightString) || "清空".equals(rightString) || "解除绑定".equals(rightString)) {
            rightBtn.setTextColor(Color.parseColor("#FF0000"));
        }
        //左边按钮的点击事件
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unShow();
                clickListner.onLeftClick();
            }
        });
        //右边按钮的点击事件
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unShow();
                clickListner.onRightClick();
            }
        });

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog1);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LayoutParams.WRAP_CONTENT));
        return this;
    }


    /**
     * 有内容、一个按钮
     *
     * @param content  内容
     * @param btnName  按钮名称
     * @param listener 点击事件
     * @return
     */
    public CommonDialog builderContentOneBtn(String content, final String btnName, final OneBtnListener listener) {
        // The only one-button builder that takes no color, so the button keeps the color defined
        // in its layout.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_contentonebutton, null);

        //内容
        ((TextView) view.findViewById(R.id.dialog2_content)).setText(content);
        //按钮名称
        Button confirm = (Button) view.findViewById(R.id.dialog2_btn);
        confirm.setText(btnName);
        //确定
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unShow();
                listener.onClick();
            }
        });

        // Shares the dialog2 ids with the progress builder, since both layouts use the same names.
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog2);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * 无内容、说明
     *
     * @param colorString
     * @param content
     * @param btnName
     * @param listener
     * @return
     */
    public CommonDialog builderNoContentWithProgress(String colorString, String content, final String btnName, final OneBtnListener listener) {
        // Keeps the progress bar, content text and button in fields, so a caller can change them
        // while the dialog is open through getProgressBar, getProgessContentView and
        // getDialog2Btn.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tipsonebutton, null);
        //显示圈圈
        progressBar = (ProgressBar) view.findViewById(R.id.progress0_circle);
        //说明
        progressContent = (TextView) view.findViewById(R.id.dialog2_content);
        progressContent.setText(content);

        //说明
        ((TextView) view.findViewById(R.id.dialog2_content)).setText(content);
        //按钮名称
        dialogButton = (Button) view.findViewById(R.id.dialog2_btn);
        dialogButton.setText(btnName);
        dialogButton.setTextColor(Color.parseColor(colorString));
        //确定
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unShow();
                listener.onClick();
            }
        });

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog2);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Returns null until builderNoContentWithProgress has run.
     */
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getProgessContentView() {
        return progressContent;
    }

    /**
     * Returns the button stored by the progress builder, not the one from builderContentOneBtn,
     * even though both layouts use the same id.
     */
    public Button getDialog2Btn() {
        return dialogButton;
    }

    /**
     * Message-only dialog with no buttons and no listener, so it closes only through unShow or,
     * unless disabled with setCancelable, by being cancelled.
     */
    public CommonDialog builderContent(String content) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_contentnonebutton, null);
        ((TextView) view.findViewById(R.id.dialog3_content)).setText(content);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog3);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The window height is fixed at 136 raw pixels, not converted from dp, so its physical
        // size varies with screen density; the root layout fills that height via MATCH_PARENT.
        lp.height = 136;
        dialogWindow.setAttributes(lp);
        layout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), LayoutParams.MATCH_PARENT));
        return this;
    }

    /**
     * Uses the given view's window token; flags 0 hides the keyboard regardless of how it was
     * shown.
     */
    private void hideSoftInput(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Shared by builderQuickCreate and builderPhoneCreate. onUpClick is tied to the cancel or
     * close control, which dismisses first; onDownClick is tied to the save or tap-area control,
     * which leaves the dialog open.
     */
    public interface PhoneCreateClickListener {
        void onUpClick();

        void onDownClick();
    }

    /**
     * Wraps a caller-supplied view with no handlers or layout params of its own; only the window
     * is placed at the bottom and given the full screen width in pixels, with its height left
     * unchanged.
     */
    public CommonDialog builderQuickCreateOper(View view) {
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.width = display.getWidth();
        dialogWindow.setAttributes(lp);
        return this;
    }

    /**
     * @param colorString  取消后的字段颜色
     * @param rightString  取消按钮文字
     * @param content      输入框内容
     * @param clickListner 回调监听
     */
    public CommonDialog builderQuickCreate(String colorString, String rightString, String content, final PhoneCreateClickListener clickListner) {
        // Bottom panel with a cancel control, a save control and an edit field; the edit field,
        // number text, number message and save control are stored for the matching getters.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_twobutton, null);

        //取消
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        //保存
        tvSave = (TextView) view.findViewById(R.id.tv_save);
        quickNumber = (TextView) view.findViewById(R.id.et_quick_number);
        quickCreateEdit = (EditText) view.findViewById(R.id.et_quick_create);
        numberMsg = (TextView) view.findViewById(R.id.et_quick_number_msg);
        tvCancel.setTextColor(Color.parseColor(colorString));
        // Null or empty content leaves the field as the layout defines it; otherwise the text is
        // set and the cursor placed after its last character, so "abc" puts the cursor at position
        // 3.
        if (!TextUtils.isEmpty(content)) {
            quickCreateEdit.setText(content);
            quickCreateEdit.setSelection(content.length());
        }
        // Likewise, a null or empty rightString keeps the layout's own cancel label.
        if (!TextUtils.isEmpty(rightString)) {
            tvCancel.setText(rightString);
        }
        //取消点击事件
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before dismissing, using the clicked view's window token
                // while that window still exists.
                hideSoftInput(v.getContext(), v);
                unShow();
                clickListner.onUpClick();

            }
        });

        //保存点击事件
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss; closing after onDownClick is left to the caller through
                // unShow.
                clickListner.onDownClick();
            }
        });

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog5);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        // Full screen width in pixels by 250 dp high; at density 3.0 the height is 250 * 3.0 + 0.5
        // = 750.5, truncated to 750 pixels.
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                display.getWidth(), dipToPx(context, 250)));
        return this;
    }

    /**
     * @param isMatch      是否显示生成号码布局
     * @param clickListner 回调监听
     */
    public CommonDialog builderPhoneCreate(boolean isMatch, final PhoneCreateClickListener clickListner) {
        // isMatch chooses between two layouts: true gives a panel with one tappable area, false
        // gives a panel holding a RecyclerView that the caller fills through getRecyclerView.
        View view;
        if (isMatch) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_phone_button, null);
            //点击生成号码点击事件
            ((RelativeLayout) view.findViewById(R.id.rl_phone_none)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaves the dialog open, unlike the close control.
                    clickListner.onDownClick();
                }
            });
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_phone_two_button, null);
            // Set only on this branch and never cleared, so after an isMatch-true build
            // getRecyclerView still returns the list from an earlier build, or null if there was
            // none.
            phoneList = (RecyclerView) view.findViewById(R.id.rl_phone_dialog);
        }
        ImageView tvClose = (ImageView) view.findViewById(R.id.tv_phone_close);

        //关闭点击事件
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In both layouts, close dismisses before calling onUpClick.
                unShow();
                clickListner.onUpClick();
            }
        });

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_phone);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        // The height depends on the branch: 128 dp for the single tap area, 250 dp for the list.
        if (isMatch) {
            layout.setLayoutParams(new FrameLayout.LayoutParams(
                    display.getWidth(), dipToPx(context, 128)));
        } else {
            layout.setLayoutParams(new FrameLayout.LayoutParams(
                    display.getWidth(), dipToPx(context, 250)));
        }
        return this;
    }

    /**
     * Returns the list from the latest isMatch-false builderPhoneCreate call; no adapter is set on
     * it here.
     */
    public RecyclerView getRecyclerView() {
        return phoneList;

    }


    /**
     * Callbacks for the share panel. Only onCircleClick comes after a dismissal; the others leave
     * the dialog showing, so the listener must call unShow itself when needed.
     */
    public interface ShareListener{
        void onCircleClick();
        void onMomentsClick();
        void onSaveClick();
        void onCancelClick();

    }

    public CommonDialog builderShareCreate(final ShareListener clickListner) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_layout, null);
        // Stores the icon area and the title and reading texts so the caller can fill them in
        // through the getters after building.
        shareIconLayout=(RelativeLayout) view.findViewById(R.id.rl_share_icon);
        shareCircle=(TextView) view.findViewById(R.id.tv_shareCircle);
        shareMoments=(TextView) view.findViewById(R.id.tv_share_moments);
        shareSave=(TextView) view.findViewById(R.id.tv_share_save);
        shareCancel=(TextView) view.findViewById(R.id.tv_share_cancel);
        shareTitle=(TextView) view.findViewById(R.id.tv_share_title);
        shareExceedRatio=(TextView) view.findViewById(R.id.tv_share_exceed_ratio);
        shareReading1=(TextView) view.findViewById(R.id.tv_share_reading_1);
        shareReading2=(TextView) view.findViewById(R.id.tv_share_reading_2);
        shareReading3=(TextView) view.findViewById(R.id.tv_share_reading_3);

        //分享给好友点击事件
        shareCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unShow();
                clickListner.onCircleClick();
            }
        });

        //分享到朋友圈点击事件
        shareMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismissal here, unlike the circle handler.
                clickListner.onMomentsClick();
            }
        });
        //保存图片点击事件
        shareSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListner.onSaveClick();
            }
        });
        //分享取消点击事件
        shareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListner.onCancelClick();
            }
        });

        // The root here is a RelativeLayout rather than a LinearLayout, sized to the full screen
        // width with MATCH_PARENT height.
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.dialog_share_layout);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                display.getWidth(), LayoutParams.MATCH_PARENT));
        return this;
    }

    /**
     * The getters for the quick-create views return null until builderQuickCreate has run.
     */
    public EditText getEtQuickCreate() {
        return quickCreateEdit;
    }

    public TextView getEtQuickNumber() {
        return quickNumber;
    }

    public TextView getTvSave() {
        return tvSave;
    }

    public TextView getTvNumberMsg() {
        return numberMsg;
    }
    /**
     * The share getters return null until builderShareCreate has run.
     */
    public TextView getTvShareTitle() {
        return shareTitle;
    }
    public TextView getTvShareExceedRatio() {
        return shareExceedRatio;
    }
    public TextView getTvShareReading1() {
        return shareReading1;
    }
    public RelativeLayout getRlShareIcon() {
        return shareIconLayout;
    }
    public TextView getTvShareReading2() {
        return shareReading2;
    }
    public TextView getTvShareReading3() {
        return shareReading3;
    }

    /**
     * Used by both three-button builders; each method is called only after the dialog has been
     * dismissed.
     */
    public interface ThreeBtnListener {
        void onUpClick();

        void onCenterClick();

        void onDownClick();
    }

    /**
     * Used by builderTipContenTwoBtn and builderContentTwoBtn; both callbacks run after dismissal.
     */
    public interface TwoButtonClickListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * The single callback for the one-button builders, run after dismissal.
     */
    public interface OneBtnListener {
        void onClick();
    }

    /**
     * Bottom panel with three labelled controls; every tap dismisses first and then calls the
     * matching ThreeBtnListener method.
     */
    public CommonDialog builderThreeBtn(String upString, String centerString, String downString, final ThreeBtnListener clickListner) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_threebutton, null);

        TextView tvUp = (TextView) view.findViewById(R.id.dialog6_up);
        TextView tvCenter = (TextView) view.findViewById(R.id.dialog6_center);
        TextView tvDown = (TextView) view.findViewById(R.id.dialog6_down);

        tvUp.setText(upString);
        //上方按钮点击事件
        tvUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unShow();
                clickListner.onUpClick();
            }
        });

        tvCenter.setText(centerString);
        //中间按钮点击事件
        tvCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unShow();
                clickListner.onCenterClick();
            }
        });
        tvDown.setText(downString);
        //下方按钮点击事件
        tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unShow();
                clickListner.onDownClick();
            }
        });

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog6);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        // Width is the screen width minus 6 dp, height 185 dp; at density 2.0 on a 1080-pixel
        // screen that is 1080 - (int) 12.5 = 1068 by (int) 370.5 = 370 pixels.
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                display.getWidth() - dipToPx(context, 6), dipToPx(context, 185)));
        return this;
    }

    /**
     * Same as builderThreeBtn but inflates the layout with a title, reusing the same view ids.
     */
    public CommonDialog builderThreeBtnTitle(String upString, String centerString, String downString, final ThreeBtnListener clickListner) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_threebutton_title, null);

        TextView tvUp = (TextView) view.findViewById(R.id.dialog6_up);
        TextView tvCenter = (TextView) view.findViewById(R.id.dialog6_center);
        TextView tvDown = (TextView) view.findViewById(R.id.dialog6_down);

        tvUp.setText(upString);
        //上方按钮点击事件
        tvUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unShow();
                clickListner.onUpClick();
            }
        });

        tvCenter.setText(centerString);
        //中间按钮点击事件
        tvCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unShow();
                clickListner.onCenterClick();
            }
        });
        tvDown.setText(downString);
        //下方按钮点击事件
        tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unShow();
                clickListner.onDownClick();
            }
        });

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog6);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(lp);
        // 235 dp high instead of the 185 dp used by builderThreeBtn.
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                display.getWidth() - dipToPx(context, 6), dipToPx(context, 235)));
        return this;
    }

    /**
     * Converts dp to pixels by multiplying by the display density and adding 0.5 before the int
     * cast, which rounds positive values to the nearest integer: 6 dp at density 2.75 gives 16.5 +
     * 0.5 = 17.0, so 17 pixels.
     */
    private int dipToPx(Context context, int dip) {
        // A null context yields 0, so any size computed with it collapses to zero pixels.
        if (context == null) {
            return 0;
        }

        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
