/*
 * Runs a pager of elevator cards, where each page lets the user pick start and arrival floors and
 * then call, cancel, open or close doors through HTTP requests to the card service. A call click
 * runs a chain: queryEleState with eleType 0 checks the group, callElevator posts the call, mTimer
 * then repeats queryEleState with eleType 1 every 1500 ms, and a "2" status leads to
 * elevatorArrival and its countdown. Door requests and the door-state poll return the page to its
 * idle layout through callLogic. Each card's whetherToCancel value is what the shared timers read
 * to decide whether to go on. Building page 0 also restores an earlier call and starts a 3-second
 * occupancy poll.
 */
package com.minedex.dmportal.appstore.adapter.netadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.appstore.bean.FaceDaoInfo;
import com.minedex.dmportal.appstore.bean.QueryEleOccupyBean;
import com.minedex.dmportal.appstore.bean.UserElevatorDemandCheckBean;
import com.minedex.dmportal.appstore.bean.VIPCardBean;
import com.minedex.dmportal.appstore.config.MyCongfig;
import com.minedex.dmportal.appstore.customViews.RCLinearLayout;
import com.minedex.dmportal.appstore.customViews.ShadowDrawable;
import com.minedex.dmportal.appstore.service.DownLoadService;
import com.minedex.dmportal.appstore.utils.AnimationUtil;
import com.minedex.dmportal.appstore.utils.DensityUtil;
import com.minedex.dmportal.appstore.utils.ImageUntil;
import com.minedex.dmportal.appstore.utils.SetViewListener;
import com.minedex.dmportal.appstore.utils.ShowMyToast;
import com.minedex.dmportal.main.bean.ResultBean;
import com.minedex.dmportal.main.bean.ResultBean1;
import com.minedex.dmportal.main.ui.MainActivity;
import com.minedex.dmportal.main.usercenter.presenter.HttpConst;
import com.minedex.dmportal.main.util.NetUtil;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.google.gson.Gson;
import com.hwangjr.rxbus.SmecRxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.vise.xsnow.http.request.GetRequest;
import com.vise.xsnow.http.request.PostRequest;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * One page per VIP card in userCardInfoList. Each page holds two floor wheels and the call,
 * cancel, open-door and close-door buttons. Flags and timers are shared by every page. The
 * repeating timers keep running while any card's whetherToCancel is "2", and the timer fields are
 * cancelled once no card holds "2", or all at once by stopTimers when the pages go.
 */
public class GreenChannelAdapter extends PagerAdapter implements Serializable {
    private int mSize = 2;
    /**
     * The caller's list itself, not a copy: wheel listeners and server responses write floors and
     * status flags into its items, so the caller sees those changes.
     */
    private List<VIPCardBean.DataBean> userCardInfoList;
    private Context mContext;
    /**
     * The page treated as shown first: only it measures the card picture, and SHOW_BUTTON and
     * SET_CARD_NAME events are accepted only up to this position.
     */
    private int setPagerPosition;
    /**
     * One listener per page position, put by viewInit; setPageView routes bus events through it.
     */
    private HashMap<Integer, SetViewListener> setViewListenerHashMap = new HashMap<>();
    /**
     * One flag for all cards. A call click sets it false, an accepted or restored call sets it
     * true, and a successful cancel clears it; queryEleState's pre-call check places a call only
     * while it is false.
     */
    private boolean callSuccessful = false;
    /**
     * True while a cancel request is in flight; queryEleState drops every response until
     * callCancel's callbacks set it back to false.
     */
    private boolean cancel = false;
    /**
     * Status poll started by mTimer; each call replaces it, and it is cancelled once no card holds
     * "2".
     */
    private Timer mTimer ;
    private TimerTask mTimerTask ;
    /**
     * Repeats openEleState at the period from queryEleDate; it is cancelled from several places,
     * each only when no card holds "2".
     */
    private Timer mTimerOpenEleState ;
    private TimerTask mTimerTaskOpenEleState ;
    /**
     * Lets the one-minute sound play once per arrival; elevatorArrival sets it true and the
     * countdown's first tick under 61 s sets it false.
     */
    private boolean promptForWaitingTime = true;
    /**
     * Floor and direction poll started by mTimerFloorInformation.
     */
    private Timer mTimerFloor;
    private TimerTask mTimerTaskTimerTask;
    /**
     * Door-state poll started by timedClosingOfDoors.
     */
    private Timer mTimerwhetherCloseDoor;
    /**
     * Occupancy poll; page 0's viewInit cancels the old one before starting a new one.
     */
    private Timer timer_zy;
    private TimerTask mTimerTaskwhetherCloseDoor;
    private boolean whetherToPlayThePrompt = true;
    // 存储ViewHolder缓存，用于刷新UI
    private SparseArray<ViewHolder> viewHolderCache = new SparseArray<>();

    /**
     * currentPosition becomes setPagerPosition; nothing here checks it against the list size.
     */
    public GreenChannelAdapter(List<VIPCardBean.DataBean> viewList, Context context, int currentPosition) {
        this.userCardInfoList = viewList;
        this.mContext = context;
        this.setPagerPosition = currentPosition;
    }

    @Override
    public int getCount() {
        // The list must be non-null; the page count follows its current size.
        return userCardInfoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page root itself as the key, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false because the view is added to the container by hand a
        // few lines down.
        View view=LayoutInflater.from(mContext).inflate(R.layout.view_pager_vip_item, container, false);
        ViewHolder viewHolder =new ViewHolder(view);
       
        // 缓存ViewHolder
        viewHolderCache.put(position, viewHolder);
        // The holder is cached first so that the page-0 demand check and occupancy poll started
        // inside viewInit can find this page when their responses arrive.
        viewInit(viewHolder,position);
        container.addView(view);
        // The tag is taken at build time; a later change of attachmentId in initBgImg does not
        // update it.
        view.setTag(userCardInfoList.get(position).getAttachmentId());
        return view;
    }

    /**
     * Wires one page: a bus listener, card size, occupancy badge, both floor wheels with their
     * defaults, the call, cancel, open and close handlers, the floor swap, tip text, background,
     * settings link and a one-time picture measurement. Building page 0 also starts the demand
     * check and the occupancy timer.
     */
    @SuppressLint("CheckResult")
    private void viewInit(ViewHolder viewHolder, int position) {

        // Only setFace and showLight do anything on this page; the other listener methods are
        // empty.
        setViewListenerHashMap.put(position, new SetViewListener() {
            @Override
            public void setFace(String uriStrig) {
                Log.d("setFace: ", "" + uriStrig);
                // show is passed as true, so initBgImg takes its direct-load branch for the new
                // uri.
                initBgImg(viewHolder.imageView, position, uriStrig, true, viewHolder.tempImg);
            }

            @Override
            public void setBleCard(boolean isVisibility, boolean isblueCard) {

            }

            @Override
            public void setButton(boolean show, String[] ableflow, boolean ableflowChange) {
            }

            @Override
            public void setCardName(String newName) {

            }

            @Override
            public void showLight(float dx) {
                // Example: picWidth 1000 and dx 0.5 give 1000 * 0.06 * 0.5 = 30, so the light
                // moves by 30; Math.round rounds to the nearest whole value.
                float i = Math.round(MainActivity.picWidth * 0.06 * dx);
                AnimationUtil.showLight(viewHolder.lightImage,i );
            }
        });

        // The card size is fixed before any content is placed.
        setXY(viewHolder.rcLinearLayout);

        // 判断电梯是否被占用
        Log.d("绿色通道-判断电梯是否被占用1: ",userCardInfoList.get(position).getIsItOccupied());
        // isItOccupied must be non-null; only the exact text "true" shows the badge, and
        // queryEleOccupy keeps it current afterwards.
        if (userCardInfoList.get(position).getIsItOccupied().equals("true")){
            viewHolder.img_zy.setVisibility(View.VISIBLE);
        }else {
            viewHolder.img_zy.setVisibility(View.GONE);
        }
        viewHolder.lightImage.setImageResource(R.drawable.light);
        AnimationUtil.showLarge(viewHolder.lightImage,1.5f);

        // The arrival wheel gets a leading "-" so no arrival floor can be chosen; floors [1, 2, 3]
        // give a start wheel [1, 2, 3] and an arrival wheel [-, 1, 2, 3]. With no floors both
        // wheels get the same empty list.
        if (userCardInfoList.get(position).getFloors().size()>0){
            List<String> listFloor = new ArrayList<>();
            // The card's own list goes to the start wheel, while the arrival wheel gets the new
            // list, so the "-" never enters the card's floors.
            viewHolder.wheel_view.setData(userCardInfoList.get(position).getFloors());
            listFloor.add("-");
            for (int i=0;i<userCardInfoList.get(position).getFloors().size();i++){
                listFloor.add(userCardInfoList.get(position).getFloors().get(i));
            }
            viewHolder.wheel_view1.setData(listFloor);
        }else {
            viewHolder.wheel_view1.setData(userCardInfoList.get(position).getFloors());
            viewHolder.wheel_view.setData(userCardInfoList.get(position).getFloors());
        }

        // 设置默认选中的楼层
        for (int i=0;i<viewHolder.wheel_view.getData().size();i++){
            // When several items match, the last one wins; if the saved start floor is not in the
            // list, the wheel's default is left as it is.
            if (viewHolder.wheel_view.getData().get(i).toString().equals(userCardInfoList.get(position).getStartFloor())){
                viewHolder.wheel_view.setDefaultPosition(i);
            }
        }

        for (int i1=0;i1<viewHolder.wheel_view1.getData().size();i1++){
            // A saved arrival of "-" matches index 0 of the arrival wheel.
            if (viewHolder.wheel_view1.getData().get(i1).toString().equals(userCardInfoList.get(position).getArriveFloor())){
                viewHolder.wheel_view1.setDefaultPosition(i1);
            }
        }

        // 楼层滚轮选中事件
        viewHolder.wheel_view.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelScrolled(WheelView view, int offset) {

            }

            @Override
            public void onWheelSelected(WheelView view, int position1) {
                // Writes the chosen item back to the card, which is where callElevator and the
                // swap read the start floor from.
                userCardInfoList.get(position).setStartFloor(viewHolder.wheel_view.getItem(position1).toString());
            }

            @Override
            public void onWheelScrollStateChanged(WheelView view, int state) {

            }

            @Override
            public void onWheelLoopFinished(WheelView view) {

            }
        });

        viewHolder.wheel_view1.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelScrolled(WheelView view, int offset) {

            }

            @Override
            public void onWheelSelected(WheelView view, int position1) {
                // The arrival may be stored as "-", which the swap handler and callDoorOpen check
                // for.
                userCardInfoList.get(position).setArriveFloor(viewHolder.wheel_view1.getItem(position1).toString());
            }

            @Override
            public void onWheelScrollStateChanged(WheelView view, int state) {

            }

            @Override
            public void onWheelLoopFinished(WheelView view) {

            }
        });

        // 呼梯按钮点击事件
        viewHolder.huti.setOnClickListener(view -> {
            // 判断网络情况
            if( NetUtil.getNetWorkStart(mContext)==NetUtil.NETWORK_NONE){
                // Without a network only a toast shows; no flag changes and no button is disabled.
                Toast.makeText(mContext,"请检查网络",Toast.LENGTH_SHORT).show();
            }else{
                // The label here is the idle one that callLogic sets when no call is active; after
                // a successful call callLogic relabels the button, so the else branch cancels.
                if (viewHolder.huti.getText().toString().equals("呼  梯")){
                    // Equal floors are refused before any flag changes, and the early return
                    // leaves the buttons enabled.
                    if (userCardInfoList.get(position).getStartFloor().equals(userCardInfoList.get(position).getArriveFloor())){
                        Toast.makeText(mContext,"出发层和目的层相同",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Cleared so the coming pre-call response is not dropped by queryEleState.
                    cancel = false ;
                    clew(viewHolder,false,"呼梯中，请稍等...");
                    // Cleared so the pre-call check in queryEleState goes on to callElevator.
                    callSuccessful = false ;
                    // "1" lets the first "2" status from the poll open the arrival screen;
                    // queryEleState then sets it to "2" so that happens once per call.
                    userCardInfoList.get(position).setHasItArrived("1");
                    Log.d("呼梯中: ", new Gson().toJson(userCardInfoList));
                    // type "2" makes a failed check reset the page; eleType 0 selects the pre-call
                    // branch.
                    queryEleState(viewHolder,userCardInfoList.get(position),"2",0);
                }else {
                    cancel = true ;
                    clew(viewHolder,false,"取消中，请稍等...");
                    callCancel(viewHolder,userCardInfoList.get(position));

                }
                // Both buttons stay disabled until a response arrives; callLogic, or callCancel's
                // failure path, enables them again.
                viewHolder.switchFloors.setEnabled(false);
                viewHolder.huti.setEnabled(false);
                viewHolder.huti.setTextColor(mContext.getResources().getColor(R.color.color_50_white));
            }
        });

        // 取消按钮点击事件
        viewHolder.but_quxiao.setOnClickListener(view -> {
            // 判断网络情况
            if( NetUtil.getNetWorkStart(mContext)==NetUtil.NETWORK_NONE){
                Toast.makeText(mContext,"请检查网络",Toast.LENGTH_SHORT).show();
            }else{
                // Cancelling from the arrival screen takes the same path as the call button's
                // cancel label.
                cancel = true ;
                clew(viewHolder,false,"取消中，请稍等...");
                callCancel(viewHolder,userCardInfoList.get(position));
                // callCancel's success path enables these again through callLogic, and its failure
                // paths enable them directly.
                viewHolder.but_quxiao.setEnabled(false);
                viewHolder.but_quxiao.setTextColor(mContext.getResources().getColor(R.color.color_50_white));
                viewHolder.but_kaimen.setEnabled(false);
                viewHolder.but_kaimen.setTextColor(mContext.getResources().getColor(R.color.color_50_white));
            }
        });

        // 开门按钮点击事件
        viewHolder.but_kaimen.setOnClickListener(view -> {
            // 判断网络情况
            if( NetUtil.getNetWorkStart(mContext)==NetUtil.NETWORK_NONE){
                Toast.makeText(mContext,"请检查网络",Toast.LENGTH_SHORT).show();
            }else{
                // "dj" makes a successful open switch the page to longPress's layout.
                clew(viewHolder,false,"开门中，请稍等...");
                callDoorOpen(viewHolder,userCardInfoList.get(position),"dj");
                viewHolder.but_quxiao.setEnabled(false);
                viewHolder.but_quxiao.setTextColor(mContext.getResources().getColor(R.color.color_50_white));
                viewHolder.but_kaimen.setEnabled(false);
                viewHolder.but_kaimen.setTextColor(mContext.getResources().getColor(R.color.color_50_white));
            }
        });

        // 开门按钮长按事件
        viewHolder.but_kaimen.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only isJapan "T" cards use the long press. Returning false for the others does
                // not consume the press, so releasing it still runs the click handler.
                if (userCardInfoList.get(position).getIsJapan().equals("T")){
                    clew(viewHolder,false,"开门中，请稍等...");
                    // "cn" makes a successful open go straight on to lastingOpenDoor.
                    callDoorOpen(viewHolder,userCardInfoList.get(position),"cn");
                    viewHolder.but_quxiao.setEnabled(false);
                    viewHolder.but_quxiao.setTextColor(mContext.getResources().getColor(R.color.color_50_white));
                    viewHolder.but_kaimen.setEnabled(false);
                    viewHolder.but_kaimen.setTextColor(mContext.getResources().getColor(R.color.color_50_white));
                    return true ;
                }else {
                    return false ;
                }
            }
        });

        // 关门按钮点击事件
        viewHolder.guanmen.setOnClickListener(view -> {
            // lastingOpenDoor sets the label compared here, so the next click closes the door; the
            // label from longPress sends the click to lastingOpenDoor instead.
            if (viewHolder.guanmen.getText().equals("关  门")){
                closeDoor(viewHolder,userCardInfoList.get(position));
                // closeDoor and lastingOpenDoor enable the button again on every outcome they
                // handle.
                viewHolder.guanmen.setEnabled(false);
                viewHolder.guanmen.setTextColor(mContext.getResources().getColor(R.color.color_50_white));

            }else {
                lastingOpenDoor(viewHolder,userCardInfoList.get(position));
                viewHolder.guanmen.setEnabled(false);
                viewHolder.guanmen.setTextColor(mContext.getResources().getColor(R.color.color_50_white));
            }
        });

        // 交换出发楼层和目的楼层
        viewHolder.switchFloors.setOnClickListener(view -> {
            // The start wheel has no "-", so a swap with no arrival floor is skipped.
            if (userCardInfoList.get(position).getArriveFloor().equals("-")){
                return;
            }
            //出发
            String chufa ="";
            String daoda ="";
            // Finds the old arrival floor among the start floors; chufa stays empty if it is not
            // there.
            for (int i=0;i<viewHolder.wheel_view.getData().size();i++){
                if (viewHolder.wheel_view.getData().get(i).toString().equals(userCardInfoList.get(position).getArriveFloor())){
                    viewHolder.wheel_view.setDefaultPosition(i);
                    chufa = viewHolder.wheel_view.getData().get(i).toString();
                }
            }

            for (int i1=0;i1<viewHolder.wheel_view1.getData().size();i1++){
                if (viewHolder.wheel_view1.getData().get(i1).toString().equals(userCardInfoList.get(position).getStartFloor())){
                    viewHolder.wheel_view1.setDefaultPosition(i1);
                    daoda = viewHolder.wheel_view1.getData().get(i1).toString();
                }
            }
            // The card is written only after both loops, so each loop looks up the old values;
            // writing the start floor first would make the second loop find the swapped value.
            userCardInfoList.get(position).setStartFloor(chufa);
            userCardInfoList.get(position).setArriveFloor(daoda);
        });

        // Every page starts with the prompt to choose floors.
        viewHolder.callTipText.setVisibility(View.VISIBLE);
        viewHolder.callTipText.setText("请选择出发楼层和目的楼层");

        // 设置卡面背景
        ShadowDrawable.setShadowDrawable(viewHolder.bgLayout,mContext.getResources().getColor(R.color.clearColor),
                DensityUtil.dip2px(mContext,11),mContext.getResources().getColor(R.color.color_light_blue_50),
                DensityUtil.dip2px(mContext,8), DensityUtil.dip2px(mContext,0),DensityUtil.dip2px(mContext,18));

        // The first background comes from the card's url; a stored local face replaces it inside
        // initBgImg.
        initBgImg(viewHolder.imageView,position,userCardInfoList.get(position).getUrl(),true,viewHolder.tempImg);

        viewHolder.cardUnitText.setText(userCardInfoList.get(position).getGroupName());
        viewHolder.cardUnitText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体加粗

        // throttleFirst drops taps within 600 ms of the last accepted one, so a double tap opens
        // one settings screen.
        RxView.clicks(viewHolder.settingsImg).throttleFirst(600,TimeUnit.MILLISECONDS).subscribe(o -> {
                // The static elevator id is set before navigating so the next screen can read it.
                HttpConst.elevatorId = userCardInfoList.get(position).getGroupId();
            // mContext must be a MainActivity, or the cast throws; the floors list is passed as an
            // object next to the string extras.
            ARouter.getInstance().build("/dmportal/main/ui/VipSettingCardActivity")
                    .withString("cardUnquieId", userCardInfoList.get(position).getGroupId())
                    .withString("startFloor", userCardInfoList.get(position).getStartFloor())
                    .withString("arriveFloor", userCardInfoList.get(position).getArriveFloor())
                    .withString("waitTime", userCardInfoList.get(position).getWaitTime())
                    .withObject("floors",userCardInfoList.get(position).getFloors())
                    .navigation((MainActivity)mContext);
        });
        // Deferred with post so the sizes are read after the page has been laid out.
        viewHolder.imageView.post(() -> {
            // isGet is static, so this runs once per app run and only on the starting page.
            if (!MainActivity.isGet&&position==setPagerPosition){
                MainActivity.picHeight=viewHolder.imageView.getMeasuredHeight();
                MainActivity.picWidth=viewHolder.imageView.getMeasuredWidth();
                float tipY=viewHolder.picLayout.getY();
                MainActivity.isGet=true;
                // Example: a page 1600 tall with the picture at y 200 and 1000 high posts 1600 -
                // 200 - 1000 = 400 as setTipHeight.
                SmecRxBus.get().post("setTipHeight",(int)(viewHolder.linearLayout.getMeasuredHeight()-tipY-MainActivity.picHeight));
            }
        });
        // Only building page 0 starts the restore check and the occupancy poll, so they run again
        // each time page 0 is rebuilt.
        if (position==0) {
            // 判断是否已经呼梯
            userElevatorDemandCheck();
            // 调用接口，获取当前电梯占用状态，循环调用
            if (timer_zy != null) {
                // The old timer is cancelled so a rebuilt page 0 never leaves two occupancy polls
                // running.
                timer_zy.cancel();
            }
            timer_zy = new Timer();
            // First run at once, then every 3000 ms on the Timer's own thread; queryEleOccupy
            // moves its view changes to the main thread.
            timer_zy.schedule(new TimerTask() {
                public void run() {
                    queryEleOccupy();
                }
              //延迟0ms后执行，3000ms执行一次
          }, 0, 3000);
        }

    }

    /**
     * Switches a page between two layouts: true shows the in-progress layout with both floors and
     * starts the floor poll, false shows the idle layout with the call button. Both paths finish
     * by enabling every button and the swap.
     */
    private void callLogic(ViewHolder viewHolder,boolean callSuccessful,VIPCardBean.DataBean dataBean) {
        if (callSuccessful){
            viewHolder.huti.setText("取  消");
            viewHolder.tv_chufa.setText(dataBean.getStartFloor());
            viewHolder.tv_daoda.setText(dataBean.getArriveFloor());
            viewHolder.ll_huti.setVisibility(View.GONE);
            viewHolder.quxiao.setVisibility(View.VISIBLE);
            // The floor poll runs every 500 ms and stops itself once no card holds "2".
            mTimerFloorInformation(viewHolder,dataBean);
            clew(viewHolder,false,"呼梯成功\n电梯正在赶往出发层");
            viewHolder.countdown.setVisibility(View.GONE);
            viewHolder.countdown.stop();
        }else {
            // The idle layout hides the arrival and in-progress rows and the close button, so any
            // earlier door state is cleared.
            viewHolder.ll_huti.setVisibility(View.VISIBLE);
            viewHolder.kaimen.setVisibility(View.GONE);
            viewHolder.quxiao.setVisibility(View.GONE);
            viewHolder.ll_huti.setVisibility(View.VISIBLE);
            viewHolder.huti.setText("呼  梯");
            viewHolder.huti.setVisibility(View.VISIBLE);
            clew(viewHolder,false,"请选择出发楼层和目的楼层");
            viewHolder.guanmen.setVisibility(View.GONE);
        }
        viewHolder.guanmen.setEnabled(true);
        viewHolder.guanmen.setTextColor(mContext.getResources().getColor(R.color.color_white));
        viewHolder.huti.setEnabled(true);
        viewHolder.huti.setTextColor(mContext.getResources().getColor(R.color.color_white));
        viewHolder.but_quxiao.setEnabled(true);
        viewHolder.but_quxiao.setTextColor(mContext.getResources().getColor(R.color.color_white));
        viewHolder.but_kaimen.setEnabled(true);
        viewHolder.but_kaimen.setTextColor(mContext.getResources().getColor(R.color.color_white));
        viewHolder.switchFloors.setEnabled(true);
    }

    /**
     * Sends two independent GETs for the same group, one for the direction icon and one for the
     * floor number; their replies may arrive in either order and each updates only its own view.
     */
    private void obtainElevatorInformation( String groupId,ViewHolder viewHolder) {
        GetRequest getRequest = ViseHttp.GET("v2/card/getDRtEleRunStatus?groupId="+groupId)
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken());

        getRequest.request(new ACallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {

                // Statuses "2" and "3" each load an animated GIF into the icon; "4", "5" and any
                // other value hide it while keeping its space.
                if (data.getData().equals("2")){
                    //上行
                    viewHolder.imgLouceng.setVisibility(View.VISIBLE);
                    Glide.with(mContext).asGif().load(R.mipmap.shangxing).into(viewHolder.imgLouceng);

                }else if (data.getData().equals("3")){
                    //下行
                    viewHolder.imgLouceng.setVisibility(View.VISIBLE);
                    Glide.with(mContext).asGif().load(R.mipmap.xiaxing).into(viewHolder.imgLouceng);

                }else if (data.getData().equals("4")){
                    viewHolder.imgLouceng.setVisibility(View.INVISIBLE);

                }else if (data.getData().equals("5")){
                    viewHolder.imgLouceng.setVisibility(View.INVISIBLE);

                }else {
                    viewHolder.imgLouceng.setVisibility(View.INVISIBLE);
                }
                Log.d("VIP呼梯-获取电梯当前上下行图标方向: ", "" + data +"");

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Log.d("获取电梯当前上下行图标方向: ", errMsg+"  "+errCode);
            }
        });
        GetRequest getRequest1 = ViseHttp.GET("v2/card/getRtEleDispFloor?groupId="+groupId)
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken());

        getRequest1.request(new ACallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {

                // The floor text changes only on code "2000"; any other reply leaves the last
                // floor shown.
                if (data.getCode().equals("2000")){
                   //当前楼层
                    viewHolder.tvLouCeng.setText(data.getData().toString());
                }

                Log.d("VIP呼梯-获取当前楼层: ", "" + data +"  ");

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Log.d("获取当前楼层: ", errMsg+"  "+errCode);
            }
        });
    }

    /**
     * Shows the arrival layout, plays the arrival sound and starts a countdown of waitTime
     * minutes; when the countdown ends, the page goes back to the idle layout.
     */
    private void elevatorArrival(ViewHolder viewHolder,int waitTime,VIPCardBean.DataBean dataBean) {
        // Reset so the one-minute warning can play again for this arrival.
        promptForWaitingTime = true;
        startAlarm(mContext,"daoda");
        viewHolder.but_kaimen.setVisibility(View.VISIBLE);
        viewHolder.but_quxiao.setVisibility(View.VISIBLE);
        viewHolder.kaimen.setVisibility(View.VISIBLE);
        // "F" cards hide the hint and the close button; other cards show the hint about click and
        // long press.
        if (dataBean.getIsJapan().equals("F")){
            viewHolder.cn_tv.setVisibility(View.INVISIBLE);
            viewHolder.guanmen.setVisibility(View.GONE);
        }else {
            viewHolder.cn_tv.setText("单击开门键，电梯自动关门\n长按2秒后，电梯需手动关门");
            viewHolder.cn_tv.setVisibility(View.VISIBLE);
        }
        viewHolder.huti.setVisibility(View.GONE);
        viewHolder.ll_huti.setVisibility(View.GONE);
        viewHolder.quxiao.setVisibility(View.GONE);
        viewHolder.tv_dangqian.setText(dataBean.getStartFloor());
        viewHolder.tv_kaimen_chufa.setText(dataBean.getStartFloor());
        viewHolder.tv_kaimen_daoda.setText(dataBean.getArriveFloor());
        clew(viewHolder,true,"电梯已到达，将等待 ");
        viewHolder.countdown.setVisibility(View.VISIBLE);
        // Example: waitTime 3 gives 3 * 60 * 1000 = 180000 ms.
        viewHolder.countdown.start(waitTime*60*1000);
        // Ending the countdown only resets this page's layout; card flags and timers are left as
        // they are.
        viewHolder.countdown.setOnCountdownEndListener(cv -> {
            callLogic(viewHolder,false,dataBean);
            viewHolder.countdown.setVisibility(View.VISIBLE);
            cv.stop();
            cv.setVisibility(View.GONE);
        });
        viewHolder.countdown.setOnCountdownIntervalListener(1000, (cv, remainTime) -> {
            // Checked every 1000 ms; with 180000 ms at start the sound plays at the first tick
            // below 61000 ms, and the flag keeps it from repeating.
            if (remainTime < 61000 && promptForWaitingTime) {
                promptForWaitingTime = false;
                startAlarm(mContext,"oneMinute");
            }
        });
    }

    /**
     * Every tip change goes through here. bl true shows the countdown beside the text; false hides
     * and stops it, so any non-arrival message also ends a running countdown.
     */
    private void clew(ViewHolder viewHolder,boolean bl,String newStr) {
        if (bl) {
            viewHolder.callTipText.setVisibility(View.VISIBLE);
            viewHolder.countdown.setVisibility(View.VISIBLE);

        } else {
            viewHolder.countdown.setVisibility(View.GONE);
            viewHolder.countdown.stop();
            viewHolder.callTipText.setVisibility(View.VISIBLE);
        }
        viewHolder.callTipText.setText(newStr);
    }

    /**
     * Asks for the group's state. eleType 0 is the check before a call and eleType 1 the repeated
     * poll during a call. type "2" makes a failed request reset the page, while polls pass "1" and
     * their failures are only logged. groupId must parse as a long, or Long.valueOf throws before
     * the request goes out.
     */
    public void queryEleState(ViewHolder viewHolder,VIPCardBean.DataBean dataBean,String type,long eleType) {
        Map<String ,Object> map = new HashMap<String ,Object>();
        map.put("groupId", Long.valueOf(dataBean.getGroupId()));
        map.put("eleType", eleType);

        Log.d("获取呼梯状态参数: ", "" + new Gson().toJson(map));

        PostRequest postRequest1 = ViseHttp.POST("v2/card/queryEleState")
                .setJson(new Gson().toJson(map))
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken());

        postRequest1.request(new ACallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data1) {
                // While a cancel is pending, results are dropped so a poll does not redraw the
                // page over the cancel message.
                if (cancel) {
                    return;
                }
                Log.d("VIP呼梯-查询电梯状态: ", dataBean.getGroupName()+ data1);
                if (data1.getCode().equals("2000")) {
                    // userElevatorStatus0是否呼梯
                    if (eleType == 0) {
                        whetherToPlayThePrompt = true ;
                        // Both forms, such as 0 and 0.0, are compared, so the status matches
                        // whether it arrives as text or as a parsed double.
                        if (data1.getData().toString().equals("0")||data1.getData().toString().equals("0.0")
                                ||data1.getData().toString().equals("4")||data1.getData().toString().equals("4.0")){
                            // callSuccessful keeps a repeated check from placing a second call.
                            if (!callSuccessful) {
                                callElevator(viewHolder,dataBean);//呼梯
                                // Starts the openEleState repeater alongside the call.
                                queryEleDate(dataBean.getGroupId());
                            }
                        } else {
                            // Any other status ends the attempt and shows the server's message.
                            callLogic(viewHolder, false,dataBean);
                            Toast.makeText(mContext, data1.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    } else if (eleType == 1) {
                        // Status "2" during a poll enables the call button again, which then shows
                        // the cancel label.
                        if (data1.getData().toString().equals("2")||data1.getData().toString().equals("2.0")) {
                            viewHolder.huti.setEnabled(true);
                            viewHolder.huti.setTextColor(mContext.getResources().getColor(R.color.color_white));
                            // Moving hasItArrived from "1" to "2" makes later "2" replies skip the
                            // arrival screen.
                            if (dataBean.getHasItArrived().equals("1")) {
                                dataBean.setHasItArrived("2");
                                // waitTime must be a whole number in text, or parseInt throws.
                                elevatorArrival(viewHolder,Integer.parseInt(dataBean.getWaitTime()),dataBean);
                            }

                        } else if (data1.getData().toString().equals("0")||data1.getData().toString().equals("0.0")
                                ||data1.getData().toString().equals("4")||data1.getData().toString().equals("4.0")) {
                            // The card is marked done; the loop returns while any card still holds
                            // "2", so the shared timers keep serving that card.
                            dataBean.setWhetherToCancel("1");
                            callLogic(viewHolder, false,dataBean);
                            for (int i =0;i<userCardInfoList.size();i++){
                                if(userCardInfoList.get(i).getWhetherToCancel().equals("2")){
                                    return;
                                }
                            }
                            // Reached only when no card holds "2", so both shared timers stop.
                            if (mTimerOpenEleState!=null){
                                mTimerOpenEleState.cancel();
                            }
                            if (mTimer!=null){
                                mTimer.cancel();
                            }
                        }

                    }

                } else {
                    // A code other than "2000" ends the call the same way for both eleType values.
                    dataBean.setWhetherToCancel("1");
                    callLogic(viewHolder, false,dataBean);
                    ShowMyToast.showMyToast(mContext,data1.getMsg() +"",3000);
                    for (int i =0;i<userCardInfoList.size();i++){
                        if(userCardInfoList.get(i).getWhetherToCancel().equals("2")){
                            return;
                        }
                    }
                    if (mTimerOpenEleState!=null){
                        mTimerOpenEleState.cancel();
                    }
                    if (mTimer!=null){
                        mTimer.cancel();
                    }

                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Log.d("VIP呼梯-查询电梯状态: ", "" + errCode + " " + errMsg);
                // Only the pre-call check resets on failure, so one dropped poll does not end a
                // running call.
                if (type.equals("2")){
                    ShowMyToast.showMyToast(mContext,"查询电梯状态失败,请重新呼梯",3000);
                    dataBean.setWhetherToCancel("1");
                    callLogic(viewHolder, false,dataBean);
                    for (int i =0;i<userCardInfoList.size();i++){
                        if(userCardInfoList.get(i).getWhetherToCancel().equals("2")){
                            return;
                        }
                    }
                    if (mTimerOpenEleState!=null){
                        mTimerOpenEleState.cancel();
                    }
                    if (mTimer!=null){
                        mTimer.cancel();
                    }
                }
            }
        });
    }

    /**
     * Reads the upload period in seconds and starts openEleState with 10 seconds less; for example
     * 60 gives a period of 50 s. A value of 10 or less gives a period of zero or below, which
     * Timer.schedule rejects with an exception.
     */
    public void queryEleDate(String groupId) {
        GetRequest getRequest = ViseHttp.GET("v2/card/queryEleDate")
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken());

        getRequest.request(new ACallback<ResultBean1>() {
            @Override
            public void onSuccess(ResultBean1 data) {

                Log.d("VIP呼梯-查询物模型实时状态持续上传时间: ", ""+data);
                if(data.getCode().equals("2000")){
                    mTimerOpenEleState(data.getData()-10,groupId);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Log.d("查询物模型实时状态持续上传时间: ", errMsg+"  "+errCode);
            }
        });
    }

    /**
     * Only logs the reply; it is repeated by the mTimerOpenEleState timer.
     */
    public void openEleState(String groupId) {
        GetRequest getRequest = ViseHttp.GET("v2/card/openEleState?groupId="+groupId)
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken());

        getRequest.request(new ACallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {

                Log.d("VIP呼梯-打开物模型实时状态上传时间: ", "" + data +"");

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Log.d("VIP呼梯-打开物模型实时状态上传时间: ", errMsg+"  "+errCode);
            }
        });
    }

    /**
     * Builds the call body from the card's current floors and the static building coordinates.
     * Integer.decode also accepts hex forms such as "0x1F" and throws on text that is not a
     * number.
     */
    public void callElevator( ViewHolder viewHolder,VIPCardBean.DataBean dataBean) {
        VIPCardBean.CallsDataBean callsDataBean = new VIPCardBean.CallsDataBean();
        callsDataBean.setGroupId(Integer.decode(dataBean.getGroupId()));
        callsDataBean.setStartFloor(dataBean.getStartFloor());
        callsDataBean.setArriveFloor(dataBean.getArriveFloor());
        callsDataBean.setBuildLat(MyCongfig.latitude);
        callsDataBean.setBuildLon(MyCongfig.longitude);

        Log.d("获取呼梯参数: ", ""+new Gson().toJson(callsDataBean));

        // 呼梯接口
        PostRequest request1 = ViseHttp.POST("v2/card/callElevator")
                .setJson(new Gson().toJson(callsDataBean))
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken());
        request1.request(new ACallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {

                Log.d("VIP呼梯-呼梯接口: ", new Gson().toJson(data));
                if (data.getCode().equals("2000")) {
                    // whetherToCancel becomes "2" before mTimer starts, because its first run
                    // comes at once and cancels the timer if no card holds "2"; the floor poll
                    // started by callLogic reads it the same way.
                    dataBean.setWhetherToCancel("2");
                    callSuccessful = true;
                    mTimer(viewHolder,dataBean);
                    callLogic(viewHolder, true,dataBean);

                } else {
                    // A refused call returns the page to idle and shows the server's message.
                    callLogic(viewHolder, false,dataBean);
                    Toast.makeText(mContext, data.getMsg() +"", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Toast.makeText(mContext, "呼梯失败", Toast.LENGTH_SHORT).show();
                Log.d("呼梯接口: ", "" + errCode + " " + errMsg);
                callLogic(viewHolder, false,dataBean);
            }
        });
    }

    /**
     * Opens the door for the card's group. type "dj" comes from a click and "cn" from a long
     * press; the two lead to different layouts after success.
     */
    public void callDoorOpen(ViewHolder viewHolder,VIPCardBean.DataBean dataBean,String type) {
        VIPCardBean.OpenTheDoorDataBean openTheDoorDataBean1 = new VIPCardBean.OpenTheDoorDataBean();
        openTheDoorDataBean1.setGroupId(Integer.decode(dataBean.getGroupId()));

        Log.d("开门参数: ", new Gson().toJson(openTheDoorDataBean1));

        PostRequest request2 = ViseHttp.POST("v2/card/callDoorOpen")
                .setJson(new Gson().toJson(openTheDoorDataBean1))
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken());

        request2.request(new ACallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data2) {
                Log.d("VIP呼梯-开门成功: ", new Gson().toJson(data2));
                if (data2.getCode().equals("2000")) {
                    // "F" cards end the call right after the door opens: the card is marked done,
                    // the openEleState repeater stops if no card is active, and a toast tells the
                    // user whether the arrival floor is registered.
                    if (dataBean.getIsJapan().equals("F")){
                        // 提示目的楼层登记情况，稍后恢复呼梯界面
                        dataBean.setWhetherToCancel("1");
                        // Only the openEleState timer is cancelled here; mTimer and the floor poll
                        // stop themselves at their next run once no card holds "2".
                        cancelOpenEleStateIfIdle();
                        if (dataBean.getArriveFloor().equals("-")){
                            ShowMyToast.showMyToast(mContext,"请您手动登记目的楼层",3000);
                        }else {
                            startAlarm(mContext,"dengji");
                            ShowMyToast.showMyToast(mContext,"您的目的楼层将自动登记",3000);
                        }
                        Handler handler = new Handler();
                        // 3300 ms is just past the 3000 ms toast, so the page resets after the
                        // message has shown.
                        handler.postDelayed(() -> callLogic(viewHolder,false,dataBean), 3300);
                    }else {
                        // After 2000 ms, polling of the door state starts every 1500 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                timedClosingOfDoors(viewHolder,dataBean);  // 轮询电梯是否已关门
                            }
                        }, 2000);

                        // "dj" shows longPress's layout, offering a switch to manual close; "cn"
                        // asks for the lasting open at once.
                        if (type.equals("dj")){
                            longPress(viewHolder,dataBean);
                        } else {
                            lastingOpenDoor(viewHolder,dataBean);
                        }
                    }

                } else {
                    // A refused open enables both buttons again so the user can retry.
                    Toast.makeText(mContext, data2.getMsg() +"", Toast.LENGTH_LONG).show();
                    viewHolder.but_quxiao.setEnabled(true);
                    viewHolder.but_quxiao.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    viewHolder.but_kaimen.setEnabled(true);
                    viewHolder.but_kaimen.setTextColor(mContext.getResources().getColor(R.color.color_white));
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Toast.makeText(mContext, "开门失败", Toast.LENGTH_SHORT).show();
                viewHolder.but_kaimen.setEnabled(true);
                viewHolder.but_kaimen.setTextColor(mContext.getResources().getColor(R.color.color_white));
                viewHolder.but_quxiao.setEnabled(true);
                viewHolder.but_quxiao.setTextColor(mContext.getResources().getColor(R.color.color_white));
                Log.d("onSuccess: ", errCode + "   " + errMsg);
            }
        });
    }

    /**
     * Shows the layout after a click-open: cancel and open are hidden and the close button gets
     * the label that the guanmen click sends to lastingOpenDoor.
     */
    private void longPress(ViewHolder viewHolder,VIPCardBean.DataBean dataBean){
        clew(viewHolder,false,"");
        viewHolder.cn_tv.setVisibility(View.VISIBLE);
        viewHolder.cn_tv.setText("此时点击下方按钮，可修改为手动关门");
        viewHolder.but_kaimen.setVisibility(View.GONE);
        viewHolder.but_quxiao.setVisibility(View.GONE);
        viewHolder.guanmen.setVisibility(View.VISIBLE);
        viewHolder.guanmen.setText("手动关门");
    }

    /**
     * Stops only the openEleState repeater, and only when no card holds "2".
     */
    private void cancelOpenEleStateIfIdle() {
        for (int i =0;i<userCardInfoList.size();i++){
            if(userCardInfoList.get(i).getWhetherToCancel().equals("2")){
                return;
            }
        }
        if (mTimerOpenEleState!=null){
            mTimerOpenEleState.cancel();
        }
    }

    /**
     * Cancels the group's call. On code "2000" it clears both flags, resets the page, marks the
     * card done and, when no card holds "2", stops three timers. Other codes keep the call and
     * enable the buttons again; the server message shows in both cases.
     */
    public void callCancel(ViewHolder viewHolder,VIPCardBean.DataBean dataBean) {

        Map<String ,Object> map = new HashMap<String ,Object>();
        map.put("groupId", Long.valueOf(dataBean.getGroupId()));
        PostRequest postRequest3 = ViseHttp.POST("v2/card/callCancel")
                .setJson(new Gson().toJson(map))
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken());

        postRequest3.request(new ACallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data3) {
                Log.d("VIP呼梯-取消呼梯: ", new Gson().toJson(data3));
                if (data3.getCode().equals("2000")) {
                    // Clearing cancel lets later queryEleState results through again.
                    callSuccessful = false;
                    cancel = false ;
                    callLogic(viewHolder, false,dataBean);
                    dataBean.setWhetherToCancel("1");
                    for (int i =0;i<userCardInfoList.size();i++){
                        if(userCardInfoList.get(i).getWhetherToCancel().equals("2")){
                            return;
                        }
                    }
                    Log.d("取消呼梯: ", new Gson().toJson(userCardInfoList));
                    if (mTimerOpenEleState!=null){
                        mTimerOpenEleState.cancel();
                    }
                    if (mTimer!=null){
                        mTimer.cancel();
                    }
                    if (mTimerFloor!=null){
                        mTimerFloor.cancel();
                    }
                } else {
                    // A refused cancel keeps the call running and only enables the buttons again.
                    cancel = false ;
                    viewHolder.huti.setEnabled(true);
                    viewHolder.huti.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    viewHolder.but_quxiao.setEnabled(true);
                    viewHolder.but_quxiao.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    viewHolder.but_kaimen.setEnabled(true);
                    viewHolder.but_kaimen.setTextColor(mContext.getResources().getColor(R.color.color_white));
                }
                Toast.makeText(mContext, data3.getMsg() +"", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFail(int errCode, String errMsg) {
                cancel = false ;
                viewHolder.huti.setEnabled(true);
                viewHolder.huti.setTextColor(mContext.getResources().getColor(R.color.color_white));
                viewHolder.but_quxiao.setEnabled(true);
                viewHolder.but_quxiao.setTextColor(mContext.getResources().getColor(R.color.color_white));
                viewHolder.but_kaimen.setEnabled(true);
                viewHolder.but_kaimen.setTextColor(mContext.getResources().getColor(R.color.color_white));
                Log.d("取消呼梯: ", errCode + "   " + errMsg);
            }
        });

    }

    /**
     * Asks for the door to stay open. On success the close button gets the label that makes its
     * next click run closeDoor. A refused request enables all three buttons again; a failed one
     * enables only the close button.
     */
    private void lastingOpenDoor(ViewHolder viewHolder,VIPCardBean.DataBean dataBean) {
        Map<String ,Object> map = new HashMap<String ,Object>();
        map.put("groupId", Long.valueOf(dataBean.getGroupId()));

        PostRequest postRequest = ViseHttp.POST("v2/card/lastingOpenDoor")
                .setJson(new Gson().toJson(map))
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken());

        postRequest.request(new ACallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data10) {

                Log.d("VIP呼梯-电梯长按开门: ", new Gson().toJson(data10));
                if (data10.getCode().equals("2000")) {
                    clew(viewHolder, false,"");
                    viewHolder.cn_tv.setVisibility(View.VISIBLE);
                    viewHolder.but_kaimen.setVisibility(View.GONE);
                    viewHolder.but_quxiao.setVisibility(View.GONE);
                    viewHolder.guanmen.setVisibility(View.VISIBLE);
                    viewHolder.guanmen.setText("关  门");
                    viewHolder.cn_tv.setText("可点击下方关门键或使用轿内关门键关门");
                    viewHolder.guanmen.setEnabled(true);
                    viewHolder.guanmen.setTextColor(mContext.getResources().getColor(R.color.color_white));
                } else {
                    viewHolder.guanmen.setEnabled(true);
                    viewHolder.guanmen.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    viewHolder.but_quxiao.setEnabled(true);
                    viewHolder.but_quxiao.setTextColor(mContext.getResources().getColor(R.color.color_white));
                    viewHolder.but_kaimen.setEnabled(true);
                    viewHolder.but_kaimen.setTextColor(mContext.getResources().getColor(R.color.color_white));
                }
                Toast.makeText(mContext,data10.getMsg() +"",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                viewHolder.guanmen.setEnabled(true);
                viewHolder.guanmen.setTextColor(mContext.getResources().getColor(R.color.color_white));
                viewHolder.but_quxiao.setEnabled(false);
                viewHolder.but_quxiao.setTextColor(mContext.getResources().getColor(R.color.color_50_white));
                viewHolder.but_kaimen.setEnabled(false);
                viewHolder.but_kaimen.setTextColor(mContext.getResources().getColor(R.color.color_50_white));
            }
        });
    }

    /**
     * Closes the door. On code "2000" the page resets, the card is marked done and, when no card
     * holds "2", the door poll and openEleState repeater stop; otherwise only the close button is
     * enabled again.
     */
    public void closeDoor(ViewHolder viewHolder,VIPCardBean.DataBean dataBean) {
        Map<String ,Object> map = new HashMap<String ,Object>();
        map.put("groupId", Long.valueOf(dataBean.getGroupId()));

        PostRequest postRequest8 = ViseHttp.POST("v2/card/closeDoor")
                .setJson(new Gson().toJson(map))
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken());

        postRequest8.request(new ACallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data8) {

                Log.d("VIP呼梯-电梯关门: ", new Gson().toJson(data8));
                if (data8.getCode().equals("2000")) {
                    callLogic(viewHolder,false,dataBean);
                    dataBean.setWhetherToCancel("1");
                    for (int i =0;i<userCardInfoList.size();i++){
                        if(userCardInfoList.get(i).getWhetherToCancel().equals("2")){
                            return;
                        }
                    }
                    if (mTimerwhetherCloseDoor!=null){
                        mTimerwhetherCloseDoor.cancel();
                    }
                    if (mTimerOpenEleState!=null){
                        mTimerOpenEleState.cancel();
                    }
                } else {
                    viewHolder.guanmen.setEnabled(true);
                    viewHolder.guanmen.setTextColor(mContext.getResources().getColor(R.color.color_white));
                }
                Toast.makeText(mContext, data8.getMsg() +"", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                viewHolder.guanmen.setEnabled(true);
                viewHolder.guanmen.setTextColor(mContext.getResources().getColor(R.color.color_white));
            }
        });
    }

    /**
     * Each call makes a new Timer that asks for the door state at once and then every 1500 ms.
     */
    public void timedClosingOfDoors(ViewHolder viewHolder,VIPCardBean.DataBean dataBean) {
        mTimerwhetherCloseDoor = new Timer();
        mTimerTaskwhetherCloseDoor = new TimerTask() {
            @Override
            public void run() {
                whetherCloseDoor(viewHolder,dataBean);
            }
        };
        mTimerwhetherCloseDoor.schedule(mTimerTaskwhetherCloseDoor, 0, 1500);
    }

    /**
     * Polls the door state; status "3" enables the call button again, resets the page after 1000
     * ms and marks the card done, then stops the door and openEleState timers when no card holds
     * "2".
     */
    private void whetherCloseDoor(ViewHolder viewHolder,VIPCardBean.DataBean dataBean) {
        Map<String ,Object> map = new HashMap<String ,Object>();
        map.put("groupId", Long.valueOf(dataBean.getGroupId()));
        Log.d("查询电梯是否关门: ", ""+new Gson().toJson(map));

        PostRequest postRequest8 = ViseHttp.POST("v2/card/whetherCloseDoor")
                .setJson(new Gson().toJson(map))
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken());

        postRequest8.request(new ACallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data9) {

                Log.d("VIP呼梯-查询电梯是否关门: ", "" + data9 + "");

                if (data9.getCode().equals("2000")) {
                    // Both text forms are compared, as in queryEleState; any other status leaves
                    // the poll running.
                    if (data9.getData().toString().equals("3")||data9.getData().toString().equals("3.0")){
                        viewHolder.huti.setEnabled(true);
                        viewHolder.huti.setTextColor(mContext.getResources().getColor(R.color.color_white));
                        Handler handler = new Handler();
                        handler.postDelayed(() -> callLogic(viewHolder,false,dataBean),1000);
                        dataBean.setWhetherToCancel("1");
                        for (int i =0;i<userCardInfoList.size();i++){
                            if(userCardInfoList.get(i).getWhetherToCancel().equals("2")){
                                return;
                            }
                        }
                        if (mTimerwhetherCloseDoor!=null){
                            mTimerwhetherCloseDoor.cancel();
                        }
                        if (mTimerOpenEleState!=null){
                            mTimerOpenEleState.cancel();
                        }
                    }
                }

            }

            // Failures are ignored; the next timer run asks again.
            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Status poll for one card: first run at once, then every 1500 ms. Each run checks whether any
     * card holds "2" and, when none does, cancels itself.
     */
    public void mTimer(ViewHolder viewHolder,VIPCardBean.DataBean dataBean) {
        // The local timer is captured so each task cancels its own timer, even after the field
        // points to a newer one.
        final Timer timer = new Timer();
        mTimer = timer;
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                boolean byPitch = false ;
                //判断所有是否终止
                for (int i =0;i<userCardInfoList.size();i++){
                    if(userCardInfoList.get(i).getWhetherToCancel().equals("2")){
                        byPitch = true ;
                        break;
                    }
                }
                if (byPitch){
                    // Polls this dataBean's group with eleType 1 and type "1", so failures are
                    // only logged.
                    queryEleState(viewHolder,dataBean,"1",1);
                }else {
                    timer.cancel();
                }
            }
        };
        mTimer.schedule(mTimerTask, 0, 1500);
    }

    /**
     * Same pattern as mTimer at 500 ms, fetching the direction icon and the current floor for this
     * card's group.
     */
    public void mTimerFloorInformation(ViewHolder viewHolder,VIPCardBean.DataBean dataBean) {
        final Timer timer = new Timer();
        mTimerFloor = timer;
        mTimerTaskTimerTask = new TimerTask() {
            @Override
            public void run() {
                boolean byPitch = false ;
                //判断所有是否终止
                for (int i =0;i<userCardInfoList.size();i++){
                    if(userCardInfoList.get(i).getWhetherToCancel().equals("2")){
                        byPitch = true ;
                        break;
                    }
                }
                if (byPitch){
                    obtainElevatorInformation(dataBean.getGroupId(),viewHolder);
                }else {
                    timer.cancel();
                }
            }
        };
        mTimerFloor.schedule(mTimerTaskTimerTask, 0, 500);
    }

    /**
     * data1 is in seconds; for example 50 gives 50000 ms between openEleState calls, the first at
     * once. It must be above zero for schedule to accept it.
     */
    public void mTimerOpenEleState(int data1,String groupId) {
        mTimerOpenEleState = new Timer();
        mTimerTaskOpenEleState = new TimerTask() {
            @Override
            public void run() {
                openEleState(groupId);
            }
        };
        mTimerOpenEleState.schedule(mTimerTaskOpenEleState, 0, data1*1000);
    }

    /**
     * Picks the sound by type: "dengji" and "daoda" each have their own clip, and any other type
     * plays the one-minute clip.
     */
    public static void startAlarm(Context context,String type) {
        // 开始播放报警，context是上下文对象
        // 创建MediaPlayer对象
        MediaPlayer mPlayer ;
        if (type.equals("dengji")){
            mPlayer = MediaPlayer.create(context, R.raw.zidongdengji);
        }   else  if (type.equals("daoda")){
            mPlayer = MediaPlayer.create(context, R.raw.arrive);
        }
        else {
            mPlayer = MediaPlayer.create(context, R.raw.oneminute);
        }

// 不循环播放
        mPlayer.setLooping(false);
        // No reference to the player is kept, so it is released when playback completes.
        mPlayer.setOnCompletionListener(mp -> mp.release());

// 开始播放
        mPlayer.start();
    }

    /**
     * Chooses the card picture. A stored face for the card's attachmentId replaces the url. The
     * first branch downloads the url, saves it, stores a record with a new id and shows the image,
     * falling back to a default background if the download fails. The second branch loads the url
     * straight into the view.
     */
    private void initBgImg(ImageView imvBg, int position, String url, boolean show, ImageView tempImg) {
        FaceDaoInfo localFace = MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().load(userCardInfoList.get(position).getAttachmentId());
        String originUrl = url;
        if (localFace!=null){
            url=localFace.getFaceLocalUri();
        }
        // == compares references, so this holds only when no stored face replaced the url; with
        // show true, as in every call here, the else branch runs.
        if (url == originUrl&&!show){
            Glide.with(mContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    String path1 = null;
                    try {
                        path1 = ImageUntil.saveBitmapFromView(resource, mContext, 2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The card takes the id of the saved file, so the next lookup finds this
                    // record.
                    userCardInfoList.get(position).setAttachmentId(ImageUntil.currentUUID);
                    userCardInfoList.get(position).setUrl(path1);
                    FaceDaoInfo faceInfo=new FaceDaoInfo(userCardInfoList.get(position).getAttachmentId(), userCardInfoList.get(position).getGroupId(), path1,"N","Y");
                    FaceDaoInfo load = MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().load(faceInfo.getFaceId());
                    if (load==null){
                        MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().insert(faceInfo);
                    }else {
                        // tempImg shows for saved faces and hides for records marked "SystemCard".
                        if(!"SystemCard".equals(load.getCardUniqueId())){
                            MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().update(faceInfo);
                            tempImg.setVisibility(View.VISIBLE);
                        }else
                        if("SystemCard".equals(load.getCardUniqueId())){
                            tempImg.setVisibility(View.GONE);
                        }
                    }
                        Log.d("downloadTask1", path1+"  "+userCardInfoList.get(position).getUrl());
                    // The bitmap is shown only when saving produced a path.
                    if (path1 != null) {
                        imvBg.setImageBitmap(resource);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // On failure the card falls back to default background 1, and
                    // notifyDataSetChanged asks the pager to refresh its pages.
                    imvBg.setImageResource(DownLoadService.myFace[1]);
                  if (userCardInfoList != null) {
                            userCardInfoList.get(position).setAttachmentId("card_background_1");
                            userCardInfoList.get(position).setUrl(DownLoadService.paths[1]);
                    tempImg.setVisibility(View.GONE);

                  }
                    notifyDataSetChanged();
                }
            });
        } else {
            if(localFace!=null){
                // A stored face hides tempImg when it is marked "SystemCard" and shows it
                // otherwise; with no record, tempImg is left as it is.
                tempImg.setVisibility("SystemCard".equals(localFace.getCardUniqueId())?View.GONE:View.VISIBLE);
            }
            // The url is also tried as a file path for the placeholder, and x1111 shows if the
            // load fails.
            Drawable drawable=Drawable.createFromPath(url);
            RequestOptions options=new RequestOptions().dontAnimate().placeholder(drawable).error(R.drawable.x1111);
            Glide.with(mContext).asBitmap().load(url).apply(options).into(imvBg);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the holder stops queryEleOccupy and userElevatorDemandCheck from updating a
        // detached page; the listener map keeps its entry.
        container.removeView((View)object);
        viewHolderCache.remove(position);
    }

    /**
     * Handles "SET_PAGE_VIEW_VIP" bus events. The card is found by identity, so the event must
     * carry the same bean object held in the list; otherwise position stays -1 and most events are
     * ignored.
     */
    @Subscribe(tags = {@Tag("SET_PAGE_VIEW_VIP")})
    public void setPageView(SetViewListener.SetViewEvent setViewEvent) {
        if (setViewEvent == null) {
            return;
        }
        VIPCardBean.DataBean dataBean = setViewEvent.getDataBean();
        int position = -1;
        for (int i = 0; i < userCardInfoList.size(); i++) {
            if (userCardInfoList.get(i) == dataBean) {
                position = i;
                break;
            }
        }
        if ("SHOW_BUTTON".equals(setViewEvent.getEvent())) {
            if (position != -1 && position <= setPagerPosition) {
                // SHOW_BUTTON and SET_CARD_NAME are accepted only for cards up to
                // setPagerPosition.
                setViewListenerHashMap.get(position).setButton(setViewEvent.isShow(), setViewEvent.getAbleflows(), setViewEvent.isAnimation());
            }
        } else if ("SET_BLE_CARD".equals(setViewEvent.getEvent())) {
            if (position != -1 && position <= setViewListenerHashMap.size()) {
                int finalPosition = position;
                // The listener is called after 700 ms on the main thread and looked up again then,
                // so a page gone by that time is skipped.
                Flowable.timer(700, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    if(setViewListenerHashMap.get(finalPosition)==null){
                        return;
                    }
                    setViewListenerHashMap.get(finalPosition).setBleCard(setViewEvent.isBlueCard(), setViewEvent.isHiden());
                });
            }
        } else if ("SET_FACE".equals(setViewEvent.getEvent())) {
            // 无需处理
        } else if ("SET_CARD_NAME".equals(setViewEvent.getEvent())) {
            if (position != -1 && position <= setPagerPosition) {
                setViewListenerHashMap.get(position).setCardName(setViewEvent.getCardName());
            }
        } else if ("SHOW_LIGHT".equals(setViewEvent.getEvent())) {

            // A position of -1 has no listener, so an unknown card ends here.
            if (setViewListenerHashMap==null||setViewListenerHashMap.get(position)==null){
                return;
            }
            setViewListenerHashMap.get(position).showLight(setViewEvent.getDx());
        }

    }

    /**
     * Stops every poll of this adapter, for when its pages are replaced or the screen ends.
     */
    public void stopTimers() {
        // Cancels all five polling timers in one pass; a later build of page 0 starts a new
        // occupancy timer.
        for (Timer timer : new Timer[]{timer_zy, mTimer, mTimerFloor, mTimerOpenEleState, mTimerwhetherCloseDoor}) {
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Sizes the card from the screen. Example with 100 dp as 300 px and 80 dp as 240 px on a 1000
     * x 2000 screen: 2000 - 300 - 1000 * 0.8 * 1.59 = 428 > 240, so the card is 850 wide and 1458
     * high. Otherwise it is 850 wide and 2000 - 300 - 270 = 1430 high.
     */
    public void setXY(RCLinearLayout rcLinearLayout) {

        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) rcLinearLayout.getLayoutParams();
        // 初始化卡片默认长宽
        if (MainActivity.screenHeight - DensityUtil.dip2px(mContext, 100) - MainActivity.screenWith * 0.8 * 1.59 > DensityUtil.dip2px(mContext, 80)) {
            //有空间，首页卡can放大。
            ll.width = (int) (MainActivity.screenWith * 0.85);
            ll.height = (int) (MainActivity.screenWith * 0.9 * 1.62);

        } else {
            ll.height = MainActivity.screenHeight - DensityUtil.dip2px(mContext, 100) - DensityUtil.dip2px(mContext, 90);
            ll.width = (int) (MainActivity.screenWith * 0.85);
        }

        ll.gravity = Gravity.CENTER;
        rcLinearLayout.setLayoutParams(ll);
    }

    //绿色通道-查询电梯占用状态
    private void queryEleOccupy() {
        GetRequest getRequest = ViseHttp.GET("v2/card/queryEleOccupy")
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken());

        getRequest.request(new ACallback<QueryEleOccupyBean>() {
            @Override
            public void onSuccess(QueryEleOccupyBean data) {
                List<QueryEleOccupyBean.DataBean.GroupDtoBean> group = data.getData().getGroupDto();
                
                for (int i = 0; i < group.size(); i++) {
                    QueryEleOccupyBean.DataBean.GroupDtoBean groupDto = group.get(i);
                    
                    for (int a = 0; a < userCardInfoList.size(); a++) {
                        VIPCardBean.DataBean dataBean = userCardInfoList.get(a);
                                    
                        if (groupDto.getGroupId().equals(dataBean.getGroupId())) {
                            dataBean.setIsItOccupied(groupDto.getEleFlag());
                            final int position = a; // 捕获当前位置
                            
                            // 获取对应的ViewHolder并更新UI
                            ViewHolder viewHolder = viewHolderCache.get(position);
                            if (viewHolder != null) {
                                // 在主线程中更新UI
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if ("true".equals(dataBean.getIsItOccupied())) {
                                        viewHolder.img_zy.setVisibility(View.VISIBLE);
                                    } else {
                                        viewHolder.img_zy.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Log.d("电梯占用状态查询失败", errCode + ": " + errMsg);
            }
        });
    }

    /**
     * Restores a call placed earlier. Each entry with eleType "1" and a matching groupId sets that
     * card's floors, marks it active, starts the status poll and shows the in-progress screen on
     * the card's own page. Page 0's building sends this check; a card whose page is not built yet
     * is left as it is.
     */
    private void userElevatorDemandCheck() {
        ViseHttp.GET("v2/card/userElevatorDemandCheck")
                .addHeader("token", SharedPreferencesUtil.getInstance().getToken())
                .request(new ACallback<UserElevatorDemandCheckBean>() {
                    @Override
                    public void onSuccess(UserElevatorDemandCheckBean data) {
                        List<UserElevatorDemandCheckBean.DataBean> dataBean = data.getData();
                        Log.d("绿色通道-判断是否是已经呼梯: ",new Gson().toJson(dataBean));
                        for (int i = 0; i < dataBean.size(); i++) {
                            for (int m = 0; m < userCardInfoList.size(); m++) {
                                ViewHolder cardPage = viewHolderCache.get(m);
                                // Only entries with eleType "1" count, and only for cards whose
                                // page is cached.
                                if (cardPage != null && dataBean.get(i).getEleType().equals("1")&& dataBean.get(i).getGroupId().equals(userCardInfoList.get(m).getGroupId())){
                                    userCardInfoList.get(m).setStartFloor(dataBean.get(i).getStartFloor());
                                    userCardInfoList.get(m).setArriveFloor(dataBean.get(i).getArriveFloor());
                                    // "2" is set before mTimer so its first run keeps going, as in
                                    // callElevator.
                                    userCardInfoList.get(m).setWhetherToCancel("2");
                                    callSuccessful = true;
                                    mTimer(cardPage,userCardInfoList.get(m));
                                    // callLogic fills in the restored floors and starts the floor
                                    // poll; the wheels are moved to the same floors next.
                                    callLogic(cardPage, true,userCardInfoList.get(m));
                                    for (int b=0;b<cardPage.wheel_view.getData().size();b++){
                                        if (cardPage.wheel_view.getData().get(b).toString().equals(userCardInfoList.get(m).getStartFloor())){
                                            cardPage.wheel_view.setDefaultPosition(b);
                                        }
                                    }
                                    for (int a1=0;a1<cardPage.wheel_view1.getData().size();a1++){
                                        if (cardPage.wheel_view1.getData().get(a1).toString().equals(userCardInfoList.get(m).getArriveFloor())){
                                            cardPage.wheel_view1.setDefaultPosition(a1);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.d("绿色通道-判断是否是已经呼梯: ", errMsg+"  "+errCode);
                    }
                });
    }

    /**
     * Holds one page's views; the fields are package-private so the binding class in the same
     * package can assign and clear them.
     */
    public class ViewHolder{
        @BindView(R.id.viewpager_item_layout)
        LinearLayout linearLayout;
        @BindView(R.id.img_layout)
        FrameLayout picLayout;
        @BindView(R.id.img_bg_card)
        ImageView imageView;
        @BindView(R.id.bg_card_layout)
        LinearLayout bgLayout;
        @BindView(R.id.img_settings)
        ImageView settingsImg;
        @BindView(R.id.text_card_unit)
        TextView cardUnitText;
        @BindView(R.id.img_zy)
        ImageView img_zy;
        @BindView(R.id.tv_chufa)
        TextView tv_chufa;
        @BindView(R.id.tv_daoda)
        TextView tv_daoda;
        @BindView(R.id.button_layout)
        LinearLayout buttonLayout;
        @BindView(R.id.parent_layout)
        LinearLayout butonParentLayout;
        @BindView(R.id.call_flow_tip)
        TextView callTipText;
        @BindView(R.id.light_fun)
        ImageView lightImage;
        @BindView(R.id.item_layout)
        RCLinearLayout rcLinearLayout;
        @BindView(R.id.temp_img)
        ImageView tempImg;
        @BindView(R.id.switchFloors)
        ImageView switchFloors;
        @BindView(R.id.wheel_view)
        WheelView wheel_view;
        @BindView(R.id.wheel_view1)
        WheelView wheel_view1;
        @BindView(R.id.huti)
        Button huti;
        @BindView(R.id.ll_huti)
        RelativeLayout ll_huti;
        @BindView(R.id.quxiao)
        RelativeLayout quxiao;
        @BindView(R.id.tvLouCeng)
        TextView tvLouCeng;
        @BindView(R.id.imgLouceng)
        ImageView imgLouceng;
        @BindView(R.id.kaimen)
        LinearLayout kaimen;
        @BindView(R.id.tv_dangqian)
        TextView tv_dangqian;
        @BindView(R.id.tv_kaimen_chufa)
        TextView tv_kaimen_chufa;
        @BindView(R.id.tv_kaimen_daoda)
        TextView tv_kaimen_daoda;
        @BindView(R.id.but_quxiao)
        Button but_quxiao;
        @BindView(R.id.but_kaimen)
        Button but_kaimen;
        @BindView(R.id.countdown)
        CountdownView countdown;
        @BindView(R.id.cn_tv)
        TextView cn_tv;
        @BindView(R.id.guanmen)
        Button guanmen;
        
        /**
         * view must be the page root containing every bound id, or binding throws.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
