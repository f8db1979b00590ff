/*
 * Copies the cardUnquieId string extra from the launching Intent into TwoCodeActivity; the
 * serialization service is looked up, but no field here needs it.
 */
package com.minedex.dmportal.appstore;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TwoCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TwoCodeActivity substitute = (TwoCodeActivity)target;
    substitute.cardUnquieId = substitute.getIntent().getStringExtra("cardUnquieId");
  }
}
