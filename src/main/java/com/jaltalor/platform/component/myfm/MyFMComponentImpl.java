/*
 * Supplies the FM entrance view and decides whether to reopen the FM page, choosing between
 * variants by whether the user session is in special-industry mode.
 */
package com.jaltalor.platform.component.myfm;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;

import com.jaltalor.platform.component.FMComponent;
import com.jaltalor.platform.component.myfm.fragment.MyFMFragment;
import com.jaltalor.platform.component.myfm.view.EntranceView;
import com.jaltalor.platform.component.myfm.view.ChildEntranceView;
import com.jaltalor.platform.page.view.FMView;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.util.UserSession;

/**
 * The holder loads this class by its name string, so it is kept out of code shrinking.
 */
@Keep
public class MyFMComponentImpl implements FMComponent {
    @Override
    public FMView getMyFMView(Context context) {
        if (UserSession.getInstance(context).isSpecialIndustry()) {
            return new ChildEntranceView(context);
        } else {
            return new EntranceView(context);
        }
    }

    @Override
    public boolean needOpenFMPage(Activity context) {
        // Only the channel and top news queues open the page. pageType -1 lets MyFMFragment pick
        // its tab from the same queue type, and special-industry users get no top news tab. The
        // method returns true only when a starter existed and was asked to start the page.
        byte queueInfoType = PlayerManager.getInstance().getQueueType();
        // 20: channel queue, 21: top news queue
        if (queueInfoType == 20 || queueInfoType == 21) {
            if (FMComponentHolder.getStarter() != null) {
                boolean showTopNews = !UserSession.getInstance(context).isSpecialIndustry();
                FMComponentHolder.getStarter().startFragment(context, MyFMFragment.newInstance(null, -1, showTopNews));
                return true;
            }
        }
        return false;
    }

}
