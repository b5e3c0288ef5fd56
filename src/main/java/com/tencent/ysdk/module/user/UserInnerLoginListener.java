package com.tencent.ysdk.module.user;

/**
 * Told of every finished login, for the SDK's own modules.
 */
public interface UserInnerLoginListener
{
    /**
     * Called directly on the thread of onLoginFinished, for failures as well as successes.
     */
    void onLoginResult(UserLoginRet ret);
}
