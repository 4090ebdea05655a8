/*
 * Routes push-notification clicks to screens and playback. openUrl opens WebViewActivity on the
 * given URL. openPage converts the push link type to a page link type with mapLinkType, then
 * dispatchPage wraps the value in an ItemEntry. dispatchPage then hands it to a fresh
 * JumpProxyHandler, plays an album, opens a subject category or opens a URL. JumpProxyHandler
 * carries the context so its startJumpProxy can launch JumpProxyActivity outside any Activity.
 */
package com.jaltalor.platform.sdk.push;

import android.content.Context;
import android.content.Intent;

import com.jaltalor.platform.common.cache.JumpParams;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.player.audio.entity.Playable;
import com.jaltalor.platform.player.audio.entity.PlayerExtra;
import com.jaltalor.platform.content.loader.AudioLoader;
import com.jaltalor.platform.content.loader.PlayableListCallback;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.activity.WebViewActivity;
import com.jaltalor.platform.ui.channel.ChannelFragment;
import com.jaltalor.platform.util.DisplayUtils;
import com.jaltalor.platform.util.Logger;
import com.jaltalor.platform.util.ToastUtils;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.rxcore.common.SimpleSubscriptionEnable;

import java.util.List;

/**
 * APP消息推送处理类
 */
public class MessagePushHandler implements MessagePush.Handler {

    @Override
    public void openUrl(Context context, String url) {
        // The URL goes in the "mUrl" extra and an empty title in "mTitle". Android requires
        // FLAG_ACTIVITY_NEW_TASK when startActivity runs on a context that is not an Activity, and
        // this context is not guaranteed to be one.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("mUrl", url);
        intent.putExtra("mTitle", "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void openPage(Context context, int linkType, String value, String type) {
        // Push type 6, for example, becomes page type 14, so dispatchPage parses value as an int
        // subject id and opens that subject.
        dispatchPage(context, mapLinkType(linkType), value, type);
    }

    /**
     * 将推送跳转类型映射为页面跳转类型，未知类型返回 0
     */
    private int mapLinkType(int linkType) {
        // Fixed table from push types 1 to 11 to page types. For example, 1 becomes 2 (banner), 3
        // becomes 7 (URL) and 11 becomes 28 (VIP). Any other input, such as 0 or 12, returns 0,
        // which dispatchPage only logs.
        switch (linkType) {
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 7;
            case 4:
                return 1;
            case 5:
                return 12;
            case 6:
                return 14;
            case 7:
                return 18;
            case 8:
                return 23;
            case 9:
                return 26;
            case 10:
                return 27;
            case 11:
                return 28;
            default:
                return 0;
        }
    }

    /**
     * dispatchPage is public and takes page types directly, so it also handles 8 (URL) and 9,
     * which mapLinkType never produces. Each call builds its own handler and entry, so no state is
     * shared between calls.
     */
    public void dispatchPage(Context context, int linkType, String value, String type) {
        ChannelFragment.ChannelActionHandler mHandler = new JumpProxyHandler(context);
        ItemEntry entry = new ItemEntry(linkType, value, type);
        switch (linkType) {
            case 2:
                mHandler.openBanner(entry);
                break;
            case 28:
                mHandler.openVip(entry);
                break;

            case 1:
                // The album id is taken from entry.getText(), not from value.
                playAlbum(context, entry.getText());
                break;
            case 4:
                mHandler.playItem(entry);
                break;
            case 9:
                // Type 9 is accepted and does nothing.
                break;

            case 23:
                mHandler.openMyFmItem(entry);
                break;
            case 12:
                mHandler.openRecommendItem(entry);
                break;
            case 18:
                // Acts only when value is "allSubjectCategory"; any other value is ignored.
                openSubjectCategory(context, mHandler, value);
                break;
            case 14:
                mHandler.openSubject(DisplayUtils.parseInt(value));
                break;
            case 26:
                mHandler.openSearchItem(entry);
                break;
            case 27:
                mHandler.openTopic(entry);
                break;

            case 7:
            case 8:
                // Types 7 and 8 both treat value as a web URL.
                openUrl(context, value);
                break;
            default:
                // Unmapped types, including the 0 that mapLinkType returns for unknown input, end
                // here and are only logged.
                Logger.debugValues("PushHandler", "openPage() linkType " + linkType + "   value " + value);
        }
    }

    /**
     * 加载专辑音频并从第一条开始播放
     *
     * @param context Context
     * @param albumId 专辑id
     */
    private void playAlbum(Context context, String albumId) {
        // Playback waits for the asynchronous load. On success the loaded list replaces the
        // player's playlist and plays from index 0. On failure only a toast is shown.
        AudioLoader audioLoader = new AudioLoader(new SimpleSubscriptionEnable(), new PlayableListCallback() {
            @Override
            public void onSuccess(List<Playable> playables) {
                PlayerManager player = PlayerManager.getInstance(context);
                player.setPlaylist(playables, new PlayerExtra(null, "", (byte) 8));
                player.playIndexNow(0);
            }

            @Override
            public void onFailure() {
                ToastUtils.showToast("音频加载失败");
            }
        });
        // Loading starts only after the callback is in place, so results always have somewhere to
        // go.
        audioLoader.loadAudio(albumId);
    }

    /**
     * 当前推送值为 allSubjectCategory 时打开专题分类内容
     */
    private void openSubjectCategory(Context context, ChannelFragment.ChannelActionHandler mHandler, String value) {
        // Calling equals on the constant means a null value falls through without an exception.
        if ("allSubjectCategory".equals(value)) {
            mHandler.openSubject(UserSession.getInstance(context).getIndustryId());
        }
    }

    public static class JumpProxyHandler extends ChannelFragment.ActivityActionHandler {
        private final Context context;

        public JumpProxyHandler(Context context) {
            super(null);
            this.context = context;
        }

        @Override
        public void startJumpProxy(JumpParams params) {
            // The jump parameters travel in the "jumpProxy" extra, with NEW_TASK for the same
            // non-Activity context reason as openUrl.
            Intent intent = new Intent(context, JumpProxyActivity.class);
            intent.putExtra("jumpProxy", params);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
