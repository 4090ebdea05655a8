/*
 * Turns a button into a press-and-hold voice recorder. A long press checks storage, permissions
 * and recorder state, then prepares the recorder. Its wellPrepared callback goes through the
 * Handler, which shows the dialog and starts a thread that adds 0.1 s to recordTime every 100 ms,
 * refreshes the volume image and stops at 30 s. Moving the finger out of or back into the button
 * area switches between recording and want-to-cancel. On release the clip is dropped as too short,
 * handed to the AudioFinishListener, or cancelled. reset then clears the shared flags, which also
 * ends the timing loop.
 */
package com.quavador.companionapp.module.device.voicemessage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.quavador.companionapp.module.device.R;

import unnamed.VoiceMessageRecorder;
import unnamed.InputUtils;
import unnamed.RecordingDialogManager;
import unnamed.AudioPlayer;
import unnamed.RxEventBus;
import unnamed.ToastUtils;

@SuppressLint("AppCompatCustomView")
public class AudioRecorderButton extends Button implements VoiceMessageRecorder.AudioStateListener {
    private static final String TAG = AudioRecorderButton.class.getSimpleName();
    /**
     * Set only by the long-press handler once the recorder state allows recording; the prepared
     * message and ACTION_UP both check it, so a press that never got that far is just reset.
     */
    private boolean isRecording;
    private RecordingDialogManager dialog;
    private VoiceMessageRecorder recorder;

    // 用于结束录音后的回调接口
    private AudioFinishListener finishListener;
    /**
     * Seconds recorded, advanced by the timing thread and read on the UI thread, hence volatile;
     * reset puts it back to 0.
     */
    private volatile float recordTime;
    /**
     * Starts as STATE_RECORD_NORMAL, so the setState(STATE_RECORDING) on the first press counts as
     * a change and updates text and dialog.
     */
    private int state = STATE_RECORD_NORMAL;
    /**
     * Stop flag shared with the timing loop: set true on ACTION_DOWN and again when the recorder
     * is prepared; reset or the 30 s cap sets it false, and the loop exits after its current
     * sleep.
     */
    private volatile boolean isPressed = false;
    private Runnable levelRunnable = new Runnable() {
        @Override
        public void run() {
            // Each pass sleeps 100 ms and adds 0.1, so the cap is reached after about 300 passes;
            // float addition of 0.1 is inexact and sleeps can run long, so real time may be
            // slightly more than 30 s.
            while (isPressed) {
                try {
                    Thread.sleep(100);
                    recordTime += 0.1;
                    Log.d(TAG, "mGetVoiceLevelRunnable mTime = " + recordTime);

                    // At the cap the recording is finished here rather than on release: the
                    // recorder is released, the send message is queued for the Handler, and
                    // isPressed is cleared so the loop ends; ACTION_UP then skips its own handling
                    // because recordTime is still at least 30.
                    if (recordTime >= 30) {

                        dialog.dimissDialog();
                        recorder.release();
                        handler.sendEmptyMessageAtTime(MSG_SEND_AUDIO, 1000);
                        isPressed = false;
                    }
                    // Sent on every pass, so the dialog's volume image is refreshed from the
                    // Handler about ten times a second.
                    handler.sendEmptyMessage(MSG_VOLUME_CHANGE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    };
    private Context context;

    /**
     * Message codes the Handler switches on; they only need to be distinct from each other.
     */
    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_VOLUME_CHANGE = 0x111;
    private static final int MSG_DIALOG_DISMISS = 0x112;
    private static final int MSG_SEND_AUDIO = 0x113;

    //收到  mAudioRecorder onPrepared 后会发送消息通知，这时才真正显示Dialog
    private Handler handler = new Handler() {
        // Created without a Looper, so this Handler runs on the thread that builds the button;
        // callbacks from the recorder and the timing thread post here instead of acting directly.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUDIO_PREPARED:
                    // The finger may already be up, and reset clears isRecording, so a late
                    // prepare callback shows no dialog and starts no thread.
                    if (isRecording) {
                        dialog.showRecordingDialog();
                        isPressed = true;
                        // 多线程，每隔0.1s更新Dialog中录音音量图片
                        new Thread(levelRunnable).start();

                    }
                    break;
                case MSG_VOLUME_CHANGE:
                    dialog.updateVoiceLevel(recorder.getVoiceLevel(7));
                    break;
                case MSG_DIALOG_DISMISS:
                    dialog.dimissDialog();
                    break;
                case MSG_SEND_AUDIO:
                    if (finishListener != null) {
                        finishListener.onFinish(recordTime, recorder.getCurrentFilePath());
                    }
                    break;
            }
        }
    };

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dialog = new RecordingDialogManager(getContext());

        // Directory handed to the recorder, under the external storage root.
        String dir = Environment.getExternalStorageDirectory()
                + "/recorder_audios";

        recorder = new VoiceMessageRecorder(dir);

        // Registers this button so its wellPrepared is called once the recorder finishes
        // preparing.
        recorder.setOnAudioStateListener(this);

        //设置长按事件监听
        setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Posted at the start of every long press; the chat screen reacts to code 8003 by
                // setting its adapter's current index to -1.
                RxEventBus.getDefault().sendEmptyRxEvent(8003);
                if (!Environment.getExternalStorageDirectory().exists()) {
                    ToastUtils.show(context, "No SDCard");
                    return false;
                }
                // A result of 1 prepares directly, -1 releases the recorder first and then
                // prepares, and any other value is treated like missing permission: a toast and a
                // call to InputUtils.gotoMeizuPermission.
                int state = VoiceMessageRecorder.getRecordState();
                Log.e(TAG, " lacksPermissions getRecordState  = " + state);

                if (InputUtils.lacksPermissions(context, InputUtils.permissions)) {
                    ToastUtils.show(context, context.getString(R.string.lib_audio_record_null));
                    InputUtils.gotoMeizuPermission(context);
                    return false;
                }
                if (state == 1) {
                    isRecording = true;
                    recorder.prepareAudio();
                } else if (state == -1) {
                    recorder.release();
                    isRecording = true;
                    recorder.prepareAudio();
                } else {
                    ToastUtils.show(context, context.getString(R.string.lib_audio_record_null));
                    InputUtils.gotoMeizuPermission(context);
                    return false;
                }
                // Every branch returns false, so the long click is reported as not consumed.
                return false;
            }
        });

    }

    public AudioRecorderButton(Context context){
        this(context, null);
    }

    public void setAudioFinishRecorderListener(AudioFinishListener listener) {
        finishListener = listener;
    }

    /**
     * Called back by the recorder when it is ready; only a message is sent, so showing the dialog
     * and starting the thread happen on the Handler's thread.
     */
    @Override
    public void wellPrepared() {
        // 准备完毕过后，发送消息，让Dialog显示出来
        handler.sendEmptyMessage(MSG_AUDIO_PREPARED);
        Log.d(TAG, "AudioRecorderButton wellPrepared !!! ");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        Log.i(TAG, "mAudioRecorderButton action = " + action);

        switch (action) {
            // A new press stops whatever AudioPlayer is playing and sets isPressed, so the timing
            // loop can run once the recorder is prepared.
            case MotionEvent.ACTION_DOWN:
                isPressed = true;
                setState(STATE_RECORDING);

                // 停止播放音频
                AudioPlayer.release();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only while pressed, so moves after the 30 s cap has cleared isPressed no longer
                // switch states.
                if (isPressed) {
                    if (isTouchOutside(x, y)) {
                        setState(STATE_WANT_TO_CANCEL);
                    } else {
                        setState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.i(TAG, "mAudioRecorderButton ACTION_UP = " + MotionEvent.ACTION_UP);

                // No long press reached the recorder, so only flags, text and time are cleared.
                if (!isRecording) {
                    reset();
                    return super.onTouchEvent(event);
                }
                // Release outcome: at 30 s or more nothing is left to do; otherwise a press whose
                // flag is already false or that lasted under 1.3 s, say 1.0 s, shows the too-short
                // notice, discards the file and dismisses the dialog after 1 s; a 5 s press
                // released in the recording state is passed to the listener; a 5 s press released
                // in the cancel state is discarded.
                Log.i(TAG, "\n mAudioRecorderButton !isRecording = " + !isPressed + " , mTime = " + recordTime
                        + "\n mCurState = " + state);

                // 只有在按过才记录录音时长
                if (recordTime >= 30) {
                    // 已在达到时长上限时自动发送
                } else if (!isPressed || recordTime < 1.3f) {
                    Log.i(TAG, "mAudioRecorderButton mTime = " + recordTime);

                    dialog.tooShort();
                    recorder.cancel();
                    handler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1000);// 1s后关闭Dialog
                } else if (state == STATE_RECORDING) {// 正常录制
                    dialog.dimissDialog();
                    recorder.release();
                    if (finishListener != null) {
                        finishListener.onFinish(recordTime, recorder.getCurrentFilePath());
                    }
                } else if (state == STATE_WANT_TO_CANCEL) {// 想要取消
                    dialog.dimissDialog();
                    recorder.cancel();
                }
                // Runs after every outcome; clearing isPressed here is also what stops the timing
                // loop.
                reset();
                break;
            // A cancelled gesture always discards the recording and closes the dialog.
            case MotionEvent.ACTION_CANCEL:
                dialog.dimissDialog();
                recorder.cancel();
                reset();
                break;
        }
        // The event is still passed to Button, so its normal click and long-click detection keep
        // working.
        return super.onTouchEvent(event);
    }

    private void reset() {
        isPressed = false;
        isRecording = false;
        setState(STATE_RECORD_NORMAL);
        recordTime = 0;
    }

    /**
     * The horizontal bounds are exact, but vertically the finger may go 50 px past either edge:
     * with height 100, y = -40 or 140 is still inside, y = -60 or 160 is outside.
     */
    private boolean isTouchOutside(int x, int y) {
        return (x < 0 || x > getWidth()) ||
                (y < -50 || y > getHeight() + 50);
    }

    private static final int STATE_RECORD_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;

    /**
     * Acts only on a real change, so the stream of ACTION_MOVE events does not reset the text or
     * dialog on every move.
     */
    private void setState(int status) {
        if (state != status) {
            state = status;
            switch (status) {
                case STATE_RECORD_NORMAL:
                    setText(R.string.me_str_recorder_normal);
                    break;
                case STATE_RECORDING:
                    setText(R.string.me_str_recorder_recording);
                    if (isPressed) {
                        dialog.recording();
                    }
                    break;
                case STATE_WANT_TO_CANCEL:
                    setText(R.string.chat_str_recorder_want_cancel);
                    dialog.wantToCancel();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Shifts the canvas so the left drawable and text are centred as one block: width 300, text
     * 100, drawable 40 and padding 10 give a body of 150 and a shift of (300 - 150) / 2 = 75.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] ds = getCompoundDrawables();
        if (ds != null) {
            Drawable left = ds[0];
            if (left != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableLeftWidth = left.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableLeftWidth + drawablePadding;
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * onFinish gets the length in seconds as counted by the timing loop, and the file path
     * reported by the recorder.
     */
    public interface AudioFinishListener {
        void onFinish(float seconds, String filePath);
    }
}
