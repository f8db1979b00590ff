/*
 * Collects a new member's phone, name, type, remark and floor permissions and submits them. Typing
 * a number that matches the phone pattern asks the presenter for the registered name, which comes
 * back as a bus event and fills the name box. The floor choice is made on another screen reached
 * through the router. The choice returns on the bus as a map, from which this class rebuilds the
 * floor rows shown on screen and the per-building floor strings. Finishing from the title bar
 * validates the fields and shows a confirmation dialog. On confirm the member is sent; success
 * returns RESULT_OK and closes the screen.
 */
package com.minedex.dmportal.main.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseActivity;
import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.bean.Floor;
import com.minedex.dmportal.main.bean.FloorSet;
import com.minedex.dmportal.main.bean.Member;
import com.minedex.dmportal.main.bean.MemberAuthList;
import com.minedex.dmportal.main.usercenter.presenter.AddMember;
import com.minedex.dmportal.main.usercenter.presenter.GetNameFromPhonePresenter;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.minedex.dmportal.main.view.BottomDialog;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.smec.intelligent.ele.take.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/dmportal/usercenter/AddVisitorActivity")
public class AddVisitorActivity extends BaseActivity<GetNameFromPhonePresenter> {

    @BindView(R.id.title_bar_att_addv)
    CustomTitleBar titleBar;
    @BindView(R.id.phone_et_att_addv)
    EditText et_phone;
    @BindView(R.id.name_et_att_addv)
    EditText et_name;
    @BindView(R.id.type_view_att_addv)
    View v_type;
    @BindView(R.id.authority_view_att_addv)
    View v_auth;
    @BindView(R.id.authoritys_att_addv)
    LinearLayout layout_auth;
    @BindView(R.id.backup_et_att_addv)
    EditText et_backup;
    @BindView(R.id.count_word_att_addv)
    TextView count;
    /**
     * Text view inside the type row; its text is both the displayed choice and the value read back
     * when mapping the member type.
     */
    private TextView type;
    private MainApplication application;
    //建筑物的名字集合
    private ArrayList<String> buildings;
    //对应楼层的层数集合
    private List<List<FloorSet>> floors;
    //点击确定后选中楼栋和楼层的flags
    ArrayList<ArrayList<Boolean>> originresult;
    //每栋楼的所有楼层
    ArrayList<Floor> buildingList;

    /**
     * One comma-joined string of floor ids per building that has at least one chosen floor, in
     * building order; empty until a selection event arrives.
     */
    List<String> selectfloorlist;

    //删除没有选中楼层的楼栋效验数组
    int[] selectcount;
    /**
     * Parallel lists with one entry per chosen floor: the building name and the floor object at
     * the same index, used to build the confirmation text.
     */
    private List<String> ViewBuildings;
    private  List<FloorSet> ViewFloors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visitor);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        application = (MainApplication) getApplication();
        buildings = new ArrayList<>();
        floors = new ArrayList<>();
        selectfloorlist = new ArrayList<>();
        ViewBuildings = new ArrayList<>();
        ViewFloors = new ArrayList<>();
        buildingList = new ArrayList<>();
        titleBar.setTitle(R.string.att_addv_name);
        titleBar.setBackgroundDividerEnabled(false);
        titleBar.setBackground(null);
        titleBar.addLeftBackImageButton().setOnClickListener(v -> {
            finish();
        });
        titleBar.addRightTextButton(R.string.reg_finish, R.id.topbar_right_button).setOnClickListener(v -> {
            addmember();
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入的手机号式子通过正则表达式效验
                if (!s.toString().matches(getString(R.string.phone_regex))) {
                    // When the text stops matching the phone pattern, the looked-up name is
                    // cleared and the presenter's subscriptions are released.
                    et_phone.setTextColor(getResources().getColor(com.luck.picture.lib.R.color.black));
                    et_name.setText("");
                    mPersenter.unsubscribe();
                } else {
                    //判断是否添加自己，如果是给出提示消息
                    if (!s.toString().equals(SharedPreferencesUtil.getInstance().getUserCode())) {
                        // Only a valid number that differs from the stored user code triggers a
                        // name lookup; the reply arrives in successfulGetUsername.
                        mPersenter.getUserName(s.toString());
                        et_phone.setTextColor(getResources().getColor(com.luck.picture.lib.R.color.black));
                    }else {
                        Toast.makeText(AddVisitorActivity.this, R.string.no_addourself,Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The type and authority rows share one item layout, and their title and content children
        // are looked up inside each row.
        type = (TextView) v_type.findViewById(R.id.content_son_item_ui);
        type.setHint(R.string.att_addv_pls_choose_type);
        v_type.setOnClickListener(v -> {
            show();
        });
        ((TextView) v_type.findViewById(R.id.title_son_item_ui)).setText(R.string.att_addv_user_type);
        ((TextView) v_auth.findViewById(R.id.content_son_item_ui)).setHint(R.string.att_addv_pls_choose_auth);
        ((TextView) v_auth.findViewById(R.id.title_son_item_ui)).setText(R.string.att_addv_floor_auth);
        v_auth.setOnClickListener(v -> {
            // Passes the last confirmed selection flags, which stay null until the first selection
            // event arrives; a new choice is received through updateSelectedBuildings.
            ARouter.getInstance().build("/dmportal/usercenter/FChooseActivity")
                    .withObject("originresult", originresult)
                    .navigation();
        });
        //字数统计功能
        count.setText(getString(R.string.feedback_word_count, 0));
        et_backup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field needs the AddVisitorActivity.this qualifier because the listener's
                // count parameter shadows it. The total length comes from the edit text, since
                // that parameter counts only the changed span.
                AddVisitorActivity.this.count.setText(getString(R.string.feedback_word_count, et_backup.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void show() {
        // The option order fixes the positions the dialog reports, but addmember maps the chosen
        // text, not the position, to a type code.
        final List<String> types = new ArrayList<>();
        types.add(getString(R.string.jiashu));
        types.add(getString(R.string.yuangong));
        types.add(getString(R.string.zuhu));
        types.add(getString(R.string.qita));

        final BottomDialog bd = new BottomDialog(this, types);
        bd.setOnOptionClickListener((position) -> {
            type.setText(types.get(position));
            bd.dismiss();
        }).setOnCancelButtonClickListener((view) -> {
            bd.dismiss();
        }).show();
    }

    @Subscribe(tags = {
            @Tag("SUCCESSFUL_GET_USERNAME")
    }, thread = EventThread.MAIN_THREAD)
    public void successfulGetUsername(String username) {
        // Fills the name box with the registered name found for the entered number.
        et_name.setText(username);
    }

    @Subscribe(tags = {
            @Tag("ERROR_GET_USERNAME")
    }, thread = EventThread.MAIN_THREAD)
    public void errorGetUsername(String errorInfo) {
        // Shows the lookup error text; the name box keeps whatever it held.
        Toast.makeText(this, errorInfo, Toast.LENGTH_SHORT).show();
    }

    @Subscribe(tags = {
            @Tag("selectedFloors")
    }, thread = EventThread.MAIN_THREAD)
    public void updateSelectedBuildings(HashMap<String, Object> floorsmap) {
        // Replaces all building and floor data with the map's contents and rebuilds every derived
        // list and the on-screen floor rows from scratch, so repeated events don't pile up
        // entries.
        ArrayList<ArrayList<Boolean>> selectedFloors =
                (ArrayList<ArrayList<Boolean>>) floorsmap.get("selectedFloors");
        buildingList = (ArrayList<Floor>) floorsmap.get("buildingList");
        buildings = (ArrayList<String>) floorsmap.get("buildings");
        floors = (List<List<FloorSet>>) floorsmap.get("floors");
        ViewFloors.clear();
        ViewBuildings.clear();
        selectfloorlist.clear();
        originresult = selectedFloors;
        int cont = 0;
        // Sized for every building, but only the first cont slots are filled, each holding the
        // index of a building that has chosen floors.
        selectcount = new int[buildingList.size()];
        layout_auth.removeAllViews();
        for (int i = 0; i < selectedFloors.size(); i++) {
            //对应楼栋勾选情况的集合
            ArrayList<Boolean> floor_boolean = selectedFloors.get(i);
            //是否某楼栋选中了楼层，用于计数选中楼栋
            boolean is_groupId = false;
            StringBuilder regionid_floors = new StringBuilder();

            for (int j = 0; j < floor_boolean.size(); j++) {
                //获取楼栋和对应楼层的选择情况，组合出结果集
                if (floor_boolean.get(j) == true) {
                    is_groupId = true;
                    ViewBuildings.add(buildingList.get(i).getCardName());
                    ViewFloors.add(floors.get(i).get(j));
                    View viewfloor = LayoutInflater.from(this).inflate(R.layout.item_floor_auth, null);
                    TextView buildingname = viewfloor.findViewById(R.id.building_name_item_floor_auth);
                    buildingname.setText(buildingList.get(i).getCardName());
                    String f = floors.get(i).get(j).getFloorV() + "";
                    TextView floorname = viewfloor.findViewById(R.id.floor_name_item_floor_auth);
                    floorname.setText(f);
                    layout_auth.addView(viewfloor);
                    // Collects floor ids for the request, while the row shown on screen uses
                    // getFloorV above.
                    regionid_floors.append(floors.get(i).get(j).getFloorR() + ",");
                }
            }
            // Removes the trailing comma. For example, if building 0 has floors with ids 1 and 3
            // chosen, "1,3," becomes "1,3" and selectcount[0] = 0. If building 1 has none and
            // building 2 has one, building 2's string is the second entry and selectcount[1] = 2.
            if (is_groupId) {
                //最后逗号不需要
                regionid_floors.setLength(regionid_floors.length() - 1);
                selectfloorlist.add(regionid_floors.toString());
                //记录下有的对应集合
                selectcount[cont] = i;
                cont += 1;
            }
        }
    }

    @Subscribe(tags = {
            @Tag("ERROR_GET_GET_ADDMember")
    }, thread = EventThread.MAIN_THREAD)
    public void errorAddMember(String errorinfo) {
        // Hides the indicator shown on confirm and keeps the screen open with its data, so the
        // user can try again.
        progressHUD.dismiss();
        Toast.makeText(this, errorinfo, Toast.LENGTH_SHORT).show();
    }

    @Subscribe(tags = {
            @Tag("SUCCESSFUL_GET_ADDMember")
    }, thread = EventThread.MAIN_THREAD)
    public void successfulAddMember(String is_success) {
        // Signals success to the caller with an empty intent before closing.
        progressHUD.dismiss();
        Toast.makeText(this, is_success, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public GetNameFromPhonePresenter getPersenter() {
        // Builds a new presenter each time it is called.
        return new GetNameFromPhonePresenter(this);
    }

    private void addmember() {
        //效验结果外层循环
        boolean flag = false;
        // Result code: 0 means every check passed, 1 a bad phone length, 2 an empty name, 3 no
        // type, 4 no floors. Each value selects a branch of the switch below.
        int is_addmember = 0;
        Member member = new Member();
        // The loop body runs at most once, since flag is set true at its start. A break leaves at
        // the first failed check, so later fields stay unset on the member.
        while (!flag) {
            flag = true;
            //检查手机号格式是否正确
            if (et_phone.length() != 11) {
                is_addmember = 1;
                break;
            } else {
                member.setMemberNumber(et_phone.getText().toString());
            }
            //检查名称是否存在
            if (et_name.length() <= 0) {
                is_addmember = 2;
                break;
            } else {
                member.setMemberName(et_name.getText().toString());
            }
            member.setRemark(et_backup.getText().toString());
            //固定数据项
            member.setUserCode(SharedPreferencesUtil.getInstance().getUserCode());
            // Type is required, and its text stays empty until an option is picked in the bottom
            // dialog.
            if (type.getText().toString().trim().length() <= 0) {
                is_addmember = 3;
                break;
            } else {
                // Compares the shown type text with the same strings offered in show(). The first
                // three map to codes 3, 4 and 5, and anything else, including the fourth option,
                // maps to 6.
                if (getString(R.string.jiashu).equals(type.getText().toString().trim())) {
                    member.setMemberType("3");
                } else if (getString(R.string.yuangong).equals(type.getText().toString().trim())) {
                    member.setMemberType("4");
                } else if (getString(R.string.zuhu).equals(type.getText().toString().trim())) {

                    member.setMemberType("5");
                } else {
                    member.setMemberType("6");
                }
            }

            if (selectfloorlist.size() <= 0) {
                is_addmember = 4;
                break;
            } else {
                // One permission entry per building with chosen floors. Entry i takes its floor
                // string from selectfloorlist and its group and region ids from the building at
                // selectcount[i].
                MemberAuthList[] memberAuthLists = new MemberAuthList[selectfloorlist.size()];
                for (int i = 0; i < selectfloorlist.size(); i++) {
                    //这里需要注意的是正反层是一样的
                    memberAuthLists[i] = new MemberAuthList();
                    memberAuthLists[i].setBackAuthFloor(selectfloorlist.get(i));
                    memberAuthLists[i].setFrontAuthFloor(selectfloorlist.get(i));
                    memberAuthLists[i].setGroupId(buildingList.get(selectcount[i]).getGroupId());
                    memberAuthLists[i].setRegionId(buildingList.get(selectcount[i]).getRegionId());
                    // Every entry carries the same fixed house id literal.
                    memberAuthLists[i].setHouseId("得帆卡片1");
                }
                member.setMemberAuthLists(memberAuthLists);
            }
        }
        switch (is_addmember) {
            case 0:
                // Builds one confirmation line per chosen floor from the parallel lists
                // ViewBuildings and ViewFloors.
                StringBuilder build = new StringBuilder();
                for (int i = 0; i < ViewBuildings.size(); i++) {
                    build.append(ViewBuildings.get(i) + ": " + ViewFloors.get(i).getFloorV()+getString(R.string.ceng)
                            +"\n");
                }
                new AlertDialog.Builder(this).setIcon(R.mipmap.icon).setTitle(R.string.confirm_tip).
                        setMessage(getString(R.string.name) + et_name.getText().toString() + "\n" +
                                getString(R.string.phone) + et_phone.getText().toString() + "\n" +
                                getString(R.string.flow_auths) + "\n" + new String(build))
                        .setNegativeButton(R.string.quxiao, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton(R.string.queding, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The member is sent only after the user confirms; the add-member success
                        // or error handler dismisses the progress indicator.
                        new AddMember(AddVisitorActivity.this).AddMembers(member);
                        progressHUD.show();
                        dialog.dismiss();
                    }
                }).create().show();
                break;
            case 1:
                // Each failed check shows its own message and leaves the screen open with the
                // entered data.
                Toast.makeText(AddVisitorActivity.this, R.string.phone_error, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(AddVisitorActivity.this, R.string.no_register, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(AddVisitorActivity.this, R.string.no_type, Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(AddVisitorActivity.this, R.string.no_flow, Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
