/*
 * Records microphone audio to AMR files, each named by a random UUID, in one directory, and offers
 * static checks of the record permission and of whether the microphone can be read. A recording
 * begins with prepareAudio, which starts at once. It then ends with release to keep the file, or
 * with cancel to stop and delete it. getCurrentFilePath gives the latest file, and getVoiceLevel
 * samples loudness while recording.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 录音管理
 */
public class VoiceMessageRecorder {

    /**
     * Shared instance built by getInstance; only the first call's directory is used, and later dir
     * arguments are ignored.
     */
    private static VoiceMessageRecorder instance = null;
    private MediaRecorder recorder;
    private String saveDir; // 声音文件保存的目录
    private String filePath; // 保存的确切文件名
    public AudioStateListener listener; //用来监听录音是否准备好了
    /**
     * Cleared at the start of every prepareAudio and set only once start() succeeds; release does
     * not clear it.
     */
    private boolean prepared; //是否准备好了

    private static String[] permissions = {
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * 录音文件保存目录
     */
    public VoiceMessageRecorder(String saveDir) {
        this.saveDir = saveDir;
    }

    public void setOnAudioStateListener(AudioStateListener listener) {
        this.listener = listener;
    }

    public static VoiceMessageRecorder getInstance(String dir) {
        if (instance == null) {
            synchronized (VoiceMessageRecorder.class) {
                if (instance == null)
                    instance = new VoiceMessageRecorder(dir);
            }
        }
        return instance;
    }

    /**
     * 准备录音
     */
    public void prepareAudio() {

        Log.d("AudioManager", "isHasAudioRecordPermission prepareAudio ");

        try {
            prepared = false;

            File dir = new File(saveDir);
            // mkdir creates only the last directory level, so saveDir's parent must already exist.
            if (!dir.exists())
                dir.mkdir();

            String fileName = generateFileName();

            File file = new File(dir, fileName);

            // The path is stored before the recorder is set up, so cancel can still remove the
            // file when preparing fails.
            filePath = file.getAbsolutePath();

            // A recorder left from an earlier call is stopped and freed before a new one replaces
            // it.
            release();
            recorder = new MediaRecorder();

            // MediaRecorder needs the source set before the output format, and the format before
            // the encoder. Recording stops by itself after the 60,000 ms given to setMaxDuration.
            recorder.setOutputFile(file.getAbsolutePath());
            //设置音频源
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置音频文件输出格式
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            //设置音频编码
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            //设置单个文件的最大时长,60s
            recorder.setMaxDuration( 1 * 60 * 1000);

            //准备录音的最后一步
            recorder.prepare();
            recorder.start();
            // wellPrepared is sent only after start succeeds. An IOException from prepare leaves
            // prepared false and frees the recorder; other exceptions, such as from start, reach
            // the caller.
            prepared = true;

            if (listener != null) {
                listener.wellPrepared();
            }

        } catch (IOException e) {
            e.printStackTrace();
            release();
        }
    }

    /**
     * 生成文件名
     */
    private String generateFileName() {
        return UUID.randomUUID().toString()+ ".amr";
    }


    /**
     * 获取音量等级
     */
    public int getVoiceLevel(int maxLevel) {
        if (prepared) {
            try {
                // The peak amplitude since the last call is scaled by maxLevel: with maxLevel 7
                // and a peak of 5400, 7 * 5400 / 2700 gives 14, so results can exceed maxLevel. 1
                // is returned when not prepared or on any exception.
                return maxLevel * recorder.getMaxAmplitude()/2700;
            } catch (Exception e) {
            }
        }
        return 1;
    }

    /**
     * 释放资源
     */
    public void release() {
        if(recorder != null){
            try {
                // stop() throws when called too soon after start or on a recorder that never
                // started; the catch makes sure release() and the null reset still run.
                recorder.setOnErrorListener(null);
                recorder.setOnInfoListener(null);
                recorder.setPreviewDisplay(null);
                //停止录音
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //释放资源
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 取消录音，删除录音文件
     */
    public void cancel() {
        // The recorder is released first so it no longer writes the file being deleted; filePath
        // is then null, so a second cancel only releases.
        release();
        if (filePath != null) {
            File file = new File(filePath);
            file.delete();
            filePath = null;
        }
    }

    /**
     * 获取当前保存的文件路径
     */
    public String getCurrentFilePath() {
        return filePath;
    }


    /**
     * @return 是否有录音权限
     */
    public static Boolean isHasAudioRecordPermission(Context context) {
        // A 44100 Hz stereo 16-bit AudioRecord is started as a probe. If it does not reach the
        // recording state, the app settings list opens and false is returned. The probe is
        // released either way.
        int bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

        try{

            audioRecord.startRecording();

        }catch(IllegalStateException  e){

            e.printStackTrace();
        }

        Log.v("AudioManager", "\n isHasAudioRecordPermission  RECORDSTATE_RECORDING = "+(audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING));
        if(audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING){
            context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
            audioRecord.release();
            return false;
        }
        audioRecord.stop();
        audioRecord.release();
        return true;
    }


    public static int getRecordState() {

        // Return codes: -2 when startRecording throws or a read yields no samples, -1 when the
        // recorder is not in the recording state, and 1 when samples were read.
        int minBuffer = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The AudioRecord buffer is 100 times the minimum size in bytes, while one read fills at
        // most minBuffer shorts.
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, (minBuffer * 100));
        short[] point = new short[minBuffer];
        int size = 0;
        try{
            audioRecord.startRecording();
        }catch(Exception e) {
            if(audioRecord != null) {
                audioRecord.release();
                Log.i("TAGS", "无法进入录音初始状态");
            }
            return -2;
        }

        if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            // 录音被占用或是未开始
            if(audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                Log.i("TAGS", "录音机被占用");
            }
            return -1;
        }else {
            // read returns the number of shorts read, or a negative error code, which counts as an
            // empty read.
            size = audioRecord.read(point, 0, point.length);
            if (size <= 0) {
                // 录音的结果为空
                if (audioRecord != null) {
                    audioRecord.stop();
                    audioRecord.release();
                }
                Log.i("TAGS", "录音的结果为空");
                return -2;
            }
        }
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
        }
        return 1;
    }

    public static void verifyAudioPermissions(Activity activity) {
        // Check if we have record audio permission
        int recordAudio = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);

        // Nothing is asked when the permission is already granted. Otherwise the request uses code
        // 1, and the answer goes to the activity's onRequestPermissionsResult.
        if (recordAudio != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    permissions,
                    1
            );
        }
    }

    /**
     * 准备好了的监听
     */
    public interface AudioStateListener {
        void wellPrepared();
    }
}
