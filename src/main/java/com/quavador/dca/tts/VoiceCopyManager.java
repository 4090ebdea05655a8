/*
 * Declares the voice copy operations offered to callers, each taking a callback and returning a
 * retrofit Call. Operations that return data report through Callback with a typed value, while
 * delete and updateCustomInfo, which only report success or failure, use Callback2.
 */
package com.quavador.dca.tts;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.tts.bean.CustomInfo;
import com.quavador.dca.tts.bean.DeleteRequest;
import com.quavador.dca.tts.bean.TaskResult;
import com.quavador.dca.tts.bean.Text;
import com.quavador.dca.tts.bean.TrainRequest;
import com.quavador.dca.tts.bean.TrainResult;
import com.quavador.dca.tts.bean.UploadRequest;
import com.quavador.dca.tts.bean.UploadResult;

import java.util.List;

import retrofit2.Call;

/**
 * Every method returns the Call so that the caller can cancel the request later.
 */
public interface VoiceCopyManager {

    /**
     * 删除克隆音
     */
    Call delete(String productId, DeleteRequest body, Callback2 callback);

    /**
     * 获取进行克隆的文本
     */
    Call getText(String productId, Callback<List<Text>> callback);

    /**
     * 查询克隆任务状态
     */
    Call queryTask(String productId, Callback<TaskResult> callback);

    /**
     * 针对所录音频，提交克隆训练
     */
    Call training(TrainRequest body, Callback<TrainResult> callback);

    /**
     * 更新克隆任务的客户信息
     */
    Call updateCustomInfo(String productId, String taskId, CustomInfo body, Callback2 callback);

    /**
     * 上传待克隆测试音频文件
     */
    Call upload(UploadRequest body, Callback<UploadResult> callback);
}
