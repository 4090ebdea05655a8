package com.jaltalor.platform.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltalor.platform.util.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserCacheTest {

    @Test
    public void vipCountsOnlyUntilItExpires() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        UserCache.getInstance().clearSession();
        assertFalse(UserCache.isVipActive());

        UserProfile profile = new UserProfile();
        profile.setVip(true);
        profile.setVipExpiredAt(System.currentTimeMillis() - 1000);
        UserCache.getInstance().saveProfile(profile);
        assertFalse(UserCache.isVipActive());

        profile.setVipExpiredAt(System.currentTimeMillis() + 86400000L);
        UserCache.getInstance().saveProfile(profile);
        assertTrue(UserCache.isVipActive());

        profile.setVip(false);
        UserCache.getInstance().saveProfile(profile);
        assertFalse(UserCache.isVipActive());
    }
}
