// Stand-in for the FlowLayout library (com.zhy.view.flowlayout): only the members this app calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Makes one tag view per item; notifyDataChanged() rebuilds the TagFlowLayout that shows it. */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    TagFlowLayout layout;
    final Set<Integer> preselected = new HashSet<>();

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** Selects these tags, as if tapped. */
    public void setSelectedList(int... poses) {
        Set<Integer> set = new HashSet<>();
        for (int pos : poses) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    /** Selects these tags, as if tapped. */
    public void setSelectedList(Set<Integer> poses) {
        preselected.clear();
        preselected.addAll(poses);
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (layout != null) {
            layout.showTags();
        }
    }

    View createView(FlowLayout parent, int position) {
        return getView(parent, position, getItem(position));
    }
}
