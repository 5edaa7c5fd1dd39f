/*
 * Screen for composing and publishing a priced post. The user types text, picks exactly one of two
 * boards with switches, adds #tag# entries, picks people to mention from a fans screen, and
 * attaches gallery images. Publishing needs a stored user mark, then a checked board, then a price
 * typed into a dialog. With no images it calls postAddDT at once; otherwise postUpPic uploads the
 * compressed files, fills imgsurl from the reply, and only then calls postAddDT, which joins
 * images, tags and mention marks with semicolons. Each change this screen makes to taglist,
 * fansName or selectList is followed by a refresh of the matching adapter.
 */
package com.privavan.aimian.user.activity.fb;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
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
import com.lzy.okgo.request.PostRequest;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigInput;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.InputParams;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnInputClickListener;
import com.orhanobut.hawk.Hawk;
import com.suke.widget.SwitchButton;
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

/**
 * Implements View.OnClickListener so the one onClick method can also serve as the ButterKnife
 * handler for four view ids.
 */
public class FB_MoneyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_xilie)
    TextView tvXilie;
    @BindView(R.id.flowlayout_fans)
    TagFlowLayout flowlayoutFans;
    @BindView(R.id.rl_ex)
    RelativeLayout rlEx;
    @BindView(R.id.flowlayout_tag)
    TagFlowLayout flowlayoutTag;
    @BindView(R.id.expandableLayout)
    ExpandableRelativeLayout expandableLayout;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.switch_hs)
    SwitchButton switchHs;
    @BindView(R.id.switch_sz)
    SwitchButton switchSz;
    /**
     * Shared dialog for the loading spinner and warnings; both network calls show it and dismiss
     * it in their callbacks.
     */
    private PromptDialog promptDialog;
    private GridImageAdapter adapter;
    /**
     * Media chosen in the picker. onActivityResult replaces this reference with a new list rather
     * than filling it, so the adapter must be handed the new list each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<String> taglist = new ArrayList<>();//标签的文本
    /**
     * Rebuilt from the compressed paths on every publish attempt, then passed to postUpPic.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Filled only from a successful upload reply, in the order the server lists the urls, and
     * cleared before each fill.
     */
    private List<String> imgsurl = new ArrayList<>();//用来传回服务器的图片路径
    /**
     * Kept parallel to fansName: the same index in both lists is the same person, so additions and
     * removals always touch both.
     */
    private List<String> fansMark = new ArrayList<>();//用来传回服务器的粉丝标识
    private List<String> fansName = new ArrayList<>();//@粉丝的名字列表
    /**
     * Stays empty until one of the switches is turned on; publishing is refused while neither
     * switch is checked.
     */
    private String ClassiFy = "";//1沪深，2深圳
    /**
     * Overwritten by the price dialog's text before any request is sent, and posted as that string
     * unchanged.
     */
    private String price = "0.0";
    /**
     * Read once from the "userinfo" intent extra; postAddDT sends its mark as the poster's
     * identity.
     */
    private UserInfoBean userinfo;
    private TagAdapter tagAdapter;
    private TagAdapter tagAdapter_fans;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields. initView dereferences them, so binding must come before it.
        ButterKnife.bind(this);
        // The contains check keeps this activity from being added to the shared list twice.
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
        // These two listeners make the switches mutually exclusive. Turning one on turns the other
        // off and sets ClassiFy to "1" or "2". Turning a switch off does nothing, so ClassiFy
        // keeps its last value.
        switchHs.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    switchSz.setChecked(false);
                    ClassiFy = "1";
                }
            }
        });
        switchSz.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    switchHs.setChecked(false);
                    ClassiFy = "2";
                }
            }
        });
        // Three-column grid of thumbnails for the chosen images.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        // onAddPicClickListener is a field initialised when the object is built, before onCreate
        // runs, so it is already set here.
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(15);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against a click when nothing is selected. The media type code picks
                // image, video or audio preview, as the three cases show.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(FB_MoneyActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(FB_MoneyActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(FB_MoneyActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // Draws each tag in taglist as a plain coloured TextView. Tapping a tag asks whether to
        // delete it at that position.
        tagAdapter = new TagAdapter<String>(taglist) {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(FB_MoneyActivity.this);
                tv.setTextColor(getResources().getColor(R.color.lan));
                tv.setText(s);
                return tv;
            }
        };
        flowlayoutTag.setAdapter(tagAdapter);
        flowlayoutTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position,
                                      FlowLayout parent) {
                showpopupwindow(position);
                return true;
            }
        });
        // Draws each mentioned name on a pink background from fansName. Tapping one asks whether
        // to drop that mention.
        tagAdapter_fans = new TagAdapter<String>(fansName) {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(FB_MoneyActivity.this);
                tv.setBackground(getDrawable(R.drawable.shape_txtcontent_pink_99_padd));
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setText(s);
                return tv;
            }
        };
        flowlayoutFans.setAdapter(tagAdapter_fans);//设置adapter以及标签布局点击事件
        flowlayoutFans.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position,
                                      FlowLayout parent) {
                showpopup(position);
                return true;
            }
        });
    }

    private void initData() {

    }

    /**
     * Gives BaseActivity the layout resource for this screen.
     */
    @Override
    public int intiLayout() {
        return R.layout.activity_fb_money;
    }

    @OnClick({R.id.go_pay, R.id.rl_ex, R.id.tv_fans, R.id.tv_xilie})
    @Override
    public void onClick(View v) {
        // go_pay publishes, rl_ex folds or unfolds the extra panel, tv_xilie adds a tag, and
        // tv_fans opens the fans picker.
        switch (v.getId()) {
            case R.id.go_pay:
                // The presence of "usermark" in Hawk storage is treated as being logged in;
                // without it only the login sheet is shown.
                if (!Hawk.contains("usermark")) {
                    showlogin();
                } else {
                    if (!switchHs.isChecked() && !switchSz.isChecked()) {
                        promptDialog.showWarn("请选择板块");
                    } else {
                        // Price dialog: the input accepts digits and a decimal point, and the
                        // counter limits it to 10 characters.
                        new CircleDialog.Builder(this)
                                .setTitle("价格输入")
                                .setInputHint("请输入价格")
                                .setWidth(0.75f)
                                .setMaxHeight(0.5f)
                                .setTitleColor(getResources().getColor(R.color.pin_fa))
                                .configInput(new ConfigInput() {
                                    @Override
                                    public void onConfig(InputParams params) {
                                        params.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;

                                    }
                                })
                                .setInputCounter(10)
                                .configTitle(new ConfigTitle() {
                                    @Override
                                    public void onConfig(TitleParams params) {

                                    }
                                })
                                .autoInputShowKeyboard()//自动弹出键盘
                                .setPositiveInput("确定", new OnInputClickListener() {
                                    @Override
                                    public void onClick(String text, View v) {
                                        // Empty input is ignored and nothing is sent.
                                        if (!StringUtils.isEmpty(text)) {
                                            price = text;
                                            // With no images, publishing happens at once and the
                                            // Img field comes from whatever imgsurl already holds.
                                            if (selectList.size() == 0) {
                                                postAddDT();
                                            } else {
                                                //压缩上传图片代码
                                                files.clear();
                                                for (int i = 0; i < selectList.size(); i++) {
                                                    // Uses the compressed path, which exists because the
                                                    // picker is opened with compression on.
                                                    files.add(new File(selectList.get(i).getCompressPath()));
                                                }
                                                postUpPic(files);
                                            }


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
                    }
                }
                break;
            case R.id.rl_ex:
            case R.id.tv_xilie:
                // rl_ex and tv_xilie share this case, and the id test splits them again.
                if (v.getId() == R.id.tv_xilie) {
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
                            .autoInputShowKeyboard()//自动弹出键盘
                            .setPositiveInput("确定", new OnInputClickListener() {
                                @Override
                                public void onClick(String text, View v) {
                                    if (!StringUtils.isEmpty(text)) {
                                        // Wraps the text in hash marks, e.g. typing abc stores
                                        // "#abc#", which later becomes one semicolon-separated
                                        // part of Title.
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
                } else {
                    // Swaps the arrow icon to match the new state, then toggles the panel: up when
                    // collapsing an open panel, down when opening a closed one.
                    if (expandableLayout.isExpanded()) {
                        arrow.setBackgroundResource(R.drawable.icon_arrow_up);
                        expandableLayout.toggle();
                    } else {
                        arrow.setBackgroundResource(R.drawable.icon_arrow_down);
                        expandableLayout.toggle();
                    }
                }
                break;
            case R.id.tv_fans:
                // Request code 10 is matched in onActivityResult, where the chosen fan's mark and
                // name come back as extras.
                startActivityForResult(new Intent(this, Mine_FansActivity.class).putExtra("actiton_type", "1"), 10);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The picker result replaces selectList, so the adapter gets the new list and is
                // redrawn.
                case PictureConfig.CHOOSE_REQUEST:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
        // Unlike the picker result, this branch does not check resultCode; it only needs data to
        // be non-null.
        if (requestCode == 10 && data != null) {
            // Rejects a mark already in the list, e.g. picking the same fan twice leaves one
            // mention.
            for (int i = 0; i < fansMark.size(); i++) {
                if (fansMark.get(i).equals(data.getStringExtra("fans_mark"))) {
                    return;
                }
            }
            // Mark and name are appended together so their indexes stay aligned for showpopup and
            // postAddDT.
            fansMark.add(data.getStringExtra("fans_mark"));
            fansName.add(data.getStringExtra("fans_name"));
            tagAdapter_fans.notifyDataChanged();
        }
    }

    /**
     * Confirmation sheet for deleting a tag. The position is captured when the tag is tapped, and
     * confirming removes that index and redraws the tags.
     */
    public void showpopupwindow(final int position) {
        PromptButton cancle = new PromptButton("取消", null);
        new PromptDialog(this).showAlertSheet("是否删除", true, cancle, new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                taglist.remove(position);
                tagAdapter.notifyDataChanged();
            }
        }));
    }

    /**
     * Confirmation sheet for dropping a mention. It removes the same index from fansMark and
     * fansName so the parallel lists stay aligned.
     */
    public void showpopup(final int position) {
        PromptButton cancle = new PromptButton("取消", null);
        new PromptDialog(this).showAlertSheet("是否删除@的人", true, cancle, new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                fansMark.remove(position);
                fansName.remove(position);
                tagAdapter_fans.notifyDataChanged();
            }
        }));
    }

    /**
     * Uploads every file as a multipart "file" field, tagged with this activity. Publishing
     * continues only from the success branch, so a failed upload never sends the post.
     */
    private void postUpPic(List<File> files) {
        promptDialog.showLoading("上传图片中...");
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
                        // A State of "1" means success. Each entry of Data.list supplies one url;
                        // otherwise the server's Message is shown as a warning.
                        if (obj.getString("State").equals("1")) {
                            imgsurl.clear();
                            for (int i = 0; i < obj.getJSONObject("Data").getJSONArray("list").size(); i++) {
                                imgsurl.add(obj.getJSONObject("Data").getJSONArray("list").getJSONObject(i).getString("url"));
                            }
                            // Chained here so the release request always carries the freshly
                            // uploaded urls.
                            postAddDT();
                        } else {
                            promptDialog.showWarn(obj.getString("Message"));
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a transport error only the spinner is closed, and the user can press
                        // publish again.
                        super.onError(response);
                        promptDialog.dismiss();
                    }
                });
    }

    /**
     * Builds the release request from the form state and shared lists, posts it, and closes the
     * screen when the server reports success.
     */
    private void postAddDT() {
        promptDialog.showLoading("发布中...");
        HttpParams httpparams = new HttpParams();
        httpparams.put("Mark", userinfo.getMark());
        httpparams.put("TitleContent", etContent.getText().toString().trim());
        httpparams.put("ClassiFy", ClassiFy);
        httpparams.put("Price", price);
        // TitleImg is always sent empty.
        httpparams.put("TitleImg", "");
        // Joins the urls with semicolons and no trailing separator, e.g. ["a","b"] becomes "a;b";
        // an empty list sends "".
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
        // Same joining for tags, e.g. "#x#" and "#y#" become "#x#;#y#".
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
        // Same joining for mention marks, giving one semicolon-separated TipMark value.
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
                        // On State "1" a toast confirms the post and finish() leaves the screen;
                        // any other state keeps the form and shows the server's Message.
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
     * Sheet offering to open LoginActivity. The cancel button has no listener, so it only closes
     * the sheet.
     */
    private void showlogin() {
        PromptButton cancle = new PromptButton("取消", null);
        PromptButton login = new PromptButton("登录", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                startActivity(new Intent(FB_MoneyActivity.this, LoginActivity.class));
            }

        });
        login.setTextColor(getResources().getColor(R.color.pink_fa));
        new PromptDialog(this).showAlertSheet("需要登录才能继续噢！", true, login, cancle);
    }

    /**
     * Opens the image-only gallery with multi-select and the camera button, for 1 to 9 images.
     * Images of 100 KB or more are compressed. The current selectList is passed in so earlier
     * picks stay ticked, and the result comes back to onActivityResult under CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(FB_MoneyActivity.this)
                    .openGallery(PictureMimeType.ofImage())// 仅图片
                    .theme(R.style.picture_default_style)// 主题样式
                    .maxSelectNum(9)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .previewImage(true)// 是否可预览图片
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .synOrAsy(true)// 同步压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .selectionMedia(selectList)// 传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .compress(true)// 压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调 activityResult
        }
    };
}
