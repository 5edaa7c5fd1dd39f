/*
 * Lists the users the signed-in user follows, one row each with a rounded avatar, a name, a
 * personality label and an unfollow button. Tapping the button opens a confirmation sheet through
 * showCinemapopupwindow, and its confirm button calls cannelGZ. cannelGZ posts the stored user's
 * Mark and the row's mark to Index/AM_Unfollow and, when State is "1", removes the matching rows
 * from the adapter's own list. The LoadingView passed in is shown while that request runs and
 * hidden when it succeeds or fails.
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
import com.privavan.aimian.bean.GZBean;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.GlideRoundTransform;
import com.privavan.aimian.myutil.ToastUtils;
import com.privavan.aimian.user.activity.mine.Mine_GZActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mingle.widget.LoadingView;
import com.orhanobut.hawk.Hawk;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class Mine_GZAdapter extends CommonAdapter<GZBean> {
    private String indextype="";
    public LoadingView loadView;
    /**
     * The loading view belongs to the hosting screen; this adapter only toggles its visibility
     * around the unfollow request.
     */
    public Mine_GZAdapter(Context context, int layoutId, List<GZBean> stringList,String indextype,LoadingView loadingView) {
        super(context, layoutId, stringList);
        this.indextype=indextype;
        this.loadView=loadingView;
    }
    @Override
    protected void convert(ViewHolder holder, final GZBean s, final int position) {
        // The avatar is center-cropped, then rounded by GlideRoundTransform(10), with the system
        // error icon as placeholder.
        Glide.with(mContext).load(s.getHeadImg()).apply(new RequestOptions().placeholder(android.R.drawable.stat_notify_error).centerCrop().transform(new GlideRoundTransform(10))).into((ImageView) holder.getView(R.id.img_user_pic));
        holder.setText(R.id.tv_nickname,s.getName());
        holder.setText(R.id.tv_gq,s.getPersonalityName());
        holder.getView(R.id.tv_gz).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The mark of this row's user is sent as Mark1, and picks the row to remove
                // afterwards.
                showCinemapopupwindow(mContext,s.getMark());
            }
        });
        // The label is set on every bind, so a recycled row always shows the unfollow text.
        holder.setText(R.id.tv_gz,"取消关注");
    }
        //取消关注提示框
        public void showCinemapopupwindow(Context context,String mark) {
            PromptDialog alertDialog;
            PromptButton cancle;
            // The cast requires that the adapter was built with a Mine_GZActivity context; any
            // other context throws ClassCastException here.
            alertDialog = new PromptDialog((Mine_GZActivity)context);
            // The cancel button carries no listener; only the confirm button leads on to cannelGZ.
            cancle = new PromptButton("再想想", null);
            alertDialog.showAlertSheet("确定不再关注了？", true, cancle, new PromptButton("我确定", new PromptButtonListener() {
                @Override
                public void onClick(PromptButton promptButton) {
                    cannelGZ(mark);
                }
            }));
        }

    //取消关注
    private void cannelGZ(String mark1) {
        loadView.setVisibility(View.VISIBLE);
        HttpParams httpParams = new HttpParams();
        // The follower's own Mark comes from the JSON string saved in Hawk under "usermark", which
        // must be present because it is parsed before the request is built.
        httpParams.put("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"));
        httpParams.put("Mark1",mark1);
        // The request is tagged with this adapter, so OkGo can cancel it by that tag.
        PostRequest postRequest = OkGo.post(AppUtil.MyURL + "Index/AM_Unfollow").tag(this).params(httpParams);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The loader is hidden first, so it is gone even if parsing the body throws.
                loadView.setVisibility(View.GONE);
                Log.i("==", "==取消关注接口==" + response.body());
                String body = response.body();
                JSONObject sb = JSONObject.parseObject(body);
                // Only State "1" counts as success. The row of mark1 is then dropped, wherever the
                // list has moved it since, and the whole list redrawn; any other state shows the
                // server's Message.
                if (sb.getString("State").equals("1")) {
                   // Walks from the end, so a removal does not shift indexes that are still to be
                   // checked. For example, with marks [a, b, b] and mark1 b, index 2 and then
                   // index 1 are removed and only a remains.
                   for (int i = getDatas().size() - 1; i >= 0; i--) {
                       if (getDatas().get(i).getMark().equals(mark1)) getDatas().remove(i);
                   }
                   notifyDataSetChanged();
                } else {
                    ToastUtils.showMessage(mContext.getApplicationContext(),sb.getString("Message"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On a failed request, no row is removed and only the loader is hidden.
                super.onError(response);
                loadView.setVisibility(View.GONE);
            }
        });
    }
    }
