/*
 * Fetches temporary credentials from the backend and builds the Aliyun log producer from them,
 * then records one API call at a time as a log with the caller's request details, the user's name
 * and code, the app version and the device model. Control runs from SLSAccessAuthentication
 * through its asynchronous success callback into initProducer, which replaces the shared static
 * client; sendLog reads that client. The static credential fields and the user fields are shared
 * mutable state across all callers. Until a success response has been handled, sendLog builds each
 * record and then discards it.
 */
package com.minedex.dmportal.main.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.minedex.dmportal.MainApplication;
import com.minedex.dmportal.main.bean.ResultBean;
import com.google.gson.Gson;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Sends API-call logs to Aliyun Log Service with short-lived STS credentials from the backend.
 * sendLog needs client, which only initProducer sets; until authentication succeeds it drops the log.
 */
public class SLSUtil {

    /**
     * Null until initProducer completes without an exception; every later successful initProducer
     * call replaces it with a new client.
     */
    private static LogProducerClient client;

    /**
     * Empty until a "2000" response is parsed; initProducer reads these three fields, so calling
     * it earlier configures empty credentials.
     */
    public static String AccessKeyId = "";
    public static String AccessKeySecret = "";

    public static String AccessKeyToken = "";
    /**
     * Cached between sendLog calls: a null value in preferences leaves the previous value, which
     * starts as an empty string.
     */
    private static String UserCode = "";//工号
    private static String UserName = "";//用户名

    /**
     * SLS鉴权
     */
    public static void SLSAccessAuthentication(Context context) {
        // The request returns at once and the result arrives later in the callback; onFail does
        // nothing, so on failure client stays unset or keeps its earlier value.
        ViseHttp.GET("v2/sls/sts/token")
                .request(new ACallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        // Only the "2000" code counts as success; any other code is ignored
                        // without a log.
                        if (data.getCode().equals("2000")) {
                            try {
                                // The data object is serialized with Gson and reparsed with
                                // org.json so its fields can be read by key; a missing key throws
                                // before any of the three fields is assigned, so they all keep
                                // their old values.
                                JSONObject mJsonObject = new JSONObject(new Gson().toJson(data.getData()));
                                String jsonAccessKeyId = mJsonObject.getString("accessKeyId");
                                String jsonAccessKeySecret = mJsonObject.getString("accessKeySecret");
                                String jsonAccessKeyToken = mJsonObject.getString("securityToken");
                                AccessKeyId = jsonAccessKeyId;
                                AccessKeySecret = jsonAccessKeySecret;
                                AccessKeyToken = jsonAccessKeyToken;
                                Log.d("onSuccess: ", AccessKeyId);
                                // Runs only after all three credentials are assigned, because
                                // initProducer reads the static fields rather than taking
                                // arguments.
                                initProducer(context);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (org.json.JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });

    }


    /**
     * 初始化Producer
     */
    public static void initProducer(Context context) {
        try {
            String accessKeyId = AccessKeyId;
            String accessKeySecret = AccessKeySecret;
            String securityToken = AccessKeyToken;
            String project = "product-app";
            String endpoint = "https://cn-shanghai.log.aliyuncs.com";
            String logstore = "eis-app";

            LogProducerConfig config
                    = new LogProducerConfig(context, endpoint, project, logstore);

            config.resetSecurityToken(accessKeyId, accessKeySecret, securityToken);
            config.setTopic("api_topic");
            // A batch is sent when it reaches 1 MiB (1024 * 1024 bytes), 1024 logs or 3000 ms.
            config.setPacketLogBytes(1024 * 1024);
            config.setPacketLogCount(1024);
            config.setPacketTimeout(3000);
            config.setMaxBufferLimit(64 * 1024 * 1024);
            config.setSendThreadCount(1);
            config.setConnectTimeoutSec(15);
            config.setSendTimeoutSec(15);
            config.setDestroyFlusherWaitSec(2);
            config.setDestroySenderWaitSec(2);
            config.setCompressType(1);
            config.setNtpTimeOffset(3);
            // 7 * 24 * 3600 = 604800 seconds, seven days.
            config.setMaxLogDelayTime(7 * 24 * 3600);
            config.setDropDelayLog(0);
            config.setDropUnauthorizedLog(0);
            config.setCallbackFromSenderThread(false);

            config.setPersistent(1);
            // With logstore "eis-app" this yields the files directory path followed by
            // "%eis-app.dat".
            config.setPersistentFilePath(MainApplication.getContext().getFilesDir() + "%" + logstore + ".dat");
            config.setPersistentForceFlush(0);
            config.setPersistentMaxFileCount(10);
            // Up to 10 files of 1 MiB each, and at most 64 * 1024 = 65536 persisted logs.
            config.setPersistentMaxFileSize(1024 * 1024);
            config.setPersistentMaxLogCount(64 * 1024);

            LogProducerCallback callback = new LogProducerCallback() {
                @Override
                public void onCall(int i, String s, String s1, int i1, int i2) {
                    // Only the first three callback values are logged; the two int counts are
                    // ignored.
                    Log.d("SLS日志: ", i + "");
                    Log.d("SLS日志: ", s + "");
                    Log.d("SLS日志: ", s1 + "");
                }
            };

            // If construction throws LogProducerException, the catch leaves client at its earlier
            // value.
            client = new LogProducerClient(config, callback);

        } catch (LogProducerException e) {
            e.printStackTrace();
        }
    }

    public static void sendLog(String requestMethod, String paramsObject, String requestResult, String requestUrl, String startTime, String endTime, String durationTime) {

        // Each preference is read twice: once for the null check and once for the value.
        if(SharedPreferencesUtil.getInstance().getUserName() != null){
            UserName = SharedPreferencesUtil.getInstance().getUserName();
        }
        if(SharedPreferencesUtil.getInstance().getUserCode() != null){
            UserCode = SharedPreferencesUtil.getInstance().getUserCode();
        }

        com.aliyun.sls.android.producer.Log log = new com.aliyun.sls.android.producer.Log();
        log.putContent("requestMethod", requestMethod);
        log.putContent("platform", "android");
        log.putContent("client_application", "智梯平台");
        log.putContent("sub_application", "菱菱用梯");
        log.putContent("client_version", getAppVersionName(MainApplication.getContext()));
        log.putContent("event_type", "调用接口");
        log.putContent("event_detail", "调用接口");
        // startTime and endTime must be epoch millisecond strings, or stampToDate throws.
        log.putContent("start_time", stampToDate(startTime));
        log.putContent("end_time", stampToDate(endTime));
        log.putContent("duration_time", durationTime);
        log.putContent("employee_no", UserCode);
        log.putContent("employee_name", UserName);
        log.putContent("paramsObject", paramsObject);
        log.putContent("requestResult", requestResult);
        log.putContent("requestUrl", requestUrl);
        log.putContent("phoneModel", Build.MODEL);
        // Without a client the built record is dropped and no error is raised.
        if (client != null) {
            client.addLog(log);
        }
    }

    /**
     * Returns the package's versionName, or an empty string when it is null or empty or when the
     * package lookup throws.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }


    /*
     * 将时间戳转换为时间
     */
    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parses the string as epoch milliseconds; a null or non-numeric value throws
        // NumberFormatException, e.g. "1000" becomes one second after the epoch.
        long lt = new Long(s);
        Date date = new Date(lt);
        // Formats in the device's default time zone, so "0" gives "1970-01-01 00:00:00" only under
        // UTC.
        res = simpleDateFormat.format(date);
        return res;
    }
}
