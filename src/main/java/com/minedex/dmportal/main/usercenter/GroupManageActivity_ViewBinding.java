/*
 * Connects GroupManageActivity's five view fields to the views in its layout and releases them in
 * unbind.
 */
package com.minedex.dmportal.main.usercenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minedex.dmportal.commontitlebar.CustomTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.smec.intelligent.ele.take.R;

public class GroupManageActivity_ViewBinding implements Unbinder {
    private GroupManageActivity target;

    public GroupManageActivity_ViewBinding(GroupManageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type,
        // naming the quoted field in the error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_att_mng, "field 'titleBar'", CustomTitleBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_att_mng, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view_att_mng, "field 'recyclerView'", RecyclerView.class);
        target.ivNomember = Utils.findRequiredViewAsType(source, R.id.iv_nomember, "field 'ivNomember'", ImageView.class);
        target.tvNomember = Utils.findRequiredViewAsType(source, R.id.tv_nomember, "field 'tvNomember'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupManageActivity target = this.target;
        // unbind works once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views, including the refresh
        // layout and the list.
        target.titleBar = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.ivNomember = null;
        target.tvNomember = null;
    }
}
