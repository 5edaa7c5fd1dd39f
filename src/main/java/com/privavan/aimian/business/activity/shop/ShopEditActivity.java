/*
 * Lets a seller create a product listing, or edit an existing one when the launching intent
 * carries a "shopmark" extra, and sends it to the server. Startup chains three requests in order:
 * product types, then product styles, and then, only when editing, the product details. The
 * details step needs the tag lists from the first two, which is why each request starts the next
 * from its callback. On submit the form is checked and images are collected. Local pictures are
 * uploaded first, and the returned URLs join the kept remote ones before the release request posts
 * everything. The fields typemark, stylemark, moneysel and imgsurl carry the chosen values from
 * the tag listeners and upload callbacks into that final request.
 */
package com.privavan.aimian.business.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.ShopBean;
import com.privavan.aimian.bean.ShopTypeBean;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.StringUtils;
import com.privavan.aimian.myutil.TimeUtil;
import com.privavan.aimian.myutil.ToastUtils;
import com.privavan.aimian.user.activity.base.BaseActivity;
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
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.leefeng.promptlibrary.PromptDialog;

public class ShopEditActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.et_shopname)
    EditText etShopname;
    @BindView(R.id.et_size)
    EditText etSize;
    @BindView(R.id.et_color)
    EditText etColor;
    @BindView(R.id.flowlayout_tag)
    TagFlowLayout flowlayoutTag;
    @BindView(R.id.flowlayout_style)
    TagFlowLayout flowlayoutStyle;
    @BindView(R.id.flowlayout_money)
    TagFlowLayout flowlayoutMoney;
    @BindView(R.id.et_dj)
    EditText etDj;
    @BindView(R.id.et_wk)
    EditText etWk;
    @BindView(R.id.ll_money_main)
    LinearLayout llMoneyMain;
    @BindView(R.id.tv_user_time_start)
    TextView tvUserTimeStart;
    @BindView(R.id.tv_vipuser_time_start)
    TextView tvVipuserTimeStart;
    @BindView(R.id.et_all_money)
    EditText etAllMoney;

    /**
     * Grid adapter over selectList; onActivityResult hands it the new list, so its list and
     * selectList stay the same object for drag reordering.
     */
    private GridImageAdapter adapter;
    /**
     * Pictures shown in the grid, in display order: local picks, or server URLs when editing (path
     * and compress path both set to the URL).
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private PromptDialog promptDialog;
    /**
     * Product types from posttype, indexed the same way as the flowlayoutTag tags.
     */
    private List<ShopTypeBean> taglist = new ArrayList<>();
    /**
     * Product styles from poststyle, indexed the same way as the flowlayoutStyle tags.
     */
    private List<ShopTypeBean> taglist_style = new ArrayList<>();
    private TagAdapter tagAdapter;
    private TagAdapter tagAdapter_style;
    private TagAdapter tagAdapter_money;
    /**
     * Mark of the chosen type; empty until a type tag is tapped or an edited product's type is
     * matched.
     */
    private String typemark = "";
    /**
     * Style marks joined with ";"; onClick rebuilds this from the current selection before
     * sending.
     */
    private String stylemark = "";
    /**
     * Price mode: 0 none chosen, 1 deposit plus tail payment, 2 full price, 3 display only; it
     * equals the money tag position plus one.
     */
    private int moneysel = 0;
    /**
     * Local compressed image files waiting for upload; empty means no local picks made since the
     * screen opened.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Image URLs for the release request; index 0 is sent as the main image and the rest as the
     * extra-image list.
     */
    private List<String> imgsurl = new ArrayList<>();
    /**
     * Mark of the product being edited, or null/empty for a new product; postAddShop sends it as
     * Mark1.
     */
    private String shopMark = "";
    /**
     * Details of the edited product, filled by postShopList.
     */
    private ShopBean shopBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView and initData, which use the bound views.
        ButterKnife.bind(this);
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
        // The extra decides the mode: a non-empty mark makes poststyle load this product for
        // editing.
        shopMark = getIntent().getStringExtra("shopmark");
        initView();
        initData();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_shop_edit;
    }

    /**
     * Sets up the three-column picture grid with long-press drag and tap-to-preview.
     */
    private void initView() {
        promptDialog = new PromptDialog(this);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setLongPressDragEnabled(true);
        OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(selectList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(selectList, i, i - 1);
                    }
                }
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        };
        recyclerView.setOnItemMoveListener(mItemMoveListener);
        adapter = new GridImageAdapter(this, onAddPicClickListener, recyclerView);
        adapter.setList(selectList);
        // Same limit of 15 as maxSelectNum in the picker.
        adapter.setSelectMax(15);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // pictureToVideo maps the picture's mime type to 1 for image, 2 for video and 3
                // for audio; only images can be picked here, but all three previews are handled.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ShopEditActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(ShopEditActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(ShopEditActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

    }

    /**
     * Builds the single-choice price tags, then starts the request chain with posttype.
     */
    private void initData() {
        List<String> taglist_money = new ArrayList<>();
        taglist_money.add("定金");
        taglist_money.add("现货");
        taglist_money.add("展示");
        tagAdapter_money = new TagAdapter<String>(taglist_money) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(ShopEditActivity.this).inflate(R.layout.tv_shopedit, parent, false);
                tv.setTextSize(15);
                tv.setTextColor(ShopEditActivity.this.getResources().getColor(R.color.black));
                ViewGroup.MarginLayoutParams param = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                param.setMargins(80, 15, 80, 15);
                tv.setLayoutParams(param);
                tv.setText(s);
                return tv;
            }
        };
        flowlayoutMoney.setAdapter(tagAdapter_money);
        flowlayoutMoney.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Makes the tapped tag unclickable so tapping it again cannot clear it. Every
                // other tag is made clickable again. moneysel is set inside that other-tag branch,
                // which runs because there are three tags.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (i == position) {
                        parent.getChildAt(i).setClickable(false);
                    } else {
                        parent.getChildAt(i).setClickable(true);
                        // Position 0, 1 or 2 becomes moneysel 1, 2 or 3, which postAddShop maps to
                        // its price parameters.
                        moneysel = position + 1;
                        // Only the deposit choice shows the deposit and tail inputs; only the
                        // ready-stock choice, position 1, shows the full price input; display
                        // hides both.
                        if (position == 0) {
                            llMoneyMain.setVisibility(View.VISIBLE);
                        } else {
                            llMoneyMain.setVisibility(View.GONE);
                        }
                        if (position == 1) {
                            etAllMoney.setVisibility(View.VISIBLE);
                        } else {
                            etAllMoney.setVisibility(View.GONE);
                        }
                    }
                }
                return true;
            }
        });
        // The type, style and details requests must finish in this order, so only the first is
        // started here.
        posttype();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // files is rebuilt from compressed paths; a non-empty files list tells onClick
                    // that local pictures were picked.
                    files.clear();
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                        files.add(new File(media.getCompressPath()));
                    }
                    //图片添加
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 添加图片点击
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery for images only, 1 to 15 at a time, with camera capture and
            // compression. Files under 100 are left uncompressed, going by the picker library's
            // size setting. The current list is preselected and the result comes back to
            // onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(ShopEditActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(15)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .selectionMedia(selectList)
                    .compress(true)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    @OnClick({R.id.tv_submit, R.id.tv_user_time_start, R.id.tv_vipuser_time_start})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Checks run in form order and stop at the first missing value with a warning, so
                // the user sees one problem at a time.
                if (StringUtils.isEmpty(etShopname.getText().toString())) {
                    promptDialog.showWarn("请填写商品名称");
                    return;
                }
                if (StringUtils.isEmpty(etSize.getText().toString())) {
                    promptDialog.showWarn("请填写商品尺码");
                    return;
                }
                if (StringUtils.isEmpty(etColor.getText().toString())) {
                    promptDialog.showWarn("请填写商品颜色");
                    return;
                }
                if (StringUtils.isEmpty(typemark)) {
                    promptDialog.showWarn("请选择类型");
                    return;
                }
                // Rebuilt from the selected tag positions on every submit. For example, selected
                // positions {0,2} with marks "a" and "c" give "a;c".
                stylemark = "";
                List<Integer> styleResult = new ArrayList<Integer>(flowlayoutStyle.getSelectedList());
                for (int i = 0; i < styleResult.size(); i++) {
                    if (i > 0) {
                        stylemark += ";";
                    }
                    stylemark += taglist_style.get(styleResult.get(i)).getMark();
                }
                if (StringUtils.isEmpty(stylemark)) {
                    promptDialog.showWarn("请选择风格");
                    return;
                }
                if (moneysel == 0) {
                    promptDialog.showWarn("请选择价格类型");
                    return;
                }
                // Mode 1 needs both deposit and tail; mode 2 needs the full amount; mode 3 needs
                // no amount.
                if (moneysel == 1) {
                    if (StringUtils.isEmpty(etDj.getText().toString())) {
                        promptDialog.showWarn("请填写完整订金");
                        return;
                    }
                    if (StringUtils.isEmpty(etWk.getText().toString())) {
                        promptDialog.showWarn("请填写完整尾款");
                        return;
                    }
                }
                if (moneysel == 2) {
                    if (StringUtils.isEmpty(etAllMoney.getText().toString())) {
                        promptDialog.showWarn("请填写全款金额");
                        return;
                    }
                }
                if (StringUtils.isEmpty(tvVipuserTimeStart.getText().toString())) {
                    promptDialog.showWarn("请选择会员开拍时间");
                    return;
                }
                if (StringUtils.isEmpty(tvUserTimeStart.getText().toString())) {
                    promptDialog.showWarn("请选择用户开拍时间");
                    return;
                }

                if (selectList.size() == 0) {
                    promptDialog.showWarn("请添加商品图片");
                    return;
                }

                // The loading dialog stays up until postUpPic or postAddShop dismisses it or shows
                // the next one.
                promptDialog.showLoading("上传图片中...");

                // 每次提交重新收集图片地址
                imgsurl.clear();

                // No local picks since opening. This covers editing without changing pictures,
                // where every compress path is already a server URL, so the paths are sent as they
                // are.
                if (selectList.size() > 0 && files.size() == 0) {
                    for (LocalMedia media : selectList) {
                        imgsurl.add(media.getCompressPath());
                    }
                    postAddShop();
                    return;
                }

                files.clear();
                for (LocalMedia media : selectList) {
                    // Paths containing "http" are server images that are kept; the rest are
                    // compressed files that need uploading. Kept URLs are added now and uploaded
                    // URLs are appended later, so kept ones come first.
                    if (media.getPath().indexOf("http") >= 0) {
                        imgsurl.add(media.getPath());
                    } else {
                        files.add(new File(media.getCompressPath()));
                    }
                }
                // All pictures are already on the server, so the upload step is skipped.
                if (files.size() == 0) {
                    postAddShop();
                    return;
                }

                postUpPic(files);
                break;

            case R.id.tv_user_time_start:
                // The picker shows year through second. A time that is not later than now is
                // rejected with a warning and the text is left unchanged.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Date curdate = new Date(System.currentTimeMillis());
                        if (curdate.getTime() >= date.getTime()) {
                            promptDialog.showWarn("时间不能低于现在");
                        } else {
                            tvUserTimeStart.setText(TimeUtil.getDateToStringss(date.getTime()));
                        }

                    }
                }).setType(new boolean[]{true, true, true, true, true, true}).setTitleText("选择开拍时间").build();
                pvTime.show();
                break;

            case R.id.tv_vipuser_time_start:
                // Same rule as the user start time, but it fills the member start time.
                TimePickerView vippvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Date curdate = new Date(System.currentTimeMillis());
                        if (curdate.getTime() >= date.getTime()) {
                            promptDialog.showWarn("时间不能低于现在");
                        } else {
                            tvVipuserTimeStart.setText(TimeUtil.getDateToStringss(date.getTime()));
                        }

                    }
                }).setType(new boolean[]{true, true, true, true, true, true}).setTitleText("选择开拍时间").build();
                vippvTime.show();
                break;

        }

    }

    /*获取商品分类*/
    private void posttype() {
        // Requests the type list (PID 2) and shows it as tags; the tag listener stores the tapped
        // type's mark in typemark.
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_TypeSetting")
                .tag(this)
                .params("State", "1")
                .params("PID", "2")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==类型的信息==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        // Only State "1" fills the list; any other state leaves the type tags
                        // empty.
                        if (obj.getString("State").equals("1")) {
                            Gson gson = new Gson();
                            List<ShopTypeBean> list = gson.fromJson(obj.getJSONObject("Data").getString("list"), new TypeToken<List<ShopTypeBean>>() {
                            }.getType());
                            taglist.addAll(list);
                            tagAdapter = new TagAdapter<ShopTypeBean>(taglist) {

                                @Override
                                public View getView(FlowLayout parent, int position, ShopTypeBean shopTypeBean) {
                                    TextView tv = (TextView) LayoutInflater.from(ShopEditActivity.this).inflate(R.layout.tv_shopedit, parent, false);
                                    tv.setTextSize(15);
                                    tv.setTextColor(ShopEditActivity.this.getResources().getColor(R.color.black));
                                    ViewGroup.MarginLayoutParams param = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    param.setMargins(80, 15, 80, 15);
                                    tv.setLayoutParams(param);
                                    tv.setText(shopTypeBean.getName());
                                    return tv;
                                }
                            };
                            flowlayoutTag.setAdapter(tagAdapter);
                            flowlayoutTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                @Override
                                public boolean onTagClick(View view, int position, FlowLayout parent) {
                                    // Clears the selected state of the other tags and records the
                                    // tapped type's mark, so the last tap decides typemark.
                                    for (int i = 0; i < parent.getChildCount(); i++) {
                                        if (i != position) {
                                            parent.getChildAt(i).setSelected(false);
                                        } else {
                                            parent.getChildAt(i).setClickable(true);
                                            typemark = taglist.get(position).getMark();
                                        }
                                    }
                                    return true;
                                }
                            });

                        }
                        // Called on both success and error so the style request always follows the
                        // type request.
                        poststyle();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        poststyle();
                    }
                });
    }

    /*获取商品风格*/
    private void poststyle() {
        // Requests the style list (PID 1) for the multi-select style tags, then loads the product
        // when editing.
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_TypeSetting")
                .tag(this)
                .params("State", "1")
                .params("PID", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==风格的信息==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        if (obj.getString("State").equals("1")) {
                            Gson gson = new Gson();
                            List<ShopTypeBean> list = gson.fromJson(obj.getJSONObject("Data").getString("list"), new TypeToken<List<ShopTypeBean>>() {
                            }.getType());
                            taglist_style.addAll(list);
                            tagAdapter_style = new TagAdapter<ShopTypeBean>(taglist_style) {

                                @Override
                                public View getView(FlowLayout parent, int position, ShopTypeBean s) {
                                    TextView tv = (TextView) LayoutInflater.from(ShopEditActivity.this).inflate(R.layout.tv_shopedit, parent, false);
                                    tv.setTextSize(15);
                                    tv.setTextColor(ShopEditActivity.this.getResources().getColor(R.color.black));
                                    ViewGroup.MarginLayoutParams param = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    param.setMargins(80, 15, 80, 15);
                                    tv.setLayoutParams(param);
                                    tv.setText(s.getName());
                                    return tv;
                                }
                            };
                            flowlayoutStyle.setAdapter(tagAdapter_style);
                        }
                        // Details are loaded only after both tag lists exist, so the saved type
                        // and styles can be matched to tag positions. On error this step is
                        // skipped and the form stays empty.
                        if (!StringUtils.isEmpty(shopMark)) {
                            postShopList();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /*上传图片*/
    private void postUpPic(List<File> files) {
        // Uploads all local files in one multipart request under "file" and appends each returned
        // "url" to imgsurl in response order.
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
                        // Only a State "1" reply moves on to the release request; otherwise the
                        // server's Message is shown.
                        if (obj.getString("State").equals("1")) {
                            for (int i = 0; i < obj.getJSONObject("Data").getJSONArray("list").size(); i++) {
                                imgsurl.add(obj.getJSONObject("Data").getJSONArray("list").getJSONObject(i).getString("url"));
                            }
                            postAddShop();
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

    /*上传商品信息*/
    private void postAddShop() {
        // Builds and posts the release request from the form, imgsurl and the stored user mark.
        promptDialog.showLoading("添加商品中...");
        HttpParams httpparams = new HttpParams();
        // Price mode to server fields: 1 gives PriceType 0 with deposit and tail; 2 gives
        // PriceType 1 with FullSection; 3 gives PriceType 1 with DisplayType 1 and all amounts
        // "0".
        if (moneysel == 1) {
            httpparams.put("PriceType", "0");
            httpparams.put("DisplayType", "0");
            httpparams.put("Deposit", etDj.getText().toString().trim());
            httpparams.put("TailMoney", etWk.getText().toString().trim());
            httpparams.put("FullSection", "0");
        } else if (moneysel == 2) {
            httpparams.put("PriceType", "1");
            httpparams.put("DisplayType", "0");
            httpparams.put("Deposit", "0");
            httpparams.put("TailMoney", "0");
            httpparams.put("FullSection", etAllMoney.getText().toString().trim());
        } else if (moneysel == 3) {
            httpparams.put("PriceType", "1");
            httpparams.put("DisplayType", "1");
            httpparams.put("Deposit", "0");
            httpparams.put("TailMoney", "0");
            httpparams.put("FullSection", "0");
        }

        // The first URL is the main image; the rest are joined with ";". For example, [a,b,c]
        // gives Img "a" and Imgs "b;c", and a single picture gives Imgs "". postShopList splits
        // this back the same way.
        if (imgsurl.size() <= 1) {
            httpparams.put("Imgs", "");
        } else {
            String iurl = "";
            for (int i = 1; i < imgsurl.size(); i++) {
                if (i != 1) {
                    iurl += ";";
                }
                iurl += imgsurl.get(i);
            }
            httpparams.put("Imgs", iurl);
        }
        httpparams.put("Mark1", shopMark);
        // The user mark is read from the JSON string stored in Hawk under "usermark".
        httpparams.put("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"));
        httpparams.put("ProName", etShopname.getText().toString());
        httpparams.put("ProSize", etSize.getText().toString());
        httpparams.put("ProColour", etColor.getText().toString());
        httpparams.put("ProType", typemark);
        httpparams.put("ProStyle", stylemark);
        httpparams.put("Num", "0");
        httpparams.put("StartTime", tvUserTimeStart.getText().toString());
        httpparams.put("VIPStartTime", tvVipuserTimeStart.getText().toString());

        //正常图
        httpparams.put("Img", imgsurl.get(0));

        OkGo.<String>post(AppUtil.MyURL + "Index/AM_ReleasePro")
                .tag(this)
                .isSpliceUrl(true)
                .params(httpparams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==商家的信息==" + response.body());
                        promptDialog.dismiss();
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        // On success the screen closes; on failure the server's Message is shown
                        // and the form stays as it is.
                        if (obj.getString("State").equals("1")) {
                            ToastUtils.showMessage(ShopEditActivity.this, "发布成功");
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

    /*获取商品信息*/
    private void postShopList() {
        // Loads the edited product and fills the form so it can be submitted with the same
        // encoding postAddShop uses.
        promptDialog.showLoading("加载商品信息...");
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_ProDetails")
                .tag(this)
                .params("Mark", shopMark)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        promptDialog.dismiss();
                        Log.i("==", "==获取商品的信息==" + response.body());
                        String body = response.body();
                        JSONObject obj = JSONObject.parseObject(body);
                        if (obj.getString("State").equals("1")) {
                            Gson gson = new Gson();
                            shopBean = gson.fromJson(obj.getString("Data"), ShopBean.class);
                            etShopname.setText(shopBean.getProName());
                            etSize.setText(shopBean.getProSize());
                            etColor.setText(shopBean.getProColour());
                            tvUserTimeStart.setText(shopBean.getStartTime());
                            tvVipuserTimeStart.setText(shopBean.getVIPStartTime());

                            // The main image goes first so it stays index 0 and is sent back as
                            // Img. Path and compress path both hold the server URL, so onClick's
                            // "http" check keeps it.
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(shopBean.getImg());
                            localMedia.setCompressPath(shopBean.getImg());
                            localMedia.setPosition(0);
                            selectList.add(localMedia);

                            String[] imgs = shopBean.getImgs().split(";");
                            List<String> imgslist = Arrays.asList(imgs);
                            for (int i = 0; i < imgslist.size(); i++) {
                                if (StringUtils.isEmpty(imgslist.get(i))) {
                                    continue;   // a single-picture product has Imgs ""
                                }
                                LocalMedia l = new LocalMedia();
                                l.setPath(imgslist.get(i));
                                l.setCompressPath(imgslist.get(i));
                                l.setPosition(0);
                                selectList.add(l);
                            }
                            // These entries are added to the list the adapter already holds, so
                            // notifying is enough.
                            adapter.notifyDataSetChanged();

                            // Selects the type tag whose mark equals the saved type and sets
                            // typemark, since no tap happens here.
                            for (int i = 0; i < taglist.size(); i++) {
                                if (taglist.get(i).getMark().equals(shopBean.getProType())) {
                                    tagAdapter.setSelectedList(i);
                                    typemark = taglist.get(i).getMark();
                                }
                            }

                            // ProStyle holds the style marks joined with ";", as postAddShop sends them.
                            List<String> stylemarks = Arrays.asList(shopBean.getProStyle().split(";"));
                            Set<Integer> styles = new HashSet<>();
                            for (int i = 0; i < taglist_style.size(); i++) {
                                if (stylemarks.contains(taglist_style.get(i).getMark())) {
                                    styles.add(i);
                                    // Keeps only the last matched mark, but onClick rebuilds
                                    // stylemark from the selected tags before sending.
                                    stylemark = taglist_style.get(i).getMark();
                                }
                            }
                            tagAdapter_style.setSelectedList(styles);

                            // Reverses postAddShop's mapping. DisplayType "1" means display (tag
                            // 2, mode 3); otherwise PriceType "0" means deposit (tag 0, mode 1)
                            // and any other value means full price (tag 1, mode 2). The tag click
                            // listener does not run here, so visibility and moneysel are set
                            // directly.
                            if (shopBean.getDisplayType().equals("1")) {
                                tagAdapter_money.setSelectedList(2);
                                moneysel = 3;
                            } else {
                                if (shopBean.getPriceType().equals("0")) {
                                    tagAdapter_money.setSelectedList(0);
                                    llMoneyMain.setVisibility(View.VISIBLE);
                                    etDj.setText(shopBean.getDeposit());
                                    etWk.setText(shopBean.getTailMoney());
                                    moneysel = 1;
                                } else {
                                    tagAdapter_money.setSelectedList(1);
                                    etAllMoney.setVisibility(View.VISIBLE);
                                    etAllMoney.setText(shopBean.getFullSection());
                                    moneysel = 2;
                                }
                            }

                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        promptDialog.dismiss();
                    }
                });
    }

}
