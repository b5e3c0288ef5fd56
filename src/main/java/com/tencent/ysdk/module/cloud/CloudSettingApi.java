/*
 * Static entry points that log each call and forward it to the CloudSettingManager singleton,
 * which reports the current library MD5 and pulls cloud settings.
 */
package com.tencent.ysdk.module.cloud;

import com.tencent.ysdk.framework.verification.YSDKSupportVersion;
import com.tencent.ysdk.libware.file.Logger;
import com.tencent.ysdk.module.cloud.impl.CloudSettingManager;

@YSDKSupportVersion("1.2.4")
public class CloudSettingApi
{
    /**
     * 启动时拉取云控配置
     */
    public static final int PULL_CLOUD_SCENE_START = 0;
    /**
     * 登录后拉取云控配置
     */
    public static final int PULL_CLOUD_SCENE_LOGIN = 1;

    public CloudSettingApi()
    {
    }

    /**
     * 获取当前So版本MD5。
     * */
    public static String getSoMd5()
    {
        Logger.info("getSoMd5");
        return CloudSettingManager.getInstance().getSoMd5();
    }

    /*
     * 拉取云控配置
     * @param scene PULL_CLOUD_SCENE_START or PULL_CLOUD_SCENE_LOGIN
     * */
    public static void pullCloudSettings(int scene)
    {
        Logger.info("pullCloudSettings");
        // The scene value is passed through unchecked; the two constants above are the documented
        // values.
        CloudSettingManager.getInstance().pullCloudSettings(scene);
    }
}
