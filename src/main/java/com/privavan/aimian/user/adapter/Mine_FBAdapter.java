/*
 * Fills each row of a post list from a DTBean: an avatar with an optional frame, an optional
 * background picture, view, comment and like counters, tags split on ';', a body text that folds
 * at 7 lines, and a nine-grid of pictures split on ';'. Tapping the like counter either asks a
 * guest to log in or sends a like toggle. Long-pressing a row can lead to a delete request. Both
 * requests read the logged-in user's Mark from the Hawk key "usermark" and show a loading view
 * while they run. On success they change the adapter's own list in place and call
 * notifyDataSetChanged, which binds the rows again. The context is cast to Activity and
 * Mine_FBActivity in several places, so the adapter must be created from that activity.
 */
package com.privavan.aimian.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.DTBean;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.StringUtils;
import com.privavan.aimian.myutil.ToastUtils;
import com.privavan.aimian.publicactivity.LoginActivity;
import com.privavan.aimian.user.activity.mine.Mine_FBActivity;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mingle.widget.LoadingView;
import com.orhanobut.hawk.Hawk;
import com.sflin.csstextview.CSSTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * Row adapter over DTBean items. CommonAdapter supplies mContext and getDatas(), and the network
 * callbacks below change that list directly.
 */
public class Mine_FBAdapter extends CommonAdapter<DTBean> {

    /**
     * Overlay supplied by the caller. Only postDZ shows and hides it; deletion uses the activity's
     * own loadView instead.
     */
    private LoadingView loadingView;


    /**
     * layoutId must be a row layout that has every view id convert looks up, because those views
     * are cast to ImageView, TextView, CSSTextView, TagFlowLayout and NineGridView.
     */
    public Mine_FBAdapter(Context context, int layoutId, List<DTBean> stringList, LoadingView loadingView) {
        super(context, layoutId, stringList);
        this.loadingView=loadingView;
    }

    @Override
    protected void convert(final ViewHolder holder, final DTBean s, final int position) {
        // A non-empty FrameImg selects the framed layout: the head image goes circle-cropped into
        // img_user_pic inside rl_pic, the frame loads center-cropped into img_txk, and the plain
        // avatar is hidden.
        if(!StringUtils.isEmpty(s.getFrameImg())){
            holder.getView(R.id.rl_pic).setVisibility(View.VISIBLE);
            holder.getView(R.id.main_img_user_pic).setVisibility(View.GONE);
            RequestBuilder<Drawable> builder = Glide.with(mContext)
                    .load(s.getHeadImg());
            RequestOptions options=new RequestOptions().placeholder(android.R.drawable.stat_notify_error);
            builder.apply(RequestOptions.bitmapTransform(new CircleCrop())) .into((ImageView) holder.getView( R.id.img_user_pic));
            Glide.with(mContext)
                    .load(s.getFrameImg()).apply(new RequestOptions().placeholder(android.R.drawable.stat_notify_error).centerCrop())
                    .into((ImageView) holder.getView( R.id.img_txk));
        }else {
            // Without a frame only the plain circular avatar main_img_user_pic is shown.
            holder.getView(R.id.main_img_user_pic).setVisibility(View.VISIBLE);
            holder.getView(R.id.rl_pic).setVisibility(View.GONE);
            RequestBuilder<Drawable> builder = Glide.with(mContext)
                    .load(s.getHeadImg());
            RequestOptions options=new RequestOptions().placeholder(android.R.drawable.stat_notify_error);
            builder.apply(RequestOptions.bitmapTransform(new CircleCrop())) .into((ImageView) holder.getView( R.id.main_img_user_pic));
        }

        // The background picture appears only when DynamicImg is non-empty.
        if(!StringUtils.isEmpty(s.getDynamicImg())){
            holder.getView( R.id.img_background).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(s.getDynamicImg())
                    .apply(new RequestOptions().placeholder(android.R.drawable.stat_notify_error))
                    .into((ImageView) holder.getView( R.id.img_background));
        }else {
            holder.getView( R.id.img_background).setVisibility(View.GONE);
        }

        holder.setOnLongClickListener(R.id.ll_main, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the list's owner gets the delete prompt: the logged-in Mark stored under
                // "usermark" must equal the activity's "ilomark" extra, so a guest gets none.
                // mContext must be a Mine_FBActivity.
                if (Hawk.contains("usermark") && JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark").equals(((Mine_FBActivity) mContext).getIntent().getStringExtra("ilomark"))) {
                    showpopupwindow(position);
                }
                // Returning true consumes the long press whether or not the delete prompt
                // appeared.
                return true;
            }
        });
        // Counters are a fixed label plus the raw bean value. After postDZ changes GiveNum and
        // redraws, tv_dz_num is set again here with the new number.
        holder.setText( R.id.tv_ll_num, "浏览 · " + s.getNum());
        holder.setText( R.id.tv_pl_num, "评论 · " + s.getNumber());
        holder.setText( R.id.tv_dz_num, "点赞 · " + s.getGiveNum());
        holder.setText( R.id.tv_nickname, s.getNName());
        holder.setText( R.id.tv_time, s.getAddDate());
        // The click handler captures this row's position at bind time, and postDZ uses it to find
        // the item again.
        holder.getView(R.id.tv_dz_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//0点赞，1取消点赞
                if (!Hawk.contains("usermark")) {
                    showlogin();
                } else {
                    postDZ(position);
                }
            }
        });
        holder.setText( R.id.css_text_view, s.getTitleContent());
        holder.setText( R.id.tv_more, "...展开全文");
        // The line count is known only after layout, so the check waits for the first layout pass
        // and then removes its own listener so it runs once per bind. For example, 10 lines clips
        // the text to 7 and shows tv_more; 7 or fewer hides it.
        holder.getView( R.id.css_text_view).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int lineCount = ((CSSTextView) holder.getView( R.id.css_text_view)).getLineCount();
                if (lineCount > 7) {
                    holder.getView( R.id.tv_more).setVisibility(View.VISIBLE);
                    ((CSSTextView) holder.getView( R.id.css_text_view)).setMaxLines(7);
                } else {
                    holder.getView( R.id.tv_more).setVisibility(View.GONE);
                }
                holder.getView( R.id.css_text_view).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        holder.getView( R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link's own label holds the state. "...展开全文" means folded, so a tap expands
                // to 5000 lines and relabels it. Any other label folds the text back to 7 lines.
                if (((TextView) holder.getView( R.id.tv_more)).getText().equals("...展开全文")) {
                    ((TextView) holder.getView( R.id.tv_more)).setText("收起全文");
                    ((CSSTextView) holder.getView( R.id.css_text_view)).setMaxLines(5000);
                } else {
                    ((TextView) holder.getView( R.id.tv_more)).setText("...展开全文");
                    ((CSSTextView) holder.getView( R.id.css_text_view)).setMaxLines(7);
                }

            }
        });

        // Title holds ';'-separated tags; for example "a;b" gives two tags. A null Title throws
        // here.
        String tagstr[] = s.getTitle().split(";");
        List<String> taglist = Arrays.asList(tagstr);
        TagAdapter<String> tagAdapter = new TagAdapter<String>(taglist) {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag is a new plain TextView in R.color.lan. The inner s is the tag text and
                // hides the bean parameter.
                TextView tv = new TextView(mContext);
                tv.setTextColor(mContext.getResources().getColor(R.color.lan));
                tv.setText(s);

                return tv;
            }
        };
        ((TagFlowLayout)holder.getView( R.id.flowlayout_tag)).setAdapter(tagAdapter);

        ((TagFlowLayout) holder.getView( R.id.flowlayout_tag)).setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Returning true consumes tag taps, which do nothing else.
                return true;
            }
        });
        // The grid is made visible first so that a row hidden for an earlier item can show
        // pictures again.
        holder.getView(R.id.nineGrid).setVisibility(View.VISIBLE);
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        String[] imgStr = s.getImg().split(";");
        List<String> imglist = Arrays.asList(imgStr);
        // split on an empty Img string gives one empty element, so an empty first entry means
        // there are no pictures. Otherwise each URL is used as both the thumbnail and the large
        // image.
        if (imglist.get(0).equals("")) {//没有图片时隐藏
            holder.getView(R.id.nineGrid).setVisibility(View.GONE);
        } else {
            for (int i = 0; i < imglist.size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setBigImageUrl(imglist.get(i));
                info.setThumbnailUrl(imglist.get(i));
                imageInfo.add(info);
            }
            ((NineGridView)holder.getView( R.id.nineGrid)).setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        }


    }

    /**
     * 点赞
     * po：点赞位置
     */
    private void postDZ(final int po) {
        // The request carries no like or unlike flag. The item is flipped by its local Give value,
        // and only after the reply.
        loadingView.setVisibility(View.VISIBLE);
        HttpParams httpParams = new HttpParams();
        httpParams.put("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"));
        // Mark1 identifies the post and Mark2 carries the item's Mark. Both are read from the list
        // at the captured position po.
        httpParams.put("Mark1", getDatas().get(po).getMark1());//动态mark
        httpParams.put("Mark2", getDatas().get(po).getMark());
        PostRequest<String> dynamic = OkGo.<String>post(AppUtil.MyURL + "Index/AM_TB_Fabulous").tag(this);
        dynamic.params(httpParams).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                loadingView.setVisibility(View.GONE);
                Log.i("==", "==点赞==" + response.body());
                String body = response.body();
                // Give "1" counts as not yet liked, so success sets it to "0" and adds one to
                // GiveNum ("12" becomes "13"). Any other Give is set to "1" and GiveNum drops by
                // one. GiveNum must parse as an integer. Any State other than "1" only shows the
                // "already liked" toast.
                if (JSONObject.parseObject(body).getString("State").equals("1")) {
                    if (getDatas().get(po).getGive().equals("1")){
                        getDatas().get(po).setGive("0");
                        ToastUtils.showMessage(mContext, "点赞成功~");
                        getDatas().get(po).setGiveNum(String.valueOf(Integer.parseInt(getDatas().get(po).getGiveNum())+1));
                        notifyDataSetChanged();
                    }else {
                        getDatas().get(po).setGive("1");
                        ToastUtils.showMessage(mContext, "取消点赞~");
                        getDatas().get(po).setGiveNum(String.valueOf(Integer.parseInt(getDatas().get(po).getGiveNum())-1));
                        notifyDataSetChanged();
                    }

                } else {
                    ToastUtils.showMessage(mContext, "已经点过赞啦");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On a network failure the overlay is only hidden; the list stays unchanged.
                super.onError(response);
                loadingView.setVisibility(View.GONE);

            }
        });
    }


    /**
     * 点赞时显示需要登录
     */
    private void showlogin() {
        // Cancel has no listener, while login opens LoginActivity. The dialog needs mContext to be
        // an Activity.
        PromptButton cancle = new PromptButton("取消", null);
        PromptButton login = new PromptButton("登录", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptButton) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }
        });
        login.setTextColor(mContext.getResources().getColor(R.color.pink_fa));
        PromptDialog promptDialog = new PromptDialog((Activity) mContext);
        promptDialog.showAlertSheet("需要登录才能继续噢！", true, login, cancle);
    }

    /**
     * 显示删除弹窗
     */
    public void showpopupwindow(final int po) {
        // Confirming deletes by the Mark1 of the item at po, read when the button is tapped.
        PromptButton delpyq = new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptButton) {
                postDelDT(getDatas().get(po).getMark1());
            }
        });
        delpyq.setTextColor(mContext.getResources().getColor(R.color.red));
        PromptDialog promptDialog = new PromptDialog((Mine_FBActivity) mContext);
        promptDialog.showAlertSheet("是否删除此条动态", true, delpyq
                , new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                    }
                }
        ));
    }
    /**
     * 删除动态接口
     */
    private void postDelDT(String dt) {
        ((Mine_FBActivity) mContext).loadView.setVisibility(View.VISIBLE);
        // Deletes post dt. On State "1" the item whose Mark1 is dt is removed, wherever the list
        // has moved it since. Uses the activity's loadView rather than the adapter's overlay.
        HttpParams httpParams = new HttpParams();
        httpParams.put("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"));
        httpParams.put("Mark1", dt);//动态MARK
        PostRequest<String> dynamic = OkGo.<String>post(AppUtil.MyURL + "Index/AM_DelDt").tag(this);
        dynamic.params(httpParams).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ((Mine_FBActivity) mContext).loadView.setVisibility(View.GONE);

                Log.i("==", "==删除动态==" + response.body());
                String body = response.body();
                if (JSONObject.parseObject(body).getString("State").equals("1")) {//删除成功
                  // Walking from the end lets remove(i) run without skipping the entry that moves
                  // into slot i. Every item with that Mark1 is removed, not just the first.
                  for (int i = getDatas().size() - 1; i >= 0; i--) {
                      if (getDatas().get(i).getMark1().equals(dt)) getDatas().remove(i);
                  }
                  notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On a network failure the activity's loadView is only hidden; this code shows no
                // message and leaves the list unchanged.
                super.onError(response);
                ((Mine_FBActivity) mContext).loadView.setVisibility(View.GONE);


            }
        });
    }
}
