/*
 * Fills follower rows from FansBean: a circle-cropped avatar, name, signature and a follow button
 * labelled from State, where "0" reads 关注 and any other value reads 互相关注. Tapping the button when
 * State is "1" asks for confirmation and then sends an unfollow; any other State sends a follow at
 * once. Both requests send the logged-in Mark from the Hawk key "usermark" together with the row's
 * Mark. On State "1" they rewrite the item's State ("0" after unfollow, "1" after follow) and call
 * notifyDataSetChanged, so convert relabels the button. A failed State shows the server's Message
 * as a toast.
 */
package com.privavan.aimian.user.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.FansBean;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.GlideCircleTransform;
import com.privavan.aimian.myutil.ToastUtils;
import com.privavan.aimian.user.activity.mine.Mine_FansActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.hawk.Hawk;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class Mine_FansAdapter extends CommonAdapter<FansBean> {
    private String indextype = "";

    public Mine_FansAdapter(Context context, int layoutId, List<FansBean> stringList, String indextype) {
        super(context, layoutId, stringList);
        this.indextype = indextype;
    }

    @Override
    protected void convert(ViewHolder holder, final FansBean s, final int position) {
        // GlideCircleTransform makes the avatar round.
        Glide.with(mContext)
                .load(s.getHeadImg())
                .apply(new RequestOptions().transform(new GlideCircleTransform()))
                .into((ImageView) holder.getView( R.id.img_user_pic));
        holder.setText( R.id.tv_nickname, s.getName());
        holder.setText( R.id.tv_gq, s.getPersonalityName());
        if (s.getState().equals("0")) {
            holder.setText( R.id.tv_gz, "关注");
        } else {
            holder.setText( R.id.tv_gz, "互相关注");
        }
        holder.getView( R.id.tv_gz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (s.getState().equals("1"))//已关注，不再关注
                {
                    // The row's Mark and position are passed on so the confirm button can act on
                    // this item later.
                    showCinemapopupwindow(mContext, s.getMark(), position);
                } else {
                    postGZ(position);
                }
            }
        });


    }

    /**
     * 取消关注确认弹窗
     */
    public void showCinemapopupwindow(Context context, final String mark1, final int po) {
        // The context must be a Mine_FansActivity. The cancel button comes first and has no
        // listener; only 我确定 calls cannelGZ.
        PromptDialog promptDialog = new PromptDialog((Mine_FansActivity) context);
        PromptButton cancle = new PromptButton("再想想", null);
        promptDialog.showAlertSheet("确定不再关注了？", true, cancle,
                new PromptButton("我确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        cannelGZ(mark1, po);
                    }
                }));
    }
    /**
     * Sends an unfollow for mark1. On success the item at po goes back to State "0", so the button
     * reads 关注 again. The failure toast uses the application context.
     */
    private void cannelGZ(String mark1, final int po) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"));
        httpParams.put("Mark1", mark1);//关注mark
        PostRequest<String> dynamic = OkGo.<String>post(AppUtil.MyURL + "Index/AM_Unfollow").tag(this);
        dynamic.params(httpParams).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("==", "==取消关注接口==" + response.body());
                String body = response.body();
                JSONObject obj = JSONObject.parseObject(body);
                if (obj.getString("State").equals("1")) {//成功
                    getDatas().get(po).setState("0");
                    notifyDataSetChanged();
                }else {//失败
                    ToastUtils.showMessage(mContext.getApplicationContext(),obj.getString("Message"));

                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network failure leaves State unchanged and shows nothing from this code.
                super.onError(response);

            }
        });
    }
    /**
     * 关注
     */
    private void postGZ(final int po) {
        // Follows the user at po using that item's Mark. Success shows a toast, sets State "1" and
        // redraws the list.
        HttpParams httpParams = new HttpParams();
        httpParams.put("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"));
        httpParams.put("Mark1", getDatas().get(po).getMark());//关注mark
        PostRequest<String> dynamic = OkGo.<String>post(AppUtil.MyURL + "Index/AM_Follow").tag(this);
        dynamic.params(httpParams).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("==", "==关注请求==" + response.body());
                String body = response.body();
                JSONObject obj = JSONObject.parseObject(body);
                if (obj.getString("State").equals("1")) {//成功
                    ToastUtils.showMessage(mContext, "关注成功");
                    getDatas().get(po).setState("1");
                    notifyDataSetChanged();
                } else {//失败
                    ToastUtils.showMessage(mContext, obj.getString("Message"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

}
