/*
 * Opens the VIP purchase page for a signed-in user through openMore. It waits for the buy button's
 * price text, then checks the nickname and non-member status lines. After a tap on buy, it waits
 * for the payment-error toast. The LoginActivityTest.logIn helper must run before the page is
 * built, and PlayerManager is destroyed after the test.
 */
package com.jaltalor.platform.ui.vipbuy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.jaltalor.platform.R;
import com.jaltalor.platform.player.audio.core.local.PlayerManager;
import com.jaltalor.platform.sdk.activity.LoginActivityTest;
import com.jaltalor.platform.ui.activity.JumpProxyActivity;
import com.jaltalor.platform.ui.channel.ChannelFragment;
import com.quavador.stubs.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipBuyFragmentTest {

    @After
    public void tearDown() {
        PlayerManager.destroy();
    }

    @Test
    public void theVipPageOffersTheProductsToTheSignedInUserAndTheirPurchaseIsNotMade() throws Exception {
        // Signing in comes first, since the page reads the user's nickname and member status when
        // it opens.
        LoginActivityTest.logIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        new ChannelFragment.ActivityActionHandler(from).openMore();
        JumpProxyActivity page = Robolectric.buildActivity(JumpProxyActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        TextView buy = page.findViewById(R.id.btn_buy);
        // The button label is filled only once the products load, so it is polled until it matches
        // exactly.
        StandIns.await(() -> "立即以15元开通".contentEquals(buy.getText()));
        assertEquals("小雅用户", ((TextView) page.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("亲，您还不是会员哦", ((TextView) page.findViewById(R.id.tv_vip_status)).getText().toString());

        buy.performClick();
        // the pay stand-in makes no order
        StandIns.await(() -> ShadowToast.getLatestToast() != null
                && "支付出错了~".contentEquals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText()));
    }
}
