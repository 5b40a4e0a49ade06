package com.zalralio.mall.ui.base;

import com.zalralio.mall.bean.ParentBean;
import com.zalralio.mall.model.Http;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The answer to a write (add to cart, collect, a cart change): "200" goes to onOk, anything else
 * is told on the page with the server's message.
 */
public abstract class AckCallback extends StringCallback {
    private final BaseFragment page;

    public AckCallback(BaseFragment page) {
        this.page = page;
    }

    public abstract void onOk(ParentBean bean);

    @Override
    public void onError(Call call, Exception e, int id) {
        page.TOT("网络连接失败");
    }

    @Override
    public void onResponse(String response, int id) {
        ParentBean bean = Http.model(ParentBean.class, response);
        if (bean == null) {
            page.TOT("数据出错");
        } else if ("200".equals(bean.getCode())) {
            onOk(bean);
        } else {
            page.TOT(bean.getMessage());
        }
    }
}
