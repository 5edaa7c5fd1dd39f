/*
 * Builds one row per string, but the strings' values are never shown. Each row only loads the
 * bundled testbg_one image into goods_image, with the system error icon as a placeholder.
 */
package com.privavan.aimian.business.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privavan.aimian.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class Business_OrderListAdapter extends CommonAdapter<String> {


    public Business_OrderListAdapter(Context context, int layoutId, List<String> stringList) {
        super(context, layoutId, stringList);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        // Neither s nor position is read, so every row shows the same image.
        Glide.with(mContext).load(R.drawable.testbg_one).apply(new RequestOptions().placeholder(android.R.drawable.stat_notify_error)).into((ImageView) holder.getView(R.id.goods_image));

    }

}
