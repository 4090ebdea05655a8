/*
 * Connects WebChromeClient events to a WebViewActivity. Fullscreen video views are placed into the
 * activity's full-view container with orientation switches, and load progress and page titles are
 * forwarded. Media permission requests are granted only for two domain families and then mapped to
 * Android runtime permissions. File chooser requests launch an image picker whose result the
 * activity has to hand back through onMultiFileResult. customView and uploadFiles hold the pending
 * state between each pair of calls.
 */
package com.jaltalor.platform.ui.webview.config;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.jaltalor.platform.R;
import com.jaltalor.platform.ui.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WebViewChromeClient extends WebChromeClient {
    public static int REQUEST_MEDIA = 1;
    /**
     * Request code used by launchFileChooser; the activity's result handling must match it to
     * route the result into onMultiFileResult.
     */
    public static int REQUEST_FILE = 2;
    private View loadingProgressView;
    private View customView;
    private CustomViewCallback customViewCallback;
    private ValueCallback<Uri> uploadFile;
    /**
     * Pending chooser callback; it is cleared after one answer so the WebView receives one result
     * per request.
     */
    private ValueCallback<Uri[]> uploadFiles;
    private String title = "";
    private WebViewHost host;
    private WebViewActivity activity;

    public WebViewChromeClient(WebViewHost webViewHost) {
        this.host = webViewHost;
        // The host is cast to WebViewActivity, so passing any other WebViewHost throws
        // ClassCastException here.
        activity = (WebViewActivity) webViewHost;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        host.onEnterFullscreenStart();
        // When a custom view is already shown, the new one is rejected by reporting it hidden, and
        // onEnterFullscreenEnd is not sent for it.
        if (this.customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        // The view and its callback are kept so onHideCustomView can remove the view and notify
        // WebView later.
        activity.fullViewAddView(view);
        this.customView = view;
        this.customViewCallback = customViewCallback;
        host.onEnterFullscreenEnd();
    }

    @Override
    public void onHideCustomView() {
        // Returns early when nothing is shown, so a repeated hide call changes nothing.
        if (customView == null)
            return;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        customView.setVisibility(View.GONE);
        if (activity.getFullViewContainer() != null) {
            activity.getFullViewContainer().removeView(customView);
        }
        customView = null;
        // The host hears the exit start before WebView is told the view is hidden, and the exit
        // end only after.
        host.onExitFullscreenStart();
        customViewCallback.onCustomViewHidden();
        host.onExitFullscreenEnd();
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Inflated on first request and reused for every later video.
        if (loadingProgressView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            loadingProgressView = inflater.inflate(R.layout.jaltalor_web_view_video_loading_progress, null);
        }
        return loadingProgressView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        host.onLoadProgress(newProgress);
    }

    @TargetApi(21)
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // PermissionRequest exists only from API 21, so older devices fall back to the default
        // handling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            super.onPermissionRequest(request);
            return;
        }
        // The host is lowercased with Locale.ROOT so that, for example, "Music.XIMALAYA.com" still
        // matches the lowercase domains below.
        String originHost = request.getOrigin() == null ? null : request.getOrigin().getHost();
        if (originHost != null) {
            originHost = originHost.toLowerCase(Locale.ROOT);
        }
        // Resources are granted to the page first, then any missing Android permissions are
        // requested under code 66, with a toast when a request was made.
        if (isHostOf(originHost, "ximalaya.com") ||// 小雅域名
                isHostOf(originHost, "ximalayaos.com")) {// OS域名
            //允许所有媒体相关的操作
            request.grant(request.getResources());
            String[] permissions = mapWebPermissions(request.getResources());
            if (requestPermissionsIfNeeded(activity, 66, permissions)) {
                Toast.makeText(activity, "请打开权限", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            //其他域名拒绝所请求的资源
            request.deny();
        }
    }

    /**
     * Matches the domain itself or any subdomain: "m.ximalaya.com" ends with ".ximalaya.com" and
     * matches, but "notximalaya.com" lacks the dot and does not.
     */
    private static boolean isHostOf(String host, String domain) {
        return host != null && (host.equals(domain) || host.endsWith("." + domain));
    }

    /**
     * Below API 23 this returns false without requesting anything; otherwise it returns true only
     * when at least one permission was not granted and a request was issued, so an empty array
     * also gives false.
     */
    public boolean requestPermissionsIfNeeded(Activity activity, int requestCode, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> reqPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    reqPermissions.add(permission);
                }
            }
            if (!reqPermissions.isEmpty()) {
                String[] request = new String[reqPermissions.size()];
                reqPermissions.toArray(request);
                activity.requestPermissions(request, requestCode);
                return true;
            }
        }
        return false;
    }

    @NonNull
    public String[] mapWebPermissions(String[] permissions) {
        // For example, audio plus video capture becomes RECORD_AUDIO and CAMERA, while any other
        // resource type yields no entry.
        Map<String, String> permissionMap = new ArrayMap<>();
        /**
         * 将WebView typed permission 换为 Android Permission.
         * 如果本map中不存在，不会请求。
         */
        permissionMap.put(PermissionRequest.RESOURCE_AUDIO_CAPTURE, Manifest.permission.RECORD_AUDIO);
        permissionMap.put(PermissionRequest.RESOURCE_VIDEO_CAPTURE, Manifest.permission.CAMERA);

        List<String> neededPermissions = new ArrayList<>();
        for (String webPermission : permissions) {
            String androidPermission = permissionMap.get(webPermission);
            if (androidPermission != null) neededPermissions.add(androidPermission);
        }
        return neededPermissions.toArray(new String[neededPermissions.size()]);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    /**
     * True from a successful onShowCustomView until the matching onHideCustomView.
     */
    public boolean hasCustomView() {
        return customView != null;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The title goes to the activity and is also kept in this client.
        activity.setPageTitle(title);
        this.title = title;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The chooser parameters are ignored, so every request opens the image picker; returning
        // true commits to invoking the callback later.
        launchFileChooser(filePathCallback);
        return true;
    }

    private void launchFileChooser(ValueCallback<Uri[]> filePathCallback) {
        // Replaces any earlier pending callback without answering it.
        uploadFiles = filePathCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        chooser.putExtra(Intent.EXTRA_TITLE, "图片选择");
        activity.startActivityForResult(chooser, REQUEST_FILE);
    }

    public void onSingleFileResult(Intent intent, int resultCode) {
        if (uploadFile == null) return;
        // Yields null when the picker was cancelled or returned no intent.
        Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
        uploadFile.onReceiveValue(result);
        uploadFile = null;
    }

    public void onMultiFileResult(Intent intent, int resultCode) {
        if (uploadFiles == null) return;
        // Only getData is read, so at most one Uri is returned; a cancel gives an empty array
        // rather than null.
        Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
        if (result != null) {
            uploadFiles.onReceiveValue(new Uri[]{result});
        } else {
            uploadFiles.onReceiveValue(new Uri[]{});
        }
        uploadFiles = null;
    }
}
