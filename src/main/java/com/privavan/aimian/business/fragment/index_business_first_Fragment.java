/*
 * Shows the merchant's profile header (avatar, name and counters) from the hosting
 * MainActivity_Business's userInfoBean, and routes taps to settings, amount management, big-data
 * screens, logout or a new avatar. The header is reread in onCreateView and again in every
 * onResume, so edits made on other screens show on return. Changing the avatar is a chain: the
 * sheet opens the picture picker, onActivityResult takes the cropped, compressed image, postUpPic
 * uploads the file and stores the returned URL, then postHeadImg binds that URL to the account.
 * Both requests are tagged with this fragment so onDestroyView can cancel them.
 */
package com.privavan.aimian.business.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.privavan.aimian.R;
import com.privavan.aimian.business.MainActivity_Business;
import com.privavan.aimian.business.activity.Mine_Amount_ManagementActivity;
import com.privavan.aimian.business.activity.Mine_BigDataActivity;
import com.privavan.aimian.business.activity.Mine_Setting_BusinessActivity;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.GlideCircleBorderTransform;
import com.privavan.aimian.user.activity.MainActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class index_business_first_Fragment extends Fragment implements View.OnClickListener {

    private View view;
    private Unbinder unbinder;
    /**
     * Receives the "title" argument in onCreateView.
     */
    private String strindex = "";
    @BindView(R.id.img_user_pic)
    ImageView img_user_pic;
    @BindView(R.id.tv_business_name)
    TextView tvBusinessName;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_news)
    TextView tvNews;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.tv_coiling)
    TextView tvCoiling;
    @BindView(R.id.tv_amount_management)
    TextView tvAmountManagement;
    @BindView(R.id.tv_dsj)
    TextView tvDsj;
    /**
     * Badge drawn on the view with id bdage_cjl; initView configures it and gives it text, and
     * every initData call hides it.
     */
    private Badge bdage_cjl;
    /**
     * Shared loading and warning dialog for postUpPic and postHeadImg; it is created in initView,
     * so those requests depend on onCreateView having run.
     */
    private PromptDialog promptDialog;

    /**
     * Puts title in the arguments bundle under "title"; create this fragment through here so
     * onCreateView finds arguments to read.
     */
    public static index_business_first_Fragment newInstance(String title) {
        index_business_first_Fragment fragment = new index_business_first_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_business_first, null);
        unbinder = ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        strindex = bundle.getString("title");

        // initView must run before initData because it creates promptDialog and the badge that
        // initData hides.
        initView();

        initData();

        return view;
    }


    private void initView() {

        promptDialog = new PromptDialog(getActivity());
        // Local drawable cropped to a circle with a white border; initData then loads the real
        // avatar into the same ImageView, and Glide drops this earlier request for that target.
        Glide.with(this)
                .load(R.drawable.testbg_one)
                .apply(new RequestOptions().placeholder(android.R.drawable.stat_notify_error)
                        .transform(new GlideCircleBorderTransform(getContext(), 4, getActivity().getResources().getColor(R.color.white))))
                .into(img_user_pic);

        // Attaches a QBadgeView to the bdage_cjl view; the true flags make text size 11 and
        // padding 6 dp values.
        bdage_cjl = new QBadgeView(getContext()).bindTarget(view.findViewById(R.id.bdage_cjl));
        bdage_cjl.setBadgeGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        bdage_cjl.setBadgeTextSize(11, true);
        bdage_cjl.setBadgePadding(6, true);
        bdage_cjl.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
            @Override
            public void onDragStateChanged(int dragState, Badge badge, View targetView) {

            }
        });
        bdage_cjl.setBadgeText("20");
    }


    /**
     * 加载数据
     */
    private void initData() {
        // Every value comes from the activity's userInfoBean, so the fragment must be attached to
        // a MainActivity_Business; postUpPic writes the new avatar URL into this same bean, so a
        // later call shows it.
        Glide.with(getActivity())
                .load(((MainActivity_Business) getActivity()).userInfoBean.getHeadImg())
                .apply(new RequestOptions().placeholder(android.R.drawable.stat_notify_error)
                        .transform(new GlideCircleBorderTransform(getContext(), 4, getActivity().getResources().getColor(R.color.white))))
                .into(img_user_pic);
        tvBusinessName.setText(((MainActivity_Business) getActivity()).userInfoBean.getNName());
        tvFollow.setText(((MainActivity_Business) getActivity()).userInfoBean.getFollow());
        // Runs on every call, including from onResume, so the badge is hidden again each time the
        // fragment resumes.
        bdage_cjl.hide(true);
        tvFans.setText(((MainActivity_Business) getActivity()).userInfoBean.getFans());
        tvNews.setText(((MainActivity_Business) getActivity()).userInfoBean.getNews());
        tvOrder.setText(((MainActivity_Business) getActivity()).userInfoBean.getOrder());
        tvRelease.setText(((MainActivity_Business) getActivity()).userInfoBean.getRelease());
        tvCoiling.setText(((MainActivity_Business) getActivity()).userInfoBean.getCoiling());


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any upload or avatar-binding request tagged with this fragment before unbind
        // releases the views those callbacks would touch.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    /**
     * ButterKnife sends clicks on these five ids here; each has one case below and any other id
     * falls to default and does nothing.
     */
    @Override
    @OnClick({R.id.tv_setting, R.id.img_user_pic, R.id.tv_amount_management, R.id.tv_logout, R.id.tv_dsj})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting:
                // Hands the current userInfoBean to the settings screen under "userinfo"; putExtra
                // accepts it only as a Serializable or Parcelable value.
                startActivity(new Intent(getActivity(), Mine_Setting_BusinessActivity.class).putExtra("userinfo", ((MainActivity_Business) getActivity()).userInfoBean));
                break;
            case R.id.img_user_pic:
                showCinemapopupwindow();
                break;
            case R.id.tv_amount_management:
                startActivity(new Intent(getActivity(), Mine_Amount_ManagementActivity.class));
                break;
            case R.id.tv_logout:
                // A new dialog local to this case, separate from the promptDialog field.
                PromptDialog promptDialog = new PromptDialog(getActivity());
                promptDialog.showAlertSheet("是否退出当前账号？", true, new PromptButton("确定", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        // On confirm, every Hawk entry is removed, including "usermark" that the
                        // upload requests read; then AppActivityManag.finishActivity runs and the
                        // user-side MainActivity starts.
                        Hawk.deleteAll();
                        AppActivityManag.finishActivity();
                        startActivity(new Intent(getActivity(), MainActivity.class));
                    }
                }), new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                    }
                }));
                break;
            case R.id.tv_dsj:
                startActivity(new Intent(getActivity(), Mine_BigDataActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 拍照相册popupwindow
     *
     */
    public void showCinemapopupwindow() {
        // Cancel has a null listener; both action buttons end in forResult with
        // PictureConfig.CHOOSE_REQUEST, so onActivityResult handles camera and gallery results the
        // same way.
        PromptButton cancle = new PromptButton("取消", null);
        PromptDialog promptDialog_to = new PromptDialog(getActivity());
        promptDialog_to.showAlertSheet("", true, cancle, new PromptButton("拍照", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                // Camera path: crop under a circular dimmed layer and compression are on, so the
                // result carries a cut path and reports isCompressed, which onActivityResult and
                // postUpPic rely on.
                PictureSelector.create(getActivity())
                        .openCamera(PictureMimeType.ofImage())
                        .previewImage(true)
                        .circleDimmedLayer(true)// 是否圆形裁剪
                        .enableCrop(true)// 是否裁剪
                        .compress(true)// 是否压缩
                        .rotateEnabled(true)
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片
                        .showCropGrid(false)// 是否显示裁剪框网格
                        .showCropFrame(false)// 是否显示裁剪边框
                        .freeStyleCropEnabled(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        }), new PromptButton("从相册上传", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                // Gallery path: maxSelectNum(1) allows one image, so index 0 in onActivityResult
                // is the only pick; isCamera(false) leaves the camera tile out of the grid.
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .imageSpanCount(4)
                        .previewImage(true)
                        .isCamera(false)
                        .circleDimmedLayer(true)
                        .enableCrop(true)
                        .compress(true)
                        .rotateEnabled(true)
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片
                        .showCropGrid(false)// 是否显示裁剪框网格
                        .showCropFrame(false)// 是否显示裁剪边框
                        .freeStyleCropEnabled(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        }));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker leaves the avatar as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList;
                    selectList = PictureSelector.obtainMultipleResult(data);

                    // Uploads only when the list is non-empty and its first item was compressed;
                    // an empty list or an uncompressed item does nothing, and exceptions raised
                    // while starting the upload are printed and dropped.
                    if (selectList.size() > 0 && selectList.get(0).isCompressed()) {
                        try {
                            postUpPic(selectList.get(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * First step of an avatar change: posts the cropped file as "file" to Index/AM_Img. On State
     * "1" it takes Data.list[0].url, shows it, writes it into userInfoBean and the stored
     * "usermark" JSON, then calls postHeadImg; any other State shows the server's Message as a
     * warning.
     */
    private void postUpPic(final LocalMedia local) {
        promptDialog.showLoading("上传中...");

        PostRequest<String> request = OkGo.<String>post(AppUtil.MyURL + "Index/AM_Img").tag(this);
        // getCutPath is the cropped image, since the picker was set to crop, so the uploaded file
        // is the framing the user chose.
        request.params("file", new File(local.getCutPath()));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Dismissed before parsing, so the loading dialog closes whatever State the server
                // returns.
                promptDialog.dismiss();
                Log.i("==", "==上传图片==" + response.body());
                String body = response.body();
                JSONObject obj = JSONObject.parseObject(body);
                if (obj.getString("State").equals("1")) {

                    String imgurl = obj.getJSONObject("Data").getJSONArray("list").getJSONObject(0).getString("url");

                    Glide.with(getActivity())
                            .load(imgurl)
                            .apply(new RequestOptions().placeholder(android.R.drawable.stat_notify_error)
                                    .transform(new GlideCircleBorderTransform(getContext(), 4, getActivity().getResources().getColor(R.color.white))))
                            .into(img_user_pic);
                    ((MainActivity_Business) getActivity()).userInfoBean.setHeadImg(imgurl);
                    // Saves the updated bean as JSON under "usermark", the same entry postHeadImg
                    // reads Mark from right after.
                    Hawk.put("usermark", new Gson().toJson(((MainActivity_Business) getActivity()).userInfoBean));
                    postHeadImg(imgurl);

                } else {
                    promptDialog.showWarn(obj.getString("Message"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On a failed request only the loading dialog closes; the avatar stays as loaded
                // and nothing else is shown.
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Second step: sends the account's Mark, read from the stored "usermark" JSON that postUpPic
     * has just written, with the uploaded URL to Index/AM_UserHeadImg. A success message appears
     * only for State "1"; any other State just closes the loading dialog.
     */
    private void postHeadImg(String url) {
        promptDialog.showLoading("上传中...");
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_UserHeadImg")
                .tag(this)
                .params("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"))
                .params("Img", url)
                .execute(new StringCallback() {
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the header from userInfoBean on each resume; on first display this follows the
        // call in onCreateView, so initData runs twice.
        initData();
    }
}
