package com.quavador.dca.device;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaListener;
import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.contacts.ChatCreateRequest;
import com.quavador.dca.entity.contacts.ChatGroupMsgResult;
import com.quavador.dca.entity.contacts.ChatItem;
import com.quavador.dca.entity.device.AddQuickResult;
import com.quavador.dca.entity.device.AlarmDateBean;
import com.quavador.dca.entity.device.AvRecordBean;
import com.quavador.dca.entity.device.ChatMessageDataResult;
import com.quavador.dca.entity.device.DcaAuthCodeResult;
import com.quavador.dca.entity.device.DeviceBasicInfo;
import com.quavador.dca.entity.device.DeviceNetState;
import com.quavador.dca.entity.device.DeviceStatus;
import com.quavador.dca.entity.device.DeviceTypeBean;
import com.quavador.dca.entity.device.QuickCreateRequest;
import com.quavador.dca.entity.device.QuickCreateRequestV2;
import com.quavador.dca.entity.device.QuickListResult;
import com.quavador.dca.entity.device.QuickListResultV2;
import com.quavador.dca.entity.device.ScheduleDateBean;
import com.quavador.dca.entity.device.UnreadCount;
import com.quavador.dca.entity.others.Advertisement;

import java.io.File;
import java.util.List;

import retrofit2.Call;

/**
 * @Describe 设备管理
 */
public interface DeviceManager {

    /**
     * 设置语音消息为已读
     *
     * @param chatId
     * @param callback
     */
    Call readVoiceMessage(String chatId, Callback2 callback);

    /**
     * 获取群聊语音列表
     *
     * @return
     */
    Call getGroupChats(Callback<List<ChatItem>> callback);

    /**
     * 获取群聊消息
     *
     * @param chatId
     * @param page
     * @param count
     * @return
     */
    Call getGroupChatMessage(long chatId, int page, int count, Callback<ChatGroupMsgResult> callback);

    /**
     * 新建群聊
     *
     * @return
     */
    Call createGroupChat(ChatCreateRequest request, Callback<ChatItem> callback);

    /**
     * 获取未读信息count
     *
     * @param accId
     * @return
     */
    Call getUnReadMessageCount(String accId, Callback<UnreadCount> callback);

    /**
     * 设置是否开启近场唤醒
     *
     * @param bluetooth
     * @return
     */
    Call setNearWakeupState(boolean bluetooth, Callback2 callback);

    /**
     * 获取群聊语音
     *
     * @param page
     * @param count
     * @return
     */
    Call getVoiceMessage(int page, int count, Callback<ChatMessageDataResult> callback);

    /**
     * 设置群聊语音为已读
     *
     * @return
     */
    Call setGroupChatMsgRead(long chatId, long recordId, Callback2 callback);

    /**
     * 发送群聊语音
     *
     * @return
     */
    Call sendGroupChatMessage(long chatId, File file, Callback2 callback);

    /**
     * 设备授权
     *
     * @param result 认证结果
     * @return
     */
    Call deviceAuth(boolean result, String authCode, String deviceId, Callback2 callback);

    /**
     * 获取蓝牙授权码
     *
     * @param deviceId
     * @param mac
     * @return
     */
    Call getDcaAuthCode(String deviceId, String mac, Callback<DcaAuthCodeResult> callback);

    /**
     * 设置是否开启蓝牙
     *
     * @param bluetooth
     * @return
     */
    Call setBluetoothState(boolean bluetooth, Callback2 callback);

    /**
     * 查询设备是存在在线
     *
     * @return
     */
    Call getDeviceState(Callback2 callback);

    /**
     * 发送语音消息
     *
     * @return
     */
    Call sendVoiceMessage(File file, Callback2 callback);

    /**
     * 发送文字消息
     *
     * @return
     */
    Call sendTextMessage(String text, Callback2 callback);

    /**
     * 上传设备上次通话记录
     *
     * @param avRecord
     * @return
     */
    Call addAvRecord(AvRecordBean avRecord, Callback2 callback);

    /**
     * 查询设备上次通话记录
     *
     * @return
     */
    Call queryAvRecord(String avId, Callback<List<AvRecordBean>> callback);

    /**
     * 获取闹钟列表
     *
     * @return
     */
    Call getAlarmList(Callback<List<AlarmDateBean>> callback);

    /**
     * 删除闹钟
     *
     * @param ids
     * @return
     */
    Call delAlarm(List<Integer> ids, Callback2 callback);

    /**
     * 添加闹钟
     *
     * @return
     */
    Call addAlarm(AlarmDateBean dateBean, Callback2 callback);

    /**
     * 获取在线状态
     *
     * @return
     */
    Call getDeviceStatus(Callback<DeviceStatus> callback);

    /**
     * 查询设备是否在线
     *
     * @return
     */
    Call getDeviceStatus(String deviceId, Callback<DeviceStatus> callback);

    /**
     * 获取设备基础信息
     *
     * @return
     */
    Call getDeviceBasicInfo(Callback<DeviceBasicInfo> callback);

    /**
     * 获取自定义指令列表
     *
     * @param productId
     * @return
     */
    Call getInstruction(String productId, Callback<List<QuickListResult>> callback);

    /**
     * 获取自定义指令列表v2
     *
     * @param productId
     * @return
     */
    Call getInstructionV2(String productId, Callback<List<QuickListResultV2>> callback);

    /**
     * 获取日程列表
     *
     * @return
     */
    Call getScheduleList(Callback<List<ScheduleDateBean>> callback);

    /**
     * 删除日程
     *
     * @param ids
     * @return
     */
    Call delSchedule(List<Integer> ids, Callback2 callback);

    /**
     * 添加日程
     *
     * @return
     */
    Call addSchedule(ScheduleDateBean dateBean, Callback2 callback);

    /**
     * 删除自定义指令
     *
     * @param instructionId
     * @return
     */
    Call deleteInstruction(String instructionId, String productId, Callback2 callback);

    /**
     * 删除自定义指令v2
     *
     * @param instructionId
     * @return
     */
    Call deleteInstructionV2(String instructionId, String productId, Callback2 callback);

    /**
     * 新增自定义指令
     *
     * @param request
     * @return
     */
    Call addInstruction(String productId, QuickCreateRequest request, Callback<AddQuickResult> callback);

    /**
     * 新增自定义指令v2
     *
     * @param request
     * @return
     */
    Call addInstructionV2(String productId, QuickCreateRequestV2 request, Callback<AddQuickResult> callback);

    /**
     * 修改自定义指令
     *
     * @param instructionId
     * @param productId
     * @param request
     * @return
     */
    Call updateInstruction(String instructionId, String productId, QuickCreateRequest request, Callback2 callback);

    /**
     * 修改自定义指令v2
     *
     * @param instructionId
     * @param productId
     * @param request
     * @return
     */
    Call updateInstructionV2(String instructionId, String productId, QuickCreateRequestV2 request, Callback2 callback);

    /***
     * 获取广告页
     *
     * @return
     */
    Call getAdvertisement(Callback<Advertisement> callback);

    /***
     * 获取设备类型列表
     *
     * @return
     */
    Call getDeviceTypeList(Callback<List<DeviceTypeBean>> callback);

    /**
     * 获取设备网络状态
     *
     * @param uid      设备uid
     * @param callback
     * @return
     */
    Call getDeviceNetWork(String uid, Callback<DeviceNetState> callback);

    /**
     * 绑定设备
     *
     * @param device
     * @param callback
     * @return
     */
    okhttp3.Call bindDevice(DeviceBean device, Callback2 callback);

    /**
     * 查询设备列表
     *
     * @param callback
     * @return
     */
    okhttp3.Call queryDevices(Callback<List<DeviceBean>> callback);

    /**
     * 解绑设备
     *
     * @param callback
     * @return
     */
    okhttp3.Call unbindDevice(Callback2 callback);

    /**
     * 强制绑定一个设备
     *
     * @return
     */
    okhttp3.Call forceBindDevice(DeviceBean deviceBean, DcaListener callback);

    /**
     * 解绑设备
     *
     * @param sn
     * @param listener
     * @return
     */
    okhttp3.Call unbindDevice(String sn, DcaListener listener);

    /**
     * 查询是否已绑定设备
     *
     * @param listener
     * @return
     */
    okhttp3.Call queryDevice(DcaListener listener);

    /**
     * 绑定设备
     *
     * @param deviceBean
     * @param listener
     * @return
     */
    okhttp3.Call bindDevice(DeviceBean deviceBean, DcaListener listener);

}
