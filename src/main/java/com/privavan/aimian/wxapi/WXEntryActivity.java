/*
 * Receives WeChat callbacks, with all behaviour inherited from Umeng's WXCallbackActivity.
 */
package com.privavan.aimian.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
