package com.zalralio.mall.model;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * A list filled in one go: the listener fetches (getData), turns the answer into rows (getList)
 * and binds each row (covert), one item layout for all.
 */
public class RecyclerViewNormalModel<T> {

    final Activity activity;
    final RecyclerViewModel.RModelListener<T> listener;
    final RecyclerView recyclerView;
    final List<T> data = new ArrayList<>();
    final RecyclerView.Adapter<YViewHolder> adapter;

    public RecyclerViewNormalModel(Activity activity, RecyclerViewModel.RModelListener<T> listener,
                                   RecyclerView recyclerView, final int itemLayout) {
        this.activity = activity;
        this.listener = listener;
        this.recyclerView = recyclerView;
        this.adapter = new RecyclerView.Adapter<YViewHolder>() {
            @Override
            public YViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new YViewHolder(LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false));
            }

            @Override
            public void onBindViewHolder(YViewHolder holder, int position) {
                RecyclerViewNormalModel.this.listener.covert(holder, data.get(position));
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        };
    }

    public void init(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        load(1);
    }

    /** Asks the listener for a page (pages count from 1). */
    void load(final int page) {
        listener.getData(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                onPage(page, listener.getList(response));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                onFailed(page);
            }
        }, page);
    }

    /** Page 1 replaces the rows and later pages add to them; null (a refused answer) adds none. */
    void onPage(int page, List<T> rows) {
        if (page == 1) {
            data.clear();
        }
        if (rows != null) {
            data.addAll(rows);
        }
        adapter.notifyDataSetChanged();
    }

    /** The listener hears which page failed. */
    void onFailed(int page) {
        listener.onErr(page);
    }
}
