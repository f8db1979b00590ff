/*
 * Displays the log strings held in MainApplication's bleLog list. On create each entry is copied,
 * without a timestamp, into the adapter's own list, so lines added to bleLog afterwards do not
 * appear until the activity is created again. Tapping the clear icon empties both the shared
 * bleLog and the adapter, which redraws the list empty.
 */
package com.minedex.dmportal.main.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minedex.base.BaseActivity;
import com.minedex.base.BasePresenter;
import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.usercenter.presenter.LoginPresenter;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * @description:  界面中显示 BLE 日志
 */
public class BleLogActivity extends BaseActivity<BasePresenter> {

    LeDeviceListAdapter leDeviceListAdapter;
    @BindView(R.id.showLogListView)
    ListView showLogListView;

    @BindView(R.id.customTitleBar)
    CustomTitleBar customTitleBar;

    @BindView(R.id.clearIcon)
    ImageView clearIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_log);
        ButterKnife.bind(this);
        leDeviceListAdapter = new LeDeviceListAdapter(this);
        // Each addLog call triggers notifyDataSetChanged, so the adapter is notified once per
        // copied entry.
        for (String bleLog : MainApplication.getInstances().bleLog) {
            leDeviceListAdapter.addLog(bleLog, false);
        }
       // Attached after filling, so the first layout already shows all copied entries.
       showLogListView.setAdapter(leDeviceListAdapter);
        RxView.clicks(clearIcon).subscribe((r) -> {
            // Clearing the shared list removes the logs for every other reader of bleLog, not just
            // this screen.
            MainApplication.getInstances().bleLog.clear();
            leDeviceListAdapter.clear();
        });
        customTitleBar.setTitle(getString(R.string.card_setting));
        customTitleBar.setBackgroundDividerEnabled(false);

    }

    @Override
    public BasePresenter getPersenter() {
        return new LoginPresenter(this);
    }

    private class LeDeviceListAdapter extends BaseAdapter {
        private ArrayList<String> mLogInfo;
        private LayoutInflater mInflator;

        public LeDeviceListAdapter(Context context) {
            super();
            mLogInfo = new ArrayList<>();
            mInflator = LayoutInflater.from(context);
        }

        /**
         * With the flag set, appends ":" and the current time formatted as yyyy-MM-dd
         * HH:mm:ss:SSS, so "scan" becomes "scan:" followed by that stamp; otherwise the text is
         * added as given.
         */
        public void addLog(String log, boolean isShowTimestamp) {

            if (isShowTimestamp) {
                log += ":" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date(System.currentTimeMillis()));
                mLogInfo.add(log);
            } else {
                mLogInfo.add(log);
            }
            notifyDataSetChanged();
        }

        public void clear() {
            mLogInfo.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mLogInfo.size();
        }

        @Override
        public String getItem(int i) {
            return mLogInfo.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Item id equals position, so ids are not stable across a clear.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A recycled row reuses the holder stored in its tag, skipping inflation and lookup;
            // only new rows inflate list_item.
            if (view == null) {
                view = mInflator.inflate(R.layout.list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.infoTextView = (TextView) view.findViewById(R.id.info);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.infoTextView.setText(mLogInfo.get(i));
            return view;
        }
    }

    /**
     * Caches the row's TextView so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        TextView infoTextView;
    }
}
