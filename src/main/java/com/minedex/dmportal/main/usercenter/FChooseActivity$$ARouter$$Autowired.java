/*
 * Fills FChooseActivity's selectresult from its launching intent by having ARouter's
 * SerializationService parse the string extra "originresult" into a list of lists of Booleans.
 */
package com.minedex.dmportal.main.usercenter;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class FChooseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject. When none is provided, the else branch only
    // logs and leaves selectresult as it was.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FChooseActivity substitute = (FChooseActivity)target;
    if (null != serializationService) {
      substitute.selectresult = serializationService.parseObject(substitute.getIntent().getStringExtra("originresult"), new TypeWrapper<ArrayList<ArrayList<Boolean>>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'selectresult' in class 'FChooseActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
