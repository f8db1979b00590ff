/*
 * Copies the "alterflag" boolean extra from a LoginActivity's launching intent into its alterflag
 * field, keeping the field's current value when the extra is absent, and looks up the router's
 * serialization service.
 */
package com.minedex.dmportal.main.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginActivity substitute = (LoginActivity)target;
    substitute.alterflag = substitute.getIntent().getBooleanExtra("alterflag", substitute.alterflag);
  }
}
