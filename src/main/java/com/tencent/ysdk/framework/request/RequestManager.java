package com.tencent.ysdk.framework.request;

import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.libware.file.Logger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Scanner;

import org.json.JSONObject;

public class RequestManager
{
    private static final int TIMEOUT = 10000;
    private static final RequestManager instance = new RequestManager();

    public static RequestManager getInstance()
    {
        return instance;
    }

    /**
     * Posts the request to the server of YSDK_SERVER_URL on the calling thread, which must not be
     * the UI thread, and hands the reply to the request's callback; a request that fails gets a
     * reply with ret -1.
     */
    public void sendRequest(HttpRequest request)
    {
        JSONObject reply;
        try {
            // With YSDK_SERVER_URL unset the URL has no scheme, so it throws and the reply gets
            // ret -1.
            URL url = new URL(Config.readConfig("YSDK_SERVER_URL", "") + request.name);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(request.getBody().getBytes("UTF-8"));
            out.close();
            reply = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            Logger.error("request " + request.name + " failed: " + e);
            // This gives {"ret":-1}, which an optInt("ret") check reads as a failure.
            reply = new JSONObject(Collections.singletonMap("ret", -1));
        }
        // parse runs outside the try, so what it throws reaches the caller.
        request.callback.onCallback(request.parse(reply));
    }
}
