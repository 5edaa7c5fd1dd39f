/*
 * Binds order detail rows by loading the bundled testbg_one drawable into each row's goods image,
 * with the system error icon as placeholder. The row's string is not read, so only the list size
 * matters.
 */
package com.privavan.aimian.user.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privavan.aimian.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OrderdetailAdapter extends CommonAdapter<String> {
    public OrderdetailAdapter(Context context, int layoutId, List<String> stringList) {
        super(context, layoutId, stringList);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int i) {
        Glide.with(mContext).load(R.drawable.testbg_one).apply(new RequestOptions().placeholder(android.R.drawable.stat_notify_error)).into((ImageView) holder.getView(R.id.goods_image));
    }
}
