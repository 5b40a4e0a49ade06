package com.zalralio.mall.model;

import android.content.Context;

import com.blankj.utilcode.utils.ToastUtils;
import com.zalralio.mall.bean.ParentBean;
import com.zalralio.mall.widget.ProgressButton;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * The answer to a change the user asked for: onOk when the server took it (code "200"), else
 * its message as a toast. The button (may be null) that sent it stops loading either way.
 */
public abstract class ChangeCallback extends StringCallback {

    private final Context context;
    private final ProgressButton button;

    public ChangeCallback(Context context, ProgressButton button) {
        this.context = context;
        this.button = button;
        if (button != null) {
            button.startLoading();
        }
    }

    public abstract void onOk(ParentBean bean);

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        answered("网络连接失败");
    }

    @Override
    public void onResponse(String response, int id) {
        ParentBean bean = Http.model(ParentBean.class, response);
        if (bean != null && "200".equals(bean.getCode())) {
            answered(null);
            onOk(bean);
        } else {
            answered(bean == null ? "数据出错" : bean.getMessage());
        }
    }

    private void answered(String problem) {
        if (button != null) {
            button.stop();
        }
        if (problem != null) {
            ToastUtils.showShortToastSafe(context, problem);
        }
    }
}
