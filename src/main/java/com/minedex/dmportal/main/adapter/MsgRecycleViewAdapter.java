/*
 * Shows a list of messages, each row with a status icon, an optional date and the message title.
 * Rows are built from a layout ID passed in by the caller and bound to MsgHolder fields through
 * ButterKnife. Each row is filled from the Message at the same position, and a tap on a row is
 * reported to the OnClickListener as that row's position.
 */
package com.minedex.dmportal.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minedex.dmportal.main.bean.Message;
import com.minedex.dmportal.main.view.TextViewUniversalToast;
import com.smec.intelligent.ele.take.R;

import java.util.List;

public class MsgRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private int itemLayout;
    private List<Message> messages;
    private OnClickListener onClickListener;

    /**
     * Callback for row taps; it receives the adapter position of the tapped message.
     */
    public interface OnClickListener{
        void OnClick(int position);
    }

    public MsgRecycleViewAdapter(Context context,  int itemLayout,List<Message> messages) {
        this.context = context;
        this.messages=messages;
        this.itemLayout = itemLayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the layout ID given to the constructor, whatever the view type.
        return new MsgHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns a MsgHolder, so this check passes for every holder
        // made here.
        if (holder instanceof MsgHolder) {
            MsgHolder holderX = (MsgHolder) holder;
            Log.d("onBindViewHolder: ",messages.get(position).getMsgStatus());
            // A status outside these four clears the image here.
            switch (messages.get(position).getMsgStatus()){
                case "APPROVAL_FAIL":
                    holderX.img.setImageResource(R.drawable.refuse);
                    break;
                case "DEL_USER":
                case "DEL_FLOOR_AUTH":
                    holderX.img.setImageResource(R.drawable.permission_delete);
                    break;
                case "FOR_APPROVAL":
                    holderX.img.setImageResource(R.drawable.review);
                    break;
                case "APPROVALED":
                    holderX.img.setImageResource(R.drawable.pass);
                    break;
                default:
                    holderX.img.setImageDrawable(null);
                    break;
            }
            // A null or empty date hides the time view. Otherwise the date is shown and the view
            // is made visible again, which matters because a recycled row may have been hidden
            // before.
            if(messages.get(position).getMsgDate()==null||"".equals(messages.get(position).getMsgDate())){
                holderX.time.setVisibility(View.GONE);
            }else {
                holderX.time.setTextDisplayed(messages.get(position).getMsgDate());
                holderX.time.setVisibility(View.VISIBLE);
            }
            holderX.content.setText(messages.get(position).getMsgTitle());
            if(onClickListener!=null){
                holderX.layout.setOnClickListener(v->{
                    onClickListener.OnClick(position);
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null message list counts as empty.
        return messages==null?0:messages.size();
    }


    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    class MsgHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.main_layout_item_tit)
        LinearLayout layout;
        @BindView(R.id.icon_item_tit)
        ImageView img;
        @BindView(R.id.content_item_tit)
        TextView content;
        @BindView(R.id.time_item_tit)
        TextViewUniversalToast time;


        public MsgHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
