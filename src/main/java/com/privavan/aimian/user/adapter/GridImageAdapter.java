/*
 * Shows LocalMedia pictures as RecyclerView cells, with the add cell at index list.size() whenever
 * getItemCount counts one past the list. Binding picks the cell kind by getItemViewType, toggles
 * the image, add and delete views of a single layout, and routes taps to the two listener
 * interfaces. setList and setSelectMax only store values, so the caller must notify the adapter
 * afterwards. The three-argument constructor also installs drag rules on a SwipeMenuRecyclerView.
 */
package com.privavan.aimian.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.privavan.aimian.R;
import com.privavan.aimian.myutil.StringUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMovementListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of picked pictures, followed by an add cell while fewer than selectMax are picked. The
 * list given to setList is kept, not copied: the delete mark on a picture removes it from that
 * same list, so the screen's own list stays in step.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private Context context;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    /**
     * Tapping the add cell calls onAddPicClick, where the screen opens the picker.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * Tapping a picture calls onItemClick with its index in the list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * No list is given here; the adapter starts with an empty one, so the grid shows only the add
     * cell until setList is called.
     */
    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * For a grid whose pictures can be dragged into another order (the screen turns on long-press
     * dragging and moves its list). The add cell stays where it is.
     */
    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener, SwipeMenuRecyclerView recyclerView) {
        this(context, mOnAddPicClickListener);
        recyclerView.setOnItemMovementListener(new OnItemMovementListener() {
            @Override
            public int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder targetViewHolder) {
                // The add cell answers INVALID so it can't be picked up; pictures may be dragged
                // in all four directions.
                if (targetViewHolder.getItemViewType() == TYPE_CAMERA) {
                    return OnItemMovementListener.INVALID;
                }
                return OnItemMovementListener.UP | OnItemMovementListener.DOWN
                        | OnItemMovementListener.LEFT | OnItemMovementListener.RIGHT;
            }

            @Override
            public int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder targetViewHolder) {
                // Swiping is off for every cell, so a long-press drag is the only way a cell
                // moves.
                return OnItemMovementListener.INVALID;
            }
        });
    }

    /**
     * Neither setter notifies the adapter; call notifyDataSetChanged after changing either one.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        // Example with selectMax 9: three pictures give four cells, the last being the add cell,
        // while nine pictures give nine cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, position list.size() is never requested, so every cell is a
        // picture.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.gv_filter_image, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            // INVISIBLE keeps the image's space, so the add cell is the same size as a picture
            // cell.
            holder.mImg.setVisibility(View.INVISIBLE);
            holder.tv_add.setVisibility(View.VISIBLE);
            // A reused holder may have shown a picture, so its delete mark is hidden again.
            holder.tv_del.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            // Returning here skips list.get, which would be out of range at this position.
            return;
        }

        holder.mImg.setVisibility(View.VISIBLE);
        holder.tv_add.setVisibility(View.GONE);
        holder.tv_del.setVisibility(View.VISIBLE);
        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, because removals and drags shift cells after
                // binding. The bounds check skips a tap on a cell that is now the add cell or
                // gone.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    // A full rebind also brings the add cell back once the list drops below
                    // selectMax, e.g. from 9 to 8 pictures.
                    notifyDataSetChanged();
                }
            }
        });

        // The compressed copy when there is one, else the cropped copy, else the picked file.
        LocalMedia media = list.get(position);
        String path;
        // StringUtils.isEmpty treats a null and an empty cut path alike, so both fall back to the
        // picked file.
        if (media.isCompressed()) {
            path = media.getCompressPath();
        } else if (!StringUtils.isEmpty(media.getCutPath())) {
            path = media.getCutPath();
        } else {
            path = media.getPath();
        }
        Glide.with(context).load(path).apply(new RequestOptions().centerCrop()).into(holder.mImg);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                // The index passed is the live one, so after a drag it matches the picture's new
                // place in the list.
                if (mItemClickListener != null && index != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(index, v);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg;
        TextView tv_add;
        TextView tv_del;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            tv_add = view.findViewById(R.id.tv_add);
            tv_del = view.findViewById(R.id.tv_del);
        }
    }
}
