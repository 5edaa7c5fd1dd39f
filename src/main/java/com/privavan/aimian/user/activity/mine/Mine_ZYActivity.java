/*
 * An activity whose intiLayout returns 0, with no other members.
 */
package com.privavan.aimian.user.activity.mine;

import com.privavan.aimian.user.activity.base.BaseActivity;

public class Mine_ZYActivity extends BaseActivity {
    @Override
    public int intiLayout() {
        return 0;
    }
}
