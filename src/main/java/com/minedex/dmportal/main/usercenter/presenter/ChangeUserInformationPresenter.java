/*
 * Updates the user's profile through the updatePersonInfo endpoint in two ways. changeUserName
 * sends a new name together with the code, sex and address values currently stored in
 * SharedPreferencesUtil, and reports on SUCCESSFUL_CHANGE_NAME or ERROR_CHANGE_NAME.
 * ChangeUserInformation takes every field from its arguments and, on success, posts a User built
 * from them. Both requests use the tag updatePersonInfo, so unsubscribe cancels whichever one is
 * still pending.
 */
package com.minedex.dmportal.main.usercenter.presenter;

import android.content.Context;

import com.minedex.base.BasePresenter;
import com.minedex.dmportal.main.bean.ResultBean;
import com.minedex.dmportal.main.bean.User;
import com.minedex.dmportal.main.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.hwangjr.rxbus.SmecRxBus;
import com.smec.intelligent.ele.take.R;
import com.vise.xsnow.http.ViseHttp;
import com.vise.xsnow.http.callback.ACallback;

import java.util.HashMap;
import java.util.Map;

public class ChangeUserInformationPresenter extends BasePresenter {

    public ChangeUserInformationPresenter(Context context) {
        super(context);
    }

    /**
     *
     * @param name 用户姓名
     */
    public void changeUserName(String name) {
        // Only the name comes from the caller. The code, sex and address are resent from their
        // stored values, and the stored district is sent under the key userDetailAddress.
        Map<String, Object> map = new HashMap<>();
        map.put("userName",name);
        map.put("userCode",SharedPreferencesUtil.getInstance().getUserCode());
        map.put("userSex",SharedPreferencesUtil.getInstance().getUserSex());
        map.put("userAddress",SharedPreferencesUtil.getInstance().getUserAddress());
        map.put("userDetailAddress",SharedPreferencesUtil.getInstance().getUserDistrict());
        ViseHttp.POST("updatePersonInfo")
                .setJson(new Gson().toJson((map)))
                .tag("updatePersonInfo")
                .request(new ACallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        switch (data.getCode()) {
                            case "200":
                                SmecRxBus.get().post("SUCCESSFUL_CHANGE_NAME",data.getMsg());
                                break;
                            default:
                                SmecRxBus.get().post("ERROR_CHANGE_NAME",data.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        SmecRxBus.get().post("ERROR_CHANGE_NAME",mContext.getString(R.string.msg_no_network));
                    }
                });
    }
    /**
     * 更新用户信息
     *
     * @param userCode
     * @param userName
     * @param sex
     * @param detailAddress
     * @param address
     */
    public void ChangeUserInformation(String userCode, String userName, String sex, String detailAddress, String address) {
        // This map uses the keys sex and address, while changeUserName sends userSex and
        // userAddress for the same kinds of values. Both methods send userDetailAddress.
        Map<String, Object> map = new HashMap<>();
        map.put("userCode",userCode);
        map.put("userName",userName);
        map.put("sex",sex);
        map.put("userDetailAddress",detailAddress);
        map.put("address",address);
        // The User is filled from the arguments before the request is sent, not from the reply.
        // setUserCode is never called on it. It is final so that the anonymous callback can
        // capture it.
        final User user = new User();
        user.setUserName(userName);
        user.setUserSex(sex);
        user.setUserAddress(address);
        user.setUserDetailAddress(detailAddress);
        ViseHttp.POST("updatePersonInfo")
                .setJson(new Gson().toJson((map)))
                .tag("updatePersonInfo")
                .request(new ACallback<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        switch (data.getCode()) {
                            case "200":
                                // Listeners receive this locally built User, which holds exactly
                                // the name, sex and addresses that were sent.
                                SmecRxBus.get().post("SUCCESSFUL_CHANGE_USER_INFORMATION",user);
                                break;
                            default:
                                SmecRxBus.get().post("ERROR_CHANGE_USER_INFORMATION",data.getMsg());
                                break;
                        }
                    }
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        SmecRxBus.get().post("ERROR_CHANGE_USER_INFORMATION",mContext.getString(R.string.msg_no_network));
                    }
                });
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        ViseHttp.cancelTag("updatePersonInfo");
    }
}
