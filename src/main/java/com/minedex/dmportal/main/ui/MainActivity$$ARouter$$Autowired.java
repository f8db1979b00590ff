/*
 * Copies the "phone" string extra from MainActivity's launching intent into its phoneNumber field,
 * which is null when the extra is absent; LoginActivity supplies that extra after a successful
 * login.
 */
package com.minedex.dmportal.main.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    substitute.phoneNumber = substitute.getIntent().getStringExtra("phone");
  }
}
