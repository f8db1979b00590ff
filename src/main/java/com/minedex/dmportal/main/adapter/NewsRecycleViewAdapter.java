/*
 * Inflates fixed item_news rows and copies each Message's title and date into them at bind time.
 * It sets no click handling and keeps the caller's list as given, so whoever changes that list
 * must notify the adapter.
 */
package com.minedex.dmportal.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minedex.dmportal.main.bean.Message;
import com.smec.intelligent.ele.take.R;

import java.util.List;

/**
 * The news list: each row shows a title and its date. OnItemClickListener is the position
 * listener other adapters take.
 */
public class NewsRecycleViewAdapter extends RecyclerView.Adapter<NewsRecycleViewAdapter.ViewHolder> {

    private Context context;
    private List<Message> news;

    public interface OnItemClickListener {
        void OnClick(int position);
    }

    /**
     * news may be null; getItemCount then reports no rows.
     */
    public NewsRecycleViewAdapter(Context context, List<Message> news) {
        this.context = context;
        this.news = news;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(news.get(position).getMsgTitle());
        holder.date.setText(news.get(position).getMsgDate());
    }

    @Override
    public int getItemCount() {
        return news == null ? 0 : news.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView date;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_item_news);
            date = itemView.findViewById(R.id.date_item_news);
        }
    }
}
