/*
 * ButterKnife binding for EditFacePicActivity. The constructor assigns each @BindView field from
 * the given root view, and unbind clears those fields again.
 */
package com.minedex.dmportal.appstore.delete;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.appstore.customViews.EditPhoView;
import com.minedex.dmportal.appstore.customViews.ShowEditView;
import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class EditFacePicActivity_ViewBinding implements Unbinder {
  private EditFacePicActivity target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws if the id is absent from the layout or
   * the view has a different type. A layout change that drops one of these ids therefore fails at
   * bind time.
   */
  public EditFacePicActivity_ViewBinding(EditFacePicActivity target, View source) {
    this.target = target;

    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.edit_pic_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.editPhoView = Utils.findRequiredViewAsType(source, R.id.edit_pic_img, "field 'editPhoView'", EditPhoView.class);
    target.showEditView = Utils.findRequiredViewAsType(source, R.id.result_img, "field 'showEditView'", ShowEditView.class);
    target.preText = Utils.findRequiredViewAsType(source, R.id.pre_show, "field 'preText'", TextView.class);
    target.cancelText = Utils.findRequiredViewAsType(source, R.id.cancel_show, "field 'cancelText'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.pre_cancle_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.photo_back_text, "field 'back'", TextView.class);
  }

  @Override
  public void unbind() {
    EditFacePicActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws. Nulling the
    // fields drops the activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.editPhoView = null;
    target.showEditView = null;
    target.preText = null;
    target.cancelText = null;
    target.relativeLayout = null;
    target.back = null;
  }
}
