/*
 * A start and end time picker built from two 24-hour TimePickers whose inner hour and minute
 * spinners are found and rewired so minutes move in 5-minute steps. The constructor inflates the
 * layout, finds the spinners and then installs listeners, and that order matters because the
 * listeners use the spinners. The listeners keep the end hour from falling below the start hour.
 * When the two hours match, they offer only end minutes after the start minute. setTime hands in
 * two caller-owned arrays that a valid confirm fills in place, and every outcome goes to
 * MyOnClickListener as a tag.
 */
package com.minedex.dmportal.appstore.customViews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyTimePickerView extends RelativeLayout {
    @BindView(R.id.time_picker_start)
    TimePicker startPicker;
    @BindView(R.id.time_picker_end)
    TimePicker endPicker;
    @BindView(R.id.yes_text)
    TextView yesText;
    @BindView(R.id.no_text)
    TextView noText;
    /**
     * Twelve labels in 5-minute steps; a minute spinner's value is an index into the labels it
     * displays.
     */
    String minutes[] = new String[]{"00","05","10","15","20","25","30","35","40","45","50","55"};
    NumberPicker numPick_startHour;
    NumberPicker numPick_startMin;
    NumberPicker numPick_endHour;
    NumberPicker numPick_endMin;
    /**
     * Set by setTime and written on confirm, so setTime must run before the confirm button is
     * tapped.
     */
    int[] endTime;
    int[] startTime;
    MyOnClickListener myOnClickListener;

    public MyTimePickerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.timer_layout, this);
        ButterKnife.bind(this);
        startPicker.setIs24HourView(true);
        endPicker.setIs24HourView(true);
        RxView.clicks(yesText).throttleFirst(600,TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The minute is parsed from the displayed label rather than taken as value*5,
                // because the end spinner may show a subset; e.g. after a start of 10:20 its index
                // 0 displays "25".
                int tempEndMin = Integer.valueOf(numPick_endMin.getDisplayedValues()[numPick_endMin.getValue()]);
                int tempStartMin = Integer.valueOf(numPick_startMin.getDisplayedValues()[numPick_startMin.getValue()]);
                // Both times are compared as minutes since midnight, so equal times count as a
                // conflict; e.g. 9:30 is 570 and 10:00 is 600, which is valid.
                if (endPicker.getCurrentHour() * 60 + tempEndMin
                        - startPicker.getCurrentHour() * 60 - tempStartMin > 0) {
                    startTime[0] = startPicker.getCurrentHour();
                    startTime[1] = tempStartMin;
                    endTime[0] = endPicker.getCurrentHour();
                    endTime[1] = tempEndMin;
                    if (myOnClickListener != null) {
                        myOnClickListener.myClick(1);
                    }
                } else {
                    if (myOnClickListener != null) {
                        myOnClickListener.myClick(2);
                    }
                }

            }
        });
        RxView.clicks(noText).throttleFirst(600,TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (myOnClickListener != null) {
                    myOnClickListener.myClick(0);
                }
            }
        });
        // The spinners must be found before initListener runs, since it dereferences all four.
        bindNumberPickers(startPicker, true);
        bindNumberPickers(endPicker, false);
        initListener();

    }

    private void initListener() {
        numPick_startHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

                // At the last hour the start minute stops at index 10 ("50"), which leaves at
                // least one later end minute in the same hour.
                if (numPick_startHour.getValue() == numPick_startHour.getMaxValue()) {
                    numPick_startMin.setDisplayedValues(minutes);
                    numPick_startMin.setMaxValue(minutes.length-2);
                    updateMinute();
                } else {
                    numPick_startMin.setDisplayedValues(minutes);
                    numPick_startMin.setMaxValue(minutes.length-1);
                }
                    //此处为小时相等时的冲突处理
                if (oldVal == numPick_startHour.getMaxValue()) {
                    if (oldVal == numPick_endHour.getValue()) {
                        numPick_endMin.setDisplayedValues(minutes);
                        numPick_endMin.setMaxValue(minutes.length-1);

                    }
                }

                // The end hour's floor follows the new start hour, so an end earlier than the
                // start cannot be picked.
                updateHour();
            }
        });

        numPick_startMin.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateHour();
                updateMinute();
            }
        });

        numPick_endHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMinute();
            }
        });


        // Changes to the end minute need no follow-up adjustment.
        numPick_endMin.setOnValueChangedListener(null);
        numPick_endHour.setMinValue(numPick_startHour.getValue());
    }


    public void updateMinute() {
        // The rest runs only when the hours are equal, which the end hour's floor makes the only
        // case left once start < end is excluded.
        if (numPick_startHour.getValue() < numPick_endHour.getValue()) return;
        int nextMin = numPick_startMin.getValue() + 1;
        numPick_endMin.setMinValue(0);
        numPick_endMin.setValue(0);
        // Example: a start of 10:20 is index 4, so nextMin is 5 and 12-5 = 7 end labels from "25"
        // to "55" remain.
        int lastdayNum = 12 - nextMin;
        if (lastdayNum > 0) {
            String[] ednMins;
            if (numPick_startHour.getValue() >= numPick_endHour.getValue()) {
                ednMins = new String[lastdayNum];
                System.arraycopy(minutes,nextMin,ednMins,0,ednMins.length);
            } else {
                ednMins = minutes;
            }
            int lastSmallNum = ednMins.length;
            // NumberPicker needs enough labels for its value range, so the labels are set first
            // when the range grows and the max is lowered first when it shrinks.
            if (lastSmallNum > numPick_endMin.getMaxValue()) {
                numPick_endMin.setDisplayedValues(ednMins);
                numPick_endMin.setMaxValue(lastSmallNum-1);
            } else {
                numPick_endMin.setMaxValue(lastSmallNum-1);
                numPick_endMin.setDisplayedValues(ednMins);
            }
        } else {
            // A start minute of "55" leaves no later minute this hour, so the full list returns
            // and the end moves to the next hour.
            numPick_endMin.setDisplayedValues(minutes);
            numPick_endMin.setMaxValue(minutes.length-1);
            numPick_endHour.setValue(numPick_startHour.getValue() + 1);
        }
    }

    public void updateHour() {

        numPick_endHour.setMinValue(numPick_startHour.getValue());
    }

    public void setTime(int endTime[], int startTime[]) {
        this.endTime = endTime;
        this.startTime = startTime;
        startPicker.setCurrentHour(startTime[0]);
        updateHour();
        // The minute spinner holds an index, so minutes are divided by 5; e.g. 35 becomes 7 and
        // shows "35", and any remainder is dropped.
        startPicker.setCurrentMinute(startTime[1]/5);
        endPicker.setCurrentHour(endTime[0]);
        endPicker.setCurrentMinute(endTime[1]/5);
    }

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    public interface MyOnClickListener{
        //0为取消，1为已选择，2时间冲突
        void myClick(int clickTag);
    }


    /**
     * Spinners are identified by the id text that View.toString includes; minute spinners get the
     * 5-minute labels, and hour spinners keep their range.
     */
    private void bindNumberPickers(ViewGroup viewGroup, boolean startSetter) {
        List<NumberPicker> npList = findNumberPicker(viewGroup);
        if (npList != null) {
            for (NumberPicker np : npList) {
                System.out.println("mMinuteSpinner.toString()=" + np.toString());
                if (np.toString().contains("id/minute")) {
                    // The max is lowered to 11 before the 12 labels are set, so the label array
                    // covers the range when it is applied.
                    np.setMinValue(0);
                    np.setMaxValue(minutes.length-1);
                    np.setDisplayedValues(minutes);
                    if (startSetter) {
                        numPick_startMin = np;
                    } else {
                        numPick_endMin = np;
                    }
                } else if (np.toString().contains("id/hour")) {
                    if (startSetter) {
                        numPick_startHour = np;
                    } else {
                        numPick_endHour = np;
                    }
                }
            }
        }
    }

    /**
     * Collects direct NumberPicker children and descends into LinearLayouts, returning the first
     * non-empty nested result so that spinners grouped in one layout are found together.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup){
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        View child = null;
        if(null != viewGroup){
            for(int i = 0; i < viewGroup.getChildCount(); i++){
                child       = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker)child);
                }
                else if(child instanceof LinearLayout){
                    List<NumberPicker> result = findNumberPicker((ViewGroup)child);
                    if(result.size() > 0){
                        return result;
                    }
                }
            }
        }
        return npList;
    }
}
