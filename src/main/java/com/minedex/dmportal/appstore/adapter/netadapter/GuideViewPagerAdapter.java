/*
 * Supplies the three pages of a swipeable intro guide. Each page is inflated from one layout, and
 * its views are bound through a fresh ViewHolder. viewInit then fills the text, the picture and a
 * page-indicator dot by position. Only the last page listens for taps, which post an
 * "enterMainActivity" event on the event bus for a listener elsewhere to act on.
 */
package com.minedex.dmportal.appstore.adapter.netadapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.SmecRxBus;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class GuideViewPagerAdapter extends PagerAdapter {
    private Context mContext;

    public GuideViewPagerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object for a page is the view itself, as returned by instantiateItem, so an
        // identity comparison is enough.
        return view==(View)object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.splash_layout,container,false);
        // The holder is bound before the view is added to the container, and it is not kept;
        // nothing refers to it after viewInit.
        viewInit(new ViewHolder(view),position);
        container.addView(view);
        return view;
    }

    private void viewInit(ViewHolder viewHolder, int position) {
        if (position==0) {
            viewHolder.tv_sp_text.setText(R.string.splash_des_1);
            viewHolder.tv_sp_des.setText(R.string.splash_des_1_1);
            viewHolder.img_sp.setImageResource(R.drawable.splash_2);
            viewHolder.img_dot.setImageResource(R.drawable.dat_1);
        }else if (position==1) {
            viewHolder.tv_sp_text.setText(R.string.splash_des_2);
            viewHolder.tv_sp_des.setText(R.string.splash_des_2_1);
            viewHolder.img_sp.setImageResource(R.drawable.splash_1);
            viewHolder.img_dot.setImageResource(R.drawable.dat_2);
        } else {
            viewHolder.tv_sp_text.setText(R.string.splash_des_3);
            viewHolder.tv_sp_des.setText(R.string.splash_des_3_1);
            viewHolder.img_sp.setImageResource(R.drawable.splash_3);
            viewHolder.img_dot.setImageResource(R.drawable.dat_3);
            // throttleFirst passes only the first tap in each 600 ms window, so taps at 0 ms and
            // 300 ms post one event and a tap at 700 ms posts another.
            RxView.clicks(viewHolder.lg_tiem).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    SmecRxBus.get().post("enterMainActivity","");
                }
            });
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    public class ViewHolder {
        @BindView(R.id.splsh_text)
        TextView tv_sp_text;
        @BindView(R.id.item_layout)
        FrameLayout lg_tiem;
        @BindView(R.id.splsh_des)
        TextView tv_sp_des;
        @BindView(R.id.splash_img)
        ImageView img_sp;
        @BindView(R.id.dot_img)
        ImageView img_dot;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this,itemView);
        }
    }
}
