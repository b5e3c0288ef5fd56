/*
 * Sends the request named "icon" with four fields: platform number, open id, token and data
 * version. parse turns the server's JSON reply into an IconResponse, which the callback then
 * receives.
 */
package com.tencent.ysdk.module.icon.impl.request;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.request.HttpRequest;
import com.tencent.ysdk.framework.request.RequestCallback;

import org.json.JSONObject;

/**
 * Asks the server for the icon data; the callback gets an IconResponse.
 */
public class IconRequest extends HttpRequest
{
    public IconRequest(ePlatform platform, String openId, String token, String version, RequestCallback callback)
    {
        super("icon", callback);
        // The enum's val is sent as decimal text.
        addField("platform", String.valueOf(platform.val));
        addField("open_id", openId);
        addField("token", token);
        addField("version", version);
    }

    @Override
    protected Object parse(JSONObject reply)
    {
        return new IconResponse(reply);
    }
}
