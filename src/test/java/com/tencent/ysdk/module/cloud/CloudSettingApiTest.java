/*
 * Robolectric tests of CloudSettingApi pulls. Each pull asks the server for the settings of one
 * scene, and after settle getSoMd5 returns the value from the last accepted scene. Before every
 * test the server is started and the framework is initialised.
 */
package com.tencent.ysdk.module.cloud;

import static com.tencent.ysdk.ModuleExample.settle;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tencent.ysdk.framework.Framework;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import platformserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class CloudSettingApiTest
{
    /**
     * Expected value for each scene as the server returns it; these are compared as text and never
     * computed here.
     */
    private static final String START_MD5 = "cd505d644ccefbd359a167a99dc446b4";
    private static final String LOGIN_MD5 = "775f74c929888b8c3e3b3c57f5be563e";

    @Before
    public void start() throws Exception
    {
        PlatformServer.start();
        Framework.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void pullKeepsTheSettingsOfTheScene() throws Exception
    {
        CloudSettingApi.pullCloudSettings(CloudSettingApi.PULL_CLOUD_SCENE_START);
        settle();
        assertEquals(START_MD5, CloudSettingApi.getSoMd5());
        CloudSettingApi.pullCloudSettings(CloudSettingApi.PULL_CLOUD_SCENE_LOGIN);
        settle();
        assertEquals(LOGIN_MD5, CloudSettingApi.getSoMd5());
    }

    @Test
    public void refusedSceneKeepsTheSettings() throws Exception
    {
        CloudSettingApi.pullCloudSettings(CloudSettingApi.PULL_CLOUD_SCENE_START);
        // Scene 9 is not one of the named scenes. Both pulls are queued before a single settle,
        // and refusing the second must leave the start settings in place.
        CloudSettingApi.pullCloudSettings(9);
        settle();
        assertEquals(START_MD5, CloudSettingApi.getSoMd5());
    }
}
