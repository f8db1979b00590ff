/*
 * Wires the face image, the selection tick and the add-face tile of a face grid cell holder to
 * their layout ids, and clears them on unbind.
 */
package com.minedex.dmportal.appstore.adapter.netadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.appstore.customViews.RCImageView;
import com.smec.intelligent.ele.take.R;

public class VIPFaceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VIPFaceListAdapter.ViewHolder target;

  @UiThread
  public VIPFaceListAdapter$ViewHolder_ViewBinding(VIPFaceListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The face view is looked up as the RCImageView type, so the layout must hold that class at
    // this id.
    target.faceImg = Utils.findRequiredViewAsType(source, R.id.face_img, "field 'faceImg'", RCImageView.class);
    target.selectedIcon = Utils.findRequiredViewAsType(source, R.id.select_icon, "field 'selectedIcon'", ImageView.class);
    target.addText = Utils.findRequiredViewAsType(source, R.id.add_face, "field 'addText'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPFaceListAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceImg = null;
    target.selectedIcon = null;
    target.addText = null;
  }
}
