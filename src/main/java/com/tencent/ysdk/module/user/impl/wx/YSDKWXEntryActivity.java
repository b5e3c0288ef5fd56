package com.tencent.ysdk.module.user.impl.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * The activity that the messaging app calls back after its login: hands the login to UserApi as
 * a finished login on the WX platform, and finishes.
 */
public class YSDKWXEntryActivity extends Activity
{
    /** The messaging app's result code, 0 for a success. */
    public static final String EXTRA_CODE = "errCode";
    public static final String EXTRA_OPEN_ID = "openId";
    public static final String EXTRA_ACCESS_TOKEN = "accessToken";
    public static final String EXTRA_PAY_TOKEN = "payToken";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Any code but 0 becomes 1, including a missing extra, which reads as -1. So ret is only
        // ever 0 or 1.
        int ret = intent.getIntExtra(EXTRA_CODE, -1) == 0 ? 0 : 1;
        // A missing string extra reaches the record as null. The flag is always 0 and the login
        // type always 1.
        UserApi.getInstance().onLoginFinished(new UserLoginRet(ret, 0, ePlatform.WX.val,
                intent.getStringExtra(EXTRA_OPEN_ID), intent.getStringExtra(EXTRA_ACCESS_TOKEN),
                intent.getStringExtra(EXTRA_PAY_TOKEN), 1));
        // Finishes at once, since this activity sets no content of its own.
        finish();
    }
}
