// Stand-in for the Tencent QQ SDK: only the members this app calls. Sign-in goes through UMShareAPI.
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }
}
