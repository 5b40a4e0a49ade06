/*
 * Runs the checkout screen for a cart passed in the launching intent: it lists each supplier's
 * goods in nested lists, lets the user spend two kinds of points per supplier, and turns the cart
 * into an order that is handed to the payment screen. init reads the cart and posts a delayed
 * message to loadHandler, which binds the lists and requests the point balances and the default
 * delivery address. Binding goods builds priceTotal; the address reply triggers the freight
 * request; the point fields adjust useJifenA and useJifenB. These fields combine into priceShiji,
 * the amount due. createOrder then runs only while the flags isJifenEnough, isCreatedOrder and
 * canPay allow it.
 */
package com.zalralio.mall.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.socks.library.KLog;
import com.zalralio.mall.MyApp;
import com.zalralio.mall.R;
import com.zalralio.mall.bean.CreateShopOrder;
import com.zalralio.mall.bean.FreightBean;
import com.zalralio.mall.bean.GetShopCarBean;
import com.zalralio.mall.bean.JifenBean;
import com.zalralio.mall.bean.LogistcalGoodsBean;
import com.zalralio.mall.bean.OrderShopBean;
import com.zalralio.mall.bean.PayBean;
import com.zalralio.mall.bean.ShopCarBean;
import com.zalralio.mall.event.AddressEvent;
import com.zalralio.mall.event.MainEvent;
import com.zalralio.mall.inkotlin.ui.InvoiceDelegate;
import com.zalralio.mall.inkotlin.ui.RenewActivity;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.MallAndTravelModel;
import com.zalralio.mall.model.RecyclerViewModel;
import com.zalralio.mall.model.RecyclerViewNormalModel;
import com.zalralio.mall.model.YViewHolder;
import com.zalralio.mall.ui.base.BaseActivity;
import com.zalralio.mall.utils.Tools;
import com.zalralio.mall.utils.UserCenter;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EActivity(R.layout.activity_pay_shop)//支付界面
public class PayShopActivity extends BaseActivity {

    /**
     * Invoice section of the layout. createOrder reads its getStr() to check the invoice details
     * and sends the same value with the order.
     */
    InvoiceDelegate delegate;


    @Click
    void onBack() {
        finish();
    }

    @Click
    void onPay() {
        createOrder();
    }

    @ViewById(R.id.tv_real_name)
    TextView tvRealName;

    @ViewById(R.id.tv_address)
    TextView tvAddress;

    /**
     * rvmShoper lists suppliers; rvmShop is reassigned every time a supplier row is bound, so it
     * only holds the goods list of the last bound row.
     */
    RecyclerViewNormalModel<ShopCarBean.ShopCarData> rvmShoper;
    RecyclerViewNormalModel<ShopCarBean.ShopCarShop> rvmShop;
    @ViewById(R.id.rlv_pay_shoper)
    RecyclerView rlvPayShoper;
    @ViewById(R.id.tv_pay_price)
    TextView tvPayPrice;
    @ViewById(R.id.ll_pay_weixin)
    LinearLayout llPayWeixin;
    @ViewById(R.id.tv_jifen_A)
    TextView tvJifenA;
    @ViewById(R.id.tv_jifen_B)
    TextView tvJifenB;
    @ViewById(R.id.tiTitle)
    TextView tiTitle;
    @ViewById(R.id.ll_jifen_A)
    LinearLayout llJifenA;
    @ViewById(R.id.ll_jifen_B)
    LinearLayout llJifenB;
    @ViewById(R.id.tv_jifenB_name)
    TextView tvJifenBName;

    /**
     * Suppliers with their goods, read from the intent. Every list, point watcher and order
     * payload reads this same list, so the point amounts the watchers store on each entry end up
     * in the order JSON.
     */
    List<ShopCarBean.ShopCarData> shopCarDataList;
    private String gradeName = "";
    /**
     * Set once an order request is sent, to block repeat taps; reset when the request fails or the
     * server refuses the order, so the user can try again.
     */
    private boolean isCreatedOrder = false;
    private int minPrice = 1;

    /**
     * Copies the current buyer, price and point totals into a new orderShopBean as strings, with
     * freight left empty; a null field becomes the text "null" through the string concatenation.
     */
    private void setOrderSHopBean() {
        orderShopBean = new OrderShopBean();
        orderShopBean.setMobile("" + mobile);
        orderShopBean.setUser_id(UserCenter.getInstance().getCurrentUserId());
        orderShopBean.setPrice_sum("" + priceTotal);
        orderShopBean.setPrice_shij("" + priceShiji);
        orderShopBean.setUser_address("" + address);
        orderShopBean.setRealname("" + realName);
        orderShopBean.setFanli_jifen("" + fanliJifen);
        orderShopBean.setYunfei("");
        orderShopBean.setJifen_a("" + useJifenA);
        orderShopBean.setJifen_b("" + useJifenB);
    }

    @AfterViews
    void init() {
        delegate = new InvoiceDelegate(this,findViewById(R.id.invoice_delegate),"2");
        // Subscribes onEvent to address events; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        tiTitle.setText("结算");
        // The intent must carry a ShopCarBean under "SHOPLIST"; without it the cast yields null
        // and getData throws.
        ShopCarBean b = (ShopCarBean) getIntent().getSerializableExtra("SHOPLIST");
        shopCarDataList = b.getData();

        // Builds the goods list for the freight request: one entry per item of every supplier,
        // carrying package name, goods id and quantity.
        List<LogistcalGoodsBean> datas = new ArrayList<>();
        for (int i = 0; i < shopCarDataList.size(); i++) {
            for (int j = 0; j < shopCarDataList.get(i).getGoods_arr().size(); j++) {
                ShopCarBean.ShopCarShop d = shopCarDataList.get(i).getGoods_arr().get(j);
                LogistcalGoodsBean lb = new LogistcalGoodsBean();
                lb.setTaocan_name(d.getTaocan_name());
                lb.setGoods_id(d.getGoods_id());
                lb.setNum(d.getGoods_num());

                // A missing package name, or the literal text "null", is sent as a single space.
                if (lb.getTaocan_name() == null || lb
                    .getTaocan_name().equals("null")) {
                    lb.setTaocan_name(" ");
                }
                datas.add(lb);
            }

        }

        // jsonStr is one of the two values getFreight needs before it sends a request.
        Gson gson = new Gson();
        jsonStr = gson.toJson(datas);

        minPrice = shopCarDataList.size();
        rvmShoper = new RecyclerViewNormalModel<>(this, new PayShoperListener(), rlvPayShoper, R.layout.item_pay_shoper);
        // Lists are bound and data requested 300 ms later, through loadHandler, not here.
        loadHandler.sendEmptyMessageDelayed(0, 300);
        // Guests get no points section.
        if (UserCenter.getInstance().getCurrentUserGrade().equals("游客")) {
            integralLL.setVisibility(View.GONE);
        }
    }

    @ViewById
    LinearLayout root;

    /**
     * Checks run in a fixed order: enough points, no order already sent, at least one yuan due per
     * supplier, a non-empty order payload, then the invoice title and invoice address. Only when
     * all pass is the order request sent, and the flag set.
     */
    private void createOrder() {
        if (!isJifenEnough) {
            TOT("积分不足");
        } else if (!isCreatedOrder) {
            hideSoftKeyBord();
            if (!canPay) {
                TOT("请每个供应商都至少需要支付一元");
            } else if (createOrderCallback != null) {
                // initOrderShop builds a fresh JSON string on each call; here it is called for the
                // log, the null check and the request.
                Log.e("KTY pay",
                    initOrderShop());
                if (initOrderShop() == null) {
                    TOT("商品数量信息出错");
                } else if(delegate.getStr().equals("wtf")) {
                    TOT("请填写抬头");
                } else if(delegate.getStr().equals("address")) {
                    TOT("请选择收票地址");
                }
                else {
                    // The same invoice string is sent with the order. The reply is handled by
                    // createOrderCallback.
                    MallAndTravelModel.createOrder(createOrderCallback, priceTotal + "", priceShiji + "", address, realName, mobile, fanliJifen + "", "", initOrderShop(), add_id, delegate.getStr());
                    isCreatedOrder = true;
                }
            }
        } else {
            TOT("订单已经创建，请重新选择商品购买");
        }
    }

    /**
     * Goes false when the entered points exceed a balance, and back to true only when getPrice
     * passes all its checks.
     */
    private boolean isJifenEnough = true;

    /**
     * Returns null for an empty supplier list. Otherwise returns a JSON array with one entry per
     * supplier: its goods, the A and B points typed for it and its price_sum. The watchers and the
     * supplier row binding write those values onto the list entries.
     */
    private String initOrderShop() {
        String Str = null;

        if (shopCarDataList.size() > 0) {
            List<OrderShopBean.OrderShoper> orderShopers = new ArrayList<>();

            for (ShopCarBean.ShopCarData shopCarData : shopCarDataList
            ) {

                // Each entry is built through a new outer OrderShopBean because OrderShoper and
                // OrderShop are inner classes.
                OrderShopBean.OrderShoper orderShoper = new OrderShopBean().new OrderShoper();
                List<OrderShopBean.OrderShop> orderShops = new ArrayList<>();
                for (ShopCarBean.ShopCarShop shopCarShop : shopCarData.getGoods_arr()
                ) {
                    OrderShopBean.OrderShop ordershop = new OrderShopBean().new OrderShop();
                    ordershop.setFanli_jifen(shopCarShop.getFanli_jifen());
                    ordershop.setGoods_id(shopCarShop.getGoods_id());
                    ordershop.setGoods_num(shopCarShop.getGoods_num());
                    ordershop.setGoods_title(shopCarShop.getGoods_title());
                    ordershop.setCart_id(shopCarShop.getId());
                    // goodsTitle ends up holding the title of the last goods item in the list.
                    goodsTitle = shopCarShop.getGoods_title();
                    ordershop.setPic_url(shopCarShop.getPic_url());
                    ordershop.setPrice_new(shopCarShop.getPrice_new());
                    ordershop.setShoper_id(shopCarShop.getShoper_id());
                    ordershop.setTaocan_name(shopCarShop.getTaocan_name());
                    orderShops.add(ordershop);
                }


                orderShoper.setShoper_id(shopCarData.getShoper_id());
                orderShoper.setShops(orderShops);
                orderShoper.setJfa(shopCarData.getJifen_A());
                orderShoper.setJfb(shopCarData.getJifen_B());
                orderShoper.setPrice_sum(shopCarData.getPrice_sum());
                orderShopers.add(orderShoper);

            }

            Gson gson = new Gson();
            Str = gson.toJson(orderShopers);
            Log.i("order", Str);

        }
        return Str;
    }

    /**
     * Sums of the amounts typed into every supplier's A or B point field. The text watchers keep
     * them current by subtracting a field's old value and adding its new one.
     */
    private double useJifenA;
    private double useJifenB;

    /**
     * Validates one supplier after its point field changes. yuanjia is that supplier's subtotal
     * and cut is the value just typed into one of its fields. Exceeding either balance sets
     * isJifenEnough false and leaves the price as it was.
     */
    private void getPrice(double yuanjia, double cut) {

        if (useJifenA > totalJifenA) {
            TOT("您的积分不足");
            isJifenEnough = false;
        } else if (useJifenB > totalJifenB) {
            TOT("您的积分不足");
            isJifenEnough = false;
        } else {
            // A supplier must still pay at least one yuan. With a subtotal of 30, cut 29.5 leaves
            // 0.5, so canPay becomes false; cut 29 leaves exactly 1, which passes. Only the field
            // being edited is subtracted, not the supplier's other field.
            if (yuanjia - cut < 1) {
                canPay = false;
                TOT("每个供应商都应至少支付一元人民币");

            } else {
                KLog.d("ych",yuanjia + "/" + useJifenA + "/" + useJifenB);
                canPay = true;
                isJifenEnough = true;
                // Amount due is the goods total minus all points used on every supplier, plus
                // freight. Example: 100 − 20 − 10 + "8" gives 78.0.
                priceShiji = Tools.sub(Tools.sub(priceTotal, useJifenA), useJifenB);
                priceShiji = priceShiji + Double.parseDouble(freightPrices);
                tvPayPrice.setText("应付：￥" + priceShiji + " 元");
            }

        }

    }

    boolean hadCreate = false;
    /**
     * Starts as "0.0" so Double.parseDouble works before any freight reply arrives.
     */
    String freightPrices = "0.0";
    /**
     * add_id comes from the default address or a chosen one. getFreight does nothing while add_id
     * or jsonStr is null.
     */
    String add_id;
    String jsonStr;

    /**
     * type 0 edits points A and any other value edits points B. position is the supplier index in
     * shopCarDataList. Empty text, or text that is no number yet such as ".", counts as 0.
     */
    private void setEditextListener(EditText edittext, final int type, final int position, double yuanjia) {
        // beforeTextChanged removes the field's old value from the running total and
        // afterTextChanged adds the new one. Example: a field showing "10" that becomes "105"
        // subtracts 10, then adds 105, a net change of +95.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field counts as 0.0 on the way out, so nothing is subtracted for it.
                if (charSequence.toString().equals("")) {
                    charSequence = "0.0";
                }

                if (type == 0) {
                    useJifenA = Tools.sub(useJifenA, Tools.paseDouble(charSequence.toString()));
                } else {
                    useJifenB = Tools.sub(useJifenB, Tools.paseDouble(charSequence.toString()));
                }
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().equals("")) {
                    if (type == 0) {

                        // The typed amount is also stored on the supplier entry, which is where
                        // initOrderShop reads the points sent with the order.
                        shopCarDataList.get(position).setJifen_A(Tools.paseDouble(editable.toString()) + "");
                        useJifenA = Tools.add(useJifenA, Tools.paseDouble(editable.toString()));
                    } else {
                        shopCarDataList.get(position).setJifen_B(Tools.paseDouble(editable.toString()) + "");
                        useJifenB = Tools.add(useJifenB, Tools.paseDouble(editable.toString()));
                    }
                }

                // Clearing a field stores "0" on the supplier and validates with no cut.
                if (editable.toString().equals("")) {
                    if (type == 0) {
                        shopCarDataList.get(position).setJifen_A("0");
                    } else {
                        shopCarDataList.get(position).setJifen_B("0");
                    }
                    getPrice(yuanjia, 0.00);
                } else {
                    getPrice(yuanjia, Tools.paseDouble(editable.toString()));
                }
            }
        };
        edittext.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init, so the bus stops delivering events to this screen
        // once it is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs for any message. It binds the supplier list, then starts both requests: point balances
     * go to getJifenCallback and the default address goes to initDataCallBack.
     */
    Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LinearLayoutManager l = new LinearLayoutManager(PayShopActivity.this);
            l.setOrientation(LinearLayoutManager.VERTICAL);
            rvmShoper.init(l);
            rlvPayShoper.setNestedScrollingEnabled(false);
            MallAndTravelModel.selectJifen(getJifenCallback);
            MallAndTravelModel.settelAccounts(initDataCallBack);
        }
    };

    /**
     * priceTotal and fanliJifen grow as goods rows are bound. The balances come from
     * getJifenCallback. priceShiji is recomputed from all of these and freight.
     */
    private double priceShiji, priceTotal, fanliJifen, totalJifenA, totalJifenB;

    private String goodsTitle;

    /**
     * Parses a reply in two stages: its data field is itself parsed as a ShopCarBean. It then
     * replaces the supplier list and rebuilds the supplier list view.
     */
    StringCallback getShopCarCallBack = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            Log.e("KTY pay",
                response);
            GetShopCarBean getShopCarBean = Http.model(GetShopCarBean.class, response);

            if (getShopCarBean == null) {
                TOT("数据出错");
            } else {
                if (getShopCarBean.getCode().equals("200")) {
                    ShopCarBean bean = Http.model(ShopCarBean.class, getShopCarBean.getData());
                    if (bean == null) {
                        TOT("数据出错");
                    } else {
                        shopCarDataList = bean.getData();
                        LinearLayoutManager l = new LinearLayoutManager(PayShopActivity.this);
                        l.setOrientation(LinearLayoutManager.VERTICAL);
                        minPrice = shopCarDataList.size();
                        rvmShoper = new RecyclerViewNormalModel<>(PayShopActivity.this, new PayShoperListener(), rlvPayShoper, R.layout.item_pay_shoper);
                        rvmShoper.init(l);

                    }
                }
            }
        }
    };

    private String address;
    private String mobile;
    private String realName;
    /**
     * Takes the first address in the reply as the delivery address, shows it with the recipient,
     * and asks for freight to that address.
     */
    private StringCallback initDataCallBack = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            PayBean bean = Http.model(PayBean.class, response);
            if (bean == null) {
                TOT("数据出错");
            } else if (bean.getCode().equals("200")) {
                PayBean.PayData payData = bean.getData().get(0);
                address = payData.getProv() + payData.getCity() + payData.getDist() + payData.getAddress();
                // Removes every "null" text left by missing address parts. For example, a missing
                // district contributes "null" to the concatenation, and that text is dropped here.
                address = address.replace("null", "");
                realName = payData.getRealname();
                mobile = payData.getMobile();

                tvRealName.setText("收货人：" + realName + "  " + mobile);
                tvAddress.setText(address);
                add_id = payData.getAddr_id();
                getFreight();
            }

        }


    };
    @ViewById(R.id.integralLL)
    LinearLayout integralLL;




    /**
     * Reads the two point balances from the first data entry. A non-200 code leaves both at 0, so
     * any typed amount above 0 fails the balance check.
     */
    private StringCallback getJifenCallback =
        new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JifenBean bean = Http.model(JifenBean.class, response);
                if (bean == null) {
                    TOT("数据出错");
                } else if (bean.getCode().equals("200")) {
                    totalJifenA=Double.parseDouble(bean.getData().get(0).getAdd_jf_limit());
                    totalJifenB=Double.parseDouble(bean.getData().get(0).getAdd_jf_currency());
                    // Balance A includes balance B. With a limit of "50" and currency of "20", A
                    // shows 70.0 and B shows 20.0.
                    totalJifenA = Tools.add(totalJifenA, totalJifenB);
                    tvJifenA.setText(totalJifenA + "");
                    tvJifenB.setText(totalJifenB + "");

                }

            }
        };

    /**
     * Code 200 goes to payment. Code 303 warns once per MyApp.deadLineCount before payment. Code
     * 302 offers renewal and does not pay. Any other code shows the server message and allows
     * another attempt.
     */
    private StringCallback createOrderCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            TOT("网络连接失败");
            isCreatedOrder = false;
        }

        @Override
        public void onResponse(String response, int id) {
            TOT("获取订单信息...");
            Log.d("ychhttp", response);
            final CreateShopOrder bean = Http.model(CreateShopOrder.class, response);
                if (bean == null) {
                    TOT("数据出错");
                    isCreatedOrder = false;
                } else if (bean.getCode().equals("200")) {
                    // Passes the current amount due and the first returned order id to payment.
                    goMoney(priceShiji + "", bean.getData().get(0).getGoods_orders_id());
                } else if(bean.getCode().equals("303")) {
                    // 充值时间快过了,只提醒一次,后面静默提醒
                    if (MyApp.deadLineCount < 1) {
                        // The button labelled 确定 opens the renewal screen; 取消 continues to payment
                        // for the order.
                        new AlertDialog.Builder(PayShopActivity.this)
                            .setTitle("续费")
                            .setMessage(Tools.deadLineStr() + "(点击取消继续购买)")
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(PayShopActivity.this, RenewActivity.class));
                                }
                            }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                goMoney(priceShiji + "", bean.getData().get(0).getGoods_orders_id());
                                }
                            }).show();
                        // Counting here means later 303 replies skip the dialog and go straight to
                        // payment.
                        MyApp.deadLineCount++;
                    } else {
                        goMoney(priceShiji + "", bean.getData().get(0).getGoods_orders_id());
                    }
                }
                else if (bean.getCode().equals("302")) {
                    // After a 302 reply neither button pays, and isCreatedOrder stays true, so
                    // tapping pay again only reports that the order was created.
                    new AlertDialog.Builder(PayShopActivity.this)
                        .setTitle("续费").setMessage(Tools.deadLineStr())
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(PayShopActivity.this, RenewActivity.class));
                            }
                        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                } else {
                    // Other codes allow a new attempt after the server's message is shown.
                    TOT(bean.getMessage());
                    isCreatedOrder = false;
                }

        }

    };
    private OrderShopBean orderShopBean;
    private boolean canPay = true;

    /**
     * Requests freight for the goods in jsonStr to the address add_id, behind a progress dialog.
     * Both the default address reply and every chosen address call it.
     */
    void getFreight() {
        if (add_id == null || jsonStr == null)
            return;
        KLog.json("ych",jsonStr);
        KLog.d("ych",add_id + "");
        showDialog();
        MallAndTravelModel.getFreight(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disDialog();
                TOT("网络连接失败");
            }

            @Override
            public void onResponse(String response, int id) {

                disDialog();
                KLog.json("ych",response);
                Gson gson = new Gson();
                FreightBean bean = null;

                // A reply that cannot be parsed, or a non-200 code, leaves the freight and amount
                // due unchanged. A reply that cannot be parsed is reported.
                try {
                    bean = gson.fromJson(response, FreightBean.class);
                    // A null bean or an unparseable freight value throws inside the try and ends
                    // in the same error toast.
                    if (bean.getCode().equals("200")) {
                        TextView freight = (TextView) findViewById(R.id.aps_tv_freight);
                        freightPrices = bean.getData().getFreight();
                        freight.setText("运费：￥" + freightPrices);
                        KLog.d("ych",(priceShiji + "/" + freightPrices + ""));
                        // Same formula as getPrice, so the amount due stays consistent with points
                        // already entered.
                        priceShiji = Tools.sub(Tools.sub(priceTotal, useJifenA), useJifenB) + Double.parseDouble(freightPrices);

                        tvPayPrice.setText("应付：￥" + priceShiji + " 元");

                    }
                }catch (Exception e) {
                    TOT("数据出错");
                }

            }
        }, null , add_id, jsonStr
        );
    }

    /**
     * Feeds the supplier list from memory: getData answers at once without a request and getList
     * returns shopCarDataList.
     */
    class PayShoperListener implements RecyclerViewModel.RModelListener<ShopCarBean.ShopCarData> {

        @Override
        public void getData(StringCallback callback, int page) {
            callback.onResponse("", -1);
        }

        @Override
        public void onErr(int state) {

        }

        @Override
        public List<ShopCarBean.ShopCarData> getList(String response) {

            return shopCarDataList;
        }

        @Override
        public void covert(YViewHolder holder, ShopCarBean.ShopCarData shopCarData) {
            holder.setText(R.id.tv_pay_shoper_name, shopCarData.getShoper_id());

            RecyclerView rvPayShop = (RecyclerView) holder.getView(R.id.rlv_pay_shop);
            // Supplier subtotal is the sum of quantity × price over its goods. Items 2 × 15.5 and
            // 1 × 9 give 40.0.
            double temp = 0.00;
            LinearLayoutManager l = new LinearLayoutManager(PayShopActivity.this);
            l.setOrientation(LinearLayoutManager.VERTICAL);
            rvmShop = new RecyclerViewNormalModel<>(PayShopActivity.this, new PayShopListener(shopCarData.getGoods_arr()), rvPayShop, R.layout.item_pay_shop);
            rvmShop.init(l);
            for (ShopCarBean.ShopCarShop b : shopCarData.getGoods_arr()
            ) {
                temp = Tools.add(temp, Tools.mul(Tools.paseDouble(b.getGoods_num()), Tools.paseDouble(b.getPrice_new())));

            }

            holder.setText(R.id.tv_total_price, temp + " 元");
            // Stored as price_sum for the order payload and passed to the watchers as the one-yuan
            // check's subtotal.
            shopCarData.setPrice_sum(temp + "");
            EditText eta = (EditText) holder.getView(R.id.cet_A);
            EditText etb = (EditText) holder.getView(R.id.cet_B);

            // Each bind attaches new watchers to the row's point fields, with the adapter position
            // as the supplier index.
            setEditextListener(eta, 0, holder.getAdapterPosition(), temp);
            setEditextListener(etb, 1, holder.getAdapterPosition(), temp);
            // Only guests lose the point fields; every other grade, partner included, keeps them.
            if (!UserCenter.getInstance().getCurrentUserGrade().equals("合伙人")) {

                if (UserCenter.getInstance().getCurrentUserGrade().equals("游客")) {
                    holder.setVisible(R.id.ll_a, View.GONE);
                    holder.setVisible(R.id.ll_b, View.GONE);
                }

            }
        }
    }

    /**
     * Goods list for one supplier, served from the list given to the constructor without any
     * request.
     */
    class PayShopListener implements RecyclerViewModel.RModelListener<ShopCarBean.ShopCarShop> {
        List<ShopCarBean.ShopCarShop> shopList;

        public PayShopListener(List<ShopCarBean.ShopCarShop> shopList) {
            this.shopList = shopList;
        }

        @Override
        public void getData(StringCallback callback, int page) {
            callback.onResponse("", -1);
        }

        @Override
        public void onErr(int state) {

        }

        @Override
        public List<ShopCarBean.ShopCarShop> getList(String response) {
            return shopList;
        }

        @Override
        public void covert(YViewHolder holder, ShopCarBean.ShopCarShop shopCarShop) {
            holder.setText(R.id.name, shopCarShop.getGoods_title());

            holder.setText(R.id.price, "￥" + shopCarShop.getPrice_new());
            holder.setText(R.id.num, shopCarShop.getFanli_jifen());
            holder.setText(R.id.tv_number, shopCarShop.getGoods_num());
            holder.setVisible(R.id.ll_taocan, View.VISIBLE);
            if (shopCarShop.getTaocan_name() != null) {
                holder.setText(R.id.tv_taocan, shopCarShop.getTaocan_name());
            } else {
                holder.setVisible(R.id.tv_taocan, View.GONE);
            }

            holder.loadImg(PayShopActivity.this, R.id.pic, "http://www.shop.example/Public/Uploads/goods/" + shopCarShop.getPic_url());
            // Each bound goods row adds quantity × price to priceTotal, starting from 0. For
            // example, 2 × 15.5 adds 31.0.
            priceTotal = Tools.add(priceTotal, Tools.mul(Tools.paseDouble(shopCarShop.getGoods_num()), Tools.paseDouble(shopCarShop.getPrice_new())));

            priceShiji = priceTotal;
            // Cashback points accumulate the same way, as quantity × points per item.
            fanliJifen = Tools.add(fanliJifen, Tools.mul(Tools.paseDouble(shopCarShop.getGoods_num()), Tools.paseDouble(shopCarShop.getFanli_jifen())));

            // The shown price here ignores points already entered; getPrice and getFreight
            // subtract them.
            priceShiji = priceShiji + Double.parseDouble(freightPrices);

            tvPayPrice.setText("应付：￥" + priceShiji + " 元");
        }
    }

    @ViewById(R.id.addressLayout)
    LinearLayout addressLayout;

    /**
     * Events flagged forDelegate go to the invoice section. Any other event replaces the
     * recipient, address and address id, then fetches freight again for the new address.
     */
    @Subscribe
    public void onEvent(AddressEvent e) {
        if(e.forDelegate) {
            delegate.address(e);
        } else {
            realName = e.getName();
            address = e.getAddress();
            mobile = e.getPhone();
            tvRealName.setText("收货人：" + realName + "\t\t\t" + e.getPhone());
            tvAddress.setText(address);
            add_id = e.add_id;
            getFreight();
        }
    }

    /**
     * Opens the address screen with "address" set to true. The recipient shown here changes only
     * when an AddressEvent reaches onEvent.
     */
    @Click
    public void addressLayout() {
        startActivity(new Intent(this, AddressActivity_.class).putExtra("address",true));
    }

    /**
     * num carries the order id. Payment is started for a result with request code 1024, which
     * onActivityResult handles.
     */
    void goMoney(String price, String num) {
        if (hadCreate) {
            new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("订单已创建，请到我的订单-待付款去支付").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            return;
        } else {
            Intent intent = new Intent(this, MoneyActivity.class);
            intent.putExtra("num", num);
            intent.putExtra("price", price);
            intent.putExtra("title", "shangpin");
            intent.putExtra("goodsid", getIntent().getStringExtra("goodsid"));
            // Result handling looks only at resultCode, so code 1024 is not checked.
            startActivityForResult(intent, 1024);

        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Invoice results go to the delegate only when successful. Any other request code counts
        // as payment.
        if(requestCode == InvoiceDelegate.Companion.getINVOICE_REQUEST()) {
            if (resultCode == Activity.RESULT_OK) {
                delegate.activityResult(data);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            TOT("支付成功");
            EventBus.getDefault().post(new MainEvent(-3));
            finish();
        } else {
            // Any other result, cancelled included, tells the user the order exists unpaid and
            // closes the screen once confirmed.
            new AlertDialog.Builder(this).setTitle("提示").setMessage("支付失败，订单已创建，请到我的订单中支付")
                .setNegativeButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();

        }

    }

}
