/*
 * Binds each string of the given list into the tv_title text of its row. convert reads the list
 * kept in this class at the same position, rather than using the s argument.
 */
package com.privavan.aimian.business.adapter;

import android.content.Context;

import com.privavan.aimian.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class Business_OrderDeliver_goodsAdapter extends CommonAdapter<String> {

    private List<String> list;

    public Business_OrderDeliver_goodsAdapter(Context context, int layoutId, List<String> stringList) {
        super(context, layoutId, stringList);
        this.list=stringList;
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {

        // The list is indexed by the row position, so it must hold an entry for every row the base
        // adapter binds.
        holder.setText(R.id.tv_title,list.get(position));

    }
}
