/*
 * Shows the signed-in user's stored profile (avatar, name, sex and address) and lets each row be
 * edited. Name and address are edited in routed screens that return on request codes 10 and 20.
 * Sex is chosen in a bottom dialog. The avatar comes from the camera or gallery once both
 * permissions are granted, and is then compressed, re-saved and uploaded. Upload and save results
 * arrive as RxBus events handled on the main thread. Leaving runs finish(), which compares the
 * edits with the stored values and, if any differ and the name is not blank, sends them to the
 * presenter and closes only when a result event arrives.
 */
package com.minedex.dmportal.main.usercenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.minedex.base.BaseActivity;
import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.appstore.utils.ImageUntil;
import com.minedex.dmportal.appstore.utils.premissionUtils.PermissionsUtil;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.bean.User;
import com.minedex.dmportal.main.usercenter.presenter.ChangeUserImagePresenter;
import com.minedex.dmportal.main.usercenter.presenter.ChangeUserInformationPresenter;
import com.minedex.dmportal.main.util.OnListener;
import com.minedex.dmportal.main.util.PermissionsPrompt;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.minedex.dmportal.main.view.BottomDialog;
import com.hwangjr.rxbus.SmecRxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.permission.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/dmportal/usercenter/UserInformationActivity")
public class UserInformationActivity extends BaseActivity<ChangeUserInformationPresenter> {

    /**
     * Checked by index in the avatar click handler, so index 0 must stay CAMERA and index 1
     * WRITE_EXTERNAL_STORAGE.
     */
    static String [] permissions = new String [] {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @BindView(R.id.main_att_ui)
    View main;
    @BindView(R.id.name_att_ui)
    View name;
    @BindView(R.id.sex_att_ui)
    View sex;
    @BindView(R.id.addr_att_ui)
    View addr;
    @BindView(R.id.title_bar_att_ui)
    CustomTitleBar titleBar;
    /**
     * These text and image views are not bound by ButterKnife; initView looks them up inside the
     * bound row views, which reuse the same child ids.
     */
    private TextView tv_sex;
    private TextView tv_addr;
    private TextView tv_name;
    private ImageView img_user;
    private List<LocalMedia> selectImages;
    /**
     * Kept apart and shown joined, address first; both start empty and are replaced in initView
     * only by non-null stored values.
     */
    private String userAddress = "",userDistrict = "";
    private String TAG = "UserInformationActivity";
    /**
     * Reused as the payload for "user_back": after an upload it holds only imageHasChanged, while
     * finish() fills it with the temp_ values that successfulChangeUserInformation then posts.
     */
    private HashMap<String,Object> userInfoMap;
    /**
     * Compressed path of the last picked image, stored as the local avatar once its upload
     * succeeds.
     */
    private String pathName = "";
    private String imageUrl = "";
    private User user;
    /**
     * Becomes true only after a successful upload and is reported in the map built by finish().
     */
    private boolean imageHasChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_information);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public ChangeUserInformationPresenter getPersenter() {
        return new ChangeUserInformationPresenter(this){
            @Override
            public void subscribe() {
                super.subscribe();
            }
        };
    }

    @SuppressLint("CheckResult")
    private void initView(){
        userInfoMap = new HashMap<>();
        imageHasChanged = false;
        // Read once and not reassigned here, so the name handed to ChangeNameActivity comes from
        // this object, not from the label.
        user = SharedPreferencesUtil.getInstance().getUser();
        titleBar.setTitle(getString(R.string.att_ui));
        titleBar.setBackgroundDividerEnabled(false);
        titleBar.setBackground(null);
        // throttleFirst keeps only the first tap in each 600 ms window, so a double tap cannot
        // fire twice. Back goes through the overridden finish(), which may save before closing.
        RxView.clicks(titleBar.addLeftBackImageButton())
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o->finish());
        img_user = (ImageView) main.findViewById(R.id.head_item_ui);
        tv_sex = (TextView) sex.findViewById(R.id.content_son_item_ui);
        tv_addr = (TextView) addr.findViewById(R.id.content_son_item_ui);
        tv_name = (TextView) name.findViewById(R.id.content_son_item_ui);
        //名字、头像
        tv_name.setText(user.getUserName());
        tv_name.setHint(R.string.msg_pls_input_name);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_head)
                .error(R.drawable.ic_head);
        // The avatar source is tried in order: the locally saved path, then the stored server URL,
        // then an android.resource URI for ic_head built from its package, type and entry names.
        // When both are "", Glide still gets a non-empty string.
        imageUrl = SharedPreferencesUtil.getInstance().getUserLocal();
        if ("".equals(imageUrl)){
            imageUrl = SharedPreferencesUtil.getInstance().getUser().getUrl();
        }
        if ("".equals(imageUrl)) {
            //没有头像加载默认头像
            imageUrl = Uri.parse("android.resource://" + getResources().getResourcePackageName(R.drawable.ic_head) + "/"
                    + getResources().getResourceTypeName(R.drawable.ic_head) + "/"
                    + getResources().getResourceEntryName(R.drawable.ic_head)).toString();
        }
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .apply(options)
                .into(img_user);
        //性别
        tv_sex.setHint(getString(R.string.choose_sex_ui));
        String userSex = user.getUserSex();
        // Null or empty sex leaves the hint visible instead of blank text.
        if (userSex != null && !userSex.equals("")){
            tv_sex.setText(userSex);
        }
        ((TextView)sex.findViewById(R.id.title_son_item_ui)).setText(getString(R.string.ui_sex));
        //地址
        tv_addr.setHint(getString(R.string.choose_addr_ui));
        ((TextView)addr.findViewById(R.id.title_son_item_ui)).setText(getString(R.string.ui_addr));
        //详细地址
        if (user.getUserDetailAddress() != null){
            userDistrict = user.getUserDetailAddress();
        }
        if (user.getUserAddress() != null){
            userAddress = user.getUserAddress();
        }
        // For example, address "A" and district "B" display as "AB".
        tv_addr.setText(userAddress+userDistrict);
        /*
        名字：跳转界面
         */
        RxView.clicks(name)
                .throttleFirst(600,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o->ARouter.getInstance().build("/dmportal/appstore/ChangeNameActivity")
                                    .withString("userName",user.getUserName())
                                    .navigation( this,10));
        /*
        性别：弹出选项框选择
         */
        RxView.clicks(sex)
                .throttleFirst(600,TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Options are male (index 0) then female (index 1); type 0 sends them to the
                    // branch that only changes tv_sex, and the value is saved later by finish().
                    List<String> list = new ArrayList<>();
                    list.add(getString(R.string.sex_male));
                    list.add(getString(R.string.sex_female));
                    show(list,0);
                });
        /*
        地址：跳转界面选择
         */
        RxView.clicks(addr)
                .throttleFirst(600,TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Request code 20; the current values go out as extras, and onActivityResult
                    // reads them back under the same "address" and "district" keys.
                    ARouter.getInstance().build("/dmportal/usercenter/AddressActivity")
                            .withString("district",userDistrict)
                            .withString("address",userAddress)
                            .navigation(this,20);
                });

        // Handles the explanation prompt's buttons: yx dismisses it and asks the system for the
        // permissions; qx dismisses it and shows the refusal toast.
        OnListener listener = new OnListener() {
            @Override
            public void yx(String msg) {

                PermissionsPrompt.dismiss();
                requestPermissions();


            }

            @Override
            public void qx(String msg) {

                PermissionsPrompt.dismiss();
                Toast.makeText(UserInformationActivity.this, "您拒绝了相机和存储权限，将无法修改头像", Toast.LENGTH_SHORT).show();
            }
        };
        /*
        头像：弹出选项框选择拍摄照片or相册
         */
        RxView.clicks(main)
                .throttleFirst(600,TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // With both permissions held, the source chooser opens at once; otherwise the
                    // explanation prompt comes first.
                    if (ContextCompat.checkSelfPermission(this, permissions[0])
                            == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, permissions[1])
                            == PackageManager.PERMISSION_GRANTED) {
                        List<String> list = new ArrayList<>();
                        list.add(getString(R.string.ui_photo));
                        list.add(getString(R.string.ui_galary));
                        show(list, 2);
                    }else {
                        PermissionsPrompt.PermissiDialog(this,listener,prompt);
                        PermissionsPrompt.show();
                    }
                });
    }

    /**
     * Type 2 treats the list as avatar sources, where index 0 opens the camera and index 1 the
     * gallery. Each is limited to one image, cropped 1:1, compressed and returned on
     * CHOOSE_REQUEST. Any other type treats the list as sex labels and copies the picked one into
     * tv_sex.
     */
    private void show(List<String> list,int type){
        //模态对话框，使底部弹出一个对话框
        final BottomDialog dialog = new BottomDialog(this,list);
        if(type==2) {
            dialog.setOnOptionClickListener(index -> {
                if (index==1){
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .enableCrop(true)
                            .compress(true)
                            .withAspectRatio(1,1)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
                if (index==0){
                    PictureSelector.create(this)
                            .openCamera(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .enableCrop(true)
                            .compress(true)
                            .withAspectRatio(1,1)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
                // Dismissed after any index, including one that matched no branch.
                dialog.dismiss();
            });
        }else {
            dialog.setOnOptionClickListener(index -> {
                tv_sex.setText(list.get(index));
                dialog.dismiss();
            });
        }

        //设置取消按钮点击监听
        dialog.setOnCancelButtonClickListener(view -> dialog.dismiss()).show();
    }

    @Subscribe(
            tags = {
                    @Tag("SUCCESSFUL_UPLOAD_USER_IMAGE")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void successfulUploadUserImage(String url){
        imageHasChanged = true;
        progressHUD.dismiss();
        Toast.makeText(this,R.string.msg_success_upload_image,Toast.LENGTH_SHORT).show();
        updateImg(url);
    }

    /**
     * Stores the server URL and the local compressed path, then shows the image from the URL. It
     * posts a map holding only imageHasChanged=true, so listeners can refresh the avatar before
     * the screen closes.
     */
    private void updateImg(String url){
        SharedPreferencesUtil.getInstance().setUserUrl(url);
        SharedPreferencesUtil.getInstance().setUserLocal(pathName);
        imageUrl = SharedPreferencesUtil.getInstance().getUserLocal();
        Glide.with(this)
                .asBitmap()
                .load(url)
                .into(img_user);
        userInfoMap.clear();
        userInfoMap.put("imageHasChanged",true);
        SmecRxBus.get().post("user_back",userInfoMap);
    }

    @Subscribe(
            tags = {
                    @Tag("ERROR_UPLOAD_USER_IMAGE")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void errorUploadUserImage(String msg){
        progressHUD.dismiss();
        Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers or plain back from the child screens leave every field as it was.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                /*
                更改名字后，从SharedPreferences读取并更新该界面
                 */
                case 10:
                    // The new name is taken from stored preferences, not from an extra in data.
                    String name = SharedPreferencesUtil.getInstance().getUserName();
                    Log.d("onActivityResult: ", ""+name);
                    tv_name.setText(name);
                    break;
                case 20:
                    userAddress = data.getStringExtra("address");
                    userDistrict = data.getStringExtra("district");
                    tv_addr.setText(userAddress+userDistrict);
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // Offline, the picked image is dropped after a tip and nothing is uploaded.
                    if (PermissionsUtil.isNetworkConnected(this)){
                        selectImages = PictureSelector.obtainMultipleResult(data);
                        // maxSelectNum(1) makes index 0 the only pick, and compress(true) makes
                        // the compressed path the one to use.
                        pathName = selectImages.get(0).getCompressPath();
                        Bitmap bitmap = BitmapFactory.decodeFile(pathName);
                        String filePath = "";
                        try {
                            // The decoded bitmap is re-saved with mode 3; on ParseException,
                            // filePath stays "" and the File below is built from that empty path.
                            filePath = ImageUntil.saveBitmapFromView(bitmap,this,3);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        File file = new File(filePath);
                        // Stays visible until the upload success or error event dismisses it.
                        progressHUD.show();

                        new ChangeUserImagePresenter(this).uploadUserImage(SharedPreferencesUtil.getInstance().getUserCode(),file);
                    }else {
                        Toast.makeText(this,R.string.upload_fail_tip,Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:break;
            }
        }
    }

    @Override
    public void finish() {
        //销毁图片裁剪缓存
        PictureFileUtils.deleteCacheDirFile(this);
        userInfoMap.clear();
        userInfoMap.put("temp_name",tv_name.getText().toString().trim());
        userInfoMap.put("temp_sex",tv_sex.getText().toString());
        userInfoMap.put("temp_district",userDistrict);
        userInfoMap.put("temp_address",userAddress);
        userInfoMap.put("imageHasChanged",imageHasChanged);
        // Sex and name are trimmed before comparing, so " Tom " equals a stored "Tom"; address and
        // district are compared exactly as held.
        if (tv_sex.getText().toString().trim().equals(SharedPreferencesUtil.getInstance().getUserSex())
                && tv_name.getText().toString().trim().equals(SharedPreferencesUtil.getInstance().getUserName())
                && userAddress.equals(SharedPreferencesUtil.getInstance().getUserAddress())
                && userDistrict.equals(SharedPreferencesUtil.getInstance().getUserDistrict())) {
            super.finish();
        }else{
            if ("".equals(tv_name.getText().toString().trim())){
                Toast.makeText(this,R.string.user_update_tip,Toast.LENGTH_SHORT).show();
                super.finish();
                return;
            }
                progressHUD.show();
                // The trimmed name and sex are sent, matching the trimmed values written to
                // preferences just below.
                mPersenter.ChangeUserInformation(SharedPreferencesUtil.getInstance().getUserCode(),
                        tv_name.getText().toString().trim(),
                        tv_sex.getText().toString().trim(),
                        userDistrict,userAddress);
                SharedPreferencesUtil.getInstance().setUserSex(tv_sex.getText().toString().trim());
                SharedPreferencesUtil.getInstance().setUserName(tv_name.getText().toString().trim());
                SharedPreferencesUtil.getInstance().setUserAddress(userAddress);
                SharedPreferencesUtil.getInstance().setUserDistrict(userDistrict);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * requestEach emits one result per permission, storage first and then camera. Only a granted
     * CAMERA result opens the chooser, so camera denied with storage granted gives only the toast.
     * Both denial branches show the same toast.
     */
    private void requestPermissions(){
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach( Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA )
                .subscribe(permission -> {
                    if (permission.granted ) {
                        // 用户已经同意该权限
                        if (permission.name.equals(Manifest.permission.CAMERA)){
                            List<String> list = new ArrayList<>();
                            list.add(getString(R.string.ui_photo));
                            list.add(getString(R.string.ui_galary));
                            show(list, 2);
                        }

                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        Toast.makeText(this, "您拒绝了相机和存储权限，将无法修改头像", Toast.LENGTH_SHORT).show();
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                        Toast.makeText(this, "您拒绝了相机和存储权限，将无法修改头像", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Text handed to PermissionsPrompt to explain why camera and storage access is needed for
     * setting the avatar.
     */
    String prompt = "菱菱用梯需要获取您的相机、存储权限，以便可以通过相机拍摄图片或者通过手机相册获"
            +"取图片设置头像。您有权拒绝或者取消授权，取消后不影响您使用其他服务";
    /*
    接口请求成功，则表明个人信息更改成功
     */
    @Subscribe(
            tags = {
                    @Tag("SUCCESSFUL_CHANGE_USER_INFORMATION")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void successfulChangeUserInformation(User user){
        // Overwrites the values finish() wrote with those returned by the server, then rebuilds
        // the app-wide User from preferences.
        SharedPreferencesUtil.getInstance().setUserName(user.getUserName()).apply();
        SharedPreferencesUtil.getInstance().setUserSex(user.getUserSex()).apply();
        SharedPreferencesUtil.getInstance().setUserDistrict(user.getUserDetailAddress()).apply();
        SharedPreferencesUtil.getInstance().setUserAddress(user.getUserAddress()).apply();
        User appUser = SharedPreferencesUtil.getInstance().getUser();
        MainApplication.getInstances().setUser(appUser);
        SmecRxBus.get().post("user_back",userInfoMap);
        Toast.makeText(this,R.string.msg_success_modify,Toast.LENGTH_SHORT).show();
        progressHUD.dismiss();
        // super.finish() skips the override, so the comparison and save do not run a second time.
        super.finish();
    }

    @Subscribe(
            tags = {
                    @Tag("ERROR_CHANGE_USER_INFORMATION")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void errorChangeUserInformation(String msg){
        progressHUD.dismiss();
        Toast.makeText(UserInformationActivity.this,msg,Toast.LENGTH_SHORT).show();
        // Also closes through super.finish(); values already written to preferences by finish()
        // are left as they are.
        super.finish();
    }

}
