/*
 * ARouter injector that fills VisitorInformationActivity.u from the intent's "visitor" string
 * extra. It asks ARouter for a SerializationService on each inject and parses the string into a
 * User, with the anonymous TypeWrapper subclass carrying the User type. Without that service it
 * only logs an error, and u keeps whatever value it already had.
 */
package com.minedex.dmportal.main.usercenter;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.dmportal.main.bean.User;

public class VisitorInformationActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VisitorInformationActivity substitute = (VisitorInformationActivity)target;
    if (null != serializationService) {
      substitute.u = serializationService.parseObject(substitute.getIntent().getStringExtra("visitor"), new com.alibaba.android.arouter.facade.model.TypeWrapper<User>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'u' in class 'VisitorInformationActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
