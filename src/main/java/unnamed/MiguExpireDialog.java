/*
 * Dialog shown when a Migu subscription has expired. Its OK button opens AdDetailActivity with a
 * URL built from the channel and device id, and its close button only dismisses. Every dismissal,
 * by either button or otherwise, resets the expired flag in MiguManager, so listeners registered
 * afterwards are no longer told of the old expiry. showDialog fills in the URL and must be used to
 * show the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.quavador.companion.sdk.R;
import com.quavador.companionapp.activity.AdDetailActivity;

public class MiguExpireDialog extends Dialog {
    private Context context;
    private String url;

    public MiguExpireDialog(@NonNull Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_migu_expire_layout);

        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // url is still null if the dialog was opened with plain show() instead of
                // showDialog.
                intent.putExtra("url",url);
                intent.setClass(context,AdDetailActivity.class);
                context.startActivity(intent);
                dismiss();
            }
        });
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //关闭时重置过期状态
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MiguManager.getInstance().resetMiguExpired();
            }
        });
    }

    /**
     * Fills the channel and deviceId placeholders of a fixed template by plain text replacement,
     * without URL encoding, then shows the dialog. A null argument makes replace throw
     * NullPointerException.
     */
    public void showDialog(String channel, String deviceId) {
        url = "https://app.139plus.com/test.html?channel=%channel%&deviceId=%deviceId%";
        url = url.replace("%channel%",channel);
        url = url.replace("%deviceId%",deviceId);
        show();
    }
}
