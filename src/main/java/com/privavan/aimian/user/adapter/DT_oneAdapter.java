/*
 * Binds each DTBean feed post into a RecyclerView row: an avatar with or without a frame, an
 * optional background, counters, a nickname coloured by VIP state, collapsible text, topic tags,
 * and either an image grid or a price with a banner, chosen by indextype. Tapping the like counter
 * checks Hawk for "usermark". Without it, a login sheet opens. With it, postDZ posts to the server
 * and shows the shared LoadingView until the reply arrives. On success it flips the item's give
 * flag, adjusts its count and rebinds the whole list, which runs convert again.
 */
package com.privavan.aimian.user.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.DTBean;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.GlideImageLoader;
import com.privavan.aimian.myutil.StringUtils;
import com.privavan.aimian.myutil.ToastUtils;
import com.privavan.aimian.publicactivity.LoginActivity;
import com.privavan.aimian.user.activity.MainActivity;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mingle.widget.LoadingView;
import com.orhanobut.hawk.Hawk;
import com.sflin.csstextview.CSSTextView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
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

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

public class DT_oneAdapter extends CommonAdapter<DTBean> {
    /**
     * "画师" and "手作" switch rows to the price-and-banner layout; any other value, including this
     * empty default, gets the nine-grid.
     */
    private String indextype = "";
    /**
     * Supplied by the caller and not created here; postDZ shows it for each like request and hides
     * it on success or error.
     */
    private LoadingView loadingView;

    public DT_oneAdapter(Context context, int layoutId, List<DTBean> stringList,
                         String indextype, LoadingView loadingView) {
        super(context, layoutId, stringList);
        this.indextype = indextype;
        this.loadingView = loadingView;
    }

    @Override
    protected void convert(ViewHolder holder, DTBean dtBean, int position) {
        // Animates the framed avatar's image level across the full 0–10000 drawable level range
        // every 800 ms, repeating forever (-1), until a load callback cancels it. Auto-cancel ends
        // the one a rebind leaves behind, whose load is cleared before any callback runs.
        ObjectAnimator anim = ObjectAnimator.ofInt(holder.getView(R.id.img_user_pic), "ImageLevel", 0, 10000);
        anim.setDuration(800);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setAutoCancel(true);
        anim.start();

        // Same endless loop for the plain avatar. Each branch below cancels the animator of the
        // view it hides at once, and that of the view it loads into when the load ends.
        ObjectAnimator anim1 = ObjectAnimator.ofInt(holder.getView(R.id.main_img_user_pic), "ImageLevel", 0, 10000);
        anim1.setDuration(800);
        anim1.setRepeatCount(ValueAnimator.INFINITE);
        anim1.setAutoCancel(true);
        anim1.start();

        // A non-empty frame URL picks the framed layout: the circle-cropped head image goes into
        // img_user_pic inside rl_pic, with the frame drawn into img_txk. Otherwise only
        // main_img_user_pic shows, and it gets the same circle crop.
        if (!StringUtils.isEmpty(dtBean.getFrameImg())) {
            holder.getView(R.id.rl_pic).setVisibility(View.VISIBLE);
            holder.getView(R.id.main_img_user_pic).setVisibility(View.GONE);
            anim1.cancel();

            //动态头像
            RequestBuilder<Drawable> builder = Glide.with(mContext)
                    .load(dtBean.getHeadImg());
            RequestOptions options = new RequestOptions().placeholder(R.drawable.rotate_pro);
            builder.apply(bitmapTransform(new CircleCrop())).apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            anim.cancel();
                            // Returning false leaves the request unhandled by the listener, so
                            // Glide still applies the result to the ImageView itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            anim.cancel();
                            return false;
                        }
                    }).into((ImageView) holder.getView(R.id.img_user_pic));
            //头像框
            Glide.with(mContext)
                    .load(dtBean.getFrameImg())
                    .apply(new RequestOptions().placeholder(R.drawable.rotate_pro).centerCrop())
                    .into((ImageView) holder.getView(R.id.img_txk));
        } else {

            holder.getView(R.id.main_img_user_pic).setVisibility(View.VISIBLE);
            holder.getView(R.id.rl_pic).setVisibility(View.GONE);
            anim.cancel();

            //普通动态头像
            RequestBuilder<Drawable> builder = Glide.with(mContext)
                    .load(dtBean.getHeadImg());
            RequestOptions options = new RequestOptions().placeholder(R.drawable.rotate_pro);
            builder.apply(bitmapTransform(new CircleCrop())).apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            anim1.cancel();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            anim1.cancel();
                            return false;
                        }
                    }).into((ImageView) holder.getView(R.id.main_img_user_pic));
        }
        //背景
        if (!StringUtils.isEmpty(dtBean.getDynamicImg())) {
            holder.getView(R.id.img_background).setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(dtBean.getDynamicImg())
                    .apply(new RequestOptions().placeholder(R.drawable.rotate_pro))
                    .into((ImageView) holder.getView(R.id.img_background));
        } else {
            holder.getView(R.id.img_background).setVisibility(View.GONE);
        }

        // getNum feeds the views label, getNumber the comments label and getGiveNum the likes
        // label; postDZ changes the like count shown here.
        holder.setText(R.id.tv_ll_num, "浏览 · " + dtBean.getNum());
        holder.setText(R.id.tv_pl_num, "评论 · " + dtBean.getNumber());
        holder.setText(R.id.tv_dz_num, "点赞 · " + dtBean.getGiveNum());


        //会员文字颜色
        holder.setText(R.id.tv_nickname, dtBean.getNName());
        // A state of "1" gives vip_color and any other value black11; equals is called on the
        // state, so it must be non-null.
        if (dtBean.getVIPState().equals("1")) {
            holder.setTextColor(R.id.tv_nickname, mContext.getResources().getColor(R.color.vip_color));
        } else {
            holder.setTextColor(R.id.tv_nickname, mContext.getResources().getColor(R.color.black11));
        }

        holder.setText(R.id.tv_time, dtBean.getAddDate());

        //点赞
        holder.getView(R.id.tv_dz_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presence of the "usermark" key in Hawk serves as the logged-in check; postDZ
                // reads the same entry as JSON.
                if (!Hawk.contains("usermark")) {
                    showlogin();
                } else {
                    // The position is the one captured at bind time; postDZ uses it to index
                    // getDatas().
                    postDZ(position);
                }
            }
        });

        //文字特殊样式
        holder.setText(R.id.css_text_view, dtBean.getTitleContent());
        // Rebinding resets the toggle label, so a recycled row starts in the collapsed state that
        // the tv_more click handler compares against.
        holder.setText(R.id.tv_more, "...展开全文");

        //textview是否展开
        holder.getView(R.id.css_text_view).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int line = ((CSSTextView) holder.getView(R.id.css_text_view)).getLineCount();
                if (line >= 7) {
                    holder.getView(R.id.tv_more).setVisibility(View.VISIBLE);
                    ((CSSTextView) holder.getView(R.id.css_text_view)).setMaxLines(7);
                } else {
                    holder.getView(R.id.tv_more).setVisibility(View.GONE);
                }
                holder.getView(R.id.css_text_view).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        holder.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label decides the direction: the collapsed label expands to a
                // 5000-line cap, and any other label collapses back to 7 lines.
                if (((TextView) holder.getView(R.id.tv_more)).getText().equals("...展开全文")) {
                    ((TextView) holder.getView(R.id.tv_more)).setText("收起全文");
                    ((CSSTextView) holder.getView(R.id.css_text_view)).setMaxLines(5000);
                } else {
                    ((TextView) holder.getView(R.id.tv_more)).setText("...展开全文");
                    ((CSSTextView) holder.getView(R.id.css_text_view)).setMaxLines(7);
                }

            }
        });
        //话题标签
        List<String> taglist = Arrays.asList(dtBean.getTitle().split(";"));
        TagAdapter<String> tagAdapter = new TagAdapter<String>(taglist) {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(mContext);
                tv.setTextColor(mContext.getResources().getColor(R.color.lan));
                tv.setText(s);
                return tv;
            }

        };
        ((TagFlowLayout) holder.getView(R.id.flowlayout_tag)).setAdapter(tagAdapter);
        ((TagFlowLayout) holder.getView(R.id.flowlayout_tag)).setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });

        //图片
        if (!indextype.equals("画师") && !indextype.equals("手作")) {
            holder.getView(R.id.nineGrid).setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            String[] imgStr = dtBean.getImg().split(";");
            List<String> imglist = Arrays.asList(imgStr);
            // String.split drops trailing empty strings but returns [""] for an empty input, so an
            // empty first entry means the post has no images and the grid is hidden.
            if (imglist.get(0).equals("")) {
                holder.getView(R.id.nineGrid).setVisibility(View.GONE);
            } else {
                // Each URL serves as both thumbnail and full image. For example, "a.jpg;b.jpg;"
                // yields two entries, because the trailing empty piece is dropped.
                for (int i = 0; i < imglist.size(); i++) {
                    ImageInfo info = new ImageInfo();
                    info.setBigImageUrl(imglist.get(i));
                    info.setThumbnailUrl(imglist.get(i));
                    imageInfo.add(info);
                }
                ((NineGridView) holder.getView(R.id.nineGrid)).setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
            }
        } else {
            // The price is shown with a ￥ prefix, and only in this banner branch.
            holder.setText(R.id.tv_shop_money, "￥" + dtBean.getPrice());
            holder.getView(R.id.tv_shop_money).setVisibility(View.VISIBLE);
            List<String> imgs = new ArrayList<>();
            List<String> title = new ArrayList<>();
            String[] imgStr = dtBean.getImg().split(";");
            List<String> imglist = Arrays.asList(imgStr);
            holder.getView(R.id.banner).setVisibility(View.VISIBLE);
            if (imglist.get(0).equals("")) {
                holder.getView(R.id.banner).setVisibility(View.GONE);
            } else {
                // The right padding of px_70 leaves room beside the right-gravity number indicator
                // set below.
                holder.getView(R.id.banner).setPadding(
                        0,
                        0,
                        mContext.getResources().getDimensionPixelSize(R.dimen.px_70),
                        0
                );
                // The banner is sized from the screen, not the row. On a 1080 px wide display it
                // gets 1080 × 1620 px, a 1.5 ratio, set as LinearLayout params.
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                holder.getView(R.id.banner).setLayoutParams(
                        new LinearLayout.LayoutParams(
                                outMetrics.widthPixels,
                                (int) (outMetrics.widthPixels * 1.5))
                );
                //设置动画
                ((Banner) holder.getView(R.id.banner)).setBannerAnimation(Transformer.DepthPage);
                //设置是否自动轮播（不设置则默认自动）
                ((Banner) holder.getView(R.id.banner)).isAutoPlay(false);
                //设置指示器位置（当banner模式中有指示器时）
                ((Banner) holder.getView(R.id.banner)).setBannerStyle(BannerConfig.NUM_INDICATOR);
                ((Banner) holder.getView(R.id.banner)).setIndicatorGravity(BannerConfig.RIGHT);
                ((Banner) holder.getView(R.id.banner)).setImageLoader(new GlideImageLoader());
                ((Banner) holder.getView(R.id.banner)).setImages(imglist);
                ((Banner) holder.getView(R.id.banner)).start();
            }

        }

    }

    /**
     * 点赞
     */
    private void postDZ(final int position) {
        // Blocks the screen with the shared loading view until onSuccess or onError hides it.
        loadingView.setVisibility(View.VISIBLE);
        HttpParams httpParams = new HttpParams();
        // "Mark" is parsed from the stored usermark JSON via fastjson; "Mark1" and "Mark2" come
        // from the post's getMark1 and getMark.
        httpParams.put("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"));
        httpParams.put("Mark1", getDatas().get(position).getMark1());
        httpParams.put("Mark2", getDatas().get(position).getMark());
        // The POST is tagged with this adapter, so OkGo can cancel it by tag.
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_TB_Fabulous")
                .tag(this)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingView.setVisibility(View.GONE);
                        Log.i("==", "==点赞==" + response.body());
                        String result = response.body();
                        // A "State" of "1" means the server accepted the toggle. Any other state
                        // leaves the item unchanged and shows the already-liked toast.
                        if (JSONObject.parseObject(result).getString("State").equals("1")) {
                            // give "1" means not yet liked. For example, give "1" with giveNum
                            // "12" becomes give "0" with "13", and the reverse goes from "13" back
                            // to "12". parseInt needs giveNum to be numeric.
                            if (getDatas().get(position).getGive().equals("1")) {
                                getDatas().get(position).setGive("0");
                                ToastUtils.showMessage(mContext, "点赞成功~");
                                getDatas().get(position).setGiveNum(String.valueOf(Integer.parseInt(getDatas().get(position).getGiveNum()) + 1));
                                // Rebinds every row, which restarts the avatar animators and
                                // reissues the image loads.
                                notifyDataSetChanged();
                            } else {
                                getDatas().get(position).setGive("1");
                                ToastUtils.showMessage(mContext, "取消点赞~");
                                getDatas().get(position).setGiveNum(String.valueOf(Integer.parseInt(getDatas().get(position).getGiveNum()) - 1));
                                notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showMessage(mContext, "已经点过赞啦");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Failure only hides the loading view; the item's like state and count
                        // stay as they were.
                        loadingView.setVisibility(View.GONE);
                    }
                });
    }

    //登录弹框
    private void showlogin() {
        PromptButton cancle = new PromptButton("取消", null);
        PromptButton login = new PromptButton("登录", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptButton) {
                // Starts LoginActivity from the adapter's context; the cancel button has no
                // listener of its own.
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }
        });
        login.setTextColor(mContext.getResources().getColor(R.color.pink_fa));
        // The context given to this adapter must be a MainActivity, or this cast throws
        // ClassCastException.
        PromptDialog promptDialog = new PromptDialog((MainActivity) mContext);
        promptDialog.showAlertSheet("需要登录才能继续噢！", true,
                login
                , cancle
        );
    }
}
