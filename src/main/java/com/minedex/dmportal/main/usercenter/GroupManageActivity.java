/*
 * Lists the members of the current user's visitor group and lets the user open, add or delete
 * them. Loading goes through the pull-to-refresh listener, which asks GetGroupPresenter for the
 * members of the stored user code. onCreate triggers that listener with autoRefresh, and results
 * arrive as RxBus events that refill visitorList and pick between the list and an empty or
 * no-network placeholder. Adding or opening a member launches another screen with request code
 * 1001, and a RESULT_OK return reloads the list. Deleting asks for confirmation, sends a
 * DelMemberAuth request, and removes the row remembered in selectposition when the success event
 * arrives.
 */
package com.minedex.dmportal.main.usercenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.daimajia.swipe.util.Attributes;
import com.minedex.base.BaseActivity;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.adapter.SwipeItemRecyclerViewAdapter;
import com.minedex.dmportal.main.bean.PersonFloor;
import com.minedex.dmportal.main.bean.User;
import com.minedex.dmportal.main.usercenter.presenter.DelMemberAuth;
import com.minedex.dmportal.main.usercenter.presenter.GetGroupPresenter;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.smec.intelligent.ele.take.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 管理参观团体的界面(GroupManageActivity)
 *
 */
@Route(path = "/dmportal/usercenter/GroupManageActivity")
public class GroupManageActivity extends BaseActivity<GetGroupPresenter> {


    /*标题栏*/
    @BindView(R.id.title_bar_att_mng)
    CustomTitleBar titleBar;

    /*刷新布局*/
    @BindView(R.id.smart_refresh_att_mng)
    SmartRefreshLayout refreshLayout;

    /*参观者列表*/
    @BindView(R.id.recycle_view_att_mng)
    RecyclerView recyclerView;


    @BindView(R.id.iv_nomember)
    ImageView ivNomember;

    @BindView(R.id.tv_nomember)
    TextView tvNomember;

    /*数据*/
    private List<User> visitorList ;

    private SwipeItemRecyclerViewAdapter myAdapter;

    /*删除参观者时的位置*/
    private int selectposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manage);
        ButterKnife.bind(this);
        initView();
        // The list is made visible before the first load, so the placeholder stays hidden until a
        // result says otherwise.
        show();
        // autoRefresh runs the refresh listener set in initView, which starts the first load.
        refreshLayout.autoRefresh();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        visitorList = new ArrayList<>();
        //初始化标题栏
        titleBar.setTitle(R.string.uc_group);
        titleBar.setBackgroundDividerEnabled(false);
        titleBar.setBackground(null);
        // throttleFirst passes the first tap and drops any others for 600 ms, so a double tap does
        // not finish twice or open two add screens.
        RxView.clicks(titleBar.addLeftBackImageButton()).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        RxView.clicks(titleBar.addRightImageButton(R.drawable.ic_person_add, R.id.topbar_right_button)).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Request code 1001 is the one onActivityResult checks before reloading the list.
                ARouter.getInstance().build("/dmportal/usercenter/AddVisitorActivity").navigation(GroupManageActivity.this, 1001);
            }
        });

        //初始化列表
        //设置适配器
        myAdapter = new SwipeItemRecyclerViewAdapter(GroupManageActivity.this, R.layout.item_img_text_swipe, visitorList);
        //设置侧滑模式
        myAdapter.setMode(Attributes.Mode.Single);
        //设置Recyclerview布局
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(myAdapter);
        // Positions come from the adapter and index visitorList directly, so they hold only while
        // the list matches what the adapter shows.
        myAdapter.setOnSurfaceClickListener(position -> {
            ARouter.getInstance().build("/dmportal/usercenter/VisitorInformationActivity").withObject("visitor", visitorList.get(position)).navigation(this, 1001);
        });
        myAdapter.setOnBottomClickListener(position -> {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.att_mng_delete_confirm)
                    .setPositiveButton(R.string.confirm, (dialog, which) -> {
                        // The deletion request names the member to remove, the current user, and
                        // the delete type Member.
                        PersonFloor personFloor = new PersonFloor();
                        personFloor.setMemberNumber(visitorList.get(position).getUserCode());
                        personFloor.setCurrentUserCode(SharedPreferencesUtil.getInstance().getUserCode());
                        personFloor.setDelType("Member");
                        new DelMemberAuth(this).DelMemberAuths(personFloor);
                        // The position is kept so successfulDelMemberAuth knows which row to drop,
                        // since its event carries only a message.
                        selectposition = position;
                        progressHUD.show();
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .show();
        });

        //设置刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> mPersenter.getGroupMembers(SharedPreferencesUtil.getInstance().getUserCode()));
        // Only pull-to-refresh is used; paging is switched off.
        refreshLayout.setEnableLoadMore(false);

    }


    /*获取当前陪同者成功*/
    @Subscribe(tags = {
            @Tag("SUCCESSFUL_GET_GROUPS_INFORMATION")
    }, thread = EventThread.MAIN_THREAD)
    public void successfulGetMemberInformation(ArrayList<User> userArrayList) {
        // The list is cleared and refilled in place, keeping the same object that was handed to
        // the adapter in initView.
        visitorList.clear();
        visitorList.addAll(userArrayList);
        myAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh(true);
        // An empty result shows the no-members placeholder through hide(1); any other result shows
        // the list again.
        if (userArrayList.size() == 0) {
            hide(1);
        } else {
            show();
        }
    }

    /*获取当前陪同者失败*/
    @Subscribe(tags = {
            @Tag("ERROR_GET_GROUPS_INFORMATION")
    }, thread = EventThread.MAIN_THREAD)
    public void errorGetMemberInformation(Integer mReturnCode) {
        // finishRefresh(false) ends the spinner as failed, and hide(2) shows the no-network
        // placeholder.
        refreshLayout.finishRefresh(false);
        hide(2);
    }

    /*删除参观者成功*/
    @Subscribe(tags = {
            @Tag("SUCCESSFUL_GET_DelMemberAuth")
    }, thread = EventThread.MAIN_THREAD)
    public void successfulDelMemberAuth(String string) {
        // The open swipe row at selectposition is closed before the item is removed from the list.
        myAdapter.closeItem(selectposition);
        visitorList.remove(selectposition);
        myAdapter.notifyDataSetChanged();
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
        progressHUD.dismiss();

    }

    /*删除参观者失败*/
    @Subscribe(tags = {
            @Tag("ERROR_GET_GET_DelMemberAuth")
    }, thread = EventThread.MAIN_THREAD)
    public void errorDelMemberAuth(String err) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
        progressHUD.dismiss();
    }

    @Override
    public GetGroupPresenter getPersenter() {
        return new GetGroupPresenter(this);
    }

    private void show() {
        tvNomember.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        ivNomember.setVisibility(View.GONE);
    }

    /**
     * Shows the placeholder in place of the list: i == 1 means the group is empty, and any other
     * value means loading failed.
     */
    private void hide(int i) {
        tvNomember.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        ivNomember.setVisibility(View.VISIBLE);
        if (i == 1) {
            tvNomember.setText(R.string.no_number_tip);
            ivNomember.setImageResource(R.mipmap.nogroupmember);
        } else {
            tvNomember.setText(R.string.no_net_tip);
            ivNomember.setImageResource(R.mipmap.nointernet);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // A reload starts only when the refresh layout is not already refreshing, so returning
            // mid-load does not stack a second request.
            if (!refreshLayout.getState().isOpening) {
                refreshLayout.autoRefresh();
            }
        }
    }
}
