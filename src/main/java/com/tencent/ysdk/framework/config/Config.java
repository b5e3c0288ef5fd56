package com.tencent.ysdk.framework.config;

import com.tencent.ysdk.framework.Framework;
import com.tencent.ysdk.libware.file.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The module's settings, read once from assets/ysdkconf.ini.
 */
public class Config
{
    private static Properties properties = null;

    private static synchronized Properties getProperties()
    {
        // Loaded on first use, which must come after Framework.init has set the context.
        if (properties == null) {
            properties = new Properties();
            try {
                InputStream in = Framework.getInstance().getContext().getAssets().open("ysdkconf.ini");
                properties.load(in);
                in.close();
            } catch (IOException e) {
                Logger.error("ysdkconf.ini can't be read: " + e);
            }
        }
        return properties;
    }

    public static String readConfig(String key, String defaultValue)
    {
        return getProperties().getProperty(key, defaultValue);
    }

    /**
     * A switch is on when its value is true, and takes defaultValue when it is not set.
     */
    public static boolean isSwitchEnabled(String key, boolean defaultValue)
    {
        String value = readConfig(key, null);
        // trim lets "true " count, and parseBoolean ignores case, so TRUE is on too.
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }
}
