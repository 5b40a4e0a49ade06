/*
 * Acts as its own list listener: RecyclerViewModel asks getData for pages, getList turns each
 * answer into rows and covert binds every row with its tap handlers. Every request, list or
 * change, goes through post, which adds action and user_id, plus addr_id when an address is given,
 * to the caller's map. Row buttons and the form dialog call change, which shows a progress dialog,
 * posts one action and reloads the list through the model on success. The model is created in
 * init, so covert and change rely on init having run first.
 */
package com.zalralio.mall.ui;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.bean.AddressBean;
import com.zalralio.mall.bean.ConSigneeBean;
import com.zalralio.mall.event.AddressEvent;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.HttpModel;
import com.zalralio.mall.model.RecyclerViewModel;
import com.zalralio.mall.model.YViewHolder;
import com.zalralio.mall.ui.base.BaseActivity;
import com.zalralio.mall.utils.UserCenter;
import com.zhy.http.okhttp.callback.StringCallback;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The user's shipping addresses (AddressActivity_ binds the views of activity_address): add, edit,
 * delete, set the default. Opened with "address"=true a tap on an address picks it: an
 * AddressEvent is posted (forDelegate when also opened with "delegeate"=true, for the invoice's
 * mailing address) and the screen closes.
 */
public class AddressActivity extends BaseActivity implements RecyclerViewModel.RModelListener<ConSigneeBean.Data> {

    /**
     * One endpoint for all address actions; the action field picks which.
     */
    static final String URL = "http://api.shop.example/api2/goods.php";

    @ViewById
    TextView tiTitle;
    @ViewById
    RecyclerView mList;
    @ViewById
    SwipeRefreshLayout mLayout;

    /**
     * Read once from the launching intent in init; false when the extras are absent.
     */
    boolean pick;
    boolean forDelegate;
    RecyclerViewModel<ConSigneeBean.Data> model;

    @AfterViews
    void init() {
        pick = getIntent().getBooleanExtra("address", false);
        forDelegate = getIntent().getBooleanExtra("delegeate", false);
        tiTitle.setText(pick ? "选择收货地址" : "收货地址");
        model = new RecyclerViewModel<>(this, this, mList, mLayout, R.layout.item_address);
        // Started last, after the intent flags are read; the tap handlers read pick and
        // forDelegate only when tapped.
        model.init();
    }

    @Click
    void onBack() {
        finish();
    }

    @Click
    void onAdd() {
        edit(null);
    }

    @Override
    public void getData(StringCallback callback, int page) {
        // The server sends every address at once: there is no second page.
        if (page > 1) {
            // Any page after the first is answered at once with an empty string through the same
            // callback, so the reply still reaches the model without a network call.
            callback.onResponse("", -1);
        } else {
            // A fresh map each time, since post writes action and user_id into it.
            post("show_address", null, new HashMap<String, String>(), callback);
        }
    }

    @Override
    public void onErr(int state) {
        TOT("网络错误");
    }

    @Override
    public List<ConSigneeBean.Data> getList(String response) {
        ConSigneeBean bean = Http.model(ConSigneeBean.class, response);
        // Returns null when the answer does not parse or isSuc is false, otherwise the server's
        // list as is.
        return bean == null || !bean.isSuc() ? null : bean.getData();
    }

    @Override
    public void covert(YViewHolder holder, final ConSigneeBean.Data item) {
        // Status "1" marks the default address; any other value, null included, counts as not
        // default.
        final boolean isDefault = "1".equals(item.getStatus());
        holder.setText(R.id.ia_tv_name, item.getRealname() + "  " + item.getMobile());
        holder.setText(R.id.ia_tv_address, whole(item));
        TextView tvDefault = (TextView) holder.getView(R.id.ia_tv_default);
        tvDefault.setText(isDefault ? "默认地址" : "设为默认");
        tvDefault.setTextColor(ContextCompat.getColor(this, isDefault ? R.color.colorAccent : R.color.text_gray));
        tvDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label of the current default does nothing; otherwise set_default is
                // posted with this address's addr_id.
                if (!isDefault) {
                    change("set_default", item, new HashMap<String, String>());
                }
            }
        });
        holder.getView(R.id.ia_tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(item);
            }
        });
        holder.getView(R.id.ia_tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts del_address at once, with this address's addr_id.
                change("del_address", item, new HashMap<String, String>());
            }
        });
        holder.getCovertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps act only in pick mode; the event carries whole(item) as the address
                // text.
                if (pick) {
                    EventBus.getDefault().post(new AddressEvent(item.getRealname(), whole(item), item.getMobile(), item.getId(), forDelegate));
                    finish();
                }
            }
        });
    }

    /**
     * Joins province, city, district and street with no separator, e.g. parts "A", "B", "C" and
     * "12 Road" give "ABC12 Road".
     */
    static String whole(ConSigneeBean.Data item) {
        return item.getProv() + item.getCity() + item.getDist() + item.getAddress();
    }

    /** The address form: a new address when item is null, else that address changed. */
    void edit(final ConSigneeBean.Data item) {
        View form = getLayoutInflater().inflate(R.layout.dialog_address, null);
        final EditText[] fields = {(EditText) form.findViewById(R.id.da_et_name), (EditText) form.findViewById(R.id.da_et_phone),
                (EditText) form.findViewById(R.id.da_et_prov), (EditText) form.findViewById(R.id.da_et_city),
                (EditText) form.findViewById(R.id.da_et_dist), (EditText) form.findViewById(R.id.da_et_address)};
        // keys[i] is the form field for fields[i], so both arrays must keep the same order and
        // length.
        final String[] keys = {"realname", "mobile", "prov", "city", "dist", "address"};
        if (item != null) {
            // Same order as fields, so an edit opens with every box filled from the address.
            String[] values = {item.getRealname(), item.getMobile(), item.getProv(), item.getCity(), item.getDist(), item.getAddress()};
            for (int i = 0; i < fields.length; i++) {
                fields[i].setText(values[i]);
            }
        }
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(item == null ? "新增收货地址" : "编辑收货地址")
                .setView(form)
                .setNegativeButton("取消", null)
                .setPositiveButton("保存", null)
                .show();
        // Set after show, so that a form with an empty field stays open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                for (int i = 0; i < fields.length; i++) {
                    // Checks in form order and stops at the first box isEmp reports, e.g. with
                    // city and dist empty only city is prompted, and nothing is sent.
                    if (isEmp(fields[i], "请填写" + fields[i].getHint())) {
                        return;
                    }
                    params.put(keys[i], getT(fields[i]));
                }
                // The dialog closes before the request, so a failed change needs the form filled
                // in again.
                dialog.dismiss();
                // item null means a new address, so add_address is sent without addr_id; an edit
                // sends edit_address with it.
                change(item == null ? "add_address" : "edit_address", item, params);
            }
        });
    }

    /** Sends one change of the addresses; on success the list is loaded again. */
    void change(String action, ConSigneeBean.Data item, Map<String, String> params) {
        // Each branch below closes this progress dialog before its toast.
        showDialog();
        post(action, item, params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disDialog();
                TOT("网络错误");
            }

            @Override
            public void onResponse(String response, int id) {
                disDialog();
                AddressBean bean = Http.model(AddressBean.class, response);
                // Success is code "200"; otherwise the server's message is shown, or a parse-error
                // toast when the answer does not parse.
                if (bean != null && "200".equals(bean.getCode())) {
                    TOT("操作成功");
                    model.onRefresh();
                } else {
                    TOT(bean == null ? "数据出错" : bean.getMessage());
                }
            }
        });
    }

    void post(String action, ConSigneeBean.Data item, Map<String, String> params, StringCallback callback) {
        // action and user_id are put after the caller's entries, so they replace any same-named
        // key in params.
        params.put("action", action);
        params.put("user_id", UserCenter.getInstance().getCurrentUserId());
        if (item != null) {
            params.put("addr_id", item.getId());
        }
        HttpModel.newInstance(URL).post(params, callback);
    }
}
