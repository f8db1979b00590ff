/*
 * Lists the cards held in HomeAppFragment.userCardInfoList and filters them as the user types,
 * matching the text against each card's group name or card name. Each text change and each Enter
 * key rebuilds a filtered list and hands it to the adapter. A "cardSelected" bus event records the
 * matching card's index and closes the screen. The overridden finish sets RESULT_OK with "bleName"
 * and "position" extras on every exit, including cancel and a rightward swipe.
 */
package com.minedex.dmportal.appstore;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.minedex.base.BaseActivity;
import com.minedex.base.BasePresenter;
import com.minedex.dmportal.appstore.adapter.netadapter.MyAllCardNetAdapter;
import com.minedex.dmportal.appstore.bean.CardAuth;
import com.minedex.dmportal.appstore.ui.fragment.HomeAppFragment;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/dmportal/appstore/SearchActivity")
public class SearchActivity extends BaseActivity {

  @BindView(R.id.cancel_button)
  TextView cancelButton;
  @BindView(R.id.et_search)
  EditText findEdt;
  @BindView(R.id.all_my_card_list)
  RecyclerView myCardListView;
  private MyAllCardNetAdapter myAllCardAdapter;

  /**
   * Taken from HomeAppFragment when the list is built; search reads it but never changes it.
   */
  private List<CardAuth> userCardInfoList;
  /**
   * Stays -1 until cardSelected finds a card with the matching uniqueId.
   */
  private int position=-1;
  private boolean isSelect=false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //全屏代码
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);// lay out behind the status bar
    }
    setContentView(R.layout.activity_search);
    ButterKnife.bind(this);
    viewInit();
    cardListInit();
  }

  private void cardListInit() {
    userCardInfoList = HomeAppFragment.userCardInfoList;
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    myAllCardAdapter = new MyAllCardNetAdapter(this, userCardInfoList);
    myCardListView.setLayoutManager(layoutManager);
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
    // Only afterTextChanged acts, so every edit, deletions included, refilters the list.
    findEdt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
          search();
      }
    });
  }
  private void search(){
    // This local list shadows the field, which keeps the full set for later searches.
    List<CardAuth> userCardInfoList = new ArrayList<>();
    String beSearch = findEdt.getText().toString();
    // Empty or whitespace-only text shows all cards again.
    if (beSearch == null || "".equals(beSearch.trim())) {
          userCardInfoList.addAll(this.userCardInfoList);
    }else{
        for (int i = 0; i < this.userCardInfoList.size(); i++) {
            // Case-sensitive substring match on the group name first: "A1" matches "Block A1" but
            // not "block a1". A card is added at most once even when both names match.
            if (this.userCardInfoList.get(i).getGroupName().indexOf(beSearch)>=0){
              userCardInfoList.add(this.userCardInfoList.get(i));
            }else if (this.userCardInfoList.get(i).getCardName()!=null){
                // The card name is checked only when the group name fails and the card name is
                // non-null and non-empty.
                if (!"".equals(this.userCardInfoList.get(i).getCardName())&&this.userCardInfoList.get(i).getCardName().indexOf(beSearch)>=0){
                    userCardInfoList.add(this.userCardInfoList.get(i));
                }
            }
        }
    }
      myAllCardAdapter.setUserCardInfoList(userCardInfoList);
      myAllCardAdapter.notifyDataSetChanged();
      // The tip toast shows whenever the result is empty, including when the full list itself is
      // empty.
      if (userCardInfoList.size()==0){
          Toast.makeText(this,R.string.search_tip,Toast.LENGTH_SHORT).show();
      }
  }
  /**
   * 监听enter
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
      // Enter hides the keyboard, runs the search again and is consumed, so the field never
      // receives it.
      if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
          //隐藏键盘
          InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
          if (imm.isActive()) {
              imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
          }
          search();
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
  public void cardSelected(Object uniqueId){
      // The index found refers to the full field list, not to the filtered list the adapter shows.
      for (int i = 0; i < userCardInfoList.size(); i++) {
          if (userCardInfoList.get(i).getUniqueId().equals(uniqueId.toString())){
              position=i;
              break;
          }
      }
      // Set whether or not the loop found a match.
      isSelect=true;
      finish();
  }
  private void setFinish() {
    Intent intent = new Intent();
    // Sends the selected card's contract list string as "bleName", or an empty string when nothing
    // was selected.
    intent.putExtra("bleName",isSelect?userCardInfoList.get(position).getContractListStr():"");
    intent.putExtra("position",position);
    setResult(RESULT_OK, intent);
  }
  float x;
  float y;
  float tempX=0;
  boolean flag=true;
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
      // Example: down at x=100, moves to 180 then 250, up with y shifted 20; 150>0, no leftward
      // step, and 150 exceeds 20, so the screen closes.
      if (event.getAction()==MotionEvent.ACTION_DOWN){
          x=event.getX();
          y=event.getY();
      }else if (event.getAction()==MotionEvent.ACTION_MOVE){
          if (tempX-event.getX()>0){
              flag=false;
          }
          tempX=event.getX();
      }else if (event.getAction()==MotionEvent.ACTION_UP){
          if (tempX-x>0&&flag){
              if (Math.abs(x-event.getX())>Math.abs(y-event.getY())){
                  finish();
              }
          }
          // Reset after each gesture; any leftward step during a gesture cancels the swipe close.
          tempX=0;
          flag=true;
      }
    return super.dispatchTouchEvent(event);

  }

  @Override
  public void finish() {
    // The result is attached before super.finish so every exit path returns the extras.
    setFinish();
    super.finish();
  }
}
