/*
 * Keeps one process-wide MQTT connection to the broker and routes incoming JSON messages to four
 * registered listener lists according to the topic and the "do" field. initMqtt must run first: it
 * builds the static connect options and the client and attaches the message callback. connect then
 * builds the login name and encrypted password on a worker thread and hands the real connect to
 * the handler. On success every stored non-empty topic is subscribed again, and both a failed
 * connect and a lost connection schedule another connect 3 seconds later. While offline, the
 * subscribe methods only record the topic and call connect; while online they swap the old
 * subscription for the new one.
 */
package com.quavador.dca.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.child.MusicBean;
import com.quavador.dca.entity.device.BluetoothState;
import com.quavador.dca.entity.device.DeviceInfo;
import com.quavador.dca.entity.device.MqttBean;
import com.quavador.dca.entity.device.MqttPlayMode;
import com.quavador.dca.entity.music.Volume;
import com.quavador.dca.log.Log;
import com.quavador.dui.account.AccountManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONException;
import org.json.JSONObject;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttManager {

    private static final String TAG = "MqttManager";

    /**
     * volatile makes the double-checked locking in getInstance work: a thread that reads a
     * non-null reference also sees the fully constructed manager.
     */
    private static volatile MqttManager instance;

    /**
     * Null until initMqtt runs; connect overwrites its user name and password before each attempt,
     * and the handler passes it to client.connect.
     */
    private     static          MqttConnectOptions              connectOptions;

    /**
     * Copy-on-write lists let listeners register or unregister while messageArrived is iterating;
     * each loop walks a snapshot, so a listener added mid-dispatch gets only later messages.
     */
    private CopyOnWriteArrayList<MqttBatchListener>mqttBatchListListener =new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<MqttListener>mqttListener=new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<ChatMqttListener>mqttChatListener=new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<MiguMqttListener>mqttMiguListener=new CopyOnWriteArrayList<>();
    /**
     * Static and created only when still null, so later initMqtt calls keep the first client, its
     * broker address and its client id.
     */
    private static MqttAndroidClient client;
    private        MqttCallback              mqttCallback;
    private        IMqttActionListener             connectCallback;
    private        Handler                     handler;
    private Context context;
    /**
     * Device topic: MqttListener callbacks fire only for messages on exactly this topic, and
     * subscribing it on connect also triggers requestDeviceState.
     */
    private String mTopic = "";
    /**
     * Topic array that is subscribed again on each connect success; connectAndSubscribe(String)
     * also checks it before dropping the old device topic.
     */
    private String[] topics;

    private String mUserTopic = "";
    /**
     * Besides being subscribed, this value is the only topic routed to Migu listeners, and its
     * third "_"-separated segment is passed to them as the client id.
     */
    private String mEndToEndTopic ="";

    /**
     * QoS 1 is used for every subscription and for the retained and unbind publishes.
     */
    private final int defaultQos =1;

    /**
     * Double-checked locking, so only the first call constructs the manager; it must happen on a
     * thread with a Looper because the constructor creates a Handler.
     */
    public static MqttManager getInstance() {
        if (instance == null) {
            synchronized (MqttManager.class){
                if (instance == null) {
                    instance = new MqttManager();
                }
            }
        }
        return instance;
    }

    private MqttManager() {
        // A Handler built with no Looper argument binds to the constructing thread's Looper, so
        // client.connect and the posted retry Runnables run on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 comes only from connect(); connection state is checked again here
                // because the client may have connected after the worker thread's own check.
                if (msg.what == 1 && !client.isConnected()) {
                    try {
                        Log.i(TAG, "connect");
                        client.connect(connectOptions, null, connectCallback);
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }
                super.handleMessage(msg);
            }
        };

        // Because the subscribe methods only store topics while offline, this success callback is
        // where stored topics actually get subscribed, both after the first connect and after
        // every reconnect.
        connectCallback = new IMqttActionListener() {

            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Log.i(TAG, "连接成功");
                if (!TextUtils.isEmpty(mTopic)){
                    try {
                        // The device-state request is made only when the device topic is set and
                        // its subscribe call did not throw.
                        client.subscribe(mTopic, defaultQos);
                        Log.w(TAG, "订阅主题 " + mTopic);
                        //增加设备信息获取
                        requestDeviceState();

                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }

                // Each subscription has its own try block, so a failure on one topic does not skip
                // the later ones.
                if (!TextUtils.isEmpty(mUserTopic)){
                    try {
                        client.subscribe(mUserTopic, defaultQos);
                        Log.w(TAG, "订阅主题 " + mUserTopic);
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(mEndToEndTopic)){
                    try {
                        client.subscribe(mEndToEndTopic, defaultQos);
                        Log.w(TAG, "订阅主题 " + mEndToEndTopic);
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }

                if (topics != null && topics.length > 0){
                    try {
                        Log.w(TAG, "订阅主题数组 " + Arrays.toString(topics));
                        // The QoS array is paired with the topics by index, one value per topic;
                        // for example, three topics give {1, 1, 1}.
                        int[] qos = new int[topics.length];
                        Arrays.fill(qos, defaultQos);
                        if (topics != null && topics.length > 0) {
                            client.subscribe(topics, qos);
                        }
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }
            }



            // Schedules a new connect() 3000 ms later, which builds fresh credentials; this
            // repeats for as long as attempts keep failing.
            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                exception.printStackTrace();
                Log.i(TAG, "连接失败");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connect();
                    }
                }, 3000);
            }
        };

        // Attached to the client in initMqtt; it handles delivery notices, connection loss and
        // every incoming message.
        mqttCallback = new MqttCallback() {
            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                try {
                  Log.d(TAG,"deliveryComplete : "+token.getMessage());
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void connectionLost(Throwable cause) {

                // The cause may be null, so it is printed only when present.
                if (cause != null) {
                    cause.printStackTrace();
                }
                Log.i(TAG, "连接断开，尝试重新连接");
                // Same 3-second retry as a failed connect; connect() does nothing when the client
                // is already connected again.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connect();
                    }
                }, 3000);
            }


            // Routing order: invalid JSON is dropped; the user chat topic goes only to chat
            // listeners; the end-to-end topic goes to Migu listeners and then falls through; batch
            // listeners see everything except the chat topic; MqttListener sees only the device
            // topic.
            @Override
            public void messageArrived(String topic,final MqttMessage message) throws JSONException {

                String msg = message.toString();
                Log.i(TAG," receivetopic : "+topic +" message : "+ message);

                //解析json串
                JSONObject jsStr;
                try {
                    jsStr = new JSONObject(msg);
                } catch (JSONException e) {
                    Log.e(TAG, "message is not valid json, topic : " + topic);
                    e.printStackTrace();
                    return;
                }
                // A missing "do" field yields "", which matches no case in any of the switches
                // below.
                String action = jsStr.optString("do","");
                Log.d(TAG,"action : "+action);

                // The chat topic is rebuilt from the current user id on every message, so a user
                // id of "42" matches "app_42"; after chat listeners run, the method returns and no
                // other listener sees the message.
                if (topic.equals("app_"+AccountManager.getInstance().getUserId())){
                    for (ChatMqttListener listener:mqttChatListener){
                        switch (action){
                            case "app_chat_message_in" :
                                listener.onMsgIn();
                                break;
                            default:
                                    break;
                        }
                    }
                    return;
                } else if (topic.equals(mEndToEndTopic)){
                    
                    // The header and data checks run once per Migu listener, and a message that
                    // fails them reaches no Migu listener but still continues to the batch
                    // listeners below.
                    for(MiguMqttListener listener:mqttMiguListener){
                        JSONObject header = jsStr.optJSONObject("header");
                        if (header != null){
                            String message1 = header.optString("message", "");
                            if (message1.equals("miguInfo")){
                                JSONObject data = jsStr.optJSONObject("data");
                                if (data != null){
                                    String chCode = data.optString("chCode", "");
                                    if (!TextUtils.isEmpty(chCode)){
                                        // Example: an end-to-end topic of "a_b_c_d" splits into
                                        // four parts, so "c" is passed as clientId; a topic with
                                        // fewer than three parts fires no callback.
                                        if (mEndToEndTopic.split("_") != null && mEndToEndTopic.split("_").length > 2){
                                            listener.onExpire(chCode, mEndToEndTopic.split("_")[2]);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Batch listeners get the raw topic for online, offline and unbind actions from
                // any topic that is not the chat topic, including the device and array topics.
                for(MqttBatchListener listener:mqttBatchListListener){
                    switch (action){
                        case "app_online":
                            listener.onOnline(topic);
                            break;
                        case "app_offline":
                            listener.onOffline(topic);
                            break;
                        case "app_unbind":
                            listener.onUnbind(topic);
                            break;
                        default:
                            break;
                    }
                }

                // Messages on any topic other than the device topic stop here, even after batch or
                // Migu listeners have run.
                if (!topic.equals(mTopic)) {
                    Log.d(TAG, "topic : " + topic + " mTopic : " + mTopic + "topic not equals mTopic return");
                    return;
                }

                // Each case parses the payload inside the loop, so every listener receives its own
                // freshly built objects.
                for(MqttListener listener:mqttListener){
                    switch (action){
                        case "app_play":
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic argument, so Gson
                            // builds the "data" field as a MusicBean rather than a generic map.
                            MqttBean<MusicBean> mqttBean=gson.fromJson(msg,new TypeToken<MqttBean<MusicBean>>(){}.getType());
                            MusicBean data=mqttBean.getData();
                            Log.i(TAG,"play");
                            Log.i(TAG,"title : "+data.getMusicTitle());
                            // onPlayerPlay is called only when the parsed track has a title.
                            if (data.getMusicTitle() != null)
                                listener.onPlayerPlay(mqttBean.getData());
                            break;
                        case "app_prev":
                            Gson prevGson= new Gson();
                            MqttBean<MusicBean> prevBean=prevGson.fromJson(msg,new TypeToken<MqttBean<MusicBean>>(){}.getType());
                            listener.onPlayerPre(prevBean.getData());
                            break;
                        case "app_next":
                            Gson nextGson = new Gson();
                            MqttBean<MusicBean> nextBean=nextGson.fromJson(msg,new TypeToken<MqttBean<MusicBean>>(){}.getType());
                            Log.i(TAG,"next");
                            listener.onPlayerNext(nextBean.getData());
                            break;
                        case "app_suspend":
                            Gson pauseGson = new Gson();
                            MqttBean<MusicBean> pauseBean=pauseGson.fromJson(msg,new TypeToken<MqttBean<MusicBean>>(){}.getType());
                            Log.i(TAG,"pause");
                            listener.onPlayerPause();
                            Log.i(TAG,"onPlayerPause end");
                            break;
                        case "app_continue_play":
                            Gson resumeGson = new Gson();
                            MqttBean<MusicBean> resumeBean=resumeGson.fromJson(msg,new TypeToken<MqttBean<MusicBean>>(){}.getType());
                            Log.i(TAG,"continue play");
                            listener.onPlayerResume();
                            break;
                        // The same "data" object is parsed twice: once as DeviceInfo and, unless
                        // the state is "free", once more as MusicBean.
                        case "app_state":
                            Gson stateGson = new Gson();
                            MqttBean<DeviceInfo> stateBean=stateGson.fromJson(msg,new TypeToken<MqttBean<DeviceInfo>>(){}.getType());
                            Log.i(TAG,"app state");
                            Log.i(TAG,"sisd : "+stateBean.getData().getWifiSsid());
                            DeviceInfo deviceInfo = stateBean.getData();
                            MusicBean musicInfo = null;
                            // For state "free", musicInfo stays null; for any other state, a track
                            // without a title breaks out of the switch, so that listener gets no
                            // onDeviceInfo call for this message.
                            if (!deviceInfo.getState().equals("free")){
                                MqttBean<MusicBean> stateMusicBean=stateGson.fromJson(msg,new TypeToken<MqttBean<MusicBean>>(){}.getType());
                                MusicBean stateMusic = stateMusicBean.getData();
                                Log.i(TAG,"title : "+stateMusic.getMusicTitle());
                                if (stateMusic.getMusicTitle() == null) break;
                                musicInfo = stateMusicBean.getData();
                            }
                            listener.onDeviceInfo(deviceInfo,musicInfo);
                            break;
                        case "app_sound":
                            Gson volumeGson = new Gson();
                            MqttBean<Volume> volumeBean=volumeGson.fromJson(msg,new TypeToken<MqttBean<Volume>>(){}.getType());
                            Volume volume = volumeBean.getData();
                            Log.i(TAG,"volume :"+volume.getVolume());
                            listener.onVolume(volume.getVolume());
                            break;
                        case "app_bluetooth_next":

                            break;
                        case "app_bluetooth_prev":
                            break;
                        case "app_bluetooth_suspend":
                            break;
                        case "app_bluetooth_continue":
                            break;
                        case "app_bluetooth":
                            Gson bluetoothGson = new Gson();
                            MqttBean<BluetoothState> bluetoothBean=bluetoothGson.fromJson(msg,new TypeToken<MqttBean<BluetoothState>>(){}.getType());
                            BluetoothState bluetoothState = bluetoothBean.getData();
                            // A reported state of 0 becomes true; every other value becomes false.
                            listener.onBlueToothState(bluetoothState.getState() == 0);
                            break;
                        case "app_play_mode":
                            Gson playModeGson = new Gson();
                            MqttBean<MqttPlayMode> playModeBean=playModeGson.fromJson(msg,new TypeToken<MqttBean<MqttPlayMode>>(){}.getType());
                            MqttPlayMode mqttPlayMode = playModeBean.getData();
                            listener.onPlayerMode(mqttPlayMode.getMode());
                            break;
                        // These three actions on the device topic reach both the batch listeners
                        // above, which also get the topic, and these no-argument callbacks.
                        case "app_online":
                            listener.onAppOnline();
                            break;
                        case "app_offline":
                            listener.onAppOffline();
                            break;
                        case "app_unbind":
                            listener.onUnbind();
                            break;
                        case "app_cancel_like":
                            Gson cancelLikeGson = new Gson();
                            MqttBean<MusicBean> cancelLikeBean = cancelLikeGson.fromJson(msg, new TypeToken<MqttBean<MusicBean>>() {}.getType());
                            MusicBean cancelLikeMusic = cancelLikeBean.getData();
                            Log.i(TAG, "getMusicId  onCancelLike : " + cancelLikeMusic.getMusicId());
                            listener.onCancelLike(cancelLikeMusic);
                            break;
                        case "app_like":
                            Gson likeGson = new Gson();
                            MqttBean<MusicBean> likeBean = likeGson.fromJson(msg, new TypeToken<MqttBean<MusicBean>>() {}.getType());
                            MusicBean likeMusic = likeBean.getData();
                            Log.i(TAG, "getMusicId onLike : " + likeMusic.getMusicId());
                            listener.onLike(likeMusic);
                            break;
                    }
                }

            }
        };

    }


    /**
     * The outcome of the device-state request is not reported, since both callbacks are empty.
     */
    private void requestDeviceState(){
        Log.i(TAG,"getDeviceState");
        DcaSdk.getDeviceManager().getDeviceState(new Callback2() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int errorId, String error) {

            }
        });
    }



    /**
     * The credential work runs on a new thread, and the connect itself is handed to the handler
     * through message 1.
     */
    public void connect() {

        new Thread(){
            public void run() {

                // Nothing happens if initMqtt has not created the client yet or if the client is
                // already connected.
                if (client != null){
                    if (!client.isConnected()){

                        String time = "" + MqttUtils.getWebsiteDatetime(MqttConstants.TIME_URL);
                        Log.d(TAG,"time is "+time);
                        String random = MqttUtils.getRandomString(6);
                        // The password plaintext is the random user name, "###" and the fetched
                        // time; for example, name "k3P9qa" and time T give "k3P9qa###T" before
                        // encryption.
                        String pass = random + "###" + time;
                        String passwd=MqttUtils.encryptDataByPublicKey(pass.getBytes());
                        // Removes any line breaks from the encoded result so the password is a
                        // single line.
                        passwd = passwd.replace("\n", "");
                        connectOptions.setUserName(random);
                        connectOptions.setPassword(passwd.toCharArray());

                        handler.sendEmptyMessage(1);
                    }
                }

            }
        }.start();
    }

    /**
     * While offline, this only records the topic, and the subscription happens in
     * connectCallback.onSuccess; while online and the topic has changed, the old device topic is
     * dropped and the new one subscribed.
     */
    public void connectAndSubscribe(String topic) {

        Log.i(TAG, "connectAndSubscribe " + topic);

        if (client == null || !client.isConnected()){
            mTopic = topic;
            connect();
            return;
        }

        if (!topic.equals(mTopic)){

            try {
                // The old device topic stays subscribed if the topic array also contains it; for
                // example, with topics {"d1","d2"} and mTopic "d1", switching to "d3" keeps "d1".
                if(topics == null || !Arrays.asList(topics).contains(mTopic)) {
                    Log.i(TAG, "unsubscribe mTopic : " + mTopic);
                    client.unsubscribe(mTopic);
                }
                Log.i(TAG, "subscribe mTopic : " + topic);
                client.subscribe(topic, defaultQos);
            } catch (MqttException e) {
                Log.e(TAG, "unsubscribe mTopic failed");
                e.printStackTrace();
            }

        }

        // The stored topic is updated even when the unsubscribe or subscribe call threw, so a
        // later reconnect subscribes the new one.
        mTopic = topic;
    }

    /**
     * Replaces the whole topic array: offline it is only recorded, while online the previous array
     * is unsubscribed in one call and the new one subscribed at QoS 1 each.
     */
    public void connectAndSubscribe(String[] subscribeTopics){
        if (client == null || !client.isConnected()){
            topics = subscribeTopics;
            connect();
            return;
        }

        try {
            Log.i(TAG, "subscribe topics : " + Arrays.toString(subscribeTopics));
            if (topics != null && topics.length > 0){
                Log.i(TAG, "unsubscribe topics : " + Arrays.toString(topics));
                client.unsubscribe(topics);
            }
            int[] qos = new int[subscribeTopics.length];
            Arrays.fill(qos, defaultQos);
            if (subscribeTopics != null && subscribeTopics.length > 0) {
                client.subscribe(subscribeTopics, qos);
            }
        } catch (MqttException e) {
            Log.e(TAG, "unsubscribe mTopic failed");
            e.printStackTrace();
        }
        // Stored even after an exception, so onSuccess subscribes this array on the next connect.
        topics = subscribeTopics;

    }

    /**
     * Same offline/online pattern as the device topic, except that the previous user topic is
     * always unsubscribed, with no check against the array.
     */
    public void connectAndSubscribeUserTopic(String topic) {

        Log.i(TAG, "connectAndSubscribeUserTopic " + topic);

        if (client == null || !client.isConnected()){
            mUserTopic = topic;
            connect();
            return;
        }

        if (!topic.equals(mUserTopic)){

            try {
                Log.i(TAG, "unsubscribe mUserTopic : " + mUserTopic);
                client.unsubscribe(mUserTopic);
                Log.i(TAG, "subscribe mUserTopic : " + topic);
                client.subscribe(topic, defaultQos);
            } catch (MqttException e) {
                Log.e(TAG, "unsubscribe mUserTopic failed");
                e.printStackTrace();
            }

        }

        mUserTopic = topic;
    }


    /**
     * Must run before connect. With clean session off, the broker keeps session state for this
     * client id between connections; the connect timeout is 10 s and the keep-alive is 20 s.
     */
    public void initMqtt(Context context) {
        this.context = context;
        connectOptions = new MqttConnectOptions();
        // 设置是否清空session,这里如果设置为false表示服务器会保留客户端的连接记录，这里设置为true表示每次连接到服务器都以新的身份连接

        connectOptions.setCleanSession(false);

        // 设置超时时间 单位为秒
        connectOptions.setConnectionTimeout(10);
        // 设置会话心跳时间 单位为秒
        connectOptions.setKeepAliveInterval(20);

        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            // Null key managers, trust managers and random source make the context use the
            // platform defaults, so the broker certificate is checked against the system trust
            // store.
            sslContext.init(null, null, null);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        SSLSocketFactory ssf = sslContext.getSocketFactory();
        connectOptions.setSocketFactory(ssf);

        // A 36-character random UUID minus its four hyphens gives a 32-character client id.
        String mqtt_id = UUID.randomUUID().toString().replaceAll("-", "");
        Log.i(TAG, "clientId is " + mqtt_id);
        // The id is used only when the client is first created, so broker-side session state is
        // tied to that single client for the life of the process.
        if (client == null) {
            client = new MqttAndroidClient(context, MqttConstants.IOT_HUB_ADDR, mqtt_id);
            client.setCallback(mqttCallback);
        }
    }

    public boolean isConnected(){
        return client != null && client.isConnected();
    }

    /**
     * No QoS or retain flag is set, so the library defaults apply; getBytes() uses the platform
     * default charset, and nothing is sent when the client is null.
     */
    public void publishMessage(String topic, String message) {
        try {
            MqttMessage mqttMessage = new MqttMessage();
            mqttMessage.setPayload(message.getBytes());
            Log.d(TAG, "publishMessage topic = " + topic + " , message = " + mqttMessage);
            if (client != null) {
                client.publish(topic, mqttMessage);
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }


    /**
     * The broker stores a retained message on the topic and hands it to clients that subscribe
     * later.
     */
    public void publishRetainMessage(String topic, String message) {
        try {
            MqttMessage mqttMessage = new MqttMessage();
            mqttMessage.setPayload(message.getBytes());
            mqttMessage.setQos(defaultQos);
            mqttMessage.setRetained(true);
            Log.d(TAG, "publishRetainMessage topic = " + topic + " , message = " + mqttMessage);
            if (client != null) {
                client.publish(topic, mqttMessage);
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /***
     * 注册 mqtt 回调
     * @param mqttListener
     */
    public void registerListener(MqttListener mqttListener){
        // Null is ignored, but duplicates are not checked, so a listener registered twice is
        // called twice per message.
        if (null != mqttListener){
            this.mqttListener.add(mqttListener);
        }
    }

    /**
     * 注册 mqtt 批量回调
     * @param listener
     */
    public void registerBatchListener(MqttBatchListener listener){
        if (null != listener){
            this.mqttBatchListListener.add(listener);
        }
    }

    public void registerChatListener(ChatMqttListener chatListener){
        if (null != chatListener){
            this.mqttChatListener.add(chatListener);
        }
    }

    public void registerMiguListener(MiguMqttListener miguListener){
        if (null != miguListener){
            this.mqttMiguListener.add(miguListener);
        }
    }

    /**
     * 取消注册监听
     * @param listener
     */
    public void unRegisterListener(MqttListener listener){
        if (null != listener){
            // List removal drops only the first matching entry, so a listener registered twice
            // needs two unregister calls.
            this.mqttListener.remove(listener);
        }
    }

    /**
     * 取消注册批量监听
     * @param listener
     */
    public void unRegisterBatchListener(MqttBatchListener listener){
        if (null != listener){
            this.mqttBatchListListener.remove(listener);
        }
    }

    public void unRegisterChatListener(ChatMqttListener listener){
        if (null != listener){
            this.mqttChatListener.remove(listener);
        }
    }

    public void unRegisterMiguListener(MiguMqttListener listener){
        if (null != listener){
            this.mqttMiguListener.remove(listener);
        }
    }

    /**
     * The stored topic fields are left unchanged, so if subTopic is the device, user or end-to-end
     * topic, connectCallback.onSuccess subscribes it again on the next connect.
     */
    public void unSubscribe(String subTopic){
        Log.i(TAG,"解绑主题"+subTopic);
        try{
            if (client == null || !client.isConnected()){
                Log.i(TAG, "mMqttAndroidClient is null or mMqttAndroidClient is not connected");
                return;
            }
            client.unsubscribe(subTopic);
        }catch (MqttException e){
            Log.i(TAG,"解绑主题异常");
            e.printStackTrace();
        }
    }

    /**
     * mUserTopic is cleared even when offline, so the user topic is not subscribed again on the
     * next connect.
     */
    public void unSubscribeUserTopic(){
        if (TextUtils.isEmpty(mUserTopic)) return;
        Log.i(TAG,"unSubscribeUserTopic"+mUserTopic);
        try{
            if (client == null || !client.isConnected()){
                Log.i(TAG, "mMqttAndroidClient is null or mMqttAndroidClient is not connected");
            } else {
                client.unsubscribe(mUserTopic);
            }
        }catch (MqttException e){
            Log.i(TAG,"unSubscribeUserTopic exception");
            e.printStackTrace();
        }
        mUserTopic="";
    }



    /**
     * Runs on the handler's thread and publishes an MqttBean with action "unbind", retained at QoS
     * 1, so a device that subscribes later still receives it.
     */
    public void unbind(final String topic) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "unbind: app主动解绑，需要发送retain消息给设备端");
                MqttMessage mqttMessage = new MqttMessage();
                MqttBean mqttBean = new MqttBean();
                mqttBean.setAction("unbind");
                Gson gson = new Gson();
                String s = gson.toJson(mqttBean);
                mqttMessage.setPayload(s.getBytes());
                mqttMessage.setQos(defaultQos);
                mqttMessage.setRetained(true);
                try {
                    client.publish(topic, mqttMessage);
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same offline/online swap as the device topic; the stored value also decides which topic
     * reaches Migu listeners.
     */
    public void subscribeEndToEndTopic(String topic) {

        Log.i(TAG, "subscribeEndToEndTopic " + topic);

        if (client == null || !client.isConnected()){
            mEndToEndTopic = topic;
            connect();
            return;
        }

        if (!topic.equals(mEndToEndTopic)){

            try {
                Log.i(TAG, "unsubscribe mEndToEndTopic : " + mEndToEndTopic);
                client.unsubscribe(mEndToEndTopic);
                Log.i(TAG, "subscribe mEndToEndTopic : " + topic);
                client.subscribe(topic, defaultQos);
            } catch (MqttException e) {
                Log.e(TAG, "unsubscribe mEndToEndTopic failed");
                e.printStackTrace();
            }

        }

        mEndToEndTopic = topic;
    }
}
