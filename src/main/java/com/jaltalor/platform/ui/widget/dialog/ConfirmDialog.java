/*
 * Confirm/cancel dialog that renders its message as HTML and leaves the response to subclasses.
 * Both buttons route to overridable hooks that receive the dialog and by default only dismiss it.
 * An override that should still close the dialog has to call dismiss or super itself.
 */
package com.jaltalor.platform.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.jaltalor.platform.R;

public class ConfirmDialog extends Dialog {

    private final String message;

    public ConfirmDialog(@NonNull Context context, String message) {
        super(context, R.style.jaltalor_dialog_fullscreen_dim);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jaltalor_dialog_common_confirm);
        initViews();
    }

    private void initViews() {
        TextView msgView = (TextView) findViewById(R.id.tv_message);
        // Parses the message as HTML, so markup in it is rendered rather than shown as literal
        // text.
        msgView.setText(Html.fromHtml(message));
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm(ConfirmDialog.this);
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel(ConfirmDialog.this);
            }
        });
    }

    protected void onCancel(Dialog dialog) {
        dismiss();
    }

    protected void onConfirm(Dialog dialog) {
        dismiss();
    }

}
