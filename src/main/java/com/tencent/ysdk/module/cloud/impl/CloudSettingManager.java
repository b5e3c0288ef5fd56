/*
 * Fetches the cloud settings for a scene by posting a request onto the Framework's request thread,
 * where RequestManager sends it synchronously. The reply is handled on that same thread. It
 * replaces the kept settings only when its ret is 0; otherwise a warning is logged and the last
 * accepted settings stay. settings is volatile so readers on other threads see the newest accepted
 * reply. Framework.init must have run first, since the request thread comes from it.
 */
package com.tencent.ysdk.module.cloud.impl;

import android.os.Handler;

import com.tencent.ysdk.framework.Framework;
import com.tencent.ysdk.framework.request.HttpRequest;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.libware.file.Logger;

import org.json.JSONObject;

/**
 * Pulls the cloud settings of a scene on the request thread and keeps the last ones the server
 * gave.
 */
public class CloudSettingManager
{
    private static final CloudSettingManager instance = new CloudSettingManager();
    private volatile JSONObject settings = new JSONObject();

    public static CloudSettingManager getInstance()
    {
        return instance;
    }

    public void pullCloudSettings(final int scene)
    {
        final RequestCallback callback = new RequestCallback()
        {
            @Override
            public void onCallback(Object obj)
            {
                // parse returns the reply itself, and a failed request arrives as a reply with ret
                // -1, so the cast holds and a failure is only logged.
                JSONObject reply = (JSONObject) obj;
                if (reply.optInt("ret", -1) == 0) {
                    settings = reply;
                } else {
                    Logger.warn("cloud settings of scene " + scene + " refused: " + reply.optString("msg"));
                }
            }
        };
        // Looper 1 is the request thread, which keeps the blocking sendRequest off the UI thread.
        new Handler(Framework.getInstance().getLooper(1)).post(new Runnable()
        {
            @Override
            public void run()
            {
                RequestManager.getInstance().sendRequest(new CloudRequest(scene, callback));
            }
        });
    }

    /**
     * The so md5 of the kept settings, "" before any pull.
     */
    public String getSoMd5()
    {
        return settings.optString("so_md5");
    }

    private static class CloudRequest extends HttpRequest
    {
        CloudRequest(int scene, RequestCallback callback)
        {
            super("cloud", callback);
            // For scene 3 the body is scene=3.
            addField("scene", String.valueOf(scene));
        }

        @Override
        protected Object parse(JSONObject reply)
        {
            return reply;
        }
    }
}
