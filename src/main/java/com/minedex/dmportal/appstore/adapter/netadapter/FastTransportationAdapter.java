/*
 * Shows one row per elevator record and lets the user select elevators, cancel a call or open a
 * door from the row. Each row holds three stacked frames (item1, item2, item3), and bind picks
 * which one is visible from the record's elevatorStatus string. The adapter owns the list given to
 * setDataBeans. The public update methods find entries by deviceName, change them in place and
 * call notifyItemChanged, so the row is rebound from the new values. Selection is written into the
 * records by the checkbox and row clicks, and the getter methods read it back. The cancel and
 * door-open buttons send JSON POST requests, and their callbacks move the record back to status
 * "0" or on to "2-1".
 */
package com.minedex.dmportal.appstore.adapter.netadapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.minedex.dmportal.appstore.bean.QueryEleExpressBean;
import com.minedex.dmportal.appstore.ui.fragment.FastTransportationFragment;
import com.minedex.dmportal.appstore.utils.AnimationUtil;
import com.minedex.dmportal.appstore.utils.SetViewListener;
import com.minedex.dmportal.appstore.utils.ShowMyToast;
import com.minedex.dmportal.main.bean.ResultBean;
import com.minedex.dmportal.main.ui.MainActivity;
import com.minedex.dmportal.main.usercenter.presenter.HttpConst;
import com.minedex.dmportal.main.util.NetUtil;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.vise.xsnow.http.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *描 述：专门服务于FastTransportationFragment
 */
public class FastTransportationAdapter extends RecyclerView.Adapter<FastTransportationAdapter.VH> {
    //新数据集合
    List<QueryEleExpressBean.DataBean>  dataBeans=new ArrayList<>();
    //按item位置记录监听的集合
    private HashMap<Integer, SetViewListener> setViewListenerHashMap =new HashMap<>();
    //声明一个Activity
    private  Activity activity;
    /**
     * The activity is used for drawables, colors, Glide loads and toasts, and as the context for
     * the network check.
     */
    public FastTransportationAdapter(Activity activity) {
        this.activity=activity;
    }



    /**
     * Swaps the list reference without notifying the adapter, so rows show the new list only once
     * the adapter is notified. All later update methods change entries of this same list object.
     */
    public void  setDataBeans(List<QueryEleExpressBean.DataBean> dataBeans){
       this.dataBeans=dataBeans;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving RecyclerView to attach it.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.fast_transportation_itme, parent, false);
        return new VH(inflate);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
            // The position is passed on so that bind can store the row's light listener under it
            // in setViewListenerHashMap.
            holder.bind(dataBeans.get(position),position);
    }



    /**
     * For the handled status values ("0" or null, "1", "2", "2-1"), bind makes one of the three
     * frames visible and hides the other two. For any other value the frames keep the visibility
     * they had before.
     */
    public class VH extends RecyclerView.ViewHolder{
        FrameLayout item1;//电梯可被选item
        TextView item1_name;//电梯名称
        TextView item1_lc;//电梯楼层
        ImageView item1_zy;//电梯占用状态
        ImageView item1_cltb;//电梯状态图标
        AppCompatCheckBox item1_check;//选择多个电梯
        ImageView item1_lightImage;


        FrameLayout item2;//电梯不可被选item
        TextView item2_name;//电梯名称
        TextView item2_qslc;//起始楼层
        TextView item2_ddlc;//到达楼层
        TextView item2_lc;//电梯楼层
        ImageView item2_cltb;//电梯状态图标
        Button item2_quxiao;//取消按钮
        ImageView item2_lightImage;



        FrameLayout item3;//电梯不可被选item
        TextView item3_name;//电梯名称
        TextView item3_qslc;//起始楼层
        TextView item3_ddlc;//到达楼层
        TextView item3_lc;//电梯楼层
        CountdownView item3_ddsj;//等待到达时间
        Button item3_quxiao;//取消按钮
        Button item3_kaimen;//开门按钮
        ImageView item3_lightImage;

        LinearLayout item3_ll,item3_lllc;//获取开门按钮布局
        /**
         * Stops a rebind of the same status-"2" row from restarting the countdown. It is cleared
         * when a bind sees a status other than "2" and when the countdown ends.
         */
        boolean countdownStarted;//等待倒计时是否已开始
        public VH(View itemView) {
            super(itemView);
            item1 = itemView.findViewById(R.id.item1);
            item1_name = itemView.findViewById(R.id.item1_name);
            item1_lc = itemView.findViewById(R.id.item1_lc);
            item1_zy = itemView.findViewById(R.id.item1_zy);
            item1_cltb = itemView.findViewById(R.id.item1_cltb);
            item1_check = itemView.findViewById(R.id.item1_check);
            item1_lightImage=itemView.findViewById(R.id.light_fun);
            item2 = itemView.findViewById(R.id.item2);
            item2_name = itemView.findViewById(R.id.item2_name);
            item2_qslc = itemView.findViewById(R.id.item2_qslc);
            item2_ddlc = itemView.findViewById(R.id.item2_ddlc);
            item2_lc = itemView.findViewById(R.id.item2_lc);
            item2_cltb = itemView.findViewById(R.id.item2_cltb);
            item2_quxiao = itemView.findViewById(R.id.item2_quxiao);
            item2_lightImage=itemView.findViewById(R.id.light_fun2);
            item3 = itemView.findViewById(R.id.item3);
            item3_name = itemView.findViewById(R.id.item3_name);
            item3_qslc = itemView.findViewById(R.id.item3_qslc);
            item3_ddlc = itemView.findViewById(R.id.item3_ddlc);
            item3_lc = itemView.findViewById(R.id.item3_lc);
            item3_ddsj = itemView.findViewById(R.id.item3_ddsj);
            item3_quxiao = itemView.findViewById(R.id.item3_quxiao);
            item3_kaimen=itemView.findViewById(R.id.item3_kaimen);
            item3_lightImage=itemView.findViewById(R.id.light_fun3);
            item3_ll=itemView.findViewById(R.id.item3_ll);
            item3_lllc=itemView.findViewById(R.id.item3_lllc);
        }


        public void bind(QueryEleExpressBean.DataBean dataBean,int position){
            Log.d("bind: ",new Gson().toJson(dataBean));
            // Each bind replaces the listener stored for this position. The RxBus handler
            // setPageView later looks it up by position, and only showLight does anything.
            setViewListenerHashMap.put(position,new SetViewListener(){
                @Override
                public void showLight(float dx) {
                    // Math.round gives a long, which is stored as a float. For example, picWidth
                    // 200 and dx 1.5 give 200 × 0.03 × 1.5 = 9.0, so lightSize is 9. Until the
                    // size is measured further down in bind, picWidth is whatever MainActivity
                    // holds.
                    float lightSize= Math.round(MainActivity.picWidth * 0.03*dx);
                    AnimationUtil.showLight(item1_lightImage,lightSize);
                    AnimationUtil.showLight(item2_lightImage,lightSize);
                    AnimationUtil.showLight(item3_lightImage,lightSize);
                }

                @Override
                public void setCardName(String cardName) { }

                @Override
                public void setFace(String imageName) { }


                @Override
                public void setBleCard(boolean haveCard, boolean haveKey) {}

                @Override
                public void setButton(boolean explainViewShow, String[] btnName, boolean b) {}
            });
            // Every bind resets the three light images to the same drawable and scale, whichever
            // frame is showing.
            item1_lightImage.setImageResource(R.drawable.light);
            AnimationUtil.showLarge(item1_lightImage,4f);
            item2_lightImage.setImageResource(R.drawable.light);
            AnimationUtil.showLarge(item2_lightImage,4f);
            item3_lightImage.setImageResource(R.drawable.light);
            AnimationUtil.showLarge(item3_lightImage,4f);
            // Any status other than "2", including "2-1" and null, stops the countdown and clears
            // the flag. Otherwise a timer started for an earlier "2" binding could keep running
            // and fire onEnd.
            if (!"2".equals(dataBean.getElevatorStatus())){
                item3_ddsj.stop();
                countdownStarted=false;
            }
            //判断电梯是否可用
            if (dataBean.getElevatorStatus()==null||dataBean.getElevatorStatus().equals("0")){
                //0为可被选
                item1.setVisibility(View.VISIBLE);
                // A null status falls into this branch together with "0", so a record with no
                // status is shown as selectable.
                item1_check.setEnabled(true);
                // The checkbox is restored from the record because the record, not the view, holds
                // the selection across rebinds.
                item1_check.setChecked(dataBean.isSelectElevator());
                //电梯实时的楼层
                item1_lc.setText(dataBean.getRtEleDispFloor());

                //是否被占用
                if (dataBean.getIsItOccupied()!=null&&dataBean.getIsItOccupied().equals("true")){
                    // The occupied icon is shown only for the exact string "true". Null or any
                    // other text hides it with GONE.
                    item1_zy.setVisibility(View.VISIBLE);
                }else{
                    item1_zy.setVisibility(View.GONE);
                }
                //2、4上行,3、5下行
                if (dataBean.getdRtEleRunStatus().equals("2")){
                    item1_cltb.setVisibility(View.VISIBLE);
                    item1_cltb.setImageResource(R.mipmap.zshangxing);
                }else if (dataBean.getdRtEleRunStatus().equals("3")){
                    item1_cltb.setVisibility(View.VISIBLE);
                    item1_cltb.setImageResource(R.mipmap.zxiaxing);
                }else if (dataBean.getdRtEleRunStatus().equals("4")){
                    item1_cltb.setVisibility(View.VISIBLE);
                    item1_cltb.setImageResource(R.mipmap.zshangxing);
                }else if (dataBean.getdRtEleRunStatus().equals("5")){
                    item1_cltb.setVisibility(View.VISIBLE);
                    item1_cltb.setImageResource(R.mipmap.zxiaxing);
                }else{
                    // Run status values other than "2" to "5" hide the icon with INVISIBLE, so it
                    // keeps its space and the row layout does not shift.
                    item1_cltb.setVisibility(View.INVISIBLE);
                }
                item2.setVisibility(View.GONE);
                item3.setVisibility(View.GONE);
                //电梯名称
                item1_name.setText(dataBean.getEleLocalName());

                //判断电梯是否可以选择
                if (dataBean.isAnElevatorOptional()){
                    // isAnElevatorOptional overrides the enabled state set just above. A
                    // non-optional row also gets the dimmed background and text, and the row click
                    // handler ignores it.
                    item1_check.setEnabled(true);
                    item1.setBackground(activity.getDrawable(R.drawable.rounded_corners));
                    item1_name.setTextColor(activity.getResources().getColor(com.luck.picture.lib.R.color.white));
                    item1_lc.setTextColor(activity.getResources().getColor(com.luck.picture.lib.R.color.white));
                }else{
                    item1_check.setEnabled(false);
                    item1.setBackground(activity.getDrawable(R.drawable.prohibi_selection));
                    item1_name.setTextColor(activity.getResources().getColor(R.color.color_50_white));
                    item1_lc.setTextColor(activity.getResources().getColor(R.color.color_50_white));
                }
            }else
            //电梯是否被选中
            if (dataBean.getElevatorStatus().equals("1")){
                // Status "1" shows item2, with start, arrival and live floors plus a cancel
                // button.
                item1.setVisibility(View.GONE);
                item2.setVisibility(View.VISIBLE);
                item3.setVisibility(View.GONE);
                //电梯名称
                item2_name.setText(dataBean.getEleLocalName());
                //2、4上行,3、5下行
                if (dataBean.getdRtEleRunStatus().equals("2")){
                    item2_cltb.setVisibility(View.VISIBLE);
                    // Run status "2" or "3" loads the resource as an animated GIF through Glide.
                    // "4" and "5" set the same resources directly, without Glide.
                    Glide.with(activity).asGif().load(R.mipmap.shangxing).into(item2_cltb);
                }else if (dataBean.getdRtEleRunStatus().equals("3")){
                    item2_cltb.setVisibility(View.VISIBLE);
                    Glide.with(activity).asGif().load(R.mipmap.xiaxing).into(item2_cltb);
                }else if (dataBean.getdRtEleRunStatus().equals("4")){
                    item2_cltb.setVisibility(View.VISIBLE);
                    item2_cltb.setImageResource(R.mipmap.shangxing);
                }else if (dataBean.getdRtEleRunStatus().equals("5")){
                    item2_cltb.setVisibility(View.VISIBLE);
                    item2_cltb.setImageResource(R.mipmap.xiaxing);
                }else{
                    item2_cltb.setVisibility(View.INVISIBLE);
                }
                //起始楼层
                item2_qslc.setText(dataBean.getStartFloor());
                //到达楼层
                item2_ddlc.setText(dataBean.getArriveFloor());
                // item2 takes its current floor from the live display floor, while both item3
                // branches show the start floor as the current floor.
                item2_lc.setText(dataBean.getRtEleDispFloor());

            }else
            //是否到达电梯
            if (dataBean.getElevatorStatus().equals("2")){
                // Status "2" shows item3 with the door button, both inner layouts and the wait
                // countdown.
                item1.setVisibility(View.GONE);
                item2.setVisibility(View.GONE);
                item3.setVisibility(View.VISIBLE);
                item3_ll.setVisibility(View.VISIBLE);
                item3_lllc.setVisibility(View.VISIBLE);
                item3_kaimen.setVisibility(View.VISIBLE);

                //电梯名称
                item3_name.setText(dataBean.getEleLocalName());
                //起始楼层
                item3_qslc.setText(dataBean.getStartFloor());
                //到达楼层
                item3_ddlc.setText(dataBean.getArriveFloor());
                //当前楼层
                item3_lc.setText(dataBean.getStartFloor());
                //设置等待倒计时(分钟转毫秒)
                item3_ddsj.setVisibility(View.VISIBLE);
                if (!countdownStarted){
                    // Converts minutes to milliseconds: a waitingTime of "3" gives 3 × 60 × 1000 =
                    // 180000 ms. The countdown only starts if it isn't already running, so
                    // rebinding the row keeps the remaining time.
                    item3_ddsj.start(Integer.parseInt(HttpConst.waitingTime) * 60 * 1000);
                    countdownStarted=true;
                }
                // The end listener is set again on every bind, so it always acts on the record
                // from the latest binding.
                item3_ddsj.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        item3_ddsj.setVisibility(View.VISIBLE);
                        cv.stop();
                        cv.setVisibility(View.GONE);
                        // Clearing the flag lets a later status-"2" binding start a fresh
                        // countdown. updateElevatorData then resets the record to "0", and the
                        // rebind shows item1.
                        countdownStarted=false;
                        updateElevatorData(dataBean.getDeviceName());
                    }
                });
            }else
            //是否到达电梯且可被取消
            if (dataBean.getElevatorStatus().equals("2-1")){
                // Status "2-1" reuses item3 but hides the door button and both inner layouts,
                // leaving cancel. Its countdown has already been stopped at the top of bind,
                // because the status isn't "2".
                item1.setVisibility(View.GONE);
                item2.setVisibility(View.GONE);
                item3.setVisibility(View.VISIBLE);
                item3_kaimen.setVisibility(View.GONE);
                item3_ll.setVisibility(View.GONE);
                item3_lllc.setVisibility(View.GONE);

                //电梯名称
                item3_name.setText(dataBean.getEleLocalName());
                //起始楼层
                item3_qslc.setText(dataBean.getStartFloor());
                //到达楼层
                item3_ddlc.setText(dataBean.getArriveFloor());
                //当前楼层
                item3_lc.setText(dataBean.getStartFloor());
            }


                //手动取消按钮
            item2_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both cancel buttons, item2's and item3's, go through the same
                    // cancelTheCallElevator path for this row's record.
                    ShowMyToast.showMyToast(activity,"正在为您取消呼梯,请稍等",1000);
                    cancelTheCallElevator(dataBean);
                }
            });

              //手动取消按钮2
            item3_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowMyToast.showMyToast(activity,"正在为您取消呼梯,请稍等",1000);
                    cancelTheCallElevator(dataBean);
                }
            });

             //开门按钮
            item3_kaimen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowMyToast.showMyToast(activity,"正在为您开门,请稍等",1000);
                    // Only visible in status "2". On success, doorOpeningLogic moves the record to
                    // "2-1".
                    doorOpeningLogic(dataBean);
                }
            });

            // Keeps the record's selectElevator in step with any change to the box, including the
            // changes the row click makes below.
            item1_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    dataBean.setSelectElevator(isChecked);
                }
            });


            // A row click toggles the selection on both the record and the checkbox. Rows whose
            // record is not optional return early and do nothing.
            item1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!dataBean.isAnElevatorOptional()) return;
                    if (dataBean.isSelectElevator()){
                        dataBean.setSelectElevator(false);
                        item1_check.setChecked(false);
                    }else{
                        dataBean.setSelectElevator(true);
                        item1_check.setChecked(true);
                    }
                }
            });
            // Logs the wait time that the countdown above uses.
            Log.d("等待时间: ","" + Integer.parseInt(HttpConst.waitingTime));

            // post runs after layout, so the measured size is real rather than zero.
            // MainActivity.isGet makes only the first measured row set the shared static size that
            // showLight uses.
            item1_lightImage.post(() -> {
                if (!MainActivity.isGet){
                    MainActivity.picHeight=item1_lightImage.getMeasuredHeight();
                    MainActivity.picWidth=item1_lightImage.getMeasuredWidth();
                    MainActivity.isGet=true;
                }

            });



            // The holder is never recycled, so its countdownStarted flag, countdown view and
            // listeners stay with the row they were bound for.
            setIsRecyclable(false);
        }


    }






    @Override
    public int getItemCount() {
        // The count follows whatever list setDataBeans last stored.
        return dataBeans.size();
    }




    /**
     * 取消登梯
     */
    private void cancelTheCallElevator(QueryEleExpressBean.DataBean dataBean){
        // With no network, only a toast is shown and no request is sent.
        if (NetUtil.getNetWorkStart(activity) == NetUtil.NETWORK_NONE){
            Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            // Holds the device name of the pending cancel in the fragment's static field. Both
            // callbacks set it back to an empty string.
            FastTransportationFragment.cancelCalls=dataBean.getDeviceName();
            Map<String, Object> params = new HashMap<>();
            // Long.valueOf needs a decimal device name within long range. The body then carries it
            // as a JSON number, e.g. {"deviceName":1024}.
            params.put("deviceName", Long.valueOf(dataBean.getDeviceName()));
            PostRequest postRequest = ViseHttp.POST("v2/card/expressCancel");
            postRequest.setJson(new Gson().toJson(params));
            // The stored token goes in a request header, not in the JSON body.
            postRequest.addHeader("token", SharedPreferencesUtil.getInstance().getToken());
            postRequest.request(new ACallback<ResultBean>() {
                @Override
                public void onSuccess(ResultBean data) {
                    Log.d("云调度-取消呼梯: ",new Gson().toJson(data));
                    FastTransportationFragment.cancelCalls="";
                    // Only response code "2000" resets the row. The server message is toasted
                    // whatever the code.
                    if (data.getCode().equals("2000")){
                        //将该item恢复为可被选
                        for (int i = 0; i < dataBeans.size(); i++) {
                            // With duplicate device names, updateElevatorData runs once per match,
                            // and each run resets every match again. Repeated runs leave the same
                            // result.
                            if (dataBeans.get(i).getDeviceName().equals(dataBean.getDeviceName()))
                                updateElevatorData(dataBean.getDeviceName());
                        }
                    }
                    // Shown after any reset above, so the message appears whether or not the
                    // cancel succeeded.
                    Toast.makeText(activity, data.getMsg(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // A transport failure leaves the record unchanged. Only the pending marker is
                    // cleared.
                    Log.d("取消呼梯: ",errCode + "   " + errMsg);
                    FastTransportationFragment.cancelCalls="";
                    Toast.makeText(activity, "取消呼梯失败！", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * 开门
     */
    private void doorOpeningLogic(QueryEleExpressBean.DataBean dataBean){
        // Same network guard, marker and token handling as the cancel request, but sent to the
        // door-open endpoint.
        if (NetUtil.getNetWorkStart(activity) == NetUtil.NETWORK_NONE){
            Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            FastTransportationFragment.cancelCalls=dataBean.getDeviceName();
            Map<String, Object> params = new HashMap<>();
            params.put("deviceName", Long.valueOf(dataBean.getDeviceName()));
            PostRequest postRequest = ViseHttp.POST("v2/card/expressDoorOpen");
            postRequest.setJson(new Gson().toJson(params));
            postRequest.addHeader("token", SharedPreferencesUtil.getInstance().getToken());
            postRequest.request(new ACallback<ResultBean>() {
                @Override
                public void onSuccess(ResultBean data) {
                    Log.d("云调度-开门: ",new Gson().toJson(data));
                    FastTransportationFragment.cancelCalls="";
                    // The record changes only on "2000". Unlike cancel, a non-"2000" success
                    // response shows no toast.
                    if (data.getCode().equals("2000")){
                        // An arrival floor of exactly "-" means no destination is known, so the
                        // user is asked to enter one. Any other value gets the automatic message.
                        if (dataBean.getArriveFloor().equals("-"))
                        ShowMyToast.showMyToast(activity,"请您手动登记目的楼层",2000);
                        else
                            ShowMyToast.showMyToast(activity,"您的目的楼层将自动登记",2000);
                        //将该item改为不可被选
                        for (int i = 0; i < dataBeans.size(); i++) {
                            // Moves the record to "2-1", so the rebound row loses the door button
                            // and keeps cancel.
                            if (dataBeans.get(i).getDeviceName().equals(dataBean.getDeviceName()))
                                elevatorArrivalCanBeCancelled(dataBean.getDeviceName());
                        }
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Log.d("开门: ",errCode + "   " + errMsg);
                    // The door state is left as it was, and the pending marker is cleared as in
                    // the cancel failure path.
                    FastTransportationFragment.cancelCalls="";
                    Toast.makeText(activity, "开门失败！", Toast.LENGTH_LONG).show();
                }
            });
        }
    }



    /**
     * 获取选择了哪些item
     */
    public List<String>  getselectedData(){
        // Returns the device names of all selected records in list order. An empty list gives an
        // empty result.
        List<String>  beans=new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            if (dataBeans.get(i).isSelectElevator()){
                beans.add(dataBeans.get(i).getDeviceName());
            }
        }
        return beans;
    }


    /**
     * 获取已选择但尚未呼梯的item
     */
    public List<String>  getDataBeans(){
        // Unlike getselectedData, this leaves out records already marked as called, so only
        // selected rows without a call remain.
        List<String>  beans=new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            if (dataBeans.get(i).isSelectElevator()&&!dataBeans.get(i).isDoYouCallTheElevator()){
                beans.add(dataBeans.get(i).getDeviceName());
            }
        }
        return beans;
    }



    /**
     * 获取所有未呼梯并且没有被选择的item
     */
    public List<String>  getThereIsNoElevator(){
        // Returns the rows that are neither called nor selected. Together with getDataBeans and
        // the selected-and-called rows, it covers every record exactly once.
        List<String>  beans=new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            if (!dataBeans.get(i).isDoYouCallTheElevator()&&!dataBeans.get(i).isSelectElevator()){
                beans.add(dataBeans.get(i).getDeviceName());
            }
        }
        return beans;
    }


    /**
     * 得到电梯可取消的状态
     */
    public void elevatorArrivalCanBeCancelled(String data){
        // Every record whose deviceName equals data is set to "2-1", marked called and marked
        // selected. Its floors are kept, so the item3 frame can still show them.
        for (int i = 0; i < dataBeans.size(); i++) {
            if (dataBeans.get(i).getDeviceName().equals(data)){
                //电梯可取消状态
                dataBeans.get(i).setElevatorStatus("2-1");
                dataBeans.get(i).setStartFloor(dataBeans.get(i).getStartFloor());
                dataBeans.get(i).setArriveFloor(dataBeans.get(i).getArriveFloor());
                //更新数据
                dataBeans.get(i).setDoYouCallTheElevator(true);
                dataBeans.get(i).setSelectElevator(true);
                // RecyclerView's default payload bind forwards to the two-argument
                // onBindViewHolder, so the whole bind runs again for this position.
                notifyItemChanged(i,"payload");
            }
        }
    }






    /**
     * 更新电梯占用状态
     * @param data 电梯deviceName
     */
    public void occupiedElevator(String data,String isOccupied){
        // Only the occupied flag changes. The rebind then shows or hides the icon according to
        // whether the value is exactly "true".
        for (int i = 0; i < dataBeans.size(); i++) {
            if (dataBeans.get(i).getDeviceName().equals(data)){
                //更新电梯占用状态
                dataBeans.get(i).setIsItOccupied(isOccupied);
                notifyItemChanged(i,"payload");
            }
        }

    }




    /**
     * 取消登梯更改电梯呼梯状态
     */
    public void updateElevatorData(String data){
        // Puts every record matching data back to selectable status "0" and clears its floors,
        // call flag and selection. It is used by the countdown end and by a successful cancel.
        for (int i = 0; i < dataBeans.size(); i++) {
            if (dataBeans.get(i).getDeviceName().equals(data)){
                //电梯恢复为可被选状态0
                dataBeans.get(i).setElevatorStatus("0");
                //电梯运行状态
                dataBeans.get(i).setdRtEleRunStatus(dataBeans.get(i).getdRtEleRunStatus()+"");
                //电梯实际楼层
                dataBeans.get(i).setRtEleDispFloor(dataBeans.get(i).getRtEleDispFloor()+"");


                //更新数据
                dataBeans.get(i).setDoYouCallTheElevator(false);
                //电梯起始楼层
                dataBeans.get(i).setStartFloor("");
                //电梯终点楼层
                dataBeans.get(i).setArriveFloor("");
                //电梯选中状态
                dataBeans.get(i).setSelectElevator(false);
                notifyItemChanged(i,"payload");
            }
        }
    }


    /**
     * 数据对比(为局部刷新做准备准备)
     */
    public void callingForAnElevator(QueryEleExpressBean.DataBean dataBean){
        // Copies call-related fields from an incoming record onto each list entry with the same
        // deviceName. The name, occupied flag and optional flag of the list entry are kept.
        for (int i = 0; i < dataBeans.size(); i++) {
            if (dataBeans.get(i).getDeviceName().equals(dataBean.getDeviceName())){
                //电梯呼梯状态
                dataBeans.get(i).setElevatorStatus(dataBean.getElevatorStatus());
                //电梯运行状态
                dataBeans.get(i).setdRtEleRunStatus(dataBean.getdRtEleRunStatus());
                //电梯实际楼层
                dataBeans.get(i).setRtEleDispFloor(dataBean.getRtEleDispFloor());
                //是否已呼梯
                dataBeans.get(i).setDoYouCallTheElevator(dataBean.isDoYouCallTheElevator());
                //电梯起始楼层
                dataBeans.get(i).setStartFloor(dataBean.getStartFloor());
                //电梯终点楼层
                dataBeans.get(i).setArriveFloor(dataBean.getArriveFloor());
                //电梯选中状态
                dataBeans.get(i).setSelectElevator(dataBean.isSelectElevator());
                // Each matching row is rebound individually instead of refreshing the whole list.
                notifyItemChanged(i,"payload");
            }
        }
    }


    /**
     * RxBus calls this for events posted under the tag "SET_PAGE_VIEW_SUYUN", once the adapter is
     * registered with the bus.
     */
    @Subscribe(tags = {
            @Tag("SET_PAGE_VIEW_SUYUN")
    })
    public void setPageView(SetViewListener.SetViewEvent event) {
        // Only non-null "SHOW_LIGHT" events are handled. Listeners are looked up for positions 0
        // to size−1, so positions that were never bound, and have no listener, are skipped.
        if (event != null && "SHOW_LIGHT".equals(event.getEvent()) && setViewListenerHashMap != null) {
            for (int i = 0; i < dataBeans.size(); i++) {
                if (setViewListenerHashMap.get(i)!=null)
                    setViewListenerHashMap.get(i).showLight(event.getDx());
            }
        }
    }
}
