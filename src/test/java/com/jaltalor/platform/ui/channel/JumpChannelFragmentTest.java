/*
 * Opens a guess-like entry through ChannelFragment.ActivityActionHandler and follows the intent
 * into a JumpProxyActivity. It checks the nesting: a JumpChannelFragment in the proxy root holds a
 * ChannelFragment whose extraData ChannelInfo has id 101, the entry's id. It then waits until the
 * channel's view shows the validation-failure text, found by the recursive shows helper.
 */
package com.jaltalor.platform.ui.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltalor.platform.PlatformStandIn;
import com.jaltalor.platform.R;
import com.jaltalor.platform.dynamicpage.item.ItemEntry;
import com.jaltalor.platform.home.model.ChannelInfo;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.quavador.stubs.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JumpChannelFragmentTest {

    @Test
    public void aGuessLikeItemOpensItsChannelInItsOwnPageBehindValidation() throws Exception {
        PlatformStandIn.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        new ChannelFragment.ActivityActionHandler(from).openGuessLike(new ItemEntry(9, "101", "儿童"));
        JumpProxyActivity page = Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals("儿童", ((TextView) page.findViewById(R.id.tv_title_view_title)).getText().toString());
        // The channel sits two levels down: the JumpChannelFragment is found in the activity's
        // FragmentManager, and the ChannelFragment in that fragment's child manager.
        JumpChannelFragment jump = (JumpChannelFragment) page.getSupportFragmentManager().findFragmentById(R.id.layout_jump_proxy_root);
        ChannelFragment channel = (ChannelFragment) jump.getChildFragmentManager().findFragmentById(R.id.layout_fragment_content);
        assertEquals("101", ((ChannelInfo) channel.getArguments().getSerializable("extraData")).getId());
        // the platform's app validation refuses the channel's content
        StandIns.await(() -> shows(channel.getView(), "应用校验失败"));
    }

    /**
     * Searches depth-first for a visible TextView whose text equals the given string. A null view
     * or any view that is not VISIBLE ends its branch, so text under a hidden parent never counts.
     * contentEquals compares character content, so styled text with the same characters still
     * matches.
     */
    private static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
