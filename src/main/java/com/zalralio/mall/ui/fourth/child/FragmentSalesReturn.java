/*
 * Return or refund request form for one order line. newInstance packs the picture, title, detail
 * id and purchased quantity into the arguments. bindId finds the views and wires back and submit,
 * and init then reads those arguments and sets up two spinners that fill shopType and shopWhy.
 * init uses the views found in bindId, so bindId must run first. commit checks the input and calls
 * UserInfoModel.salesReturn. The callback, on code "200", posts a RefundEvent, returns RESULT_OK
 * and closes the host activity.
 */
package com.zalralio.mall.ui.fourth.child;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalralio.mall.R;
import com.zalralio.mall.bean.ParentBean;
import com.zalralio.mall.event.RefundEvent;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.UserInfoModel;
import com.zalralio.mall.utils.Tools;
import com.cyrolin.kuk.ui.base.KBaseFragment;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请退货、退款
 */

public class FragmentSalesReturn extends KBaseFragment {
    TextView tiTitle, tvShopTitle;
    ImageView ivPic;
    EditText etShopNumber, etShopExplain;
    Spinner spinnerType, spinnerWhy;

    /**
     * Quantity sent when the quantity field is left empty, starting at "1".
     */
    private String shopNum = "1";
    /**
     * An empty string means no choice has been made, and commit refuses to send in that state.
     */
    private String shopType = "";
    private String shopWhy = "";
    private String shopExplain = "";
    /**
     * Replaced in initData by the purchased quantity from the arguments. commit uses it as the
     * upper limit for the returned quantity.
     */
    private String goodsNum= "1";
    private String rId;/*定单详情id*/
    List<String> listType,listWhy;
    private ArrayAdapter<String> adapterType,adapterWhy;

    public static FragmentSalesReturn newInstance(String picUrl, String shopTitle, String id, String goodsNum) {

        Bundle bundle = new Bundle();
        bundle.putString("picUrl", picUrl);
        bundle.putString("shopTitle", shopTitle);
        bundle.putString("rId", id);
        bundle.putString("goodsNum", goodsNum);
        FragmentSalesReturn fragmentSalesReturn = new FragmentSalesReturn();
        fragmentSalesReturn.setArguments(bundle);
        return fragmentSalesReturn;
    }

    @Override
    public void init() {
        initData();
        initSpinner();
    }

    private void initData() {
        tiTitle.setText("申请退货");
        Bundle bundle = getArguments();
        // The arguments come from newInstance, which sets all four keys.
        rId = bundle.getString("rId");
        goodsNum =  bundle.getString("goodsNum");

        String url =  bundle.getString("picUrl");
        if (url.contains("www")){
            loadPic("http://"+bundle.getString("picUrl"), ivPic);
        }else {
            loadPic("http://www.mall.example/Public/Uploads/goods/" + bundle.getString("picUrl"), ivPic);
        }

        tvShopTitle.setText(bundle.getString("shopTitle"));
    }

    public void loadPic(String str, ImageView iv){
        // Glide.with(this) ties the load to this fragment's lifecycle, so the request stops when
        // the fragment goes away.
        Glide.with(this).load(str).into(iv);
    }

    private void initSpinner() {

        // Index 0 of each list is a prompt, not a real option, and the listeners below map it to
        // an empty value.
        listType = new ArrayList<String>();
        listType.add("===请选择退货类型===");
        listType.add("退货退款");
        listType.add("仅退款");
        listType.add("换货");

        listWhy = new ArrayList<String>();
        listWhy.add("===请选择退货原因===");
        listWhy.add("大小尺寸与商品描述不符");
        listWhy.add("卖家发错货");
        listWhy.add("假冒品牌");
        listWhy.add("颜色/款式/图案与描述不符");
        listWhy.add("收到商品少件或破损");
        listWhy.add("材质/面料与商品描述不符");
        listWhy.add("质量问题");
        listWhy.add("其他原因");

        //退货类型选择适配器
        adapterType = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, listType);

        //设置下拉列表的风格
        adapterType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //给spinner加载适配器
        spinnerType.setAdapter(adapterType);

        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the prompt again clears an earlier choice. For example, "仅退款" at
                // position 2 sets shopType to "仅退款", and going back to position 0 sets it to "".
                if(position!=0){
                    shopType = listType.get(position);
                }else {
                    shopType = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //退货原因选择适配器
        adapterWhy = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, listWhy);

        //设置下拉列表的风格
        adapterWhy.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        //给spinner加载适配器
        spinnerWhy.setAdapter(adapterWhy);

        spinnerWhy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position!=0){
                    shopWhy = listWhy.get(position);
                }else {
                    shopWhy = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /*申请退款*/
    private void commit(){
        // The checks run in order (type, then reason, then explanation), and the first one that
        // fails shows its toast and stops the submit.
        if(shopType.equals("")){
            TOT("请选择退货类型");
            return;
        }
        if(shopWhy.equals("")){
            TOT("请选择退货原因");
            return;
        }
        if(TextUtils.isEmpty(etShopExplain.getText().toString())){
            TOT("请填写退货备注");
            return;
        }else {
            shopExplain = etShopExplain.getText().toString();
        }

        // An empty quantity field keeps the current shopNum, which is "1" unless an earlier submit
        // changed it.
        if(!TextUtils.isEmpty(etShopNumber.getText().toString())){
            shopNum = etShopNumber.getText().toString();
        }

        // Both quantities are compared as numbers through Tools.paseDouble. For example, shopNum
        // "3" against goodsNum "2" is refused, while "2" against "2" is sent.
        if(Tools.paseDouble(shopNum) > Tools.paseDouble(goodsNum)){
            TOT("退货数量不能大于购买数量");
        }else {
                UserInfoModel.salesReturn(callback,rId,shopNum,shopType,shopWhy,shopExplain,"");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_sales_return;
    }

    @Override
    public void bindId() {
        tiTitle = (TextView) getView(R.id.tiTitle);

        ivPic = (ImageView) getView(R.id.iv_pic);
        tvShopTitle = (TextView) getView(R.id.tv_shop_title);
        etShopNumber = (EditText) getView(R.id.et_shop_number);
        spinnerType = (Spinner) getView(R.id.spinner_type);
        spinnerWhy = (Spinner) getView(R.id.spinner_why);
        etShopExplain = (EditText) getView(R.id.et_shop_explain);

        getView(R.id.onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity instead of popping this fragment.
                getActivity().finish();
            }
        });


        getView(R.id.onSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // A network error and an unparsable reply show the same failure toast.
            TOT("申请失败");
        }

        @Override
        public void onResponse(String response, int id) {
            ParentBean bean = Http.model(ParentBean.class, response);
            if (bean == null) {
                TOT("申请失败");
            } else if (bean.getCode().equals("200")) {
                TOT(bean.getMessage());
                EventBus.getDefault().post(new RefundEvent(true));
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                TOT(bean.getMessage());
            }
        }
    };

}
