package com.tencent.ysdk.framework.common;

/**
 * The platform a user logged in through, by its number.
 */
public enum ePlatform
{
    /**
     * The numbers skip 3 to 6; getEnum maps those, like any unknown number, to None.
     */
    None(0), WX(1), QQ(2), Guest(7);

    public final int val;

    ePlatform(int val)
    {
        this.val = val;
    }

    /**
     * None for a number that names no platform.
     */
    public static ePlatform getEnum(int val)
    {
        for (ePlatform platform : values()) {
            if (platform.val == val) {
                return platform;
            }
        }
        return None;
    }
}
