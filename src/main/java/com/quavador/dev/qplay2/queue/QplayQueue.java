/*
 * Sends requests to the QPlayAuto native layer and turns its callbacks back into results. Start
 * and Stop requests open and close the connection directly; any other method is wrapped in a
 * JniInvokeTask and enqueued on a BlockRunExecutor. Native events arrive as Messages on a
 * WeakHandler, registered through SetHandler and run on one shared callback thread. handleMessage
 * turns them into connection-state updates or into executor.onResult calls keyed by package id.
 * The pending connect callback is completed once, with -1 on start failure, -3 on timeout or 0 on
 * connect; each path clears it before invoking it.
 */
package com.quavador.dev.qplay2.queue;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.QplayClient;
import com.tencent.qplayauto.device.QPlayAutoArguments;
import com.tencent.qplayauto.device.QPlayAutoDeviceInfos;
import com.tencent.qplayauto.device.QPlayAutoJNI;
import com.tencent.qplayauto.device.QPlayAutoMobileDeviceInfos;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

import unnamed.BlockRunExecutor;
import unnamed.JniInvokeTask;

public class QplayQueue {

    private static final String TAG = "QplayQueue";
    private static final boolean DEBUG = true;

    /**
     * Private message codes, kept apart from the native codes 1 to 4 that the same handler
     * receives.
     */
    private static final int MSG_STATE = 101;
    private static final int MSG_CONNECT_TIMEOUT = 102;

    /**
     * A single static thread shared by every instance; both the executor and the handler use its
     * looper, so their work is serialized on it.
     */
    private static final HandlerThread HANDLER_THREAD;

    static {
        HANDLER_THREAD = new HandlerThread("callback");
        HANDLER_THREAD.start();
    }

    /**
     * Last reported state; it starts at -1, outside ConnectState, so the first state change always
     * reaches the listener.
     */
    private int connect = -1;

    private QplayClient client;

    private Handler qplayHandler;

    private com.quavador.dev.qplay2.Callback connectCallback;

    private BlockRunExecutor executor;

    private OnConnectChangeListener listener;

    public QplayQueue(QplayClient client) {
        this.client = client;
        this.executor = new BlockRunExecutor(true, client.getReadTimeout(), HANDLER_THREAD.getLooper());
        this.qplayHandler = new WeakHandler(this, HANDLER_THREAD.getLooper());
        QPlayAutoJNI.SetHandler(qplayHandler);
    }

    public void setOnConnectChangeListener(OnConnectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Requests are routed by method name; only "Stop" and "Start" skip the executor.
     */
    public <T> void queue(Request<T> request) {
        String method = request.getMethod();
        if ("Stop".equals(method)) {
            stopConnect();
        } else if ("Start".equals(method)) {
            startConnect(request.getCallback());
        } else {
            executor.enqueue(new JniInvokeTask(request));
        }
    }

    private void stopConnect() {
        QPlayAutoJNI.Stop();
        executor.reset();
        // Posted through the handler, so the DISCONNECTING notification runs on the callback
        // thread.
        qplayHandler.obtainMessage(MSG_STATE, ConnectState.DISCONNECTING, 0).sendToTarget();
    }

    private void startConnect(Callback callback) {
        this.executor.reset();
        connectCallback = callback;
        // The timeout is scheduled before Start, so it covers the whole attempt until the
        // CONNECTED state removes it.
        qplayHandler.sendEmptyMessageDelayed(MSG_CONNECT_TIMEOUT, client.getConnectTimeout());
        int start = QPlayAutoJNI.Start(
                client.getDeviceType(),
                client.getConnectType(),
                client.getDeviceId(),
                client.getDeviceBrand(),
                client.getDeviceName());
        if (DEBUG) Log.d(TAG, "Start qplay result: " + start);
        // A negative result undoes the attempt right away: it cancels the timeout, stops the
        // native side, reports DISCONNECTED and completes the callback with -1.
        if (start < 0) {
            qplayHandler.removeMessages(MSG_CONNECT_TIMEOUT);
            QPlayAutoJNI.Stop();
            qplayHandler.obtainMessage(MSG_STATE, ConnectState.DISCONNECTED, 0).sendToTarget();
            if (connectCallback != null) {
                Callback cb = connectCallback;
                connectCallback = null;
                cb.onResult(-1, null);
            }
        }
    }

    /**
     * Code 2 is passed to the executor with package id -1, and code 1 carries a command in arg1
     * and a package id in arg2. Code 4 carries the link state in arg1, where 0 connects and 1, 2
     * or 4 disconnect; code 3 is ignored.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                executor.onResult(-1, 0, msg.obj);
                break;
            case 1:
                parseMobileCommand(msg.arg1, msg.arg2, msg.obj);
                break;
            case 4://连接状态
                if (msg.arg1 == 0) {
                    onQplayConnectStateChanged(ConnectState.CONNECTED);
                    // After a connect, the queue asks the native side for the phone's device info,
                    // which comes back as command 21.
                    QPlayAutoJNI.RequestMobileDeviceInfos();
                } else if (msg.arg1 == 1) {
                    onQplayConnectStateChanged(ConnectState.DISCONNECTED);
                    QPlayAutoJNI.Stop();
                } else if (msg.arg1 == 2 || msg.arg1 == 4) {
                    onQplayConnectStateChanged(ConnectState.DISCONNECTED);
                    QPlayAutoJNI.Stop();
                }
                break;
            case 3:
                break;
            case QplayQueue.MSG_STATE:
                onQplayConnectStateChanged(msg.arg1);
                break;
            case QplayQueue.MSG_CONNECT_TIMEOUT:
                Log.e(TAG, "Connect timeout");
                // Only the native side is stopped here; no DISCONNECTED state is posted, so the
                // listener keeps the last state it received.
                QPlayAutoJNI.Stop();
                if (connectCallback != null) {
                    Callback cb = connectCallback;
                    connectCallback = null;
                    cb.onResult(-3, null);
                }
                break;
            default:
                break;
        }
    }

    private void onQplayConnectStateChanged(int connect) {
        Log.d(TAG, "Qplay connect state changed, " +
                (ConnectState.CONNECTED == connect ? "Connected" :
                        ConnectState.CONNECTING == connect ? "Connecting" :
                                (ConnectState.DISCONNECTED == connect ? "Disconnected" :
                                        ConnectState.DISCONNECTING == connect ? "Disconnecting" : "Unknown")));
        // Cancels the timeout and completes the callback on every CONNECTED, even when the state
        // did not change.
        if (ConnectState.CONNECTED == connect) {
            qplayHandler.removeMessages(MSG_CONNECT_TIMEOUT);
            if (connectCallback != null) {
                Callback cb = connectCallback;
                connectCallback = null;
                cb.onResult(0, null);
            }
        }
        // The listener hears only real changes: a CONNECTED from command 1 after one from code 4
        // does not notify it again.
        if (connect != this.connect) {
            this.connect = connect;
            if (listener != null) {
                listener.onChanged(connect);
            }
        }
    }

    /**
     * Commands 2, 5 and 14 are passed on as successes, and 22 and 23 carry ErrorNo with a null
     * result. Command 15 disconnects, and 8 to 12 are only logged. Exceptions, such as a failed
     * cast, are printed and swallowed so that the handler thread keeps running.
     */
    private void parseMobileCommand(int command, int packageID, Object result) {
        try {
            if (command == 1) {
                // Answers the device-info request with the same package id and then counts the
                // connection as established.
                QPlayAutoJNI.ResponseDeviceInfos(packageID, getResponseDeviceInfo());
                onQplayConnectStateChanged(ConnectState.CONNECTED);
            } else if (command == 21) {
                QPlayAutoMobileDeviceInfos deviceInfo = (QPlayAutoMobileDeviceInfos) result;
                if (DEBUG) Log.d(TAG, "Receive mobile device infos," +
                        "Brand:" + deviceInfo.Brand +
                        " Models:" + deviceInfo.Models +
                        " Mac:" + deviceInfo.Mac);
            } else if (command == 2) {
                executor.onResult(packageID, 0, result);
            } else if (command == 14) {
                executor.onResult(packageID, 0, result);
            } else if (command == 15) {
                onQplayConnectStateChanged(ConnectState.DISCONNECTED);
                QPlayAutoJNI.Stop();
            } else if (command == 12) {
                if (DEBUG) Log.d(TAG, "qplay command: stop");
            } else if (command == 10) {
                if (DEBUG) Log.d(TAG, "qplay command: prev");
            } else if (command == 11) {
                if (DEBUG) Log.d(TAG, "qplay command: next");
            } else if (command == 8) {
                if (DEBUG) Log.d(TAG, "qplay command: play");
            } else if (command == 9) {
                if (DEBUG) Log.d(TAG, "qplay command: pause");
            } else if (command == 23 || command == 22) {
                QPlayAutoArguments.CommandError error = (QPlayAutoArguments.CommandError) result;
                if (DEBUG) Log.d(TAG, "on receive command error, command: " + error.Command
                        + ", errId: " + error.ErrorNo);
                executor.onResult(packageID, error.ErrorNo, null);
            } else if (command == 5) {
                executor.onResult(packageID, 0, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Protected so a subclass can change the reply; most fields come from the client, while OS and
     * Ver are fixed.
     */
    protected QPlayAutoDeviceInfos getResponseDeviceInfo() {
        //Response Device Info
        QPlayAutoDeviceInfos responseDeviceInfos = new QPlayAutoDeviceInfos();
        responseDeviceInfos.AppVer = client.getAppVersion();
        responseDeviceInfos.Network = client.getConnectType();
        responseDeviceInfos.Brand = client.getDeviceBrand();
        responseDeviceInfos.Models = client.getDeviceName();
        responseDeviceInfos.OS = "Android";
        responseDeviceInfos.OSVer = Build.VERSION.RELEASE;
        responseDeviceInfos.Ver = "1.3";
        responseDeviceInfos.LRCBufSize = client.getLrcBufSize();
        responseDeviceInfos.PCMBufSize = client.getPcmBufSize();
        responseDeviceInfos.PICBufSize = client.getPicBufSize();

        return responseDeviceInfos;
    }

    private String errorString(int errorNo) {
        String msg;
        if (errorNo == 105) {
            msg = "无法播放，歌曲不存在!";
        } else if (errorNo == 106) {
            msg = "无法播放，读取数据错误!";
        } else if (errorNo == 107) {
            msg = "参数错误!";
        } else if (errorNo == 108) {
            msg = "系统调用错误!";
        } else if (errorNo == 109) {
            msg = "无法播放，没有版权!";
        } else if (errorNo == 110) {
            msg = "QQ音乐没有登录，请先登陆!";
        } else if (errorNo == 112) {
            msg = "无法播放，权限过期，需要登陆!";
        } else if (errorNo == 113) {
            msg = "无法播放，需要购买!";
        } else if (errorNo == 114) {
            msg = "无法播放，格式不支持!";
        } else {
            msg = "未知错误!";
        }
        return msg + errorNo;
    }

    public interface OnConnectChangeListener {
        void onChanged(@ConnectState int state);
    }

    static class WeakHandler extends Handler {

        /**
         * The reference is weak, so the handler registered with the native layer does not keep the
         * queue alive; once the queue is collected, messages are dropped.
         */
        private WeakReference<QplayQueue> queueRef;

        public WeakHandler(QplayQueue queue, Looper looper) {
            super(looper);
            queueRef = new WeakReference<>(queue);
        }

        @Override
        public void handleMessage(Message msg) {
            QplayQueue queue = queueRef.get();
            if (queue != null) {
                queue.handleMessage(msg);
            }
        }
    }

    /**
     * Source-retention int constants, used as the value type of the states the listener receives.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int DISCONNECTING = 3;
    }
}
