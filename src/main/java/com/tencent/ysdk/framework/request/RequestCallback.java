package com.tencent.ysdk.framework.request;

/**
 * RequestManager calls it on the thread that sent the request.
 */
public interface RequestCallback
{
    /**
     * Takes what the request made of the server's reply.
     */
    void onCallback(Object obj);
}
