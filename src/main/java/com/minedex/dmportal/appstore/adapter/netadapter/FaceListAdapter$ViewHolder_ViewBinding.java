/*
 * Looks up the face image, selection tick and add icon of a face grid cell and stores them in a
 * FaceListAdapter.ViewHolder; unbind drops those references from the holder.
 */
package com.minedex.dmportal.appstore.adapter.netadapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.appstore.customViews.RCImageView;
import com.smec.intelligent.ele.take.R;

public class FaceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FaceListAdapter.ViewHolder target;

  public FaceListAdapter$ViewHolder_ViewBinding(FaceListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.faceImg = Utils.findRequiredViewAsType(source, R.id.face_img, "field 'faceImg'", RCImageView.class);
    target.selectedIcon = Utils.findRequiredViewAsType(source, R.id.select_icon, "field 'selectedIcon'", ImageView.class);
    target.addText = Utils.findRequiredViewAsType(source, R.id.add_face, "field 'addText'", ImageView.class);
  }

  @Override
  public void unbind() {
    FaceListAdapter.ViewHolder target = this.target;
    // Nulling target first makes any later unbind fail with IllegalStateException instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceImg = null;
    target.selectedIcon = null;
    target.addText = null;
  }
}
