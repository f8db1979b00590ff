/*
 * Runs network submissions chosen by the "submitType" extra of each start Intent: visitor QR info,
 * card settings, a card background image, or the user's config. Each start increments count. Each
 * successful response posts an RxBus event, decrements count and stops the service at zero, while
 * a failure posts the error text from the main thread. count is shared by all pending requests,
 * and a null-intent restart stops the service only when none are counted.
 */
package com.minedex.dmportal.appstore.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.minedex.base.BaseResponse;
import com.minedex.dmportal.appstore.bean.CardAuth;
import com.minedex.dmportal.appstore.bean.DoorToFloor;
import com.minedex.dmportal.appstore.bean.QRCodeInfo;
import com.minedex.dmportal.appstore.config.MyCongfig;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.hwangjr.rxbus.SmecRxBus;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;
import com.vise.xsnow.http.request.PostRequest;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SubmitQRService extends Service {
    /**
     * Created when the service is constructed on the main thread, so failure events are posted on
     * that thread.
     */
    Handler mHandler = new Handler();
    AtomicInteger count = new AtomicInteger(0);

    public SubmitQRService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the service after killing it; if no
        // requests are pending, the service stops at once.
        if (intent == null) {
            if (count.intValue() <= 0)
                stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        // Each non-null start adds one to count before its request is sent, and a success callback
        // takes it back off.
        count.getAndIncrement();
        String submitType = intent.getStringExtra("submitType");
        if ("QRcode".equals(submitType)) {
            httpQRcodePost(intent);
        } else if ("SaveInfo".equals(submitType)) {
            httpSaveInfoPost(intent);
        } else if ("UploadImg".equals(submitType)) {
            httpImgPost(intent);
        } else if ("ConfigSetting".equals(submitType)) {
            httpConfigPost();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void httpConfigPost() {
        Map<String, String> configMap = new HashMap<>();
        // The remind mode is written in binary and padded to two digits when below 2, then the
        // open mode is appended. For example, remindMode 0 gives "00", 1 gives "01" and 3 gives
        // "11", each followed by openMode.
        String userConfig = "" + (MyCongfig.remindMode/2 > 0?"":"0") +Integer.toBinaryString(MyCongfig.remindMode) + MyCongfig.openMode;
        configMap.put("userCode", SharedPreferencesUtil.getInstance().getUserCode());
        configMap.put("userConfig", userConfig);
        Log.d("myMap", new Gson().toJson(configMap).toString());
        // Sent as JSON to "saveUserConfig", an endpoint for which no RxBus event is posted on
        // success.
        httpPost(configMap, "saveUserConfig",null);
    }

    private void httpImgPost(Intent intent) {
        CardAuth userInfo = (CardAuth) intent.getSerializableExtra("userInfo");
        String imagePath = intent.getStringExtra("imagePath");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The file part is added only when imagePath is present. The four text fields are always
        // sent, so the "userInfo" extra must hold a CardAuth, because a null one throws on
        // getRegionId.
        if (imagePath != null) {
            File file = new File(imagePath);
            MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/JPEG");
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_JPEG, file));
        }
        builder
                .addFormDataPart("userCode", SharedPreferencesUtil.getInstance().getUserCode())
                .addFormDataPart("regionId", userInfo.getRegionId())
                .addFormDataPart("groupId", userInfo.getGroupId())
                .addFormDataPart("attachmentId", userInfo.getAttachmentId());
        MultipartBody requestBody = builder.build();
        httpPost(null, "saveCardBackground",requestBody);
    }

    private void httpSaveInfoPost(Intent intent) {
        CardAuth cardAuth = (CardAuth) intent.getSerializableExtra("userInfo");
        Map<String, String> auth = new HashMap<>();
        // Sent as JSON; a successful reply posts "saveCardSettingHttpPost" on RxBus.
        auth.put("userCode", SharedPreferencesUtil.getInstance().getUserCode());
        auth.put("regionId", cardAuth.getRegionId());
        auth.put("groupId", cardAuth.getGroupId());
        auth.put("cardName", cardAuth.getCardName());
        Log.d("保存IC卡设置信息", new Gson().toJson(auth).toString());
        httpPost(auth, "saveCardSetting",null);
    }

    /**
     * Sends a POST to the named endpoint, tagged with that name so ViseHttp.cancelTag can cancel
     * it. A non-null map is sent as JSON, and the multipart body is used only when the map is
     * null.
     */
    private void httpPost(Map<String, String> postMap, final String postName, MultipartBody body) {
        Log.d("myMap", "postName==" + postName);
        PostRequest request =  ViseHttp.POST(postName).tag(postName);
        (postMap != null?request.setJson(new Gson().toJson(postMap)):request.setRequestBody(body))
                .request(new ACallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        Log.d("myMap", "onSuccess");
                        // Success posts an event with an empty payload named after the endpoint
                        // ("saveCardSetting" maps to "saveCardSettingHttpPost"), then releases
                        // this request's count. The last request to finish stops the service.
                        synchronized (this) {
                            if ("saveCardSetting".equals(postName)){
                                SmecRxBus.get().post("saveCardSettingHttpPost", "");
                            }else if ("saveCardBackground".equals(postName)){
                                SmecRxBus.get().post("saveCardBackground", "");
                            }
                            count.getAndDecrement();
                            if (count.intValue() <= 0)
                                stopSelf();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.d("myMap", "onFail");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Concatenating with "" turns a null errMsg into "null", and error
                                // code 1003 is replaced by the service_error_tip string. The event
                                // name is the same as on success, with the error text as the
                                // payload.
                                String errMsgs = errMsg + "";
                                if (errCode == 1003) {
                                    errMsgs = getString(R.string.service_error_tip);
                                }
                                if ("saveCardSetting".equals(postName)) {
                                    SmecRxBus.get().post("saveCardSettingHttpPost", errMsgs);
                                } else if ("saveCardBackground".equals(postName)) {
                                    SmecRxBus.get().post("saveCardBackground", errMsgs);
                                }
                            }
                        });
                    }
                });
    }

    private void httpQRcodePost(Intent intent) {
        Log.d("myMap", "postName==" + "QRcodePost");
        QRCodeInfo qrCodeInfo = (QRCodeInfo) intent.getSerializableExtra("customer_info");
        // setInfo nulls several fields first, and Gson's default settings omit null fields, so
        // those fields are left out of the posted JSON.
        qrCodeInfo = setInfo(qrCodeInfo);
        Log.d("myMap", new Gson().toJson(qrCodeInfo).toString());
        ViseHttp.POST("addVisitorInfo").tag("addVisitorInfo")
                .setJson(new Gson().toJson(qrCodeInfo))
                .request(new ACallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        Log.d("myMap", "onSuccess");
                        // Posts "QRcodePost" with an empty payload on success; the failure path
                        // posts the same event with the error text.
                        synchronized (this) {
                            SmecRxBus.get().post("QRcodePost", "");
                            count.getAndDecrement();
                            if (count.intValue() <= 0)
                                stopSelf();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.d("myMap", "onFail");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                String errMsgs = errMsg + "";
                                if (errCode == 1003) {
                                    errMsgs = getString(R.string.service_error_tip);
                                }
                                SmecRxBus.get().post("QRcodePost", errMsgs);
                            }
                        });
                    }
                });
    }

    /**
     * Works in place on the deserialized extra: it nulls userCode, QRcodeId and dataId, and
     * isFront on every floor entry of both the front and back lists.
     */
    private QRCodeInfo setInfo(QRCodeInfo qrCodeInfo) {
        qrCodeInfo.setUserCode(null);
        qrCodeInfo.setQRcodeId(null);
        qrCodeInfo.setDataId(null);
        setFloor(qrCodeInfo.getFrontAuthFloor());
        setFloor(qrCodeInfo.getBackAuthFloor());
        return qrCodeInfo;
    }

    public void setFloor(List<DoorToFloor> floorList) {
        // A null or empty list is left untouched.
        if (floorList != null && floorList.size() > 0) {
            for (int i = 0; i < floorList.size(); i++) {
                floorList.get(i).setIsFront(null);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service is used only through startService.
        return null;
    }
}
