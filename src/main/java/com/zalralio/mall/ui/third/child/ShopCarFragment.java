/*
 * The cart tab. It reads the cart from the server, flattens it into one list of lines in shop
 * order, and keeps a set of chosen cart ids beside that list. Every change to the choice ends in
 * changed, which redraws the rows, the all box and the total. Count changes and deletions go to
 * the server, and their callback reloads the whole cart. initViews needs the bound views and
 * registers with EventBus, which onDestroyView undoes. Checkout regroups the chosen lines by shop
 * into a new ShopCarBean.
 */
package com.zalralio.mall.ui.third.child;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalralio.mall.R;
import com.zalralio.mall.bean.GetShopCarBean;
import com.zalralio.mall.bean.ParentBean;
import com.zalralio.mall.bean.ShopCarBean;
import com.zalralio.mall.event.LoginEvent;
import com.zalralio.mall.event.MainEvent;
import com.zalralio.mall.model.ChangeCallback;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.MallAndTravelModel;
import com.zalralio.mall.ui.PayShopActivity_;
import com.zalralio.mall.ui.base.BaseFragment;
import com.zalralio.mall.utils.Tools;
import com.zalralio.mall.utils.UserCenter;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The cart tab (ShopCarFragment_ binds its views): the user's cart lines grouped by shop, chosen
 * one by one, per shop or all; counts change on the server, and the chosen lines are deleted or
 * go to checkout (PayShopActivity) as the extra "SHOPLIST".
 */
public class ShopCarFragment extends BaseFragment {
    /**
     * Prefix joined with each line's pic_url to form the address of its picture.
     */
    static final String GOODS_IMG = "http://www.shop.example/Public/Uploads/goods/";

    ImageView onBack;
    TextView tiTitle, tiText;
    FrameLayout mLoading;
    TextView mPrice;
    CheckBox all;
    LinearLayout empty_view;
    RecyclerView mList;
    SwipeRefreshLayout mLayout;

    /** The cart lines in shop order. */
    final List<ShopCarBean.ShopCarShop> lines = new ArrayList<>();
    /** Cart ids of the chosen lines. */
    final Set<String> chosen = new HashSet<>();
    /**
     * False shows the total and the checkout button; true turns the button into delete and hides
     * the total. tiText flips it.
     */
    boolean editing;
    /**
     * The adapter reads lines and chosen directly, so both must be up to date before changed calls
     * notifyDataSetChanged.
     */
    final CarAdapter adapter = new CarAdapter();

    void initViews() {
        onBack.setVisibility(View.GONE);
        tiTitle.setText("购物车");
        tiText.setText("编辑");
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.setAdapter(adapter);
        mLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                load();
            }
        });
        // This is paired with the unregister in onDestroyView; EventBus throws if the same
        // subscriber registers twice without an unregister in between.
        EventBus.getDefault().register(this);
        load();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** A login or an add to cart. */
    @Subscribe
    public void onEvent(LoginEvent e) {
        load();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A null mList means the views are not bound or were released, so loading then would touch
        // null views.
        if (!hidden && mList != null) {
            load();
        }
    }

    void load() {
        // When logged out, no request is made and a fresh ShopCarBean is shown in place of the
        // cart.
        if (!UserCenter.getInstance().isLoggin()) {
            show(new ShopCarBean());
            return;
        }
        mLoading.setVisibility(View.VISIBLE);
        MallAndTravelModel.shopCarList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                done();
                TOT("网络连接失败");
            }

            @Override
            public void onResponse(String response, int id) {
                // The answer can arrive after the view is destroyed; this check keeps it away from
                // released views.
                if (mList == null) return;
                done();
                GetShopCarBean bean = Http.model(GetShopCarBean.class, response);
                // The outer answer carries the code and message, and its data is parsed again as
                // the cart. Success needs both parses to work and the code "200"; otherwise the
                // toast shows the server message or a generic error.
                ShopCarBean car = bean == null ? null : Http.model(ShopCarBean.class, bean.getData());
                if (bean != null && "200".equals(bean.getCode()) && car != null) {
                    show(car);
                } else {
                    TOT(bean == null || car == null ? "数据出错" : bean.getMessage());
                }
            }
        });
    }

    private void done() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
            mLayout.setRefreshing(false);
        }
    }

    /** Lines no longer in the cart are no longer chosen. */
    void show(ShopCarBean car) {
        lines.clear();
        Set<String> ids = new HashSet<>();
        for (ShopCarBean.ShopCarData shop : car.getData()) {
            for (ShopCarBean.ShopCarShop line : shop.getGoods_arr()) {
                lines.add(line);
                ids.add(line.getId());
            }
        }
        // Chosen ids that no longer come back are dropped. For example, chosen {a, b} followed by
        // a reload returning a and c leaves {a}, so deleted lines cannot stay in the total or at
        // checkout.
        chosen.retainAll(ids);
        empty_view.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
        changed();
    }

    /** Redraws the lines, the all box and the total of the chosen lines. */
    void changed() {
        adapter.notifyDataSetChanged();
        // After show, chosen holds only ids of current lines, so equal sizes mean every line is
        // chosen; an empty cart leaves the box unchecked.
        all.setChecked(!lines.isEmpty() && chosen.size() == lines.size());
        double total = 0;
        for (ShopCarBean.ShopCarShop line : lines) {
            if (chosen.contains(line.getId())) {
                // Only chosen lines count. For example, goods_num "2" and price_new "19.9" give
                // 39.8, summed in BigDecimal; text that cannot be parsed counts as 0.
                total = Tools.add(total, Tools.mul(Tools.paseDouble(line.getGoods_num()), Tools.paseDouble(line.getPrice_new())));
            }
        }
        mPrice.setText("合计：￥" + total);
    }

    void all() {
        // The all box's current state decides: checked chooses every line, unchecked clears the
        // whole choice.
        chosen.clear();
        if (all.isChecked()) {
            for (ShopCarBean.ShopCarShop line : lines) {
                chosen.add(line.getId());
            }
        }
        changed();
    }

    /** Switches between checkout and deleting the chosen lines. */
    void tiText() {
        // Flipping also relabels the submit button; while deleting, the total is hidden but keeps
        // its space (INVISIBLE).
        editing = !editing;
        tiText.setText(editing ? "完成" : "编辑");
        ((TextView) getView().findViewById(R.id.onSubmit)).setText(editing ? "删除" : "结算");
        mPrice.setVisibility(editing ? View.INVISIBLE : View.VISIBLE);
    }

    void onSubmit() {
        // Both delete and checkout need at least one chosen line; this guard also ensures the
        // group list below is not empty.
        if (chosen.isEmpty()) {
            TOT("请选择商品");
        } else if (editing) {
            StringBuilder ids = new StringBuilder();
            for (String id : chosen) {
                // Ids are joined with commas, for example "12,15", in the set's iteration order
                // rather than list order.
                ids.append(ids.length() == 0 ? "" : ",").append(id);
            }
            // On success, reload reads the cart again, and show then removes the deleted ids from
            // chosen.
            MallAndTravelModel.deleteShopCar(reload(), ids.toString());
        } else {
            ShopCarBean order = new ShopCarBean();
            ShopCarBean.ShopCarData shop = null;
            for (ShopCarBean.ShopCarShop line : lines) {
                if (!chosen.contains(line.getId())) continue;
                // Lines are in shop order, so a new group starts whenever the shop id differs from
                // the previous chosen line's. For example, chosen lines of shops A, A, B give two
                // groups.
                if (shop == null || !shop.getShoper_id().equals(line.getShoper_id())) {
                    shop = new ShopCarBean.ShopCarData();
                    shop.setShoper_id(line.getShoper_id());
                    order.getData().add(shop);
                }
                shop.getGoods_arr().add(line);
            }
            // goodsid is the goods id of the first line in the first group, which exists because
            // chosen is not empty.
            startActivity(new Intent(getActivity(), PayShopActivity_.class).putExtra("SHOPLIST", order)
                    .putExtra("goodsid", order.getData().get(0).getGoods_arr().get(0).getGoods_id()));
        }
    }

    /** To the home tab. */
    void gomian() {
        EventBus.getDefault().post(new MainEvent(-1));
    }

    /** The answer to a count change or a delete: the cart is read again. */
    ChangeCallback reload() {
        return new ChangeCallback(getActivity(), null) {
            @Override
            public void onOk(ParentBean bean) {
                load();
            }
        };
    }

    /**
     * One row per cart line. The shop header is part of each row but is shown only on the first
     * line of its shop.
     */
    class CarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return lines.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_car, parent, false)) {
            };
        }

        /** A line that starts its shop also shows the shop, with a box for all its lines. */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ShopCarBean.ShopCarShop line = lines.get(position);
            View v = holder.itemView;
            // Collects the cart ids of every line in the same shop by scanning the whole list on
            // each bind; the shop box uses them.
            final List<String> shopIds = new ArrayList<>();
            for (ShopCarBean.ShopCarShop l : lines) {
                if (l.getShoper_id().equals(line.getShoper_id())) shopIds.add(l.getId());
            }
            // The header shows at position 0 or where the shop changes. For example, shops A, A, B
            // show it at rows 0 and 2.
            boolean first = position == 0 || !lines.get(position - 1).getShoper_id().equals(line.getShoper_id());
            v.findViewById(R.id.isc_shop).setVisibility(first ? View.VISIBLE : View.GONE);
            ((TextView) v.findViewById(R.id.isc_shop_name)).setText("店铺 " + line.getShoper_id());
            final CheckBox shopCheck = (CheckBox) v.findViewById(R.id.isc_shop_check);
            // The shop box is checked only when every line of that shop is chosen.
            shopCheck.setChecked(chosen.containsAll(shopIds));
            shopCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Adds or removes all of the shop's lines, then changed redraws the rows, the
                    // all box and the total together.
                    if (shopCheck.isChecked()) chosen.addAll(shopIds);
                    else chosen.removeAll(shopIds);
                    changed();
                }
            });
            final CheckBox check = (CheckBox) v.findViewById(R.id.isc_check);
            check.setChecked(chosen.contains(line.getId()));
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (check.isChecked()) chosen.add(line.getId());
                    else chosen.remove(line.getId());
                    changed();
                }
            });
            Glide.with(getActivity()).load(GOODS_IMG + line.getPic_url()).placeholder(R.color.line).error(R.color.line)
                    .into((ImageView) v.findViewById(R.id.isc_pic));
            ((TextView) v.findViewById(R.id.isc_title)).setText(line.getGoods_title());
            ((TextView) v.findViewById(R.id.isc_taocan)).setText(line.getTaocan_name());
            ((TextView) v.findViewById(R.id.isc_price)).setText("￥" + line.getPrice_new());
            // The count is cut to a whole number: "2.0" shows as 2, and unparseable text shows as
            // 0.
            final int num = (int) Tools.paseDouble(line.getGoods_num());
            ((TextView) v.findViewById(R.id.isc_num)).setText("" + num);
            v.findViewById(R.id.isc_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new count goes to the server, and the row shows it only once reload has
                    // read the cart again.
                    MallAndTravelModel.editShopCar(reload(), line.getId(), "" + (num + 1));
                }
            });
            v.findViewById(R.id.isc_sub).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The minus button stops at 1; a line leaves the cart only through delete.
                    if (num > 1) MallAndTravelModel.editShopCar(reload(), line.getId(), "" + (num - 1));
                }
            });
        }
    }
}
