/*
 * Custom LinearLayout that exposes three text inputs and two text labels as package-visible
 * fields, filled in and cleared by ChangeDialog_ViewBinding, and keeps a listener whose interface
 * declares no methods.
 */
package com.minedex.dmportal.appstore.customViews;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smec.intelligent.ele.take.R;

public class ChangeDialog extends LinearLayout {


    /**
     * These bound fields must not be private, because the binding class in the same package
     * assigns them directly.
     */
    @BindView(R.id.blename_ed)
    EditText ed_name;
    @BindView(R.id.notify_ed)
    EditText ed_notify;
    @BindView(R.id.write_ed)
    EditText ed_write;
    @BindView(R.id.yes_text)
    TextView tv_yes;
    @BindView(R.id.no_text)
    TextView tv_no;

    public interface MyOnClickListener{
    }

    public void setMyOnClickListener(MyOnClickListener myOnClickListener){
        this.myOnClickListener = myOnClickListener;
    }

    MyOnClickListener myOnClickListener;

    protected ChangeDialog() {
        super(null);
    }
}
