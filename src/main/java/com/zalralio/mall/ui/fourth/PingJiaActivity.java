/*
 * Review form for one purchased item. It reads the item id from the launching intent and keeps the
 * chosen rating in star as "1", "2" or "3". Submit sends the rating, the text and the id through
 * UserInfoModel.addComment and puts the button into its loading state. The shared callback stops
 * the loading and parses the reply. On code "200" it returns RESULT_OK and closes, and
 * CommentListFragment then refreshes its list.
 */
package com.zalralio.mall.ui.fourth;

import android.util.Log;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.bean.ParentBean;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.UserInfoModel;
import com.zalralio.mall.ui.base.BaseActivity;
import com.zalralio.mall.utils.KV;
import com.zalralio.mall.widget.ProgressButton;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_pingjia)
public class PingJiaActivity extends BaseActivity{

	@ViewById(R.id.tiTitle)
	TextView tvTitle;
	@ViewById
	ProgressButton submit;
	@ViewById
	RadioGroup rg;
	@ViewById
	EditText content;

	String goodsId;
	String id;
	/**
	 * Starts at "1", the same value the best choice sets, so a submit with no change in the group
	 * still sends a rating.
	 */
	String star= "1";

	@Click
	void onBack(){
		finish();
	}

	@AfterViews
	void init(){
		tvTitle.setText("评价");
		submit.setText("提交","提交中...");
		id = getIntent().getStringExtra(KV.ID);
		Log.e("KTY goodsId",""+id);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A checked id other than these three leaves star as it was.
				switch (checkedId) {
					case R.id.best:
						star= "1";
						break;

					case R.id.mid:
						star= "2";
						break;

					case R.id.low:
						star= "3";
						break;
				}

			}
		});
	}

	@Click
	void submit(){
		// The request goes out only when isEmp reports the content field as filled, and the button
		// switches to loading only after the call is made.
		if (!isEmp(content,"请输入评价内容")){
			String detail = getT(content);
			UserInfoModel.addComment(callback,star,detail,id);
			submit.startLoading();
		}

	}

	StringCallback callback = new StringCallback() {
		@Override
		public void onError(Call call, Exception e, int id) {
			submit.stop();
		}

		@Override
		public void onResponse(String response, int id) {
			submit.stop();
			Log.e("KTY comment",response);
			ParentBean bean = Http.model(ParentBean.class,response);
			// A null model is shown as a data error, and any code other than "200" shows the
			// server's own message. In both cases the screen stays open.
			if (bean == null) {
				TOT("数据出错");
			} else if(bean.getCode().equals("200")) {
				TOT("提交成功");
				setResult(RESULT_OK);
				finish();
			}else {
				TOT(bean.getMessage());
			}
		}
	};

}
