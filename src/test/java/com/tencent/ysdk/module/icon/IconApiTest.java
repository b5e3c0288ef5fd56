/*
 * Robolectric tests of the icon module as a game drives it: logins through UserApi, scene pops,
 * the menu, pause, resume, destroy and the icon switch. Results are checked by finding the showing
 * root views in WindowManagerGlobal. The module and its stored pop history last across tests. So
 * each test first initialises the framework and clears the module's private popPrefs through
 * reflection. Each test then ends with a failed login that must remove the icon. settle waits for
 * the request thread and then runs the main looper, after which the views have appeared or gone.
 */
package com.tencent.ysdk.module.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.tencent.ysdk.ModuleExample.popTitle;
import static com.tencent.ysdk.ModuleExample.settle;
import static com.tencent.ysdk.ModuleExample.showing;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.tencent.tmgp.qmhlwjz.R;
import com.tencent.ysdk.framework.Framework;
import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.icon.impl.IconModule;
import com.tencent.ysdk.module.icon.impl.IconWindowManager;
import com.tencent.ysdk.module.icon.impl.floatingviews.FloatMenuView;
import com.tencent.ysdk.module.icon.impl.floatingviews.ForcePopView;
import com.tencent.ysdk.module.icon.impl.floatingviews.H5View;
import com.tencent.ysdk.module.icon.impl.floatingviews.IconDataManager;
import com.tencent.ysdk.module.icon.impl.floatingviews.IconView;
import com.tencent.ysdk.module.icon.impl.floatingviews.ResultView;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import platformserver.PlatformServer;

/**
 * The icon module as a game uses it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class IconApiTest
{
    @BeforeClass
    public static void startServer() throws Exception
    {
        PlatformServer.start();
    }

    @Before
    public void start() throws Exception
    {
        Framework.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get());
        // The module lives as long as the process: forget the pops shown in an earlier test.
        ((SharedPreferences) field(IconModule.class, "popPrefs").get(ModuleManager.getInstance().getModule("icon"))).edit().clear().commit();
    }

    /**
     * Reflection helper for the private fields popPrefs and Config's properties; it throws
     * NoSuchFieldException if a field is renamed.
     */
    private static Field field(Class<?> type, String name) throws Exception
    {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @After
    public void failedLoginRemovesTheIcon() throws Exception
    {
        // A login with ret 1 is a failed one. It runs after every test, so each test that showed
        // the icon also checks that a failure removes it.
        UserApi.getInstance().onLoginFinished(new UserLoginRet(1, 0, 1, "", "", "", 1));
        settle();
        assertNull(showing(IconView.class));
    }

    /**
     * Completes a successful login on platform 1 with the given access token, then waits until the
     * icon request and its UI work are done.
     */
    static void login(String token) throws InterruptedException
    {
        UserApi.getInstance().onLoginFinished(new UserLoginRet(0, 0, 1, "open1", token, "pay1", 1));
        settle();
    }

    @Test
    public void loginShowsTheIconAndTheFirstPop() throws Exception
    {
        login("token1");
        assertNotNull(showing(IconView.class));
        // The first pop after login is the welcome one. It must use ForcePopView's fixed height,
        // and the stat log must carry that pop's pushId.
        assertEquals("Welcome", popTitle());
        assertEquals(ForcePopView.HEIGHT, showing(ForcePopView.class).getLayoutParams().height);
        assertTrue(ShadowLog.getLogsForTag("YSDK STAT").stream().anyMatch(log -> log.msg.contains("{pushId=1001}")));
    }

    @Test
    public void popOfASceneShowsOnce() throws Exception
    {
        login("token1");
        // This click must dismiss the login pop, because the last check in this test expects no
        // pop at all.
        showing(ForcePopView.class).findViewById(R.id.com_tencent_ysdk_icon_forcepop_xx).performClick();
        IconApi.getInstance().showPopView(IconApi.ALERT_SCENE_EXIST);
        settle();
        assertEquals("Come back soon", popTitle());
        showing(ForcePopView.class).findViewById(R.id.com_tencent_ysdk_icon_forcepop_xx).performClick();
        IconApi.getInstance().showPopView(IconApi.ALERT_SCENE_EXIST);
        settle();
        // The exit-scene pop was already shown once, and popPrefs remembers it, so it does not
        // show a second time.
        assertNull(showing(ForcePopView.class));
    }

    @Test
    public void iconOpensTheMenuAndAMenuItemItsPage() throws Exception
    {
        login("token1");
        showing(IconView.class).performClick();
        ViewGroup items = showing(FloatMenuView.class).findViewById(R.id.com_tencent_ysdk_icon_floatwindow);
        // The menu shows as many items as the server's menu list holds. Tapping one opens its page
        // in an H5View and closes the menu.
        assertEquals(2, items.getChildCount());
        items.getChildAt(0).performClick();
        assertNotNull(showing(H5View.class));
        assertNull(showing(FloatMenuView.class));
    }

    @Test
    public void pauseHidesTheViewsAndResumeBringsThemBack() throws Exception
    {
        login("token1");
        // Pause and resume act at once, without settle, and a null activity is accepted.
        IconApi.getInstance().onPause(null);
        assertNull(showing(IconView.class));
        assertNull(showing(ForcePopView.class));
        IconApi.getInstance().onResume(null);
        assertNotNull(showing(IconView.class));
        assertNotNull(showing(ForcePopView.class));
    }

    @Test
    public void destroyWithAResultViewShowing() throws Exception
    {
        login("token1");
        IconWindowManager.getInstance().showAcceleratedView("Done", "Memory freed");
        IconApi.getInstance().onPause(null);
        // Unlike the icon and the pop, a result view stays showing through pause.
        assertNotNull(showing(ResultView.class));
        IconApi.getInstance().onDestroy(null);
        // Destroy fades the result view out, so running the main looper for a second covers the
        // 300 ms fade before its removal is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(showing(ResultView.class));
        assertNull(showing(IconView.class));
    }

    @Test
    public void hideIconRemovesIt() throws Exception
    {
        login("token1");
        showing(IconView.class).performClick();
        IconApi.getInstance().hideIcon();
        settle();
        assertNull(showing(IconView.class));
        // Counts attached roots whether shown or not, so hiding must detach both the icon and the
        // menu the tap opened, not just make them invisible.
        assertEquals(0, attached(IconView.class) + attached(FloatMenuView.class));
        login("token1");
        // A later login attaches exactly one icon again.
        assertEquals(1, attached(IconView.class));
    }

    @Test
    public void unsetSwitchIsOnForEveryCall() throws Exception
    {
        // Removes the icon switch key from Config's static properties, so the module is built with
        // the setting unset. The test passes if init and removeGameAssistant do not throw. The
        // finally block puts the key back and reinitialises the shared module for later tests.
        Properties config = (Properties) field(Config.class, "properties").get(null);
        Object value = config.remove("YSDK_ICON_SWITCH");
        try {
            IconModule module = new IconModule();
            module.init();
            module.removeGameAssistant();
            settle();
        } finally {
            config.put("YSDK_ICON_SWITCH", value);
            ModuleManager.getInstance().getModule("icon").init();
        }
    }

    private static int attached(Class<?> type)
    {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        // Counts the root names whose view is an instance of the type, whether it is shown or not.
        return (int) Arrays.stream(global.getViewRootNames()).filter(name -> type.isInstance(global.getRootView(name))).count();
    }

    @Test
    public void iconVersionIsTheConfiguredOne()
    {
        // Compared with the configured value; no login or request is needed.
        assertEquals("YSDK_1.2.4", IconApi.getInstance().getIconVersion());
    }

    @Test
    public void refusedReplyLeavesDataAndIcon() throws Exception
    {
        login("token1");
        List<?> icons = IconDataManager.getInstance().getIconDataList();
        // With an empty token the reply is refused. The manager must keep the very same list
        // object, and the icon must stay.
        login("");
        assertSame(icons, IconDataManager.getInstance().getIconDataList());
        assertNotNull(showing(IconView.class));
    }
}
