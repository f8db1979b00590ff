/*
 * Looks up the non-swipeable pager by id in the given root view and stores it in the fragment's
 * field. Unbind then nulls that field and fails if called a second time.
 */
package com.minedex.dmportal.main.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.appstore.customViews.NoScrollViewPager;
import com.smec.intelligent.ele.take.R;

public class YongTiFragment_ViewBinding implements Unbinder {
  private YongTiFragment target;

  public YongTiFragment_ViewBinding(YongTiFragment target, View source) {
    this.target = target;

    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager_fragment_ctc, "field 'mViewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    YongTiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
  }
}
