/*
 * Looks up the activity's three views by id in the given root view and assigns them to its fields;
 * unbind sets them to null again.
 */
package com.minedex.dmportal.main.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

public class AddressActivity_ViewBinding implements Unbinder {
    private AddressActivity target;

    public AddressActivity_ViewBinding(AddressActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and the message
        // names the field.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_att_addr, "field 'titleBar'", CustomTitleBar.class);
        target.district = Utils.findRequiredViewAsType(source, R.id.district_att_addr, "field 'district'", EditText.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address_att_addr, "field 'address'", TextView.class);
    }

    @Override
    public void unbind() {
        AddressActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.district = null;
        target.address = null;
    }
}
