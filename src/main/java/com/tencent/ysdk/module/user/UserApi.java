/*
 * Keeps the latest finished login for the whole process and forwards each login to one static
 * inner listener. The record starts as a placeholder with ret -1 and empty ids, so a reader gets a
 * non-null record even before any login.
 */
package com.tencent.ysdk.module.user;

public class UserApi
{
    private static final UserApi instance = new UserApi();
    private static volatile UserInnerLoginListener innerLoginListener = null;
    private volatile UserLoginRet loginRecord = new UserLoginRet(-1, 0, 0, "", "", "", 0);

    public static UserApi getInstance()
    {
        return instance;
    }

    public static void setUserInnerLoginListener(UserInnerLoginListener listener)
    {
        // Replaces any earlier listener; passing null stops the forwarding.
        innerLoginListener = listener;
    }

    public UserLoginRet getLoginRecord()
    {
        return loginRecord;
    }

    /**
     * Keeps a finished login as the login record and tells the inner listener.
     */
    public void onLoginFinished(UserLoginRet ret)
    {
        loginRecord = ret;
        if (innerLoginListener != null) {
            innerLoginListener.onLoginResult(ret);
        }
    }
}
