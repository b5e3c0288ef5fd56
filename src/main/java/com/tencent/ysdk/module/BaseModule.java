package com.tencent.ysdk.module;

/**
 * A module of the SDK, registered under its name.
 */
public class BaseModule
{
    /**
     * ModuleManager files the module under this after init, so init must set it.
     */
    protected String name;

    public void init()
    {
    }
}
