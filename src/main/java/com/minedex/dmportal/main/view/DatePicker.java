/*
 * Date selection panel with arrow buttons, a year-month label, a list, a today label and cancel
 * and confirm buttons, all bound through ButterKnife annotations; callers register cancel and
 * confirm listeners and read the chosen date.
 */
package com.minedex.dmportal.main.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.smec.intelligent.ele.take.R;

public class DatePicker extends LinearLayout {

    @BindView(R.id.left_arrow)
    ImageView left_arrow;
    @BindView(R.id.right_arrow)
    ImageView right_arrow;
    @BindView(R.id.tv_year_month)
    TextView tv_year_month;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_today)
    TextView tv_today;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    private View.OnClickListener onCancelCLickListener;
    private View.OnClickListener onConfirmCLickListener;

    protected DatePicker() {
        super(null);
    }

    /**
     * Reads the today label's current text, so the views must be bound first or this throws
     * NullPointerException.
     */
    public String getSelectDate(){
        return tv_today.getText().toString();
    }



    /**
     * Only stores the listener, replacing any earlier one; it is kept in a field rather than
     * attached to a view.
     */
    public void setOnCancelClickListener(OnClickListener onCancelCLickListener){
        this.onCancelCLickListener = onCancelCLickListener;
    }

    public void setOnConfirmClickListener(OnClickListener onConfirmCLickListener){
        this.onConfirmCLickListener = onConfirmCLickListener;
    }
}
