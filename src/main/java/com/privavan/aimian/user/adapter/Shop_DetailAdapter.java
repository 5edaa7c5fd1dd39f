/*
 * Shows shop images in a list: each string is an image source that Glide loads into the row's
 * img_shop view, with the system error icon as placeholder.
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

public class Shop_DetailAdapter extends CommonAdapter<String> {
    public Shop_DetailAdapter(Context context, int layoutId, List<String> stringList) {
        super(context, layoutId, stringList);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int i) {
        Glide.with(mContext).load(s).apply(new RequestOptions().placeholder(android.R.drawable.stat_notify_error)).into((ImageView) holder.getView(R.id.img_shop));
    }
}
