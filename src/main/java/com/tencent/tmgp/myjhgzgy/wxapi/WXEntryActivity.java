/*
 * Declares an empty subclass of YSDKWXEntryActivity, so every behavior it has is inherited
 * unchanged from that base class.
 */
package com.tencent.tmgp.myjhgzgy.wxapi;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

public class WXEntryActivity extends YSDKWXEntryActivity {

}
