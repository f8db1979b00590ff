/*
 * Connects ForgetPswActivity's view fields to the views in its layout and later releases them; the
 * constructor assigns each field by id, and unbind clears them once.
 */
package com.minedex.dmportal.main.usercenter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.view.EditDeleteText;
import com.minedex.dmportal.main.view.EditSendText;
import com.smec.intelligent.ele.take.R;

public class ForgetPswActivity_ViewBinding implements Unbinder {
    private ForgetPswActivity target;

    public ForgetPswActivity_ViewBinding(ForgetPswActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type; the quoted field
        // name appears in that error message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_att_forget, "field 'titleBar'", CustomTitleBar.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone_att_forget, "field 'phone'", EditDeleteText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code_att_forget, "field 'code'", EditSendText.class);
        target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd_att_forget, "field 'pwd'", EditDeleteText.class);
        target.pwd2 = Utils.findRequiredViewAsType(source, R.id.pwd2_att_forget, "field 'pwd2'", EditDeleteText.class);
        target.mainview = Utils.findRequiredViewAsType(source, R.id.mainview, "field 'mainview'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ForgetPswActivity target = this.target;
        // A second unbind fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.titleBar = null;
        target.phone = null;
        target.code = null;
        target.pwd = null;
        target.pwd2 = null;
        target.mainview = null;
    }
}
