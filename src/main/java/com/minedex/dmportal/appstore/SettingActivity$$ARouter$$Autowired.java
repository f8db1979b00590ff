/*
 * Fills SettingActivity's cardUnquieId field from the "cardUnquieId" string extra of its launching
 * Intent; no field here needs parsing through the serialization service.
 */
package com.minedex.dmportal.appstore;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SettingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SettingActivity substitute = (SettingActivity)target;
    substitute.cardUnquieId = substitute.getIntent().getStringExtra("cardUnquieId");
  }
}
