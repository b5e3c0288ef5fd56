/*
 * Robolectric test that sends the messaging app's login intents from ModuleExample.login to
 * WXEntryActivity. It checks the result in UserApi's login record and in the floating icon. A
 * success code stores the ids and, once requests settle, shows IconView. A later failing code
 * replaces the record with a non-zero ret and removes the icon.
 */
package com.tencent.tmgp.myjhgzgy.wxapi;

import static com.tencent.ysdk.ModuleExample.login;
import static com.tencent.ysdk.ModuleExample.settle;
import static com.tencent.ysdk.ModuleExample.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.ysdk.framework.Framework;
import com.tencent.ysdk.module.icon.impl.floatingviews.IconView;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import platformserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest
{
    @Test
    public void loginReachesTheRecordAndTheIconAndAFailureRemovesIt() throws Exception
    {
        PlatformServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The framework must be initialised first, because settle waits on its request looper.
        Framework.getInstance().init(game);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, login(game, 0)).setup().get();
        settle();
        // The entry activity finishes itself right after handing over the login.
        assertTrue(entry.isFinishing());
        UserLoginRet record = UserApi.getInstance().getLoginRecord();
        assertEquals(0, record.ret);
        assertEquals("wx-open-1", record.open_id);
        assertEquals("wx-access-1", record.getAccessToken());
        assertNotNull(showing(IconView.class));

        // Any code other than 0 counts as a failure, and -2 is one such code.
        Robolectric.buildActivity(WXEntryActivity.class, login(game, -2)).setup();
        settle();
        assertNotEquals(0, UserApi.getInstance().getLoginRecord().ret);
        assertNull(showing(IconView.class));
    }
}
