/*
 * Default ChannelActions: most actions start an activity, either JumpProxyActivity with a
 * JumpParams whose constructor number selects the jump, or a navigator helper. playAlbum branches
 * on SdkCallbacks.isDataMode(). In data mode it opens the target directly through PageNavigator;
 * otherwise it goes through the jump proxy. Both branches map the same four album type codes, and
 * any other code falls back to the plain album page. registerPush creates a push handler lazily
 * and keeps it in a field.
 */
package com.jaltalor.platform.sdk.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jaltalor.platform.common.cache.JumpParams;
import com.jaltalor.platform.home.model.ChannelInfo;
import com.jaltalor.platform.sdk.AlbumCore;
import com.jaltalor.platform.sdk.impl.SdkCallbacks;
import com.jaltalor.platform.sdk.push.MessagePush;
import com.jaltalor.platform.sdk.push.MessagePushHandler;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.activity.PayDialogActivity;
import com.jaltalor.platform.ui.channel.ChannelFragment;
import com.jaltalor.platform.util.NavigationHelper;
import com.jaltalor.platform.util.UserSession;
import com.jaltalor.platform.util.jump.PageNavigator;

public class DefaultChannelActions implements ChannelActions {
    @Override
    public void openJumpPage(Activity from, String url) {
        // The value from getHotWordCategoryId is copied into userId, and the url travels in
        // thirdArg.
        int userId = UserSession.getInstance(from).getHotWordCategoryId();
        JumpParams mJumpParams = new JumpParams(13);
        mJumpParams.userId = userId;
        mJumpParams.thirdArg = url;
        Intent intent = new Intent(from, JumpProxyActivity.class);
        intent.putExtra("jumpProxy", mJumpParams);
        from.startActivity(intent);
    }

    @Override
    public void playAlbum(Activity from, AlbumCore album) {
        if (SdkCallbacks.isDataMode()) {
            // Example: type 8193 opens the radio page here and becomes JumpParams(7) in the proxy
            // branch; an unlisted type such as 0 opens the album page.
            switch (album.getType()) {
                case 4098:
                    PageNavigator.getInstance().openTrack(from, album.getAlbumId(), null, null);
                    break;
                case 8193:
                    PageNavigator.getInstance().openRadio(from, album.getAlbumId(), null, false);
                    break;
                case 12289:
                    // The album id is passed twice, together with the fixed string "100009".
                    PageNavigator.getInstance().openBroadcast(from, album.getAlbumId(), "100009", album.getAlbumId(), null);
                    break;
                case 16385:
                    PageNavigator.getInstance().openAnchor(from, album.getAlbumId(), null);
                    break;
                default:
                    PageNavigator.getInstance().openAlbum(from, album.getAlbumId(), null);
                    break;
            }
            // Returning here keeps the proxy jump below from also starting.
            return;
        }
        JumpParams jumpParams;
        switch (album.getType()) {
            case 4098:
                jumpParams = new JumpParams(18);
                break;
            case 8193:
                jumpParams = new JumpParams(7);
                break;
            case 12289:
                jumpParams = new JumpParams(22);
                break;
            case 16385:
                jumpParams = new JumpParams(21);
                break;
            default:
                jumpParams = new JumpParams(1);
                break;
        }
        // The album id goes into text for every type, so the jump number alone tells the proxy
        // what kind of page it is.
        jumpParams.text = album.getAlbumId();
        startJumpProxy(from, jumpParams);
    }

    @Override
    public void openPage(Activity from) {
        NavigationHelper.startMusicPlayerActivity(from);
    }

    @Override
    public Fragment createFragment(ChannelInfo channelInfo, boolean showMainTitle, int logPage) {
        // showMainTitle and logPage are forwarded, while the second and fourth arguments are fixed
        // to null and true.
        return ChannelFragment.newInstance(channelInfo, null, showMainTitle, true, logPage);
    }

    @Override
    public MessagePush.Handler createPushHandler() {
        // Returns a new handler on each call, separate from the one registerPush keeps.
        return new MessagePushHandler();
    }

    @Override
    public void showPayDialog(Context context) {
        PayDialogActivity.show(context);
    }

    @Override
    public void showPanel(Activity activity) {
        NavigationHelper.wrap(activity).openMiniPlayer();
    }

    @Override
    public void registerPush(Context context, int type, String extras, String id) {
        // Created on the first registerPush call and reused for later ones.
        if (null == pushHandler) {
            pushHandler = new MessagePushHandler();
        }
        pushHandler.dispatchPage(context, type, extras, id);
    }

    /**
     * Puts the params under the "jumpProxy" extra key, the same key that openJumpPage and the
     * fragments in this package use.
     */
    private void startJumpProxy(Activity activity, JumpParams jumpParams) {
        Intent intent = new Intent(activity, JumpProxyActivity.class);
        intent.putExtra("jumpProxy", jumpParams);
        activity.startActivity(intent);
    }

    private MessagePushHandler pushHandler;
}
