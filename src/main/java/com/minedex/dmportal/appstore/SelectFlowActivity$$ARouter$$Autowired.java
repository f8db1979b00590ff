/*
 * Fills the @Autowired fields of a SelectFlowActivity from the Intent that launched it. The card
 * id is read as a plain string extra. The flow list arrives as a serialized string and is parsed
 * into an ArrayList of UserFlowInfo through the router's SerializationService.
 */
package com.minedex.dmportal.appstore;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.dmportal.appstore.bean.UserFlowInfo;

import java.util.ArrayList;

public class SelectFlowActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on each inject call; when none is registered it is null, and
    // flowList keeps its earlier value, which is null on a fresh activity.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectFlowActivity substitute = (SelectFlowActivity)target;
    substitute.cardUnquieId = substitute.getIntent().getStringExtra("cardUnquieId");

    // Object, name = selectedFlows, type = java.util.ArrayList<com.minedex.dmportal.appstore.bean.UserFlowInfo>
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the full generic type, so the parser builds
      // UserFlowInfo elements rather than untyped objects.
      substitute.flowList = serializationService.parseObject(substitute.getIntent().getStringExtra("selectedFlows"), new TypeWrapper<ArrayList<UserFlowInfo>>(){}.getType());
    } else {
     Log.e("ARouter::","You want automatic inject the field 'flowList' in class 'SelectFlowActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
