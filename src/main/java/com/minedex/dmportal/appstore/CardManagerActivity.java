/*
 * Screen that lists the user's cards. onCreate sets the layout, binds the views, then sets up the
 * title bar and the list. The list is not loaded here but read from HomeAppFragment's static
 * userCardInfoList, so its contents depend on that fragment having filled it. A null or empty list
 * shows the no-card layout and attaches no adapter. A result for request code 1301 makes the
 * adapter redraw from the same shared list object.
 */
package com.minedex.dmportal.appstore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.minedex.base.BaseActivity;
import com.minedex.base.BasePresenter;
import com.minedex.dmportal.appstore.adapter.netadapter.CardManagerListNetAdapter;
import com.minedex.dmportal.appstore.bean.CardAuth;
import com.minedex.dmportal.appstore.ui.fragment.HomeAppFragment;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/dmportal/appstore/CardManagerActivity")
public class CardManagerActivity extends BaseActivity {

    @BindView(R.id.card_manager_title_bar)
    CustomTitleBar customTitleBar;
    @BindView(R.id.card_manager_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_card_layout)
    LinearLayout lg_no_card;
    /**
     * Holds the same reference as HomeAppFragment's static field, so changes made to that list
     * appear here once notifyDataSetChanged runs.
     */
    private List<CardAuth> userCardInfoList;
    /**
     * Stays null when the list was null or empty at creation, and onActivityResult checks for that
     * before notifying.
     */
    private CardManagerListNetAdapter cardManagerListAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_manager);
        // Binding has to follow setContentView so the annotated views exist before initView and
        // initList use them.
        ButterKnife.bind(this);
        initView();
        initList();
    }

    private void initView() {
        //标题栏
        customTitleBar.setTitle(getString(R.string.card_manager));
        customTitleBar.setBackgroundDividerEnabled(false);
        // Clicks are throttled so that only the first press within any 600 ms window finishes the
        // activity, and rapid repeat taps are dropped.
        RxView.clicks(customTitleBar.addLeftBackImageButton())
                .throttleFirst(600L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                });
    }

    private void initList(){
        userCardInfoList = HomeAppFragment.userCardInfoList;
        if (userCardInfoList != null && userCardInfoList.size()>0){
            lg_no_card.setVisibility(View.GONE);
            //设置Adapter
            cardManagerListAdapter = new CardManagerListNetAdapter(this, userCardInfoList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(cardManagerListAdapter);
        }else {
            lg_no_card.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The shared list is not read again here, so if it was empty when the screen was created,
        // a later result still leaves the no-card layout showing.
        if(requestCode == 1301 && cardManagerListAdapter != null){
            cardManagerListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public BasePresenter getPersenter() {
        // Returns a new presenter that adds nothing beyond the base subscribe, so this screen does
        // no presenter work of its own.
        return new BasePresenter(this) {

            @Override
            public void subscribe() {
                super.subscribe();
            }
        };
    }
}
