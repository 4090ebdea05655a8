/*
 * Builds one Dialog from a shared layout and turns its parts on or off by type. All views are
 * found in the constructor. Click handlers forward to listeners that can be set later. The dialog
 * takes 85% of the screen width. Callers set listeners, show the dialog, and on OK read the field
 * through getEditText; dismissing is left to them.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavador.companionapp.module.commonui.R;

/**
 * The app's two-button dialog. The type chooses what it shows: 1 and 6 a title and a field holding
 * the text (a name to edit), 2 a title and the text, 5 the location-permission tip, 7 leaving the
 * network set-up, 8 the choice of a child's sex (the title is the current one), 9 "already the
 * latest version", 10 a field for a group chat's name, 12 deleting a quick instruction.
 */
public class OkCancelDialog {
    private final Dialog dialog;
    private final Button btnLeft;
    private final Button btnRight;
    private final EditText editText;
    /**
     * May be set after construction; clicks before that are ignored.
     */
    private CommonDialogListener listener;
    private BabySexListener babySexListener;

    public OkCancelDialog(Context context, int type) {
        // Passes null title and text, so only types with built-in strings show anything: type 2
        // would show neither title nor content.
        this(context, type, null, null);
    }

    public OkCancelDialog(Context context, int type, String title, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common2, null);
        TextView tvTitle = view.findViewById(R.id.dialog_common2_title);
        TextView tvContent = view.findViewById(R.id.dialog_common2_content);
        editText = view.findViewById(R.id.dialog_common2_edit);
        View sexGroup = view.findViewById(R.id.dialog_common2_sex);
        RadioButton male = view.findViewById(R.id.dialog_common2_male);
        RadioButton female = view.findViewById(R.id.dialog_common2_female);
        btnLeft = view.findViewById(R.id.dialog_common2_left);
        btnRight = view.findViewById(R.id.dialog_common2_right);

        // The field shows only for types 1, 6 and 10; on other types it stays hidden.
        boolean edit = type == 1 || type == 6 || type == 10;
        editText.setVisibility(edit ? View.VISIBLE : View.GONE);
        // The male and female choice appears only for type 8.
        sexGroup.setVisibility(type == 8 ? View.VISIBLE : View.GONE);
        String content = null;
        switch (type) {
            case 1:
            case 6:
                // Null text leaves the field empty and skips setSelection, which would fail on
                // text.length().
                editText.setText(text);
                if (text != null) {
                    // Puts the cursor at the end, so typing appends to the current name.
                    editText.setSelection(text.length());
                }
                break;
            case 2:
                content = text;
                break;
            case 5:
                // Type 5 ignores the passed title and text and uses its own strings.
                title = context.getString(R.string.unnamed_tip);
                content = context.getString(R.string.unnamed_dialog_permission);
                btnRight.setText(R.string.unnamed_dialog_go_setting);
                break;
            case 7:
                content = context.getString(R.string.unnamed_dialog_exit_network);
                btnLeft.setText(R.string.unnamed_dialog_exit);
                btnRight.setText(R.string.unnamed_dialog_continue);
                break;
            case 8:
                // The incoming title is matched against the localized male and female strings;
                // null or any other value leaves both unchecked, and then the title is replaced.
                male.setChecked(title != null && title.equals(context.getString(R.string.male)));
                female.setChecked(title != null && title.equals(context.getString(R.string.female)));
                title = context.getString(R.string.unnamed_dialog_sex);
                break;
            case 9:
                content = context.getString(R.string.unnamed_dialog_latest_version);
                // Only the right button remains, so the only way out is OK.
                btnLeft.setVisibility(View.GONE);
                break;
            case 10:
                // Type 10 ignores the text: the field starts empty and shows a hint.
                title = context.getString(R.string.unnamed_dialog_group_name);
                editText.setHint(R.string.unnamed_dialog_group_name_hint);
                break;
            case 12:
                content = context.getString(R.string.unnamed_dialog_delete_quick);
                btnRight.setText(R.string.unnamed_dialog_delete);
                break;
            // Other types, such as 3 or 11, show the passed title and text unchanged.
            default:
                content = text;
                break;
        }
        tvTitle.setText(title);
        // An empty title or content hides its view, leaving no blank gap.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        // The radio buttons only notify; the dialog itself stores no choice.
        male.setOnClickListener(v -> {
            if (babySexListener != null) {
                babySexListener.onClickMale();
            }
        });
        female.setOnClickListener(v -> {
            if (babySexListener != null) {
                babySexListener.onClickFemale();
            }
        });
        // Neither button closes the dialog; the listener must call dismiss.
        btnLeft.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickCancel();
            }
        });
        btnRight.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickOk();
            }
        });

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Width is 85% of the screen, for example 918 px on a 1080 px wide screen; the height
        // wraps the content.
        int width = (int) (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth() * 0.85);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setListener(CommonDialogListener listener) {
        this.listener = listener;
    }

    public void setBabySexListener(BabySexListener babySexListener) {
        this.babySexListener = babySexListener;
    }

    public void showDialog() {
        dialog.show();
    }

    /**
     * Dismisses only while showing, so a second call is harmless.
     */
    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public Button getBtnRight() {
        return btnRight;
    }

    /**
     * Current text of the field, "" when empty or when the type hides it.
     */
    public String getEditText() {
        return editText.getText().toString();
    }

    /**
     * Exposes the field itself, for example to add filters or move the cursor.
     */
    public EditText getEditt() {
        return editText;
    }

    public interface CommonDialogListener {
        void onClickOk();

        void onClickCancel();
    }

    public interface BabySexListener {
        void onClickMale();

        void onClickFemale();
    }
}
