/*
 * Full-screen dimmed dialog that asks the user to enable the listed permissions in settings, with
 * their labels shown as bold, quoted HTML. Tapping OK hands the same host and permissions back to
 * PermissionHelper.requestPermissions and then dismisses the dialog. openAppSettings is a separate
 * static helper that opens the app's system details page.
 */
package com.jaltalor.platform.util.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.jaltalor.platform.R;

public class PermissionDialog extends Dialog {
    /**
     * Typed as Object so it can hold either an Activity or a Fragment. PermissionHelper checks
     * instanceof Fragment and otherwise casts it to Activity.
     */
    private final Object host;
    private final Permission[] permissions;

    public PermissionDialog(@NonNull Activity host, Permission... permissions) {
        super(host, R.style.jaltalor_dialog_fullscreen_dim);
        this.host = host;
        this.permissions = permissions;
    }

    public PermissionDialog(@NonNull Fragment host, Permission... permissions) {
        // The fragment's activity is the dialog context, so the fragment must be attached when the
        // dialog is built.
        super(host.getActivity(), R.style.jaltalor_dialog_fullscreen_dim);
        this.host = host;
        this.permissions = permissions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jaltalor_dialog_permission);
        initViews();
    }

    private void initViews() {
        TextView tvMessage = findViewById(R.id.tv_message);
        tvMessage.setText(Html.fromHtml(String.format("请前往“设置”打开%s权限", joinPermissionLabels())));
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionHelper.requestPermissions(host, permissions);
                dismiss();
            }
        });
    }

    /**
     * 打开本软件的系统设置
     *
     * @param activity 上下文
     *
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // The settings result comes back to the activity's onActivityResult under request code
        // 1638.
        activity.startActivityForResult(intent, 1638);
    }

    private String joinPermissionLabels() {
        int count = permissions.length;
        int lastIndex = count - 1;
        // An empty array yields a single space, so the format string still gets an argument.
        if (lastIndex == -1) {
            return " ";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append("“<b>");
            builder.append(permissions[i].label);
            builder.append("</b>”");
            // Worked example: labels A, B, C give “<b>A</b>”、“<b>B</b>”和“<b>C</b>”. Two labels are
            // joined only by 和, and one label gets no separator.
            if (i == lastIndex) {
                break;
            }
            if (i == lastIndex - 1) {
                builder.append("和");
            } else {
                builder.append("、");
            }
        }
        return builder.toString();
    }
}
