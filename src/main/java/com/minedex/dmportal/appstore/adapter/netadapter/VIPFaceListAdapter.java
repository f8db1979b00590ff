/*
 * Shows a grid of saved faces with an add tile in front, and lets the user pick one face. Cell 0
 * is the add tile and cell p maps to faceList index p-1, so three faces give four cells. The
 * selection is held in faceId, myFace, facePosition and tempSelected. getView restores it when a
 * cell's face id matches faceId, and a tap on a face image overwrites it. getFaceId and getMyFace
 * then read the current choice.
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

public class VIPFaceListAdapter extends BaseAdapter {
    private Context mContext;
    private List<FaceDaoInfo> faceList;
    private String myFace;
    private String faceId = "";
    /**
     * Holds the tick view currently shown so the next selection can hide it. It starts as a
     * detached ImageView, so the first hide has a target.
     */
    ImageView tempSelected;
    private int facePosition = 1;

    public VIPFaceListAdapter(List<FaceDaoInfo> faceList, Context mContext,String faceId) {
        this.faceList = faceList;
        this.mContext = mContext;
        this.faceId = faceId;
        tempSelected = new ImageView(mContext);
    }

    @Override
    public int getCount() {
        return faceList.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // Returns an Integer one past the position, not a FaceDaoInfo.
        return position+1;
    }

    @Override
    public long getItemId(int position) {
        return position+1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder finalHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_card_face, null);
            finalHolder = new ViewHolder(convertView);
            convertView.setTag(finalHolder);
        } else {
            finalHolder = (ViewHolder) convertView.getTag();
        }
        // The tick is hidden first because convertView may be recycled from a cell that was
        // showing it.
        finalHolder.selectedIcon.setVisibility(View.GONE);
        if (position == 0) {
            finalHolder.addText.setVisibility(View.VISIBLE);
            finalHolder.faceImg.setVisibility(View.GONE);
        } else {
            finalHolder.addText.setVisibility(View.GONE);
            finalHolder.faceImg.setVisibility(View.VISIBLE);
            if (faceId != null){
                // When the id passed in matches this face, the tick is shown again and recorded as
                // the current one, so a redraw keeps the mark.
                if (faceId.equals(faceList.get(position-1).getFaceId())){
                    finalHolder.selectedIcon.setVisibility(View.VISIBLE);
                    tempSelected = finalHolder.selectedIcon;
                    facePosition = position - 1;
                    faceId = faceList.get(position-1).getFaceId();
                }
            }
            initItem(position, finalHolder.faceImg);
        }

        RxView.clicks(finalHolder.faceImg).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Log.d("myFace", (position-1)+"");
                // Hides the previous tick, shows this cell's tick, and stores the face's local
                // URI, id and index as the new choice.
                tempSelected.setVisibility(View.GONE);
                finalHolder.selectedIcon.setVisibility(View.VISIBLE);
                tempSelected = finalHolder.selectedIcon;
                myFace = faceList.get(position-1).getFaceLocalUri();
                faceId = faceList.get(position-1).getFaceId();
                facePosition = position-1;
            }
        });
        // Every cell is a square whose side is a quarter of screenWith minus 12 dp. With
        // screenWith at 1080 and dip2px returning 36, each side is 270 - 36 = 234 px.
        convertView.setLayoutParams(new AbsListView.LayoutParams(MainActivity.screenWith/4- DensityUtil.dip2px(mContext,12),MainActivity.screenWith/4-DensityUtil.dip2px(mContext,12)));
        return convertView;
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

    private void initItem(final int position, final ImageView img) {
        // centerCrop fills the square cell, the white colour shows while the image loads, and
        // x_bg_1 replaces an image that fails to load.
        RequestOptions option = new RequestOptions().centerCrop().placeholder(R.color.white).error(R.drawable.x_bg_1);
        Glide.with(mContext).load(faceList.get(position - 1).getFaceLocalUri()).apply(option).into(img);
    }


    public String getMyFace() {
        return myFace;
    }

    public void setMyFace(String myFace) {
        this.myFace = myFace;
    }

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }
}
