/*
 * Copies the "imagePath" string extra from the launching Intent into the imagePath field of an
 * EditFacePicActivity when ARouter injects it, after looking up ARouter's SerializationService.
 */
package com.minedex.dmportal.appstore.delete;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditFacePicActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditFacePicActivity substitute = (EditFacePicActivity)target;
    substitute.imagePath = substitute.getIntent().getStringExtra("imagePath");
  }
}
