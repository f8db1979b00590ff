/*
 * Attaches the activity's titleBar and but fields to the views with matching ids in source, and
 * unbind clears them again. After the first unbind the target is null, so a second call throws
 * IllegalStateException.
 */
package com.minedex.dmportal.main.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.smec.intelligent.ele.take.R;

/**
 * @description:  账号注销页面
 */

public class AccountCancellationActivity_ViewBinding implements Unbinder {
    private AccountCancellationActivity target;

    public AccountCancellationActivity_ViewBinding(AccountCancellationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent from source or the view has the wrong
        // type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_att_us, "field 'titleBar'", CustomTitleBar.class);
        target.but = Utils.findRequiredViewAsType(source, R.id.but,"field 'but'",Button.class);
    }

    @Override
    public void unbind() {
        AccountCancellationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.but = null;


    }
}
