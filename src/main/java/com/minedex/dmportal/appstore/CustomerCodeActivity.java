/*
 * Builds and shows the visitor QR code for one QRCodeInfo passed through the route, together with
 * the visitor's name and the passed date text, and lets the user save or share the code panel.
 * initView pads the floor string to 20 characters and turns the validity window into digits. It
 * then builds a hex payload from these values, card fields and a DESUtil.encodeCBCASCII value of
 * the start time with the user code plus creation time. It passes the payload through DESUtil.cs
 * and renders it as a square bitmap. Save and share check the storage permission on newer SDKs,
 * and onRequestPermissionsResult resumes the matching action.
 */
package com.minedex.dmportal.appstore;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.base.BaseActivity;
import com.minedex.base.BasePresenter;
import com.minedex.dmportal.appstore.bean.QRCodeInfo;
import com.minedex.dmportal.appstore.utils.DESUtil;
import com.minedex.dmportal.appstore.utils.ImageUntil;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.device.ble.util.HexUtil;
import com.minedex.dmportal.main.ui.MainActivity;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.smec.intelligent.ele.take.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.functions.Consumer;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

@Route(path = "/dmportal/appstore/CustomerCodeActivity")
public class CustomerCodeActivity extends BaseActivity {
    /**
     * Parsed by the SerializationService during injection; initView dereferences it, so it must be
     * present.
     */
    @Autowired(name = "customer_info")
    QRCodeInfo customerInfo;
    @Autowired(name = "date")
    String timeData;
    /**
     * Floor string from the route; initView right-pads it with zeros to 20 characters, or uses
     * twenty zeros when it is absent.
     */
    @Autowired(name = "ableflows")
    String ableflows;

    @BindView(R.id.customer_bar)
    CustomTitleBar customTitleBar;
    @BindView(R.id.code_img)
    ImageView codeImg;
    @BindView(R.id.cus_name)
    TextView cusName;
    @BindView(R.id.cus_time)
    TextView cusTime;
    @BindView(R.id.save_layout)
    LinearLayout saveLayout;
    @BindView(R.id.share_layout)
    LinearLayout shareLayout;
    @BindView(R.id.two_code_layout)
    RelativeLayout twoCodeLayout;
    /**
     * Kept so that showToast can cancel the previous toast before showing the next one.
     */
    private Toast toast;

    private int width;
    private String content;
    private String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_code);
        // Injection runs before initView, which reads customerInfo, timeData and ableflows.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        customTitleBar.setTitle(getString(R.string.cus_code));
        customTitleBar.setBackgroundDividerEnabled(false);
        RxView.clicks(customTitleBar.addLeftBackImageButton()).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });

        if (ableflows!=null){
            int length = ableflows.length();
            // The bound 20 - length is computed once, so a length of 16 gets four zeros appended;
            // a string of 20 or more characters is left as it is.
            for (int i = 0 ;i<(20-length);i++){
                ableflows = ableflows+"0";
            }
        }else {
            ableflows = "00000000000000000000";
        }
        // Each time becomes 8 digits in MMddHHmm form, so validTime has 16 characters.
        String startTime = getDate(customerInfo.getValidTimeStart());
        String endTime = getDate(customerInfo.getValidTimeEnd());
        String validTime = startTime+endTime;

        //访客标识码+（起用时间+结束时间）+（剩余次数）+（可用楼层）20位长度+ 大楼号+（访客身份标识+当前时间,DES加密）
        String userInfomation = SharedPreferencesUtil.getInstance().getUserCode()+customerInfo.getCreateTime();
        byte[] userInf = userInfomation.getBytes();
        // The count field is the remaining count as lowercase hex padded to two digits for time
        // cards (isTimeCard "Y" in any case), so 10 becomes "0a"; for other cards it is "00".
        content = "01"+validTime+("Y".equals(customerInfo.getIsTimeCard().toUpperCase())?String.format("%02x", Integer.valueOf(customerInfo.getRemainCount())):"00")+ableflows+ HexUtil.getFlowNumber(customerInfo.getRegionId())+DESUtil.encodeCBCASCII(startTime,userInf);
        Log.e("getLogoContent", MessageFormat.format("访客: {0}, \r\n 有效时间: {1} \r\n 有效次数: {2}\r\n权限楼层: {3}\r\n 大楼号: {4} \r\n", "01", validTime,"Y".equals(customerInfo.getIsTimeCard().toUpperCase())?String.format("%02x", Integer.valueOf(customerInfo.getRemainCount())):"00",ableflows,HexUtil.getFlowNumber(customerInfo.getRegionId())));
        // The assembled string is read as hex bytes, transformed by DESUtil.cs and encoded as hex
        // again; this final string is what the QR image carries.
        content = HexUtil.encodeHexStr(DESUtil.cs(HexUtil.hexStringToBytes(content)));
        // The code is square, 75% of the width stored in MainActivity.screenWith.
        width = (int) (MainActivity.screenWith * 0.75);
        Bitmap bitmap = ImageUntil.Create2DCodeNoLogo(content, width, width,true);
        codeImg.setImageBitmap(bitmap);
        // The name and time labels are indented by 15% of the same width, less 20 pixels.
        cusName.setPadding((int) (MainActivity.screenWith * 0.15)-20, 0, 0, 0);
        cusTime.setPadding((int) (MainActivity.screenWith * 0.15)-20, 0, 0, 0);
        cusName.setGravity(Gravity.LEFT);
        // A null or empty visitor name shows the no_name string after the label.
        cusName.setText(new StringBuilder(getString(R.string.customer_name)).append(customerInfo.getVisitorName() != null && !"".equals(customerInfo.getVisitorName()) ? customerInfo.getVisitorName() : getString(R.string.no_name)).toString());
        cusTime.setText(timeData);

        RxView.clicks(saveLayout).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                checkSavePression();
            }
        });
        RxView.clicks(shareLayout).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                checkSharePression();
            }
        });
    }

    /**
     * 分享界面
     */
    private void initShare() {
        // The shared image is a snapshot of the whole code panel view, not only the QR bitmap.
        UMImage image = new UMImage(this, ImageUntil.convertViewToBitmap(twoCodeLayout));
        new ShareAction(this)
                .withMedia(image)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .share();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 comes from checkSharePression and code 1 from checkSavePression. Only
        // grantResults[0] is checked: READ_EXTERNAL_STORAGE for code 1 and WRITE_EXTERNAL_STORAGE
        // for code 0. On code 1, calling checkSavePression again re-checks WRITE_EXTERNAL_STORAGE
        // before saving.
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initShare();
                } else {
                    showToast(this, getString(R.string.share_fail));
                }
                break;
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkSavePression();
                } else {
                    showToast(this, getString(R.string.save_fail));
                }
                break;
        }
    }

    /**
     * 检查是否存储权限
     */
    public void checkSavePression() {
        String[] PERMISSIONS_STORAGE = {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Runtime checks apply only above SDK 21; at 21 and below the save goes ahead directly.
        if (Build.VERSION.SDK_INT > 21) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 1);
            } else {
                //执行保存方法
                try {
                    // The panel is snapshotted and saved; the returned path is kept in the field
                    // and shown after the success text.
                    path = ImageUntil.saveBitmapFromView(ImageUntil.convertViewToBitmap(twoCodeLayout), this, 1);
                    showToast(this, getString(R.string.save_success) + path);
                } catch (ParseException e) {
                    e.printStackTrace();
                    showToast(this, getString(R.string.save_fail));
                }
            }
        } else {
            //执行保存方法
            try {
                path = ImageUntil.saveBitmapFromView(ImageUntil.convertViewToBitmap(twoCodeLayout), this, 1);
                showToast(this, getString(R.string.save_success) + path);
            } catch (ParseException e) {
                e.printStackTrace();
                showToast(this, getString(R.string.save_fail));
            }
        }
    }

    /**
     * 检查是否分享权限
     */
    public void checkSharePression() {
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,//获取GPS权限
                Manifest.permission.CALL_PHONE, //获取拨号权限
                Manifest.permission.READ_LOGS,//获取日志读取权限
                Manifest.permission.READ_PHONE_STATE,//获取手机信息权限
                Manifest.permission.READ_EXTERNAL_STORAGE,//获取存储读取权限
                Manifest.permission.SET_DEBUG_APP,
                Manifest.permission.SYSTEM_ALERT_WINDOW,//在窗口最上面
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.WRITE_APN_SETTINGS};
        // Only WRITE_EXTERNAL_STORAGE decides whether to ask; when it is missing, every listed
        // permission is requested under code 0.
        if (Build.VERSION.SDK_INT > 21) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 0);
            } else {
                initShare();
            }
        } else {
            initShare();
        }
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss string and returns it as MMddHHmm; if parsing fails, date keeps
     * its initial value, so the current time is formatted instead.
     */
    private String getDate(String data) {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = sdf.parse(data);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf1=new SimpleDateFormat("MMddHHmm");
        String visetDate = sdf1.format(date);
        return visetDate;
    }

    /**
     * Supplies BaseActivity with a presenter that adds nothing to the base subscribe.
     */
    @Override
    public BasePresenter getPersenter() {
        return new BasePresenter(this) {
            @Override
            public void subscribe() {
                super.subscribe();
            }
        };
    }

    /**
     * A null string cancels any toast on screen without showing a new one.
     */
    public void showToast(Context context, String str) {
        if (toast != null) {
            toast.cancel();
        }
        if (str != null) {
            toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
