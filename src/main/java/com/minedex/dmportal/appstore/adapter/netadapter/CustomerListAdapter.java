/*
 * Fills a RecyclerView with visitor passes from a QRCodeInfo list, one row per pass. Each row
 * shows the visitor name, or a fallback string, and a date with a start–end time cut from the
 * pass's validity strings. Tapping a row packs the pass's front and back authorised floors into
 * one hex string. It then opens the customer code screen through ARouter, passing the time text,
 * that hex string and the pass object. The list and context are kept as given, not copied.
 */
package com.minedex.dmportal.appstore.adapter.netadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.dmportal.appstore.bean.DoorToFloor;
import com.minedex.dmportal.appstore.bean.QRCodeInfo;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.ViewHolder> {
    List<QRCodeInfo> customerInfoList;
    Context mContext;
    public CustomerListAdapter(List<QRCodeInfo> customerInfoList, Context mContext) {
        this.customerInfoList = customerInfoList;
        this.mContext = mContext;
    }

    @Override
    public CustomerListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_customer_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null or empty visitor name falls back to the no_cus_name string resource.
        holder.cusName.setText(customerInfoList.get(position).getVisitorName() != null && !"".equals(customerInfoList.get(position).getVisitorName()) ? customerInfoList.get(position).getVisitorName() : mContext.getString(R.string.no_cus_name));
        // Validity strings are expected as a date, one space, then a time; getDate reformats the
        // part before the space.
        String date = getDate(customerInfoList.get(position).getValidTimeStart().substring(0, customerInfoList.get(position).getValidTimeStart().indexOf(" ")));
        String startTime = customerInfoList.get(position).getValidTimeStart().substring(customerInfoList.get(position).getValidTimeStart().indexOf(" ") + 1);
        String[] temp = startTime.split(":");
        // Keeps only hours and minutes, so a time part of 09:30:00 becomes 09:30; the time needs
        // at least one colon.
        startTime = temp[0] + ":" + temp[1];
        String endTime = customerInfoList.get(position).getValidTimeEnd().substring(customerInfoList.get(position).getValidTimeEnd().indexOf(" ") + 1);
        String[] temp1 = endTime.split(":");
        endTime = temp1[0] + ":" + temp1[1];
        String time = startTime + "-" + endTime;
        // The row shows the date and the time range on two lines, while the routed screen gets
        // them joined by a space.
        String myTime = date + "\n" + time;
        holder.cusTime.setText(myTime);
        myTime = date + " " + time;
        final String finalTime = myTime;
        // throttleFirst passes the first tap and ignores further taps for the next 600 ms, so a
        // quick double tap opens the screen once.
        RxView.clicks(holder.linearLayout).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                String ableFlows = "";
                String flow = "";
                if (customerInfoList.get(position).getFrontAuthFloor() != null)
                for (int i = 0; i < customerInfoList.get(position).getFrontAuthFloor().size(); i++) {
                    // Each floor value becomes two lowercase hex digits, so floors 3 and 12 give
                    // 03 and 0c. Front floors come before back floors in the result.
                    flow = String.format("%02x", Integer.valueOf(customerInfoList.get(position).getFrontAuthFloor().get(i).getFloorR()));
                    ableFlows = ableFlows + flow;
                }
                if (customerInfoList.get(position).getBackAuthFloor() != null)
                for (int i = 0; i < customerInfoList.get(position).getBackAuthFloor().size(); i++) {
                    flow = String.format("%02x", Integer.valueOf(customerInfoList.get(position).getBackAuthFloor().get(i).getFloorR()));
                    ableFlows = ableFlows + flow;
                }
                ARouter.getInstance().build("/dmportal/appstore/CustomerCodeActivity").withString("date", finalTime)
                        .withString("ableflows", ableFlows).withObject("customer_info", customerInfoList.get(position)).navigation();
            }
        });
    }

    @Override
    public int getItemCount() {
        return customerInfoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.customer_name)
        TextView cusName;
        @BindView(R.id.customer_time)
        TextView cusTime;
        @BindView(R.id.item_customer_layout)
        LinearLayout linearLayout;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Turns a yyyy-MM-dd string into the year-month-day form with Chinese unit characters. If
     * parsing fails, the current date from new Date() is formatted instead.
     */
    private String getDate(String time) {
        Date datetime = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            datetime = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        return simpleDateFormat.format(datetime);

    }
}
