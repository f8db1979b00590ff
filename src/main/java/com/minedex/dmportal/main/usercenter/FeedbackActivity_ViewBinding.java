/*
 * Assigns FeedbackActivity's title bar, text field, two counters and image list from views found
 * by id under a given root, and nulls them again on unbind.
 */
package com.minedex.dmportal.main.usercenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, with the quoted field
    // name in the message. FeedbackActivity reads these fields in initView right after binding.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_att_feedback, "field 'titleBar'", CustomTitleBar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.et_att_feedback, "field 'content'", EditText.class);
    target.wordCount = Utils.findRequiredViewAsType(source, R.id.count_word_att_feedback, "field 'wordCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view_att_feedback, "field 'recyclerView'", RecyclerView.class);
    target.imgCount = Utils.findRequiredViewAsType(source, R.id.count_img_att_feedback, "field 'imgCount'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws because the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.content = null;
    target.wordCount = null;
    target.recyclerView = null;
    target.imgCount = null;
  }
}
