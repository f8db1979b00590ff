/*
 * Shows a visitor elevator card and lets the user call the lift over Bluetooth. A QR payload
 * arrives on the RxBus tag "ERWEIMA" and is parsed into a QueryVisitorCardsBean, whose floors are
 * grouped by contract; the bean is saved through the DAO, timestamped in hashMapQueryBean and
 * displayed by showGroup. The card switches between a floor-registration layout with up/down call
 * buttons and a direction layout with a floor list padded by blank rows. Each tap records btnTag,
 * asks MainActivity to start advertising and shows a mask; MainActivity then calls returnBle with
 * a status code, which showCard turns into a message and uses to reset the pressed control.
 * onCreateView must bind views before initView and showGroup touch them.
 */
package com.minedex.dmportal.appstore.ui.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseFragment;
import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.appstore.config.MyCongfig;
import com.minedex.dmportal.appstore.customViews.RCLinearLayout;
import com.minedex.dmportal.appstore.customViews.ShadowDrawable;
import com.minedex.dmportal.appstore.utils.AnimationUtil;
import com.minedex.dmportal.appstore.utils.DensityUtil;
import com.minedex.dmportal.appstore.utils.SetViewListener;
import com.minedex.dmportal.appstore.utils.StringUtil;
import com.minedex.dmportal.main.adapter.LouCengAdapter;
import com.minedex.dmportal.main.bean.QueryVisitorCardsBean;
import com.minedex.dmportal.main.ui.MainActivity;
import com.minedex.dmportal.main.usercenter.presenter.MessagePresenter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.smec.intelligent.ele.take.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The presenter comes from getPersenter; the views below are bound by ButterKnife in onCreateView,
 * so they are null until then.
 */
public class NonContactLadderFragment extends BaseFragment<MessagePresenter> {
    @BindView(R.id.rc_linearLayout)
    RCLinearLayout rcLinearLayout;
    //扫描二维码提示
    @BindView(R.id.ll_saomiao)
    LinearLayout ll_saomiao;
    @BindView(R.id.ll_louceng)
    LinearLayout ll;
    @BindView(R.id.tv_wangluo)
    TextView tv_wangluo;
    @BindView(R.id.ll_wangluo)
    LinearLayout ll_wangluo;
    //登记楼层和我的设置
    @BindView(R.id.ll_dengjilouceng)
    LinearLayout ll_dengjilouceng;
    @BindView(R.id.tv_dengji)
    TextView tv_dengji;
    @BindView(R.id.img_dengji)
    ImageView img_dengji;
    @BindView(R.id.img_noNetwork)
    ImageView img_noNetwork;
    @BindView(R.id.img_settings)
    ImageView img_settings;
    @BindView(R.id.mj_up)
    ImageView mjUp;
    @BindView(R.id.mj_down)
    ImageView mjDown;
    @BindView(R.id.light_image)
    ImageView lightImage;
    @BindView(R.id.rl)
    RelativeLayout relativeLayout;
    private View view;
    private HashMap<Integer, SetViewListener> setViewListenerHashMap = new HashMap<>();
    @BindView(R.id.ll_jianxu)
    LinearLayout llJx;
    @BindView(R.id.l)
    LinearLayout l;
    @BindView(R.id.l1)
    LinearLayout l1;
    private int REQUEST_CODE_SCAN = 111;


    /**
     * Scratch list of contract numbers for one QR message; successfulGetMessage clears it per
     * message and copies it into the bean, so the bean never keeps this instance.
     */
    List<String> contractNo = new ArrayList<>();
    @BindView(R.id.text_card_unit)
    TextView text_card_unit;
    /**
     * Current adapter rows: a blank first row and a blank last row always surround the real floor
     * rows.
     */
    List<QueryVisitorCardsBean.FrontDoorToFloorsBean> list = new ArrayList<>();
    private GestureDetector mGestureDetector;
    public QueryVisitorCardsBean queryVisitorCardsBean;
    public static List<QueryVisitorCardsBean> queryVisitorCardsBeans = new ArrayList<>();
    private LouCengAdapter louCengAdapter;
    /**
     * Contract used to filter floors when switching to the direction layout; while it is empty,
     * only floors whose contract list contains an empty string survive that filter.
     */
    public String currentContract = "";
    @BindView(R.id.mengban_lanya)
    LinearLayout mengbanLanya;
    @BindView(R.id.tv_menban_tip)
    TextView mengBanTip;
    /**
     * Suffixes cycled by both text animators through val % 3.
     */
    private String[] dotText = { ".", "..", "..." };
    @BindView(R.id.tvSaomiao)
    TextView tvSaomiao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads every stored card; for each card with at least one contract, only its first
        // contract number is collected.
        List<QueryVisitorCardsBean> queryVisitorCardsBeans = MainApplication.getInstances()
                .getDaoSession().getQueryVisitorCardsBeanDao().queryBuilder().list();

        List<String> stringList = new ArrayList<>();
        for (QueryVisitorCardsBean queryVisitorCardsBean : queryVisitorCardsBeans) {
            if (queryVisitorCardsBean.getContractNo() != null && queryVisitorCardsBean
                    .getContractNo().size() > 0) {
                stringList.add(queryVisitorCardsBean.getContractNo().get(0));
            }
        }
        int size = stringList.size();

        // The detector lives here because the touch listener set in onCreateView forwards every
        // event to it, and onCreate always runs before onCreateView.
        mGestureDetector = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {
                // Flings that travel more than 100 px vertically are consumed here, so only mostly
                // horizontal gestures reach the checks below.
                if (Math.abs(e1.getRawY() - e2.getRawY()) > 100) {
                    return true;
                }
                // Slow flings, under 150 px/s horizontally, are also consumed without action.
                if (Math.abs(velocityX) < 150)
                    return true;
                // A positive difference means the finger moved left; more than 200 px counts as a
                // right-to-left swipe and is consumed.
                if ((e1.getRawX() - e2.getRawX()) > 200) {
                    ARouter.getInstance()
                            .build("");
                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.jiayongti_fragment, container, false);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        //绑定初始化
        ButterKnife.bind(this, view);
        // The adapter must exist before initView, which attaches it to rv_louceng and hands it its
        // first rows.
        louCengAdapter = new LouCengAdapter(getActivity());
        AnimationUtil.showLarge(lightImage, 1.5f);
        setXY(rcLinearLayout);
        initView();

        return view;
    }

    /**
     * Sizes the card to 80% of the screen width and picks its height from the space left. Example:
     * width 1080, height 2340, density 3 (90dp = 270 px, 80dp = 240 px): 2340 - 270 -
     * 1080*0.77*1.59 (about 1322) is about 748, which is more than 240, so the card is 864 x 1399
     * px.
     */
    public void setXY(RCLinearLayout rcLinearLayout) {
        // The cast requires the card's parent to be a LinearLayout, because
        // LinearLayout.LayoutParams is needed for the gravity set below.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rcLinearLayout
                .getLayoutParams();
        if (MainActivity.screenHeight - DensityUtil.dip2px(getActivity(), 90) - MainActivity.screenWith * 0.77 * 1.59 > DensityUtil
                .dip2px(getActivity(), 80)) {
            layoutParams.width = (int) (MainActivity.screenWith * 0.8);
            layoutParams.height = (int) (MainActivity.screenWith * 0.8 * 1.62);
        } else {
            // Fallback for short screens: the height is the screen height minus 90dp twice
            // (180dp), and the width stays at 80%.
            layoutParams.height = MainActivity.screenHeight - DensityUtil
                    .dip2px(getActivity(), 90) - DensityUtil.dip2px(getActivity(), 90);
            layoutParams.width = (int) (MainActivity.screenWith * 0.8);
        }
        layoutParams.gravity = Gravity.CENTER;
        rcLinearLayout.setLayoutParams(layoutParams);
        // Paints a light-blue shadow around the card through ShadowDrawable, with each size given
        // in dp and converted to pixels.
        ShadowDrawable.setShadowDrawable(rcLinearLayout,
                getContext().getResources().getColor(R.color.clearColor),
                DensityUtil.dip2px(getContext(), 11),
                getContext().getResources().getColor(R.color.color_light_blue_50),
                DensityUtil.dip2px(getContext(), 8), DensityUtil.dip2px(getContext(), 0),
                DensityUtil.dip2px(getContext(), 18));
    }

    /**
     * Runs on the main thread, so it can update views directly. The payload is URL-decoded and
     * split on ";": field 0 gives the region id after its first "=", field 1 the group id, field 2
     * a name decoded a second time, and field 3 the contract and floor list. Any exception in this
     * parse ends in the toast below.
     */
    @Subscribe(tags = { @Tag("ERWEIMA") }, thread = EventThread.MAIN_THREAD)
    public void successfulGetMessage(String result) {
        try {
            List<String> stringArray = null;
            try {
                stringArray = StringUtil.parseStringToList(URLDecoder.decode(result, "utf-8"), ";");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (stringArray.size() >= 3) {
                // 依次为 regionId、groupId、名称、合同号与楼层
                String substring = stringArray.get(0).substring(stringArray.get(0).indexOf("=") + 1);
                regionID = substring;
                groupId = stringArray.get(1);
                try {
                    name = URLDecoder.decode(stringArray.get(2), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    name = stringArray.get(2);
                    e.printStackTrace();
                }

                // Turns "C1,[3:3F,5:5F],C2,[3:3F]" into "C1&3:3F,5:5F!C2&3:3F!". Splitting on "!"
                // drops the trailing empty part, which leaves one "contract&floors" chunk per
                // contract.
                String replace = stringArray.get(3)
                        .replace(",[", "&")
                        .replace("],", "!")
                        .replace("]", "!");
                // Each chunk is split on "&" into contract and floors, the floors on ",", and each
                // floor on ":" into floorR and floorV. In the example, floor 3 ends up with
                // contracts C1 and C2, and floor 5 with C1 only.
                String[] split1 = replace.split("!");
                QueryVisitorCardsBean queryVisitorCardsBean = new QueryVisitorCardsBean();
                // Every scanned card gets this same fixed card id.
                queryVisitorCardsBean.setCardId("90000000000");
                queryVisitorCardsBean.setCardName(name.trim());
                queryVisitorCardsBean.setGroupId(groupId.trim());
                queryVisitorCardsBean.setRegionId(regionID.trim());
                contractNo.clear();
                for (String s : split1) {
                    String[] split2 = s.split("&");
                    contractNo.add(split2[0]);
                    String[] split3 = split2[1].split(",");
                    for (String s1 : split3) {
                        String[] split4 = s1.split(":");
                        addFloorsBean(queryVisitorCardsBean, split4[0].trim(), split4[1].trim(),
                                split2[0].trim());
                    }
                }
                // A copy, so the clear at the start of the next message does not change this
                // bean's contracts.
                queryVisitorCardsBean.setContractNo(new ArrayList<>(contractNo));
                Log.d("successfulGetMessage: ", "" + queryVisitorCardsBean);
                MainApplication.getInstances()
                        .getDaoSession()
                        .getQueryVisitorCardsBeanDao()
                        .insertOrReplace(queryVisitorCardsBean);
                // Replacing the value of an existing key is not a structural change to the
                // HashMap, so the put inside this loop does not break the keySet iterator.
                Iterator<QueryVisitorCardsBean> iterator = hashMapQueryBean.keySet()
                        .iterator();
                boolean flag = false;
                while (iterator.hasNext()) {
                    QueryVisitorCardsBean next = iterator.next();
                    if (next.getGroupId().equals(queryVisitorCardsBean.getGroupId()) && next
                            .getRegionId()
                            .equals(queryVisitorCardsBean.getRegionId())) {
                        // A card already present with the same group and region has its time
                        // refreshed to now, and it keeps the old key object rather than the newly
                        // parsed bean.
                        hashMapQueryBean.put(next, System.currentTimeMillis());
                        flag = true;
                    }
                }
                if (!flag) {
                    // A card seen for the first time is stored with a time three minutes (180000
                    // ms) in the future.
                    hashMapQueryBean.put(queryVisitorCardsBean,
                            System.currentTimeMillis() + 3 * 60 * 1000);
                }
                // isDirect false opens the card in the floor-registration layout.
                showGroup(queryVisitorCardsBean, false, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "请识别指定二维码”", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Merges one floor into the bean's front-door list, keyed by floorR. A new floorR adds an
     * entry with this floorV and contract; a known floorR only gains the contract if it is not
     * already there, and keeps the floorV it was first given.
     */
    private void addFloorsBean(QueryVisitorCardsBean queryVisitorCardsBean, String floorR,
                               String floorV, String conctractNo) {
        List<QueryVisitorCardsBean.FrontDoorToFloorsBean> frontDoorToFloors = queryVisitorCardsBean
                .getFrontDoorToFloors();
        if (frontDoorToFloors == null) {
            frontDoorToFloors = new ArrayList<>();
            queryVisitorCardsBean.setFrontDoorToFloors(frontDoorToFloors);
        }
        boolean contains = false;
        for (QueryVisitorCardsBean.FrontDoorToFloorsBean frontDoorToFloorsBean : frontDoorToFloors) {
            // Fills in a missing contract list on every entry visited, not only on the matching
            // one, so the indexOf calls here and in initView never see null.
            if (frontDoorToFloorsBean.getContractNo() == null) {
                frontDoorToFloorsBean.setContractNo(new ArrayList<>());
            }
            // The loop does not stop at a match, so every entry with this floorR receives the
            // contract.
            if (floorR.equals(frontDoorToFloorsBean.getFloorR())) {
                contains = true;
                if (frontDoorToFloorsBean.getContractNo().indexOf(conctractNo) == -1) {
                    frontDoorToFloorsBean.getContractNo().add(conctractNo);
                }
            }
        }
        //不包含的时候添加
        if (!contains) {
            QueryVisitorCardsBean.FrontDoorToFloorsBean frontDoorToFloorsBean = new QueryVisitorCardsBean.FrontDoorToFloorsBean();
            frontDoorToFloorsBean.setFloorV(floorV);
            frontDoorToFloorsBean.setFloorR(floorR);
            frontDoorToFloorsBean.setContractNo(new ArrayList<>());
            frontDoorToFloorsBean.getContractNo().add(conctractNo);
            frontDoorToFloors.add(frontDoorToFloorsBean);
        }
    }

    /**
     * Returns to the scanning layout and clears isClick. The null checks let it run before
     * onCreateView has bound the views.
     */
    public void hideCARDS() {
        isClick = false;
        if (ll_saomiao != null) {
            ll_saomiao.setVisibility(View.VISIBLE);
        }
        if (rcLinearLayout != null) {
            rcLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Displays a card. isDirect chooses the direction layout (true) or the floor-registration
     * layout (false).
     */
    public void showGroup(QueryVisitorCardsBean queryVisitorCardsBean, boolean isDirect,
                          boolean isRequest) {

        // 判断是否已经显示过
        if (this.queryVisitorCardsBean != null && this.queryVisitorCardsBean.getRegionId()
                .equals(queryVisitorCardsBean.getRegionId()) && this.queryVisitorCardsBean
                .getGroupId()
                .equals(queryVisitorCardsBean.getGroupId())) {
            // If the same region and group is already shown, the call is ignored while the
            // direction layout is showing or after the user has pressed the toggle, so a repeated
            // scan does not undo the user's view.
            if (tv_dengji.getText()
                    .equals("登记方向") || isClick) {
                return;
            }
        }
        // When the card changes, the up/down buttons go back to their unlit images and their tags
        // are cleared.
        if (this.queryVisitorCardsBean != null && (!this.queryVisitorCardsBean.getRegionId()
                .equals(queryVisitorCardsBean.getRegionId()) || !this.queryVisitorCardsBean
                .getGroupId()
                .equals(queryVisitorCardsBean.getGroupId()))) {
            //怕有按钮编程灭情况
            mjUp.setImageResource(R.drawable.mie_shang);
            mjUp.setTag("");
            mjDown.setImageResource(R.drawable.mie_xia);
            mjDown.setTag("");
        }
        isClick = false;
        this.queryVisitorCardsBean = queryVisitorCardsBean;
        text_card_unit.setText(queryVisitorCardsBean.getCardName() + "");
        QueryVisitorCardsBean.FrontDoorToFloorsBean upFrontDoorToFloorsBean = new QueryVisitorCardsBean.FrontDoorToFloorsBean();
        upFrontDoorToFloorsBean.setFloorV("");
        upFrontDoorToFloorsBean.setFloorR("");
        QueryVisitorCardsBean.FrontDoorToFloorsBean downFrontDoorToFloorsBean = new QueryVisitorCardsBean.FrontDoorToFloorsBean();
        downFrontDoorToFloorsBean.setFloorV("");
        downFrontDoorToFloorsBean.setFloorR("");
        List<QueryVisitorCardsBean.FrontDoorToFloorsBean> concatList = queryVisitorCardsBean
                .getFrontDoorToFloors();

        // Sorts the bean's own list in place by descending floorR, e.g. "3","12","5" becomes 12,
        // 5, 3. parseInt throws on a floorR that is not numeric.
        Collections.sort(concatList,
                (o1, o2) -> Integer.parseInt(o2.getFloorR()) - Integer.parseInt(o1.getFloorR()));
        list = new ArrayList<>();
        list.add(upFrontDoorToFloorsBean);
        list.addAll(queryVisitorCardsBean.getFrontDoorToFloors());
        list.add(downFrontDoorToFloorsBean);
        // With one or two floors the padded list has fewer than 5 rows, so l and l1 are hidden;
        // nothing here makes them visible again.
        if (list.size() < 5) {
            l.setVisibility(View.GONE);
            l1.setVisibility(View.GONE);
        }
        louCengAdapter.setList(list);
        if (isDirect) {
            ll_dengjilouceng.setVisibility(View.VISIBLE);
            ll_saomiao.setVisibility(View.GONE);
            llJx.setVisibility(View.VISIBLE);
            rcLinearLayout.setVisibility(View.VISIBLE);
            rv_louceng.setVisibility(View.VISIBLE);
            ll_wangluo.setVisibility(View.GONE);
            mjUp.setImageResource(R.drawable.mie_shang);
            tv_dengji.setText("登记方向");
            img_dengji.setImageResource(R.drawable.fangxiang);
            img_settings.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
        } else {
            // Floor-registration layout: the floor list is hidden and ll, holding the up/down
            // controls, is shown.
            ll.setVisibility(View.VISIBLE);
            ll_saomiao.setVisibility(View.GONE);
            rv_louceng.setVisibility(View.GONE);
            ll_wangluo.setVisibility(View.GONE);
            rv_louceng.setVisibility(View.GONE);
            llJx.setVisibility(View.GONE);
            tv_dengji.setText("登记楼层");
            img_dengji.setImageResource(R.drawable.dengji);
            ll_dengjilouceng.setVisibility(View.VISIBLE);
            rcLinearLayout.setVisibility(View.VISIBLE);
            img_settings.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Both animators repeat forever, so they are cancelled here to stop them from writing into
     * views that are being torn down.
     */
    @Override
    public void onDestroyView() {
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        if (networkAnimator != null) {
            networkAnimator.cancel();
        }
        super.onDestroyView();
    }

    private ValueAnimator scanAnimator;
    private ValueAnimator networkAnimator;

    @Override
    protected MessagePresenter getPersenter() {
        return new MessagePresenter(getActivity());
    }

    @BindView(R.id.rv_louceng)
    RecyclerView rv_louceng;

    private String regionID;
    private String groupId;
    private String name;

    /**
     * Cards seen by this fragment, each mapped to a time in milliseconds set by
     * successfulGetMessage.
     */
    public HashMap<QueryVisitorCardsBean, Long> hashMapQueryBean = new HashMap<>();
    /**
     * Set when the user presses the registration toggle; showGroup reads it to skip redisplaying
     * the same card.
     */
    boolean isClick;

    private void initView() {
        // Animates 0..3 over 1.5 s, repeating. val % 3 maps 3 back to "."; for example val 2 shows
        // "...".
        final ValueAnimator animate = ValueAnimator.ofInt(0, 3).setDuration(1500);
        animate.setRepeatCount(ValueAnimator.INFINITE);
        animate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                tvSaomiao.setText("扫描可用电梯中" + dotText[val % dotText.length]);
            }
        });
        animate.start();
        scanAnimator = animate;

        // getActivity() is null when the fragment is not attached; the call listeners at the end
        // of this method need the activity, so they are not installed in that case.
        MainActivity mainActivity = ((MainActivity) getActivity());

        ll_saomiao.setVisibility(View.VISIBLE);
        rcLinearLayout.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list = new ArrayList<>();
        QueryVisitorCardsBean.FrontDoorToFloorsBean upFrontDoorToFloorsBean = new QueryVisitorCardsBean.FrontDoorToFloorsBean();
        upFrontDoorToFloorsBean.setFloorV("");
        upFrontDoorToFloorsBean.setFloorR("");
        QueryVisitorCardsBean.FrontDoorToFloorsBean downFrontDoorToFloorsBean = new QueryVisitorCardsBean.FrontDoorToFloorsBean();
        downFrontDoorToFloorsBean.setFloorV("");
        downFrontDoorToFloorsBean.setFloorR("");
        list.add(upFrontDoorToFloorsBean);
        list.add(downFrontDoorToFloorsBean);
        rv_louceng.setLayoutManager(layoutManager);
        // The initial list holds only the two blank rows, so l and l1 are always hidden at start.
        if (list.size() < 5) {
            l.setVisibility(View.GONE);
            l1.setVisibility(View.GONE);
        }
        louCengAdapter.setList(list);
        rv_louceng.setAdapter(louCengAdapter);
        // Toggles between the two layouts by checking the current label text, so the text doubles
        // as the mode flag.
        ll_dengjilouceng.setOnClickListener(v -> {
            isClick = true;
            if (tv_dengji.getText()
                    .equals("登记楼层")) {
                if (mainActivity != null) {
                    // The switch to the direction layout happens only when MainActivity reports
                    // the required Bluetooth support; otherwise the tap has no visible effect
                    // apart from setting isClick.
                    if (mainActivity.validateHasJxBle()) {
                        List<QueryVisitorCardsBean.FrontDoorToFloorsBean> cache2 = new ArrayList<>();
                        List<QueryVisitorCardsBean.FrontDoorToFloorsBean> cache = new ArrayList<>();
                        cache.addAll(queryVisitorCardsBean.getFrontDoorToFloors());
                        cache.addAll(queryVisitorCardsBean.getBackDoorToFloors());
                        // Keeps front- and back-door floors tagged with currentContract; indexOf
                        // drops a floor already added, as judged by the bean's equals.
                        for (QueryVisitorCardsBean.FrontDoorToFloorsBean frontDoorToFloorsBean : cache) {
                            if (frontDoorToFloorsBean.getContractNo()
                                    .indexOf(currentContract) != -1) {
                                if (cache2.indexOf(frontDoorToFloorsBean) == -1) {
                                    cache2.add(frontDoorToFloorsBean);
                                }
                            }
                        }
                        Collections.sort(cache2,
                                (o1, o2) -> Integer.parseInt(o2.getFloorR()) - Integer.parseInt(
                                        o1.getFloorR()));
                        list = new ArrayList<>();
                        list.add(upFrontDoorToFloorsBean);
                        list.addAll(cache2);
                        list.add(downFrontDoorToFloorsBean);
                        if (list.size() < 5) {
                            l.setVisibility(View.GONE);
                            l1.setVisibility(View.GONE);
                        }
                        louCengAdapter.setList(list);
                        mjUp.setTag("");
                        mjUp.setImageResource(R.drawable.mie_shang);
                        mjDown.setImageResource(R.drawable.mie_xia);
                        mjDown.setTag("");
                        tv_dengji.setText("登记方向");
                        ll.setVisibility(View.GONE);
                        img_dengji.setImageResource(R.drawable.fangxiang);
                        rv_louceng.setVisibility(View.VISIBLE);
                        llJx.setVisibility(View.VISIBLE);
                        // The list is in descending order, so scrolling to the last index brings
                        // the lowest floors and the bottom blank row into view.
                        rv_louceng.scrollToPosition(list.size() - 1);
                    }
                }
            } else if (tv_dengji.getText()
                    .equals("登记方向")) {
                tv_dengji.setText("登记楼层");
                for (int i = 0; i < louCengAdapter.getLoucengList()
                        .size(); i++) {
                    louCengAdapter.getLoucengList()
                            .get(i)
                            .setLight(false);
                }
                louCengAdapter.notifyDataSetChanged();
                llJx.setVisibility(View.GONE);
                rv_louceng.setVisibility(View.GONE);
                img_dengji.setImageResource(R.drawable.dengji);

                ll.setVisibility(View.VISIBLE);
            }
        });
        // Opens the card-name screen, passing the group name when there is one and the card name
        // otherwise, together with region and group ids.
        img_settings.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/dmportal/appstore/CardNameActivity")
                    .withString("name",
                            queryVisitorCardsBean.getGroupName() != null ? queryVisitorCardsBean
                                    .getGroupName() : queryVisitorCardsBean.getCardName())
                    .withString("regionId", queryVisitorCardsBean.getRegionId())
                    .withString("groupId", queryVisitorCardsBean.getGroupId())
                    .navigation(getActivity());
        });

        //响应事件
        if (mainActivity == null) {
            return;
        }
        // Marks GL_UP in btnTag so returnBle and showCard know which control to handle, lights the
        // button, clears the previous tip, and advertises the highest floor from the combined
        // front and back lists.
        mjUp.setOnClickListener(v -> {
            btnTag = "GL_UP";
            mjUp.setTag("GL_UP");
            mainActivity.noAuthEleForLadderFragmentBLEListener.alertTip("");
            mjUp.setImageResource(R.drawable.liang_shang);

            List<QueryVisitorCardsBean.FrontDoorToFloorsBean> cache = new ArrayList<>();
            cache.addAll(queryVisitorCardsBean.getFrontDoorToFloors());
            if (queryVisitorCardsBean.getBackDoorToFloors() != null) {
                cache.addAll(queryVisitorCardsBean.getBackDoorToFloors());
            }
            Collections.sort(cache,
                    (o1, o2) -> Integer.parseInt(o2.getFloorR()) - Integer.parseInt(o1.getFloorR()));
            // After the descending sort, index 0 is the highest floorR. This throws if the bean
            // has no floors.
            mainActivity.startNoAuthAdvertising(cache.get(0), false);
            showMengBan();
        });
        mjDown.setOnClickListener(v -> {
            btnTag = "GL_DOWN";
            mjDown.setTag("GL_DOWN");
            mjDown.setImageResource(R.drawable.liang_xia);
            mainActivity.noAuthEleForLadderFragmentBLEListener.alertTip("");
            List<QueryVisitorCardsBean.FrontDoorToFloorsBean> cache = new ArrayList<>();
            cache.addAll(queryVisitorCardsBean.getFrontDoorToFloors());
            if (queryVisitorCardsBean.getBackDoorToFloors() != null) {
                cache.addAll(queryVisitorCardsBean.getBackDoorToFloors());
            }
            Collections.sort(cache,
                    (o1, o2) -> Integer.parseInt(o2.getFloorR()) - Integer.parseInt(o1.getFloorR()));
            // Down uses the last entry after the descending sort, the lowest floor: for floors 12,
            // 5, 3 it sends 3, while up sends 12.
            mainActivity.startNoAuthAdvertising(cache.get(cache.size() - 1), false);
            showMengBan();
        });
        // position is the adapter index, counting the blank row at 0; it is saved in btnTag as
        // text so showCard can later turn this row's highlight off.
        louCengAdapter.setOnItemClickListener(position -> {
            louCengAdapter.getLoucengList()
                    .get(position)
                    .setLight(true);
            btnTag = position + "";
            mainActivity.noAuthEleForLadderFragmentBLEListener.alertTip("");
            mainActivity.startNoAuthAdvertising(louCengAdapter.getLoucengList()
                    .get(position), true);
            showMengBan();
            louCengAdapter.notifyDataSetChanged();
        });

    }

    /**
     * Holds the pending control: "" for none, "GL_UP" or "GL_DOWN", or a decimal row index.
     */
    String btnTag = "";

    /**
     * With isRetainColor false, undoes the highlight of the pending control; for example btnTag
     * "4" turns row 4 off. It then passes the message to MainActivity and clears btnTag, so each
     * result is handled once.
     */
    public void showCard(String message, boolean isRetainColor) {
        if (!isRetainColor) {

            if ("GL_DOWN".equals(btnTag)) {
                mjDown.setTag("");
                mjDown.setImageResource(R.drawable.mie_xia);
            } else if ("GL_UP".equals(btnTag)) {
                mjUp.setTag("");
                mjUp.setImageResource(R.drawable.mie_shang);
            } else if (btnTag.length() > 0) {
                int rsTag = Integer.parseInt(btnTag);
                louCengAdapter.getLoucengList()
                        .get(rsTag)
                        .setLight(false);
                louCengAdapter.notifyDataSetChanged();
            }
        }
        ((MainActivity) getActivity()).noAuthEleForLadderFragmentBLEListener.alertTip(message);
        btnTag = "";
    }

    /**
     * Called with the lift's reply: it hides the mask, stops advertising, then vibrates and plays
     * a sound before mapping the status. Statuses not listed fall through without calling
     * showCard, which leaves btnTag and any highlight in place.
     */
    public void returnBle(String statu, String rs) {

        mengbanLanya.setVisibility(View.GONE);
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null) {
            return;
        }
        mainActivity.stopBLEAdvertising();
        MyCongfig.vibratorOpen(getActivity());
        MyCongfig.musicOpen(getActivity(), true);

        // Direction calls: "10" and "20" keep the button lit and confirm up or down; every other
        // listed status resets the button.
        if ("GL_DOWN".equals(btnTag) || "GL_UP".equals(btnTag)) {
            switch (statu) {
                case "FF":
                    showCard("呼梯超时, 请重新再试！", false);
                    break;
                case "10":
                    showCard("已成功为您选择上行按钮。", true);
                    break;
                case "20":
                    showCard("已成功为您选择下行按钮。", true);
                    break;
                case "30":
                    showCard("请在电梯选择呼梯方向。", false);
                    break;
                case "40":
                case "50":
                    showCard("电梯呼叫异常，请联系物业。", false);
                    break;
                case "60":
                    showCard("该手机号（卡号）无权限", false);
                    break;
                case "70":
                    showCard("权限无效", false);
                    break;
                case "80":
                    showCard("无指定楼层权限。", false);
                    break;
                case "90":
                    showCard("通行等级无效。", false);
                    break;
                case "A0":
                    showCard("权限已过期。", false);
                    break;
                case "B0":
                    showCard("假日设置不允许通行。", false);
                    break;
                case "C0":
                    showCard("发行次数不匹配。", false);
                    break;
                case "D0":
                    showCard("权限已删除。", false);
                    break;
                case "E0":
                    showCard("内网线路忙。", false);
                    break;
                default:
                    break;
            }

        } else if (btnTag.length() > 0) {
            switch (statu) {
                case "FF":
                    showCard("呼梯超时, 请重新再试！", false);
                    break;
                case "00":
                    showCard("目的层不存在！", false);
                    break;
                case "10":
                    showCard("", true);
                    break;
                case "20":
                    showCard("蓝牙IC卡感应失效，请点击图标重试", false);

                    break;
                case "30":
                    showCard("请在电梯选择呼梯方向。", false);
                    break;
                case "40":
                case "50":
                    showCard("电梯呼叫异常，请联系物业。", false);
                    break;
                case "60":
                    showCard("该手机号（卡号）无权限", false);
                    break;
                case "70":
                    showCard("权限无效", false);
                    break;
                case "80":
                    showCard("无指定楼层权限。", false);
                    break;
                case "90":
                    showCard("通行等级无效。", false);
                    break;
                case "A0":
                    showCard("权限已过期。", false);
                    break;
                case "B0":
                    showCard("假日设置不允许通行。", false);
                    break;
                case "C0":
                    showCard("发行次数不匹配。", false);
                    break;
                case "D0":
                    showCard("权限已删除。", false);
                    break;
                case "E0":
                    showCard("内网线路忙。", false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Network-error layout: it hides the scan and floor views, shows the retry panel, and calls
     * showCard("", false) to undo any pending highlight.
     */
    public void noNetwork() {
        ll_saomiao.setVisibility(View.GONE);
        ll.setVisibility(View.GONE);
        rv_louceng.setVisibility(View.GONE);
        rv_louceng.setVisibility(View.GONE);
        ll_dengjilouceng.setVisibility(View.GONE);
        ll_wangluo.setVisibility(View.VISIBLE);
        rcLinearLayout.setVisibility(View.VISIBLE);
        img_settings.setVisibility(View.GONE);
        text_card_unit.setText("示例科技");
        showCard("", false);
        // Any earlier network animator is cancelled first, so repeated calls never leave two
        // infinite animators updating tv_wangluo.
        if (networkAnimator != null) {
            networkAnimator.cancel();
        }
        final ValueAnimator animate = ValueAnimator.ofInt(0, 3).setDuration(1500);
        animate.setRepeatCount(ValueAnimator.INFINITE);
        animate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                tv_wangluo.setText("网络不给力，请点击此处重试" + dotText[val % dotText.length]);
            }
        });
        animate.start();
        networkAnimator = animate;

    }

    @Subscribe(tags = { @Tag("SET_PAGE_VIEW_NOAUTH") })
    public void setPageView(SetViewListener.SetViewEvent setViewEvent) {
        if ("SHOW_LIGHT".equals(setViewEvent.getEvent())) {
            // The light offset is 6% of picWidth times dx, rounded; for example picWidth 1000 and
            // dx 2 give 120.
            long l = Math.round(MainActivity.picWidth * 0.06 * setViewEvent.getDx());
            AnimationUtil.showLight(lightImage, l);
        }
    }

    @Subscribe(tags = { @Tag("SET_CARD_NAME") }, thread = EventThread.MAIN_THREAD)
    public void setCardName(String name) {
        queryVisitorCardsBean.setCardName(name);
        Set<QueryVisitorCardsBean> queryVisitorCardsBeans = hashMapQueryBean.keySet();
        for (QueryVisitorCardsBean queryVisitorCardsBean1 : queryVisitorCardsBeans) {
            if (queryVisitorCardsBean1.getGroupId()
                    .equals(queryVisitorCardsBean.getGroupId()) && queryVisitorCardsBean1
                    .getRegionId()
                    .equals(queryVisitorCardsBean.getRegionId())) {
                queryVisitorCardsBean1.setCardName(name);
                break;
            }
        }

        text_card_unit.setText(name);
    }

    // 蓝牙呼梯蒙板
    private void showMengBan() {
        mengbanLanya.setVisibility(View.VISIBLE);
        List<String> list = new ArrayList<>();
        list.add("蓝牙呼梯中.");
        list.add("蓝牙呼梯中..");
        list.add("蓝牙呼梯中...");
        list.add("蓝牙呼梯中.");
        list.add("蓝牙呼梯中..");
        list.add("蓝牙呼梯中...");
        list.add("蓝牙呼梯中.");
        list.add("蓝牙呼梯中..");
        list.add("蓝牙呼梯中...");
        list.add("蓝牙呼梯中.");
        list.add("蓝牙呼梯中..");
        list.add("蓝牙呼梯中...");
        list.add("蓝牙呼梯中.");
        list.add("蓝牙呼梯中..");
        list.add("蓝牙呼梯中...");
        list.add("蓝牙呼梯中.");
        list.add("蓝牙呼梯中..");
        list.add("蓝牙呼梯中...");
        list.add("蓝牙呼梯中.");
        list.add("蓝牙呼梯中..");
        list.add("蓝牙呼梯中...");
        Observable.zip(Observable.fromIterable(list),
                Observable.interval(500, TimeUnit.MILLISECONDS), (s, aLong) -> s)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mengBanTip.setText(s);
                    }
                });
    }

}
