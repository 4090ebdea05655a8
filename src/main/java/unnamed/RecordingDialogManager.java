/*
 * Drives the dialog shown while a voice message is recorded. showRecordingDialog builds and shows
 * the dialog and binds its icon, volume and label views. After that, recording, wantToCancel and
 * tooShort switch which view is visible and what the label says, and updateVoiceLevel swaps the
 * volume image. Every update method first checks that the dialog exists and is showing, so calls
 * made before showRecordingDialog or after dismissal do nothing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;

//定制的Dialog工具类
//显示音量大小
//时间过短提示
//手指向上滑动取消提示
public class RecordingDialogManager {

    private ImageView iconView;
    private ImageView voiceView;
    private TextView labelView;

    private Dialog dialog;

    private Context context;

    public RecordingDialogManager(Context context) {
        this.context = context;
    }

    public void showRecordingDialog() {
        // Every call creates a new dialog and view set, replacing the references the other methods
        // use.
        dialog = new Dialog(context, R.style.Theme_AudioDialog);
        // 用我们自己定义的布局
        View view = LayoutInflater.from(context).inflate(R.layout.chat_dialog_recorder, null);
        dialog.setContentView(view);

        iconView = view.findViewById(R.id.id_recorder_dialog_icon);
        voiceView = view.findViewById(R.id.id_recorder_dialog_voice);
        labelView = view.findViewById(R.id.id_recorder_dialog_label);

        // 显示
        dialog.show();
        Log.d("DialogManager", "mAudioRecorderButton mDialog show ");
    }

    /**
     * 正在录音状态
     */
    public void recording() {
        if (dialog != null && dialog.isShowing()) {
            // While recording, the volume image is shown and the icon is hidden; the cancel and
            // too-short states do the reverse.
            iconView.setVisibility(View.GONE);
            voiceView.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(context.getString(R.string.lib_chat_msg1));
            labelView.setBackgroundColor(context.getResources().getColor(R.color.text_color9));
        }
    }

    /**
     * 想要取消的状态
     */
    public void wantToCancel() {
        if (dialog != null && dialog.isShowing()) {
            // Shows the cancel icon in place of the volume image, with the label on the same
            // background color as the other states.
            iconView.setVisibility(View.VISIBLE);
            voiceView.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.ico_cancel);
            labelView.setText(context.getString(R.string.chat_str_recorder_want_cancel));
            labelView.setBackgroundColor(context.getResources().getColor(R.color.text_color9));
        }

    }

    /**
     * 时间过短
     */
    public void tooShort() {
        if (dialog != null && dialog.isShowing()) {
            // Same layout as the cancel state, but with the warning icon and the too-short text.
            iconView.setVisibility(View.VISIBLE);
            voiceView.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.ico_warning);
            labelView.setText(context.getString(R.string.lib_chat_msg2));
            labelView.setBackgroundColor(context.getResources().getColor(R.color.text_color9));
        }
    }

    /**
     * 消失
     */
    public void dimissDialog() {
        // Dismissing an absent or hidden dialog only logs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }else {
            Log.e("DialogManager", "mAudioRecorderButton mDialog null  ");
        }

    }

    /**
     * 更新音量大小等级的状态
     */
    public void updateVoiceLevel(int level) {
        if (dialog != null && dialog.isShowing()) {
            Log.d("DialogManager", "AudioRecorderButton updateVoiceLevel level = " + level);
            // Looks up a drawable named "img_mic" followed by the level, so level 3 gives
            // img_mic3; getIdentifier returns 0 when no such drawable exists.
            int id = context.getResources().getIdentifier("img_mic" + level, "drawable", context.getPackageName());
            voiceView.setImageResource(id);
            Log.d("DialogManager", "AudioRecorderButton updateVoiceLevel resId = " + id);
        }
    }
}
