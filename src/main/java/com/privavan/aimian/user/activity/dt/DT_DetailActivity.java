/*
 * Shows the detail screen for one post. On creation it reads the post id from the launching
 * intent, fetches the post, and then fetches its comments; the parsed bean fills the header, tags,
 * images, text and counters. Taps on the like counter, the comment counter and the comment rows
 * send like, comment and reply requests, and each first checks for a "usermark" entry in Hawk,
 * showing a login sheet if there is none. Long presses on the avatar or on a comment open action
 * sheets for following or reporting. The network callbacks write the publisher id, the loaded
 * bean, the comment list and the like count, and later requests read them, so follow, comment and
 * like requests carry an empty publisher id until postFBList has succeeded.
 */
package com.privavan.aimian.user.activity.dt;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.DTDetailBean;
import com.privavan.aimian.bean.PLBean;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.GlideImageLoader;
import com.privavan.aimian.myutil.SpaceItemDecoration;
import com.privavan.aimian.myutil.StringUtils;
import com.privavan.aimian.myutil.ToastUtils;
import com.privavan.aimian.publicactivity.LoginActivity;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.privavan.aimian.user.activity.mine.Mine_FBActivity;
import com.privavan.aimian.user.adapter.DT_Detail_PLAdapter;
import com.jaeger.library.StatusBarUtil;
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
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class DT_DetailActivity extends BaseActivity implements View.OnClickListener {


    /**
     * This group is made visible only when the post has a frame image. In that case imgUserPic
     * gets the avatar and imgTxk gets the frame.
     */
    @BindView(R.id.rl_pic)
    RelativeLayout rlPic;
    @BindView(R.id.img_user_pic)
    ImageView imgUserPic;
    @BindView(R.id.img_txk)
    ImageView imgTxk;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_background)
    ImageView imgBackground;
    @BindView(R.id.tvfoodtitle)
    TextView tvfoodtitle;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_shop_money)
    TextView tvShopMoney;
    @BindView(R.id.nineGrid)
    NineGridView nineGrid;
    @BindView(R.id.css_text_view)
    CSSTextView cssTextView;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_ll_num)
    TextView tvLlNum;
    @BindView(R.id.tv_pl_num)
    TextView tvPlNum;
    @BindView(R.id.tv_dz_num)
    TextView tvDzNum;
    @BindView(R.id.flowlayout_tag)
    TagFlowLayout flowlayoutTag;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    /**
     * Made visible when the detail, comment-list, comment and like requests start, and hidden in
     * both onSuccess and onError. The follow request does not touch it.
     */
    @BindView(R.id.loadView)
    public LoadingView loadView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * The avatar view used when the post has no frame image. It is made visible in place of the
     * rlPic group.
     */
    @BindView(R.id.main_img_user_pic)
    ImageView mainImgUserPic;
    @BindView(R.id.iv_foodback)
    ImageView ivFoodback;
    private int typedz = 0;

    private DT_Detail_PLAdapter dt_detail_plAdapter;

    private String indextype = "";  //动态类型
    /**
     * A new dialog is built on every showReplyDialog call. The submit listener dismisses whatever
     * dialog this field holds when it is tapped.
     */
    private BottomSheetDialog bsDialog;
    /**
     * Sent as Mark1 to the detail, comment and like endpoints, and as Mark to the review-list
     * endpoint.
     */
    private String fb_mark = "";      //动态标识
    /**
     * Holds "" until postFBList succeeds and copies dtDetailBean.getMark() into it. The avatar
     * taps, the follow sheet, postPL and postDZ all read it.
     */
    private String fb_user_mark = "";      //发布动态的 人的标识
    /**
     * postPLList fills this with addAll, and postPL clears it before reloading. The row click and
     * long-press handlers index it by adapter position, so the positions must match the order of
     * this list.
     */
    private List<PLBean> plBeans = new ArrayList<>();
    private ObjectAnimator anim;
    private ObjectAnimator anim1;

    /**
     * Views are bound before initView attaches listeners to them. Both extras are read before
     * initData, because postFBList sends fb_mark.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The contains check keeps this instance from being added to the app-wide activity list
        // twice.
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }

        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
        fb_mark = getIntent().getStringExtra("fb_mark");   //动态的标识
        // This is null when the launching intent has no "give" extra. postDZ checks for null, and
        // a null value takes its un-like branch.
        isZan = getIntent().getStringExtra("give");
        initView();
        initData();
    }

    /**
     * Stays 0 until postFBList parses GiveNum. After that, each successful postDZ adds or
     * subtracts exactly 1.
     */
    private int zanNum = 0;   //动态点赞数
    private String isZan = "";  //动态点赞状态

    /**
     * 页面控件初始化
     */
    private void initView() {
        // Setting ImageLevel from 0 to 10000 runs a level-driven drawable through its full range
        // every 800 ms. The animation repeats until postFBList's avatar load calls anim.cancel()
        // on success or failure, or onDestroy cancels it.
        anim = ObjectAnimator.ofInt(imgUserPic, "ImageLevel", 0, 10000);
        anim.setDuration(800);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();

        // Same spinner for the frameless avatar view. Only the avatar path chosen in postFBList
        // cancels its own animator, so the other one keeps running until onDestroy.
        anim1 = ObjectAnimator.ofInt(mainImgUserPic, "ImageLevel", 0, 10000);
        anim1.setDuration(800);
        anim1.setRepeatCount(ValueAnimator.INFINITE);
        anim1.start();


        // Vertical comment list with nested scrolling turned off. Items are spaced by
        // SpaceItemDecoration.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));
        recyclerView.setNestedScrollingEnabled(false);

        // Tapping a comment opens a reply dialog. The row's Mark2 becomes the PID of the reply,
        // and its NName fills the hint. For example, tapping row 2 uses plBeans.get(2).
        recyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {

                if (!Hawk.contains("usermark")) {
                    showlogin();
                } else {
                    showReplyDialog(true, plBeans.get(position).getMark2(), plBeans.get(position).getNName());  //标识 回复人
                }
            }
        });

        //长按
        imgUserPic.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes the long press, so the click listener below does not also
            // fire after it.
            @Override
            public boolean onLongClick(View view) {
                String mark = fb_user_mark;   //关注的人
                showpopupGZ(mark);
                return true;
            }
        });

        //点击
        imgUserPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the publisher's page with the id under "ilomark". Before the detail loads,
                // that id is "".
                startActivity(new Intent(DT_DetailActivity.this, Mine_FBActivity.class)
                        .putExtra("ilomark", fb_user_mark));
            }
        });

        //长按
        mainImgUserPic.setOnLongClickListener(new View.OnLongClickListener() {
            // Same long-press and click pair as on imgUserPic, for the avatar shown when the post
            // has no frame.
            @Override
            public boolean onLongClick(View view) {
                String mark = fb_user_mark;   //关注的人
                showpopupGZ(mark);
                return true;
            }
        });

        //点击
        mainImgUserPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DT_DetailActivity.this, Mine_FBActivity.class)
                        .putExtra("ilomark", fb_user_mark));
            }
        });


    }

    /**
     * 动态详情数据初始化
     */
    private void initData() {
        // The adapter is built over plBeans, and a long press on a row opens the comment action
        // sheet for that row index.
        dt_detail_plAdapter = new DT_Detail_PLAdapter(DT_DetailActivity.this, R.layout.item_dt_detail_pl, plBeans);
        dt_detail_plAdapter.setOnItemLongClickListener(new DT_Detail_PLAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, final int po) {
                showpopupwindow(po);
            }
        });
        recyclerView.setAdapter(dt_detail_plAdapter);

        //动态展开全文
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The expanded state is read back from the label text, so this literal and the one
                // in the else branch must stay identical.
                if (tvMore.getText().equals("...展开全文")) {
                    tvMore.setText("收起全文");
                    // 5000 lifts the cap for any realistic text length. The value 7 matches the
                    // cap applied in postFBList's layout listener.
                    cssTextView.setMaxLines(5000);
                } else {
                    tvMore.setText("...展开全文");
                    cssTextView.setMaxLines(7);
                }
            }
        });
        //动态详情
        postFBList();
    }

    /**
     * Layout resource for this screen.
     */
    @Override
    public int intiLayout() {
        return R.layout.activity_dt_detail;
    }

    /**
     * Like and comment need a stored usermark, but the report tap does not.
     */
    @Override
    @OnClick({R.id.tv_dz_num, R.id.tv_pl_num, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dz_num:   //点赞
                if (!Hawk.contains("usermark")) {
                    showlogin();
                } else {
                    postDZ();
                }
                break;
            case R.id.tv_pl_num:
                if (!Hawk.contains("usermark")) {
                    showlogin();
                } else {
                    // false starts a new top-level comment. PID is sent as "", and the hint reads
                    // "回复 @ 的评论:" because the name is empty.
                    showReplyDialog(false, "", "");
                }
                break;
            case R.id.tv_submit:  //点击举报
                PLBean plBean = new PLBean();
                // Requires dtDetailBean, which is set only after postFBList succeeds; until then the
                // tap does nothing. The post's publisher goes in Mark and the post in Mark2.
                if (dtDetailBean == null) {
                    break;
                }
                plBean.setMark(dtDetailBean.getMark());
                plBean.setMark2(dtDetailBean.getMark1());
                // mo "1" goes with post reports. Comment reports from showpopupwindow pass the
                // row's PLBean without a mo extra.
                startActivity(new Intent(DT_DetailActivity.this, DT_ReportActivity.class)
                        .putExtra("plBean", plBean)
                        .putExtra("mo", "1"));
                break;
        }
    }


    /**
     * Stays null until postFBList receives State "1". The report tap and postDZ read it.
     */
    private DTDetailBean dtDetailBean;

    /**
     * 显示列表 举报/关注
     */
    public void showpopupwindow(final int po) {
        // Action sheet for the comment at index po. The cancel button has a null listener, so it
        // only closes the sheet.
        PromptButton cancle = new PromptButton("取消", null);
        PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.showAlertSheet("", true,
                cancle,
                new PromptButton("拉黑", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {

                    }
                }),
                new PromptButton("举报", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        // Passes the whole PLBean of that row to DT_ReportActivity.
                        startActivity(new Intent(DT_DetailActivity.this, DT_ReportActivity.class)
                                .putExtra("plBean", plBeans.get(po)));  //举报的bean
                    }
                }),
                new PromptButton("关注", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        if (!Hawk.contains("usermark")) {
                            showlogin();
                        } else {
                            // Follows the comment's author, taken from the row's Mark rather than
                            // the publisher id.
                            postGZ(plBeans.get(po).getMark());  //点击关注的
                        }
                    }

                }));
    }

    /**
     * 关注的
     */
    public void showpopupGZ(String mark) {
        // The mark is captured by the listener, so the follow request uses the id that was passed
        // when the sheet opened.
        PromptButton cancle = new PromptButton("取消", null);
        PromptButton prgz = new PromptButton("关注", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptButton) {
                if (!Hawk.contains("usermark")) {
                    showlogin();
                } else {
                    postGZ(mark);
                }
            }

        });
        prgz.setTextColor(getResources().getColor(R.color.pink_fa));
        PromptDialog promptDialog = new PromptDialog(this);
        // Shows a sheet titled "是否关注" with the pink follow button first and cancel second.
        promptDialog.showAlertSheet("是否关注", true, prgz, cancle);
    }


    /**
     * 动态详情
     */
    private void postFBList() {
        // Mark is the viewer's id, or "" for a guest. Mark1 is the post id.
        loadView.setVisibility(View.VISIBLE);
        HttpParams httpParams = new HttpParams();

        if (Hawk.contains("usermark")) {
            // The stored value's string form is parsed as JSON, and its "Mark" field is sent.
            JSONObject jsonObject = JSONObject.parseObject(Hawk.get("usermark").toString());
            httpParams.put("Mark", jsonObject.getString("Mark"));
        } else {
            httpParams.put("Mark", "");
        }
        httpParams.put("Mark1", fb_mark);
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_CommentDetails")
                .tag(this)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadView.setVisibility(View.GONE);
                        Log.i("==", "==获取动态的信息==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        // Only State "1" fills the page. Any other state just hides the loader,
                        // and dtDetailBean stays null.
                        if (obj.getString("State").equals("1")) {
                            Gson gson = new Gson();
                            dtDetailBean = gson.fromJson(obj.getString("Data"), DTDetailBean.class);
                            // The publisher id is stored before any other step, so later taps and
                            // postPLList's follow-ups can read it.
                            fb_user_mark = dtDetailBean.getMark();
                            //评论
                            postPLList();

                            // A non-empty FrameImg puts the avatar in imgUserPic and stops anim;
                            // otherwise mainImgUserPic is used and anim1 stops. The listeners
                            // return false, so Glide still delivers the image or its error
                            // drawable to the view.
                            if (!StringUtils.isEmpty(dtDetailBean.getFrameImg())) {   //表示头像框存在
                                rlPic.setVisibility(View.VISIBLE);
                                RequestBuilder<Drawable> buildernew = Glide.with(DT_DetailActivity.this).load(dtDetailBean.getHeadImg());
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.rotate_pro);
                                buildernew.apply(RequestOptions.bitmapTransform(new CircleCrop())).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                        anim.cancel();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                        anim.cancel();
                                        return false;
                                    }
                                }).into(imgUserPic);

                                // The frame image is center-cropped into imgTxk. It has no
                                // listener, so no animator tracks this load.
                                Glide.with(DT_DetailActivity.this)
                                        .load(dtDetailBean.getFrameImg())
                                        .apply(new RequestOptions()
                                                .placeholder(R.drawable.rotate_pro)
                                                .centerCrop())
                                        .into(imgTxk);
                            } else {
                                mainImgUserPic.setVisibility(View.VISIBLE);
                                RequestBuilder<Drawable> buildernew = Glide.with(DT_DetailActivity.this).load(dtDetailBean.getHeadImg());
                                RequestOptions options = new RequestOptions()
                                        .placeholder(R.drawable.rotate_pro);
                                buildernew.apply(RequestOptions.bitmapTransform(new CircleCrop())).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                        anim1.cancel();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                        anim1.cancel();
                                        return false;
                                    }
                                }).into(mainImgUserPic);
                            }

                            // The background view is shown only when DynamicImg is non-empty.
                            // Otherwise it is hidden.
                            if (!StringUtils.isEmpty(dtDetailBean.getDynamicImg())) {   //表示动态背景存在
                                imgBackground.setVisibility(View.VISIBLE);
                                Glide.with(DT_DetailActivity.this)
                                        .load(dtDetailBean.getDynamicImg())
                                        .apply(new RequestOptions().placeholder(R.drawable.rotate_pro))
                                        .into(imgBackground);
                            } else {
                                imgBackground.setVisibility(View.GONE);
                            }

                            tvNickname.setText(dtDetailBean.getNName());//昵称
                            tvTime.setText(dtDetailBean.getAddDate());   //时间
                            // Views, comments and likes are shown as "label · count", using the
                            // strings from the bean as they are.
                            tvLlNum.setText("浏览 · " + dtDetailBean.getNum()); //浏览
                            tvPlNum.setText("评论 · " + dtDetailBean.getNumber());//评论
                            tvDzNum.setText("点赞 · " + dtDetailBean.getGiveNum());//点赞

                            // GiveNum must be a decimal integer string. A value such as "12" gives
                            // zanNum 12, but a non-numeric value throws NumberFormatException
                            // here, after the header has already been filled.
                            zanNum = Integer.parseInt(dtDetailBean.getGiveNum());  //点赞数

                            // Tags are separated by ";". For example, "a;b;" gives ["a","b"],
                            // because split drops trailing empty strings. Each tag becomes a
                            // TextView in the lan color.
                            String[] tagstr = dtDetailBean.getTitle().split(";");  //获取标签
                            List<String> taglist = Arrays.asList(tagstr);
                            TagAdapter tagAdapter = new TagAdapter<String>(taglist) {
                                @RequiresApi(api = Build.VERSION_CODES.M)
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    TextView tv = new TextView(DT_DetailActivity.this);
                                    tv.setTextColor(getResources().getColor(R.color.lan));
                                    tv.setText(s);
                                    return tv;
                                }
                            };
                            flowlayoutTag.setAdapter(tagAdapter);
                            // Tag taps are consumed by returning true, with no other action.
                            flowlayoutTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                @Override
                                public boolean onTagClick(View view, int position, FlowLayout parent) {
                                    return true;
                                }
                            });
                            // ClassiFy "1" or "2" shows a price and a full-width banner. Any other
                            // value shows the nine-grid of images.
                            if (!dtDetailBean.getClassiFy().equals("1") && !dtDetailBean.getClassiFy().equals("2")) {
                                ArrayList<ImageInfo> imageInfo = new ArrayList<>();  //底部动态图片

                                // Splitting "" gives [""], so an empty first entry means there are
                                // no images. For "u1;u2", two ImageInfo entries are built, each
                                // using the same URL for the thumbnail and the large image.
                                String[] imgStr = dtDetailBean.getImg().split(";");   //获取动态图片
                                List<String> imglist = Arrays.asList(imgStr);
                                if (imglist.get(0).equals("")) {
                                    nineGrid.setVisibility(View.GONE);
                                } else {

                                    for (int i = 0; i < imglist.size(); i++) {
                                        ImageInfo info = new ImageInfo();
                                        info.setBigImageUrl(imglist.get(i));
                                        info.setThumbnailUrl(imglist.get(i));
                                        imageInfo.add(info);
                                    }
                                }
                                // The adapter is set even when imageInfo is empty and the grid is
                                // hidden.
                                nineGrid.setAdapter(new NineGridViewClickAdapter(DT_DetailActivity.this, imageInfo));
                            } else {
                                // The price string is prefixed with "￥" and shown without
                                // formatting.
                                tvShopMoney.setText("￥" + dtDetailBean.getPrice());
                                tvShopMoney.setVisibility(View.VISIBLE);
                                final List<String> tagStrs = new ArrayList<>();
                                final List<String> tagstrs = new ArrayList<>();
                                String[] imgStr = dtDetailBean.getImg().split(";");   //获取动态图片
                                List<String> imgs = Arrays.asList(imgStr);
                                // Same empty check as in the nine-grid branch: a first entry of ""
                                // hides the banner.
                                if (imgs.get(0).equals("")) {
                                    banner.setVisibility(View.GONE);
                                } else {
                                    //调整Banner显示的比例

                                    banner.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.px_70), 0);
                                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                                    DisplayMetrics outMetrics = new DisplayMetrics();
                                    wm.getDefaultDisplay().getMetrics(outMetrics);
                                    int screenWidth = outMetrics.widthPixels;
                                    // The banner takes the full screen width, and its height is
                                    // 1.7 times that width. For example, a width of 1080 gives
                                    // (int)(1080 * 1.7) = 1836 px. Because these are
                                    // LinearLayout.LayoutParams, the banner's parent must be a
                                    // LinearLayout.
                                    banner.setLayoutParams(new LinearLayout.LayoutParams(outMetrics.widthPixels,
                                            (int) (screenWidth * 1.7))); //高度为屏幕宽度的1.7倍
                                    // 设置banner动画效果
                                    banner.setBannerAnimation(Transformer.DepthPage);
                                    // 设置自动轮播，默认为true
                                    banner.isAutoPlay(false);
                                    // Shows a page-number indicator at the right with autoplay
                                    // off. The image URLs are loaded through GlideImageLoader, and
                                    // start() runs last so all of these settings apply.
                                    banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
                                    // 设置指示器位置（当banner模式中有指示器时）
                                    banner.setIndicatorGravity(BannerConfig.RIGHT);
                                    // 设置图片加载器
                                    banner.setImageLoader(new GlideImageLoader());
                                    // 设置图片网址或地址的集合
                                    banner.setImages(imgs);
                                    banner.start();
                                }
                            }

                            cssTextView.setText(dtDetailBean.getTitleContent());//动态内容
                            // The line count is known only after layout, so it is checked here.
                            // The listener removes itself after the first call, so later layouts,
                            // such as the one after expanding, do not cap the text at 7 again. For
                            // example, 12 lines shows tvMore and caps at 7, while 6 lines hides
                            // tvMore.
                            cssTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    int lineCount = cssTextView.getLineCount();
                                    if (lineCount >= 7) {
                                        tvMore.setVisibility(View.VISIBLE);
                                        cssTextView.setMaxLines(7);
                                    } else {
                                        tvMore.setVisibility(View.GONE);
                                    }
                                    cssTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            });
                        }
                    }

                    // On failure only the loader is hidden. The header stays empty and
                    // dtDetailBean stays null.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 评论列表
     */
    private void postPLList() {
        // The post id is sent as Mark. The result is appended with addAll and the list is not
        // cleared first, so any reload must clear plBeans beforehand, as postPL does.
        loadView.setVisibility(View.VISIBLE);
        HttpParams httpParams = new HttpParams();
        httpParams.put("Mark", fb_mark);
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_ReviewList")
                .tag(this)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadView.setVisibility(View.GONE);
                        Log.i("==", "==获取评论列表==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        if (obj.getString("State").equals("1")) {
                            Gson gson = new Gson();
                            // Data is an object whose "list" field holds the comment array. Gson
                            // needs the TypeToken to build a List<PLBean> from it.
                            List<PLBean> list = gson.fromJson(obj.getJSONObject("Data").getString("list"),
                                    new TypeToken<List<PLBean>>() {
                                    }.getType());
                            plBeans.addAll(list);
                            dt_detail_plAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 弹出 回复评论
     */

    private void showReplyDialog(boolean hf, String mark1, String name) {
        // hf true sends a reply with PID mark1. hf false sends a top-level comment with PID "".
        // The name only fills the hint.
        bsDialog = new BottomSheetDialog(this);
        View commentView = LayoutInflater.from(this).inflate(R.layout.comment_dialog_layout, null);
        final EditText commentText = (EditText) commentView.findViewById(R.id.dialog_comment_et);
        final Button bt_comment = (Button) commentView.findViewById(R.id.dialog_comment_bt);
        commentText.setHint("回复 @" + name + " 的评论:");
        bsDialog.setContentView(commentView);
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so whitespace-only input is rejected with a toast and the
                // dialog stays open.
                String replyContent = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(replyContent)) {
                    // The dialog closes before the request is sent, so a failed post loses the
                    // typed text.
                    bsDialog.dismiss();
                    if (!hf) {
                        postPL(replyContent, "");  //发送评论
                    } else {
                        postPL(replyContent, mark1);  //回复评论 mark2 回复人的标识
                    }
                } else {
                    Toast.makeText(DT_DetailActivity.this, "回复内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The button turns pink for any non-empty text and grey when the field is empty. The check
        // uses untrimmed text, so spaces alone turn it pink even though submitting still shows the
        // empty-content toast.
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() > 0) {
                    bt_comment.setBackgroundColor(getResources().getColor(R.color.pink_fa));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        bsDialog.show();
    }

    /**
     * 发送评论
     */
    private void postPL(String content, String pid) {
        // Callers check Hawk.contains("usermark") first, because the stored value is dereferenced
        // directly here. Mark is the commenter, Mark1 the post, Mark2 the publisher, and PID is ""
        // or the Mark2 of the comment being replied to.
        loadView.setVisibility(View.VISIBLE);
        HttpParams httpParams = new HttpParams();
        JSONObject jsonObject = JSONObject.parseObject(Hawk.get("usermark").toString());
        httpParams.put("Mark", jsonObject.getString("Mark"));  //评论人
        httpParams.put("Mark1", fb_mark);  //动态标识
        httpParams.put("Mark2", fb_user_mark);  //发布动态的人
        httpParams.put("PContent", content);
        httpParams.put("PID", pid);
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_Comment")
                .tag(this)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        loadView.setVisibility(View.GONE);
                        Log.i("==", "==发送评论==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        if (obj.getString("State").equals("1")) {
                            loadView.setVisibility(View.GONE);
                            // Clearing and notifying before postPLList keeps its addAll from
                            // doubling the rows.
                            plBeans.clear();
                            dt_detail_plAdapter.notifyDataSetChanged();
                            postPLList();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Login sheet shown whenever no usermark is stored. The pink login button opens LoginActivity
     * on top of this screen.
     */
    private void showlogin() {
        PromptButton cancle = new PromptButton("取消", null);
        PromptButton login = new PromptButton("登录", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptButton) {
                startActivity(new Intent(DT_DetailActivity.this, LoginActivity.class));
            }

        });
        login.setTextColor(getResources().getColor(R.color.pink_fa));
        PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.showAlertSheet("需要登录才能继续噢！", true, login, cancle);
    }

    /**
     * Toggles the like on the post. It sends the viewer, the post id and the publisher id, and
     * callers have already checked that usermark exists.
     */
    private void postDZ() {
        loadView.setVisibility(View.VISIBLE);
        HttpParams httpParams = new HttpParams();
        JSONObject jsonObject = JSONObject.parseObject(Hawk.get("usermark").toString());
        httpParams.put("Mark", jsonObject.getString("Mark"));
        httpParams.put("Mark1", fb_mark);  //动态标识
        httpParams.put("Mark2", fb_user_mark);  //发布人标识
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_TB_Fabulous")
                .tag(this)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        loadView.setVisibility(View.GONE);
                        Log.i("==", "==点赞==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);

                        if (obj.getString("State").equals("1")) {
                            // For example, with isZan "1" and zanNum 12, this shows "点赞成功", sets
                            // zanNum to 13 and isZan to "0", and returns "13" and "0". Any other
                            // isZan value, including null, shows "取消点赞", sets zanNum to 11 and
                            // isZan to "1".
                            if (isZan != null && isZan.equals("1")) {
                                isZan = "0";
                                ToastUtils.showMessage(DT_DetailActivity.this, "点赞成功~");
                                zanNum += 1;
                                dtDetailBean.setGiveNum(String.valueOf(zanNum));
                                tvDzNum.setText("点赞 · " + zanNum);
                                // Result code 101 carries the new count and like state as extras
                                // on the launch intent. The caller receives them when this
                                // activity finishes.
                                setResult(101, getIntent().putExtra("zanNum", "" + zanNum).putExtra("isZan", isZan));
                            } else {
                                isZan = "1";
                                ToastUtils.showMessage(DT_DetailActivity.this, "取消点赞~");
                                zanNum -= 1;
                                dtDetailBean.setGiveNum(String.valueOf(zanNum));
                                tvDzNum.setText("点赞 · " + zanNum);
                                setResult(101, getIntent().putExtra("zanNum", "" + zanNum).putExtra("isZan", isZan));
                            }
                        } else {
                            // Any State other than "1" shows the already-liked toast, without
                            // changing the count or the state.
                            ToastUtils.showMessage(DT_DetailActivity.this, "已经点过赞啦");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Follows userMark on behalf of the stored user, without showing the loader. State "1" shows a
     * success toast; any other state shows the server's Message field.
     */
    private void postGZ(String userMark) {
        HttpParams httpParams = new HttpParams();
        JSONObject jsonObject = JSONObject.parseObject(Hawk.get("usermark").toString());
        httpParams.put("Mark", jsonObject.getString("Mark"));  //我
        httpParams.put("Mark1", userMark);  //别人
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_Follow")
                .tag(this)
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==关注请求==" + response.body());

                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);

                        if (obj.getString("State").equals("1")) {
                            ToastUtils.showMessage(DT_DetailActivity.this, "关注成功");
                        } else {
                            ToastUtils.showMessage(DT_DetailActivity.this, obj.getString("Message"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Both animators are created unconditionally in initView, so both are non-null here.
     * Cancelling them stops the infinite repeats.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        anim.cancel();
        anim1.cancel();
    }
}
