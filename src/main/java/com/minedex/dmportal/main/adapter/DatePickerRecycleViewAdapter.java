/*
 * Binds one month's day cells and keeps at most one picked cell per page in selectPosition.
 * Today's date comes in through the constructor. The month the page shows comes from
 * setRequestYear and setRequestMonth, which must be called before the page is bound, because
 * isBeforeToday compares against them. A tap marks the cell, redraws the page and passes
 * pagePosition to the listener, so the host can clear the earlier page with clearStutas.
 */
package com.minedex.dmportal.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smec.intelligent.ele.take.R;

import java.util.List;

/**
 * The day grid of one month page of the date picker. dateList holds the days with -1 for the blank
 * cells. Days before today cannot be picked; the picked day is marked, and the page reports its
 * own pager position when a day is picked.
 */
public class DatePickerRecycleViewAdapter extends RecyclerView.Adapter<DatePickerRecycleViewAdapter.ViewHolder> {

    private Context context;
    private int itemLayout;
    /**
     * Today's date; together with requestYear and requestMonth it decides which cells are greyed
     * out.
     */
    private int currentDay;
    private int currentMonth;
    private int currentYear;
    private List<Integer> dateList;
    /**
     * Pager position of this month's page.
     */
    private int pagePosition;
    /**
     * Year and month this page shows; both stay 0 until the setters run.
     */
    private int requestYear;
    private int requestMonth;
    /**
     * Index in dateList of the picked day, -1 when this page holds none.
     */
    private int selectPosition = -1;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /**
         * Receives the pager position of the page that was tapped, not the cell index;
         * getSelectPosition gives the cell.
         */
        void OnClick(int currentSelectPostion);
    }

    /**
     * currentDay/Month/Year is today. When selectedPostion is this page's position, selectedDay is
     * marked as picked.
     */
    public DatePickerRecycleViewAdapter(Context context, int itemLayout, int currentDay, int currentMonth, int currentYear,
                                        List<Integer> dateList, int pagePosition, int selectedPostion, int selectedDay) {
        this.context = context;
        this.itemLayout = itemLayout;
        this.currentDay = currentDay;
        this.currentMonth = currentMonth;
        this.currentYear = currentYear;
        this.dateList = dateList;
        this.pagePosition = pagePosition;
        if (pagePosition == selectedPostion && selectedDay > 0) {
            // indexOf finds the cell holding that day and gives -1 when the day is absent, so
            // nothing is marked then. Example: dateList [-1, -1, 1, 2, ...] with selectedDay 2
            // gives selectPosition 3.
            selectPosition = dateList.indexOf(selectedDay);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getRequestYear() {
        return requestYear;
    }

    public void setRequestYear(int requestYear) {
        this.requestYear = requestYear;
    }

    public int getRequestMonth() {
        return requestMonth;
    }

    public void setRequestMonth(int requestMonth) {
        this.requestMonth = requestMonth;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Unmarks the picked day of this page.
     */
    public void clearStutas() {
        selectPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Compares the year first, then the month, then the day. Example: with today on day 10 of
     * month 5, every day on the month 4 page counts as past, while on the month 5 page only days 1
     * to 9 do.
     */
    private boolean isBeforeToday(int day) {
        if (requestYear != currentYear) {
            return requestYear < currentYear;
        }
        if (requestMonth != currentMonth) {
            return requestMonth < currentMonth;
        }
        return day < currentDay;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int day = dateList.get(position);
        // Holders are recycled, so the click handler and background left from an earlier cell are
        // removed first; blank and past cells end up with neither.
        holder.date.setOnClickListener(null);
        holder.date.setBackgroundResource(0);
        if (day < 0) {
            holder.date.setText("");
            return;
        }
        holder.date.setText(String.valueOf(day));
        // Past days are drawn grey and get no click handler, so they cannot be picked.
        if (isBeforeToday(day)) {
            holder.date.setTextColor(Color.LTGRAY);
            return;
        }
        if (position == selectPosition) {
            holder.date.setTextColor(Color.WHITE);
            holder.date.setBackgroundResource(R.drawable.bg_date_selected);
        } else {
            holder.date.setTextColor(Color.BLACK);
        }
        holder.date.setOnClickListener(v -> {
            // Reads the holder's position at tap time rather than the bound position;
            // notifyDataSetChanged redraws the whole grid, so the old mark goes away.
            selectPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.OnClick(pagePosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid.
        return dateList == null ? 0 : dateList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;

        ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date_item_btn_date);
        }
    }
}
