package com.privavan.aimian.user.activity.base;

import android.os.Bundle;

import hei.permission.PermissionActivity;

/**
 * Base of every screen. Subclasses name their layout in intiLayout(); it is set as the content view
 * here, so a subclass can bind its views right after super.onCreate. A screen without a layout of
 * its own returns 0.
 */
public abstract class BaseActivity extends PermissionActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (intiLayout() != 0) {
            setContentView(intiLayout());
        }
    }

    /**
     * @return the layout of this screen, or 0 for none
     */
    public abstract int intiLayout();
}
