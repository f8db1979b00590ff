/*
 * Lets the user choose the face picture attached to a card. A grid lists the shared "SystemCard"
 * faces followed by the faces stored for this card, and tapping the first cell opens a cropping
 * image picker after a storage permission check. A picked image is saved as a new FaceDaoInfo row
 * and selected in the adapter. Leaving goes through finish(), which compares the selected face id
 * with the starting one; on a change it sets the result and starts SubmitQRService, then waits for
 * the "saveCardBackground" bus event before closing. The isComplete flag gates super.finish()
 * across these steps.
 */
package com.minedex.dmportal.appstore;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseActivity;
import com.minedex.base.BasePresenter;
import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.appstore.adapter.netadapter.FaceListAdapter;
import com.minedex.dmportal.appstore.bean.CardAuth;
import com.minedex.dmportal.appstore.bean.FaceDaoInfo;
import com.minedex.dmportal.appstore.customViews.MyGridView;
import com.minedex.dmportal.appstore.dao.FaceDaoInfoDao;
import com.minedex.dmportal.appstore.service.SubmitQRService;
import com.minedex.dmportal.appstore.utils.ImageUntil;
import com.minedex.dmportal.appstore.utils.premissionUtils.PermissionsUtil;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.ui.MainActivity;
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

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/dmportal/appstore/SettingFaceActivity")
public class SettingFaceActivity extends BaseActivity {

    @BindView(R.id.face_title_bar)
    CustomTitleBar customTitleBar;
    @BindView(R.id.face_view)
    MyGridView myGridView;
    @Autowired(name = "myFaceId")
    String myFaceId;
    @Autowired(name = "userCardInfo")
    CardAuth userCardInfo;

    /**
     * Rows shown in the grid, with system faces first. When the list already holds five rows,
     * initPic replaces the row at index 4 with the new picture.
     */
    private ArrayList<FaceDaoInfo> faceDaoList;
    private FaceListAdapter faceListAdapter;
    /**
     * Set when finish() may really close the screen; it stays false while an upload is in flight.
     */
    private boolean isComplete = false;
    /**
     * Face id the screen treats as saved; uploadImag compares it with the adapter's selection to
     * decide whether anything must be submitted.
     */
    private String oldUUID;

    @Override
    public BasePresenter getPersenter() {
        // The screen needs no presenter logic, so the presenter only forwards to the base
        // subscription.
        return new BasePresenter(this) {
            @Override
            public void subscribe() {

                super.subscribe();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_face);
        ButterKnife.bind(this);
        // Injection must run before initList, which reads myFaceId and userCardInfo. ButterKnife
        // binding must come before initView and initList, which use the bound views.
        ARouter.getInstance().inject(this);

        initView();
        initList();

    }

    private void initView(){
        //初始化标题栏
        customTitleBar.setTitle(getString(R.string.select_card));
        customTitleBar.setBackgroundDividerEnabled(false);
        //标题行返回键监听
        RxView.clicks(customTitleBar.addLeftBackImageButton()).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {

                finish();
            }
        });
    }



    private void initList(){

        faceDaoList = new ArrayList<>();
        // System faces are loaded first so they keep the leading positions; card-specific faces
        // follow them.
        faceDaoList.addAll(MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().queryBuilder().where(FaceDaoInfoDao.Properties.CardUniqueId.eq("SystemCard")).build().list());
        List<FaceDaoInfo> facesList = MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().queryBuilder().where(FaceDaoInfoDao.Properties.CardUniqueId.eq(userCardInfo.getUniqueId())).build().list();
        if (facesList != null){
            faceDaoList.addAll(facesList);
        }
        // Snapshot of the starting selection; a later mismatch means the user picked a different
        // face.
        oldUUID = myFaceId;
        faceListAdapter = new FaceListAdapter(faceDaoList,this,myFaceId);
        myGridView.setAdapter(faceListAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the first cell reacts here, starting the picker path through the permission
                // check.
                if (position == 0){

                    checkPermissions();
                }
            }
        });

    }


    private void checkPermissions(){
        // Without storage write access, the permission request is made with code 1 and the picker
        // opens later from onRequestPermissionsResult. Otherwise the picker opens at once: one
        // image only, cropped to the MainActivity.picWidth by picHeight ratio, and compressed.
        if (ContextCompat.checkSelfPermission(SettingFaceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(SettingFaceActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        }else {

            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(1)
                    .enableCrop(true)// 是否裁剪
                    .compress(true)// 是否压缩
                    .withAspectRatio(MainActivity.picWidth,MainActivity.picHeight)// 裁剪比例
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // A grant re-enters checkPermissions, which now passes the check and opens the picker.
            // A denial does nothing, so the user must tap again.
            case 1:{
                // 如果请求被拒绝，那么通常grantResults数组为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 申请成功，进行相应操作
                    checkPermissions();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode){

            case PictureConfig.CHOOSE_REQUEST:

                if (resultCode == RESULT_OK){

                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only one image can be picked, so the first entry is the selection; an
                    // uncompressed result is ignored.
                    LocalMedia media = selectList.get(0);
                    if (media.isCompressed()){
                        try {

                            // The compressed file is decoded and re-saved through ImageUntil, and
                            // initPic records the saved path, whose file name becomes the face id.
                            Bitmap bitmap = BitmapFactory.decodeFile(media.getCompressPath());
                            String newImagePath = ImageUntil.saveBitmapFromView(bitmap,this,2);
                            initPic(newImagePath);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;

            // Request code 1106 returns a path in the imagePath extra, which is recorded directly;
            // result code 100 from that request reopens the picker instead.
            case 1106:

                if (resultCode == RESULT_OK){

                    String imagePath = data.getStringExtra("imagePath");
                    initPic(imagePath);

                }else if (resultCode == 100){

                    checkPermissions();
                }
                break;
        }
    }

    private void initPic(String imagePath){

        // The face id is the last path segment up to its first dot, e.g. "/x/y/ab12.jpg" gives
        // "ab12"; a name without a dot is used whole.
        String[] pictureArr = imagePath.split("/");
        String pictureName = pictureArr[pictureArr.length-1];
        String[] uuidArr = pictureName.split("\\.");
        String uuid = uuidArr[0];

        // New rows start with both string flags set to "N".
        final FaceDaoInfo newFaceDaoInfo = new FaceDaoInfo(uuid,userCardInfo.getUniqueId(),imagePath,"N","N");
        // Caps the list: with five rows, the row at index 4 is deleted from the database and the
        // list, so the new picture takes index 4. With fewer rows the new picture is simply
        // appended.
        if (faceDaoList.size() > 4){

            MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().delete(faceDaoList.get(4));
            faceDaoList.remove(4);
        }
        faceDaoList.add(newFaceDaoInfo);

        // Selecting the new picture in the adapter and resetting the adapter redraws the grid with
        // it marked; the database insert comes last.
        faceListAdapter.setFaceId(newFaceDaoInfo.getFaceId());
        faceListAdapter.setMyFace(newFaceDaoInfo.getFaceLocalUri());
        myGridView.setAdapter(faceListAdapter);

        MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().insert(newFaceDaoInfo);
    }

    @Override
    public void finish() {

        // uploadImag decides whether closing can proceed now. When it starts an upload, isComplete
        // stays false and the screen stays open until saveCardSettingHttpPost calls finish()
        // again.
        uploadImag();
        if (isComplete){

            super.finish();
        }
    }


    /**
     * 上传图片，若有更换人脸图片，将触发
     */
    private void uploadImag(){

        // If nothing changed, the screen may close immediately with whatever result was set.
        if (!oldUUID.equals(faceListAdapter.getFaceId())) {

            // When offline, the change is dropped with a toast and the screen closes without
            // setting a result.
            if (!PermissionsUtil.isNetworkConnected(SettingFaceActivity.this)){
                Toast.makeText(SettingFaceActivity.this,R.string.upload_fail_tip,Toast.LENGTH_SHORT).show();
                isComplete = true;
                return;
            }

            // The OK result, carrying the chosen face path and id, is set before submission;
            // saveCardSettingHttpPost replaces it with RESULT_CANCELED on failure.
            Intent intent = new Intent();
            intent.putExtra("myFace",faceListAdapter.getMyFace());
            intent.putExtra("myFaceId",faceListAdapter.getFaceId());
            setResult(RESULT_OK,intent);

            //在提交前直接更新卡片信息中的附件ID
            userCardInfo.setAttachmentId(faceListAdapter.getFaceId());
            //判断图片资源是否是新的
            String imgPath = null;
            // A file path is sent only for a picked picture at index 4 that has not been uploaded
            // yet. For other positions imgPath stays null, and only the card's attachment id
            // changes.
            if (faceListAdapter.getFacePosition() == 4 && "N".equals(faceDaoList.get(faceListAdapter.getFacePosition()).getIsUploaded())){
                imgPath = faceListAdapter.getMyFace();
            }
            // An already uploaded picture at index 4 needs no request, so the screen closes at
            // once.
            if (faceListAdapter.getFacePosition() == 4 && imgPath == null){
                isComplete = true;
            }
            // The selection is marked uploaded in memory, but only the index-4 row is written back
            // to the database.
            faceDaoList.get(faceListAdapter.getFacePosition()).setIsUploaded("Y");
            if (faceListAdapter.getFacePosition() == 4){
                MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().update(faceDaoList.get(faceListAdapter.getFacePosition()));
            }
            //上传图片，提交数据库
            progressHUD.show();
            // Updating oldUUID makes the second finish() call, from the bus handler, see no change
            // and close.
            oldUUID = faceListAdapter.getFaceId();
            if (!isComplete) {
                Intent intent1 = new Intent(SettingFaceActivity.this, SubmitQRService.class);
                intent1.putExtra("submitType","UploadImg");
                intent1.putExtra("userInfo",userCardInfo);
                intent1.putExtra("imagePath",imgPath);
                startService(intent1);
            }

        }else {

            isComplete = true;
        }
    }

    /**
     * Bus result of the submission, delivered on the main thread. An empty message means success;
     * any other text is the failure reason shown in the toast.
     */
    @Subscribe(tags = {@Tag("saveCardBackground")},thread = EventThread.MAIN_THREAD)
    public void saveCardSettingHttpPost(String msg) {
        //保存卡片设置返回结果
        progressHUD.dismiss();
        isComplete = true;
        if (!"".equals(msg)) {
            // On failure the index-4 row is reset to not uploaded and persisted, so a later
            // attempt sends the file again.
            if (faceListAdapter.getFacePosition() == 4){
                faceDaoList.get(4).setIsUploaded("N");
                MainApplication.getInstances().getDaoSession().getFaceDaoInfoDao().update(faceDaoList.get(4));
            }
            setResult(RESULT_CANCELED);
            Toast.makeText(getApplicationContext(), getString(R.string.update_fail)+msg, Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(getApplicationContext(), getString(R.string.update_success)+msg, Toast.LENGTH_SHORT).show();
        }
        // isComplete is already true and oldUUID matches, so this finish() closes the screen.
        finish();
    }
}
