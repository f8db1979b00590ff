/*
 * Uploads feedback text with any number of image files as one multipart form to the feedback
 * endpoint and reports the result through RxBus. Code "200" posts SUCCESSFUL_UPLOAD_FEEDBACK with
 * the server message, and any other code posts ERROR_UPLOAD_FEEDBACK with it. A network failure
 * posts the same error event with the no-network string.
 */
package com.minedex.dmportal.main.usercenter.presenter;

import android.content.Context;

import com.minedex.base.BasePresenter;
import com.minedex.dmportal.main.bean.ResultBean;
import com.hwangjr.rxbus.SmecRxBus;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.body.UploadProgressRequestBody;
import com.vise.xsnow.http.callback.ACallback;
import com.vise.xsnow.http.callback.UCallback;

import java.io.File;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedBackPresenter extends BasePresenter {
    public FeedBackPresenter(Context context) {
        super(context);
    }
    /**
     * 上传意见反馈
     * @param userCode 用户id
     */
    public void uploadFeedback(String userCode,String content, List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("userCode",userCode)
                .addFormDataPart("content",content);
        // Each file adds a fresh random uuids part followed by its files part, so the two repeated
        // fields line up by position. An empty list sends only userCode and content, and a null
        // list throws NullPointerException.
        for (File file: files) {
            String name = file.getName();
            // The media type comes from the text after the last dot. With no dot, lastIndexOf
            // returns -1 and the whole name is used, so "shot" gives "image/shot".
            MediaType IMAGE = MediaType.parse("image/"+name.substring(name.lastIndexOf(".")+1));
            builder.addFormDataPart("uuids", UUID.randomUUID().toString());
            builder.addFormDataPart("files", name, RequestBody.create(IMAGE, file));
        }
        // Both progress callbacks are empty, so neither upload progress nor the failures passed to
        // this UCallback reach any listener. The outcome is still reported by the request callback
        // below.
        UploadProgressRequestBody body = new UploadProgressRequestBody(builder.build(), new UCallback() {
            @Override
            public void onProgress(long progressInMillis, long totalInMillis, float percent) {
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
        ViseHttp.POST("feedback")
                .setRequestBody(body)
                .tag("feedback")
                .request(new ACallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        switch (data.getCode()) {
                            case "200":
                                SmecRxBus.get().post("SUCCESSFUL_UPLOAD_FEEDBACK", data.getMsg());
                                break;
                            default:
                                SmecRxBus.get().post("ERROR_UPLOAD_FEEDBACK", data.getMsg());
                                break;
                        }
                    }
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        SmecRxBus.get().post("ERROR_UPLOAD_FEEDBACK",mContext.getString(R.string.msg_no_network));
                    }
                });
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        ViseHttp.cancelTag("feedback");
    }
}
