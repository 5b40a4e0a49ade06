/*
 * Collects a feedback text and posts it, with the current user id, to the shared api.php endpoint
 * under the advise action. The title bar and its back arrow come from MeListFragment.titleBar. The
 * submit ProgressButton is handed to ChangeCallback together with the activity, and onOk shows a
 * thank-you toast and leaves the page.
 */
package com.zalralio.mall.ui.fourth.child;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zalralio.mall.R;
import com.zalralio.mall.bean.ParentBean;
import com.zalralio.mall.model.ChangeCallback;
import com.zalralio.mall.model.HttpModel;
import com.zalralio.mall.ui.base.BaseFragment;
import com.zalralio.mall.utils.UserCenter;
import com.zalralio.mall.widget.ProgressButton;

import java.util.HashMap;

/**
 * Feedback: the user's advice goes to the server, then the page closes.
 */
public class AdviseFragment extends BaseFragment {

    public static AdviseFragment newInstance() {
        return new AdviseFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = MeListFragment.titleBar(this, inflater.inflate(R.layout.fragment_advise, container, false), "意见反馈");
        final EditText content = (EditText) view.findViewById(R.id.fa_et_content);
        final ProgressButton submit = (ProgressButton) view.findViewById(R.id.fa_submit);
        // Two labels: the idle text and the text shown while the request runs.
        submit.setText("提交", "提交中...");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty and is refused with a prompt
                // before any request is made.
                String text = content.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    TOT("请填写您的意见");
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", UserCenter.getInstance().getCurrentUserId());
                params.put("content", text);
                // Same endpoint as the list pages; the action query parameter selects the server
                // operation.
                HttpModel.newInstance(MeListFragment.API + "?action=advise").post(params, new ChangeCallback(getActivity(), submit) {
                    @Override
                    public void onOk(ParentBean bean) {
                        TOT("提交成功，感谢您的意见");
                        back();
                    }
                });
            }
        });
        return view;
    }
}
