/*
 * Shows blacklist rows, each with a circular avatar and a button that opens a confirmation sheet
 * asking whether to lift the block. The row's string is not bound to any view here, so the list
 * size alone decides how many rows appear.
 */
package com.privavan.aimian.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privavan.aimian.R;
import com.privavan.aimian.myutil.GlideCircleTransform;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class Mine_Privacy_Setting_BlacklistAdapter extends CommonAdapter<String> {
    public Mine_Privacy_Setting_BlacklistAdapter(Context context, int layoutId, List<String> stringList) {
        super(context, layoutId, stringList);
    }

    @Override
    protected void convert(ViewHolder holder, String s, int i) {
        // Every row loads the same fixed image, cropped to a circle by GlideCircleTransform,
        // whatever its string.
        Glide.with(mContext).load("https://imgsa.baidu.com/forum/pic/item/2f68d739b6003af3d2b9b37e352ac65c1138b6ec.jpg").apply(new RequestOptions().transform(new GlideCircleTransform())).into((ImageView) holder.getView(R.id.img_user_pic));
        holder.getView(R.id.tv_gz).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The sheet is built on each tap from the adapter's context, which must therefore
                // be an Activity.
                showCinemapopupwindow(mContext);
            }
        });
    }
    public void showCinemapopupwindow(Context context) {
        PromptDialog alertDialog;
        PromptButton cancle;
        // The context is the hosting activity, which PromptDialog needs.
        alertDialog = new PromptDialog((Activity)context);
        // Of the two buttons, only the confirm button is given a listener.
        cancle = new PromptButton("再想想", null);
        alertDialog.showAlertSheet("确定取消拉黑？", true, cancle, new PromptButton("我确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptButton) {


            }
        }));
    }
}
