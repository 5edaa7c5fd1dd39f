/*
 * Shows one product's detail page: it reads the "shopmark" intent extra, sets up the option popup
 * and the image list, then posts that key plus the stored user's Mark to Index/AM_ProDate. On
 * State "1" the Data JSON becomes a ShopDetailBean. The bean is handed to SelectParamPopupWindow
 * and drives the price texts, the buy button, the follow label, both images and the extra image
 * list. The follow button calls AM_Follow or AM_Unfollow depending on its current label, then
 * updates the bean's IsShow and the label together. postAddShopCart posts the popup's chosen size,
 * colour and count to AM_AddCart, so it needs the detail loaded first.
 */
package com.privavan.aimian.user.activity.shop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.ShopDetailBean;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.SpaceItemDecoration;
import com.privavan.aimian.myutil.ToastUtils;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.privavan.aimian.user.adapter.Shop_DetailAdapter;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mingle.widget.LoadingView;
import com.orhanobut.hawk.Hawk;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class ShopDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;//商品图片列表

    @BindView(R.id.img_shopzhutu)
    ImageView imgzhutu;//商品主图
    @BindView(R.id.iv_share)
    ImageView ivShare;//分享
    @BindView(R.id.tv_addshopcart)
    TextView tvAddshopcart;//加入购物车
    @BindView(R.id.go_pay)
    TextView goPay; //价格
    @BindView(R.id.tv_addtime)
    TextView tvAddtime;
    @BindView(R.id.tv_wk)
    TextView tvWk;//尾款
    @BindView(R.id.ll_wk)
    LinearLayout llWk;
    @BindView(R.id.tv_shopname)
    TextView tvShopname;
    @BindView(R.id.img_shop_headimg)
    ImageView imgShopHeadimg;//商家头像
    @BindView(R.id.tv_business_name)
    TextView tvBusinessName; //商家名称
    @BindView(R.id.tv_bug)
    TextView tvBug; //立即购买
    @BindView(R.id.tv_gz)
    TextView tvGz;//关注
    @BindView(R.id.loading)
    LoadingView loading;//加载动画


    /**
     * Set in initView to the layout root; it anchors the option popup and is what the background
     * and foreground animations move.
     */
    private View mRootView;
    private SelectParamPopupWindow mPopupWindow;
    private View mBtnSelectParam;
    private View view;
    private PromptDialog promptDialog;

    private Shop_DetailAdapter shop_detailAdapter;
    private String strindex = "";
    /**
     * Product key from the "shopmark" intent extra; postShopDetail sends it as Mark.
     */
    private String shopMark = "";
    /**
     * Backing list shared with shop_detailAdapter; it is filled in place so the adapter sees new
     * URLs after notifyDataSetChanged.
     */
    private List<String> beanlist=new ArrayList<>();
    /**
     * Null until the first successful detail response; the follow click and postAddShopCart read
     * it.
     */
    private ShopDetailBean shopDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding looks up views in the window, so it runs after super.onCreate, once the
        // content view is in place.
        ButterKnife.bind(this);
        // The check keeps the activity from entering the shared activity list twice.
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }
        StatusBarUtil.setTransparentForImageView(this,null);
        StatusBarUtil.setLightMode(this);
        shopMark=getIntent().getStringExtra("shopmark");
        initView();
        initData();
    }



    private void initView() {

        promptDialog = new PromptDialog(this);
        // The first child of the content frame is the root of the inflated activity layout.
        mRootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        mPopupWindow = new SelectParamPopupWindow(this);
        // Undoes the playToBackground started when the add-to-cart button opens the popup.
        mPopupWindow.setOnCancelListener(new SelectParamPopupWindow.OnCancelListener() {
            @Override
            public void onCancel() {
                SelectParamAnimation.playToForeground(mRootView);

            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(5));
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void initData() {
        // The adapter gets the same beanlist reference that postShopDetail later appends to.
        shop_detailAdapter=new Shop_DetailAdapter(this,R.layout.item_shop_detail_img,beanlist);
        recyclerView.setAdapter(shop_detailAdapter);

        // Runs after the adapter is attached, so the response can fill beanlist and notify it.
        postShopDetail();
    }



    @Override
    public int intiLayout() {
        return R.layout.activity_shop_detail;
    }

    @OnClick({R.id.iv_share, R.id.tv_addshopcart, R.id.tv_bug, R.id.tv_gz})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share://分享
                showpopupwindow();
                break;
            case R.id.tv_addshopcart://加入购物车/选择数量颜色
                // Opening the popup and pushing the root back are paired; the cancel listener set
                // in initView brings the root forward again.
                mPopupWindow.showPop(mRootView);
                SelectParamAnimation.playToBackground(mRootView);

                break;
            case R.id.tv_bug: //立即购买
                // A product whose label was switched to "展示商品" by postShopDetail does nothing on
                // tap; any other label shows the "即将开放" warning.
                if (tvBug.getText().toString().equals("展示商品")){
                }else {
                    new PromptDialog(this).showWarn("即将开放");
                }
                break;
            case R.id.tv_gz: //关注/取消关注
                // Does nothing until postShopDetail has the bean, whose Mark1 is the seller.
                if (shopDetailBean == null) {
                    break;
                }
                // The follow state is read from the label text, which postShopDetail, postGZ and
                // cannelGZ keep matched to IsShow.
                if (tvGz.getText().toString().equals("取消关注")) {
                    cannelGZ(shopDetailBean.getMark1());
                } else {
                    postGZ(shopDetailBean.getMark1());
                }

                break;
        }
    }

    //分享弹窗
    public void showpopupwindow() {
        //带标题的actionsheet
        PromptButton cancle = new PromptButton("取消", null);
        new PromptDialog(this).showAlertSheet("分享", true, cancle,
                new PromptButton("复制链接", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {

                    }
                }),
                new PromptButton("复制Lo口令", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {

                    }
                }));
    }

    private void postShopDetail() {
        // The loading dialog is dismissed in both onSuccess and onError.
        promptDialog.showLoading("加载中...");
        HttpParams httpParams = new HttpParams();
        httpParams.put("Mark", shopMark);
        // Hawk "usermark" holds a JSON string whose "Mark" field is the user's key; with no stored
        // user an empty Mark1 is sent.
        if (Hawk.contains("usermark")) {
            httpParams.put("Mark1", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"));
        } else {
            httpParams.put("Mark1", "");
        }

        // tag(this) files the request under this activity so OkGo can cancel it by tag.
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_ProDate").tag(this).params(httpParams).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                promptDialog.dismiss();
                Log.i("==", "==商品详情=="+response.body());
                String body = response.body();
                JSONObject jsonObject = JSONObject.parseObject(body);
                // Only State "1" fills the page; any other state just closes the loading dialog.
                if (jsonObject.getString("State").equals("1")) {
                    //Gson转化成bean
                    Gson gson = new Gson();

                    shopDetailBean = gson.fromJson(jsonObject.getString("Data"), ShopDetailBean.class);

                    // The popup receives the bean before initData so its options come from this
                    // product.
                    mPopupWindow.shopDetailBean=shopDetailBean;
                    mPopupWindow.initData();

                    // PriceType "0" shows deposit, start time and tail money; any other value
                    // hides the tail row and shows FullSection as the spot price.
                    if (shopDetailBean.getPriceType().equals("0")) {//预售
                        goPay.setText("预售定金      ¥ "+shopDetailBean.getDeposit());
                        tvAddtime.setText("开拍时间："+"\n"+ shopDetailBean.getStartTime());
                        tvWk.setText("￥"+shopDetailBean.getTailMoney());
                    } else {//现货
                        llWk.setVisibility(View.GONE);
                        goPay.setText("现货价格      ¥ " +shopDetailBean.getFullSection());
                        tvAddtime.setText("开拍时间："+"\n"+ shopDetailBean.getStartTime());
                    }
                    // DisplayType "1" replaces the goPay price set just above with "展示商品" and
                    // hides add-to-cart, so this block must run after the price block.
                    if (shopDetailBean.getDisplayType().equals("1")){ //能否购买 0，1展示
                        tvBug.setText("展示商品");
                        tvBug.setBackgroundColor(getResources().getColor(R.color.blank_d8));
                        goPay.setText("展示商品");
                        tvAddshopcart.setVisibility(View.GONE);
                    }else {
                        tvBug.setText("立即购买");
                        tvBug.setBackground(getResources().getDrawable(R.drawable.icon_btnpay_bg));
                    }

                    // IsShow "0" means not followed; any other value shows the unfollow label.
                    if (shopDetailBean.getIsShow().equals("0")) {
                        tvGz.setText("＋关注");
                    } else {
                        tvGz.setText("取消关注");
                    }

                    //商品名称
                    tvShopname.setText(shopDetailBean.getProName());
                    //商家头像
                    Glide.with(ShopDetailActivity.this)
                            .load(shopDetailBean.getHeadImg())
                            .apply(new RequestOptions().placeholder(android.R.drawable.stat_notify_error)//异常占位符
                            ).into(imgShopHeadimg);
                    //主图
                    Glide.with(ShopDetailActivity.this)
                            .load(shopDetailBean.getImg())
                            .apply(new RequestOptions().placeholder(android.R.drawable.stat_notify_error)//异常占位符
                            ).into(imgzhutu);
                    tvBusinessName.setText(shopDetailBean.getName());
                    //截取相关图片
                    String [] imgstr=shopDetailBean.getImgs().split(";");
                    List<String> beanlist1=new ArrayList<>();
                    // Arrays.asList returns a fixed-size view of the array, replacing the
                    // ArrayList created above; it is only read by addAll.
                    beanlist1= Arrays.asList(imgstr);
                    // Appends rather than replaces, so each successful response adds its images to
                    // whatever beanlist already holds.
                    beanlist.addAll(beanlist1);
                    shop_detailAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The loading dialog must close on failure too, or it stays over the page.
                promptDialog.dismiss();
            }
        });
    }


    //关注
    private void postGZ(String mark) {
        HttpParams httpParams = new HttpParams();
        // Same user key lookup as postShopDetail, but here the user is Mark and the passed key is
        // Mark1.
        httpParams.put("Mark", Hawk.contains("usermark") ? JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark") : "");
        httpParams.put("Mark1", mark);

        OkGo.<String>post(AppUtil.MyURL + "Index/AM_Follow").tag(this).params(httpParams).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("==", "==关注请求=="+response.body());
                String body = response.body();
                JSONObject jsonObject = JSONObject.parseObject(body);
                if (jsonObject.getString("State").equals("1")) {
                    ToastUtils.showMessage(ShopDetailActivity.this, "关注成功");
                    // Updating the bean and the label together makes the next tap take the
                    // unfollow path.
                    shopDetailBean.setIsShow("1");
                    tvGz.setText("取消关注");

                } else {
                    ToastUtils.showMessage(ShopDetailActivity.this, jsonObject.getString("Message"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });


    }


    //取消关注
    private void cannelGZ(String mark1) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("Mark", Hawk.contains("usermark") ? JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark") : "");
        httpParams.put("Mark1", mark1);

        OkGo.<String>post(AppUtil.MyURL + "Index/AM_Unfollow").tag(this).params(httpParams).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("==", "==取消关注接口=="+response.body());
                String body = response.body();
                JSONObject jsonObject = JSONObject.parseObject(body);
                if (jsonObject.getString("State").equals("1")) {
                    ToastUtils.showMessage(ShopDetailActivity.this, "取消关注");
                    // Resetting IsShow and the label makes the next tap take the follow path.
                    shopDetailBean.setIsShow("0");
                    tvGz.setText("＋关注");

                } else {
                    ToastUtils.showMessage(getApplicationContext(), jsonObject.getString("Message"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    //加入购物车
    public void postAddShopCart(){
        loading.setVisibility(View.VISIBLE);
        HttpParams httpParams = new HttpParams();
        // Needs a stored "usermark" and a loaded shopDetailBean; both are read directly.
        httpParams.put("Mark", JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark"));
        httpParams.put("Mark1", shopDetailBean.getMark1());
        httpParams.put("Mark2", shopDetailBean.getMark());
        // Size, colour and count are read from the popup's current fields at the moment of the
        // call.
        httpParams.put("ProSize", mPopupWindow.sizeMark);
        httpParams.put("ProColour", mPopupWindow.colorMark);
        httpParams.put("Num", String.valueOf(mPopupWindow.number_button.getNumber()));
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_AddCart").tag(this).params(httpParams).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // loading is checked for null because the binding sets it to null on unbind, and
                // the response can arrive after that.
                if (loading!=null) {
                    loading.setVisibility(View.GONE);
                }
                Log.i("==", "==添加购物车=="+response.body());
                String body = response.body();
                JSONObject jsonObject = JSONObject.parseObject(body);
                if (jsonObject.getString("State").equals("1")) {
                    // The popup closes only on success; on failure it stays open and the server's
                    // Message is shown.
                    mPopupWindow.dismiss();
                    ToastUtils.showMessage(ShopDetailActivity.this, "添加成功~");

                } else {
                    ToastUtils.showMessage(getApplicationContext(), jsonObject.getString("Message"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (loading!=null) {
                    loading.setVisibility(View.GONE);
                }
            }
        });

    }



}
