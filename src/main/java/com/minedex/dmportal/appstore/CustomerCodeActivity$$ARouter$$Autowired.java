/*
 * Fills the three routed fields of CustomerCodeActivity from its launching intent when ARouter
 * injects it. customerInfo arrives as a string under "customer_info" and is parsed into a
 * QRCodeInfo by the registered SerializationService. If no such service is registered, only an
 * error is logged and the field is left unchanged. The "date" and "ableflows" string extras are
 * copied directly.
 */
package com.minedex.dmportal.appstore;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minedex.dmportal.appstore.bean.QRCodeInfo;

public class CustomerCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CustomerCodeActivity substitute = (CustomerCodeActivity)target;
    if (null != serializationService) {
      substitute.customerInfo = serializationService.parseObject(substitute.getIntent().getStringExtra("customer_info"), new TypeWrapper<QRCodeInfo>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'customerInfo' in class 'CustomerCodeActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    substitute.timeData = substitute.getIntent().getStringExtra("date");
    substitute.ableflows = substitute.getIntent().getStringExtra("ableflows");
  }
}
