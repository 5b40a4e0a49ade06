/*
 * Binds BuyVipActivity to activity_buy_vip: onCreate registers this instance on its own notifier,
 * sets the layout, and the setContentView override fires onViewChanged, which finds the title,
 * hooks the back and buy buttons and then calls init. init thus sees a bound tiTitle.
 */
package com.zalralio.mall.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralio.mall.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views and click handlers declared in BuyVipActivity.
 * Launch it, not the base class.
 */
public final class BuyVipActivity_
  extends BuyVipActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes init_ register on this instance's notifier; the earlier notifier is restored
    // after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the restore; the override below then triggers the binding.
    setContentView(R.layout.activity_buy_vip);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView form notifies, so a new layout rebinds the views and reruns init.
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
    tiTitle = ((TextView) hasViews.findViewById(R.id.tiTitle));
    View view_onBack = hasViews.findViewById(R.id.onBack);
    View view_onBuy = hasViews.findViewById(R.id.onBuy);
    if (view_onBack!= null) {
      view_onBack.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          BuyVipActivity_.this.onBack();
        }

      }
      );
    }
    // A layout lacking the onBuy view gets no buy handler, and onBuy is never reached from a tap.
    if (view_onBuy!= null) {
      view_onBuy.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          BuyVipActivity_.this.onBuy();
        }

      }
      );
    }
    init();
  }
}
