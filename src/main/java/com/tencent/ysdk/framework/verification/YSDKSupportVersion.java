package com.tencent.ysdk.framework.verification;

/**
 * The module version from which an API is supported.
 */
public @interface YSDKSupportVersion
{
    String value();
}
