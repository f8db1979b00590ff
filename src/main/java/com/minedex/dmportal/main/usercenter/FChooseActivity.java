/*
 * Shows buildings with their floor sets so the user can pick floors, then hands the choice back
 * over RxBus. onCreate binds the views, injects the previous selection, sets up the title bar and
 * asks the presenter for the user's authorities. The adapter is created only when the success or
 * error event arrives. The confirm button reads the adapter's selection and posts it, together
 * with the building and floor lists, under the "selectedFloors" tag.
 */
package com.minedex.dmportal.main.usercenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseActivity;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.adapter.BuildingChooseRecyclerViewAdapter;
import com.minedex.dmportal.main.bean.Floor;
import com.minedex.dmportal.main.bean.FloorSet;
import com.minedex.dmportal.main.usercenter.presenter.GetMyAuth;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.hwangjr.rxbus.SmecRxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.smec.intelligent.ele.take.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * @PackageName: com.minedex.dmportal.main.usercenter
 * @Description: 楼层选择Activity
 */
@Route(path = "/dmportal/usercenter/FChooseActivity")
public class FChooseActivity extends BaseActivity<GetMyAuth> {

    @BindView(R.id.title_bar_att_fchoose)
    CustomTitleBar titleBar;
    @BindView(R.id.recycle_view_att_fchoose)
    RecyclerView recyclerView;
    /**
     * Prior selection decoded from the "originresult" extra. It is handed to the adapter unchanged
     * and stays null if injection could not run.
     */
    @Autowired(name = "originresult")
    ArrayList<ArrayList<Boolean>> selectresult;
    private BuildingChooseRecyclerViewAdapter myAdapter;
    /**
     * Parallel to buildingList: floors.get(i) holds the floor sets of buildingList.get(i).
     */
    ArrayList<ArrayList<FloorSet>> floors;
    ArrayList<Floor>buildingList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f_choose);
        ButterKnife.bind(this);
        // Injection must run before either result handler builds the adapter, because both pass
        // selectresult to it.
        ARouter.getInstance().inject(this);
        initView();
        progressHUD.show();
        // The progress indicator stays up until one of the two result events below dismisses it.
        mPersenter.getAllAuthority(SharedPreferencesUtil.getInstance().getUserCode());
    }

    private void initView(){
        floors=new ArrayList<>();
        titleBar.setTitle(R.string.att_fchoose_name);
        titleBar.setBackgroundDividerEnabled(false);
        titleBar.setBackground(null);

        titleBar.addLeftBackImageButton().setOnClickListener(v->{
            finish();
        });
        buildingList=new ArrayList<>();
        titleBar.addRightTextButton(R.string.confirm,R.id.topbar_right_button).setOnClickListener(v->{
            HashMap<String,Object> map=new HashMap<>();
            // A null selection means nothing is posted and the screen just closes.
            if(myAdapter.getSelectedFloors()==null){
                finish();
                return;
            }
            // Subscribers receive one map holding the selection together with the lists the
            // adapter was built from.
            map.put("selectedFloors",myAdapter.getSelectedFloors());
            map.put("buildingList",buildingList);
            map.put("floors",floors);
            SmecRxBus.get().post("selectedFloors",map);
            finish();
        });
    }

    @Subscribe(
            tags = {
                    @Tag("ERROR_GET_MY_AUTH")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void errorGetAllMyAuth(String msg) {
        progressHUD.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // On failure the adapter is still created, from the still-empty lists made in initView, so
        // the confirm button has an adapter to query.
        myAdapter=new BuildingChooseRecyclerViewAdapter(this,R.layout.item_layout_building, buildingList,floors,selectresult);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(myAdapter);
    }

    @Subscribe(
            tags = {
                    @Tag("SUCCESSFUL_GET_MY_AUTH")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void successfulGetAllMyAuth(ArrayList<Floor>buildingList) {
        Iterator it=buildingList.iterator();
        // The field is replaced before the loop. Example: buildings with 3 and 5 floor sets add
        // two inner lists to floors, of sizes 3 and 5, in the same order as buildingList.
        this.buildingList=buildingList;
        while(it.hasNext()){
            Floor f= (Floor) it.next();
            ArrayList<FloorSet> floor = new ArrayList<>();
            FloorSet[] sets=f.getFloorSet();
            for (FloorSet set:sets){
                floor.add(set);
            }
            floors.add(floor);
        }
        progressHUD.dismiss();
        myAdapter=new BuildingChooseRecyclerViewAdapter(this,R.layout.item_layout_building,buildingList,floors,selectresult);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(myAdapter);

    }

    @Override
    public GetMyAuth getPersenter() {
        return new GetMyAuth(this);
    }
}
