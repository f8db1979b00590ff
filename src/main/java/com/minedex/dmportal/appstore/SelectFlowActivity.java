/*
 * Lets the user pick which flows of one card to submit. onCreate binds the views, injects the card
 * id and the serialized flow list from the Intent, and finds the card in HomeAppFragment's shared
 * card list; only then does it build the list. The submit button counts the flowList entries whose
 * isSelect is true, then returns flowList and that count to the caller with RESULT_OK.
 */
package com.minedex.dmportal.appstore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.dmportal.appstore.adapter.SelectFlowAdapter;
import com.minedex.dmportal.appstore.bean.CardAuth;
import com.minedex.dmportal.appstore.bean.UserFlowInfo;
import com.minedex.dmportal.appstore.ui.fragment.HomeAppFragment;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 流程选择页面组件
 */
@Route(path = "/dmportal/appstore/SelectFlowActivity")
public class SelectFlowActivity extends AppCompatActivity {

    @BindView(R.id.card_name)
    TextView cardNameText;

    @BindView(R.id.card_des)
    TextView cardDesText;

    @BindView(R.id.select_flow_title_bar)
    CustomTitleBar customTitleBar;

    @BindView(R.id.flow_view)
    RecyclerView recyclerView;

    @BindView(R.id.all_select)
    TextView selectAllText;

    SelectFlowAdapter selectFlowAdapter;

    /**
     * Injected from the "selectedFlows" extra. It stays null when the router has no
     * SerializationService, and it is read by the submit handler and passed to the adapter.
     */
    @Autowired(name = "selectedFlows")
    ArrayList<UserFlowInfo> flowList;

    @Autowired(name = "cardUnquieId")
    String cardUnquieId;

    /**
     * The card whose unique id equals cardUnquieId; initView sets it and leaves it null when
     * nothing matches.
     */
    private CardAuth userCardInfo;

    /**
     * Argument for the next select-all click; it starts true and flips after each click, so
     * successive clicks pass true, false, true.
     */
    private boolean isSelectAll=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_flow);
        // Views are bound before injection and initView, because initView writes to the title bar
        // and the text views.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        initView();
        // initView calls finish when no card matches; returning here keeps initList from building
        // an adapter with a null card.
        if (isFinishing()) {
            return;
        }
        initList();
    }

    private void initView(){
        // cardUnquieId must be non-null and match an entry in HomeAppFragment.userCardInfoList (it is
        // empty after the app was restarted); otherwise the screen closes at once.
        for (int i=0;i<HomeAppFragment.userCardInfoList.size();i++){
            if (cardUnquieId.equals(HomeAppFragment.userCardInfoList.get(i).getUniqueId())){
                userCardInfo=HomeAppFragment.userCardInfoList.get(i);
                break;
            }
        }
        if (userCardInfo == null) {
            finish();
            return;
        }
        customTitleBar.setTitle(getString(R.string.select_flow));
        customTitleBar.setBackgroundDividerEnabled(false);
        // throttleFirst lets only the first click in each 600 ms window through, so a double tap
        // closes the screen once.
        RxView.clicks(customTitleBar.addLeftBackImageButton()).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        Button right=customTitleBar.addRightTextButton(getString(R.string.flow_submit), R.layout.activity_setting_cus);
        right.setTextSize(16);
        RxView.clicks(right).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Counts the selected entries; with flows A (selected), B and C (selected), size
                // is 2, and that value becomes the "size" extra.
                int size=0;
                for (int i=0;i<flowList.size();i++){
                    if (flowList.get(i).isSelect()){
                        size++;
                    }
                }
                if (size>0){
                    Intent intent=new Intent();
                    // The ArrayList goes in as a Serializable extra, so the caller reads it back
                    // from "flowList" together with the count in "size".
                    intent.putExtra("flowList",flowList);
                    intent.putExtra("size",size);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    // With nothing selected the user must confirm first. The positive button still
                    // returns RESULT_OK with size 0, while the negative button only dismisses the
                    // dialog and the screen stays open.
                    AlertDialog.Builder build=new AlertDialog.Builder(SelectFlowActivity.this);
                    build.setTitle(R.string.tip);
                    build.setMessage(R.string.no_select_tip);
                    build.setNegativeButton(R.string.cancel,null);
                    build.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent=new Intent();
                            intent.putExtra("flowList",flowList);
                            intent.putExtra("size",0);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    });
                    AlertDialog dialog=build.show();
                    // getButton only returns the buttons once the dialog has been created, so the
                    // coloring has to follow build.show().
                    Button button=dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.setTextColor(Color.BLACK);
                    Button button1=dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    button1.setTextColor(Color.BLACK);
                }
            }
        });
        // A null or empty card name falls back to the group name and hides the description line;
        // otherwise the group name is shown in parentheses under the card name.
        if (userCardInfo.getCardName()==null||"".equals(userCardInfo.getCardName())){
            cardNameText.setText(userCardInfo.getGroupName());
            cardDesText.setVisibility(View.GONE);
        }else{
            cardNameText.setText(userCardInfo.getCardName());
            cardDesText.setText("("+userCardInfo.getGroupName()+")");
        }

    }

    private void initList(){
        // The adapter receives the card as well as the flows, which is why the list is built only
        // after initView has found that card.
        selectFlowAdapter=new SelectFlowAdapter(flowList,this,userCardInfo);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(selectFlowAdapter);
        RxView.clicks(selectAllText).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Passes the current flag and then inverts it, so the first click passes true, the
                // second false, and so on.
                selectFlowAdapter.selectAll(isSelectAll);
                isSelectAll=!isSelectAll;
            }
        });
    }
}
