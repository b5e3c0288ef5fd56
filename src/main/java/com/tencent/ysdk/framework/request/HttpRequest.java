package com.tencent.ysdk.framework.request;

import android.net.Uri;

import org.json.JSONObject;

/**
 * One request to the module's server: its name, its form fields and how its reply is read.
 */
public abstract class HttpRequest
{
    final String name;
    final RequestCallback callback;
    private final Uri.Builder fields = new Uri.Builder();

    protected HttpRequest(String name, RequestCallback callback)
    {
        this.name = name;
        this.callback = callback;
    }

    protected void addField(String key, String value)
    {
        // appendQueryParameter encodes key and value; a repeated key is kept twice, not replaced.
        fields.appendQueryParameter(key, value);
    }

    String getBody()
    {
        String body = fields.build().getEncodedQuery();
        // getEncodedQuery is null when no field was added; the body is then empty.
        return body == null ? "" : body;
    }

    /**
     * Turns the server's reply into what the callback takes.
     */
    protected abstract Object parse(JSONObject reply);
}
