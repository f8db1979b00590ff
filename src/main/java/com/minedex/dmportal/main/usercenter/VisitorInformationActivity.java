/*
 * Screen showing one visitor's avatar, name and code above a list of floor permissions, where each
 * row can be removed after a swipe. ARouter fills the visitor from the intent, onCreate asks
 * GetGroupDetailPresenter for the group detail, and the answer returns through RxBus-tagged
 * methods that either fill the list or show an error. Each incoming FloorUpdate is split into one
 * row per FloorSet. A confirmed delete goes to DelMemberAuth, with the row's index kept in
 * selectposition until the success event removes that row. progressHUD is shown before each
 * request and dismissed by its success or error handler.
 */
package com.minedex.dmportal.main.usercenter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.daimajia.swipe.util.Attributes;
import com.minedex.base.BaseActivity;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.adapter.VisitorFloorRecyclerViewAdapter;
import com.minedex.dmportal.main.bean.FloorSet;
import com.minedex.dmportal.main.bean.FloorUpdate;
import com.minedex.dmportal.main.bean.PersonFloor;
import com.minedex.dmportal.main.bean.User;
import com.minedex.dmportal.main.usercenter.presenter.DelMemberAuth;
import com.minedex.dmportal.main.usercenter.presenter.GetGroupDetailPresenter;
import com.minedex.dmportal.main.util.MsgIconIdUtil;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.makeramen.roundedimageview.RoundedImageView;
import com.smec.intelligent.ele.take.R;

import java.util.ArrayList;

@Route(path = "/dmportal/usercenter/VisitorInformationActivity")
public class VisitorInformationActivity extends BaseActivity<GetGroupDetailPresenter> {
    @BindView(R.id.recycle_view_att_vsi)
    RecyclerView recyclerView;
    @BindView(R.id.visitor_view_att_vsi)
    View main;
    /**
     * Receives the incoming records as sent, not split per floor; the rows shown and edited are
     * held in list.
     */
    private ArrayList<FloorUpdate> visitorAuths;
    private VisitorFloorRecyclerViewAdapter myAdapter;
    /**
     * One entry per floor, each holding a one-element FloorSet array. The adapter is given this
     * same list, so removing an entry here removes its row.
     */
    private ArrayList<FloorUpdate> list;

    @Autowired(name = "visitor")
    User u;
    @BindView(R.id.title_bar_att_vsi)
    CustomTitleBar titleBar;
    /**
     * Index of the row whose delete request was last sent; successfulDelMemberAuth removes that
     * row.
     */
    private int selectposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_information);
        // Injection must come before initView and the request, because both read u.
        // ButterKnife.bind likewise must precede initView, which uses titleBar and main.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        initView();
        progressHUD.show();
        // Requests the group detail by the current user's code and the visitor's code; the HUD
        // stays up until one of the tagged handlers below runs.
        mPersenter.getGroupDetail(SharedPreferencesUtil.getInstance().getUserCode(),u.getUserCode());
    }

    private void initView() {
        visitorAuths = new ArrayList<>();
        titleBar.setTitle(getString(R.string.uc_group));
        titleBar.setBackgroundDividerEnabled(false);
        titleBar.setBackground(null);
        titleBar.addLeftBackImageButton().setOnClickListener(view -> {
            this.finish();
        });
        //初始化数据
        RoundedImageView headView = main.findViewById(R.id.head_item_uc);
        Glide.with(this)
                .asBitmap()
                .load(u.getAttachmentId())
                .apply(MsgIconIdUtil.userImageOption)
                .into(headView);
        ((TextView) main.findViewById(R.id.name_item_uc)).setText(u.getUserName());
        ((TextView) main.findViewById(R.id.hello_item_uc)).setText(u.getUserCode());
    }

    /**
     * Inside this method the parameter list holds the raw records and this.list the split rows. A
     * record with three FloorSet entries becomes three rows, each copying the card name, card id,
     * group, region and user type and holding one floor. Each call builds a new adapter over the
     * new rows and sets a new bottom-click listener.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("SUCCESSFUL_GET_GROUP_DETAIL_INFORMATION")})
    public void successfulGetVisitorInformation(ArrayList<FloorUpdate> list) {
       this.list = new ArrayList<>();
        for (FloorUpdate e : list) {
            FloorSet[] eArrays = e.getFloorSet();
            for (int i = 0; i < eArrays.length; i++) {
                FloorSet[] floorSets = {eArrays[i]};
                FloorUpdate floorUpdate =new FloorUpdate();
                floorUpdate.setCardName(e.getCardName());
                floorUpdate.setCardId(e.getCardId());
                floorUpdate.setGroupId(e.getGroupId());
                floorUpdate.setRegionId(e.getRegionId());
                floorUpdate.setFloorSet(floorSets);
                floorUpdate.setUserType(e.getUserType());
                this.list.add(floorUpdate);
            }
        }
        visitorAuths.addAll(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        myAdapter = new VisitorFloorRecyclerViewAdapter(this, R.layout.item_text_text, this.list);
        // Single mode lets only one row be swiped open at a time.
        myAdapter.setMode(Attributes.Mode.Single);
        recyclerView.setAdapter(myAdapter);

        myAdapter.notifyItemRangeChanged(0, this.list.size());

        // The bottom action of a swiped row asks for confirmation before sending a floor delete
        // for that row's group, region and floor.
        myAdapter.setOnBottomClickListener(position -> {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.delete_flow_tip)
                    .setPositiveButton(R.string.confirm, (dialogInterface, i) -> {
                        PersonFloor personFloor = new PersonFloor();
                        personFloor.setMemberNumber(u.getUserCode());
                        personFloor.setCurrentUserCode(SharedPreferencesUtil.getInstance().getUserCode());
                        personFloor.setDelType("Floor");
                        personFloor.setGroupId(this.list.get(position).getGroupId());
                        personFloor.setRegionId(this.list.get(position).getRegionId());
                        // Index 0 is the row's only floor, since each row holds exactly one
                        // FloorSet.
                        personFloor.setFloorCount(this.list.get(position).getFloorSet()[0].getFloorR());
                        new DelMemberAuth(this).DelMemberAuths(personFloor);
                        progressHUD.show();
                        // Stored after the request is sent; the success handler reads it to know
                        // which row to drop.
                        selectposition = position;
                    })
                    .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    })
                    .show();
        });
        progressHUD.dismiss();
    }

    /**
     * A failed load only dismisses the HUD and shows the message; the list is left as it was.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("ERROR_GET_GROUP_DETAIL_INFORMATION")})
    public void errorGetVisitorInformation(String s) {
        progressHUD.dismiss();
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public GetGroupDetailPresenter getPersenter() {
        return new GetGroupDetailPresenter(this);
    }

    /**
     * Closes the swiped row before removing it from the shared list, then redraws the whole list.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("SUCCESSFUL_GET_DelMemberFlow")})
    public void successfulDelMemberAuth(String s) {
        myAdapter.closeItem(selectposition);
        list.remove(selectposition);
        myAdapter.notifyDataSetChanged();
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        progressHUD.dismiss();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("ERROR_GET_GET_DelMemberFlow")})
    public void errorDelMemberAuth(String s) {

        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        progressHUD.dismiss();

    }



}
