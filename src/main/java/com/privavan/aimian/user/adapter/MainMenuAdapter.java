/*
 * Binds each StyleOrTypeBean into a menu cell. Its name goes to tv_title and its URL image goes
 * into img_icon through Glide.
 */
package com.privavan.aimian.user.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.StyleOrTypeBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MainMenuAdapter extends CommonAdapter<StyleOrTypeBean> {

    public MainMenuAdapter(Context context, int layoutId, List<StyleOrTypeBean> stringList) {
        super(context, layoutId, stringList);
    }

    @Override
    protected void convert(ViewHolder holder, StyleOrTypeBean menuBean, int position) {
        holder.setText(R.id.tv_title, menuBean.getName());
        // The platform error icon is the placeholder, shown until the load finishes, so rows never
        // sit empty.
        Glide.with(mContext)
                .load(menuBean.getUrl())
                .apply(new RequestOptions().placeholder(android.R.drawable.stat_notify_error))
                .into((ImageView) holder.getView(R.id.img_icon));
    }
}
