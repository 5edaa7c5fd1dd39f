/*
 * Shows report reasons as a single-choice list: each row shows its name, and its check image
 * appears only when it is the selected row. Tapping a row stores its position in selpo and redraws
 * every row, so the previous check is cleared.
 */
package com.privavan.aimian.user.adapter;

import android.content.Context;
import android.view.View;

import com.privavan.aimian.R;
import com.privavan.aimian.bean.ReportBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ReportAdapter extends CommonAdapter<ReportBean> {
    /**
     * -1 marks that nothing is selected, since no row position equals it. The field is public, so
     * the chosen row can be read from outside.
     */
    public int selpo=-1;
    private OnItemLongClickListener mOnItemLongClickListener;
    public ReportAdapter(Context context, int layoutId, List<ReportBean> stringList) {
        super(context, layoutId, stringList);
    }
    public void setOnItemLongClickListener(ReportAdapter.OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    @Override
    protected void convert(ViewHolder holder, ReportBean s, final int position) {
        holder.setText(R.id.tv_name,s.getName());
        // Visibility is set in both branches, so a recycled holder never keeps another row's
        // check.
        if (selpo==position){
            holder.getView(R.id.img_sel).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.img_sel).setVisibility(View.GONE);
        }
        holder.getView(R.id.ll_mian).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                selpo=position;
                // A full redraw repaints both the old and the new selected row in one call.
                notifyDataSetChanged();
            }
        });
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
