/*
 * Declares the HTTP endpoints the device layer calls as a Retrofit service interface: Retrofit
 * builds the implementation, and each method returns an unexecuted Call that the caller must
 * execute or enqueue. Most endpoints take app, user and device identifiers as query parameters and
 * answer with an HttpResult envelope, left raw where no payload is read. The custom-instruction
 * endpoints instead use absolute https URLs on a separate host, send a token in the Authorization
 * header and answer with HttpResultQuick. Those endpoints come in v1 and v2 variants with separate
 * paths, and create, update and list also differ in request or result types.
 */
package com.quavador.dca.device;

import com.quavador.dca.HttpResult;
import com.quavador.dca.entity.contacts.ChatCreateRequest;
import com.quavador.dca.entity.contacts.ChatGroupMsgResult;
import com.quavador.dca.entity.contacts.ChatItem;
import com.quavador.dca.entity.device.AddQuickResult;
import com.quavador.dca.entity.device.AlarmDateBean;
import com.quavador.dca.entity.device.AvRecordBean;
import com.quavador.dca.entity.device.BluetoothRequestBean;
import com.quavador.dca.entity.device.ChatMessageDataResult;
import com.quavador.dca.entity.device.DcaAuthCodeRequest;
import com.quavador.dca.entity.device.DcaAuthCodeResult;
import com.quavador.dca.entity.device.DcaDeviceAuthRequest;
import com.quavador.dca.entity.device.DeviceBasicInfo;
import com.quavador.dca.entity.device.DeviceNetState;
import com.quavador.dca.entity.device.DeviceStatus;
import com.quavador.dca.entity.device.DeviceTypeBean;
import com.quavador.dca.entity.device.HttpResultQuick;
import com.quavador.dca.entity.device.NearWakeupBean;
import com.quavador.dca.entity.device.QuickCreateRequest;
import com.quavador.dca.entity.device.QuickCreateRequestV2;
import com.quavador.dca.entity.device.QuickListResult;
import com.quavador.dca.entity.device.QuickListResultV2;
import com.quavador.dca.entity.device.RemindRequestBean;
import com.quavador.dca.entity.device.ScheduleDateBean;
import com.quavador.dca.entity.device.UnreadCount;
import com.quavador.dca.entity.others.Advertisement;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The quoted query keys, not the Java parameter names, decide what is sent, so callers must pass
 * values in annotated order: getVoiceMessage sends its first argument as user_id and its second as
 * app_id, and queryAvRecord sends deviceId as app_id. Paths with a leading slash resolve from the
 * base URL's host root, while those without one are appended to the base URL's path, so the two
 * forms agree only when the base URL has no path. getScheduleList and getRemindList share one path
 * and differ only in the object value and the element type parsed.
 */
public interface DeviceApi {

    /**
     * 设置语音消息为已读
     *
     * @param deviceId
     * @param accId
     * @return
     */
    @GET("/mobile-app/api/device/message/read")
    Call<HttpResult> readVoiceMessage(@Query("user_id") String userId,
                                      @Query("app_id") String appId,
                                      @Query("device_id") String deviceId,
                                      @Query("chat_id") String accId);

    /**
     * 获取未读信息count
     *
     * @param userId
     * @param appId
     * @param deviceId
     * @param accId
     * @return
     */
    @GET("/mobile-app/api/device/unread/count")
    Call<HttpResult<UnreadCount>> getUnReadMessageCount(@Query("user_id") String userId,
                                                        @Query("app_id") String appId,
                                                        @Query("device_id") String deviceId,
                                                        @Query("acc_id") String accId);

    /**
     * 获取群聊列表
     *
     * @return
     */
    @GET("mobile-app/api/family/chat/list")
    Call<HttpResult<List<ChatItem>>> getGroupChats(@Query("app_id") String appId,
                                                   @Query("user_id") String userId);

    /**
     * 设置群聊消息为已读
     *
     * @return
     */
    @GET("/mobile-app/api/family/chat/group/read")
    Call<HttpResult> setGroupChatMsgRead(@Query("app_id") String appId,
                                         @Query("user_id") String userId,
                                         @Query("chat_id") long chatId,
                                         @Query("record_id") long recordId);

    /**
     * 获取群聊消息
     *
     * @return
     */
    @GET("mobile-app/api/family/chat/group/message")
    Call<HttpResult<ChatGroupMsgResult>> getGroupChatMessage(@Query("app_id") String appId,
                                                             @Query("user_id") String userId,
                                                             @Query("chat_id") long chatId,
                                                             @Query("page") int page,
                                                             @Query("count") int count);

    /**
     * 发送群聊语音消息
     *
     * @return
     */
    @Multipart
    @POST("/mobile-app/api/family/chat/send")
    Call<HttpResult> sendGroupChatMessage(@Query("user_id") String userId,
                                          @Query("app_id") String appId,
                                          @Query("chat_id") long chatId,
                                          @Part MultipartBody.Part file);

    /**
     * 新建群聊
     *
     * @return
     */
    @POST("mobile-app/api/family/chat/create")
    Call<HttpResult<ChatItem>> createGroupChat(@Query("app_id") String appId,
                                               @Query("user_id") String userId,
                                               @Body ChatCreateRequest request);

    /**
     * 设置是否开启蓝牙
     *
     * @param request
     * @return
     */
    @POST("/mobile-app/api/device/openBluetooth")
    Call<HttpResult> setBluetoothState(@Query("app_id") String appId,
                                       @Query("device_id") String deviceId,
                                       @Body BluetoothRequestBean request);

    /**
     * 获取蓝牙授权码
     *
     * @param deviceId
     * @param authHash
     * @return
     */
    @POST("/mobile-app/api/dca/authCode")
    Call<HttpResult<DcaAuthCodeResult>> getDcaAuthCode(@Query("user_id") String deviceId,
                                                       @Query("open_id") String authHash,
                                                       @Body DcaAuthCodeRequest request, @Query("app_id") String appId);


    /**
     * 设备认证结果
     *
     * @param request
     * @return
     */
    @POST("/mobile-app/api/dca/deviceAuth")
    Call<HttpResult> deviceAuth(@Query("device_id") String deviceId,
                                @Query("user_id") String accessTokenHash,
                                @Body DcaDeviceAuthRequest request, @Query("app_id") String appId);

    /**
     * 设置是否开启近场唤醒
     *
     * @param request
     * @return
     */
    @POST("/mobile-app/api/device/openWakeUp")
    Call<HttpResult> setNearWakeupState(@Query("app_id") String appId,
                                        @Query("device_id") String deviceId,
                                        @Body NearWakeupBean request);

    /**
     * 查询设备是存在在线
     *
     * @param deviceId
     * @return
     */
    @GET("/mobile-app/api/device/box/deviceState")
    Call<HttpResult> getDeviceState(@Query("app_id") String appId,
                                    @Query("device_id") String deviceId,
                                    @Query("user_id") String accessTokenHash);

    /**
     * 获取语音消息列表数据
     *
     * @param deviceId
     * @param accId
     * @return
     */
    @GET("/mobile-app/api/device/message/list")
    Call<HttpResult<ChatMessageDataResult>> getVoiceMessage(@Query("user_id") String deviceId,
                                                            @Query("app_id") String accId,
                                                            @Query("device_id") String userId,
                                                            @Query("page") int page,
                                                            @Query("count") int count);

    /**
     * 获取设备通信记录
     *
     * @param deviceId
     * @param accId
     * @return
     */
    @GET("/mobile-app/api/im/list")
    Call<HttpResult<List<AvRecordBean>>> queryAvRecord(@Query("app_id") String deviceId,
                                                       @Query("user_id") String accId,
                                                       @Query("device_id") String userId,
                                                       @Query("acc_id") String acc_id);

    /**
     * 上传设备上次通话记录
     *
     * @param avRecord
     * @return
     */
    @POST("/mobile-app/api/im/call")
    Call<HttpResult> addAvRecord(@Query("app_id") String deviceId,
                                 @Query("user_id") String accId,
                                 @Query("device_id") String userId,
                                 @Body AvRecordBean avRecord);

    /***
     * 获取设备类型列表
     * @return
     */
    @GET("/mobile-app/api/app/account/device/list")
    Call<HttpResult<List<DeviceTypeBean>>> getDeviceTypeList(@Query("app_id") String appId,
                                                             @Query("user_id") String userId);

    /**
     * 获取设备网络状态
     *
     * @param uid
     */
    @GET("/mobile-app/api/device/network/v2")
    Call<HttpResult<DeviceNetState>> getDeviceNetWork(@Query("uid") String uid,
                                                      @Query("app_id") String appId);

    /**
     * 新增自定义指令
     *
     * @param token
     * @param userId
     * @param productId
     * @param request
     */
    @POST("https://m.duiopen.com/dcas/v1/instruction")
    Call<HttpResultQuick<AddQuickResult>> addInstruction(@Header("Authorization") String token,
                                                         @Query("userId") String userId,
                                                         @Query("productId") String productId,
                                                         @Body QuickCreateRequest request);

    /**
     * 新增自定义指令v2
     *
     * @param token
     * @param userId
     * @param productId
     * @param request
     */
    @POST("https://m.duiopen.com/dcas/v2/instruction")
    Call<HttpResultQuick<AddQuickResult>> addInstructionV2(@Header("Authorization") String token,
                                                           @Query("userId") String userId,
                                                           @Query("productId") String productId,
                                                           @Body QuickCreateRequestV2 request);

    /**
     * 新增日程
     *
     * @param appId
     * @param deviceId
     * @param userId
     * @param request
     */
    @POST("/mobile-app/api/dui_remind/save")
    Call<HttpResult> saveRemind(@Query("app_id") String appId,
                                @Query("device_id") String deviceId,
                                @Query("user_id") String userId,
                                @Body RemindRequestBean request);

    /**
     * 更新自定义指令
     *
     * @param token
     * @param userId
     * @param productId
     * @param request
     */
    @PUT("https://m.duiopen.com/dcas/v1/instruction")
    Call<HttpResultQuick> updateInstruction(@Header("Authorization") String token,
                                            @Query("userId") String userId,
                                            @Query("instructionId") String instructionId,
                                            @Query("productId") String productId,
                                            @Body QuickCreateRequest request);

    /**
     * 更新自定义指令v2
     *
     * @param token
     * @param userId
     * @param productId
     * @param request
     */
    @PUT("https://m.duiopen.com/dcas/v2/instruction")
    Call<HttpResultQuick> updateInstructionV2(@Header("Authorization") String token,
                                              @Query("userId") String userId,
                                              @Query("instructionId") String instructionId,
                                              @Query("productId") String productId,
                                              @Body QuickCreateRequestV2 request);

    /**
     * 获取日程列表
     *
     * @return
     */
    @GET("/mobile-app/api/dui_remind/list")
    Call<HttpResult<List<ScheduleDateBean>>> getScheduleList(@Query("app_id") String appId,
                                                             @Query("device_id") String deviceId,
                                                             @Query("user_id") String userId,
                                                             @Query("object") String object);

    /**
     * 获取提醒列表
     *
     * @param appId
     * @param deviceId
     * @param userId
     * @param object
     * @return
     */
    @GET("/mobile-app/api/dui_remind/list")
    Call<HttpResult<List<AlarmDateBean>>> getRemindList(@Query("app_id") String appId,
                                                        @Query("device_id") String deviceId,
                                                        @Query("user_id") String userId,
                                                        @Query("object") String object);

    /**
     * 删除日程
     *
     * @param appId
     * @param deviceId
     * @param userId
     * @param ids
     * @return
     */
    @POST("/mobile-app/api/dui_remind/del")
    Call<HttpResult> delRemind(@Query("app_id") String appId,
                               @Query("device_id") String deviceId,
                               @Query("user_id") String userId,
                               @Body List<Integer> ids);

    /**
     * 发送语音消息
     *
     * @param deviceId
     * @param accId
     * @return
     */
    @Multipart
    @POST("/mobile-app/api/device/message/save")
    Call<HttpResult> sendVoiceMessage(@Query("user_id") String deviceId,
                                      @Query("app_id") String accId,
                                      @Query("device_id") String userId,
                                      @Part MultipartBody.Part file);

    /**
     * 查询设备是否在线
     *
     * @return
     */
    @GET("/mobile-app/api/device/status/get")
    Call<HttpResult<DeviceStatus>> getDeviceStatus(@Query("app_id") String appId,
                                                   @Query("device_id") String deviceId);

    /**
     * 获取概述
     *
     * @param appId
     * @return
     */
    @GET("mobile-app/api/device/basicInfo")
    Call<HttpResult<DeviceBasicInfo>> getDeviceBasicInfo(@Query("app_id") String appId,
                                                         @Query("device_id") String deviceId);

    /**
     * 查询自定义指令列表
     *
     * @param authorization
     * @param appId
     * @param userId
     * @return
     */
    @GET("https://m.duiopen.com/dcas/v1/instruction")
    Call<HttpResultQuick<List<QuickListResult>>> getInstruction(@Header("Authorization") String authorization,
                                                                @Query("userId") String appId,
                                                                @Query("productId") String userId);

    /**
     * 查询自定义指令列表v2
     *
     * @param authorization
     * @param appId
     * @param userId
     * @return
     */
    @GET("https://m.duiopen.com/dcas/v2/instruction")
    Call<HttpResultQuick<List<QuickListResultV2>>> getInstructionV2(@Header("Authorization") String authorization,
                                                                    @Query("userId") String appId,
                                                                    @Query("productId") String userId);

    /**
     * 删除自定义指令
     *
     * @param authorization
     * @param appId
     * @param userId
     * @return
     */
    @DELETE("https://m.duiopen.com/dcas/v1/instruction")
    Call<HttpResultQuick> deleteInstruction(@Header("Authorization") String authorization,
                                            @Query("userId") String appId,
                                            @Query("instructionId") String userId,
                                            @Query("productId") String productId);

    /**
     * 删除自定义指令v2
     *
     * @param authorization
     * @param appId
     * @param userId
     * @return
     */
    @DELETE("https://m.duiopen.com/dcas/v2/instruction")
    Call<HttpResultQuick> deleteInstructionV2(@Header("Authorization") String authorization,
                                              @Query("userId") String appId,
                                              @Query("instructionId") String userId,
                                              @Query("productId") String productId);

    /***
     * 获取广告页
     * @param appId
     * @return
     */
    @GET("mobile-app/api/app/account/advertisement")
    Call<HttpResult<Advertisement>> getAdvertisement(@Query("app_id") String appId);
}
