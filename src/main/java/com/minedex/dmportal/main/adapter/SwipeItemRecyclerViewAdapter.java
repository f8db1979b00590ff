/*
 * Shows a list of users as swipeable rows, each with an image loaded through Glide and a name.
 * Tapping the front surface or the bottom view revealed by a swipe reports the row position to one
 * of two separate listeners. The swipe library's item manager tracks which rows are open, using
 * the swipe layout id returned by getSwipeLayoutResourceId. Each click reads the current listener
 * field, so listeners can be set before or after rows are bound.
 */
package com.minedex.dmportal.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.minedex.dmportal.appstore.customViews.RCImageView;
import com.minedex.dmportal.main.bean.User;
import com.minedex.dmportal.main.util.MsgIconIdUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SwipeItemRecyclerViewAdapter extends RecyclerSwipeAdapter<SwipeItemRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private List<User> users;
    /**
     * Layout resource inflated for every row; it must contain every id the holder binds, or
     * binding throws when the holder is created.
     */
    private int itemLayout;

    public SwipeItemRecyclerViewAdapter(Context context,int itemLayout,List<User> users){
        this.context = context;
        this.users = users;
        this.itemLayout = itemLayout;

    }




    @Override
    public SwipeItemRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(itemLayout, parent, false);
        return new SwipeItemRecyclerViewAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SwipeItemRecyclerViewAdapter.ViewHolder holder, final int position) {
        // Registers the row with the item manager so its open or closed swipe state follows the
        // position when the holder is reused.
        mItemManger.bindView(holder.itemView, position);

        //设置用户图片
        Glide.with(context)
                .asBitmap()
                .load(users.get(position).getUrl())
                .apply(MsgIconIdUtil.userImageOption)
                .into(holder.visitorImage);


        //设置多人名称
        holder.visitorName.setText(users.get(position).getUserName());


        // throttleFirst lets the first click through and drops others within 600 ms, so a quick
        // double tap gives one callback with the position captured at bind time.
        RxView.clicks(holder.surfaceLayout)
                .throttleFirst(600,TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (onSurfaceClickListener!=null){
                        onSurfaceClickListener.onClick(position);
                    }
                });

        RxView.clicks(holder.bottomLayout)
                .throttleFirst(600,TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (onBottomClickListener!=null){
                        onBottomClickListener.onClick(position);
                    }
                });






    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so nothing is drawn rather than throwing.
        return users==null?0:users.size();
    }




    /**
     * Receives the adapter position of the tapped row; the floor adapter below uses the same
     * interface.
     */
    public static interface OnLayoutClickListener{
        void onClick(int position);
    }

    private SwipeItemRecyclerViewAdapter.OnLayoutClickListener onSurfaceClickListener;
    private SwipeItemRecyclerViewAdapter.OnLayoutClickListener onBottomClickListener;



    public void setOnSurfaceClickListener(SwipeItemRecyclerViewAdapter.OnLayoutClickListener onSurfaceClickListener) {
        this.onSurfaceClickListener = onSurfaceClickListener;
    }

    public void setOnBottomClickListener(SwipeItemRecyclerViewAdapter.OnLayoutClickListener onBottomClickListener){
        this.onBottomClickListener = onBottomClickListener;
    }


    @Override
    public void closeItem(int position) {
        super.closeItem(position);
    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        // All rows share one swipe layout id, which must match the SwipeLayout in the row layout.
        return R.id.swipe_layout_item_its;
    }






    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.swipe_layout_item_its) SwipeLayout swipeLayout;
        @BindView(R.id.surface_swipe_item_its) LinearLayout surfaceLayout;
        @BindView(R.id.img_swipe_item_its) RCImageView visitorImage;
        @BindView(R.id.text_swipe_item_its) TextView visitorName;

        @BindView(R.id.bottom_swipe_item_its) TextView bottomLayout;





        public ViewHolder(View itemView) {
            super(itemView);

            // Fills the @BindView fields from itemView through the generated binding class.
            ButterKnife.bind(this,itemView);
        }
    }
}
