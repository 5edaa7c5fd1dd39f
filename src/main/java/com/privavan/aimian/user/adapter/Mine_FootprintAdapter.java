/*
 * Adapter over plain strings with an empty convert, so each row shows its layout exactly as
 * inflated. The indextype argument is kept in a field.
 */
package com.privavan.aimian.user.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class Mine_FootprintAdapter extends CommonAdapter<String> {
    private String indextype = "";

    public Mine_FootprintAdapter(Context context, int layoutId, List<String> stringList, String indextype) {
        super(context, layoutId, stringList);
        this.indextype = indextype;
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {

    }
}
