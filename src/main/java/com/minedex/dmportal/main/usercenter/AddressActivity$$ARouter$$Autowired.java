/*
 * Copies the "district" and "address" string extras of the launching intent into AddressActivity's
 * userDistrict and userAddress fields when ARouter injection runs.
 */
package com.minedex.dmportal.main.usercenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes target is an AddressActivity; a field stays null when its extra is absent.
    AddressActivity substitute = (AddressActivity)target;
    substitute.userDistrict = substitute.getIntent().getStringExtra("district");
    substitute.userAddress = substitute.getIntent().getStringExtra("address");
  }
}
