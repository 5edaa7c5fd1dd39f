/*
 * Fills a shop grid from StyleOrTypeBean items with each item's name and the first of its
 * ";"-separated images. The image is centre-cropped and shaped by GlideRoundTransform. Odd
 * positions get right-aligned titles.
 */
package com.privavan.aimian.user.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.StyleOrTypeBean;
import com.privavan.aimian.myutil.GlideRoundTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * 商城
 */
public class MainShopAdapter extends CommonAdapter<StyleOrTypeBean> {

    public MainShopAdapter(Context context, int layoutId, List<StyleOrTypeBean> stringList) {
        super(context, layoutId, stringList);
    }

    @Override
    protected void convert(ViewHolder holder, StyleOrTypeBean styleOrTypeBean, int position) {
        // Turning off holder reuse matters because nothing resets gravity on even positions. A
        // reused holder would otherwise carry RIGHT into an even row.
        holder.setIsRecyclable(false);
        holder.setText(R.id.tv_title, styleOrTypeBean.getName());
        // Only positions 1, 3, 5 and so on are right-aligned.
        if (position % 2 != 0) {
            ((TextView) holder.getView(R.id.tv_title)).setGravity(Gravity.RIGHT);
        }
        // Only the first URL is shown, so "a.jpg;b.jpg" loads a.jpg; getUrl must be non-null.
        String[] url = styleOrTypeBean.getUrl().split(";");
        List<String> urllist = Arrays.asList(url);
        Glide.with(mContext).load(urllist.get(0))
                .apply(new RequestOptions()
                        .placeholder(android.R.drawable.stat_notify_error)
                        .centerCrop()
                        .transform(new GlideRoundTransform()))
                .into((ImageView) holder.getView(R.id.img_icon));
    }
}
