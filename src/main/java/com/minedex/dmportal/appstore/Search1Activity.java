/*
 * Shows a list of visitor cards passed in as JSON and, when one is tapped, posts that single card
 * on the bus tag "queryVisitorCardsChengGong" and closes. onCreate binds views, wires the
 * throttled cancel button and builds the list from the "queryBeanList" intent extra. Every exit
 * goes through the overridden finish, which sets RESULT_OK with "bleName" and "position" extras. A
 * mostly horizontal rightward swipe and a "cardSelected" bus event also close the screen.
 */
package com.minedex.dmportal.appstore;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseActivity;
import com.minedex.base.BasePresenter;
import com.minedex.dmportal.appstore.adapter.netadapter.MyAllCardNet1Adapter;
import com.minedex.dmportal.appstore.bean.CardAuth;
import com.minedex.dmportal.main.bean.QueryVisitorCardsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.SmecRxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/dmportal/appstore/Search1Activity")
public class Search1Activity extends BaseActivity {

  @BindView(R.id.cancel_button)
  ImageView cancelButton;
  @BindView(R.id.all_my_card_list)
  RecyclerView myCardListView;
  private MyAllCardNet1Adapter myAllCardAdapter;

  /**
   * -1 with isSelect false means no card was picked; setFinish then reports an empty "bleName" and
   * position -1.
   */
  private int position = -1;
  private List<CardAuth> userCardInfoList = new ArrayList<>();
  private boolean isSelect = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //全屏代码
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);// lay out behind the status bar
    }
    setContentView(R.layout.activity_search1);
    // ARouter注入
    ARouter.getInstance().inject(this);
    ButterKnife.bind(this);
    viewInit();
    cardListInit();
  }
  /**
   * Kept as a field so the item click handler can look up the tapped card by its adapter position.
   */
  ArrayList<QueryVisitorCardsBean> queryBeanList;
  private void cardListInit() {

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    myAllCardAdapter = new MyAllCardNet1Adapter(this);
    myCardListView.setLayoutManager(layoutManager);
    // With no "queryBeanList" extra Gson yields null, and the check below leaves the adapter
    // without data.
    queryBeanList = new Gson().fromJson(getIntent().getStringExtra("queryBeanList"), new TypeToken<ArrayList<QueryVisitorCardsBean>>() {
    }.getType());
    if(queryBeanList!=null){
      myAllCardAdapter.setQueryVisitorCardsBeanArrayList(queryBeanList);
    }
    // The lambda parameter shadows the position field, which stays unchanged here, so the result
    // still reports -1 unless cardSelected set it.
    myAllCardAdapter.setOnItemClickListener(position -> {
      ArrayList<QueryVisitorCardsBean> queryVisitorCardsBeans=new ArrayList<>();
      queryVisitorCardsBeans.add(queryBeanList.get(position));
      Log.d("cardListInit: ",queryVisitorCardsBeans+"");
      // The tapped card is sent wrapped in a one-element list.
      SmecRxBus.get().post("queryVisitorCardsChengGong",queryVisitorCardsBeans);
      finish();
    });

    myCardListView.setAdapter(myAllCardAdapter);
  }


  private void viewInit() {
    RxView.clicks(cancelButton)
      .throttleFirst(600, TimeUnit.MILLISECONDS)
      .subscribe(new Consumer<Object>() {
        @Override
        public void accept(Object o) throws Exception {
          finish();
        }
      });
  }

  /**
   * 监听enter
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Every Enter key event, both down and up, is consumed: the soft keyboard is hidden and the
    // key never reaches the focused view.
    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
      //隐藏键盘
      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      if (imm.isActive()) {
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
      }
      return true;
    }
    return super.dispatchKeyEvent(event);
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

  @Subscribe(
    tags = {
      @Tag("cardSelected")
    },
    thread = EventThread.MAIN_THREAD
  )
  public void cardSelected(Object uniqueId) {
    // Stops at the first card whose uniqueId equals the event's string form; with no match
    // position stays -1 and isSelect stays false.
    for (int i = 0; i < userCardInfoList.size(); i++) {
      if (userCardInfoList.get(i).getUniqueId().equals(uniqueId.toString())) {
        position = i;
        isSelect = true;
        break;
      }
    }
    finish();
  }

  private void setFinish() {
    Intent intent = new Intent();
    // isSelect guards the lookup, so an index of -1 is never used here.
    intent.putExtra("bleName", isSelect ? userCardInfoList.get(position).getContractListStr() : "");
    intent.putExtra("position", position);
    setResult(RESULT_OK, intent);
  }


  /**
   * Swipe state: x and y hold the down point, tempX the last move X, and flag turns false once any
   * move goes left.
   */
  float x;
  float y;
  float tempX = 0;
  boolean flag = true;

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Example: down at x=100, moves to 180 then 250, up at 250 with y shifted 20; tempX-x=150>0,
    // flag is still true and |100-250|=150 exceeds 20, so the screen closes.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      x = event.getX();
      y = event.getY();
    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
      if (tempX - event.getX() > 0) {
        flag = false;
      }
      tempX = event.getX();
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      if (tempX - x > 0 && flag) {
        if (Math.abs(x - event.getX()) > Math.abs(y - event.getY())) {
          finish();
        }
      }
      // Reset after each gesture so the next one starts fresh; every event still goes to super, so
      // child views keep receiving touches.
      tempX = 0;
      flag = true;
    }
    return super.dispatchTouchEvent(event);

  }

  @Override
  public void finish() {
    // The result is set before super.finish, so cancel, swipe, item tap and bus event all return
    // the same extras.
    setFinish();
    super.finish();
  }
}
