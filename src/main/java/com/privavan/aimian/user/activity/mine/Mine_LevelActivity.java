/*
 * Shows the user's level page: avatar, level text, experience as "current/target" and a progress
 * bar. Everything comes from the UserInfoBean stored as JSON under the Hawk key "usermark".
 * initData chooses one of two avatar layouts by the VIP flag, then fills the texts and computes
 * the progress percentage. Tapping img_know shows an explanation image inside the PromptDialog set
 * up in initView.
 */
package com.privavan.aimian.user.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.UserInfoBean;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.GlideCircleBorderTransform;
import com.privavan.aimian.myutil.ProgressView;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;

import me.leefeng.promptlibrary.OnAdClickListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * @描述 我的等级
 */
public class Mine_LevelActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.img_user_pic)
    ImageView imgUserPic;
    @BindView(R.id.img_txk)
    ImageView imgTxk;
    @BindView(R.id.rl_pic)
    RelativeLayout rlPic;
    @BindView(R.id.main_img_user_pic)
    ImageView mainImgUserPic;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_level_jy)
    TextView tvLevelJy;
    @BindView(R.id.pv)
    ProgressView pv;
    @BindView(R.id.img_know)
    ImageView imgKnow;

    private PromptDialog promptDialog;
    private UserInfoBean userInfoBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }

        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);

        // An empty string is the Hawk default when the key is missing; the bean is decoded once
        // here and then read by initData.
        userInfoBean = new Gson().fromJson(Hawk.get("usermark", ""), UserInfoBean.class);

        initView();
        initData();

    }

    private void initData() {

        // A VIP of "1" shows rl_pic, with the avatar drawn without a border and layered with the
        // image from getFrameImg. Any other value shows main_img_user_pic alone, with a white
        // circular border of width 5.
        if (userInfoBean.getVIP().equals("1")) {
            rlPic.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(userInfoBean.getHeadImg())
                    .apply(new RequestOptions()
                            .placeholder(android.R.drawable.stat_notify_error)
                            .transform(new GlideCircleBorderTransform(this, 0, getResources().getColor(R.color.white))))
                    .into(imgUserPic);
            Glide.with(this)
                    .load(userInfoBean.getFrameImg())
                    .apply(new RequestOptions()
                            .placeholder(android.R.drawable.stat_notify_error)
                            .centerCrop())
                    .into(imgTxk);
        } else {

            mainImgUserPic.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(userInfoBean.getHeadImg())
                    .apply(new RequestOptions()
                            .placeholder(android.R.drawable.stat_notify_error)
                            .transform(new GlideCircleBorderTransform(this, 5, getResources().getColor(R.color.white))))
                    .into(mainImgUserPic);
        }

        tvLevel.setText(userInfoBean.getLv());
        // Shows the two raw strings joined by a slash, for example "45/200".
        tvLevelJy.setText(userInfoBean.getExp() + "/" + userInfoBean.getExp1());

        // The ratio is scaled to a percentage and truncated: Exp "45" and Exp1 "200" give 0.225 ×
        // 100 = 22.5, so the bar is set to 22. Both values must be numeric strings, or parseDouble
        // throws.
        int pro = (int) ((Double.parseDouble(userInfoBean.getExp()) / Double.parseDouble(userInfoBean.getExp1())) * 100);

        pv.setProgress(pro);
        pv.setBorderColor(getResources().getColor(R.color.pin_fa));

    }

    private void initView() {
        promptDialog = new PromptDialog(this);
        // Set once here, so every later showAd call on this dialog uses the same backdrop setting.
        promptDialog.getDefaultBuilder().backAlpha(150);
    }


    @Override
    public int intiLayout() {
        return R.layout.activity_mine_level;
    }

    @Override
    @OnClick({R.id.img_know})
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.img_know:

                // Loads the bundled img_level_know picture, resized to 800×600, into the image
                // view that showAd returns. The dialog therefore appears first and the picture
                // fills in once it is loaded; the ad click callback does nothing.
                Glide.with(this)
                        .load(R.mipmap.img_level_know)
                        .apply(new RequestOptions().override(800, 600))
                        .into(promptDialog.showAd(true, new OnAdClickListener() {
                            @Override
                            public void onAdClick() {

                            }
                        }));


                break;
        }
    }
}
