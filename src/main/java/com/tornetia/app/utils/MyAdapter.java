package com.tornetia.app.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornetia.app.R;
import com.tornetia.app.bean.NoReviewList;

import java.util.List;

/**
 * The rows of my oral exams: title, time and a dot for a review not yet seen; each row has a
 * delete button past its right edge, which ItemRemoveRecyclerView slides into view.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
    private final Context context;
    private final List<NoReviewList.RowsBean> list;

    public MyAdapter(Context context, List<NoReviewList.RowsBean> list) {
        this.context = context;
        this.list = list;
    }

    /** Removes the row from the list the adapter was given. */
    public void removeItem(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_myoral, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NoReviewList.RowsBean row = list.get(position);
        holder.itemView.scrollTo(0, 0);
        holder.title.setText(row.getTitle());
        holder.time.setText(DateUtils.getDateToString(row.getCreatetime(), "yyyy-MM-dd HH:mm"));
        holder.dot.setVisibility(row.getNotfix() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;
        final View dot;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_title);
            time = view.findViewById(R.id.txt_time);
            dot = view.findViewById(R.id.view);
        }
    }
}
