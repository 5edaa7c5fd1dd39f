/*
 * Inflates the given layout once for each string in the list. convert binds no data, so each row
 * shows only what the layout itself defines.
 */
package com.privavan.aimian.user.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class Mine_AddressManageAdapter extends CommonAdapter<String> {
    public Mine_AddressManageAdapter(Context context, int layoutId, List<String> stringList) {
        super(context, layoutId, stringList);
    }

    @Override
    protected void convert(ViewHolder holder, String item, final int position) {
    }
}
