/*
 * Finds six child views of a CustomTitleIndicator by id and stores them in its fields; unbind
 * clears those fields and the target reference.
 */
package com.minedex.dmportal.main.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smec.intelligent.ele.take.R;

public class CustomTitleIndicator_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private CustomTitleIndicator target;

    public CustomTitleIndicator_ViewBinding(CustomTitleIndicator target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has another type; the quoted field name appears
        // in that error.
        target.title1 = Utils.findRequiredViewAsType(source, R.id.title1_view_ti, "field 'title1'", TextView.class);
        target.title2 = Utils.findRequiredViewAsType(source, R.id.title2_view_ti, "field 'title2'", TextView.class);
        target.title3 = Utils.findRequiredViewAsType(source, R.id.title3_view_ti, "field 'title3'", TextView.class);
        target.title4 = Utils.findRequiredViewAsType(source, R.id.title4_view_ti, "field 'title4'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout_view_ti, "field 'layout'", LinearLayout.class);
        // The indicator is kept as a plain View, with no type check.
        target.indicator = Utils.findRequiredView(source, R.id.indicator_view_ti, "field 'indicator'");
    }

    @Override
    public void unbind() {
        CustomTitleIndicator target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title1 = null;
        target.title2 = null;
        target.title3 = null;
        target.title4 = null;
        target.layout = null;
        target.indicator = null;
    }
}
