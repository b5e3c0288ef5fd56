package com.tencent.ysdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.tencent.tmgp.myjhgzgy.wxapi.WXEntryActivity;
import com.tencent.tmgp.qmhlwjz.R;
import com.tencent.ysdk.framework.Framework;
import com.tencent.ysdk.module.cloud.CloudSettingApi;
import com.tencent.ysdk.module.icon.IconApi;
import com.tencent.ysdk.module.icon.impl.floatingviews.ForcePopView;
import com.tencent.ysdk.module.icon.impl.floatingviews.IconView;
import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import platformserver.PlatformServer;

/**
 * The game module as a game uses it, under Robolectric: mvn -q test -Dtest=ModuleExample. It
 * asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleExample
{
    @Test
    public void run() throws Exception
    {
        PlatformServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Framework.getInstance().init(game);

        // The messaging app calls back after its login.
        Robolectric.buildActivity(WXEntryActivity.class, login(game, 0)).setup();
        settle();
        System.out.println("floating icon shows: " + (showing(IconView.class) != null));

        IconApi.getInstance().showPopView(IconApi.ALERT_SCENE_EXIST);
        settle();
        System.out.println("pop shows: " + popTitle());

        CloudSettingApi.pullCloudSettings(CloudSettingApi.PULL_CLOUD_SCENE_START);
        settle();
        System.out.println("so md5 of the start scene: " + CloudSettingApi.getSoMd5());

        // Takes the game activity. IconApiTest also passes null.
        IconApi.getInstance().onPause(game);
        settle();
        System.out.println("after onPause, floating icon shows: " + (showing(IconView.class) != null));
        IconApi.getInstance().onResume(game);
        settle();
        System.out.println("after onResume, floating icon shows: " + (showing(IconView.class) != null));
        IconApi.getInstance().onDestroy(game);
        settle();
        System.out.println("destroyed");
    }

    /**
     * The intent of a login in the messaging app; code 0 is a success.
     */
    public static Intent login(Activity game, int code)
    {
        // The open id and tokens are fixed, so WXEntryActivityTest can check them in the login
        // record.
        return new Intent(game, WXEntryActivity.class)
                .putExtra(YSDKWXEntryActivity.EXTRA_CODE, code)
                .putExtra(YSDKWXEntryActivity.EXTRA_OPEN_ID, "wx-open-1")
                .putExtra(YSDKWXEntryActivity.EXTRA_ACCESS_TOKEN, "wx-access-1")
                .putExtra(YSDKWXEntryActivity.EXTRA_PAY_TOKEN, "wx-pay-1");
    }

    /**
     * Waits for the requests on the request thread, then runs what they left for the UI thread.
     */
    public static void settle() throws InterruptedException
    {
        // Looper 1 runs its messages in order, so once this post has run, every request queued
        // before it has run too.
        CountDownLatch done = new CountDownLatch(1);
        new Handler(Framework.getInstance().getLooper(1)).post(done::countDown);
        // Gives up after 10 seconds without failing, and goes on to the main looper anyway.
        done.await(10, TimeUnit.SECONDS);
        // Then runs what the requests left for the UI thread. Work they queue after this point is
        // not waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The showing view of that type in the window manager, or null.
     */
    public static <T extends View> T showing(Class<T> type)
    {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        // Searches every root in the process's window manager, so views added through
        // WindowManager are found, not only the activity's own.
        for (String name : global.getViewRootNames()) {
            View view = global.getRootView(name);
            // isShown excludes a root that is still attached but not visible.
            if (type.isInstance(view) && view.isShown()) {
                return type.cast(view);
            }
        }
        return null;
    }

    /**
     * The title of the showing pop, or null.
     */
    public static String popTitle()
    {
        ForcePopView pop = showing(ForcePopView.class);
        // Null when no pop shows, so callers can assert on it directly.
        return pop == null ? null
                : ((TextView) pop.findViewById(R.id.com_tencent_ysdk_icon_forcepop_title)).getText().toString();
    }
}
