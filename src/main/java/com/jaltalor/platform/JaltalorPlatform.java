/*
 * Exposes the SDK's public surface as static methods. init wires up the application context,
 * credentials, the HTTP handler, downloads, statistics, playlist loaders and push, and most of the
 * other methods delegate to a single request, loader or holder object. init must run first, and it
 * returns false without further setup when AppContext.setApplication rejects the application. Most
 * queries build a fresh request object per call and return the XmlyRequest it yields, with results
 * delivered through the supplied callback. Login and third-user session state is kept in UserCache
 * and UserManager, not here.
 */
package com.jaltalor.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jaltalor.network.HttpClientConfig;
import com.jaltalor.platform.common.player.PlayUrlLoader;
import com.jaltalor.platform.common.utils.NotProguard;
import com.jaltalor.platform.common.utils.Param;
import com.jaltalor.platform.downloader.DownloadManager;
import com.jaltalor.platform.album.presenter.purchase.PayLauncher;
import com.jaltalor.platform.content.loader.ChannelListLoader;
import com.jaltalor.platform.subscribe.LoginHelper;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.PlaylistLoader;
import com.jaltalor.platform.player.audio.media.SettingsStore;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.ThirdUserSession;
import com.jaltalor.platform.sdk.XmlyAlbum;
import com.jaltalor.platform.sdk.XmlyRequest;
import com.jaltalor.platform.sdk.XmlyResource;
import com.jaltalor.platform.sdk.XmlyTrack;
import com.jaltalor.platform.sdk.activity.LoginActivity;
import com.jaltalor.platform.sdk.burl.BatchAudioUrlRequest;
import com.jaltalor.platform.sdk.burl.GetBurl;
import com.jaltalor.platform.sdk.category.AlbumMetadataRequest;
import com.jaltalor.platform.sdk.category.Category;
import com.jaltalor.platform.sdk.category.CategoryListRequest;
import com.jaltalor.platform.sdk.category.Metadata;
import com.jaltalor.platform.sdk.category.MetadataListRequest;
import com.jaltalor.platform.sdk.category.XmlyCategory;
import com.jaltalor.platform.sdk.channel.ChannelActions;
import com.jaltalor.platform.sdk.channel.ChannelListRequest;
import com.jaltalor.platform.sdk.channel.IChannel;
import com.jaltalor.platform.sdk.impl.AlbumRequest;
import com.jaltalor.platform.sdk.impl.AlbumSearcher;
import com.jaltalor.platform.sdk.impl.RelatedAlbumRequest;
import com.jaltalor.platform.sdk.impl.RelativeAlbum;
import com.jaltalor.platform.sdk.impl.RelativeAlbumRequest;
import com.jaltalor.platform.sdk.impl.SdkCallbacks;
import com.jaltalor.platform.sdk.impl.SearchAlbumCallback;
import com.jaltalor.platform.sdk.push.MessagePush;
import com.jaltalor.platform.sdk.user.AlbumSubscriber;
import com.jaltalor.platform.sdk.user.BindThirdUser;
import com.jaltalor.platform.sdk.user.BoughtAlbum;
import com.jaltalor.platform.sdk.user.BoughtAlbumChecker;
import com.jaltalor.platform.sdk.user.BoughtAlbumLoader;
import com.jaltalor.platform.sdk.user.PlayHistoryUploader;
import com.jaltalor.platform.sdk.user.SubscribedAlbum;
import com.jaltalor.platform.sdk.user.SubscribedAlbumLoader;
import com.jaltalor.platform.sdk.user.ThirdUserBinder;
import com.jaltalor.platform.sdk.user.ThirdUserUnbinder;
import com.jaltalor.platform.sdk.xiaoyaos.NluCallback;
import com.jaltalor.platform.sdk.xiaoyaos.PlatformBridge;
import com.jaltalor.platform.sdk.xiaoyaos.XiaoyaOS;
import com.jaltalor.platform.startup.SdkInitializer;
import com.jaltalor.platform.track.Tracker;
import com.jaltalor.platform.ui.activity.WebViewActivity;
import com.jaltalor.platform.ui.skin.SkinManager;
import com.jaltalor.platform.ui.skin.SkinPackage;
import com.jaltalor.platform.user.UserCache;
import com.jaltalor.platform.user.UserManager;
import com.jaltalor.platform.user.UserManagerImpl;
import com.jaltalor.platform.util.ApiHandler;
import com.jaltalor.platform.util.AppContext;
import com.jaltalor.platform.util.AppInfo;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.InstallationId;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.platform.util.WebHandler;
import com.jaltalor.platform.loader.LocalPlaylistLoader;
import com.jaltalor.platform.loader.PayPlaylistLoader;
import com.jaltalor.platform.loader.RemotePlaylistLoader;
import com.jaltalor.platform.util.trace.TraceManager;
import com.jaltalor.platform.xiaoyaos.XiaoyaRegistry;

import java.util.List;

/**
 * Declares the SDK interfaces it implements, yet every method and field here is static and this
 * class never creates an instance of itself.
 */
@NotProguard
public final class JaltalorPlatform implements XmlyResource, XmlyCategory, GetBurl, BindThirdUser, SubscribedAlbum, BoughtAlbum, IChannel, RelativeAlbum {

    /**
     * Permission names listed for callers to request themselves; nothing in this class checks or
     * requests them.
     */
    public static final String[] NEED_PERMISSION = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO"};

    /**
     * Starts as Normal. Only setSDKMode changes it, and within this class only getSdkMode reads
     * it.
     */
    private static SDKMode sdkMode = SDKMode.Normal;

    public static boolean init(@Param(value = "application") Application application) {
        // Passing null for all three credentials makes init read the key, secret and SN already
        // stored in AppInfo.
        return init(application, null, null, null);
    }

    /**
     * 初始化SDK
     */
    public static boolean init(@Param(value = "application") Application application, @Param(value = "appKey") String appKey, @Param(value = "appSecret") String appSecret, @Param(value = "sn") String sn) {
        // A false result here aborts before anything else is configured, so none of the later
        // subsystems are initialized.
        if (!AppContext.setApplication(application)) return false;

        // Logging is switched off on every init, so a setModeDebug(true) made before init is
        // undone; enable debug logging after init.
        Logger.setTraceEnabled(false);
        Logger.setEnabled(false);
        Logger.debugValues("JaltalorPlatform", "init() application =", application, "   pid =", android.os.Process.myPid(), false);

        AppInfo appInfo = AppInfo.getInstance(application);
        // Credentials are stored only when all three are non-null. Otherwise all three are read
        // back from AppInfo, so a partial set is ignored: for example, a key and secret with a
        // null sn leaves AppInfo unchanged and the stored values are used.
        if (appKey != null && appSecret != null && sn != null) {
            appInfo.setCredentials(appKey, appSecret, sn);
        } else {
            appKey = appInfo.getAppKey();
            appSecret = appInfo.getSecret();
            sn = appInfo.getSn();
        }

        HttpClientConfig.Holder.setHandler(new ApiHandler());
        SdkInitializer.init(application);
        DownloadManager.init(application);

        // This one result gates both the statistics block and the voice-platform initialization
        // below.
        boolean callStatistics = DisplayUtils.checkCallStatistics(application);
        // The installation id is resolved on every init, even when statistics are off, and is
        // reused below as the device id.
        String deviceId = InstallationId.getInstallationId(application);
        Logger.infoValues("StatisticTAG", "init() deviceId", deviceId, android.os.Process.myPid());
        if (callStatistics) {
            long time = 0L;
            Logger.traceValuesQuietly("JaltalorPlatform", "init() callStatistics =", System.currentTimeMillis() - time);
            ChannelListLoader.callStatistics(application, deviceId, 1, 0);
            Logger.traceValuesQuietly("JaltalorPlatform", "init() callStatistics end =", System.currentTimeMillis() - time);

            String appName = DisplayUtils.getAppName(application);
            String traceKey;
            // The trace key is appKey alone when no app name is found; otherwise it is the name
            // and key joined by an underscore, so a name Demo with key k1 gives Demo_k1.
            if (appName == null) {
                traceKey = appKey;
            } else {
                traceKey = appName + "_" + appKey;
            }
            // Sends the version name from getVersionName together with the trace key and a
            // formatted form of the cached access token.
            Tracker.sendTraceEvent(application, getVersionName(), traceKey, DisplayUtils.formatToken(UserCache.getAccessTokenString()));
            Logger.traceValuesQuietly("JaltalorPlatform", "init() TraceManager =", traceKey, System.currentTimeMillis() - time);
            TraceManager.init();
        }

        // The voice platform is initialized only when statistics are enabled and an implementation
        // is available, and it receives the resolved credentials and the installation id.
        if (callStatistics && XiaoyaOS.ImplHolder.isAvailable()) {
            XiaoyaOS.ImplHolder.impl.initSDK(application, appKey, appSecret, sn, deviceId);
        }

        // Player hooks are registered before the playlist loaders, and each loader class is
        // registered under its integer type key.
        PlayUrlLoader.registerPlayerHooks();
        PlaylistLoader.Factory.registerLoader(1, LocalPlaylistLoader.class);
        PlaylistLoader.Factory.registerLoader(2, PayPlaylistLoader.class);
        PlaylistLoader.Factory.registerLoader(10, RemotePlaylistLoader.class);

        //注册小雅OS
        XiaoyaRegistry.register(PlatformBridge.class);
        //注册WebHandler
        WebViewActivity.webViewClass = WebHandler.class;

        //推送功能初始化
        if (MessagePush.Holder.instance != null) {
            // Push is set up only when a MessagePush instance is registered. Its handler comes
            // from ChannelActionsHolder.instance, which is dereferenced without a check and must
            // already be set.
            MessagePush.Holder.instance.init(application, ChannelActions.ChannelActionsHolder.instance.createPushHandler());
        }
        // Returns true once setup completes, including when statistics, the voice platform or push
        // were skipped.
        return true;
    }

    /**
     * 关闭音乐播放功能
     */
    public static void release() {
        // Destroys the player first, then releases the download manager; neither is restarted by
        // this method.
        PlayerManager.destroy();
        DownloadManager.release();
    }

    /**
     * 设置是打印SDK相关打印，正式环境最好关闭，避免出现过多日志
     *
     * @param isDebug 是否调试模式
     */
    public static void setModeDebug(@Param(value = "isDebug") boolean isDebug) {
        // Toggles only the general logger; trace logging stays disabled as init left it.
        Logger.setEnabled(isDebug);
    }

    /**
     * 设置SDK皮肤包
     */
    public static void setSkinPackage(@Param(value = "skinPackage") SkinPackage skinPackage) {
        SkinManager.setSkinPackage(skinPackage);
    }

    /**
     * 查询登录状态
     */
    public static void queryLoginState(@Param(value = "successRunnable") final Runnable success, @Param(value = "errorRunnable") final Runnable error) {
        // The result arrives asynchronously through LoginCallback. A null runnable is simply
        // skipped, and the token passed on success is not used here.
        LoginHelper.requestLogin(new LoginHelper.LoginCallback() {
            @Override
            public void onLoginSuccess(String token) {
                if (success != null) success.run();
            }

            @Override
            public void onLoginFailure() {
                if (error != null) error.run();
            }
        });
    }

    /**
     * 检查是否已登录
     *
     * @param activity        页面
     * @param successCallback 登录成功回调
     */
    public static void checkLogin(@Param(value = "activity") final Activity activity, @Param(value = "successRunnable") Runnable successCallback) {
        // On failure the login screen is started from the given activity instead of running a
        // callback, so activity must be non-null when the user is not logged in.
        queryLoginState(successCallback, new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * 启动播放器页面
     *
     * @param activity 上下文
     */
    public static void startMusicPlayerActivity(@Param(value = "activity") Activity activity) {
        // ChannelActionsHolder.instance is dereferenced directly here and in the other
        // page-opening methods, so it must be set beforehand.
        ChannelActions.ChannelActionsHolder.instance.openPage(activity);
    }

    /**
     * 获取当前SDK模式
     *
     * @return SDK模式
     */
    public static SDKMode getSdkMode() {
        return sdkMode;
    }

    /**
     * 设置当前SDK模式
     */
    public static void setSDKMode(@Param(value = "mode") SDKMode sdkMode) {
        JaltalorPlatform.sdkMode = sdkMode;
    }

    /**
     * 到消息栏显示播放器通知信息
     */
    public static void showNotification(boolean show) {
        // Only records the flag through SettingsStore.setAutoPlayEnabled; this method itself shows
        // and hides nothing.
        SettingsStore.setAutoPlayEnabled(show);
    }

    // =============================================== XmlyResource =================================================================

    /**
     * 查询专辑详情
     *
     * @param albumCore 专辑资源
     * @param callback  回调操作接口
     */
    public static XmlyRequest queryAlbumDetail(@Param(value = "albumCore") AlbumCore albumCore, @Param(value = "callback") AlbumDetailPage callback) {
        // Each call builds a new AlbumRequest bound to this callback, and the XmlyRequest produced
        // by load is returned to the caller.
        return new AlbumRequest(callback).load(albumCore);
    }

    /**
     * 打开专辑详情页
     */
    public static void startAlbumActivity(Activity activity, AlbumCore albumCore) {
        // Delegates to playAlbum on the channel actions holder rather than opening an activity
        // directly.
        ChannelActions.ChannelActionsHolder.instance.playAlbum(activity, albumCore);
    }

    /**
     * 设置全局专辑详情页需要用到的回调
     */
    public static void setAlbumDetailCallback(@Param(value = "callback") AlbumDetailCallback callback) {
        // Stored in SdkCallbacks for global use, unlike the per-call callback passed to
        // queryAlbumDetail.
        SdkCallbacks.setAlbumDetailCallback(callback);
    }

    /**
     * 设置全局播放入口点击
     */
    public static void setOnPlayEntranceClick(@Param(value = "callback") OnPlayEntranceClick callback) {
        SdkCallbacks.setPlayEntranceClick(callback);
    }

    // =============================================== XmlyCategory =================================================================

    /**
     * 获取分类列表
     */
    public static XmlyRequest queryCategoriesList(@Param(value = "callback") CategoryListCallback callback) {
        // A fresh request object is built for each call, so no state is shared between two
        // category queries.
        return new CategoryListRequest().requestCategories(callback);
    }

    /**
     * 获取分类所有筛选条件
     */
    public static XmlyRequest queryMetadata(@Param(value = "category") Category category, @Param(value = "callback") MetadataListCallback callback) {
        return new MetadataListRequest().requestMetadataList(category, callback);
    }

    /**
     * 根据分类、元数据来获取专辑
     */
    public static XmlyRequest queryMetadataAlbums(@Param(value = "category") Category category, @Param(value = "attributes") List<Metadata.Attributes> attributes, @Param(value = "sortDimension") XmlyCategory.SortDimension sortDimension, @Param(value = "callback") MetadataAlbumCallback callback) {
        // The category, the attribute list and the sort dimension are forwarded unchanged to a new
        // AlbumMetadataRequest.
        return new AlbumMetadataRequest().requestMetadata(category, attributes, sortDimension, callback);
    }

    // =============================================== 获取播放地址 =================================================================

    /**
     * 获取批量声音音频地址
     *
     * @param ids        声音id数组
     * @param paid       是否付费
     * @param deviceType 设备类型
     * @param deviceId   设备id
     * @param sn         设备sn码
     * @param callback   回调
     */
    public static XmlyRequest getBatchAudioUrl(@Param(value = "ids") String[] ids, @Param(value = "isPaid") boolean paid, @Param(value = "deviceType") PlayDeviceType deviceType, @Param(value = "deviceId") String deviceId, @Param(value = "sn") String sn, @Param(value = "callback") BatchAudioUrlCallback callback) {
        // All six arguments are forwarded as given; the deviceId and sn here are independent of
        // the values resolved during init.
        return new BatchAudioUrlRequest().requestBatchAudioUrls(ids, paid, deviceType, deviceId, sn, callback);
    }

    // =============================================== 订阅相关 =================================================================

    /**
     * 查询订阅专辑列表
     */
    public static XmlyRequest querySubscribedAlbumList(@Param(value = "callback") SubscribedAlbumCallback callback) {
        return new SubscribedAlbumLoader().loadSubscribedAlbums(callback);
    }

    /**
     * 判断是否已订阅指定专辑
     */
    public static XmlyRequest hasSubscribeAlbum(@Param(value = "albumCore") AlbumCore albumCore, @Param(value = "callback") SubscribeCallback callback) {
        // Checking, subscribing and unsubscribing each use a fresh AlbumSubscriber and share the
        // SubscribeCallback type.
        return new AlbumSubscriber().isSubscribed(albumCore, callback);
    }

    /**
     * 订阅专辑
     */
    public static XmlyRequest subscribeAlbum(@Param(value = "albumCore") AlbumCore albumCore, @Param(value = "callback") SubscribeCallback callback) {
        return new AlbumSubscriber().subscribeAlbum(albumCore, callback);
    }

    /**
     * 取消订阅专辑
     */
    public static XmlyRequest unsubscribeAlbum(@Param(value = "albumCore") AlbumCore albumCore, @Param(value = "callback") SubscribeCallback callback) {
        return new AlbumSubscriber().unsubscribeAlbum(albumCore, callback);
    }

    // =============================================== 购买相关 =================================================================

    /**
     * 从服务器查询已购买专辑列表
     */
    public static XmlyRequest queryBoughtAlbumList(@Param(value = "callback") BoughtAlbumCallback callback) {
        // Loads the list from the server through a new BoughtAlbumLoader on each call.
        return new BoughtAlbumLoader().loadBoughtAlbums(callback);
    }

    /**
     * 判断指定专辑是否已购买成功
     */
    public static XmlyRequest hasBoughtAlbum(@Param(value = "albumCore") AlbumCore albumCore, @Param(value = "callback") HasBoughtAlbumCallback callback) {
        return new BoughtAlbumChecker().checkBoughtAlbum(albumCore, callback);
    }

    /**
     * 支付指定专辑，未登录时返回false
     *
     * @param activity    当前页面
     * @param album       指定专辑
     * @param requestCode 请求码
     */
    public static boolean startPayAlbumActivityForResult(@Param(value = "activity") final Activity activity, @Param(value = "album") final XmlyAlbum album, @Param(value = "requestCode") int requestCode) {
        // The login test only checks whether a cached access token exists. With none, a toast is
        // shown and false is returned before any payment starts.
        if (UserCache.getInstance().getAccessTokenCache() == null) {
            ToastUtils.showToast("请先登录！");
            return false;
        }

        // album must be non-null because its id is read first. true only means the pay flow was
        // launched: success does nothing here and failure only shows a toast.
        PayLauncher.launchAlbumPay(album.getAlbumId(), activity, requestCode, null, new PayLauncher.PayResultListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                ToastUtils.showToast("支付失败！");
            }
        });
        return true;
    }

    /**
     * 打开登录页面
     */
    public static boolean startLoginActivityForResult(@Param(value = "activity") Activity activity, @Param(value = "requestCode") int requestCode) {
        // Always returns true, whatever the outcome of the login that follows.
        LoginActivity.startActivityForResult(activity, requestCode);
        return true;
    }

    // =============================================== 第三方用户绑定 ===========================================

    /**
     * 绑定第三方用户
     */
    public static XmlyRequest bindThirdUid(@Param(value = "thirdUid") String thirdUid, @Param(value = "callback") BindThirdUserCallback callback) {
        // Binding and unbinding use separate helper classes but the same BindThirdUserCallback
        // type.
        return new ThirdUserBinder().bindThirdUser(thirdUid, callback);
    }

    /**
     * 解绑第三方用户
     */
    public static XmlyRequest unbindThirdUid(@Param(value = "thirdUid") String thirdUid, @Param(value = "callback") BindThirdUserCallback callback) {
        return new ThirdUserUnbinder().unbindThirdUser(thirdUid, callback);
    }

    /**
     * 设置当前第三方用户登录<br>
     * 可传<code>null</code>，以清除当前第三方用户
     */
    public static void loginByThirdUid(@Param(value = "thirdUid") String thirdUid) {
        // The cast requires the holder to return a UserManagerImpl; any other implementation would
        // throw ClassCastException.
        UserManagerImpl userManager = (UserManagerImpl) UserManager.Holder.getInstance();
        if (thirdUid == null) {
            // A null thirdUid clears the session, and the cast on null fixes which setSession
            // overload is called.
            userManager.setSession((ThirdUserSession) null);
        } else {
            userManager.setSession(new ThirdUserSession(thirdUid));
        }
    }

    /**
     * 获取当前登录第三方用户id
     *
     * @return 第三方用户id，未设置时为null
     */
    public static String getThirdUid() {
        UserManagerImpl userManager = (UserManagerImpl) UserManager.Holder.getInstance();
        ThirdUserSession session = userManager.getSession();
        // Returns null when no session is set, which matches the state left by
        // loginByThirdUid(null).
        return session == null ? null : session.getThirdUid();
    }

    // =============================================== 获取栏目 =================================================================

    /**
     * 获取栏目
     */
    public static XmlyRequest queryChannelList(@Param(value = "callback") ChannelListCallback callback) {
        // A new ChannelListRequest is built per call, and its handle is returned.
        return new ChannelListRequest().loadChannels(callback);
    }

    // =============================================== 栏目交互 =================================================================

    /**
     * 打开搜索页面
     */
    public static void startSearchActivity(Activity activity) {
        // Passes a null keyword, which is the same as calling the two-argument form with null.
        ChannelActions.ChannelActionsHolder.instance.openJumpPage(activity, null);
    }

    /**
     * 打开搜索页面
     */
    public static void startSearchActivity(Activity activity, String keyword) {
        ChannelActions.ChannelActionsHolder.instance.openJumpPage(activity, keyword);
    }

    // =============================================== 小雅语音 =================================================================

    /**
     * 开启小雅语音解析
     */
    public static void startNlu(Context context, String message, NluCallback callback) {
        // NluLauncher.instance is dereferenced without a check, so it must be registered before
        // this is called.
        XiaoyaRegistry.NluLauncher.instance.startNlu(context, message, callback);
    }

    // =============================================== 相关推荐 =================================================================

    /**
     * 查询根据声音获取相关专辑
     */
    public static XmlyRequest queryTrackRelativeAlbum(@Param(value = "trackId") long trackId, @Param(value = "callback") RelativeAlbumCallback callback) {
        // Track-based and album-based lookups use different request classes but the same callback
        // type; the id goes to loadRelativeAlbums, not to the constructor.
        return new RelatedAlbumRequest(callback).loadRelativeAlbums(trackId);
    }

    /**
     * 查询根据专辑获取相关专辑
     */
    public static XmlyRequest queryAlbumRelativeAlbum(@Param(value = "albumId") long albumId, @Param(value = "callback") RelativeAlbumCallback callback) {
        return new RelativeAlbumRequest(callback).loadRelativeAlbums(albumId);
    }

    // =============================================== 播放历史 =================================================================

    /**
     * 上传播放历史
     */
    public static void uploadPlayHistory(@Param(value = "xmlyTrack") XmlyTrack xmlyTrack, @Param(value = "playBeginTime") long playBeginTime, @Param(value = "playDuration") int playDuration, @Param(value = "breakTimeSec") int breakTimeSec) {
        // Forwards the begin time, duration and break time unchanged; unlike the query methods it
        // returns no XmlyRequest, so there is no handle for the upload.
        PlayHistoryUploader.uploadPlayHistory(xmlyTrack, playBeginTime, playDuration, breakTimeSec);
    }

    // =============================================== web页面 =================================================================

    /**
     * 加载web页面
     */
    public static void openWebUrl(Context context, String url) {
        // Opens the page in WebViewActivity, which init configured to use WebHandler; the third
        // argument is passed as null.
        WebViewActivity.loadUrl(context, url, null);
    }

    // =============================================== 播放设备 =================================================================

    /**
     * 设置已连接设备信息，当前不做任何处理
     */
    public static void setConnectedDeviceInfo(@Param(value = "deviceType") PlayDeviceType deviceType, @Param(value = "deviceId") String deviceId, @Param(value = "sn") String sn) {
    }

    // =============================================== 搜索 =================================================================

    /**
     * 搜索专辑接口
     *
     * @param keywords 关键词
     * @param callback 回调
     * @return 搜索请求
     */
    public static XmlyRequest searchAlbum(@Param(value = "keyword") String keywords, @Param(value = "callback") SearchAlbumCallback callback) {
        // Uses the static AlbumSearcher.search instead of building a request object per call.
        return AlbumSearcher.search(keywords, callback);
    }

    // =============================================== SDK其它 =================================================================

    /**
     * 设置应用SN码
     */
    public static void setAppSN(Context context, String sn) {
        // Writes the SN into AppInfo, which is where init reads it when no credentials are passed.
        AppInfo.getInstance(context).setSn(sn);
    }

    public static String getBuildTime() {
        // A fixed build stamp returned as a string literal.
        return "2020-09-17 17:04:24";
    }

    public static int getVersionCode() {
        return 65;
    }

    public static String getVersionName() {
        // init also sends this value with the trace event when statistics are enabled.
        return "1.5.5";
    }

    public enum SDKMode {
        /**
         * Normal is the default held in sdkMode until setSDKMode changes it.
         */
        Normal, Data, Push
    }
}
