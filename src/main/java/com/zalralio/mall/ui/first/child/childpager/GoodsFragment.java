/*
 * Drives the 商品 tab. initView reads the type and id from the arguments, switches between the goods
 * and tour parts of the layout, shows any flash sale line and requests the details; show() then
 * fills the page and, for a goods, sets up the package tags. The state kept on the fragment
 * (goods, taocan, num, adult, children, collected) feeds the counter buttons, the cart, direct
 * buying, the tour order and the collect toggle. The actions that need the details return early
 * while goods is null, and cart, buy, order and collect first check the login.
 */
package com.zalralio.mall.ui.first.child.childpager;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fyales.tagcloud.library.TagCloudLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zalralio.mall.R;
import com.zalralio.mall.bean.GoodsDetailBean;
import com.zalralio.mall.bean.ParentBean;
import com.zalralio.mall.bean.ShopCarBean;
import com.zalralio.mall.event.LoginEvent;
import com.zalralio.mall.event.MainEvent;
import com.zalralio.mall.huanxin.LoginActivity;
import com.zalralio.mall.inkotlin.ui.TourOrderActivity;
import com.zalralio.mall.inkotlin.utils.LoginUtil;
import com.zalralio.mall.model.ChangeCallback;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.MallAndTravelModel;
import com.zalralio.mall.ui.PayShopActivity_;
import com.zalralio.mall.ui.base.BaseFragment;
import com.zalralio.mall.utils.KV;
import com.zalralio.mall.utils.Tools;
import com.zalralio.mall.utils.UserCenter;
import com.zalralio.mall.widget.SlideShowView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * The 商品 tab of a goods (type 1) or tour (type 2) page; GoodsFragment_ binds its views. A goods
 * is bought in a count, with a package chosen among its tags; a tour in adults and children.
 */
public class GoodsFragment extends BaseFragment {
    /**
     * Folder of the goods pictures; a picture name from the details is appended to it for the
     * slide show and the share image.
     */
    static final String GOODS_IMG = "http://www.shop.example/Public/Uploads/goods/";
    /**
     * Number placed in the dialer by onPhoneNumber.
     */
    static final String PHONE = "4008001234";

    SlideShowView showView;
    LinearLayout bottomLL;
    TextView city;
    LinearLayout packagell;
    TextView points;
    FrameLayout protocol;
    TextView stock;
    TextView time;
    Button order;
    TextView mTitle, mPriceNew, mPriceTV, mPriceChildTV, mPriceOld;
    TagCloudLayout mTags;
    TextView mGroup;
    CheckBox mProtocol;
    TextView onProtocol;
    FrameLayout mLoading;
    LinearLayout llPeopleNumber;
    TextView tvNumAdult, tvNumChildren, tvNum;
    LinearLayout llChildren;
    TextView onCollect;
    LinearLayout llNum, travelButton;
    TextView onTMain, onMain, onShop, lTime;
    FrameLayout limitLL;
    TextView kucun;
    LinearLayout fg_ll_logistcal;
    TextView fg_tv_logistcal, fg_tv_freight, fg_tv_sales, g_tv_adult_rest, g_tv_child_rest;

    /**
     * 1 for a goods, 2 for a tour, read from the arguments with 1 as the default.
     */
    int mType;
    String mId;
    /**
     * The loaded details; null until the request succeeds, which is what the early returns below
     * test.
     */
    GoodsDetailBean.GoodsDetail goods;
    /** The chosen package, -1 when the goods has none. */
    int taocan = -1;
    /**
     * The goods count starts at 1; a tour starts at one adult and no children, matching the
     * minimums that count() keeps.
     */
    int num = 1, adult = 1, children = 0;
    /**
     * Mirrors is_collect from the server and flips on each successful collect call.
     */
    boolean collected;

    public static GoodsFragment newInstance(int type, String id) {
        Bundle bundle = new Bundle();
        bundle.putInt(KV.TYPE, type);
        bundle.putString(KV.ID, id);
        // Creates the GoodsFragment_ subclass so the views get bound; callers hold it through this
        // type.
        GoodsFragment fragment = new GoodsFragment_();
        fragment.setArguments(bundle);
        return fragment;
    }

    /** A flash sale: start and end in milliseconds (as text), kucun the stock left for it. */
    public static GoodsFragment newInstance(int type, String id, String startTime, String endTime, String kucun) {
        // Both times are later parsed with Long.parseLong, so the start must be digits; "0" means
        // no flash sale.
        GoodsFragment fragment = newInstance(type, id);
        fragment.getArguments().putString(KV.START_TIME, startTime);
        fragment.getArguments().putString(KV.END_TIME, endTime);
        fragment.getArguments().putString(KV.REST, kucun);
        return fragment;
    }

    void initView() {
        mType = getArguments().getInt(KV.TYPE, 1);
        mId = getArguments().getString(KV.ID);
        boolean tour = mType == 2;
        // For type 2 the tour parts are shown and the goods parts hidden; any other type gets the
        // reverse.
        for (View v : new View[]{travelButton, llPeopleNumber, protocol, mPriceTV, mPriceChildTV, city, time, mGroup}) {
            v.setVisibility(tour ? View.VISIBLE : View.GONE);
        }
        for (View v : new View[]{bottomLL, llNum, packagell, fg_ll_logistcal, stock, mPriceOld}) {
            v.setVisibility(tour ? View.GONE : View.VISIBLE);
        }
        String start = getArguments().getString(KV.START_TIME);
        // The flash sale line appears only when a start time above zero was given; the end and the
        // remaining stock are optional.
        if (start != null && Long.parseLong(start) > 0) {
            String end = getArguments().getString(KV.END_TIME);
            limitLL.setVisibility(View.VISIBLE);
            // Times are formatted as year-month-day hours:minutes in the device time zone; without
            // an end, only the start is shown.
            lTime.setText("限时抢购 " + date(start) + (end == null ? "" : " 至 " + date(end)));
            String rest = getArguments().getString(KV.REST);
            kucun.setText(rest == null ? "" : "仅剩" + rest + "件");
        }
        mPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        MallAndTravelModel.goodsDetail(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The loading overlay is hidden whatever the outcome.
                mLoading.setVisibility(View.GONE);
                TOT("网络连接失败");
            }

            @Override
            public void onResponse(String response, int id) {
                mLoading.setVisibility(View.GONE);
                GoodsDetailBean bean = Http.model(GoodsDetailBean.class, response);
                if (bean == null || bean.getData().isEmpty()) {
                    // A null bean means the text did not parse, so a fixed message shows; empty
                    // data shows the server's own message.
                    TOT(bean == null ? "数据出错" : bean.getMessage());
                } else {
                    // Only the first detail entry is used.
                    show(bean.getData().get(0));
                }
            }
        }, mType, mId);
    }

    private static String date(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    void show(GoodsDetailBean.GoodsDetail g) {
        goods = g;
        List<String> pics = new ArrayList<>();
        // Falls back to the main picture when the gallery list is empty, so the slide show always
        // gets at least one URL.
        for (String p : g.getPics().isEmpty() ? java.util.Collections.singletonList(g.getPic_url()) : g.getPics()) {
            pics.add(GOODS_IMG + p);
        }
        showView.setImageUrls(pics);
        mTitle.setText(g.getTitle());
        mPriceOld.setText(g.getPrice_old().isEmpty() ? "" : "￥" + g.getPrice_old());
        fg_tv_freight.setText("运费 ￥" + g.getYunfei());
        fg_tv_sales.setText("已售 " + g.getSales());
        collected = "1".equals(g.is_collect());
        onCollect.setText(collected ? "已收藏" : "收藏");
        // Tours return here, so their package tags are not set up and taocan stays -1.
        if (mType == 2) {
            mPriceNew.setText("￥" + g.getPrice_new() + "起");
            mPriceTV.setText("成人 ￥" + g.getPrice_new());
            mPriceChildTV.setText("儿童 ￥" + g.getPrice_et());
            points.setText("返积分 " + g.getFanli_jifen());
            city.setText("出发城市：" + g.getChufa_address());
            time.setText("出发日期：" + g.getChufa_date());
            mGroup.setText(g.getTuan_num());
            g_tv_adult_rest.setText("余" + g.getKucun());
            g_tv_child_rest.setText("余" + g.getKucun_et());
            return;
        }
        packagell.setVisibility(g.getTaocan().isEmpty() ? View.GONE : View.VISIBLE);
        mTags.setAdapter(new TaocanAdapter());
        mTags.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                pickTaocan(position);
            }
        });
        // Selects the first package by default, or -1 when there are none, which fills in the
        // price, points, stock and count.
        pickTaocan(g.getTaocan().isEmpty() ? -1 : 0);
    }

    /** Price, points and stock follow the chosen package; the count is kept within its stock. */
    void pickTaocan(int position) {
        taocan = position;
        mPriceNew.setText("￥" + price());
        points.setText("返积分 " + (taocan < 0 ? goods.getFanli_jifen() : goods.getTaocan().get(taocan).getGuige_fanli_jifen()));
        stock.setText("库存 " + rest());
        // With a count of 5 and a package stock of 3, the count drops to 3; with stock 0, min
        // gives 0 and max lifts it back to 1, so the count never goes below 1.
        num = Math.max(1, Math.min(num, rest()));
        tvNum.setText("" + num);
        // Redraws the tags so the chosen one takes the highlight colours.
        mTags.getAdapter().notifyDataSetChanged();
    }

    String price() {
        return taocan < 0 ? goods.getPrice_new() : goods.getTaocan().get(taocan).getGuige_price_new();
    }

    int rest() {
        if (goods == null) return 0;
        // The stock text goes through Tools.paseDouble and the result is cut to an int.
        return (int) Tools.paseDouble(taocan < 0 ? goods.getKucun() : goods.getTaocan().get(taocan).getGuige_kucun());
    }

    class TaocanAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads goods directly, so the adapter is only set after show() has stored it.
            return goods.getTaocan().size();
        }

        @Override
        public Object getItem(int position) {
            return goods.getTaocan().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is made on each call and convertView is left unused, so every call
            // picks up the colours of the current taocan.
            TextView tv = new TextView(getActivity());
            tv.setText(goods.getTaocan().get(position).getGuige_title());
            tv.setPadding(24, 12, 24, 12);
            // The chosen package gets white text on the accent colour; the others get primary text
            // on the line colour.
            tv.setTextColor(getResources().getColor(position == taocan ? R.color.white : R.color.textPrimary));
            tv.setBackgroundResource(position == taocan ? R.color.colorAccent : R.color.line);
            return tv;
        }
    }

    /** True when logged in; otherwise the login screen opens. */
    boolean loggedIn() {
        if (!UserCenter.getInstance().isLoggin()) {
            new LoginUtil().go(getActivity());
            return false;
        }
        return true;
    }

    /** value moved by delta, kept at min or more and at max (the stock) or less, shown in tv. */
    int count(TextView tv, int value, int delta, int min, String max, String full) {
        // Nothing changes while the details are missing or when the step would go under min, and
        // no message shows; only going over max shows the full text.
        if (goods == null || value + delta < min) return value;
        // Worked case: num 3, delta 1 and max "3" give 4, which is above 3, so the toast shows and
        // 3 is returned; with max "5", the view shows 4 and 4 is returned.
        if (value + delta > Tools.paseDouble(max)) {
            TOT(full);
            return value;
        }
        tv.setText("" + (value + delta));
        return value + delta;
    }

    void tv_add_num() {
        // The goods cap is the stock of the chosen package, or of the goods itself when none is
        // chosen.
        num = count(tvNum, num, 1, 1, "" + rest(), "库存不足");
    }

    void tv_sub_num() {
        num = count(tvNum, num, -1, 1, "" + rest(), "库存不足");
    }

    void tv_add_num_adult() {
        // Adults are capped by the tour's adult stock with a minimum of one; children have a
        // minimum of zero and are capped by the separate child stock.
        adult = count(tvNumAdult, adult, 1, 1, goods == null ? "0" : goods.getKucun(), "成人名额不足");
    }

    void tv_sub_num_adult() {
        adult = count(tvNumAdult, adult, -1, 1, goods == null ? "0" : goods.getKucun(), "成人名额不足");
    }

    void tv_add_num_children() {
        children = count(tvNumChildren, children, 1, 0, goods == null ? "0" : goods.getKucun_et(), "儿童名额不足");
    }

    void tv_sub_num_children() {
        children = count(tvNumChildren, children, -1, 0, goods == null ? "0" : goods.getKucun_et(), "儿童名额不足");
    }

    String taocanName() {
        // Empty text when no package is chosen; the cart receives this, while onBuy sends null
        // instead.
        return taocan < 0 ? "" : goods.getTaocan().get(taocan).getGuige_title();
    }

    /** Adds the count of the chosen package to the cart; the cart tab reloads on LoginEvent. */
    void onShopCar() {
        if (goods == null || !loggedIn()) return;
        // Sends the goods id, shop id, package name, unit price, points, the count as text, the
        // picture and the title; price and points follow the chosen package.
        MallAndTravelModel.addShopCar(new ChangeCallback(getActivity(), null) {
            @Override
            public void onOk(ParentBean bean) {
                // Posted only after the server accepts the item.
                EventBus.getDefault().post(new LoginEvent());
                TOT(bean.getMessage());
            }
        }, mId, goods.getShoper_id(), taocanName(), price(),
                taocan < 0 ? goods.getFanli_jifen() : goods.getTaocan().get(taocan).getGuige_fanli_jifen(),
                "" + num, goods.getPic_url(), goods.getTitle());
    }

    /** Checkout with this goods alone, outside the cart. */
    void onBuy() {
        if (goods == null || !loggedIn()) return;
        // Wraps the goods as one shop holding one line, so it reaches checkout in the ShopCarBean
        // form with the chosen count, price and points.
        ShopCarBean.ShopCarShop line = new ShopCarBean.ShopCarShop();
        line.setGoods_id(mId);
        line.setGoods_title(goods.getTitle());
        line.setGoods_num("" + num);
        line.setPrice_new(price());
        line.setFanli_jifen(taocan < 0 ? goods.getFanli_jifen() : goods.getTaocan().get(taocan).getGuige_fanli_jifen());
        line.setPic_url(goods.getPic_url());
        line.setShoper_id(goods.getShoper_id());
        line.setTaocan_name(taocan < 0 ? null : taocanName());
        ShopCarBean.ShopCarData shop = new ShopCarBean.ShopCarData();
        shop.setShoper_id(goods.getShoper_id());
        shop.getGoods_arr().add(line);
        ShopCarBean bean = new ShopCarBean();
        bean.getData().add(shop);
        // PayShopActivity_ is launched instead of the base class so its views get bound; the goods
        // id travels alongside the list.
        startActivity(new Intent(getActivity(), PayShopActivity_.class).putExtra("SHOPLIST", bean).putExtra("goodsid", mId));
    }

    /** The tour's order button: the travel agreement must be accepted first. */
    void fg_order() {
        if (goods == null || !loggedIn()) return;
        if (!mProtocol.isChecked()) {
            TOT("请先阅读并同意旅游协议");
        } else {
            // Passes the adult and child counts together with both unit prices.
            TourOrderActivity.Companion.start(getActivity(), mId, goods.getTitle(), adult, children,
                    goods.getPrice_new(), goods.getPrice_et());
        }
    }

    void onProtocol() {
        if (goods == null) return;
        new AlertDialog.Builder(getActivity()).setTitle("旅游协议").setMessage(goods.getXieyi())
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Agreeing in the dialog ticks the box that fg_order checks.
                        mProtocol.setChecked(true);
                    }
                }).show();
    }

    void onCollect() {
        if (goods == null || !loggedIn()) return;
        MallAndTravelModel.collect(new ChangeCallback(getActivity(), null) {
            @Override
            public void onOk(ParentBean bean) {
                // The flag flips only on a successful reply; the details are not reloaded.
                collected = !collected;
                onCollect.setText(collected ? "已收藏" : "收藏");
                TOT(collected ? "收藏成功" : "已取消收藏");
            }
        }, mType, mId);
    }

    void ivShare() {
        if (goods == null) return;
        // Offers four share targets; the link carries the current user's id, and the image is the
        // main goods picture.
        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withTitle(goods.getTitle()).withText(goods.getTitle())
                .withMedia(new UMImage(getActivity(), GOODS_IMG + goods.getPic_url()))
                .withTargetUrl("http://www.shop.example/index.php/Mobile/Index/index/pid/" + UserCenter.getInstance().getCurrentUserId())
                .setListenerList(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        TOT("分享成功啦");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        TOT("分享失败啦");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        TOT("分享取消了");
                    }
                }).open();
    }

    /** Customer service chat, in the pre-sale queue. */
    void onService() {
        startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("message_to", 1));
    }

    void onPhoneNumber() {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PHONE)));
    }

    void fg_tv_logistcal() {
        if (goods != null) TOT("运费 ￥" + goods.getYunfei() + "，每种商品收一次");
    }

    /** Back to the main tabs: home, or the cart (MainActivity handles MainEvent). */
    void onMain() {
        // -1 and -3 choose the main tab; the event goes out before this screen finishes.
        EventBus.getDefault().post(new MainEvent(-1));
        getActivity().finish();
    }

    void onTMain() {
        onMain();
    }

    void onShop() {
        EventBus.getDefault().post(new MainEvent(-3));
        getActivity().finish();
    }
}
