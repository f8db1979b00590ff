/*
 * Uploads a new avatar image as a multipart form to updateAvatar and reports the result through
 * RxBus. On code "200" it posts SUCCESSFUL_UPLOAD_USER_IMAGE with the local path of the uploaded
 * file. For any other code it posts the ImgEor string on ERROR_UPLOAD_USER_IMAGE, and for a
 * network failure it posts the no-network string on the same event.
 */
package com.minedex.dmportal.main.usercenter.presenter;

import android.content.Context;

import com.minedex.base.BasePresenter;
import com.minedex.dmportal.main.bean.ResultBean;
import com.hwangjr.rxbus.SmecRxBus;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ChangeUserImagePresenter extends BasePresenter {

    public ChangeUserImagePresenter(Context context) {
        super(context);
    }

    /**
     * 上传更换的头像
     * @param userCode 用户id
     * @param file 头像文件
     */
    public void uploadUserImage(String userCode,File file) {
        String name = file.getName();
        // The media type comes from the text after the last dot, so "face.v2.png" gives
        // "image/png".
        MediaType IMAGE = MediaType.parse("image/"+name.substring(name.lastIndexOf(".")+1));
        // The uuid part is the name up to the first dot, so "face.v2.png" gives "face". A name
        // with no dot makes substring(0, -1) throw StringIndexOutOfBoundsException before any
        // request is built.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uuid",name.substring(0,name.indexOf(".")))
                .addFormDataPart("file", name, RequestBody.create(IMAGE, file));
        ViseHttp.POST("updateAvatar")
                .setRequestBody(builder.build())
                .tag("updateAvatar")
                .request(new ACallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        switch (data.getCode()) {
                            case "200":
                                // The payload is the path of the file that was passed in, not
                                // anything from the reply.
                                SmecRxBus.get().post("SUCCESSFUL_UPLOAD_USER_IMAGE",file.getPath());
                                break;
                            default:
                                SmecRxBus.get().post("ERROR_UPLOAD_USER_IMAGE",mContext.getString(R.string.ImgEor));
                                break;
                        }
                    }
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        SmecRxBus.get().post("ERROR_UPLOAD_USER_IMAGE",mContext.getString(R.string.msg_no_network));
                    }
                });
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        ViseHttp.cancelTag("updateAvatar");
    }
}
