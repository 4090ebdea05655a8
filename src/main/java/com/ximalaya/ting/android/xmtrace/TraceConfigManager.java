/*
 * Downloads, decrypts, caches and loads tracing configuration, and reports outcomes to
 * XmTraceManager's handler and callback. submitDownload queues a ConfigDownloadRequest onto one
 * background thread, where its polling flag selects downloadConfigFile (bundle config passed to
 * the callback and RNConfigManager) or downloadAppConfig (app config parsed into ConfigDataModel);
 * both record an errorCode on the request and post it back as message 48. Downloads are cached
 * still encrypted under TraceConfig.cacheDir, and loadLocalConfig reads them back with
 * TraceConfig.appSecret, gunzipping when needed and falling back to the bundled trace.cfg asset.
 * checkVersion separately posts version data to the server and reports the answer as message 49.
 */
package com.ximalaya.ting.android.xmtrace;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.ximalaya.ting.android.xmtrace.exception.TraceConfigException;
import com.ximalaya.ting.android.xmtrace.exception.TraceDecryptException;
import com.ximalaya.ting.android.xmtrace.log.CipherUtils;
import com.ximalaya.ting.android.xmtrace.log.FileUtils;
import com.ximalaya.ting.android.xmtrace.log.HttpUploader;
import com.ximalaya.ting.android.xmtrace.log.Logger;
import com.ximalaya.ting.android.xmtrace.log.ViewTraceUtils;
import com.ximalaya.ting.android.xmtrace.model.ConfigDataModel;
import com.ximalaya.ting.android.xmtrace.model.ConfigInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 专门处理从网络上拉取下来的trace通道配置相关后续动作
 */
public class TraceConfigManager {


    /**
     * One core and one maximum thread over an unbounded queue, so downloads run one at a time in
     * submission order; extra submissions wait instead of being rejected.
     */
    private static ThreadPoolExecutor configExecutor = new ThreadPoolExecutor(1, 1, 0,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "埋点配置文件下载线程");
        }
    });

    /**
     * A null request is dropped silently, so no message 48 is ever posted for it.
     */
    public static void submitDownload(ConfigDownloadRequest request) {
        if (request == null) {
            return;
        }
        configExecutor.execute(new ConfigDownloadRunnable(request));
    }

    /**
     * 读取本地的配置文件
     *
     * @param config  配置
     * @param context 上下文
     * @return 本地配置
     */
    @Nullable
    public static ConfigDataModel loadLocalConfig(TraceConfig config, Context context) {
        try {
            // The cache holds the download exactly as writeFile stored it, still encrypted, so it
            // goes through the same decrypt-then-gunzip steps as a fresh download.
            File file = new File(TraceConfig.cacheDir, config.getConfigFileName());

            String configStr = null;
            byte[] fileBytes = null;
            if (file.exists()) {
                fileBytes = FileUtils.readFile(file);
            }

            // A missing file, or one that fails to decrypt or decompress, leaves configStr null,
            // which sends control to the asset fallback below instead of failing.
            if (fileBytes != null) {
                try {
                    byte[] bytes = CipherUtils.decrypt(fileBytes, TraceConfig.appSecret);
                    if (ViewTraceUtils.isGzipData(bytes)) {
                        configStr = ViewTraceUtils.gunzipToString(bytes, "UTF-8");
                    } else {
                        configStr = new String(bytes, "UTF-8");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    configStr = null;
                }
            }

            // 私有目录没有则载入assets
            if (configStr == null) {
                Resources res = context.getResources();
                // If the asset is missing, open throws and the outer catch returns null; an empty
                // asset leaves configStr null, which also returns null.
                InputStream is = res.getAssets().open("trace.cfg");
                byte[] configBytes = FileUtils.readFile(is);
                if (configBytes != null && configBytes.length > 0) {
                    byte[] bytes = CipherUtils.decrypt(configBytes, TraceConfig.appSecret);
                    if (ViewTraceUtils.isGzipData(bytes)) {
                        configStr = ViewTraceUtils.gunzipToString(bytes, "UTF-8");
                    } else {
                        configStr = new String(bytes, "UTF-8");
                    }
                }
            }
            if (configStr != null) {
                Gson gson = new Gson();
                ConfigDataModel configData = gson.fromJson(configStr, ConfigDataModel.class);
                return configData;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("TraceConfigFileManager", "读取本地配置文件失败");
            return null;
        }
    }

    /**
     * Posts version, deviceId and the serialized OS entries to url on an AsyncTask worker, then
     * reports through message 49 whose obj is {success flag, first OsInfo, VersionInfos or null}.
     */
    public static void checkVersion(final String version, final String deviceId, final String url, final List<ConfigInfo.OsInfo> osInfos) {
        // Returns at once on a null or empty list, so neither the bundle callback nor message 49
        // fires.
        if (osInfos == null || osInfos.size() == 0) {
            return;
        }
        // doInBackground runs off the main thread and onPostExecute on it, so handleResult's
        // failure reporting happens on the main thread.
        new AsyncTask<List<ConfigInfo.OsInfo>, Object, Boolean>() {

            @Override
            protected Boolean doInBackground(List<ConfigInfo.OsInfo>... params) {
                TraceConfig traceConfig = XmTraceManager.getInstance().getTraceConfig();
                if (traceConfig == null) {
                    return false;
                }
                try {
                    JsonObject reqObj = new JsonObject();
                    reqObj.addProperty("version", version);
                    reqObj.addProperty("deviceId", deviceId);
                    JsonParser parser = new JsonParser();
                    // params[0] is the osInfos list given to execute; it is serialized and
                    // re-parsed so it can be added as a JSON tree, giving a body like
                    // {"version":…,"deviceId":…,"requests":[…]}.
                    String req = new Gson().toJson(params[0]);
                    JsonElement requests = parser.parse(req);
                    reqObj.add("requests", requests);
                    String json = reqObj.toString();
                    String versionString = HttpUploader.postJson(url, json,
                            XmTraceManager.getInstance().getTraceConfig().getCallback());
                    ConfigInfo.VersionInfos versionInfos = new Gson().fromJson(versionString, ConfigInfo.VersionInfos.class);
                    // Success needs a reply that parses to VersionInfos with non-null data;
                    // anything else returns false and is handled as a failure.
                    if (versionInfos != null && versionInfos.data != null) {
                        Handler handler = XmTraceManager.getInstance().getHandler();
                        if (handler == null) {
                            return false;
                        }
                        Message message = handler.obtainMessage(49, new Object[]{true, osInfos.get(0), versionInfos});
                        handler.sendMessage(message);
                        return true;
                    } else {
                        return false;
                    }
                } catch (IOException e) {
                    reportCheckResult(e.getMessage(), "io");
                } catch (TraceConfigException e) {
                    reportCheckResult(e.getMessage(), "un");
                } catch (TraceDecryptException e) {
                } catch (Exception e) {
                    reportCheckResult(e.getMessage(), "ot");
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                handleResult(aBoolean);
            }

            protected void handleResult(Boolean result) {
                // A successful check already posted its own message 49, so nothing more is sent.
                if (result) {
                    return;
                }
                // When the only entry is an RN bundle, the callback is told there is no new config
                // (null content, cid 0) before the failure message goes out.
                if (osInfos.size() == 1 && osInfos.get(0).type == ConfigInfo.TYPE_RN) {
                    if (XmTraceManager.getInstance().getCallback() != null) {
                        ConfigInfo.OsInfo osInfo = osInfos.get(0);
                        XmTraceManager.getInstance().getCallback().onBundleResult(osInfo.bundle, osInfo.version, null, 0);
                    }
                }
                Handler handler = XmTraceManager.getInstance().getHandler();
                if (handler == null) {
                    return;
                }
                Message message = handler.obtainMessage(49, new Object[]{false, osInfos.get(0), null});
                handler.sendMessage(message);
            }
        }.execute(osInfos);
    }

    /**
     * Needs a non-null TraceConfig with a callback; msg can be null when the exception carries no
     * message.
     */
    private static void reportCheckResult(String error, String type) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("tag", type);
        extra.put("msg", error);
        XmTraceManager.getInstance().getTraceConfig().getCallback().onEventWithParams(
                "download", "checkV", extra
        );
    }

    /**
     * 轮询时下载配置文件，写入本地缓存并交给回调处理
     *
     * @param request 请求
     */
    private static void downloadConfigFile(ConfigDownloadRequest request) {
        XmTraceManager manager = XmTraceManager.getInstance();
        // Returning before the try skips the finally block, so here no message 48 and no callback
        // are sent.
        if (manager == null || request == null || manager.getTraceConfig() == null) {
            return;
        }

        try {
            Logger.debug("PollingThread", "download config file url: " + request.url);
            // Each return inside the try still runs the finally block, so error codes 20, 25 or 28
            // set here reach the callback and message 48.
            if (TextUtils.isEmpty(request.url)) {
                request.errorCode = 20;
                return;
            }
            byte[] fileBytes = HttpUploader.downloadBytes(request.url,
                    XmTraceManager.getInstance().getTraceConfig().getCallback());

            if (fileBytes == null) {
                request.errorCode = 25;
                return;
            }

            // The limit is 4 * 1024 * 1024 = 4,194,304 bytes of the raw download, checked before
            // caching; errorMessage carries the actual length, e.g. "5000000".
            if (fileBytes.length > 4 * 1024 * 1024) {
                request.errorCode = 28;
                request.errorMessage = fileBytes.length + "";
                return;
            }

            // 文件写入本地缓存
            writeFile(request.fileName, fileBytes);

            // The cache was written just before this step, so the stored file is the encrypted
            // download even when decryption below then fails.
            byte[] bytes = CipherUtils.decrypt(fileBytes, TraceConfig.appSecret);

            String configStr = null;

            if (ViewTraceUtils.isGzipData(bytes)) {
                configStr = ViewTraceUtils.gunzipToString(bytes, "UTF-8");
            } else {
                configStr = new String(bytes, "UTF-8");
            }

            // On success the callback gets the decoded text with bundle name, bundle version and
            // cid, and the text is also queued in RNConfigManager.
            if (manager.getCallback() != null) {
                manager.getCallback().onBundleResult(request.versionInfo.getBundle(),
                        request.versionInfo.bundleVersion, configStr, request.versionInfo.cid);
            }

            if (configStr != null) {
                RNConfigManager.getInstance().putPending(request.versionInfo.getBundle(), request.versionInfo.bundleVersion, configStr);
            }
        } catch (UnsupportedEncodingException e) {
            request.errorCode = 27;
            request.errorMessage = ViewTraceUtils.replaceNewlines(e.getMessage());
        } catch (IOException e) {
            request.errorCode = 21;
            request.errorMessage = ViewTraceUtils.replaceNewlines(e.getMessage());
        } catch (TraceConfigException e) {
            request.errorCode = 23;
            request.errorMessage = ViewTraceUtils.replaceNewlines(e.getMessage());
        } catch (TraceDecryptException e) {
            request.errorCode = 25;
            request.errorMessage = ViewTraceUtils.replaceNewlines(e.getMessage());
        } catch (JsonSyntaxException e) {
            request.errorCode = 22;
            request.errorMessage = ViewTraceUtils.replaceNewlines(e.getMessage());
        } catch (Exception e) {
            request.errorCode = 25;
            request.errorMessage = ViewTraceUtils.replaceNewlines(e.getMessage());
        } finally {
            // Any non-zero code tells the callback the bundle has no config; the request then goes
            // out as message 48 on success and failure alike.
            if (request.errorCode != 0) {
                if (manager.getCallback() != null) {
                    manager.getCallback().onBundleResult(request.versionInfo.getBundle(), request.versionInfo.bundleVersion, null, request.versionInfo.cid);
                }
            }
            if (manager.getHandler() != null) {
                Message message = manager.getHandler().obtainMessage(48, request);
                manager.getHandler().sendMessage(message);
            }
        }
    }

    /**
     * Unlike downloadConfigFile, this checks the 4 MiB limit on the decrypted bytes and caches
     * only after the content parses into a ConfigDataModel, so a download that fails to decrypt,
     * decode or parse is never written to the cache.
     */
    private static void downloadAppConfig(ConfigDownloadRequest request) {
        XmTraceManager manager = XmTraceManager.getInstance();
        if (request == null || manager.getTraceConfig() == null) {
            return;
        }

        try {
            Logger.debug("downLoadAppConfig", "download config file url: " + request.url);
            if (TextUtils.isEmpty(request.url)) {
                request.errorCode = 20;
                return;
            }

            byte[] fileBytes = HttpUploader.downloadBytes(request.url,
                    XmTraceManager.getInstance().getTraceConfig().getCallback());

            if (fileBytes == null) {
                request.errorCode = 25;
                return;
            }

            byte[] bytes = CipherUtils.decrypt(fileBytes, TraceConfig.appSecret);
            if (bytes.length > 4 * 1024 * 1024) {
                request.errorCode = 28;
                request.errorMessage = bytes.length + "";
                return;
            }
            String configStr = null;

            if (ViewTraceUtils.isGzipData(bytes)) {
                configStr = ViewTraceUtils.gunzipToString(bytes, "UTF-8");
            } else {
                configStr = new String(bytes, "UTF-8");
            }

            // Codes 24 and 26 mark text that decoded to null or JSON that Gson turned into a null
            // model.
            if (configStr == null) {
                request.errorCode = 24;
                return;
            }
            Gson gson = new Gson();
            ConfigDataModel configData = gson.fromJson(configStr, ConfigDataModel.class);
            if (configData == null) {
                request.errorCode = 26;
                return;
            }
            writeFile(request.fileName, fileBytes);

            // Without a handler the parsed config is dropped, and the finally block sends nothing
            // either.
            if (manager.getHandler() == null) {
                return;
            }
            // Message 2 carries the parsed config; message 48 with the request still follows from
            // the finally block.
            Message message = manager.getHandler().obtainMessage(2, configData);
            manager.getHandler().sendMessage(message);
        } catch (UnsupportedEncodingException e) {
            request.errorCode = 27;
            request.errorMessage = ViewTraceUtils.replaceNewlines(e.getMessage());
        } catch (IOException e) {
            request.errorCode = 21;
            request.errorMessage = ViewTraceUtils.replaceNewlines(e.getMessage());
        } catch (TraceConfigException e) {
            request.errorCode = 23;
            request.errorMessage = ViewTraceUtils.replaceNewlines(e.getMessage());
        } catch (TraceDecryptException e) {
            request.errorCode = 25;
            request.errorMessage = ViewTraceUtils.replaceNewlines(e.getMessage());
        } catch (JsonSyntaxException e) {
            request.errorCode = 22;
            request.errorMessage = ViewTraceUtils.replaceNewlines(e.getMessage());
        } catch (Exception e) {
            request.errorCode = 25;
            request.errorMessage = ViewTraceUtils.replaceNewlines(e.getMessage());
        } finally {
            if (manager.getHandler() != null) {
                Message message = manager.getHandler().obtainMessage(48, request);
                manager.getHandler().sendMessage(message);
            }
        }
    }

    /**
     * 将byte[]写入磁盘中去
     *
     * @param fileName 文件名
     * @param bytes    文件具体内容的bytes
     */
    private static void writeFile(String fileName, byte[] bytes) {
        // FileOutputStream replaces any existing file of that name; errors are only printed, so
        // callers carry on as if the write succeeded.
        FileOutputStream fop = null;
        try {
            File file;
            file = new File(TraceConfig.cacheDir, fileName);
            fop = new FileOutputStream(file);
            fop.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fop != null) {
                try {
                    fop.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 配置拉取请求
     */
    public static class ConfigDownloadRequest {
        /**
         * True routes the request to downloadConfigFile, false to downloadAppConfig.
         */
        boolean polling;
        /**
         * Zero means success; the download methods set a code from 20 to 28 on failure, and their
         * finally blocks read it.
         */
        int errorCode = 0;
        String errorMessage;
        String fileName;
        String url;
        /**
         * Supplies bundle name, bundle version and cid for the callbacks in downloadConfigFile;
         * downloadAppConfig does not read it.
         */
        ConfigInfo.VersionInfo versionInfo;

        public ConfigDownloadRequest(ConfigInfo.VersionInfo versionInfo, String url, String fileName, boolean polling) {
            this.versionInfo = versionInfo;
            this.url = url;
            this.polling = polling;
            this.fileName = fileName;
        }
    }

    /**
     * Runs on the single config thread and dispatches the wrapped request by its polling flag,
     * relying on submitDownload having rejected null requests.
     */
    static class ConfigDownloadRunnable implements Runnable {

        ConfigDownloadRequest request;

        ConfigDownloadRunnable(ConfigDownloadRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            if (request.polling) {
                downloadConfigFile(request);
            } else {
                downloadAppConfig(request);
            }
        }

    }
}
