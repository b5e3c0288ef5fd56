/*
 * The two orientations that Framework reports, picked from the activity's configuration.
 */
package com.tencent.ysdk.framework.common;

public enum ScreenOrientation
{
    PORTRAIT, LANDSCAPE
}
