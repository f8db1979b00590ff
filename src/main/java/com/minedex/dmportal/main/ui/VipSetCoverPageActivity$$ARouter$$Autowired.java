/*
 * Fills VipSetCoverPageActivity's routed fields from its launching intent when ARouter injection
 * runs. myFaceId is read directly as a string extra. userCardInfo arrives as a string and is
 * parsed into a VIPCardBean.DataBean by a SerializationService looked up on each inject; if none
 * is registered, the field stays unset and an error is logged.
 */
package com.minedex.dmportal.main.ui;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.dmportal.appstore.bean.VIPCardBean;

public class VipSetCoverPageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VipSetCoverPageActivity substitute = (VipSetCoverPageActivity)target;
    substitute.myFaceId = substitute.getIntent().getStringExtra("myFaceId");
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic DataBean type at runtime so the
      // service can parse into it.
      substitute.userCardInfo = serializationService.parseObject(substitute.getIntent().getStringExtra("userCardInfo"), new TypeWrapper<VIPCardBean.DataBean>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'userCardInfo' in class 'VipSetCoverPageActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
