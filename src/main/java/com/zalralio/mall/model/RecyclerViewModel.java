package com.zalralio.mall.model;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

/**
 * A paged list with pull to refresh. init and onRefresh load page 1; once the last row is on screen
 * the next page loads, until a page comes back shorter than {@link #PAGE_SIZE} (or refused). A
 * failed page is asked for again the next time the last row shows.
 */
public class RecyclerViewModel<T> extends RecyclerViewNormalModel<T> implements SwipeRefreshLayout.OnRefreshListener {

    /** The server's page length: a shorter page is the last one. */
    static final int PAGE_SIZE = 10;

    /**
     * Fetches pages, turns an answer into rows (null when refused) and binds a row; onErr hears
     * the number of the page that failed.
     */
    public interface RModelListener<T> {
        void getData(StringCallback callback, int page);

        void onErr(int state);

        List<T> getList(String response);

        void covert(YViewHolder holder, T item);
    }

    private final SwipeRefreshLayout refreshLayout;
    private int page;
    private boolean loading;
    private boolean over;

    public RecyclerViewModel(Activity activity, RModelListener<T> listener, RecyclerView recyclerView,
                             SwipeRefreshLayout refreshLayout, int itemLayout) {
        super(activity, listener, recyclerView, itemLayout);
        this.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                if (!loading && !over && !data.isEmpty() && lm.findLastVisibleItemPosition() == data.size() - 1) {
                    load(page + 1);
                }
            }
        });
    }

    public void init() {
        init(new LinearLayoutManager(activity));
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        load(1);
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    void load(int page) {
        loading = true;
        super.load(page);
    }

    @Override
    void onPage(int page, List<T> rows) {
        loading = false;
        refreshLayout.setRefreshing(false);
        this.page = page;
        over = rows == null || rows.size() < PAGE_SIZE;
        super.onPage(page, rows);
    }

    @Override
    void onFailed(int page) {
        loading = false;
        refreshLayout.setRefreshing(false);
        super.onFailed(page);
    }
}
