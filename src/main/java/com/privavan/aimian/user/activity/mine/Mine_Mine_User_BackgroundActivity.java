/*
 * Lets the user view and replace the profile background image. onCreate reads a UserInfoBean from
 * the "userinfo" extra and shows its current background with Glide. Tapping update opens a sheet
 * offering the camera or the gallery through PictureSelector; both crop and compress, and both
 * report back under one request code. onActivityResult uploads the cropped file to Index/AM_Img,
 * and on State "1" shows the returned URL, writes it into userinfo, and caches userinfo as JSON in
 * Hawk under "usermark". postback then sends that URL with the user's Mark to
 * Index/AM_BackgroundImg, so the two requests always run one after the other.
 */
package com.privavan.aimian.user.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.UserInfoBean;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class Mine_Mine_User_BackgroundActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_user_bg)
    ImageView imgUserBg;
    /**
     * Created in initView and shared by both upload callbacks for the loading, warning and success
     * states; the picker sheet uses its own separate dialog.
     */
    private PromptDialog promptDialog;
    /**
     * Read without a null check in initData and postUpPic, so the launching intent must carry this
     * extra.
     */
    private UserInfoBean userinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
        userinfo = (UserInfoBean) getIntent().getSerializableExtra("userinfo");
        initView();
        initData();
    }

    private void initView() {
        promptDialog = new PromptDialog(this);
    }

    private void initData() {
        Glide.with(this).load(userinfo.getBackgroundImg()).into(imgUserBg);
    }


    @Override
    public int intiLayout() {
        return R.layout.activity_mine_user_background;
    }

    /**
     * tv_cannle closes the screen; tv_update_bg opens the camera or gallery sheet.
     */
    @OnClick({R.id.tv_cannle, R.id.tv_update_bg})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cannle:
                finish();
                break;
            case R.id.tv_update_bg:
                showCinemapopupwindow();
                break;
        }
    }

    public void showCinemapopupwindow() {

        // Cancel is given no listener, so choosing it runs no code of its own.
        PromptButton cancle = new PromptButton("取消", null);

        PromptDialog promptDialog = new PromptDialog(this);

        // Both options request PictureConfig.CHOOSE_REQUEST, so onActivityResult handles camera
        // and gallery results in a single case.
        promptDialog.showAlertSheet("", true, cancle,
                new PromptButton("拍照", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // 单独拍照
                        PictureSelector.create(Mine_Mine_User_BackgroundActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .previewImage(true)// 是否可预览图片 true or false
                                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                                .enableCrop(true)// 是否裁剪 true or false
                                .compress(true)// 是否压缩 true or false
                                .rotateEnabled(true) // 是否可旋转图片
                                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                .freeStyleCropEnabled(true)// 是否拖动裁剪框(固定宽高比)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    }
                }), new PromptButton("从相册上传", new PromptButtonListener() {
            // The gallery allows one pick, so only the first result is ever used downstream.
            @Override
            public void onClick(PromptButton button) {
                // 进入相册
                PictureSelector.create(Mine_Mine_User_BackgroundActivity.this)
                        .openGallery(PictureMimeType.ofImage())// 全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .maxSelectNum(1)// 选择图片数量
                        .imageSpanCount(4)// 每行显示个数
                        .previewImage(true)// 是否可预览图片
                        .isCamera(false)// 是否显示拍照按钮
                        .circleDimmedLayer(false)// 是否圆形裁剪
                        .enableCrop(true)// 是否裁剪
                        .compress(true)// 是否压缩
                        .rotateEnabled(true) // 是否可旋转图片
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .freeStyleCropEnabled(true)// 是否拖动裁剪框(固定宽高比)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        }));

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return a different result code and are ignored.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case PictureConfig.CHOOSE_REQUEST:
                    // 图片或视频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    // An empty selection does nothing; only the first item is uploaded.
                    if (selectList.size() > 0) {
                        // Items not marked compressed are skipped with no message to the user.
                        if (selectList.get(0).isCompressed()) {

                            // Only exceptions raised while building and sending the request are
                            // caught here; the network callbacks run later, outside this try.
                            try {
                                postUpPic(selectList.get(0));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    break;
            }
        }
    }

    /**
     * Sends getCutPath, the cropped output, which exists because both picker flows enable
     * cropping.
     */
    private void postUpPic(LocalMedia local) {
        promptDialog.showLoading("上传中...");
        // The tag ties the request to this activity so OkGo can cancel it by tag.
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_Img")
                .tag(this)
                .params("file", new File(local.getCutPath())).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                promptDialog.dismiss();
                Log.i("==", "==上传图片==" + response.body());
                String bodystr = response.body();

                JSONObject obj = JSONObject.parseObject(bodystr);

                // Expects a State string and, on "1", the uploaded URL at Data.list[0].url; any
                // other state shows the server's Message.
                if (obj.getString("State").equals("1")) {

                    String imgurl = obj.getJSONObject("Data").getJSONArray("list").getJSONObject(0).getString("url");

                    Glide.with(Mine_Mine_User_BackgroundActivity.this).load(imgurl).apply(new RequestOptions()
                            .placeholder(android.R.drawable.stat_notify_error)).into(imgUserBg);

                    // The bean and its cached JSON are updated before postback runs, so the stored
                    // profile already holds the new URL even if the binding request fails.
                    userinfo.setBackgroundImg(imgurl);
                    Hawk.put("usermark", new Gson().toJson(userinfo));

                    // postback reads Mark from the "usermark" entry written just above, so it must
                    // come after the Hawk.put.
                    postback(imgurl);

                } else {
                    promptDialog.showWarn(obj.getString("Message"));
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On a network error the loading dialog is dismissed and no message is shown.
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Links the uploaded image URL to the account, identified by the Mark field parsed from the
     * cached "usermark" JSON.
     */
    private void postback(String imgurl) {
        // The loading dialog is shown again because postUpPic's callback dismissed it before
        // calling here.
        promptDialog.showLoading("上传中...");
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_BackgroundImg")
                .tag(this)
                .params("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"))
                .params("BackgroundImg",imgurl)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        promptDialog.dismiss();
                        Log.i("==", "==上传背景绑定用户信息==" + response.body());
                        String bodystr = response.body();

                        JSONObject obj = JSONObject.parseObject(bodystr);

                        // Success and failure each show a message.
                        if (obj.getString("State").equals("1")) {

                            promptDialog.showSuccess("上传成功");
                        } else {
                            promptDialog.showWarn(obj.getString("Message"));
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // As with the upload, a network error only dismisses the loading dialog.
                        promptDialog.dismiss();
                    }
                });
    }
}
