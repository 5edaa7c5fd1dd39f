/*
 * Composes and publishes a post made of text, up to nine gallery images, #-wrapped tags and a list
 * of mentioned fans, sent to the backend in up to two requests. onCreate reads the UserInfoBean
 * passed as the userinfo extra, then initView sets up the image grid, the tag layout and the fans
 * layout. Submitting checks for a stored usermark and non-blank text. If images are picked, their
 * compressed files are uploaded through postUpPic, and a successful upload triggers postAddDT,
 * which sends the release request with the returned URLs; with no images, submit calls postAddDT
 * directly. Fans come back from Mine_FansActivity under request code 10 and are kept in two
 * parallel lists, fansMark and fansName.
 */
package com.privavan.aimian.user.activity.fb;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.UserInfoBean;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.StringUtils;
import com.privavan.aimian.myutil.ToastUtils;
import com.privavan.aimian.publicactivity.LoginActivity;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.privavan.aimian.user.activity.mine.Mine_FansActivity;
import com.privavan.aimian.user.adapter.GridImageAdapter;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class FB_DTActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.flowlayout_tag)
    TagFlowLayout flowlayoutTag;
    @BindView(R.id.flowlayout_fans)
    TagFlowLayout flowlayoutFans;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_xilie)
    TextView tvXilie;
    private GridImageAdapter adapter;

    /**
     * Current picker selection. It is replaced wholesale in onActivityResult, and submit reads its
     * compressed paths.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<String> taglist = new ArrayList<>();
    /**
     * Scratch list, cleared and rebuilt from selectList on every submit that has images.
     */
    private List<File> files = new ArrayList<>();
    /**
     * URLs returned by the upload request, later joined into the Img parameter. The list is
     * cleared only when an upload succeeds.
     */
    private List<String> imgsurl = new ArrayList<>();
    /**
     * fansMark and fansName are parallel lists: index i in both describes the same fan, and every
     * add and remove touches both at the same index.
     */
    private List<String> fansMark = new ArrayList<>();
    private List<String> fansName = new ArrayList<>();

    private TagAdapter tagAdapter;
    private TagAdapter tagAdapter_fans;
    /**
     * Supplies the Mark sent with the release request. It is read from the intent in onCreate.
     */
    private UserInfoBean userinfo;
    /**
     * Used for the loading and warning states of the submit flow. The delete and login sheets
     * create their own instances instead.
     */
    private PromptDialog promptDialog;

    @Override
    public int intiLayout() {
        return R.layout.activity_fb_dt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(FB_DTActivity.this);
        }

        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
        // postAddDT later calls getMark on this object.
        userinfo = (UserInfoBean) getIntent().getSerializableExtra("userinfo");
        initView();
        initData();
    }

    private void initView() {
        // Created first because the submit branch and both request callbacks use this instance.
        promptDialog = new PromptDialog(this);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        // The grid allows 15 entries, while the picker below limits a single selection to 9.
        adapter.setSelectMax(15);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectList, so an empty list is skipped before get is called.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // The numeric media kind picks image, video or audio preview. Any other value
                    // falls through and nothing opens.
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(FB_DTActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(FB_DTActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(FB_DTActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });


        tagAdapter = new TagAdapter<String>(taglist) {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(FB_DTActivity.this);
                tv.setTextColor(getResources().getColor(R.color.lan));
                tv.setText(s);
                return tv;
            }
        };
        flowlayoutTag.setAdapter(tagAdapter);
        flowlayoutTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                showpopupwindow(position);
                return true;
            }
        });


        // Shows names from fansName. The marks that are actually submitted are never displayed.
        tagAdapter_fans = new TagAdapter<String>(fansName) {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(FB_DTActivity.this);
                tv.setBackground(getDrawable(R.drawable.shape_txtcontent_pink_99_padd));
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setText(s);
                return tv;
            }
        };
        flowlayoutFans.setAdapter(tagAdapter_fans);
        flowlayoutFans.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a fan tag opens the removal sheet for that index.
                showpopup(position);
                return true;
            }
        });
    }

    private void initData() {


    }


    @OnClick({R.id.tv_fans, R.id.tv_xilie, R.id.tv_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fans:
                // Request code 10 is the one onActivityResult checks for a picked fan. The fans
                // screen receives actiton_type set to 1.
                startActivityForResult(new Intent(this, Mine_FansActivity.class).putExtra("actiton_type", "1"), 10);
                break;

            case R.id.tv_xilie:
                // Same tag input dialog as the tag editor: a counter of 10, and confirming adds at
                // most one tag.
                new CircleDialog.Builder(this)
                        .setTitle("内容编辑")
                        .setInputHint("请输入内容")
                        .setWidth(0.75f)
                        .setMaxHeight(0.5f)
                        .setTitleColor(getResources().getColor(R.color.pin_fa))
                        .setInputCounter(10)
                        .configTitle(new ConfigTitle() {
                            @Override
                            public void onConfig(TitleParams params) {
                            }
                        })
                        .autoInputShowKeyboard()
                        .setPositiveInput("确定", new OnInputClickListener() {
                            @Override
                            public void onClick(String text, View v) {
                                // Empty input is ignored, and anything else is wrapped, so abc
                                // becomes #abc#. No duplicate check is made.
                                if (!StringUtils.isEmpty(text)) {
                                    taglist.add("#" + text + "#");
                                    tagAdapter.notifyDataChanged();
                                }
                            }
                        })
                        .configPositive(new ConfigButton() {
                            @Override
                            public void onConfig(ButtonParams params) {
                                params.textColor = getResources().getColor(R.color.pin_fa);
                            }
                        })
                        .show();
                break;


            case R.id.tv_submit:
                // Login is judged only by whether Hawk holds a usermark key. Without that key, the
                // login sheet appears and nothing is sent.
                if (!Hawk.contains("usermark")) {
                    showlogin();
                } else {

                    // The trimmed text must be non-empty, so whitespace-only content gets a
                    // warning and stops the submit.
                    if (StringUtils.isEmpty(etContent.getText().toString().trim())) {
                        promptDialog.showWarn("请输入内容");
                    } else {
                        // With no images the release request goes out directly. Otherwise the
                        // images are uploaded first, and postUpPic calls postAddDT after a
                        // successful upload.
                        if (selectList.size() == 0) {
                            postAddDT();
                        } else {
                            files.clear();
                            for (int i = 0; i < selectList.size(); i++) {
                                // Reads getCompressPath, which depends on the picker's
                                // compress(true). For example, three picks give three File objects
                                // in selection order.
                                files.add(new File(selectList.get(i).getCompressPath()));
                            }
                            postUpPic(files);
                        }
                    }
                }
                break;
        }
    }

    /**
     * The request code matches the case in onActivityResult. The picker enables compression, which
     * the submit step needs for getCompressPath. Passing selectList preselects the current picks.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        // Unlike the tag-only screen, this picker enables compression and caps one selection at 9
        // images.
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(FB_DTActivity.this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_default_style)//主题样式设置
                    .maxSelectNum(9)// 最大图片选择数量 int
                    .minSelectNum(1)// 最小选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片 true or false
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .compress(true)// 是否压缩 true or false
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result replaces selectList. The adapter is handed the new
        // object because the field itself is reassigned.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        // The fans branch sits outside the RESULT_OK check, so any return from request 10 with
        // non-null data is processed.
        if (requestCode == 10 && data != null) {
            // Linear duplicate check by mark: if the returned fans_mark is already listed, the
            // method returns without adding. Picking the same fan twice therefore leaves one tag.
            for (int i = 0; i < fansMark.size(); i++) {
                if (fansMark.get(i).equals(data.getStringExtra("fans_mark"))) {
                    return;
                }
            }
            // Mark and name are appended together so the parallel lists stay aligned.
            fansMark.add(data.getStringExtra("fans_mark"));
            fansName.add(data.getStringExtra("fans_name"));
            tagAdapter_fans.notifyDataChanged();
        }
    }


    /**
     * Confirming removes the tag at the position captured when the sheet opened. A fresh
     * PromptDialog is used, not the shared field.
     */
    public void showpopupwindow(final int position) {
        PromptButton cancle = new PromptButton("取消", null);
        PromptDialog promptDialog = new PromptDialog(FB_DTActivity.this);
        promptDialog.showAlertSheet("是否删除", true, cancle, new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptButton) {
                taglist.remove(position);
                tagAdapter.notifyDataChanged();
            }
        }));
    }

    /**
     * Removes the same index from both fan lists so names and marks stay paired. position is fixed
     * when the sheet opens.
     */
    public void showpopup(final int position) {
        PromptButton cancle = new PromptButton("取消", null);
        PromptDialog promptDialog = new PromptDialog(FB_DTActivity.this);
        promptDialog.showAlertSheet("是否删除@的人", true, cancle, new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptButton) {
                fansMark.remove(position);
                fansName.remove(position);
                tagAdapter_fans.notifyDataChanged();
            }
        }));
    }

    /**
     * 上传图片
     */
    private void postUpPic(List<File> files) {
        // The loading state is shown on the shared dialog and dismissed in both callbacks.
        promptDialog.showLoading("上传图片中...");
        // All files go in one multipart request under the file field. tag(this) labels the request
        // with this activity.
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_Img")
                .tag(this)
                .addFileParams("file", files)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        promptDialog.dismiss();
                        Log.i("==", "==上传图片==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        // State is compared as the string 1. Any other value shows the server's
                        // Message and stops before the release request.
                        if (obj.getString("State").equals("1")) {
                            // Cleared before filling, so URLs from an earlier successful upload
                            // are not sent again. URLs are added in the order of Data.list.
                            imgsurl.clear();
                            for (int j = 0; j < obj.getJSONObject("Data").getJSONArray("list").size(); j++) {
                                imgsurl.add(obj.getJSONObject("Data").getJSONArray("list").getJSONObject(j).getString("url"));
                            }
                            // Chained here so the release request runs only after every image URL
                            // has been collected.
                            postAddDT();
                        } else {
                            promptDialog.showWarn(obj.getString("Message"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network error the loading dialog closes and the screen stays as it
                        // was, so submit can be tapped again.
                        promptDialog.dismiss();
                    }
                });
    }

    /**
     * 添加动态
     */
    private void postAddDT() {
        // Builds the form: the user's mark, the trimmed text, ClassiFy and Price fixed at 0, and
        // an empty TitleImg.
        promptDialog.showLoading("发表返图中...");
        HttpParams httpparams = new HttpParams();
        httpparams.put("Mark", userinfo.getMark());
        httpparams.put("TitleContent", etContent.getText().toString().trim());
        httpparams.put("ClassiFy", "0");
        httpparams.put("Price", "0");
        httpparams.put("TitleImg", "");

        // Joins URLs with semicolons and no trailing separator, so a, b and c become a;b;c. An
        // empty list sends an empty string.
        if (imgsurl.size() == 0) {
            httpparams.put("Img", "");
        } else {
            String iurl = "";
            for (int i = 0; i < imgsurl.size(); i++) {
                if (i != 0) {
                    iurl += ";";
                }
                iurl += imgsurl.get(i);
            }
            httpparams.put("Img", iurl);
        }

        // Tags are joined the same way, so #x# and #y# become #x#;#y#.
        if (taglist.size() == 0) {
            httpparams.put("Title", "");
        } else {
            String strList = "";
            for (int i = 0; i < taglist.size(); i++) {
                if (i != 0) {
                    strList += ";";
                }
                strList += taglist.get(i);
            }
            httpparams.put("Title", strList);
        }


        // Mentioned fans are sent by mark only, joined with semicolons in the order they were
        // picked.
        if (fansMark.size() == 0) {
            httpparams.put("TipMark", "");
        } else {
            String strList = "";
            for (int i = 0; i < fansMark.size(); i++) {
                if (i != 0) {
                    strList += ";";
                }
                strList += fansMark.get(i);
            }
            httpparams.put("TipMark", strList);
        }

        // Release request built from the assembled params. It is tagged with this activity like
        // the upload.
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_Release")
                .tag(this)
                .params(httpparams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==添加动态的post==" + response.body());
                        promptDialog.dismiss();
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        // On State 1, a toast confirms the post and the activity finishes.
                        // Otherwise the server's Message is shown and the screen stays open for
                        // another try.
                        if (obj.getString("State").equals("1")) {
                            ToastUtils.showMessage(getApplicationContext(), "发布成功");
                            finish();
                        } else {
                            promptDialog.showWarn(obj.getString("Message"));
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
     * 去登录
     */
    private void showlogin() {
        // Login sheet: the login button opens LoginActivity without waiting for a result, and the
        // cancel button is given no listener.
        PromptButton cancle = new PromptButton("取消", null);
        PromptButton login = new PromptButton("登录", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton promptButton) {
                startActivity(new Intent(FB_DTActivity.this, LoginActivity.class));
            }
        });
        login.setTextColor(getResources().getColor(R.color.pink_fa));
        PromptDialog promptDialog = new PromptDialog(FB_DTActivity.this);
        promptDialog.showAlertSheet("需要登录才能继续噢！", true, login, cancle);

    }
}
