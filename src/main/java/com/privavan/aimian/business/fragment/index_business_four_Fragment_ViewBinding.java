/*
 * Connects the five view fields of index_business_four_Fragment to views in an inflated layout,
 * and later clears them. The constructor looks up each id in source with findRequiredViewAsType,
 * which throws if a view is absent or of another type. unbind sets the fields back to null and
 * drops its target.
 */
package com.privavan.aimian.business.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privavan.aimian.R;
import com.liaoinstan.springview.widget.SpringView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class index_business_four_Fragment_ViewBinding implements Unbinder {
    private index_business_four_Fragment target;


    @UiThread
    public index_business_four_Fragment_ViewBinding(index_business_four_Fragment target, View source) {
        this.target = target;

        target.imgShopBg = Utils.findRequiredViewAsType(source, R.id.img_shop_bg, "field 'imgShopBg'", ImageView.class);
        target.imgUserPic = Utils.findRequiredViewAsType(source, R.id.img_user_pic, "field 'imgUserPic'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
        target.tvShopname = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopname'", TextView.class);
        target.springview = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springview'", SpringView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        index_business_four_Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind finds null and throws
        // IllegalStateException rather than running again.
        this.target = null;


        target.imgShopBg = null;
        target.imgUserPic = null;
        target.recyclerView = null;
        target.tvShopname = null;
        target.springview = null;

    }
}
