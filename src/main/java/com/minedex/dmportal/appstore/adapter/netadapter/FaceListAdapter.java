/*
 * Backs a grid of face photos where position 0 is an add tile and position p shows faceList entry
 * p - 1, so the count is one more than the list size. One face carries the selection tick at a
 * time. getView restores the tick for the entry whose id equals faceId, and tapping a photo moves
 * the tick and records that entry's local uri, id and list index. tempSelected holds the ticked
 * view so the previous tick can be hidden. Callers read the choice through the getters.
 */
package com.minedex.dmportal.appstore.adapter.netadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.minedex.dmportal.appstore.bean.FaceDaoInfo;
import com.minedex.dmportal.appstore.customViews.RCImageView;
import com.minedex.dmportal.appstore.utils.DensityUtil;
import com.minedex.dmportal.main.ui.MainActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FaceListAdapter extends BaseAdapter {
    private List<FaceDaoInfo> faceList;
    private Context mContext;
    private String myFace = "";
    private String faceId = "";
    /**
     * Index into faceList of the selected face, not its grid position; it stays 1 until binding or
     * a tap sets it.
     */
    private int facePosition = 1;

    ImageView tempSelected;

    public FaceListAdapter(List<FaceDaoInfo> faceList, Context mContext, String faceId) {
        this.faceList = faceList;
        this.mContext = mContext;
        this.faceId = faceId;
        // A detached placeholder, so the first tap can hide tempSelected without a null check.
        tempSelected = new ImageView(mContext);
    }

    @Override
    public int getCount() {
        return faceList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        return position + 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_card_face, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Cells are reused, so the tick is hidden first and shown again only for the matching
        // face.
        holder.selectedIcon.setVisibility(View.GONE);

        if (position == 0) {
            holder.addText.setVisibility(View.VISIBLE);
            holder.faceImg.setVisibility(View.GONE);
        } else {
            holder.addText.setVisibility(View.GONE);
            holder.faceImg.setVisibility(View.VISIBLE);
            // Restores a selection made earlier by id, such as one passed to the constructor, and
            // syncs tempSelected and facePosition with it.
            if (faceId != null && faceId.equals(faceList.get(position - 1).getFaceId())) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                tempSelected = holder.selectedIcon;
                facePosition = position - 1;
                faceId = faceList.get(position - 1).getFaceId();
            }

            initItem(position, holder.faceImg);
        }
        RxView.clicks(holder.faceImg).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Log.d("myFace", "" + (position - 1));
                // Hides the tick on the previously selected view before showing this one, so one
                // tick stays visible.
                tempSelected.setVisibility(View.GONE);
                holder.selectedIcon.setVisibility(View.VISIBLE);
                tempSelected = holder.selectedIcon;
                myFace = faceList.get(position - 1).getFaceLocalUri();
                faceId = faceList.get(position - 1).getFaceId();
                facePosition = position - 1;
            }
        });

        // Each cell is a square whose side is a quarter of the screen width minus 12 dp.
        convertView.setLayoutParams(new AbsListView.LayoutParams(MainActivity.screenWith / 4 - DensityUtil.dip2px(mContext, 12), MainActivity.screenWith / 4 - DensityUtil.dip2px(mContext, 12)));

        return convertView;
    }

    /**
     * position is the grid position, hence the minus one to reach faceList. Glide shows white
     * while loading and x_bg_1 on failure.
     */
    private void initItem(final int position, final ImageView img) {

        RequestOptions myOption = new RequestOptions()
                .centerCrop()
                .placeholder(com.luck.picture.lib.R.color.white)
                .error(R.drawable.x_bg_1);

        Glide.with(mContext)
                .load(faceList.get(position - 1).getFaceLocalUri())
                .apply(myOption)
                .into(img);


    }


    public class ViewHolder {
        @BindView(R.id.face_img)
        RCImageView faceImg;
        @BindView(R.id.select_icon)
        ImageView selectedIcon;
        @BindView(R.id.add_face)
        ImageView addText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Local uri of the tapped face; it stays empty until a tap unless setMyFace is called.
     */
    public String getMyFace() {
        return myFace;
    }

    public void setMyFace(String myFace) {
        this.myFace = myFace;
    }

    public String getFaceId() {
        return faceId;
    }

    public int getFacePosition() {
        return facePosition;
    }

    /**
     * The ticks show a new id only the next time cells are bound.
     */
    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }
}
