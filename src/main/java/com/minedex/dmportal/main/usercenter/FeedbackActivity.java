/*
 * Collects a text feedback and up to three images and uploads them through the presenter. The
 * first entry of ViewImages is a placeholder that opens the image picker, and the real images
 * follow it, so ViewImages is kept as selectImages shifted by one position. Camera and storage
 * permission are checked on start, with an explanation dialog shown before the system request, and
 * refusing closes the screen. Upload results come back as RxBus events. The picker's cache
 * directory is deleted after a successful upload and again on destroy.
 */
package com.minedex.dmportal.main.usercenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.minedex.base.BaseActivity;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.adapter.FeedbackRecycleViewImageAdapter;
import com.minedex.dmportal.main.usercenter.presenter.FeedBackPresenter;
import com.minedex.dmportal.main.util.OnListener;
import com.minedex.dmportal.main.util.PermissionsPrompt;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.permission.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @PackageName: com.minedex.dmportal.main.usercenter
 * @Description: 意见反馈
 */

@Route(path = "/dmportal/usercenter/FeedbackActivity")
public class FeedbackActivity extends BaseActivity<FeedBackPresenter> {


    @BindView(R.id.title_bar_att_feedback)
    CustomTitleBar titleBar;
    @BindView(R.id.et_att_feedback)
    EditText content;
    @BindView(R.id.count_word_att_feedback)
    TextView wordCount;
    @BindView(R.id.recycle_view_att_feedback)
    RecyclerView recyclerView;
    @BindView(R.id.count_img_att_feedback)
    TextView imgCount;
    /**
     * Images to upload, in picker order. The list is also handed back to the picker as the
     * preselection.
     */
    private List<LocalMedia> selectImages;
    /**
     * Adapter backing list: index 0 is the placeholder tile, and each index i > 0 shows
     * selectImages.get(i - 1).
     */
    private List<LocalMedia> ViewImages;

    private FeedbackRecycleViewImageAdapter fedbkImgAdapter;

    String prompt = "菱菱用梯需要获取您的相机、存储权限，以便可以通过相机拍摄图片或者通过手机相册获取图片。您有权拒绝或者取消授权，取消后不影响您使用其他服务";
    static String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        //初始化数组,用于存储用户选择的图片
        selectImages = new ArrayList<>();
        ViewImages = new ArrayList<>();
        // The placeholder must sit at index 0, because the click listener treats position 0 as the
        // add button and subtracts one for every other position.
        ViewImages.add(0, new LocalMedia(" ", 100L, 2, ""));

        titleBar.setTitle(getString(R.string.uc_feedback));
        titleBar.setBackgroundDividerEnabled(false);
        titleBar.setBackground(null);

        //标题栏左按钮监听
        titleBar.addLeftBackImageButton().setOnClickListener(v -> {
            finish();
        });
        //标题栏右按钮监听
        titleBar.addRightTextButton(R.string.reg_finish, R.id.topbar_right_button).setOnClickListener(v -> {
            String str = content.getText().toString();
            // Only exactly empty text is rejected; whitespace-only text is still sent.
            if ("".equals(str)) {
                Toast.makeText(FeedbackActivity.this, R.string.feedback_word_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            List<File> sendImgs = new ArrayList<>();
            for (LocalMedia m : selectImages) {
                // Compressed copies are preferred when the picker produced them, since
                // compress(true) is requested when it opens.
                File localFile = new File(m.isCompressed() ? m.getCompressPath() : m.getPath());
                sendImgs.add(localFile);
            }
            //上传反馈内容、图片及用户编号
            progressHUD.show();
            // The indicator is dismissed by whichever upload event, success or error, arrives.
            mPersenter.uploadFeedback(SharedPreferencesUtil.getInstance().getUserCode(),str,sendImgs);
        });
        //初始化字数统计
        wordCount.setText(getString(R.string.feedback_word_count, 0));
        //初始化图片统计
        imgCount.setText(getString(R.string.feedback_img_count, 0));
        //初始化图片列表
        recyclerView.setLayoutManager(new LinearLayoutManager(FeedbackActivity.this, LinearLayoutManager.HORIZONTAL, false));
        fedbkImgAdapter = new FeedbackRecycleViewImageAdapter(this,R.layout.view_feedback_img, ViewImages);
        recyclerView.setAdapter(fedbkImgAdapter);
        //图片点击事件监听
        fedbkImgAdapter.setOnClickListener(mOnClickListener);
        //添加文本变化监听
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts the characters of the whole field, not just the changed span, so pasting
                // and deleting both give the current total.
                wordCount.setText(getString(R.string.feedback_word_count, content.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

       // yx dismisses the explanation and moves on to the system request. qx dismisses it, shows a
       // toast and closes the screen.
       OnListener listener = new OnListener() {
            @Override
            public void yx(String permission) {
                PermissionsPrompt.dismiss();
                requestPermissions();
            }

            @Override
            public void qx(String permission) {
                PermissionsPrompt.dismiss();
                Toast.makeText(FeedbackActivity.this, "你拒绝了该权限,将无法使用该功能", Toast.LENGTH_SHORT).show();
                finish();
            }
        };
       //缺少相机或存储权限时先弹出说明
            if (ContextCompat.checkSelfPermission(FeedbackActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(FeedbackActivity.this, permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                PermissionsPrompt.PermissiDialog(FeedbackActivity.this, listener, prompt);
                PermissionsPrompt.show();
            }
    }
     //动态权限获取
    private void requestPermissions() {
        //获取图片所需运行时权限
        RxPermissions permissions=new RxPermissions(FeedbackActivity.this);
        // requestEach reports each permission separately, and any denial closes the screen whether
        // or not the system would show a rationale again.
        permissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (!permission.granted) {
                        if (permission.shouldShowRequestPermissionRationale) {
                            Toast.makeText(FeedbackActivity.this, "你拒绝了该权限,将无法使用该功能", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(FeedbackActivity.this, "你拒绝了该权限,将无法使用该功能", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
    }
    //图片点击监听成员变量
    FeedbackRecycleViewImageAdapter.OnClickListener mOnClickListener =
            new FeedbackRecycleViewImageAdapter.OnClickListener() {
                @Override
                public void onForegroundClick(int position) {
                    // Example: with two images, ViewImages is [placeholder, a, b]. Tapping
                    // position 2 removes selectImages[1] and ViewImages[2], which are both b, so
                    // the two lists stay aligned.
                    selectImages.remove(position - 1);
                    ViewImages.remove(position);
                    fedbkImgAdapter.notifyDataSetChanged();
                    // One is subtracted because the placeholder is an adapter item but not an
                    // image.
                    imgCount.setText(getString(R.string.feedback_img_count, fedbkImgAdapter.getItemCount() - 1));
                }

                @Override
                public void onBackgroundClick(int position) {
                    // Position 0 opens the picker preloaded with the current selection and limited
                    // to three compressed images, so its result replaces the selection rather than
                    // adding to it. Any other position previews selectImages at position - 1.
                    if (position == 0) {
                        //调用相机,相册.返回选择结果
                        PictureSelector.create(FeedbackActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(3)
                                .compress(true)
                                .selectionMedia(selectImages)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    } else {
                        //点击了图片，预览选择的图片
                        PictureSelector.create(FeedbackActivity.this).externalPicturePreview(position - 1, selectImages);
                    }
                }
            };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored, leaving the current images untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //选择图片，并显示。如果重新选择图片，需要清理原有图片集合
                //并重新设置数据到列表和选中数组
                case PictureConfig.CHOOSE_REQUEST:
                    // Both lists are rebuilt from scratch because the picker returns the full
                    // selection, not just the new picks. The placeholder is re-added first so it
                    // stays at index 0.
                    selectImages.clear();
                    ViewImages.clear();
                    ViewImages.add(0, new LocalMedia(" ", 100L, 2, ""));
                    selectImages.addAll(PictureSelector.obtainMultipleResult(data));
                    ViewImages.addAll(PictureSelector.obtainMultipleResult(data));
                    // The count uses selectImages, which holds no placeholder, so no adjustment is
                    // needed here.
                    imgCount.setText(getString(R.string.feedback_img_count, selectImages.size()));
                    fedbkImgAdapter.setImages(ViewImages);
                    fedbkImgAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 收到成功消息
     * @param msg
     */
    @Subscribe(
            tags = {
                    @Tag("SUCCESSFUL_UPLOAD_FEEDBACK")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void successfulUpLoadFeedback(String msg) {
        progressHUD.dismiss();
        Toast.makeText(FeedbackActivity.this, getString(R.string.msg_successful_feedback), Toast.LENGTH_SHORT).show();
        // The 1.5 second delay lets the success toast show before the cached picker files are
        // removed and the screen closes.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                PictureFileUtils.deleteCacheDirFile(FeedbackActivity.this);
                finish();
            }
        }, 1500);
    }


    /**
     * 收到错误信息
     * @param msg
     */
    @Subscribe(
            tags = {
                    @Tag("ERROR_UPLOAD_FEEDBACK")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void errorUpLoadFeedback(String msg) {
        // The entered text and chosen images are kept, so the user can send again.
        progressHUD.dismiss();
        Toast.makeText(FeedbackActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 结束删除缓存图片
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleans the picker cache on every exit, including after a failed upload or a back press.
        PictureFileUtils.deleteCacheDirFile(FeedbackActivity.this);
    }

    @Override
    public FeedBackPresenter getPersenter() {
        return new FeedBackPresenter(this);
    }
}
