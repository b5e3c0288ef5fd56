/*
 * Value of one finished login. ret, flag, platform and open_id are public and can be changed. The
 * access token, pay token and login type are set only by the constructor and read through getters.
 * Strings are stored as given with no null check, so a missing intent extra arrives as null.
 */
package com.tencent.ysdk.module.user;

/**
 * A finished login: ret 0 is a success, and the platform is a number of ePlatform.
 */
public class UserLoginRet
{
    public int ret;
    public int flag;
    public int platform;
    public String open_id;
    private String accessToken;
    private String payToken;
    private int loginType;

    public UserLoginRet(int ret, int flag, int platform, String openId, String accessToken, String payToken,
            int loginType)
    {
        this.ret = ret;
        this.flag = flag;
        this.platform = platform;
        this.open_id = openId;
        this.accessToken = accessToken;
        this.payToken = payToken;
        this.loginType = loginType;
    }

    public String getAccessToken()
    {
        return accessToken;
    }

    public String getPayToken()
    {
        return payToken;
    }

    public int getLoginType()
    {
        return loginType;
    }
}
