/*
 * Binds comment rows for the detail screen, showing each commenter's avatar, with or without a
 * frame image, their nickname, any reply target, the time and the text. A delete button appears
 * only on comments whose mark matches the logged-in user's mark stored in Hawk. Delete opens a
 * confirm sheet, and confirming sends a delete request; the row is removed only if the server
 * reports success. The adapter casts its context to DT_DetailActivity to show that screen's
 * loading view and to host the dialog, so it must be created with that activity.
 */
package com.privavan.aimian.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.PLBean;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.StringUtils;
import com.privavan.aimian.user.activity.dt.DT_DetailActivity;
import com.privavan.aimian.user.activity.mine.Mine_FBActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class DT_Detail_PLAdapter extends CommonAdapter<PLBean> {
    /**
     * Optional listener. It is attached only to rows bound after it is set, since convert reads it
     * at bind time.
     */
    private OnItemLongClickListener mOnItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    public DT_Detail_PLAdapter(Context context, int layoutId, List<PLBean> stringList) {
        super(context, layoutId, stringList);
    }

    @Override
    protected void convert(final ViewHolder holder, final PLBean plBean, final int position) {
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mOnItemLongClickListener.onItemLongClick(holder.itemView, position);
                    return true;
                }
            });
        }
        // The stored "usermark" value is parsed as JSON and its "Mark" compared with the comment's
        // mark. The contains check runs first, so nothing is parsed when no user is stored, and
        // the button stays hidden.
        if (Hawk.contains("usermark") && plBean.getMark().equals(JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"))) {
            holder.getView(R.id.tv_del).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showpopupDEL(position);
                }
            });
        } else {
            holder.getView(R.id.tv_del).setVisibility(View.GONE);
        }
        // Both avatar views open the commenter's profile screen with the comment's mark as
        // "ilomark", because only one of them is visible at a time.
        holder.getView(R.id.img_user_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, Mine_FBActivity.class).putExtra("ilomark",plBean.getMark()));
            }
        });
        holder.getView(R.id.main_img_user_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, Mine_FBActivity.class).putExtra("ilomark",plBean.getMark()));
            }
        });
        // With a frame image, the framed layout shows a circle-cropped head image plus the frame.
        // Without one, only the plain circular avatar is shown.
        if (!StringUtils.isEmpty(plBean.getFrameImg())){
            holder.getView(R.id.rl_pic).setVisibility(View.VISIBLE);
            holder.getView(R.id.main_img_user_pic).setVisibility(View.GONE);
            RequestBuilder<Drawable> builder = Glide.with(mContext).load(plBean.getHeadImg());
            RequestOptions options = new RequestOptions().placeholder(android.R.drawable.stat_notify_error);
            builder.apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) holder.getView(R.id.img_user_pic));
            Glide.with(mContext)
                    .load(plBean.getFrameImg())
                    .apply(new RequestOptions().placeholder(android.R.drawable.stat_notify_error).centerCrop())
                    .into((ImageView) holder.getView(R.id.img_txk));
        }else {
            holder.getView(R.id.main_img_user_pic).setVisibility(View.VISIBLE);
            holder.getView(R.id.rl_pic).setVisibility(View.GONE);
            RequestBuilder<Drawable> builder = Glide.with(mContext).load(plBean.getHeadImg());
            RequestOptions options = new RequestOptions().placeholder(android.R.drawable.stat_notify_error);
            builder.apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) holder.getView(R.id.main_img_user_pic));
        }
        // An empty second mark means a plain comment. Otherwise the nickname line adds a reply
        // phrase and "@" with the replied-to user's name.
        if (StringUtils.isEmpty(plBean.getMark1())){
            holder.setText(R.id.tv_nickname, plBean.getNName());
        }else {
            holder.setText(R.id.tv_nickname, plBean.getNName()+"   回复了   @"+plBean.getNName1());
        }
        // Only a VIP state of exactly "1" gets the VIP colour; any other value falls back to the
        // normal colour.
        if (plBean.getVIPState().equals("1")){
            holder.setTextColor(R.id.tv_nickname, mContext.getResources().getColor(R.color.vip_color));
        }else {
            holder.setTextColor(R.id.tv_nickname, mContext.getResources().getColor(R.color.black11));
        }
        holder.setText(R.id.tv_time, plBean.getAddDate());
        holder.setText(R.id.tv_pl_content, plBean.getPContent());
    }

    /**
     * Sends the comment's second mark under the "Mark" key and shows the activity's loading view
     * until the request finishes. position is the index captured when the row was bound.
     */
    private void postDelPL(final int position) {
        ((DT_DetailActivity) mContext).loadView.setVisibility(View.VISIBLE);
        HttpParams params = new HttpParams();
        params.put("Mark", getDatas().get(position).getMark2());
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_DelComment").tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ((DT_DetailActivity) mContext).loadView.setVisibility(View.GONE);
                Log.i("==", "==删除评论==" + response.body());
                String result = response.body();
                // Only a "State" of "1" removes the row; any other state leaves the list
                // unchanged, with the loading view already hidden.
                if (JSONObject.parseObject(result).getString("State").equals("1")) {
                    getDatas().remove(position);
                    // A full refresh rebinds every row, so the positions captured in click
                    // listeners match the shortened list again.
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On a network or server error the loading view is hidden and the comment stays in
                // the list.
                super.onError(response);
                ((DT_DetailActivity) mContext).loadView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens a cancelable alert sheet with delete and cancel buttons. Only the delete button has a
     * listener, which starts the request for this position.
     */
    public void showpopupDEL(final int position) {
        PromptButton cancle = new PromptButton("取消", null);
        PromptButton prgz = new PromptButton("删除", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                postDelPL(position);
            }
        });
        prgz.setTextColor(mContext.getResources().getColor(R.color.pink_fa));

        PromptDialog promptDialog = new PromptDialog((DT_DetailActivity) mContext);
        promptDialog.showAlertSheet("是否删除评论？", true, prgz, cancle);
    }

    /**
     * Receives the row view and its adapter position on a long press; the press is then consumed.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
