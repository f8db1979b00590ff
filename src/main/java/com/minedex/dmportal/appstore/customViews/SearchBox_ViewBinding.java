/*
 * Connects a SearchBox's text field, clear icon and search icon to the views under a source view,
 * and nulls them in unbind. Each lookup is required and typed, failing at once on a missing or
 * mismatched view; unbind works only once, then throws.
 */
package com.minedex.dmportal.appstore.customViews;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smec.intelligent.ele.take.R;

public class SearchBox_ViewBinding implements Unbinder {
  private SearchBox target;

  public SearchBox_ViewBinding(SearchBox target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear_search, "field 'clear'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search_search, "field 'search'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchBox target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.clear = null;
    target.search = null;
  }
}
