/*
 * Fills the routed fields of SettingFaceActivity from its launching Intent. myFaceId is copied as
 * a plain string extra. userCardInfo is parsed into a CardAuth from the string extra of the same
 * name, using the router's serialization service.
 */
package com.minedex.dmportal.appstore;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.dmportal.appstore.bean.CardAuth;

public class SettingFaceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SettingFaceActivity substitute = (SettingFaceActivity)target;
    substitute.myFaceId = substitute.getIntent().getStringExtra("myFaceId");
    // Without a registered serialization service, the card field is left untouched and only an
    // error is logged.
    if (null != serializationService) {
      substitute.userCardInfo = serializationService.parseObject(substitute.getIntent().getStringExtra("userCardInfo"), new TypeWrapper<CardAuth>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'userCardInfo' in class 'SettingFaceActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
