/*
 * Copies the launching intent's "cardUnquieId" string extra into SettingCusActivity's cardUnquieId
 * field when ARouter injects the activity, after first fetching ARouter's SerializationService
 * into a field.
 */
package com.minedex.dmportal.appstore;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SettingCusActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SettingCusActivity substitute = (SettingCusActivity)target;
    substitute.cardUnquieId = substitute.getIntent().getStringExtra("cardUnquieId");
  }
}
