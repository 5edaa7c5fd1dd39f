/*
 * Binds shop rows: an image, a name, an address line hidden when empty, a flow of tags built from
 * the shop's Pro list, and one of three price layouts chosen from DisplayType and PriceType.
 */
package com.privavan.aimian.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privavan.aimian.R;
import com.privavan.aimian.bean.Business_HomePageBean;
import com.privavan.aimian.myutil.StringUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class Shop_ListAdapter extends CommonAdapter<Business_HomePageBean> {
    public Shop_ListAdapter(Context context, int layoutId, List<Business_HomePageBean> stringList) {
        super(context, layoutId, stringList);
    }

    @Override
    protected void convert(ViewHolder holder, Business_HomePageBean s, int i) {
        Glide.with(mContext).load(s.getImg()).apply(new RequestOptions().placeholder(android.R.drawable.stat_notify_error)).into((ImageView) holder.getView(R.id.img_shop));
        holder.setText(R.id.tv_shopname,s.getProName());
        // Visibility is set in both branches, so a recycled row never keeps the previous shop's
        // address.
        if (!StringUtils.isEmpty(s.getAdd())){
            holder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_address,s.getAdd());
        }else {
            holder.getView(R.id.tv_address).setVisibility(View.GONE);
        }
        //标签
        TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.flowlayout_tag);
        // A new TagAdapter is built on each bind from s.getPro(). Each tag is a plain TextView
        // created in code, with 11sp white text on the ffdeee shape background.
        TagAdapter<Business_HomePageBean.ProBean> tagAdapter = new TagAdapter<Business_HomePageBean.ProBean>(s.getPro()) {
            @Override
            public View getView(FlowLayout parent, int position, Business_HomePageBean.ProBean shopTypeBean) {
                TextView tv = new TextView(mContext);
                tv.setTextSize(11);
                tv.setTextColor(mContext.getResources().getColor(R.color.white));
                tv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_txtcontent_ffdeee));
                tv.setText(shopTypeBean.getName());
                return tv;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);

        //价格
        // Every block is hidden first, since a recycled holder keeps the last row's.
        holder.getView(R.id.ll_display).setVisibility(View.GONE);
        holder.getView(R.id.ll_dj).setVisibility(View.GONE);
        holder.getView(R.id.ll_wk).setVisibility(View.GONE);
        holder.getView(R.id.ll_qk).setVisibility(View.GONE);
        // With DisplayType "1", only ll_display shows. Otherwise, PriceType "0" shows deposit and
        // balance; for example, Deposit 200 and TailMoney 800 give ￥200 and ￥800. Any other
        // PriceType shows the single full amount from getFullSection. equals is called on the
        // getter's result, so a null DisplayType, or a null PriceType when DisplayType is not "1",
        // throws.
        if (s.getDisplayType().equals("1")){
            holder.getView(R.id.ll_display).setVisibility(View.VISIBLE);
        }else {
            if (s.getPriceType().equals("0")){
                holder.getView(R.id.ll_dj).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_wk).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_dj_money,"￥"+s.getDeposit());
                holder.setText(R.id.tv_wk_money,"￥"+s.getTailMoney());
            }else {
                holder.getView(R.id.ll_qk).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_qk_money,"￥"+s.getFullSection());
            }
        }
    }
}
