/*
 * Feeds a ViewPager with one card page per CardAuth entry, capped at mSize pages. instantiateItem
 * inflates a page, binds a ViewHolder and calls viewInit. viewInit fills the page's texts, icons,
 * background image and floor buttons, and registers a SetViewListener for that position in
 * setViewListenerHashMap. Bus events tagged SET_PAGE_VIEW reach setPageView, which finds the page
 * by its CardAuth object and calls that page's listener, so a page can only be updated after it
 * has been instantiated. Background images come from a stored face record, or are downloaded,
 * saved locally and recorded through the DAO session.
 */
package com.minedex.dmportal.appstore.adapter.netadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.appstore.bean.CardAuth;
import com.minedex.dmportal.appstore.bean.FaceDaoInfo;
import com.minedex.dmportal.appstore.customViews.RCLinearLayout;
import com.minedex.dmportal.appstore.customViews.ShadowDrawable;
import com.minedex.dmportal.appstore.service.DownLoadService;
import com.minedex.dmportal.appstore.utils.AnimationUtil;
import com.minedex.dmportal.appstore.utils.DensityUtil;
import com.minedex.dmportal.appstore.utils.ImageUntil;
import com.minedex.dmportal.appstore.utils.SetViewListener;
import com.minedex.dmportal.main.adapter.NewsRecycleViewAdapter;
import com.minedex.dmportal.main.ui.MainActivity;
import com.google.gson.Gson;
import com.hwangjr.rxbus.SmecRxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyPagerNetAdapter extends PagerAdapter implements Serializable {
    /**
     * The CardAuth objects in this list are changed in place (able flag, floors, attachment id,
     * download URL, card name), so the caller sees these changes.
     */
    private List<CardAuth> userCardInfoList;
    private Context mContext;
    /**
     * Page index used to bound most bus events and to pick the one page whose image size is
     * measured.
     */
    private int setPagerPosition;
    /**
     * Upper bound on the page count; getCount returns the smaller of this and the list size.
     */
    private int mSize = 100;
    /**
     * Maps page position to the callbacks that update that page. An entry is replaced each time
     * its position is instantiated again, and it is not removed in destroyItem.
     */
    private HashMap<Integer, SetViewListener> setViewListenerHashMap = new HashMap<>();
    private Handler handler;
    /**
     * Reset to false in the constructor and on every call to initButtonView.
     */
    private boolean isCallFlow;
    /**
     * The last toast shown, kept so the next call to showToast can cancel it first.
     */
    private Toast toast;
    long currentTimeMillis = System.currentTimeMillis();
    private NewsRecycleViewAdapter.OnItemClickListener onQRClickListener;
    private NewsRecycleViewAdapter.OnItemClickListener onICClickListener;

    public void setOnQRClickListener(NewsRecycleViewAdapter.OnItemClickListener onQRClickListener) {
        this.onQRClickListener = onQRClickListener;
    }

    public void setOnICClickListener(NewsRecycleViewAdapter.OnItemClickListener onICClickListener) {
        this.onICClickListener = onICClickListener;
    }

    /**
     * Stores its arguments as given. The list must stay non-null, because getCount and every page
     * callback read it.
     */
    public MyPagerNetAdapter(List<CardAuth> userCardInfoList, Context context, int setPagerPosition, Handler handler) {
        super();

        this.userCardInfoList = userCardInfoList;
        this.mContext = context;
        this.setPagerPosition = setPagerPosition;
        this.handler = handler;
        isCallFlow = false;
    }


    public int getCount() {
        // With the default mSize of 100, a list of 120 cards gives 100 pages and a list of 7 gives
        // 7.
        return userCardInfoList.size() >= this.mSize ? this.mSize : userCardInfoList.size();
    }

    /**
     * Holds the views of one page. Each page keeps its own holder, which the listener built in
     * viewInit keeps reachable.
     */
    public class ViewHolder {
        @BindView(R.id.viewpager_item_layout)
        LinearLayout linearLayout;
        @BindView(R.id.IC_card_layout)
        LinearLayout IClayout;
        @BindView(R.id.QR_card_layout)
        LinearLayout QRlayout;
        @BindView(R.id.img_layout)
        FrameLayout picLayout;
        /**
         * 背景图
         */
        @BindView(R.id.img_bg_card)
        ImageView imageView;
        /**
         * 阴影部分
         */
        @BindView(R.id.bg_card_layout)
        LinearLayout bgLayout;
        /**
         * 设置图标
         */
        @BindView(R.id.img_settings)
        ImageView settingsImg;
        /**
         * 二维码图标
         */
        @BindView(R.id.img_two_code)
        ImageView twoCodeImg;
        /**
         * iC图标
         */
        @BindView(R.id.img_card)
        ImageView blueCardImg;
        /**
         * 群体名
         */
        @BindView(R.id.text_card_unit)
        TextView cardUnitText;
        /**
         * 可用楼层
         */
        @BindView(R.id.text_able_flow)
        TextView ableFlowText;
        /**
         * 有效期
         */
        @BindView(R.id.text_able_date)
        TextView ableDateText;
        /**
         * 二维码
         */
        @BindView(R.id.text_two_code)
        TextView twoCodeText;
        /**
         * 蓝牙卡
         */
        @BindView(R.id.text_blue_ic)
        TextView blueICText;
        /**
         * 呼梯按钮布局
         */
        @BindView(R.id.button_layout)
        LinearLayout buttonLayout;
        /**
         * 呼梯按钮父布局
         */
        @BindView(R.id.parent_layout)
        LinearLayout butonParentLayout;
        /**
         * 二维码布局
         */
        @BindView(R.id.qr_parent_layout)
        LinearLayout QRParentLayout;
        /**
         * 呼梯提示
         */
        @BindView(R.id.call_flow_tip)
        TextView callTipText;
        @BindView(R.id.light_fun)
        ImageView lightImage;

        @BindView(R.id.item_layout)
        RCLinearLayout rcLinearLayout;
        /**
         * 临时组头像
         */
        @BindView(R.id.temp_img)
        ImageView tempImg;


        /**
         * Fills every annotated field from the inflated page; a missing id throws here.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so identity of the view
        // is the match.
        return view == o;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated with attachToRoot false and added explicitly below, so the returned object is
        // the page view and not the container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_pager_item, container, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewInit(viewHolder, position);
        container.addView(view);
        // The tag records the card's download URL as it was when the page was built.
        view.setTag(userCardInfoList.get(position).getDownloadUrl());
        return view;
    }


    /**
     * Changing the cap calls notifyDataSetChanged, so the pager asks for the count again.
     */
    public void setPager(int size) {
        this.mSize = size;
        notifyDataSetChanged();
    }

    @SuppressLint("CheckResult")
    private void viewInit(final ViewHolder viewHolder, final int position) {
        // The callbacks close over this page's holder and position, so later bus events update
        // exactly this page's views.
        setViewListenerHashMap.put(position, new SetViewListener() {


            @Override
            public void setBleCard(boolean bol, boolean isHiden) {
                Log.d("setBleCard: ", bol + "");
                // Writes the flag back to the shared CardAuth, so the page is drawn the same way
                // when it is instantiated again.
                userCardInfoList.get(position).setAble(bol);
                if (bol) {
                    viewHolder.blueICText.setTextColor(mContext.getResources().getColor(R.color.text_color));
                    viewHolder.blueCardImg.setImageResource(R.mipmap.able_card);
                } else {
                    Log.d("mydemo", "isHiden==" + isHiden);
                    viewHolder.blueICText.setTextColor(mContext.getResources().getColor(R.color.text_color_4));
                    viewHolder.blueCardImg.setImageResource(R.mipmap.noable_ic);

                    // When the card is not usable and isHiden is set, the floor buttons are hidden
                    // with their animation.
                    if (isHiden) {
                        setButton(false, null, true);
                    }
                }
                // Only one of these timers is kept for the whole adapter; a new call cancels the
                // previous one, whichever page started it.
                if (showBleCardDisposable != null && !showBleCardDisposable.isDisposed()) {
                    showBleCardDisposable.dispose();
                }
                showBleCardDisposable = Flowable.timer(70000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                        }
                );

            }

            @Override
            public void setButton(boolean isSHow, String[] flows, boolean isAnimation) {
                if (isSHow) {
                    // The 130 ms delay lets the button layout be rebuilt and start its animation
                    // before the parent becomes visible.
                    viewHolder.linearLayout.postDelayed(() -> {
                        viewHolder.butonParentLayout.setVisibility(View.VISIBLE);
                    }, 130);
                    initButtonView(viewHolder.butonParentLayout, viewHolder.buttonLayout, viewHolder.callTipText, viewHolder.linearLayout, true, flows, position);
                } else {
                    if (isAnimation) {
                        AnimationUtil.startTranslationYB0(isAnimation, viewHolder.linearLayout, viewHolder.butonParentLayout, viewHolder.callTipText, viewHolder.buttonLayout);
                        // Hiding waits the same 130 ms, so the parent goes invisible only after
                        // the exit animation has started. Without animation it is hidden at once.
                        viewHolder.linearLayout.postDelayed(() -> {
                            viewHolder.butonParentLayout.setVisibility(View.INVISIBLE);

                        }, 130);
                    } else {
                        viewHolder.butonParentLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void setFace(String uri) {
                // Passes isHoshime as true, so initBgImg never starts a download here: it shows
                // the stored face or loads the given uri directly.
                initBgImg(viewHolder.imageView, position, uri, true, viewHolder.tempImg);
            }

            @Override
            public void setCardName(String cardName) {
                userCardInfoList.get(position).setCardName(cardName);
                /**
                 * 群体名
                 */
                viewHolder.cardUnitText.setText(!"".equals(userCardInfoList.get(position).getCardName()) && userCardInfoList.get(position).getCardName() != null ? userCardInfoList.get(position).getCardName() : userCardInfoList.get(position).getGroupName());
                viewHolder.cardUnitText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void showLight(float dx) {
                // Offset grows with the measured picture width. For example, picWidth 1000 and dx
                // 0.5 give round(30.0) = 30.
                float round = Math.round(MainActivity.picWidth * 0.06 * dx);
                AnimationUtil.showLight(viewHolder.lightImage, round);
            }
        });

        // Sizes the card before the content is filled in; see setXY.
        setXY(viewHolder.rcLinearLayout);
        viewHolder.lightImage.setImageResource(R.drawable.light);
        AnimationUtil.showLarge(viewHolder.lightImage, 1.5F);
        viewHolder.callTipText.setVisibility(View.GONE);
        // The floor labels are stored on the card so that other code reading the CardAuth sees the
        // same list this page shows.
        String[] flows = DensityUtil.getFlowsV(userCardInfoList.get(position));
        Log.d("viewInit: ", new Gson().toJson(userCardInfoList.get(position)));
        userCardInfoList.get(position).setFloors(flows);
        ShadowDrawable.setShadowDrawable(viewHolder.bgLayout, mContext.getResources().getColor(R.color.clearColor), DensityUtil.dip2px(mContext, 11), mContext.getResources().getColor(R.color.color_light_blue_50), DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 0), DensityUtil.dip2px(mContext, 18));

        /**
         * 按钮布局
         * 如果该卡可用楼层中只有一个楼层，不显示按钮，则隐藏
         */
        if (userCardInfoList.get(position).isShowButton() && userCardInfoList.get(position).getFrontDoorToFloors().size() + userCardInfoList.get(position).getBackDoorToFloors().size() > 1) {

            initButtonView(viewHolder.butonParentLayout, viewHolder.buttonLayout, viewHolder.callTipText, viewHolder.linearLayout, false, flows, position);
        } else {
            // INVISIBLE rather than GONE keeps the button area's space in the layout.
            viewHolder.buttonLayout.setVisibility(View.INVISIBLE);
        }
        initBgImg(viewHolder.imageView, position, userCardInfoList.get(position).getDownloadUrl(), false, viewHolder.tempImg);
        /**
         * 群体名
         */
        viewHolder.cardUnitText.setText(!"".equals(userCardInfoList.get(position).getCardName()) && userCardInfoList.get(position).getCardName() != null ? userCardInfoList.get(position).getCardName() : userCardInfoList.get(position).getGroupName());
        viewHolder.cardUnitText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        String dateTextS = "";
        /**
         *有效期
         */
        dateTextS += (userCardInfoList.get(position).getValidityPeriodEnd() != null ? mContext.getString(R.string.able_time) + ": " + getDate(userCardInfoList.get(position).getValidityPeriodEnd()) : "");
        viewHolder.ableDateText.setText(dateTextS);

        // A counted card (flag exactly "y") replaces the validity text with its remaining count.
        if ("y".equals(userCardInfoList.get(position).getIsCount())) {
            String countString = "剩余次数: " + userCardInfoList.get(position).getRemainCount();
            viewHolder.ableDateText.setText(countString);
        }


        /**
         * 可用楼层
         */
        viewHolder.ableFlowText.setText(mContext.getString(R.string.able_flow) + ": " + initFloorsByString1(flows));


        /**
         * 得到背景图宽高位置
         */
        viewHolder.imageView.post(new Runnable() {
            @Override
            public void run() {
                // Measurement happens once per app-wide flag, and only on the page at
                // setPagerPosition.
                if (!MainActivity.isGet)
                    if (position == setPagerPosition) {
                        MainActivity.picHeight = viewHolder.imageView.getMeasuredHeight();
                        MainActivity.picWidth = viewHolder.imageView.getMeasuredWidth();
                        float picY = viewHolder.picLayout.getY();
                        MainActivity.isGet = true;
                        // The tip height is the space below the picture. For example, a layout
                        // 1200 px high, a picture at y 100 and 800 px tall gives 1200 - 100 - 800
                        // = 300.
                        SmecRxBus.get().post("setTipHeight", (int) (viewHolder.linearLayout.getMeasuredHeight() - picY - MainActivity.picHeight));
                    }
            }
        });


        // The flag is upper-cased first, so both "y" and "Y" enable the QR entry.
        if ("Y".equals(userCardInfoList.get(position).getIsQr().toUpperCase())) {
            viewHolder.twoCodeText.setTextColor(mContext.getResources().getColor(R.color.text_color));

            viewHolder.twoCodeImg.setImageResource(R.mipmap.able_two);
            viewHolder.QRParentLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.QRParentLayout.setVisibility(View.GONE);

            viewHolder.twoCodeText.setTextColor(mContext.getResources().getColor(R.color.color_light_gray));

            viewHolder.twoCodeImg.setImageResource(R.mipmap.noable_two);
        }

        //蓝牙
        Log.d("viewInit: ", userCardInfoList.get(position).isAble() + "");
        // Icon and text colour follow the card's current able flag, the same way setBleCard draws
        // them.
        if (userCardInfoList.get(position).isAble()) {
            viewHolder.blueICText.setTextColor(mContext.getResources().getColor(R.color.text_color));
            viewHolder.blueCardImg.setImageResource(R.mipmap.able_card);
        } else {
            viewHolder.blueICText.setTextColor(mContext.getResources().getColor(R.color.text_color_4));
            viewHolder.blueCardImg.setImageResource(R.mipmap.noable_ic);
        }


        // throttleFirst lets the first tap through and drops taps in the next 600 ms.
        RxView.clicks(viewHolder.settingsImg)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    ARouter.getInstance().build("/dmportal/appstore/SettingActivity")
                            .withString("cardUnquieId", userCardInfoList.get(position).getUniqueId())
                            .navigation(((MainActivity) mContext));
                });

        // debounce fires only after 200 ms without a further tap, so a burst of taps reports once,
        // with a 200 ms delay.
        clickICDisposable = RxView.clicks(viewHolder.IClayout).
                debounce(200, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
                    if (onICClickListener != null) {
                        onICClickListener.OnClick(position);
                    }
                });
        clickQRDisposable = RxView.clicks(viewHolder.QRlayout).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (onQRClickListener != null) {
                onQRClickListener.OnClick(position);
            }
        });


    }

    /**
     * These fields are shared by all pages; each viewInit overwrites them with its own page's
     * subscriptions.
     */
    Disposable clickQRDisposable;
    Disposable clickICDisposable;
    Disposable showBleCardDisposable;

    /**
     * Keeps only the digits of each floor label, drops labels with no digit, sorts ascending and
     * joins with an F suffix. For example, B1, 3, 10 and G become "1F,3F,10F". Duplicates stay,
     * and a null array gives an empty string.
     */
    private String initFloorsByString1(String[] strings) {
        String floorString = "";
        List<Integer> floorList = new ArrayList<>();
        if (strings != null) {
            for (int i = 0; i < strings.length; i++) {
                Pattern compile = Pattern.compile("[^0-9]");
                Matcher matcher = compile.matcher(strings[i]);
                String trim = matcher.replaceAll("").trim();
                if (!("" + trim).equals("")) {
                    // parseInt throws when the remaining digits exceed the int range.
                    floorList.add(Integer.parseInt("" + trim));
                }
            }
            // A bubble sort: after pass i, the i largest values sit at the end, which is why the
            // inner bound shrinks by i.
            for (int i = 0; i < floorList.size(); i++) {
                for (int j = 0; j < floorList.size() - i - 1; j++) {
                    if (floorList.get(j) > floorList.get(j + 1)) {
                        int t = floorList.get(j);
                        floorList.set(j, floorList.get(j + 1));
                        floorList.set(j + 1, t);
                    }
                }
            }
            for (int i = 0; i < floorList.size(); i++) {

                String temp = "";
                if (i == 0) {

                    temp = floorList.get(i) + "F";
                } else {
                    temp = floorList.get(i) + "F";

                }

                // Only the first value is written without a leading comma.
                if (i == 0) {

                    floorString += temp;
                } else {

                    floorString += "," + temp;
                }
            }
        }
        return floorString;
    }

    private void initBgImg(ImageView imageView,
                           int position, String downLoadUrl, boolean isHoshime, final ImageView tempImg) {
        // Looks up a stored face by the card's attachment id; a record found there takes priority
        // over the download URL.
        FaceDaoInfo localFace = MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().load(userCardInfoList.get(position).getAttachmentId());
        String s = "";
        if (localFace != null) {

            s = localFace.getFaceLocalUri();
        } else {
            s = downLoadUrl;
        }
        // The reference comparison holds when no record was found, because s is then the very
        // downLoadUrl object. Only that case, and only when not called from setFace, downloads the
        // image.
        if (s == downLoadUrl && !isHoshime) {
            Glide.with(mContext).asBitmap().load(s).
                    into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            String imageUri = null;
                            try {
                                // If saving fails, imageUri stays null: the card and the record
                                // keep their current values, and the bitmap is not shown.
                                imageUri = ImageUntil.saveBitmapFromView(resource, mContext, 2);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (imageUri == null) {
                                return;
                            }

                            // After a save, the card points at the new attachment id and the saved
                            // local file, so the next build of this page takes the stored-record
                            // branch.
                            userCardInfoList.get(position).setAttachmentId(ImageUntil.currentUUID);
                            userCardInfoList.get(position).setDownloadUrl(imageUri);
                            FaceDaoInfo faceDaoInfo = new FaceDaoInfo(userCardInfoList.get(position).getAttachmentId(), userCardInfoList.get(position).getUniqueId(), imageUri,
                                    "N", "Y");
                            FaceDaoInfo load = MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().load(faceDaoInfo.getFaceId());
                            // A new record is inserted and leaves tempImg as it is. An existing
                            // record is overwritten unless it belongs to "SystemCard".
                            if (load == null) {
                                MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().insert(faceDaoInfo);

                            } else {
                                if (!"SystemCard".equals(load.getCardUniqueId())) {

                                    MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().update(faceDaoInfo);
                                    /**
                                     * 设置组头像
                                     */
                                    tempImg.setVisibility(View.VISIBLE);

                                } else {
                                    if ("SystemCard".equals(load.getCardUniqueId())) {
                                        tempImg.setVisibility(View.GONE);
                                    }
                                }

                            }

                            Log.d("downloadTask1", imageUri + "  " + userCardInfoList.get(position).getDownloadUrl());
                            if (imageUri != null) {
                                imageView.setImageBitmap(resource);

                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // On a failed download the page falls back to the built-in background
                            // at index 1. The card is updated to match, and the pager is told to
                            // refresh.
                            imageView.setImageResource(DownLoadService.myFace[1]);
                            if (userCardInfoList != null) {
                                userCardInfoList.get(position).setAttachmentId("card_background_" + (1));
                                userCardInfoList.get(position).setDownloadUrl(DownLoadService.paths[1]);
                                tempImg.setVisibility(View.GONE);
                            }
                            notifyDataSetChanged();

                        }
                    });

        } else {
            if (localFace != null) {
                // A stored face shows the temp image unless its record belongs to "SystemCard".
                tempImg.setVisibility("SystemCard".equals(localFace.getCardUniqueId()) ? View.GONE : View.VISIBLE);
            }

            // The file at s becomes the placeholder, so a local image appears at once; x1111 is
            // shown if Glide fails to load s.
            Drawable d = Drawable.createFromPath(s);
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .placeholder(d).error(R.drawable.x1111);
            Glide.with(mContext).asBitmap().load(s).apply(options).into(imageView)
            ;
        }


    }

    /**
     * 加载楼层View
     *
     * @param buttonParentLayout
     * @param layout
     * @param callTipText
     * @param group
     * @param flows
     * @param pageNowPosittion
     */

    @SuppressLint("CheckResult")
    private void initButtonView(final View buttonParentLayout, final LinearLayout layout, final TextView callTipText, final ViewGroup group, boolean isAnimation, final String[] flows, int pageNowPosittion) {

        // Old floor buttons are removed first, so calling this again rebuilds the list instead of
        // appending to it.
        isCallFlow = false;
        layout.removeAllViews();
        layout.setVisibility(View.VISIBLE);
        callTipText.setVisibility(View.VISIBLE);
        buttonParentLayout.clearAnimation();
        if (flows != null) {

            for (int i = 0; i < flows.length; i++) {
                // Inflated against group without attaching, so the layout params come from group;
                // the view is then added to layout.
                View view =
                        LayoutInflater.from(mContext).inflate(R.layout.item_flow, group, false);
                FrameLayout buttonLayout = (FrameLayout) view.findViewById(R.id.button_item);
                ImageView imgFlow = (ImageView) view.findViewById(R.id.img_flow);
                imgFlow.setImageResource(R.drawable.nocall);


                TextView flowText = (TextView) view.findViewById(R.id.text_flow);
                flowText.setText(flows[i]);
                flowText.setTextColor(Color.parseColor(mContext.getString(R.string.text_noable_color)));


                layout.addView(view);
                final int finalI = i;
                RxView.clicks(buttonLayout)
                        .throttleFirst(600, TimeUnit.MILLISECONDS)
                        .subscribe(aVoid -> {
                            // Each button posts its own floor label on the bus, at most once per
                            // 600 ms.
                            SmecRxBus.get().post("floorClick", flows[finalI]);
                        });

            }
            // The animation variant is picked by isAnimation: true when shown through setButton,
            // false when the page is first built.
            if (isAnimation) {
                AnimationUtil.startTranslationYB(group);
            } else {
                AnimationUtil.startTranslationYBofFalse(group);
            }
            layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into year, month and day with Chinese unit marks.
     * Input that does not parse is returned unchanged.
     */
    private String getDate(String time) {
        String d = "";
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdr.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
        SimpleDateFormat sdr2 = new SimpleDateFormat("yyyy年MM月dd日");
        d = sdr2.format(date);
        return d;//格式化后的日期

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Only detaches the view; the listener for this position stays in the map.
        container.removeView((View) object);
    }


    /**
     * Receives page events from the bus. The adapter must be registered with the bus for this to
     * be called.
     */
    @Subscribe(tags = {@Tag("SET_PAGE_VIEW")})
    public void setPageView(SetViewListener.SetViewEvent event) {
        if (event != null) {
            CardAuth cardAuth = event.getCardAuth();
            int index = -1;
            for (int i = 0; i < userCardInfoList.size(); i++) {

                // Matches by object identity, so the event must carry the same CardAuth instance
                // held in this list; an equal copy gives index -1.
                if (userCardInfoList.get(i) == cardAuth) {
                    index = i;
                    break;
                }
            }

            if ("SHOW_BUTTON".equals(event.getEvent())) {
                // Only indices up to setPagerPosition are handled here, and only once the listener
                // for that index is registered.
                if (index != -1 && index <= setPagerPosition && setViewListenerHashMap.get(index) != null) {
                    setViewListenerHashMap.get(index).setButton(event.isShow(), event.getAbleflows(), event.isAnimation());
                }

            } else if ("SET_BLE_CARD".equals(event.getEvent())) {
                // Bounded by the number of registered listeners, not by setPagerPosition. The 700
                // ms delay runs on an io thread and delivers on the main thread, where the
                // listener is checked again.
                if (index != -1 && index <= setViewListenerHashMap.size()) {
                    int finalIndex = index;
                    Flowable.timer(700, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                                if (setViewListenerHashMap.get(finalIndex) == null) {
                                    return;
                                }
                                Log.d("setBleCard2: ", event.getEvent());
                                Log.d("setBleCard3: ", event.isBlueCard() + "");

                                setViewListenerHashMap.get(finalIndex).setBleCard(event.isBlueCard(), event.isHiden());

                            }
                    );

                }
            } else if ("SET_FACE".equals(event.getEvent())) {
                if (index != -1 && index <= setPagerPosition) {

                    // Keeps the current attachment id when the event carries none or an empty one.
                    if (event.getAttachmentId() != null && !"".equals(event.getAttachmentId())) {
                        userCardInfoList.get(index).setAttachmentId(event.getAttachmentId());
                    }

                    // Persists the event's CardAuth before the page reloads its face.
                    MainApplication.getInstances().getDaoSession().getCardAuthDao().update(event.getCardAuth());
                    if (setViewListenerHashMap.get(index) != null) {
                        setViewListenerHashMap.get(index).setFace(event.getUri());
                    }

                }
            } else if ("SET_CARD_NAME".equals(event.getEvent())) {
                if (index != -1 && index <= setPagerPosition && setViewListenerHashMap.get(index) != null) {
                    setViewListenerHashMap.get(index).setCardName(event.getCardName());
                }
            } else if ("SHOW_LIGHT".equals(event.getEvent())) {
                if (index != -1 && index <= setPagerPosition && setViewListenerHashMap.get(index) != null) {
                    setViewListenerHashMap.get(index).showLight(event.getDx());
                }
            }


        }
    }


    public void showToast(Context context, String s) {
        // Cancelling first means a new message replaces the old one instead of queueing behind it.
        // A null message only cancels.
        if (toast != null)
            toast.cancel();
        if (s != null) {
            toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public void setXY(RCLinearLayout linearLayout) {
        // The cast requires the card to sit inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        // Uses a fixed width-based height when at least 80 dp would remain after 100 dp and the
        // estimated card height. For example, with width 1080, height 2340 and 3 px per dp: 2340 -
        // 300 - 1373.76 = 666.24 > 240, so the card is 918 by 1574.
        if (MainActivity.screenHeight - DensityUtil.dip2px(mContext, 100) - 0.8 * MainActivity.screenWith * 1.59 > DensityUtil.dip2px(mContext, 80)) {
            layoutParams.width = (int) (MainActivity.screenWith * 0.85);
            layoutParams.height = (int) (MainActivity.screenWith * 0.9 * 1.62);
        } else {
            // On shorter screens the height is the screen minus 190 dp, and the width stays at 85
            // % of the screen.
            layoutParams.height = MainActivity.screenHeight - DensityUtil.dip2px(mContext, 100) - DensityUtil.dip2px(mContext, 90);
            layoutParams.width = (int) (MainActivity.screenWith * 0.85);
        }
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(layoutParams);

    }
}
