/*
 * Wires PayShopActivity's views and clicks onto the subclass that GoodsFragment launches for
 * checkout. onCreate swaps in a private OnViewChangedNotifier around the base onCreate, then sets
 * the pay layout. Each setContentView overload notifies it, so onViewChanged binds the fourteen
 * view fields, attaches the back, pay and address clicks and ends with init().
 */
package com.zalralio.mall.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalralio.mall.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views and click handlers declared in PayShopActivity.
 * Launch it, not the base class.
 */
public final class PayShopActivity_
  extends PayShopActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Only listeners registered between this swap and the restore, this activity included, hear
    // about later content changes.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called after super.onCreate, so the base is set up before the notifier binds its views and
    // calls init().
    setContentView(R.layout.activity_pay_shop);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    tvRealName = ((TextView) hasViews.findViewById(R.id.tv_real_name));
    tvAddress = ((TextView) hasViews.findViewById(R.id.tv_address));
    rlvPayShoper = ((RecyclerView) hasViews.findViewById(R.id.rlv_pay_shoper));
    tvPayPrice = ((TextView) hasViews.findViewById(R.id.tv_pay_price));
    llPayWeixin = ((LinearLayout) hasViews.findViewById(R.id.ll_pay_weixin));
    tvJifenA = ((TextView) hasViews.findViewById(R.id.tv_jifen_A));
    tvJifenB = ((TextView) hasViews.findViewById(R.id.tv_jifen_B));
    tiTitle = ((TextView) hasViews.findViewById(R.id.tiTitle));
    llJifenA = ((LinearLayout) hasViews.findViewById(R.id.ll_jifen_A));
    llJifenB = ((LinearLayout) hasViews.findViewById(R.id.ll_jifen_B));
    tvJifenBName = ((TextView) hasViews.findViewById(R.id.tv_jifenB_name));
    root = ((LinearLayout) hasViews.findViewById(R.id.root));
    integralLL = ((LinearLayout) hasViews.findViewById(R.id.integralLL));
    addressLayout = ((LinearLayout) hasViews.findViewById(R.id.addressLayout));
    // onBack and onPay are only click targets, looked up here but kept in no field.
    View view_onBack = hasViews.findViewById(R.id.onBack);
    View view_onPay = hasViews.findViewById(R.id.onPay);
    if (view_onBack!= null) {
      view_onBack.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PayShopActivity_.this.onBack();
        }

      }
      );
    }
    if (view_onPay!= null) {
      view_onPay.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PayShopActivity_.this.onPay();
        }

      }
      );
    }
    // addressLayout is the field bound just above, so its click is attached only when that view is
    // in the layout, and it calls the base method of the same name.
    if (addressLayout!= null) {
      addressLayout.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PayShopActivity_.this.addressLayout();
        }

      }
      );
    }
    // Runs once per content change, after every field and click is in place, so init() can use
    // them.
    init();
  }
}
