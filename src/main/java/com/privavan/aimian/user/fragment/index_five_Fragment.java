/*
 * Shows the signed-in user's profile page and lets the user change their avatar and background
 * image and do a daily sign-in. Profile data comes from the host MainActivity's userInfoBean, and
 * the same record is kept as JSON under the Hawk key "usermark", whose Mark field is sent with
 * every server request. Pull-to-refresh fetches the record again, replaces both copies and redraws
 * the views through initPostData. An image change runs in this order: a click sets upIMGtype, the
 * camera permission check opens a picker sheet, the cropped file is uploaded, and the returned url
 * is then bound to the user as a head or background image. Every request is tagged with this
 * fragment so that onDestroyView can cancel it.
 */
package com.privavan.aimian.user.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.UserInfoBean;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.GlideCircleBorderTransform;
import com.privavan.aimian.myutil.ToastUtils;
import com.privavan.aimian.publicactivity.WebViewActivity;
import com.privavan.aimian.shopcart.ShopCartActivity;
import com.privavan.aimian.user.activity.MainActivity;
import com.privavan.aimian.user.activity.mine.Mine_FBActivity;
import com.privavan.aimian.user.activity.mine.Mine_FansActivity;
import com.privavan.aimian.user.activity.mine.Mine_GXQMActivity;
import com.privavan.aimian.user.activity.mine.Mine_GZActivity;
import com.privavan.aimian.user.activity.mine.Mine_LevelActivity;
import com.privavan.aimian.user.activity.mine.Mine_SettingActivity;
import com.privavan.aimian.user.activity.mine.Mine_Setting_NickNameActivity;
import com.privavan.aimian.user.activity.mine.Mine_Watermark_SettingActivity;
import com.liaoinstan.springview.acfunheader.AcFunHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mingle.widget.LoadingView;
import com.orhanobut.hawk.Hawk;

import hei.permission.PermissionActivity;

import java.io.File;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class index_five_Fragment extends Fragment implements View.OnClickListener {


    /**
     * Avatar shown inside the rlPic group for VIP users, under the frame image in imgTxk.
     */
    @BindView(R.id.img_user_pic)
    ImageView img_user_pic;
    /**
     * Avatar shown for non-VIP users with a white circular border 5 wide. Only one of it and rlPic
     * is visible at a time.
     */
    @BindView(R.id.main_img_user_pic)
    ImageView mainImgUserPic;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    /**
     * The profile header. Its background is the user's background image, and clicking it starts a
     * background upload.
     */
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.tv_shopcart)
    TextView tvShopcart;
    @BindView(R.id.tv_setting)
    TextView tvSetting;

    @BindView(R.id.tv_msg_num)
    TextView tvMsgNum;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;

    @BindView(R.id.tv_fb_num)
    TextView tvFbNum;

    @BindView(R.id.ll_order)
    LinearLayout llOrder;

    @BindView(R.id.tv_kq_num)
    TextView tvKqNum;

    /**
     * Pull-to-refresh container. Its refresh listener reloads the user record from the server.
     */
    @BindView(R.id.springview)
    SpringView springview;
    /**
     * Shown when a refresh starts and hidden in both the success and the error callback of
     * postBusinessinfo.
     */
    @BindView(R.id.loading)
    LoadingView loading;
    /**
     * Badge attached to the view with id bdage_gz. It is set up in initView with the text "20" and
     * then hidden.
     */
    private Badge bdageGz;

    @BindView(R.id.ll_gz)
    LinearLayout llGz;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;


    @BindView(R.id.tv_gxqm)
    TextView tvGxqm;
    @BindView(R.id.tv_gz_num)
    TextView tvGzNum;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_level_num)
    TextView tvLevelNum;

    private Unbinder unbinder;
    private View view;
    /**
     * Filled from the "title" argument in onCreateView. Nothing else in this class reads it.
     */
    private String strindex = "";
    //1=上传背景图,0=上传头像
    private int upIMGtype = 0;

    /**
     * Its text doubles as the sign-in state: onClick compares it with the signed-in label to
     * decide whether to send postQD.
     */
    @BindView(R.id.tv_qd)
    TextView tvQd;
    @BindView(R.id.img_txk)
    ImageView imgTxk;
    @BindView(R.id.rl_pic)
    RelativeLayout rlPic;

    /**
     * One dialog shared by the loading, success and warning prompts of every request. Each
     * callback dismisses it before showing its own result.
     */
    private PromptDialog promptDialog;
    /**
     * The factory puts the title into the arguments bundle, which is the only place onCreateView
     * reads it from.
     */
    public static index_five_Fragment newInstance(String title) {
        index_five_Fragment fragment = new index_five_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null parent, so the layout's root layout params are not resolved against
        // the container.
        view = inflater.inflate(R.layout.fragment_five, null);
        // Binding has to run before initView and initData, because both use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        // getArguments returns null for a fragment that was not created through newInstance, so
        // this line needs the factory to have been used.
        strindex = getArguments().getString("title");
        initView();
        initData();
        return view;
    }

    /**
     * Sets up the refresh header and listener, creates the shared prompt dialog and prepares the
     * hidden badge.
     */
    private void initView() {
        //替换header
        springview.setHeader(new AcFunHeader(getActivity(), R.drawable.refresh_bg));//AcFun
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The spinner turned on here is turned off again by either postBusinessinfo
                // callback.
                loading.setVisibility(View.VISIBLE);
                postBusinessinfo();
            }

            @Override
            public void onLoadmore() {

            }
        });

        promptDialog = new PromptDialog(getActivity());

        // bindTarget wraps the view found by id in the inflated layout. findViewById is called on
        // the local view because that view was not bound by ButterKnife.
        bdageGz= new QBadgeView(getContext()).bindTarget(view.findViewById(R.id.bdage_gz));
        bdageGz.setBadgeGravity(Gravity.END|Gravity.CENTER_VERTICAL)
                .setBadgeTextSize(11, true)
                .setBadgePadding(6,true);
        bdageGz.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
            @Override
            public void onDragStateChanged(int dragState, Badge badge, View targetView) {

            }
        });
        bdageGz.setBadgeText("20");
        // Hidden straight after the text is set, so the badge stays invisible until something
        // calls show on it.
        bdageGz.hide(true);
    }

    /**
     * Restores the signed-in label when today's date string matches the one postQD stored under
     * "TodayTime". With no stored value, Hawk returns the "" default and the label keeps its
     * layout text.
     */
    private void initData() {

        Time t = new Time();
        t.setToNow(); // 取得系统时间
        // Time.month counts from 0, so 1 is added: January, held as 0, is written as 1. postQD
        // builds the same string, and the two formats must stay identical for the match to work.
        int lastmonth = t.month+1;
        final String str = t.year + "年" + lastmonth + "月" + t.monthDay +"日";
        String nowtime = Hawk.get("TodayTime","").toString();
        if (nowtime.equals(str)){
            tvQd.setText("已签到");
        }

    }

    /**
     * The requests tagged with this fragment are cancelled before ButterKnife's unbind clears the
     * bound view fields, so no callback sees null views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every request in this class is posted with tag(this), so this single call cancels them
        // all.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }


    @OnClick({R.id.img_user_pic, R.id.main_img_user_pic, R.id.tv_level, R.id.tv_shopcart, R.id.tv_mine_vip, R.id.tv_nickname, R.id.ll_message, R.id.tv_footprint, R.id.tv_watermark, R.id.ll_order, R.id.ll_fb, R.id.ll_fans, R.id.ll_bg, R.id.tv_gxqm, R.id.tv_qd, R.id.tv_setting, R.id.ll_gz})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_user_pic:
            case R.id.main_img_user_pic:
                // The value 0 means avatar. It picks the circular crop in showCinemapopupwindow
                // and is read again in postUpPic when the upload response arrives.
                upIMGtype = 0;
                showCinemapopupwindow();
                break;
            case R.id.ll_bg:
                // The value 1 means background. It picks the 2:1 rectangular crop and the
                // background branch of postUpPic.
                upIMGtype = 1;
                showCinemapopupwindow();
                break;
            case R.id.tv_nickname:
                startActivity(new Intent(getActivity(), Mine_Setting_NickNameActivity.class));
                break;
            case R.id.tv_level:
                startActivity(new Intent(getActivity(), Mine_LevelActivity.class));
                break;
            case R.id.tv_gxqm:
                // Hands the host's current userInfoBean to the next screen as an extra, so the
                // host must be a MainActivity that holds a loaded bean.
                startActivity(new Intent(getActivity(), Mine_GXQMActivity.class).putExtra("userinfo",((MainActivity) getActivity()).userInfoBean));
                break;
            case R.id.tv_qd:
                // A label that already shows the signed-in text stops a second request on the same
                // day. Any other text sends postQD.
                if (tvQd.getText().toString().trim().equals("已签到")){
                    ToastUtils.showMessage(getActivity(),"今日已签到");
                }else {
                    postQD();
                }
                break;
            case R.id.tv_mine_vip:
                // Request code 203 matches the refresh branch in onActivityResult. Mark is read
                // from the JSON stored under "usermark", so that key must exist before this click.
                startActivityForResult(new Intent(getActivity(), WebViewActivity.class).putExtra("url", AppUtil.MyURL + "Index/Member?Mark=" + JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark")).putExtra("title", "我的会员"), 203);
                break;
            case R.id.tv_shopcart:
                startActivity(new Intent(getActivity(), ShopCartActivity.class));
                break;
            case R.id.tv_setting:
                startActivity(new Intent(getActivity(), Mine_SettingActivity.class));
                break;
            case R.id.ll_message:
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("url", AppUtil.MyURL + "Index/Message?Mark=" + JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark")).putExtra("title", "消息"));
                break;
            case R.id.tv_footprint:
                // Shows a warning prompt instead of opening a screen.
                promptDialog.showWarn("正在开发中Orz...");
                break;
            case R.id.tv_watermark:
                startActivity(new Intent(getActivity(), Mine_Watermark_SettingActivity.class));
                break;
            case R.id.ll_order:
                promptDialog.showWarn("正在开发中Orz...");
                break;
            case R.id.ll_fb:
                // Passes only the user's Mark, which is taken from the stored "usermark" JSON.
                startActivity(new Intent(getActivity(), Mine_FBActivity.class).putExtra("ilomark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark")));
                break;
            case R.id.ll_fans:
                startActivity(new Intent(getActivity(), Mine_FansActivity.class));
                break;
            case R.id.ll_gz:
                startActivity(new Intent(getActivity(), Mine_GZActivity.class).putExtra("userinfo",((MainActivity) getActivity()).userInfoBean));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, but only once a user record is stored. The redraw uses the bean
        // already in MainActivity and makes no request.
        if (Hawk.contains("usermark")) {
            initPostData();
        }
    }

    /**
     * Draws the profile from the host's userInfoBean. Each ObjectAnimator sweeps ImageLevel from 0
     * to 10000, the full Drawable level range, on a repeating 800 ms cycle, which moves the
     * level-driven rotate_pro placeholder while Glide loads. Each animator is cancelled when its
     * load succeeds or fails. The listeners return false, so Glide still sets the image or the
     * error itself.
     */
    private void initPostData() {
        final ObjectAnimator anim = ObjectAnimator.ofInt(mainImgUserPic, "ImageLevel", 0, 10000);
        anim.setDuration(800);// 动画持续时间
        anim.setRepeatCount(ValueAnimator.INFINITE);// 循环次数：无限
        anim.start();

        final ObjectAnimator anim1 = ObjectAnimator.ofInt(img_user_pic, "ImageLevel", 0, 10000);
        anim1.setDuration(800);// 动画持续时间
        anim1.setRepeatCount(ValueAnimator.INFINITE);// 循环次数：无限
        anim1.start();


        // VIP is the string "1". The VIP branch shows rlPic with a borderless avatar and the frame
        // image. Any other value shows mainImgUserPic with a border 5 wide.
        if (((MainActivity)getActivity()).userInfoBean.getVIP().equals("1")){//是会员
            tvNickname.setTextColor(getResources().getColor(R.color.vip_color));
            rlPic.setVisibility(View.VISIBLE);
            mainImgUserPic.setVisibility(View.GONE);
            // mainImgUserPic is hidden in this branch, so its spinner is stopped at once. The
            // img_user_pic spinner runs until its load finishes.
            anim.cancel();
            Glide.with(this).load(((MainActivity) getActivity()).userInfoBean.getHeadImg()).apply(new RequestOptions().placeholder(R.drawable.rotate_pro).transform(new GlideCircleBorderTransform(getContext(),0,getActivity().getResources().getColor(R.color.white)))).listener(new RequestListener<Drawable>() {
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
            }).into(img_user_pic);
            // The frame image has no listener, so its placeholder only changes when the image
            // arrives.
            Glide.with(getActivity()).load(((MainActivity) getActivity()).userInfoBean.getFrameImg()).apply(new RequestOptions().placeholder(R.drawable.rotate_pro).centerCrop()).into(imgTxk);
        }else {
            tvNickname.setTextColor(getResources().getColor(R.color.white));
            mainImgUserPic.setVisibility(View.VISIBLE);
            rlPic.setVisibility(View.GONE);
            // The non-VIP branch hides rlPic, so the animator on img_user_pic is stopped here, the
            // mirror of the VIP branch.
            anim1.cancel();
            Glide.with(this).load(((MainActivity) getActivity()).userInfoBean.getHeadImg()).apply(new RequestOptions().placeholder(R.drawable.rotate_pro).transform(new GlideCircleBorderTransform(getContext(),5,getActivity().getResources().getColor(R.color.white)))).listener(new RequestListener<Drawable>() {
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
            }).into(mainImgUserPic);
        }



        // A third animator, on mainImgUserPic again, this time tied to the background load. It is
        // cancelled by that load's listener.
        final ObjectAnimator anim3 = ObjectAnimator.ofInt(mainImgUserPic, "ImageLevel", 0, 10000);
        anim3.setDuration(800);// 动画持续时间
        anim3.setRepeatCount(ValueAnimator.INFINITE);// 循环次数：无限
        anim3.start();
        //设置 加载中图片之后 才显示全屏的图片 SimpleTarget才是关键所在
        Glide.with(getActivity()).load(((MainActivity) getActivity()).userInfoBean.getBackgroundImg()).apply(new RequestOptions().placeholder(R.drawable.rotate_pro)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                anim3.cancel();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                anim3.cancel();
                return false;
            }
        }).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                llBg.setBackground(resource);
            }
        });

        // The header texts and counters are taken directly from the bean's getters each time the
        // page is redrawn.
        tvNickname.setText(((MainActivity) getActivity()).userInfoBean.getNName());
        tvGxqm.setText(((MainActivity) getActivity()).userInfoBean.getPersonalityName());
        tvGzNum.setText(((MainActivity) getActivity()).userInfoBean.getFollow());
        tvFansNum.setText(((MainActivity) getActivity()).userInfoBean.getFans());
        tvMsgNum.setText(((MainActivity) getActivity()).userInfoBean.getNews());

        tvOrderNum.setText(((MainActivity) getActivity()).userInfoBean.getOrder());
        tvFbNum.setText(((MainActivity) getActivity()).userInfoBean.getRelease());
        tvKqNum.setText(((MainActivity) getActivity()).userInfoBean.getCoiling());
        tvLevelNum.setText(((MainActivity) getActivity()).userInfoBean.getLv());

    }

    /**
     * Asks the host PermissionActivity for the camera permission, then shows a sheet with cancel,
     * camera and gallery buttons. upIMGtype, read when permission is granted, picks the crop
     * setup: a circular dimmed layer with no frame for the avatar, or a visible frame fixed at 2:1
     * for the background. Both pickers crop and compress, and both use
     * PictureConfig.CHOOSE_REQUEST.
     */
    public void showCinemapopupwindow() {
        ((PermissionActivity) getActivity()).checkPermission(new PermissionActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                // A null listener on the cancel button means it only closes the sheet.
                PromptButton cancle = new PromptButton("取消", null);
                if (upIMGtype == 0) {
                    new PromptDialog(getActivity()).showAlertSheet("", true, cancle, new PromptButton("拍照", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton promptButton) {
                            PictureSelector.create(getActivity())
                                    .openCamera(PictureMimeType.ofImage())
                                    .previewImage(true)//是否可预览图片
                                    .circleDimmedLayer(true)//是否显示为圆形
                                    .enableCrop(true)// 是否裁剪
                                    .compress(true)// 是否压缩
                                    .rotateEnabled(true) // 裁剪是否可旋转图片
                                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                    .showCropGrid(false)  // 是否显示裁剪矩形网格
                                    .showCropFrame(false)// 是否显示裁剪矩形
                                    .freeStyleCropEnabled(true)     // 裁剪框是否可拖拽
                                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        }
                    }), new PromptButton("从相册上传", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton promptButton) {
                            // maxSelectNum(1) matches onActivityResult, which only uploads the
                            // first selected item.
                            PictureSelector.create(getActivity())
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)// 最大图片选择数量
                                    .imageSpanCount(4)// 每行显示个数
                                    .previewImage(true)// 是否可预览图片
                                    .isCamera(false)// 是否显示拍照按钮
                                    .circleDimmedLayer(true)//是否显示为圆形
                                    .enableCrop(true)// 是否裁剪
                                    .compress(true)// 是否压缩
                                    .rotateEnabled(true) // 裁剪是否可旋转图片
                                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                    .showCropGrid(false)  // 是否显示裁剪矩形网格
                                    .showCropFrame(false)// 是否显示裁剪矩形
                                    .freeStyleCropEnabled(true)     // 裁剪框是否可拖拽
                                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        }
                    }));
                } else {
                    new PromptDialog(getActivity()).showAlertSheet("", true, cancle, new PromptButton("拍照", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton promptButton) {
                            PictureSelector.create(getActivity())
                                    .openCamera(PictureMimeType.ofImage())
                                    .previewImage(true)//是否可预览图片
                                    .circleDimmedLayer(false)//是否显示为圆形
                                    .enableCrop(true)// 是否裁剪
                                    .compress(true)// 是否压缩
                                    .rotateEnabled(true) // 裁剪是否可旋转图片
                                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                    .showCropGrid(false)  // 是否显示裁剪矩形网格
                                    .showCropFrame(true)// 是否显示裁剪矩形
                                    .freeStyleCropEnabled(true)     // 裁剪框是否可拖拽
                                    .withAspectRatio(2, 1)
                                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        }
                    }), new PromptButton("从相册上传", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton promptButton) {
                            // Same gallery setup as the avatar one, except for the rectangular
                            // frame and withAspectRatio(2, 1). For example, with the ratio locked
                            // a 1000-pixel-wide crop is 500 pixels high.
                            PictureSelector.create(getActivity())
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)// 最大图片选择数量
                                    .imageSpanCount(4)// 每行显示个数
                                    .previewImage(true)// 是否可预览图片
                                    .isCamera(false)// 是否显示拍照按钮
                                    .circleDimmedLayer(false)//是否显示为圆形
                                    .enableCrop(true)// 是否裁剪
                                    .compress(true)// 是否压缩
                                    .rotateEnabled(true) // 裁剪是否可旋转图片
                                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                    .showCropGrid(false)  // 是否显示裁剪矩形网格
                                    .showCropFrame(true)// 是否显示裁剪矩形
                                    .freeStyleCropEnabled(true)     // 裁剪框是否可拖拽
                                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                    .withAspectRatio(2, 1)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        }
                    }));
                }
            }
        }, R.string.camera, Manifest.permission.CAMERA);
    }

    /**
     * 最终上传的申照信息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass call comes first so the normal fragment dispatch of results still
        // happens.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Uploads only when at least one item came back and the first one is marked
                    // compressed. postUpPic itself sends the cropped file path.
                    if (selectList.size() > 0 && selectList.get(0).isCompressed()) {
                        //上传图片
                        try {
                            postUpPic(selectList.get(0));
                        } catch (Exception e) {
                            // Any exception thrown while building the upload is printed, and the
                            // page stays as it was.
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        } else if (requestCode == 203) {
            postBusinessinfo();
        }
    }

    /**
     * 上传图片
     */
    private void postUpPic(LocalMedia url) {
        promptDialog.showLoading("上传中...");
        PostRequest<String> post = OkGo.<String>post(AppUtil.MyURL + "Index/AM_Img").tag(this)
                .params("file", new File(url.getCutPath()));
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The upload spinner is dismissed before the binding request shows its own.
                promptDialog.dismiss();
                Log.i("==", "==上传图片==" + response.body());
                String body = response.body();
                JSONObject obj = JSONObject.parseObject(body);
                // Fastjson's getString returns null when State is missing, so the response is
                // expected to always carry a State field.
                if (obj.getString("State").equals("1")) {
                    if (upIMGtype == 0) {
                        String imgurl = obj.getJSONObject("Data").getJSONArray("list").getJSONObject(0).getString("url");
                        // Draws the new avatar at once with the same VIP rule as initPostData,
                        // before the server has bound it to the user.
                        if (((MainActivity) getActivity()).userInfoBean.getVIP().equals("1")){//是会员
                            rlPic.setVisibility(View.VISIBLE);
                            mainImgUserPic.setVisibility(View.GONE);
                            Glide.with(getActivity()).load(imgurl).apply(new RequestOptions().placeholder(R.drawable.rotate_pro).transform(new GlideCircleBorderTransform(getContext(),0,getActivity().getResources().getColor(R.color.white)))).into(img_user_pic);
                            Glide.with(getActivity()).load(((MainActivity) getActivity()).userInfoBean.getFrameImg()).apply(new RequestOptions().placeholder(R.drawable.rotate_pro).centerCrop()).into(imgTxk);
                        }else {
                            rlPic.setVisibility(View.GONE);
                            mainImgUserPic.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(imgurl).apply(new RequestOptions().placeholder(R.drawable.rotate_pro).transform(new GlideCircleBorderTransform(getContext(),5,getActivity().getResources().getColor(R.color.white)))).into(mainImgUserPic);
                        }

                        ((MainActivity) getActivity()).userInfoBean.setHeadImg(imgurl);
                        // The bean with the new head url is written back under "usermark", keeping
                        // the stored record, including Mark, in step with the screen.
                        Hawk.put("usermark", new Gson().toJson(((MainActivity) getActivity()).userInfoBean));
                        // Runs only after the file upload has succeeded, because it needs the url
                        // the server returned.
                        postHeadImg(imgurl);
                    } else {//上传背景
                        String imgurl = obj.getJSONObject("Data").getJSONArray("list").getJSONObject(0).getString("url");
                        // Shows the new background right away through the same SimpleTarget
                        // approach initPostData uses.
                        Glide.with(getActivity()).load(imgurl).apply(new RequestOptions().placeholder(R.drawable.rotate_pro)).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                llBg.setBackground(resource);
                            }
                        });
                        ((MainActivity) getActivity()).userInfoBean.setBackgroundImg(imgurl);
                        // Stores the updated bean before the binding call, so a later resume draws
                        // the new background even if that call fails.
                        Hawk.put("usermark", new Gson().toJson(((MainActivity) getActivity()).userInfoBean));
                        // This is the background counterpart of postHeadImg, and it binds the url
                        // as BackgroundImg.
                        postback(imgurl);
                    }
                } else {
                    // The server's Message text is shown as a warning, and no url is stored.
                    promptDialog.showWarn(obj.getString("Message"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // An error only removes the spinner. No message is shown, and upIMGtype and the
                // views stay as they were.
                promptDialog.dismiss();
            }
        });
    }

    /**
     * 上传图片 绑定用户信息
     */
    private void postHeadImg(String url) {
        promptDialog.showLoading("上传中...");
        PostRequest<String> post = OkGo.<String>post(AppUtil.MyURL + "Index/AM_UserHeadImg").tag(this)
                .params("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"))
                .params("Img", url);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                promptDialog.dismiss();
                Log.i("==", "==上传头像绑定用户信息==" + response.body());
                String body = response.body();
                JSONObject obj = JSONObject.parseObject(body);
                if (obj.getString("State").equals("1")) {
                    promptDialog.showSuccess("上传成功");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Sends the daily sign-in for the stored Mark. On success it saves today's date string under
     * "TodayTime" and changes the label, so both this session and later initData calls treat the
     * day as signed in.
     */
    private void postQD() {
        promptDialog.showLoading("签到中...");
        PostRequest<String> post = OkGo.<String>post(AppUtil.MyURL + "Index/AM_Sign").tag(this)
                .params("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"));
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                promptDialog.dismiss();
                Log.i("==", "==签到请求==" + response.body());

                String body = response.body();
                JSONObject obj = JSONObject.parseObject(body);
                if (obj.getString("State").equals("1")) {
                    promptDialog.showSuccess("签到成功~");

                    Time t = new Time();
                    t.setToNow(); // 取得系统时间
                    // Time.month counts from 0. The resulting string must match the one built in
                    // initData.
                    int lastmonth = t.month+1;
                    final String str = t.year + "年" + lastmonth + "月" + t.monthDay +"日";
                    Hawk.put("TodayTime", str);

                    // Changing the label is what blocks a second sign-in in onClick for the rest
                    // of this view's life.
                    tvQd.setText("已签到");
                }else {
                    // A failed sign-in leaves the label unchanged, so the user can tap again.
                    ToastUtils.showMessage(getActivity(), obj.getString("Message"));
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                promptDialog.dismiss();
            }
        });
    }

    /**
     * 上传背景 绑定用户信息
     */
    private void postback(String url) {
        promptDialog.showLoading("上传中...");
        PostRequest<String> post = OkGo.<String>post(AppUtil.MyURL + "Index/AM_BackgroundImg").tag(this)
                .params("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"))
                .params("BackgroundImg", url);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                promptDialog.dismiss();
                Log.i("==", "==上传背景绑定用户信息==" + response.body());
                String body = response.body();
                JSONObject obj = JSONObject.parseObject(body);
                if (obj.getString("State").equals("1")) {
                    promptDialog.showSuccess("上传成功");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                promptDialog.dismiss();
            }
        });
    }

    /**
     * 获取商家信息
     */
    private void postBusinessinfo() {
        PostRequest<String> post = OkGo.<String>post(AppUtil.MyURL + "Index/AM_UserInfo").tag(this)
                .params("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"));
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                loading.setVisibility(View.GONE);
                // The null check covers a response handled after the views were unbound.
                if (springview != null) {
                    springview.onFinishFreshAndLoad();
                }
                Log.i("==", "==商家的信息==" + response.body());
                String body = response.body();
                JSONObject obj = JSONObject.parseObject(body);
                if (obj.getString("State").equals("1")) {
                    ((MainActivity) getActivity()).userInfoBean =new Gson().fromJson(obj.getString("Data"),UserInfoBean.class);
                    // The raw Data JSON is stored, so its Mark field is what later requests send.
                    // It takes the place of the Gson copy written by postUpPic.
                    Hawk.put("usermark", obj.getString("Data"));
                    // The redraw happens only after the new bean is in place, because initPostData
                    // reads it from the host.
                    initPostData();
                } else {
                    ToastUtils.showMessage(getActivity(), obj.getString("Message"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On error the spinner is cleared and the refresh ends, while the old bean and
                // stored record stay in place.
                loading.setVisibility(View.GONE);
                if (springview != null) {
                    springview.onFinishFreshAndLoad();
                }
            }
        });
    }

}
