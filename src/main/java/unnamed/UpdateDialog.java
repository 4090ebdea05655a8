/*
 * Builds a dialog from the update layout, with the version placed in the title string and the
 * notes below it, and forwards clicks on its two buttons to a single listener. The buttons do not
 * close the dialog themselves, so the listener decides when to call dismiss. setListener may come
 * before or after showDialog, because the listener is read at click time.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavador.companionapp.module.commonui.R;

/** Offers a new version of the app with its notes; without showCancel (a forced update) it has no "later". */
public class UpdateDialog {
    private final Dialog dialog;
    private final TextView tvUpdate;
    private UpdateDialogListener listener;

    public UpdateDialog(Activity activity, String version, String notes, boolean showCancel) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
        ((TextView) view.findViewById(R.id.dialog_update_version))
                .setText(activity.getString(R.string.unnamed_update_title, version));
        ((TextView) view.findViewById(R.id.dialog_update_notes)).setText(notes);
        TextView tvCancel = view.findViewById(R.id.dialog_update_cancel);
        // GONE removes the cancel button and its space, leaving only the update button.
        tvCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        tvUpdate = view.findViewById(R.id.dialog_update_ok);
        // Until setListener is called, clicks do nothing.
        tvCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickCancel();
            }
        });
        tvUpdate.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickOk();
            }
        });
        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(view);
    }

    public void setListener(UpdateDialogListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismiss() {
        // Only a showing dialog is dismissed, so repeated calls do nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setCancelable(boolean cancelable) {
        // With false, the back key no longer cancels the dialog.
        dialog.setCancelable(cancelable);
    }

    public TextView getTvUpdate() {
        return tvUpdate;
    }

    public interface UpdateDialogListener {
        void onClickOk();

        void onClickCancel();
    }
}
