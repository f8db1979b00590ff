/*
 * Shows the image at an injected file path for cropping and lets the user preview the crop, cancel
 * back to editing, or complete. Completing saves the cropped image and returns its new path. The
 * isPreShow flag records whether showEditView holds a cropped preview, and the preview, cancel and
 * complete handlers all read or set it. Completing finishes with RESULT_OK and an "imagePath"
 * extra. The back text finishes with result code 100 and an Intent with no extras.
 */
package com.minedex.dmportal.appstore.delete;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseActivity;
import com.minedex.base.BasePresenter;
import com.minedex.dmportal.appstore.customViews.EditPhoView;
import com.minedex.dmportal.appstore.customViews.ShowEditView;
import com.minedex.dmportal.appstore.utils.ImageUntil;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.util.concurrent.TimeUnit;

@Route(path = "/dmportal/appstore/EditFacePicActivity")
public class EditFacePicActivity extends BaseActivity {
    /**
     * Set to true once preShowPic has copied the crop into showEditView; cancel sets it back to
     * false.
     */
    private boolean isPreShow = false;
    @Autowired(name = "imagePath")
    String imagePath;
    @BindView(R.id.edit_pic_title_bar)
    CustomTitleBar customTitleBar;
    @BindView(R.id.edit_pic_img)
    EditPhoView editPhoView;
    @BindView(R.id.result_img)
    ShowEditView showEditView;
    @BindView(R.id.pre_show)
    TextView preText;
    @BindView(R.id.cancel_show)
    TextView cancelText;
    @BindView(R.id.pre_cancle_layout)
    RelativeLayout relativeLayout;
    @BindView(R.id.photo_back_text)
    TextView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: the layout must be set before ButterKnife binds its views, and
        // injection must fill imagePath before initPicView decodes that file.
        setContentView(R.layout.activity_edit_face_pic);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        initView();
        initPicView();

    }

    @Override
    public BasePresenter getPersenter() {
        // The returned presenter adds nothing to BasePresenter, because subscribe only defers to
        // the base class.
        return new BasePresenter(this) {
            @Override
            public void subscribe() {
                super.subscribe();
            }
        };
    }

    private void initView() {
        customTitleBar.setTitle(getString(R.string.move_zoom));
        customTitleBar.setBackgroundDividerEnabled(false);
        // Each click stream uses throttleFirst, so only the first click in any 600 ms window is
        // handled and a double tap cannot finish or save twice.
        RxView.clicks(back)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent();
                        setResult(100, intent);
                        finish();
                    }
                });
        // Complete always ends in submitPic. When no preview exists yet, it first builds one with
        // preShowPic(false) so the saved bitmap is the current crop, and paints showEditView's
        // parent FrameLayout with the colour parsed from the edit_back string.
        Button addSure = customTitleBar.addRightTextButton(getString(R.string.complete), R.layout.activity_setting_cus);
        addSure.setTextSize(16);
        RxView.clicks(addSure)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (isPreShow) {
                            submitPic();
                        } else {
                            preShowPic(false);
                            FrameLayout frameLayout = (FrameLayout) showEditView.getParent();
                            frameLayout.setBackgroundColor(Color.parseColor(getString(R.string.edit_back)));
                            submitPic();
                        }
                    }
                });
    }

    /**
     * 编辑img布局
     */
    private void initPicView() {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, and that null
        // goes straight to setImageBitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        editPhoView.setImageBitmap(bitmap);
        RxView.clicks(preText)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // A second preview tap while a preview is shown is ignored, so the crop is
                        // not taken again from the hidden editor.
                        if (!isPreShow) {
                            preShowPic(true);
                        }
                    }
                });
        RxView.clicks(cancelText)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Cancel restores edit mode. It hides the preview, re-decodes the original
                        // file, calls initState on the editor before giving it the fresh bitmap,
                        // and sets the layout background back to edit_back.
                        showEditView.setVisibility(View.GONE);
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                        editPhoView.initState(EditFacePicActivity.this);
                        editPhoView.setImageBitmap(bitmap);
                        editPhoView.setVisibility(View.VISIBLE);
                        relativeLayout.setBackgroundColor(Color.parseColor(getString(R.string.edit_back)));
                        isPreShow = false;
                        showEditView.setOver(false);
                    }
                });
    }

    /**
     * Copies the editor's cropped bitmap into showEditView, sizes that view to the crop
     * rectangle's width and height, and hides the editor. Passing true also turns the surrounding
     * layout white; passing false leaves its colour as it is.
     */
    private void preShowPic(boolean isScreenSc) {
        editPhoView.setVisibility(View.GONE);
        showEditView.setVisibility(View.VISIBLE);
        showEditView.setImageBitmap(editPhoView.getCroppedImage());
        ViewGroup.LayoutParams layoutParams = showEditView.getLayoutParams();
        layoutParams.width = editPhoView.getRectCropWith();
        layoutParams.height = editPhoView.getRectCropHeight();
        showEditView.setLayoutParams(layoutParams);
        if (isScreenSc){
            relativeLayout.setBackgroundColor(Color.WHITE);
        }
        isPreShow = true;
    }

    /**
     * 点击确定
     */
    private void submitPic() {
        // Repeats getSoureBitmap until it returns a bitmap, then hands that bitmap to
        // ImageUntil.saveBitmapFromView with the argument 2 and returns the resulting path.
        Intent intent = new Intent();
        Bitmap bitmap = showEditView.getSoureBitmap();
        String imageUri = null;
        while (bitmap == null){
            bitmap = showEditView.getSoureBitmap();
        }

        // If saving throws ParseException, the method returns before setResult and finish, so the
        // activity stays open on the preview.
        try {
            imageUri = ImageUntil.saveBitmapFromView(bitmap, EditFacePicActivity.this, 2);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        intent.putExtra("imagePath", imageUri);
        setResult(RESULT_OK, intent);
        finish();
    }
}
