/*
 * Binds a list of strings to a RecyclerView through CommonAdapter, inflating the given layout per
 * item; convert leaves each row's views as inflated.
 */
package com.privavan.aimian.business.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class Business_ShopAdapter extends CommonAdapter<String> {

    public Business_ShopAdapter(Context context, int layoutId, List<String> stringList) {
        super(context, layoutId, stringList);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
    }
}
