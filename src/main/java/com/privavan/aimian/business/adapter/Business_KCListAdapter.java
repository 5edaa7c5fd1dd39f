/*
 * Binds StockBean rows, each showing a product image, name, colour, price and a stock counter,
 * with edit, end-deposit and delete actions. convert chooses which price texts and action buttons
 * appear from the bean's displayType, priceType and state strings, and it wires the actions. Edit
 * opens ShopEditActivity with the item's mark; counter changes post the new stock count;
 * end-deposit and delete post the mark to the server. Those last two requests show the shared
 * loadingView while they run. On a State of "1" they update or remove the item in getDatas() and
 * then redraw the whole list.
 */
package com.privavan.aimian.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.StockBean;
import com.privavan.aimian.business.activity.shop.ShopEditActivity;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.myutil.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.mingle.widget.LoadingView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import ren.qinc.numberbutton.NumberButton;

public class Business_KCListAdapter extends CommonAdapter<StockBean> {

    /**
     * The host supplies this overlay; it is shown while an end-deposit or delete request is
     * running and hidden when the request finishes.
     */
    private LoadingView loadingView;

    public Business_KCListAdapter(Context context, int layoutId, List<StockBean> stockList, LoadingView loadingView) {
        super(context, layoutId, stockList);
        this.loadingView=loadingView;
    }

    @Override
    protected void convert(ViewHolder holder, final StockBean s, final int position) {
        // The system error icon stands in while the image at the bean's img address loads.
        Glide.with(mContext).load(s.getImg()).apply(new RequestOptions().placeholder(android.R.drawable.stat_notify_error)).into((ImageView) holder.getView(R.id.goods_image));
        holder.setText(R.id.goods_name, s.getProName());
        holder.setText(R.id.goods_size, "颜色分类：" + s.getProColour());


        //编辑商品
        holder.getView(R.id.tv_updateshop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShopEditActivity.class);
                // The edit screen receives only the product mark, under the extra key shopmark.
                intent.putExtra("shopmark",s.getMark());
                mContext.startActivity(intent);
            }
        });
        //设置库存
        ((NumberButton)holder.getView(R.id.number_button)).setCurrentNumber(Integer.parseInt(s.getNum())).setOnWarnListener(new NumberButton.OnWarnListener() {
            @Override
            public void onWarningForInventory(int inventory) {

            }

            @Override
            public void onWarningForBuyMax(int max) {

            }

            @Override
            public void onTextChange(int num) {
                // All three row actions index getDatas() at position - 1: position counts the
                // host's one header row above the items.
                s.setNum(String.valueOf(num));
                postUpdate(position-1,String.valueOf(num));
            }
        });

        //定金商品结束定金
        holder.getView(R.id.tv_over_dj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postOverDJ(position-1);
            }
        });
        //删除商品
        holder.getView(R.id.tv_delshop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postDel(position-1);
            }
        });

        //是否显示价格
        if (s.getDisplayType().equals("1")){
            holder.getView(R.id.goods_price).setVisibility(View.GONE);
            holder.getView(R.id.tv_wk_price).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.goods_price).setVisibility(View.VISIBLE);
            if (s.getPriceType().equals("0")) {
                holder.setText(R.id.goods_price, "定金：￥" + s.getDeposit());
                holder.setText(R.id.tv_wk_price, "尾款：￥" + s.getTailMoney());
                holder.getView(R.id.tv_wk_price).setVisibility(View.VISIBLE);
            } else {
                holder.setText(R.id.goods_price, "现货：￥" + s.getFullSection());
                holder.getView(R.id.tv_wk_price).setVisibility(View.GONE);
            }
        }

        //商品编辑状态
        if (s.getState().equals("2")){
            holder.getView(R.id.tv_delshop).setVisibility(View.GONE);//删除
            holder.getView(R.id.tv_over_dj).setVisibility(View.VISIBLE);//结束定金
            holder.getView(R.id.tv_updateshop).setVisibility(View.VISIBLE);//编辑
        }else if (s.getDisplayType().equals("1")&&s.getState().equals("3")){
            holder.getView(R.id.tv_updateshop).setVisibility(View.VISIBLE);//编辑
            holder.getView(R.id.tv_over_dj).setVisibility(View.GONE);//结束定金
            holder.getView(R.id.tv_delshop).setVisibility(View.VISIBLE);//删除
        }else if (s.getState().equals("3")){
            holder.getView(R.id.tv_updateshop).setVisibility(View.GONE);//编辑
            holder.getView(R.id.tv_over_dj).setVisibility(View.GONE);//结束定金
            holder.getView(R.id.tv_delshop).setVisibility(View.VISIBLE);//删除
        }else {
            holder.getView(R.id.tv_delshop).setVisibility(View.VISIBLE);//删除
            holder.getView(R.id.tv_updateshop).setVisibility(View.VISIBLE);//编辑
            holder.getView(R.id.tv_over_dj).setVisibility(View.GONE);//结束定金
        }
    }

    //结束定金
    private void postOverDJ(final int posi) {
        // posi is already an index into getDatas(). A State of "1" sets the item to state "3", so
        // on rebind end-deposit is hidden and delete is shown.
        loadingView.setVisibility(View.VISIBLE);
        // tag(this) files the request under this adapter, so OkGo can cancel it by that tag.
        OkGo.<String>post(AppUtil.MyURL+"Index/AM_EndStock")
                .tag(this)
                .params("Mark",getDatas().get(posi).getMark())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (loadingView!=null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        Log.i("==", "==结束定金=="+response.body());
                        String s=response.body();
                        JSONObject obj = JSONObject.parseObject(s);
                        // Any State other than "1" only hides the loading view and leaves the item
                        // unchanged.
                        if (obj.getString("State").equals("1")){
                            getDatas().get(posi).setState("3");
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (loadingView!=null) {
                            loadingView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    //删除商品
    private void postDel(final int posi) {
        // posi indexes getDatas(), and the mark is read before the request is sent.
        loadingView.setVisibility(View.VISIBLE);
        OkGo.<String>post(AppUtil.MyURL+"Index/AM_DelPro")
                .tag(this)
                .params("Mark",getDatas().get(posi).getMark())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (loadingView!=null) {
                            loadingView.setVisibility(View.GONE);
                        }
                        Log.i("==", "==删除商品=="+response.body());
                        String s=response.body();
                        JSONObject obj = JSONObject.parseObject(s);
                        if (obj.getString("State").equals("1")){
                            // Removing the item shifts every later row up one place;
                            // notifyDataSetChanged rebinds them, so their click handlers capture
                            // the new positions.
                            getDatas().remove(posi);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (loadingView!=null) {
                            loadingView.setVisibility(View.GONE);
                        }
                    }
                });
    }


    //修改商品库存
    private void postUpdate(int posi,String num) {
        // One request is sent per number change, with no loading view. Success is silent; any
        // State other than "1" shows the server's Message as a toast, and a failed request 修改失败.
        OkGo.<String>post(AppUtil.MyURL+"Index/AM_ModifyStock")
                .tag(this)
                .params("Mark",getDatas().get(posi).getMark())
                .params("Num",num)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("==", "==修改库存商品=="+response.body());
                        String s=response.body();
                        JSONObject obj = JSONObject.parseObject(s);
                        if (!obj.getString("State").equals("1")){
                            ToastUtils.showMessage(mContext,obj.getString("Message"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showMessage(mContext,"修改失败");
                    }
                });
    }

}
