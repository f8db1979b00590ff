/*
 * Shows the picture list with a fixed add tile in front. The row count equals images.size(), and
 * index 0 of that list is never drawn as a picture, so the list must carry an entry at index 0 for
 * the tile. Taps go to one OnClickListener with the row's position, and the listener decides what
 * to do; the adapter itself changes no data.
 */
package com.minedex.dmportal.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.smec.intelligent.ele.take.R;

import java.util.List;

/**
 * The feedback pictures. Position 0 is the "add picture" tile; every other position shows a chosen
 * picture with a delete mark in its corner.
 */
public class FeedbackRecycleViewImageAdapter extends RecyclerView.Adapter<FeedbackRecycleViewImageAdapter.ViewHolder> {

    private Context context;
    private int itemLayout;
    private List<LocalMedia> images;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        /**
         * The delete mark of the picture at position was tapped.
         */
        void onForegroundClick(int position);

        /**
         * The tile at position was tapped (0: add pictures).
         */
        void onBackgroundClick(int position);
    }

    public FeedbackRecycleViewImageAdapter(Context context, int itemLayout, List<LocalMedia> images) {
        this.context = context;
        this.itemLayout = itemLayout;
        this.images = images;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Only swaps the list reference; the caller must call a notify method for the grid to redraw.
     */
    public void setImages(List<LocalMedia> images) {
        this.images = images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
        // Listeners are set once per holder and call getAdapterPosition when tapped. They
        // therefore report the row the holder shows at that moment, not the row it was created
        // for.
        holder.image.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onBackgroundClick(holder.getAdapterPosition());
            }
        });
        holder.delete.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onForegroundClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == 0) {
            // Clearing first stops a Glide load still running for a recycled holder from replacing
            // the add icon.
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(R.drawable.ic_feedback_add);
            holder.add.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
        } else {
            LocalMedia media = images.get(position);
            // Loads the compressed file once compression has run, otherwise the original path.
            Glide.with(context).load(media.isCompressed() ? media.getCompressPath() : media.getPath()).into(holder.image);
            holder.add.setVisibility(View.GONE);
            holder.delete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows only an empty grid, with no add tile either.
        return images == null ? 0 : images.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView add;
        TextView delete;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_view_feedback_img);
            add = itemView.findViewById(R.id.add_view_feedback_img);
            delete = itemView.findViewById(R.id.delete_view_feedback_img);
        }
    }
}
