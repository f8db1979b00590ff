/*
 * Sets ChangeNameActivity's userName from the launching intent's "userName" extra when ARouter
 * injection runs; the field stays null if the extra is absent.
 */
package com.minedex.dmportal.main.usercenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChangeNameActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChangeNameActivity substitute = (ChangeNameActivity)target;
    substitute.userName = substitute.getIntent().getStringExtra("userName");
  }
}
