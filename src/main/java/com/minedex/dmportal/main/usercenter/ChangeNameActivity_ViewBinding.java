/*
 * Looks up ChangeNameActivity's title bar and EditDeleteText by id in the given root view and
 * assigns them; unbind clears them.
 */
package com.minedex.dmportal.main.usercenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.minedex.dmportal.main.view.EditDeleteText;
import com.smec.intelligent.ele.take.R;

public class ChangeNameActivity_ViewBinding implements Unbinder {
    private ChangeNameActivity target;

    public ChangeNameActivity_ViewBinding(ChangeNameActivity target, View source) {
        this.target = target;

        // A missing id or wrong view type throws at once, and the message names the field.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_att_name, "field 'titleBar'", CustomTitleBar.class);
        target.editDeleteText = Utils.findRequiredViewAsType(source, R.id.et_att_name, "field 'editDeleteText'", EditDeleteText.class);
    }

    @Override
    public void unbind() {
        ChangeNameActivity target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.editDeleteText = null;
    }
}
