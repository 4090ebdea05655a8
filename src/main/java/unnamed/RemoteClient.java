/*
 * Keeps one shared client that finds devices through UDP datagrams on multicast port 7777 and
 * talks to the current device over a WebSocket. A UdpReceiveThread hands each datagram to
 * getReceiveToString, which records new devices in udpBeans and, when the sender matches the
 * current device, calls init with its host:port and stores that address for reconnects. WsListener
 * callbacks set status, start or stop a 20-second heartbeat and call reconnect, which schedules
 * reconnectRunnable with a growing delay. Binary frames are split into type, length and payload:
 * heartbeat frames are answered, JSON responses become RxEventBus events.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.sdk.socket.WsStatus;
import com.quavador.dca.entity.device.StandardDeviceTypeBean;
import com.quavador.dca.entity.tvui.UdpBean;
import com.quavador.dca.entity.tvui.WebSocketMsgResult;
import com.alibaba.fastjson.JSON;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class RemoteClient {
    /**
     * Created lazily by getInstance; every caller shares its socket, status, device list and
     * handler.
     */
    private static RemoteClient instance;
    private static final String TAG = "mx";
    /**
     * Current WebSocket; replaced by init and reconnectRunnable and set to null by disconnect, and
     * read by clientIsOpen, sendByte and reconnect.
     */
    private WebSocket socket;
    /**
     * Kept so it can be detached before the socket is replaced, which stops the old socket's
     * disconnect callback from scheduling a reconnect.
     */
    private WsListener listener;
    public boolean enabled = false;
    //对讲按钮已松开：松开后不再发送录音
    public boolean isReleased = true;
    /**
     * Written by WsListener and reconnect; reconnect refuses to schedule while it is CONNECTING,
     * so repeated failure callbacks do not queue extra attempts while one is pending.
     */
    private WsStatus status;
    /**
     * Socket of the latest UdpReceiveThread; closing it makes that thread's blocked receive throw,
     * which ends the thread.
     */
    private MulticastSocket multicastSocket;
    /**
     * Created once and reused for every receive, by this and by later receiver threads.
     */
    private DatagramPacket dp;
    //是否允许建立连接与重连
    private boolean open = true;
    public List<UdpBean> udpBeans = new ArrayList<>();
    /**
     * Loop condition of UdpReceiveThread: getUdpReceiveStart sets it and stopUdp clears it.
     */
    private boolean isnext = true;
    /**
     * Built without a Looper argument, so it uses the Looper of the thread that first calls
     * getInstance; heartbeatRunnable and reconnectRunnable run on that thread.
     */
    private Handler handler = new Handler();
    private int reconnectCount = 0;//重连次数
    private long reconnectInterval = 3 * 1000;// 每次重连间隔 3s
    private long maxReconnectInterval = 60 * 1000;//最大重连间隔，1分钟

    private RemoteClient() {
    }

    public boolean getIsOpen() {
        return open;
    }

    /**
     * 设置是否允许建立连接与重连
     */
    public void setIsOpen(boolean isOpen) {
        // Only affects later attempts: it neither closes the current socket nor removes a
        // reconnectRunnable that is already scheduled.
        this.open = isOpen;
    }

    /**
     * Double-checked creation under the class lock; the first caller's thread also fixes which
     * Looper the handler uses.
     */
    public static RemoteClient getInstance() {
        if (instance == null) {
            synchronized (RemoteClient.class) {
                if (instance == null) {
                    instance = new RemoteClient();
                }
            }
        }
        return instance;
    }

    /**
     * Each call starts another receiver thread, and that thread closes the previous thread's
     * multicast socket, so only one keeps listening.
     */
    public void getUdpReceiveStart() {
        isnext = true;
        //启动接收监听服务
        new UdpReceiveThread().start();
    }


    /**
     * ip is host:port without a scheme, as built by getInit and getReceiveToString. The old
     * listener is removed before disconnecting so the old socket's onDisconnected does not call
     * reconnect. connectAsynchronously returns at once; the outcome arrives later in
     * WsListener.onConnected or onConnectError. The open flag is not checked here.
     */
    public void init(String ip) {
        String url = "ws://" + ip;
        Log.e(TAG, "init host = " + url);
        try {
            if (socket != null) {
                socket.removeListener(listener);
                socket.disconnect();
            }
            socket = new WebSocketFactory()
                    .createSocket(url)
                    .setFrameQueueSize(5)//设置帧队列最大值为5
                    .setMissingCloseFrameAllowed(false)//设置不允许服务端关闭连接却未发送关闭帧
                    .addListener(listener = new WsListener())//添加回调监听
                    .connectAsynchronously();//异步连接
        } catch (IOException e1) {
            // If createSocket throws, the error is only logged and socket keeps its earlier value,
            // with its listener already removed.
            e1.printStackTrace();
            Log.e(TAG, "\n client 初始化连接异常: " + e1.getMessage());
        }
    }

    /**
     * 连接已发现的当前设备
     */
    public void getInit() {
        // Connects only if the current device is already in udpBeans, no socket is open and the
        // open flag is set; with no match nothing happens.
        for (UdpBean udpBean : udpBeans) {
            if (GlobalInfo.getCurrentDeviceId().equals(udpBean.getDeviceid())) {
                GlobalInfo.setCurrWebSocketDeviceId(udpBean.getDeviceid());
                String getHost = udpBean.getHost() + ":" + udpBean.getPort();
                Log.i(TAG, "  rxBusSubscribe  getHost() = " + getHost + " , c = " + getInstance().getStatus() + " , clientIsOpen = " + (!getInstance().clientIsOpen()));

                if (!getInstance().clientIsOpen() && getIsOpen()) {
                    init(getHost);
                }
            }
        }
    }


    public void setStatus(WsStatus status) {
        this.status = status;
    }

    public WsStatus getStatus() {
        return status;
    }

    public List<UdpBean> getUdpBeans() {
        return udpBeans;
    }

    /**
     * The listener stays attached, so onDisconnected still runs; if reconnect runs after socket is
     * null it finds no socket and schedules nothing.
     */
    public void disconnect() {
        if (null != socket) {
            socket.disconnect();
            socket = null;
            listener = null;//销毁监听
        }
    }

    /**
     * Same as sendByte(byte[]) except that without an open connection it also posts an empty task
     * to the activity's UI thread; frames are dropped, not queued, while disconnected.
     */
    public void sendByte(final byte[] buf, Activity activity) {
        if (socket != null) {
            //没有连接上
            if (!clientIsOpen()) {
                Log.d(TAG, "\n client sendByte clientIsOpen() = " + clientIsOpen());
                runOnMainThread(activity);
                return;
            }
            socket.sendBinary(buf);
        } else {
            runOnMainThread(activity);
            Log.e(TAG, "\n client mWebSocketClient null !!");
        }
    }

    /**
     * Sends one binary frame only when the socket exists and is open; otherwise the packet is
     * logged and dropped. The heartbeat uses this overload.
     */
    public void sendByte(final byte[] buf) {
        if (socket != null) {
            //没有连接上
            if (!clientIsOpen()) {
                Log.d(TAG, "\n client sendByte clientIsOpen() = " + clientIsOpen());
                return;
            }
            socket.sendBinary(buf);
        } else {
            Log.e(TAG, "\n client mWebSocketClient null !!");
        }
    }

    //在主线程执行一个空任务
    private void runOnMainThread(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }

        });
    }

    /**
     * False when no socket has been created or after disconnect.
     */
    public boolean clientIsOpen() {
        if (socket != null) {
            return socket.isOpen();
        }
        return false;
    }

    /**
     * Schedules one attempt only when the network is up, a socket exists, it is not open and no
     * attempt is pending. With no network the attempt count is reset, so the delay sequence starts
     * over.
     */
    public void reconnect() {
        if (!isNetworkAvailable()) {
            reconnectCount = 0;
            Log.d(TAG, "重连失败网络不可用!!");
            return;
        }
        if (socket != null && !socket.isOpen() && getStatus() != WsStatus.CONNECTING) {
            reconnectCount++;
            setStatus(WsStatus.CONNECTING);
            //连接失败自动重连
            long reconnectTime = reconnectInterval;
            // Attempt 1 gives -3000 ms and attempt 2 gives 0 ms, both run at once since Handler
            // treats negative delays as zero; attempt 3 waits 3000 ms, attempt 4 6000 ms, attempt
            // 22 60000 ms, and attempt 23 computes 63000 ms, which is capped to 60000 ms.
            reconnectTime = reconnectTime * (reconnectCount - 2);
            if (reconnectTime > maxReconnectInterval) {//最多重连间隔为1分钟
                reconnectTime = maxReconnectInterval;
            }
            Log.d(TAG, "\n 准备开始第  " + reconnectCount + " 次重连,重连间隔 " + reconnectTime);
            // cancelReconnect removes this callback and resets the count once a connection
            // succeeds.
            handler.postDelayed(reconnectRunnable, reconnectTime);
        } else {
            Log.e(TAG, "条件不足 ws = " + (socket != null) + " , !ws.isOpen() = " + (socket != null && !socket.isOpen()) + " , getStatus() = " + (getStatus() != WsStatus.CONNECTING));
        }
    }

    /**
     * Rebuilds the socket from the host:port saved under "client_ip" by getReceiveToString, with
     * the same settings as init, rather than from udpBeans; it does not check the open flag.
     */
    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() { //开始重连
            try {
                String clintIp = SpUtils.getValueForever(AppContext.get().getContext(), "client_ip", "");
                if (!TextUtils.isEmpty(clintIp)) {
                    String clientSocket = "ws://" + clintIp;
                    // The listener is removed before disconnecting for the same reason as in init.
                    if (socket != null) {
                        socket.removeListener(listener);
                        socket.disconnect();
                    }
                    socket = new WebSocketFactory()
                            .createSocket(clientSocket)
                            .setFrameQueueSize(5)//设置帧队列最大值为5
                            .setMissingCloseFrameAllowed(false)//设置不允许服务端关闭连接却未发送关闭帧
                            .addListener(listener = new WsListener())//添加回调监听
                            .connectAsynchronously();//异步连接
                } else {
                    Log.e(TAG, "\n client clintIp : " + clintIp);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "\n client 初始化连接异常: " + e.getMessage());
            }
        }
    };

    class WsListener extends WebSocketAdapter {
        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            // Text frames are only logged; all protocol traffic arrives as binary frames.
            Log.i(TAG, "\nWsListener text = " + text);
        }

        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            //连接成功
            Log.i(TAG, "\nWsListener 连接成功 ");
            setStatus(WsStatus.CONNECT_SUCCESS);
            // Status becomes CONNECT_SUCCESS in every case, but event 7911, the heartbeat start
            // and the reconnect cancel happen only while the open flag is set.
            if (getIsOpen()) {
                RxEventBus.getDefault().sendEmptyRxEvent(7911);
                //会进入心跳服务
                handler.postDelayed(heartbeatRunnable, 20 * 1000);
                //关闭重连
                cancelReconnect();
            }
        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            Log.i(TAG, "\nWsListener 连接错误" + exception.toString());
            // Status leaves CONNECTING before reconnect runs, otherwise reconnect would refuse to
            // schedule the next attempt; this path reconnects whether or not the open flag is set.
            setStatus(WsStatus.CONNECT_FAIL);

            RxEventBus.getDefault().sendEmptyRxEvent(7912);
            //移除心跳服务
            handler.removeCallbacks(heartbeatRunnable);
            //开启重连
            reconnect();
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            Log.i(TAG, "\nWsListener 断开连接");
            // Unlike onConnectError, a reconnect is scheduled here only while the open flag is
            // set.
            setStatus(WsStatus.CONNECT_FAIL);
            RxEventBus.getDefault().sendEmptyRxEvent(7912);
            //移除心跳服务
            handler.removeCallbacks(heartbeatRunnable);
            //开启重连
            if (getIsOpen()) {
                reconnect();
            } else {
                Log.d(TAG, "onDisconnected getIsOpen : " + getIsOpen());
            }

        }


        @Override
        public void onBinaryMessage(WebSocket websocket, byte[] binary) throws Exception {
            super.onBinaryMessage(websocket, binary);
            Log.i(TAG, "\n onBinaryMessage  binary = " + Arrays.toString(binary));
            // BinaryParser reads a 2-byte big-endian type, a 2-byte length and that many payload
            // bytes as UTF-8. Example: 00 02 00 02 'O' 'K' gives type 2, length 2 and str "OK",
            // the heartbeat case below.
            BinaryParser binaryParser = new BinaryParser(binary).invoke();
            int type = binaryParser.getType();
            int length = binaryParser.getLength();
            binaryParser.getBytes();
            String str = binaryParser.getStr();
            Log.d(TAG, "\n onBinaryMessage  str = " + str);

            // Taken only when the first pass yields an empty string, that is a 2-byte length of 0;
            // the frame is reread with a 4-byte length at bytes 2 to 5 and payload from byte 6.
            // Example: 00 05 00 00 00 02 'O' 'K' gives length 0, then length2 2 and str "OK". type
            // and length keep first-pass values, so such a frame never matches the heartbeat
            // check.
            if (TextUtils.isEmpty(str)) {
                int type2 = ((binary[0] & 0xff) << 8) | (binary[1] & 0xff);
                int length2 = ((binary[2] & 0xff) << 24) | ((binary[3] & 0xff) << 16) | ((binary[4] & 0xff) << 8) | (binary[5] & 0xff);
                Log.d(TAG, "\n onBinaryMessage  type2 = " + type2 + " , length2 = " + length2);
                byte[] bytes2 = new byte[length2];
                System.arraycopy(binary, 6, bytes2, 0, length2);

                Log.d(TAG, "onBinaryMessage bytes2 : " + Arrays.toString(bytes2));
                str = new String(bytes2, "UTF-8");
                Log.d(TAG, "\n onBinaryMessage  str = " + str);
            }


            //心跳消息
            if (type == 2 && length == 2 && "OK".equals(str)) {
                // A type-2, length-2 "OK" frame is answered at once with a heartbeat packet and
                // handled no further.
                byte[] heartByte = new byte[]{0x48, 0x49};
                //发送心跳包指令
                byte[] packets = SocketProtocol.getInstance().protocolHeartbeat(heartByte);
                sendByte(packets);
                return;
            }

            WebSocketMsgResult webSocketMsgResult;
            try {
                // Any other payload must be JSON for WebSocketMsgResult; parse errors and a null
                // result end handling without an event.
                webSocketMsgResult = JSON.parseObject(str, WebSocketMsgResult.class);
            } catch (Exception e) {
                Log.e(TAG, "onBinaryMessage parse error " + e);
                return;
            }
            if (webSocketMsgResult == null) {
                return;
            }

            // Only "OK" (event 7914), "MEDIA_PLAY" (7915 with true) and "FAIL" (7915 with false)
            // post events; any other response is ignored.
            if ("OK".equals(webSocketMsgResult.getResponse())) {
                RxEventBus.getDefault().sendEmptyRxEvent(7914);
            } else if ("MEDIA_PLAY".equals(webSocketMsgResult.getResponse())) {
                RxEventBus.getDefault().sendRxEvent(7915, true);
                Log.d(TAG, "onBinaryMessage: MEDIA_PLAY");
            } else if ("FAIL".equals(webSocketMsgResult.getResponse())) {
                RxEventBus.getDefault().sendRxEvent(7915, false);
                Log.d(TAG, "onBinaryMessage: FAIL");
            }

        }

        /**
         * Holds one parse of a frame; invoke must run before the getters, which return 0 or null
         * until then.
         */
        class BinaryParser {
            private byte[] data;
            private int type;
            private int length;
            private byte[] bytes;
            private String str;

            public BinaryParser(byte... data) {
                this.data = data;
            }

            public int getType() {
                return type;
            }

            public int getLength() {
                return length;
            }

            public byte[] getBytes() {
                return bytes;
            }

            public String getStr() {
                return str;
            }

            /**
             * Needs at least 4 + length bytes in data; otherwise the array access or
             * System.arraycopy throws and onBinaryMessage stops before posting any event.
             */
            public BinaryParser invoke() throws UnsupportedEncodingException {
                type = ((data[0] & 0xff) << 8) | (data[1] & 0xff);
                length = ((data[2] & 0xff) << 8) | (data[3] & 0xff);
                Log.d(TAG, "\n onBinaryMessage  type = " + type + " , length = " + length);
                bytes = new byte[length];
                System.arraycopy(data, 4, bytes, 0, length);

                Log.d(TAG, "onBinaryMessage bytes : " + Arrays.toString(bytes));
                str = new String(bytes, "UTF-8");
                return this;
            }
        }

    }

    //取消重连
    public void cancelReconnect() {
        // Resets the backoff so the next failure starts again at attempt 1, and drops any pending
        // reconnectRunnable; status is left unchanged.
        reconnectCount = 0;
        handler.removeCallbacks(reconnectRunnable);
        Log.e(TAG, "\n 取消重连 ");
    }

    //判断网络是否可用
    private boolean isNetworkAvailable() {
        // A missing ConnectivityManager, no active network or one not in the CONNECTED state all
        // count as unavailable.
        ConnectivityManager manager = (ConnectivityManager) AppContext.get().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clearing isnext alone would end the loop only after the next datagram; closing the socket
     * makes the blocked receive throw so the thread exits at once. udpBeans is replaced rather
     * than cleared, so lists returned earlier by getUdpBeans keep their entries.
     */
    public void stopUdp() {
        isnext = false;
        if (multicastSocket != null) {
            multicastSocket.close();
            multicastSocket = null;
        }
        if (udpBeans != null && udpBeans.size() > 0) {
            Log.d(TAG, "stopUdp 取消udp ");
            udpBeans = new ArrayList<>();
        }
    }


    public class UdpReceiveThread extends Thread {
        @Override
        public void run() {
            Log.d(TAG, "udpReceiveAndtcpSend run start ");
            // receive truncates datagrams longer than 1024 bytes to this buffer.
            byte[] receiveMessage = new byte[1024];
            InetAddress address = null;
            try {
                String address_str = "";
                address = InetAddress.getByName(address_str);
                if (multicastSocket != null) {
                    multicastSocket.close();
                }
                multicastSocket = new MulticastSocket(7777);
                multicastSocket.joinGroup(address);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "udpReceiveAndtcpSend ms  " + e);
            }
            while (isnext) {
                try {
                    if (dp == null) {
                        dp = new DatagramPacket(receiveMessage, receiveMessage.length);
                    }

                    if (multicastSocket != null) {
                        multicastSocket.receive(dp);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "udpReceiveAndtcpSend dp  " + e);
                    // Any receive error, including the one caused by stopUdp closing the socket,
                    // ends this thread; getUdpReceiveStart must be called again to resume.
                    return;
                }
                if (dp != null && dp.getAddress() != null) {
                    String quest_ip = dp.getAddress().toString();
                    Log.i(TAG, "\n C quest_ip =  " + quest_ip.substring(1));
                    int len = dp.getLength();
                    int offset = dp.getOffset();
                    byte[] buf = new byte[len];
                    // Copies only the received bytes, since dp.getData() is the whole 1024-byte
                    // buffer and may still hold bytes of a longer earlier datagram.
                    System.arraycopy(dp.getData(), offset, buf, 0, len);
                    String codeString = new String(buf);
                    Log.d(TAG, "\n udpReceiveAndtcpSend size: " + buf.length + " ,codeString = " + codeString);
                    getReceiveToString(buf);
                } else {
                    Log.e(TAG, "udpReceiveAndtcpSend dp.getAddress() null ");
                }
            }
        }
    }

    /**
     * Drops the first 4 decoded characters, not bytes, and parses the rest as a UdpBean; a
     * 4-character prefix followed by a JSON object leaves just the object. Text shorter than 4
     * characters, parse errors and beans without a deviceid are logged and ignored.
     */
    public void getReceiveToString(byte[] data) {
        String str = null;
        try {
            str = new String(data, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.v(TAG, "\n udpReceiveAndtcpSend  str = " + str);
        if (str == null || str.length() < 4) {
            Log.e(TAG, "getReceiveToString data too short");
            return;
        }
        str = str.substring(4, str.length());
        Log.v(TAG, "\n udpReceiveAndtcpSend  str  substring = " + str);
        UdpBean udpBean;
        try {
            udpBean = JSON.parseObject(str, UdpBean.class);
        } catch (Exception e) {
            Log.e(TAG, "getReceiveToString parse error " + e);
            return;
        }
        Log.i(TAG, "\n udpReceiveAndtcpSend udpBean 1 =  " + udpBean);
        //查找是否已经存在
        boolean hasExist = false;
        // A device is added once per deviceid and event 7913 is posted only for a new one; the
        // connection check below runs for known and new devices alike.
        if (udpBean != null && !TextUtils.isEmpty(udpBean.getDeviceid())) {
            for (UdpBean bean : udpBeans) {
                if (bean != null && !TextUtils.isEmpty(bean.getDeviceid()) && bean.getDeviceid().equals(udpBean.getDeviceid())) {
                    hasExist = true;
                }
            }
            if (!hasExist) {
                udpBeans.add(udpBean);
                Log.d(TAG, "\n udpReceiveAndtcpSend udpBeans 3 =  " + udpBeans.toString());
                RxEventBus.getDefault().sendEmptyRxEvent(7913);
            }

            if (GlobalInfo.getCurrentDeviceBean() != null && GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean() != null) {
                StandardDeviceTypeBean standardDeviceTypeBean = GlobalInfo.getCurrentDeviceBean().getStandardDeviceTypeBean();
                //判断是否匹配当前连接的设备
                if (GlobalInfo.getCurrentDeviceId().equals(udpBean.getDeviceid()) && !clientIsOpen() && "DS".equals(standardDeviceTypeBean.getProductTypeCode())) {
                    GlobalInfo.setCurrWebSocketDeviceId(udpBean.getDeviceid());
                    String getHost = udpBean.getHost() + ":" + udpBean.getPort();
                    Log.i(TAG, "\n getReceiveToString getHost() = " + getHost + " , getIsOpen = " + getIsOpen());
                    if (getIsOpen()) {
                        init(getHost);
                        SpUtils.putValueForever(AppContext.get().getContext(), "client_ip", getHost);
                    }
                }
            }
        } else {
            Log.e(TAG, "getReceiveToString udpBean null ！！ ");
        }
    }

    //发送心跳包
    private long lastHeartbeatTime = 0;
    /**
     * Sends when at least 20 s have passed since the last send and always reposts itself 20 s
     * later, so it repeats until onConnectError or onDisconnected removes it. lastHeartbeatTime
     * starts at 0, so the first run always sends; sendByte drops the packet when the socket is not
     * open.
     */
    private Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            if ((System.currentTimeMillis() - lastHeartbeatTime) >= 20 * 1000) {
                byte[] heartByte = new byte[]{0x48, 0x49};
                byte[] packets = SocketProtocol.getInstance().protocolHeartbeat(heartByte);
                sendByte(packets);

                lastHeartbeatTime = System.currentTimeMillis();
            }
            handler.postDelayed(this, 20 * 1000);
        }
    };
}
