/*
 * A month calendar built on an almost endless view pager, where each page shows one month as a
 * seven-column grid of days and tapping a day rewrites a date label. The page at firstPosition
 * stands for the current month, and a page's distance from it gives how many months earlier or
 * later it lies. The inner page adapter computes each page's year, month and day list on demand,
 * then creates a day-grid adapter and records it by page position. A later pick uses that record
 * to clear the mark on the previously picked grid. The selection is seeded from static fields of
 * SettingCusActivity, and confirm and cancel taps go to listeners set by the caller.
 */
package com.minedex.dmportal.appstore.customViews;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minedex.dmportal.appstore.SettingCusActivity;
import com.minedex.dmportal.main.adapter.DatePickerRecycleViewAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MyDatePicker extends LinearLayout {
    /**
     * Today's date, filled in by initView; the month is 1-based.
     */
    private int currentYear = -1;
    private int currentMonth = -1;
    private int currentDay = -1;
    private int selectedYear = -1;
    private int selectedMonth = -1;
    private int selectedDay = -1;

    /**
     * Sitting in the middle of Integer.MAX_VALUE leaves room to page a very long way backward and
     * forward from the current month.
     */
    private int firstPosition = Integer.MAX_VALUE / 2;
    /**
     * Page position of the grid holding the picked day; it is used as a key into myAdapterMap.
     */
    private int selectedPostion = Integer.MAX_VALUE / 2;

    /**
     * Shared with initData, which shifts its month and back again and leaves its day of month at
     * 1.
     */
    Calendar now = Calendar.getInstance();
    @BindView(R.id.date_picker_pager)
    MyViewPager viewPager;
    @BindView(R.id.date_picker_confirm)
    TextView tv_confirm;
    @BindView(R.id.date_picker_today)
    TextView tv_today;
    @BindView(R.id.date_picker_cancel)
    TextView tv_cancel;
    private DatePickerPagerAdapter datePickerPagerAdapter;
    /**
     * Day-grid adapters keyed by page position; the map is created lazily on the first page build.
     */
    private HashMap<Integer, DatePickerRecycleViewAdapter> myAdapterMap;
    private View.OnClickListener onCancelCLickListener;
    private View.OnClickListener onConfirmCLickListener;
    public MyDatePicker(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.my_date_picker_pager, this);
        ButterKnife.bind(this);
        initView(context);
        // Taps go through the stored listeners, so the listeners can be set at any time after
        // construction.
        tv_cancel.setOnClickListener(view -> {
            if (onCancelCLickListener != null) {
                onCancelCLickListener.onClick(view);
            }
        });
        tv_confirm.setOnClickListener(view -> {
            // Confirm is forwarded only while a selection is recorded; otherwise a toast says no
            // time was chosen.
            if (selectedPostion != -1 || selectedDay != -1) {
                if (onConfirmCLickListener != null) {
                    onConfirmCLickListener.onClick(view);
                }
            } else {
                Toast.makeText(context, "未选择任何时间", Toast.LENGTH_SHORT).show();
            }
        });
        // Shows the date stored in SettingCusActivity as year/MM/DD, or the fixed today text when
        // no year is stored there.
        tv_today.setText(SettingCusActivity.selectedYear == -1 ? "今天" : SettingCusActivity.selectedYear + "/" + String.format("%02d", SettingCusActivity.selectedMonth) + "/" + String.format("%02d", SettingCusActivity.selectedDay));
    }

    private void initView(Context context) {
        currentYear = now.get(Calendar.YEAR);
        currentMonth = now.get(Calendar.MONTH) + 1;
        currentDay = now.get(Calendar.DATE);
        // A stored day of -1 means nothing was picked yet, so today's day becomes the seeded pick.
        if (SettingCusActivity.selectedDay == -1) {
            SettingCusActivity.selectedDay = currentDay;
        }else{
            SettingCusActivity.selectedDay = SettingCusActivity.selectedDay;
        }
        selectedPostion = SettingCusActivity.selectedPostion;
        selectedDay = SettingCusActivity.selectedDay;
        // Only the day and page come from the stored state; the month and year start at today's.
        selectedMonth = currentMonth;
        selectedYear = currentYear;
        datePickerPagerAdapter = new DatePickerPagerAdapter(context);
        viewPager.setAdapter(datePickerPagerAdapter);
        // The pager opens on the stored selected page, which need not be firstPosition.
        viewPager.setCurrentItem(selectedPostion);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.d("onPage", "position == " + position);
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("onPage", "state == " + state);
            }
        });
    }

    /**
     * 返回选中日期
     */
    public String getSelectDate() {
        // While the label still equals the date_picker_today string, today is returned as unpadded
        // year/month/day; otherwise the label itself holds the picked date and is returned.
        return getContext().getString(R.string.date_picker_today).equals(tv_today.getText().toString()) ? (currentYear + "/" + currentMonth + "/" + currentDay) : tv_today.getText().toString();
    }


    /**
     * 设置取消按钮的点击事件
     */
    public void setOnCancelClickListener(View.OnClickListener onClickListener) {
        onCancelCLickListener = onClickListener;
    }

    /**
     * 设置确认按钮的点击事件
     */
    public void setOnConfirmClickListener(View.OnClickListener onClickListener) {
        onConfirmCLickListener = onClickListener;
    }


    /**
     * viewpager滑动适配器
     */
    class DatePickerPagerAdapter extends PagerAdapter {

        private Context mContext;
        /**
         * Holders of the pages currently attached; destroyItem removes each one as its page
         * leaves.
         */
        private HashMap<Integer, ViewHolder> holderHashMap;

        public DatePickerPagerAdapter(Context context) {
            super();
            this.mContext = context;
            holderHashMap = new HashMap<Integer, ViewHolder>();
        }

        public int getCount() {
            // With Integer.MAX_VALUE pages, paging is effectively unbounded in both directions
            // from firstPosition.
            return Integer.MAX_VALUE;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key object, so identity pairs
            // view and page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = LayoutInflater.from(mContext).inflate((R.layout.my_datepicker_page_item), container, false);
            ViewHolder holder = new ViewHolder(v);
            initClickItem(holder, position);
            initListView(holder, mContext, position);
            container.addView(v);
            holderHashMap.put(position, holder);
            return v;
        }

        public void initClickItem(ViewHolder holder, int position) {
            // Each arrow moves one page from the position captured when the page was built, and
            // throttleFirst drops taps that come within 600 ms of the last accepted one.
            RxView.clicks(holder.left_arrow).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> {
                viewPager.setCurrentItem(position - 1);
            });
            RxView.clicks(holder.right_arrow).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> {
                viewPager.setCurrentItem(position + 1);
            });
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            holderHashMap.remove(position);
        }

        private void initListView(ViewHolder holder, Context context, int position) {
            // Only positions above firstPosition take the forward arithmetic; firstPosition itself
            // takes the backward branch with an offset of 0 and gives the current month.
            int dateArray[] = getYearMonth(position > firstPosition, position);
            List<Integer> dateList = new ArrayList<>();
            initData(position > firstPosition, position, dateList);
            holder.tv_year_month.setText(context.getString(R.string.date_picker_year_month, dateArray[0], dateArray[1]));
            // The grid receives today's date and the selected page and day so it can mark both.
            DatePickerRecycleViewAdapter myAdapter = new DatePickerRecycleViewAdapter(context, R.layout.item_btn_date, currentDay, currentMonth, currentYear, dateList, position, selectedPostion, selectedDay);
            myAdapter.setOnItemClickListener(new DatePickerRecycleViewAdapter.OnItemClickListener() {
                @Override
                public void OnClick(int currentSelectPostion) {
                    // If the previous pick was on another page whose grid is recorded, that grid's
                    // mark is cleared before the new pick is stored.
                    if (myAdapterMap.get(selectedPostion) != null) {
                        if (myAdapterMap.get(selectedPostion) != myAdapter) {
                            myAdapterMap.get(selectedPostion).clearStutas();
                        }
                    }
                    selectedPostion = currentSelectPostion;
                    selectedMonth = myAdapter.getRequestMonth();
                    selectedYear = myAdapter.getRequestYear();
                    // The grid's selected index is looked up in this page's day list, which holds
                    // -1 in its padding slots.
                    selectedDay = dateList.get(myAdapter.getSelectPosition());
                    tv_today.setText(selectedYear + "/" + String.format("%02d", selectedMonth) + "/" + String.format("%02d", selectedDay));
                }
            });
            myAdapter.setRequestYear(dateArray[0]);
            myAdapter.setRequestMonth(dateArray[1]);
            // Seven columns make one week per row, and the leading -1 entries put day 1 under its
            // weekday.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
            holder.recyclerView.setAdapter(myAdapter);
            if (myAdapterMap == null) {
                myAdapterMap = new HashMap<>();
            }
            myAdapterMap.put(position, myAdapter);
        }

        public int[] getYearMonth(boolean isNextOrPre, int currentPostion) {
            int[] date = new int[2];
            // Month offset from the current month; e.g. in March, a page five before firstPosition
            // gives temp 5.
            int temp = Math.abs(firstPosition - currentPostion);
            int tmpMonth = temp % 12;
            if (!isNextOrPre) {
                int stepMonth = tmpMonth;
                // Backward example: month 3, temp 5, so 3-5 is not positive and stepYear is
                // 1+(5-3)/12 = 1, while the month is 12+3-5 = 10, giving October of last year.
                int stepYear = (currentMonth - temp) > 0 ? 0 : 1 + (temp - currentMonth) / 12;
                date[0] = currentYear - stepYear;
                date[1] = (currentMonth - stepMonth) > 0 ? (currentMonth - stepMonth) : (12 + currentMonth - stepMonth);
            } else {
                int stepMonth = tmpMonth;
                // Forward example: month 11, temp 3, so 14 exceeds 12 and stepYear is (3+11-1)/12
                // = 1, while the month is 11+3-12 = 2, giving February of next year.
                int stepYear = (currentMonth + temp) <= 12 ? 0 : (temp + currentMonth - 1) / 12;
                date[0] = currentYear + stepYear;
                date[1] = (currentMonth + stepMonth) <= 12 ? (currentMonth + stepMonth) : (currentMonth + stepMonth - 12);
            }
            return date;
        }

        /**
         * 生成该月的日期列表，月初之前和末尾的空位用 -1 填充
         */
        private void initData(boolean isNextOrPre, int currentPostion, List<Integer> daysData) {
            int temp = Math.abs(firstPosition - currentPostion);

            int step = isNextOrPre ? temp : -temp;
            // Moving to day 1 makes DAY_OF_WEEK below describe the first day of the target month.
            now.set(Calendar.DATE, 1);
            now.add(Calendar.MONTH, step);
            int days = now.getActualMaximum(Calendar.DAY_OF_MONTH);
            int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);
            // The reverse step returns now to the current month, but its day stays at 1.
            now.add(Calendar.MONTH, -step);
            daysData.clear();
            // DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday (4) gets three leading
            // -1 entries and the grid runs Sunday first.
            for (int i = 1; i < dayOfWeek; i++) {
                daysData.add(-1);
            }
            for (int i = 0; i < days; ++i) {
                daysData.add(i + 1);
            }
            // Pads until the list has more than 35 entries; e.g. a 30-day month starting Monday
            // has 1+30 = 31 entries and is padded to 36.
            while (daysData.size() <= 35) {
                daysData.add(-1);
            }
        }

        public class ViewHolder {
            @BindView(R.id.date_picker_left_arrow)
            ImageView left_arrow;
            @BindView(R.id.date_picker_year_month)
            TextView tv_year_month;
            @BindView(R.id.date_picker_right_arrow)
            ImageView right_arrow;
            @BindView(R.id.date_picker_recycler_view)
            RecyclerView recyclerView;

            public ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }

    }


    public int getFirstPosition() {
        return firstPosition;
    }

    public void setFirstPosition(int firstPosition) {
        // Only this value changes; pages already built keep the months they were given.
        this.firstPosition = firstPosition;
    }

    public int getSelectedPostion() {
        return selectedPostion;
    }

    public void setSelectedPostion(int selectedPostion) {
        // Only the field is updated; the pager position and the grid marks stay as they are.
        this.selectedPostion = selectedPostion;
    }

    public MyViewPager getViewPager() {
        return viewPager;
    }
}
