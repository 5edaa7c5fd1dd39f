/*
 * Loads the signed-in user's cart from the backend once, when the screen is created, and shows it
 * as an expandable list. onCreate binds the views, registers the activity with AppActivityManag
 * and styles the status bar. initView then builds the adapter over shopList before postCartList
 * fills that same list from the response. After each successful reply every shop is expanded, and
 * the empty text shows whenever the list ends up empty, including when the backend refuses.
 */
package com.privavan.aimian.shopcart;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.ShoppingCartListBean;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.GlideCircleTransform;
import com.privavan.aimian.shopcart.Utils.UtilsLog;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 购物车: the signed-in user's cart, grouped by shop. Each shop row shows the seller, and the goods
 * added from that seller's products are listed under it.
 */
public class ShopCartActivity extends BaseActivity {

    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private PromptDialog promptDialog;
    /**
     * Shared with ShopCartAdapter by reference; it is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing it.
     */
    private List<ShoppingCartListBean> shopList = new ArrayList<>();
    private ShopCartAdapter shopCartAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding works here because BaseActivity has already set the layout in super.onCreate.
        ButterKnife.bind(this);
        // The check keeps the activity from being registered twice.
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
        // initView must run first, because the response callback uses promptDialog and
        // shopCartAdapter, which initView creates.
        initView();
        postCartList();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_shop_cart;
    }

    private void initView() {
        promptDialog = new PromptDialog(this);
        shopCartAdapter = new ShopCartAdapter(this, shopList);
        expandableListView.setAdapter(shopCartAdapter);
        // Shops stay open: a tap on a shop row does not fold its goods away.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so groups neither collapse nor expand by touch;
                // they are opened in code after each load.
                return true;
            }
        });
    }

    private void postCartList() {
        promptDialog.showLoading("加载中...");
        // Without a stored "usermark" the request is still sent, with Mark left at this initial
        // value.
        String mark = "";
        if (Hawk.contains("usermark")) {
            // "usermark" is stored as JSON text, and only its Mark field is sent.
            mark = JSONObject.parseObject(Hawk.get("usermark").toString()).getString("Mark");
        }
        // The request is tagged with this activity so OkGo can find or cancel it by that tag.
        OkGo.<String>post(AppUtil.MyURL + "Index/AM_CartList")
                .tag(this)
                .params("Mark", mark)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        promptDialog.dismiss();
                        UtilsLog.i("==购物车==" + response.body());
                        JSONObject obj = JSONObject.parseObject(response.body());
                        // The list is emptied before State is checked, so a refusal clears the old
                        // rows instead of leaving them.
                        shopList.clear();
                        // Only State "1" counts as success; any other value shows the backend's
                        // Message as a warning.
                        if (obj.getString("State").equals("1")) {
                            // Data.list is parsed with Gson, and the TypeToken supplies the
                            // List<ShoppingCartListBean> element type that a plain class literal
                            // cannot.
                            List<ShoppingCartListBean> list = new Gson().fromJson(obj.getJSONObject("Data").getString("list"), new TypeToken<List<ShoppingCartListBean>>() {
                            }.getType());
                            shopList.addAll(list);
                        } else {
                            promptDialog.showWarn(obj.getString("Message"));
                        }
                        // The adapter is notified before expanding so the list knows the new group
                        // count.
                        shopCartAdapter.notifyDataSetChanged();
                        // Each shop must be expanded here, since the group click listener blocks
                        // opening by tap.
                        for (int i = 0; i < shopList.size(); i++) {
                            expandableListView.expandGroup(i);
                        }
                        // After a refusal shopList is empty, so the empty text shows then too.
                        tvEmpty.setVisibility(shopList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a failed request only the dialog closes; the list and the empty text
                        // keep their previous state.
                        promptDialog.dismiss();
                    }
                });
    }

    /**
     * Shops as groups, their goods as children.
     */
    private static class ShopCartAdapter extends BaseExpandableListAdapter {

        private Context context;
        private List<ShoppingCartListBean> shops;

        ShopCartAdapter(Context context, List<ShoppingCartListBean> shops) {
            this.context = context;
            this.shops = shops;
        }

        /**
         * A shop whose goods list is null is treated as having none, so counts and lookups don't
         * throw.
         */
        private List<ShoppingCartListBean.ListBean> goodsOf(int groupPosition) {
            List<ShoppingCartListBean.ListBean> goods = shops.get(groupPosition).getList();
            return goods == null ? new ArrayList<ShoppingCartListBean.ListBean>() : goods;
        }

        @Override
        public int getGroupCount() {
            return shops.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return goodsOf(groupPosition).size();
        }

        @Override
        public ShoppingCartListBean getGroup(int groupPosition) {
            return shops.get(groupPosition);
        }

        @Override
        public ShoppingCartListBean.ListBean getChild(int groupPosition, int childPosition) {
            return goodsOf(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions serve as ids; hasStableIds returns false, so the list does not rely on
            // them across changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Rows are reused when possible, but the child views are looked up again on every
            // bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_cart_group, parent, false);
            }
            ShoppingCartListBean shop = getGroup(groupPosition);
            ((TextView) convertView.findViewById(R.id.tv_shop_name)).setText(shop.getName());
            // The shop avatar is cropped to a circle, and the placeholder shows until the image
            // loads.
            Glide.with(context).load(shop.getHeadImg())
                    .apply(new RequestOptions().placeholder(android.R.drawable.stat_notify_error).transform(new GlideCircleTransform()))
                    .into((ImageView) convertView.findViewById(R.id.img_shop_head));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_cart_goods, parent, false);
            }
            ShoppingCartListBean.ListBean goods = getChild(groupPosition, childPosition);
            ((TextView) convertView.findViewById(R.id.goods_name)).setText(goods.getProName());
            ((TextView) convertView.findViewById(R.id.goods_color)).setText("颜色：" + goods.getProColour());
            ((TextView) convertView.findViewById(R.id.goods_size)).setText("尺寸：" + goods.getProSize());
            ((TextView) convertView.findViewById(R.id.goods_num)).setText("x" + goods.getNum());
            // A presale product shows its deposit and balance, one in stock its full price.
            String price;
            // Written as "0".equals so that a null PriceType falls to the full-price branch. For
            // example, Deposit 50 and TailMoney 150 render as "定金：￥50  尾款：￥150".
            if ("0".equals(goods.getPriceType())) {
                price = "定金：￥" + goods.getDeposit() + "  尾款：￥" + goods.getTailMoney();
            } else {
                price = "￥" + goods.getFullSection();
            }
            ((TextView) convertView.findViewById(R.id.goods_price)).setText(price);
            Glide.with(context).load(goods.getImg())
                    .apply(new RequestOptions().placeholder(android.R.drawable.stat_notify_error).centerCrop())
                    .into((ImageView) convertView.findViewById(R.id.goods_image));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Goods rows report themselves selectable, so taps on them reach the list's child
            // click handling.
            return true;
        }
    }
}
