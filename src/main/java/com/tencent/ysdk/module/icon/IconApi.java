/*
 * Facade over the "icon" module: getInstance looks the module up once through ModuleManager and
 * keeps it as an IconInterface, and each public method forwards to it. When the module is absent
 * or has another type, the field stays null, every call becomes a no-op and getIconVersion returns
 * an empty string.
 */
package com.tencent.ysdk.module.icon;

import android.app.Activity;

import com.tencent.ysdk.framework.verification.YSDKSupportVersion;
import com.tencent.ysdk.libware.file.Logger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.ModuleManager;

@YSDKSupportVersion(value = "1.2.4")
public class IconApi
{
    public static final int ALERT_SCENE_INIT = 1;
    public static final int ALERT_SCENE_EXIST = 2;
    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile IconApi instance;
    private IconInterface iconInterface = null;

    private IconApi()
    {
    }

    public static IconApi getInstance()
    {
        if (instance == null) {
            synchronized (IconApi.class) {
                if (instance == null) {
                    IconApi api = new IconApi();
                    ModuleManager mmgr = ModuleManager.getInstance();
                    if (mmgr != null) {
                        BaseModule iconModule = mmgr.getModule("icon");
                        if (iconModule != null && iconModule instanceof IconInterface) {
                            api.iconInterface = (IconInterface) iconModule;
                            Logger.info("YSDK_DOCTOR", "IconApi");
                        } else {
                            Logger.info("YSDK_DOCTOR", "IconApi module is bad");
                        }
                    }
                    // The instance is stored even when the lookup failed, so later getInstance
                    // calls never repeat the module lookup.
                    instance = api;
                }
            }
        }
        return instance;
    }

    /**
     * The module matches alertScene against the id of each icon data entry; ALERT_SCENE_INIT and
     * ALERT_SCENE_EXIST are the values defined here.
     */
    public void showPopView(int alertScene)
    {
        if (iconInterface != null) {
            iconInterface.showPopViewByScene(alertScene);
        }
    }

    public void hideIcon()
    {
        if (iconInterface != null) {
            iconInterface.removeGameAssistant();
        }
    }

    public void loadIcon()
    {
        if (iconInterface != null) {
            iconInterface.createIcon();
        }
    }

    public void onResume(Activity activity)
    {
        if (iconInterface != null) {
            iconInterface.resume();
        }
    }

    public void onPause(Activity activity)
    {
        if (iconInterface != null) {
            iconInterface.pause();
        }
    }

    public void onDestroy(Activity activity)
    {
        if (iconInterface != null) {
            iconInterface.destroy();
        }
    }

    public String getIconVersion()
    {
        if (iconInterface != null) {
            return iconInterface.getIconVersion();
        }
        return "";
    }
}
