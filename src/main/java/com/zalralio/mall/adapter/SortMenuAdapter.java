/*
 * Keeps its own copy of the first-level class list and a single checked position. A click hands
 * the row's position to the listener but checks nothing by itself. The caller must call
 * setItemChecked, which rebinds every row so the old and the new checked rows both repaint. Each
 * row is a TextView inflated from item_sort_menu.
 */
package com.zalralio.mall.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.bean.SortLeftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The left menu of the categories tab: one row per first-level class; the checked row stands out.
 */
public class SortMenuAdapter extends RecyclerView.Adapter<SortMenuAdapter.Holder> {

    private final Context context;
    private final List<SortLeftBean.SortLeftData> datas = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * -1 leaves every row unchecked until setItemChecked is first called.
     */
    private int checked = -1;

    public SortMenuAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the passed list show
     * only after setDatas is called again.
     */
    public void setDatas(List<SortLeftBean.SortLeftData> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemChecked(int position) {
        checked = position;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_sort_menu, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than when the holder was made, because
                // holders are reused. NO_POSITION, which occurs while a data change is pending,
                // drops the click.
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(holder.getAdapterPosition(), v, holder);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Casts the item view itself, so the root of item_sort_menu must be a TextView.
        TextView name = (TextView) holder.itemView;
        name.setText(datas.get(position).getClass_name());
        boolean on = position == checked;
        name.setTextColor(ContextCompat.getColor(context, on ? R.color.colorAccent : R.color.textPrimary));
        name.setBackgroundColor(ContextCompat.getColor(context, on ? R.color.white : R.color.line));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
