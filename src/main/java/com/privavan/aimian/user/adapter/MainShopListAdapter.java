/*
 * Binds each BusinessBrandBean into a shop list row by loading its image into an
 * AdaptiveImageView. The image gets the rotate_pro placeholder, rounded corners from
 * GlideRoundTransform(10), and no disk cache. A looping ObjectAnimator drives the ImageView's
 * image level, the level that the placeholder receives while showing. The RequestListener stops
 * the loop on success or failure, so the animation and the Glide request are tied together per
 * row.
 */
package com.privavan.aimian.user.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.BusinessBrandBean;
import com.privavan.aimian.myutil.AdaptiveImageView;
import com.privavan.aimian.myutil.GlideRoundTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 商城
 */
public class MainShopListAdapter extends CommonAdapter<BusinessBrandBean> {

    public MainShopListAdapter(Context context, int layoutId, List<BusinessBrandBean> stringList) {
        super(context, layoutId, stringList);
    }

    @Override
    protected void convert(ViewHolder holder, BusinessBrandBean business, int position) {

        // Loops the image level from 0 to 10000 every 800 ms, repeating forever. Both load
        // callbacks cancel it, or it would keep running after the image appears. A rebind clears
        // the last load before either callback runs, so auto-cancel ends the animator it left.
        ObjectAnimator anim = ObjectAnimator.ofInt(holder.getView(R.id.img_icon), "ImageLevel", 0, 10000);
        anim.setDuration(800);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setAutoCancel(true);
        anim.start();

        // DiskCacheStrategy.NONE keeps results off disk, so a row whose image has left Glide's
        // memory cache fetches it again from its source.
        Glide.with(mContext).load(business.getImg())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.rotate_pro)
                        .transform(new GlideRoundTransform(10))
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        anim.cancel();
                        // Returning false leaves the request unhandled by the listener, so Glide
                        // still sets the image on the target, or its fallback if the load failed.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        anim.cancel();
                        return false;
                    }
                })
                .into((AdaptiveImageView) holder.getView(R.id.img_icon));
    }
}
