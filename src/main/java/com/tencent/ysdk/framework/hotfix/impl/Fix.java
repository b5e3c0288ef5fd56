package com.tencent.ysdk.framework.hotfix.impl;

/**
 * Marker that the module's classes refer to; it holds nothing.
 */
public class Fix
{
}
