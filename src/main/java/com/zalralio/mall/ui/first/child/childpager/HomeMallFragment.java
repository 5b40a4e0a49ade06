/*
 * Fetches the mall home from the server, builds a HomeMallAdapter from it, then requests the
 * category list and hands it to that adapter. Once the adapter exists, a main-thread runnable
 * calls adapter.chage() every second until the view is destroyed. Taps inside the adapter arrive
 * here as EventBus events and open goods, category or travel screens. The EventBus registration
 * and the tick both start during view creation and are both undone in onDestroyView, so the two
 * methods must stay paired.
 */
package com.zalralio.mall.ui.first.child.childpager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalralio.mall.R;
import com.zalralio.mall.adapter.HomeMallAdapter;
import com.zalralio.mall.bean.HomeMallBean;
import com.zalralio.mall.bean.SortLeftBean;
import com.zalralio.mall.event.HomeMallEvent;
import com.zalralio.mall.event.MallAndTravelEvent;
import com.zalralio.mall.inkotlin.ui.GoodsActivity;
import com.zalralio.mall.inkotlin.ui.HomeTravelActivity;
import com.zalralio.mall.inkotlin.ui.SortActivity;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.HttpModel;
import com.zalralio.mall.model.MallAndTravelModel;
import com.zalralio.mall.ui.base.BaseFragment;
import com.zalralio.mall.utils.KV;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import okhttp3.Call;

/**
 * The mall page of the older home (FirstPagerFragmentAdapter, position 0): the server's mall home
 * shown by HomeMallAdapter, with the first-level categories as its tabs and the flash-sale
 * countdowns ticking each second. It opens what the adapter's taps ask for.
 */
public class HomeMallFragment extends BaseFragment {

    /**
     * Posted once each time the view is created, so recreating the view fetches the mall home
     * again.
     */
    static final String URL = "http://www.shop.example/api2/home.php?action=mall_index";

    private RecyclerView list;
    private HomeMallAdapter adapter;
    /**
     * Bound to the main looper so that tick touches the adapter on the UI thread, whichever thread
     * created the fragment.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The runnable re-posts itself 1000 ms after each run. It is first posted only from
     * onResponse, after adapter has been assigned.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            adapter.chage();
            handler.postDelayed(this, 1000);
        }
    };

    public static HomeMallFragment newInstance() {
        return new HomeMallFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_mall, container, false);
        list = view.findViewById(R.id.fhm_rv);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Registered here and unregistered in onDestroyView; both onEvent methods only receive
        // events while the view exists.
        EventBus.getDefault().register(this);
        HttpModel.newInstance(URL).post(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                TOT("网络错误");
            }

            @Override
            public void onResponse(String response, int id) {
                HomeMallBean bean = Http.model(HomeMallBean.class, response);
                // A missing bean or missing data shows a toast and stops here. No adapter is set,
                // no tick starts and no category request is made.
                if (bean == null || bean.getData() == null) {
                    TOT("数据错误");
                    return;
                }
                adapter = new HomeMallAdapter(getActivity(), bean);
                list.setAdapter(adapter);
                // The category request goes out only after the adapter exists, because
                // sortCallBack writes its result into adapter.
                handler.postDelayed(tick, 1000);
                MallAndTravelModel.sortLeft(sortCallBack);
            }
        });
        return view;
    }

    /**
     * A failed category request is ignored, and the adapter is left without categories. An
     * unparsable reply is also ignored, through the null checks below.
     */
    private final StringCallback sortCallBack = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            SortLeftBean bean = Http.model(SortLeftBean.class, response);
            if (bean != null && bean.getData() != null) {
                adapter.setSort(bean.getData());
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Stops the once-a-second tick before the list it updates is torn down.
        handler.removeCallbacks(tick);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** Type 1 opens the goods (with its flash-sale window), type 2 the goods of that category. */
    @Subscribe
    public void onEvent(HomeMallEvent event) {
        // Any type other than 1 is treated as a category tap.
        if (event.getType() == 1) {
            Bundle b = event.getBundle();
            // A missing bundle sends empty start and end values. Otherwise each time string is
            // turned into epoch seconds by seconds().
            String start = b == null ? "" : seconds(b.getString(KV.START_TIME));
            String end = b == null ? "" : seconds(b.getString(KV.END_TIME));
            // A missing REST value becomes "" rather than null.
            String rest = b == null || b.getString(KV.REST) == null ? "" : b.getString(KV.REST);
            GoodsActivity.Companion.start(getActivity(), 1, event.getId(), start, end, rest);
        } else {
            // isFirstLevel picks whether the id is passed as a first-level or second-level
            // category class.
            SortActivity.Companion.start(getActivity(), event.getId(), true, event.isFirstLevel()
                    ? SortActivity.Companion.getCLASS_FIRST() : SortActivity.Companion.getCLASS_SECOND(), false);
        }
    }

    /** "To travel" opens the travel home. */
    @Subscribe
    public void onEvent(MallAndTravelEvent event) {
        // Only page 1 is acted on; events for other pages are ignored here.
        if (event.getPage() == 1) {
            startActivity(new Intent(getActivity(), HomeTravelActivity.class));
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" as epoch seconds, the form GoodsActivity.start takes; "" if unreadable. */
    private static String seconds(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            // The string is read in the device's default time zone, and milliseconds are dropped
            // by the integer division. For example, a parse result of 1500 ms gives "1".
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }
}
