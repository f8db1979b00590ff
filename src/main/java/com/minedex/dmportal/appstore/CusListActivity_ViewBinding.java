/*
 * Binds the six view fields of CusListActivity to views found by id under the given root view, and
 * clears them again on unbind. Utils.findRequiredViewAsType throws if a required view is absent or
 * has the wrong type, and puts the quoted field description in the message. unbind may run only
 * once: a second call finds target null and throws IllegalStateException.
 */
package com.minedex.dmportal.appstore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.smec.intelligent.ele.take.R;

public class CusListActivity_ViewBinding implements Unbinder {
    private CusListActivity target;
    public CusListActivity_ViewBinding(CusListActivity target, View source) {
        this.target = target;
        target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.cus_title_bar, "field 'customTitleBar'", CustomTitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cus_list_view, "field 'recyclerView'", RecyclerView.class);
        target.noInfoImage = Utils.findRequiredViewAsType(source, R.id.no_card, "field 'noInfoImage'", ImageView.class);
        target.noinfoText= Utils.findRequiredViewAsType(source, R.id.no_des, "field 'noinfoText'", TextView.class);
        target.noCardLayout = Utils.findRequiredViewAsType(source, R.id.no_cus_layout, "field 'noCardLayout'", LinearLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CusListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped first so that a repeated unbind fails the state check; then each
        // view field is nulled so the activity no longer holds its views.
        this.target = null;

        target.customTitleBar=null;
        target.recyclerView=null;
        target.noInfoImage=null;
        target.noinfoText=null;
        target.noCardLayout=null;
        target.smartRefreshLayout=null;
    }
}
