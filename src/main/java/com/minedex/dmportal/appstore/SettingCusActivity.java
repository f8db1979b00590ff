/*
 * Lets the user set up a QR code record for one card in HomeAppFragment.userCardInfoList, with a
 * name, a date, an hour range, an optional count limit and the floors it may reach. onCreate finds
 * the card from the injected cardUnquieId, seeds today's date and the current hour range, wires
 * the click handlers and builds the floor list; onResume then builds the date and time pickers
 * once. Picker confirmations and the floor-selection screen's result update the shared date
 * arrays, hour strings and flowList. Submitting builds a QRCodeInfo and hands it to
 * SubmitQRService, and the RxBus event "QRcodePost" reports back; on success the record is stored,
 * returned as the result and shown in CustomerCodeActivity.
 */
package com.minedex.dmportal.appstore;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseActivity;
import com.minedex.base.BasePresenter;
import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.appstore.adapter.AbleFlowListAdapter;
import com.minedex.dmportal.appstore.bean.CardAuth;
import com.minedex.dmportal.appstore.bean.DoorToFloor;
import com.minedex.dmportal.appstore.bean.QRCodeInfo;
import com.minedex.dmportal.appstore.bean.UserFlowInfo;
import com.minedex.dmportal.appstore.customViews.MyDatePicker;
import com.minedex.dmportal.appstore.customViews.MyTimePickerView;
import com.minedex.dmportal.appstore.service.SubmitQRService;
import com.minedex.dmportal.appstore.ui.fragment.HomeAppFragment;
import com.minedex.dmportal.appstore.utils.StatusBarUtil;
import com.minedex.dmportal.appstore.utils.premissionUtils.PermissionsUtil;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * ARouter reaches this activity by this path; callers pass the card id as the "cardUnquieId"
 * extra, which inject in onCreate copies into cardUnquieId.
 */
@Route(path = "/dmportal/appstore/SettingCusActivity")
public class SettingCusActivity extends BaseActivity {
    @BindView(R.id.setting_cus_title_bar)
    CustomTitleBar customTitleBar;
    @BindView(R.id.customer_name_edit)
    EditText cusNameEdt;
    @BindView(R.id.limit_count_switch)
    Switch limitCountSwh;
    @BindView(R.id.start_time_text)
    TextView startTimeText;
    @BindView(R.id.end_time_text)
    TextView endTimeText;
    @BindView(R.id.year_layout)
    LinearLayout yearLayout;
    @BindView(R.id.hour_layout)
    LinearLayout hourLayout;
    @BindView(R.id.select_layout)
    LinearLayout select_layout;
    @BindView(R.id.cus_list)
    RecyclerView recyclerView;

    /**
     * The card from HomeAppFragment.userCardInfoList whose unique id equals cardUnquieId, set by
     * initView; every later step reads its ids and floor lists.
     */
    private CardAuth userCardInfo;
    private Dialog datePickDialog;
    private Dialog timePickDialog;
    private MyDatePicker datePicker;
    private MyTimePickerView myTimePicker;
    /**
     * Start date as {year, month, day}, parsed by setDates from the display text and overwritten
     * by the date picker; formatDate turns it into the submitted begin date.
     */
    int[] startDatesbyYear;
    /**
     * The date picker writes the same values here as into startDatesbyYear, and initView seeds
     * both from the same text, so begin and end always fall on one day.
     */
    int[] endDatesbyYear;
    /**
     * Display text of the chosen date; after initView it only feeds updateDate, not the submitted
     * times.
     */
    String startTimebyYear;
    /**
     * Start and end hour as "HH:mm", which checkSelect extends with ":00" to make the submitted
     * begin and end times.
     */
    String startTimebyHour;
    String endTimebyYear;
    String endTimebyHour;
    /**
     * Start and end as {hour, minute}; the same arrays are handed to the time picker, and its
     * confirm handler formats whatever they hold.
     */
    int[] startbyHour;
    int[] endbyHour;
    /**
     * Static, so these values outlive any one instance; onCreate resets all four and the date
     * confirm handler stores the chosen values.
     */
    public static int selectedPostion = Integer.MAX_VALUE / 2;
    public static int selectedYear = -1;
    public static int selectedMonth = -1;
    public static int selectedDay = -1;
    public static int viewPagerHeight;
    /**
     * Floor entries built by initList and replaced by the list returned from the floor-selection
     * screen; checkSelect submits only entries whose isSelect is true.
     */
    private List<UserFlowInfo> flowList;
    AbleFlowListAdapter ableFlowListAdapter;

    @Autowired(name = "cardUnquieId")
    String cardUnquieId;

    /**
     * Snapshot of the last submission, kept until QRcodePost reports its outcome and then passed
     * on to CustomerCodeActivity.
     */
    private QRCodeInfo updateQrCodeInfo;
    private String updateDate;
    private String updateAbleFlows;


    /**
     * Set by initPicker so that onResume builds the pickers only on the first resume.
     */
    private boolean isInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears any hide or fullscreen system UI flags before the status bar colour is set.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Window.setStatusBarColor exists from API 21; older versions go through StatusBarUtil
        // instead.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // Let the window draw the status bar background so its colour can be set
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.customer_title));
        } else {
            StatusBarUtil.setStatusBarColor(this, R.color.customer_title);
        }
        setContentView(R.layout.activity_setting_cus);
        // Must run before initView, which reads cardUnquieId; the view binding on the next line
        // must also precede it.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        // Reset the static picker state, which would otherwise keep the values from an earlier
        // visit to this screen.
        selectedPostion = Integer.MAX_VALUE / 2;
        selectedYear = -1;
        selectedMonth = -1;
        selectedDay = -1;
        initView();
        // initView calls finish when no card matches, and initDate and initList would then
        // dereference a null userCardInfo.
        if (isFinishing()) {
            return;
        }
        initDate();
        initList();
    }


    /**
     * Builds both pickers and their dialogs; it runs from onResume once and needs the hour arrays
     * that initView allocates.
     */
    private void initPicker() {
        datePicker = new MyDatePicker(SettingCusActivity.this);
        datePicker.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectDate is split on "/" and every part parsed as an int, so it must yield
                // at least year, month and day; a non-numeric part throws NumberFormatException.
                int[] dates = getDates(datePicker.getSelectDate().split("/"));
                selectedYear = dates[0];
                selectedMonth = dates[1];
                selectedDay = dates[2];
                selectedPostion = datePicker.getSelectedPostion();
                // Rebuilds the display text with zero-padded month and day, e.g. month 3 and day 5
                // become "03" and "05" after their markers.
                String date = dates[0] + getString(R.string.year) + String.format("%02d",dates[1]) + getString(R.string.month) + String.format("%02d",dates[2]) + getString(R.string.day);
                startTimebyYear = date;
                // Both date arrays take the picked day, while the hour range is left unchanged.
                updateDates(startDatesbyYear, dates);
                updateDates(endDatesbyYear, dates);
                startTimeText.setText(date);
                datePickDialog.dismiss();
            }
        });
        datePicker.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickDialog.dismiss();
            }
        });

        myTimePicker = new MyTimePickerView(this);
        myTimePicker.setMyOnClickListener(new MyTimePickerView.MyOnClickListener() {
            @Override
            public void myClick(int flag) {
                // Flag 1 confirms and shows the range as "start-end", e.g. {9, 30} and {11, 0}
                // give "09:30-11:00"; flag 2 only shows a failure toast; every flag closes the
                // dialog.
                if (flag == 1) {
                    startTimebyHour = String.format("%02d",startbyHour[0]) + ":" + String.format("%02d", startbyHour[1]);
                    endTimebyHour = String.format("%02d",endbyHour[0]) + ":" + String.format("%02d", endbyHour[1]);
                    endTimeText.setText(startTimebyHour + "-" + endTimebyHour);
                } else if(flag == 2) {
                    Toast.makeText(SettingCusActivity.this,R.string.fail_tip_1,Toast.LENGTH_SHORT).show();
                }
                timePickDialog.dismiss();
            }
        });
        // Passes the arrays themselves, so whatever is written through them is what flag 1 later
        // formats.
        myTimePicker.setTime(endbyHour, startbyHour);
        // Both dialogs are created here, before any row click can ask for them.
        showTimePickerDialog();
        showDatePickerDialog();
        isInit = true;
    }

    private void initView() {
        // cardUnquieId must match a card in this list (it is empty after the app was restarted);
        // otherwise the screen closes at once, as initList and the floor picker read userCardInfo.
        for (int i = 0; i < HomeAppFragment.userCardInfoList.size(); i++) {
            if (cardUnquieId.equals(HomeAppFragment.userCardInfoList.get(i).getUniqueId())) {
                userCardInfo = HomeAppFragment.userCardInfoList.get(i);
                break;
            }
        }
        if (userCardInfo == null) {
            finish();
            return;
        }
        customTitleBar.setTitle(getString(R.string.customer_two_code));
        customTitleBar.setBackgroundDividerEnabled(false);
        // throttleFirst keeps the first tap and drops further taps for 600 ms, so one press cannot
        // fire twice; the same guard is on every clickable row below.
        RxView.clicks(customTitleBar.addLeftBackImageButton())
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Leaving by the title bar reports RESULT_CANCELED with an empty intent.
                        Intent intent = new Intent();
                        SettingCusActivity.this.setResult(RESULT_CANCELED, intent);
                        SettingCusActivity.this.finish();
                    }
                });
        Button button = customTitleBar.addRightTextButton(getString(R.string.submit), R.layout.activity_setting_cus);
        button.setTextSize(16);
        RxView.clicks(button)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        checkSelect();
                    }
                });

        cusNameEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action hides the keyboard, yet returning true consumes every
                // editor action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    cusNameEdt.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive() == true) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);   //强制隐藏键盘
                    }
                }

                return true;
            }
        });

        startDatesbyYear = new int[3];
        endDatesbyYear = new int[3];
        startbyHour = new int[2];
        endbyHour = new int[2];
        // Splits the current time into the date text and the two-digit hour, which setDates parses
        // back below.
        String[] dates = new SimpleDateFormat("yyyy年MM月dd日 HH").format(new Date(System.currentTimeMillis())).toString().split(" ");

        startTimebyYear = dates[0];
        // The range starts at the current full hour and ends one hour later, e.g. hour 09 gives
        // "09:00" and "10:00", shown as "09:00-10:00".
        startTimebyHour = String.format("%02d", Integer.valueOf(dates[1])) + ":00";
        startTimeText.setText(startTimebyYear);

        endTimebyYear = dates[0];
        endTimebyHour = String.format("%02d", (Integer.valueOf(dates[1])+1)) + ":00";
        endTimeText.setText(startTimebyHour + "-" + endTimebyHour);

        // Parse the display strings into the int arrays that the pickers and formatDate use.
        setDates(startDatesbyYear, startbyHour, startTimebyYear, startTimebyHour);
        setDates(endDatesbyYear, endbyHour, endTimebyYear, endTimebyHour);

        // The count limit starts off, so a new code gets authCount 0 unless the user turns it on.
        limitCountSwh.setChecked(false);
    }

    private void initDate() {
        RxView.clicks(yearLayout)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showDatePickerDialog();
                    }
                });
        RxView.clicks(hourLayout)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showTimePickerDialog();
                        Log.d("myTime", "111111");

                    }
                });
        RxView.clicks(select_layout)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Opens the floor-selection screen with the current flowList; its result
                        // arrives in onActivityResult under request code 1102.
                        ARouter.getInstance().build("/dmportal/appstore/SelectFlowActivity")
                                .withString("cardUnquieId", userCardInfo.getUniqueId())
                                .withObject("selectedFlows", flowList)
                                .navigation(SettingCusActivity.this, 1102);
                    }
                });

    }

    private void initList() {

        flowList = new ArrayList<>();

        // Maps each floor's getFloorV value to a UserFlowInfo holding it, its getFloorR value and
        // whether it belongs to the front door ("Y") or back door ("N").
        Map<String, UserFlowInfo> userFlowInfoMap = new HashMap<>();

        if (userCardInfo.getFrontDoorToFloors() != null && userCardInfo.getFrontDoorToFloors().size() > 0) {
            for (int i = 0; i < userCardInfo.getFrontDoorToFloors().size(); i++) {
                userFlowInfoMap.put(userCardInfo.getFrontDoorToFloors().get(i).getFloorV(),new UserFlowInfo("" + userCardInfo.getFrontDoorToFloors().get(i).getFloorV(), "" + userCardInfo.getFrontDoorToFloors().get(i).getFloorR(),"Y"));
            }
        }

        // Back-door entries are put after front-door ones, so a floor listed for both doors ends
        // up as "N".
        if (userCardInfo.getBackDoorToFloors() != null && userCardInfo.getBackDoorToFloors().size() > 0) {
            for (int i = 0; i < userCardInfo.getBackDoorToFloors().size(); i++) {
                userFlowInfoMap.put(userCardInfo.getBackDoorToFloors().get(i).getFloorV(),new UserFlowInfo("" + userCardInfo.getBackDoorToFloors().get(i).getFloorV(), "" + userCardInfo.getBackDoorToFloors().get(i).getFloorR(),"N"));
            }
        }

        String[] strings = userCardInfo.getFloors();

        // The displayed order follows getFloors, not the order of the door lists.
        for (int i = 0; i < strings.length; i++) {
            flowList.add(userFlowInfoMap.get(strings[i]));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ableFlowListAdapter = new AbleFlowListAdapter(this, flowList, userCardInfo);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(ableFlowListAdapter);
    }


    /**
     * The first call builds the bottom dialog around datePicker, shows it and dismisses it at
     * once, so nothing stays open; later calls just show it.
     */
    private void showDatePickerDialog() {
        if (datePickDialog == null) {
            datePickDialog = new Dialog(SettingCusActivity.this, R.style.BottomDialog);
            datePickDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = datePickDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            datePickDialog.setContentView(datePicker);
            datePickDialog.setCancelable(true);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            datePickDialog.show();
            datePickDialog.dismiss();
        } else {
            datePickDialog.show();
        }

    }

    /**
     * Unlike the date dialog, the first call only builds this one and does not show it.
     */
    private void showTimePickerDialog() {
        if (timePickDialog == null) {
            timePickDialog = new Dialog(SettingCusActivity.this, R.style.BottomDialog);
            timePickDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = timePickDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            timePickDialog.setContentView(myTimePicker);
            timePickDialog.setCancelable(true);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        } else {
            timePickDialog.show();
        }
    }

    /**
     * Nothing is sent without a network connection or with no selected floor; each case only shows
     * a toast.
     */
    private void checkSelect() {
        if(!PermissionsUtil.isNetworkConnected(this)) {
            Toast.makeText(this,R.string.nework_tip,Toast.LENGTH_SHORT).show();
        } else {
            // Filters a copy so flowList keeps every entry; walking from the end keeps the
            // remaining indexes valid while removing.
            List<UserFlowInfo> tempFlowLIst = new ArrayList<>();
            tempFlowLIst.addAll(flowList);

            for (int i = tempFlowLIst.size() - 1; i >= 0; i--) {
                if (tempFlowLIst.get(i).isSelect() == false) {
                    tempFlowLIst.remove(i);
                }
            }
            if (tempFlowLIst.size() == 0) {
                Toast.makeText(this, R.string.fail_tip_2, Toast.LENGTH_SHORT).show();
            } else {
                String codeName = cusNameEdt.getText() == null ? "" : cusNameEdt.getText().toString();
                List<DoorToFloor> frontFloor = new ArrayList<>();
                List<DoorToFloor> backFloor = new ArrayList<>();
                int authCount = 0;
                String ableFlows = "";
                // authCount is 1 when the count limit is on and 0 otherwise; the same switch also
                // gives the "Y"/"N" flag.
                if (limitCountSwh.isChecked()) {
                    authCount = 1;
                }
                for (int i = 0; i < tempFlowLIst.size(); i++) {
                    DoorToFloor floor = new DoorToFloor(null,null,tempFlowLIst.get(i).getFlowV(),tempFlowLIst.get(i).getFlowR(),tempFlowLIst.get(i).getIsFront(),null,null);
                    // isFront is compared upper-cased, so "y" also counts as front; anything else
                    // goes to the back list.
                    if ("Y".equals(tempFlowLIst.get(i).getIsFront().toUpperCase())) {
                        frontFloor.add(floor);
                    } else {
                        backFloor.add(floor);
                    }
                    // Each selected floor's getFloorR value is appended as two lowercase hex
                    // digits, e.g. "10" adds "0a" and "255" adds "ff"; the result travels on as
                    // ableflows.
                    ableFlows += String.format("%02x", Integer.valueOf(tempFlowLIst.get(i).getFlowR()));
                }

                // The current time in milliseconds serves as the authorisation id.
                String authId = String.valueOf(System.currentTimeMillis());
                // Submitted times take the form year-MM-dd HH:mm:ss with seconds fixed at 00, e.g.
                // hour text "09:30" ends in " 09:30:00".
                String beginTime = formatDate(startDatesbyYear) + " " + startTimebyHour + ":00";
                String endTime = formatDate(endDatesbyYear) + " " + endTimebyHour + ":00";

                QRCodeInfo qrCodeInfo = new QRCodeInfo(null,userCardInfo.getDataId(),userCardInfo.getCardId().toString(), SharedPreferencesUtil.getInstance().getUserCode(),userCardInfo.getGroupId(),userCardInfo.getRegionId(),codeName,beginTime,endTime,authId,limitCountSwh.isChecked() ? "Y" : "N" ,authCount);
                qrCodeInfo.resetFrontAuthFloor();
                qrCodeInfo.resetBackAuthFloor();
                qrCodeInfo.setFrontAuthFloor(frontFloor);
                qrCodeInfo.setBackAuthFloor(backFloor);
                // Kept in fields because the outcome arrives later in QRcodePost.
                updateQrCodeInfo = qrCodeInfo;
                updateAbleFlows = ableFlows;
                // Display string for the next screen: the date text followed by the hour range.
                updateDate = startTimebyYear + " " + startTimebyHour + "-" + endTimebyHour;
                initService(qrCodeInfo);

            }
        }
    }

    private void initService(QRCodeInfo updateQrCodeInfo) {

        // SubmitQRService receives the record under "customer_info" with type "QRcode"; the
        // progress HUD stays up until QRcodePost dismisses it.
        Intent intent = new Intent(this, SubmitQRService.class);
        intent.putExtra("submitType", "QRcode");
        intent.putExtra("customer_info", updateQrCodeInfo);
        progressHUD.show();
        startService(intent);
    }

    /**
     * Runs on the main thread for RxBus events tagged "QRcodePost"; an empty string means success,
     * and any other text is shown as the error.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("QRcodePost")})
    public void QRcodePost(String cardOutput) {
        progressHUD.dismiss();
        if (!"".equals(cardOutput)) {
            Toast.makeText(this.getApplicationContext(), cardOutput, Toast.LENGTH_SHORT).show();
        } else {
            // On success the record is stored through the DAO, returned to the caller with
            // RESULT_OK, opened in CustomerCodeActivity with the date and floor string, and this
            // screen closes.
            MainApplication.getInstances().getDaoSession().getQRCodeInfoDao().insert(updateQrCodeInfo);
            Intent intent = new Intent();
            intent.putExtra("customerInfo", updateQrCodeInfo);
            SettingCusActivity.this.setResult(RESULT_OK, intent);
            ARouter.getInstance().build("/dmportal/appstore/CustomerCodeActivity").withObject("customer_info", updateQrCodeInfo).withString("date", updateDate).withString("ableflows", updateAbleFlows).navigation();
            SettingCusActivity.this.finish();
        }
    }


    @Override
    public BasePresenter getPersenter() {
        return new BasePresenter(this) {
            @Override
            public void subscribe() {
                super.subscribe();
            }
        };
    }

    /**
     * Finds the year, month and day resource strings in the display text; each field starts one
     * character after the previous marker, so each marker must be a single character. hour is
     * "HH:mm", e.g. "09:30" gives {9, 30}.
     */
    private void setDates(int[] dates, int[] by, String year, String hour) {
        int yearIndex = year.indexOf(getString(R.string.year));

        int mIndex = year.indexOf(getString(R.string.month));
        int dIndex = year.indexOf(getString(R.string.day));
        int hourIndex = hour.indexOf(":");

        dates[0] = Integer.valueOf(year.substring(0, yearIndex));
        dates[1] = Integer.valueOf(year.substring(yearIndex + 1, mIndex));
        dates[2] = Integer.valueOf(year.substring(mIndex + 1, dIndex));
        by[0] = Integer.valueOf(hour.substring(0, hourIndex));
        by[1] = Integer.valueOf(hour.substring(hourIndex + 1));
    }

    /**
     * Parses every part with Integer.valueOf, so the result has exactly as many entries as the
     * input.
     */
    private int[] getDates(String[] dates) {
        int[] integers = new int[dates.length];
        for (int i = 0; i < dates.length; i++) {
            integers[i] = Integer.valueOf(dates[i]);
        }
        return integers;
    }

    /**
     * Copies dates.length values, so pickers needs at least that many entries.
     */
    private void updateDates(int[] dates, int[] pickers) {
        for (int i = 0; i < dates.length; i++) {
            dates[i] = pickers[i];
        }
    }

    /**
     * Zero-pads month and day but not the year, e.g. month 3 and day 5 give "-03-05" after the
     * year.
     */
    private String formatDate(int[] dates) {
        return dates[0] + "-" + String.format("%02d", dates[1]) + "-" + String.format("%02d", dates[2]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1102 && resultCode == RESULT_OK) {
            // flowList keeps the whole returned list while the adapter gets only the selected
            // entries; a missing list or a zero or missing "size" extra leaves the adapter empty.
            flowList = (ArrayList<UserFlowInfo>) data.getSerializableExtra("flowList");
            int size1 = data.getIntExtra("size", 0);
            List<UserFlowInfo> flowList1 = new ArrayList<>();
            if(flowList != null && size1 > 0){
                for (int i = 0; i < flowList.size(); i++) {
                    if (flowList.get(i).isSelect()) {
                        flowList1.add(flowList.get(i));
                    }
                }
            }

            ableFlowListAdapter.setAbleFlowList(flowList1);
            ableFlowListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInit) {
            initPicker();
        }
    }
}
