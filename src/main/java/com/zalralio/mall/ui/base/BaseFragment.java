/*
 * Helpers shared by the shop's fragments: short toasts that replace an empty text with a fixed
 * one, a single loading dialog, a log tagged with the concrete class name, and a back that goes
 * through the activity's Back handling.
 */
package com.zalralio.mall.ui.base;

import android.text.TextUtils;

import com.blankj.utilcode.utils.ToastUtils;
import com.socks.library.KLog;
import com.zalralio.mall.R;
import com.zalralio.mall.inkotlin.utils.LoadDialog;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the Fragmentation fragments: toast, loading dialog, log and back.
 */
public class BaseFragment extends SupportFragment {

    private LoadDialog dialog;

    public void TOT(String msg) {
        ToastUtils.showShortToastSafe(getActivity(), TextUtils.isEmpty(msg) ? "empty msg" : msg);
    }

    public void showDialog() {
        // Made once with the activity of that moment and reused; disDialog only hides it.
        if (dialog == null) {
            dialog = new LoadDialog(getActivity(), R.layout.wheel_dialog, R.style.Theme_dialog);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    public void disDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void log(String msg) {
        KLog.i(getClass().getSimpleName(), msg);
    }

    /** Leaves this page as the Back key would. */
    public void back() {
        getActivity().onBackPressed();
    }
}
