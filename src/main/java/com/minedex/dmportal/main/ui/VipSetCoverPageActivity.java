/*
 * Lets the user choose the cover image of a VIP card and save it to the server. Routed extras
 * supply the card and the current face id, and initList fills a grid adapter from the local face
 * table with system faces followed by this card's faces. Tapping the first cell checks storage
 * permission and opens a cropped, compressed gallery pick. A picked image is stored locally, added
 * to the table and list, and made the adapter's selection. Save posts it as a multipart form
 * through the presenter, and the updateBackgroud bus event closes the progress dialog and
 * broadcasts isupdateCard.
 */
package com.minedex.dmportal.main.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseActivity;
import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.appstore.adapter.netadapter.VIPFaceListAdapter;
import com.minedex.dmportal.appstore.bean.FaceDaoInfo;
import com.minedex.dmportal.appstore.bean.VIPCardBean;
import com.minedex.dmportal.appstore.customViews.MyGridView;
import com.minedex.dmportal.appstore.dao.FaceDaoInfoDao;
import com.minedex.dmportal.appstore.utils.ImageUntil;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.bean.ResultBean;
import com.minedex.dmportal.main.usercenter.presenter.GreeChannelPresenter;
import com.minedex.dmportal.main.util.NetUtil;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.hwangjr.rxbus.SmecRxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.smec.intelligent.ele.take.R;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/*
* 封面设置
* */
@Route(path = "/dmportal/main/ui/VipSetCoverPageActivity")
public class VipSetCoverPageActivity extends BaseActivity<GreeChannelPresenter> {
    @BindView(R.id.face_title_bar)
    CustomTitleBar customTitleBar;
    @BindView(R.id.face_view)
    MyGridView myGridView;
    @Autowired(name = "userCardInfo")
    VIPCardBean.DataBean userCardInfo;

    @Autowired(name = "myFaceId")
    String myFaceId;

    private ArrayList<FaceDaoInfo> faceDaoList;
    private VIPFaceListAdapter faceListAdapter;
    private String oldUUID;//记录传入的myFaceId

    private boolean isComplete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vipsetcoverpage);
        // Binding and injection must run before initView and initList, which use the bound views
        // and read userCardInfo.getGroupId() and myFaceId.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        initView();
        initList();
    }

    private void initView() {
        customTitleBar.setTitle(getString(R.string.select_card));
        customTitleBar.setBackgroundDividerEnabled(false);
        customTitleBar.addRightTextButton("保存", R.id.topbar_right_button);
        // The button is found through the id that was passed to addRightTextButton.
        View saveButton = findViewById(R.id.topbar_right_button);

        // throttleFirst lets only the first click in each 600 ms window through, so a quick double
        // tap sends one upload.
        RxView.clicks(saveButton)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (NetUtil.getNetWorkStart(VipSetCoverPageActivity.this) == NetUtil.NETWORK_NONE) {
                            Toast.makeText(VipSetCoverPageActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("accept: ", String.valueOf(faceListAdapter.getMyFace()));
                            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                            // The file part is added only when the adapter holds a local image
                            // path; otherwise the form carries just the account, group id and
                            // attachment id.
                            if (faceListAdapter.getMyFace() != null) {
                                File file = new File(faceListAdapter.getMyFace());
                                MediaType mediaType = MediaType.parse("image/JPEG");
                                RequestBody body = RequestBody.create(mediaType, file);
                                builder.addFormDataPart("file", file.getName(), body);
                            }
                            builder.addFormDataPart("userAccount", SharedPreferencesUtil.getInstance().getUserCode());
                            builder.addFormDataPart("groupId", userCardInfo.getGroupId());
                            builder.addFormDataPart("attachmentId", faceListAdapter.getFaceId());
                            MultipartBody multipartBody = builder.build();
                            // The dialog shown next is dismissed in updateBackgroud, the bus
                            // subscriber for the tag of the same name.
                            mPersenter.updateBackgroud(multipartBody);
                            // 弹窗
                            progressHUD.show();
                        }
                    }
                });

        RxView
                .clicks(customTitleBar.addLeftBackImageButton())
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                });
    }

    private void initList() {
        faceDaoList = new ArrayList<>();
        // System faces come first and this card's faces follow, so the grid order follows the two
        // queries.
        List<FaceDaoInfo> system_list = MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().queryBuilder()
                .where(FaceDaoInfoDao.Properties.CardUniqueId.eq("SystemCard"))
                .build().list();
        faceDaoList.addAll(system_list);
        List<FaceDaoInfo> user_list = MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().queryBuilder()
                .where(FaceDaoInfoDao.Properties.CardUniqueId.eq(userCardInfo.getGroupId()))
                .build().list();
        if (user_list != null) {
            faceDaoList.addAll(user_list);
        }

        oldUUID = myFaceId;
        faceListAdapter = new VIPFaceListAdapter(faceDaoList, this,myFaceId);

        myGridView.setAdapter(faceListAdapter);


        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap at position 0 is handled here, and it starts the image pick.
                if (position == 0) {
                    checkPermissions();
                }

            }
        });
    }

    private void checkPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Without storage write permission the picker is not opened; the request is sent with
            // code 1.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            // Allows a single image, cropped to MainActivity's picWidth:picHeight ratio and
            // compressed; the result returns under CHOOSE_REQUEST.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .enableCrop(true)
                    .compress(true)// 是否压缩
                    .withAspectRatio(MainActivity.picWidth, MainActivity.picHeight)// 裁剪比例
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // With maxSelectNum(1), the first entry is the only selection.
                    LocalMedia media = images.get(0);
                    // Only compressed results are used: the compressed file is decoded, saved
                    // again through ImageUntil, and that new path goes to initPic.
                    if (media.isCompressed()) {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(media.getCompressPath());
                            String path = ImageUntil.saveBitmapFromView(bitmap, this, 2);
                            initPic(path);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // A result with code 1106 carries the chosen path in the imagePath extra, and result
            // code 100 reopens the gallery.
            case 1106:
                if (resultCode == RESULT_OK) {
                    String imagePath = data.getStringExtra("imagePath");
                    initPic(imagePath);
                } else if (resultCode == 100) {
                    // 重新打开相册选择图片
                    checkPermissions();
                }
                break;
        }
    }

    private void initPic(String imagePath) {
        // The face id is the file name up to its first dot: for /sdcard/pic/abc.jpg, the last
        // segment abc.jpg gives abc.
        String[] arr = imagePath.split("/");
        FaceDaoInfo faceDaoInfo = new FaceDaoInfo(arr[arr.length - 1].split("\\.")[0], userCardInfo.getGroupId(), imagePath, "N", "N");
        //列表超过四项时删除第五项
        if(faceDaoList.size()>4){
            MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().delete(faceDaoList.get(4));
            faceDaoList.remove(4);
        }
        faceDaoList.add(faceDaoInfo);//添加到list的最后
        // The new face becomes the adapter's selection, so Save uploads its file and id.
        faceListAdapter.setFaceId(faceDaoInfo.getFaceId());
        faceListAdapter.setMyFace(faceDaoInfo.getFaceLocalUri());

        // Setting the adapter again makes the grid redraw with the updated list and selection.
        myGridView.setAdapter(faceListAdapter);
        MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().insert(faceDaoInfo);
    }

    @Subscribe(tags = {@Tag("updateBackgroud")}, thread = EventThread.MAIN_THREAD)
    public void updateBackgroud(ResultBean data) {
        // Notifies isupdateCard subscribers before the dialog is closed and the server message is
        // shown.
        SmecRxBus.get().post("isupdateCard", "");
        // 关闭弹窗
        progressHUD.dismiss();
        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public GreeChannelPresenter getPersenter() {
        return new GreeChannelPresenter(this);
    }
}
