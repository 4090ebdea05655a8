/*
 * Declares the Retrofit endpoints for voice copy: uploading a test recording, starting training,
 * querying the task, updating customer info, fetching the texts to read and deleting a timbre.
 * Every method is a POST that takes the access token as the Authorization header and productId as
 * a query parameter, and each response is wrapped in HttpResultVoiceCopy. Calls come back
 * unexecuted, so the caller must enqueue or execute them.
 */
package com.quavador.dca.tts;

import com.quavador.dca.HttpResultVoiceCopy;
import com.quavador.dca.tts.bean.CustomInfo;
import com.quavador.dca.tts.bean.DeleteRequest;
import com.quavador.dca.tts.bean.TaskResult;
import com.quavador.dca.tts.bean.TrainRequest;
import com.quavador.dca.tts.bean.UploadResult;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface VoiceCopyApi {

    /**
     * Multipart request: productId, textId, gender and age go in the query string, and the file is
     * the only body part, which the caller builds with its own form field name.
     */
    @Multipart
    @POST("/api/v1/voicecopy/app/audio/testing/upload")
    Call<HttpResultVoiceCopy<List<UploadResult>>> uploadTestAudio(
            @Header("Authorization") String accessToken,
            @Query("productId") String productId,
            @Query("textId") String textId,
            @Query("gender") String gender,
            @Query("age") String age,
            @Part MultipartBody.Part file
    );

    /**
     * Paths start with a slash, so Retrofit resolves them from the host root of the base URL and
     * drops any path the base URL carries.
     */
    @POST("/api/v1/voicecopy/app/task/training")
    Call<HttpResultVoiceCopy<String>> startTraining(
            @Header("Authorization") String accessToken,
            @Query("productId") String productId,
            @Body TrainRequest body
    );

    @POST("/api/v1/voicecopy/app/task/query")
    Call<HttpResultVoiceCopy<TaskResult>> queryTaskStatus(
            @Header("Authorization") String accessToken,
            @Query("productId") String productId
    );

    /**
     * Uses the raw wrapper type with no result type argument, so only the status code and message
     * are read from the response.
     */
    @POST("/api/v1/voicecopy/app/task/update/custominfo")
    Call<HttpResultVoiceCopy> updateCustomInfo(
            @Header("Authorization") String accessToken,
            @Query("productId") String productId,
            @Query("taskId") String taskId,
            @Body CustomInfo body
    );

    /**
     * Result is a LinkedHashMap, which keeps entries in insertion order, so the order the texts
     * were parsed in is kept for callers.
     */
    @POST("/api/v1/voicecopy/app/audio/text")
    Call<HttpResultVoiceCopy<LinkedHashMap<String, String>>> fetchTexts(
            @Header("Authorization") String accessToken,
            @Query("productId") String productId
    );

    @POST("/api/v1/voicecopy/app/delete/timbre")
    Call<HttpResultVoiceCopy> deleteTimbre(
            @Header("Authorization") String accessToken,
            @Query("productId") String productId,
            @Body DeleteRequest body
    );
}
