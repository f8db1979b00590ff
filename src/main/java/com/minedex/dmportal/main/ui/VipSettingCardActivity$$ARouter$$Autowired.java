/*
 * Fills the card-settings screen's route parameters from the launching Intent. inject copies four
 * string extras directly. It reads the floors extra as JSON text, which ARouter's
 * SerializationService turns into a List<String>. If no such service is registered, floors is left
 * unassigned and an error is logged.
 */
package com.minedex.dmportal.main.ui;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class VipSettingCardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The service is looked up again on every inject call, and the null check below depends on
    // that lookup.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VipSettingCardActivity substitute = (VipSettingCardActivity)target;
    substitute.cardUnquieId = substitute.getIntent().getStringExtra("cardUnquieId");
    substitute.startFloor = substitute.getIntent().getStringExtra("startFloor");
    substitute.arriveFloor = substitute.getIntent().getStringExtra("arriveFloor");
    substitute.waitTime = substitute.getIntent().getStringExtra("waitTime");
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the generic type List<String> at runtime, so the
      // parser knows what element type to build.
      substitute.floors = serializationService.parseObject(substitute.getIntent().getStringExtra("floors"), new TypeWrapper<List<String>>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'floors' in class 'VipSettingCardActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
