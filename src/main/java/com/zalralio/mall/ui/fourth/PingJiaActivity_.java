/*
 * Hooks view binding into the activity. onCreate registers this activity with its own notifier and
 * then sets activity_pingjia as content. Every setContentView overload fires the notifier, which
 * fills tvTitle, submit, rg and content, wires the onBack and submit clicks and calls init().
 */
package com.zalralio.mall.ui.fourth;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.widget.ProgressButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views and click handlers declared in PingJiaActivity.
 * Launch it, not the base class.
 */
public final class PingJiaActivity_
  extends PingJiaActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in only around init_ and the base onCreate, then restored for other
    // components.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Content is set after the base onCreate, so the base onCreate runs before any view is bound.
    setContentView(R.layout.activity_pingjia);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies, so the fields are bound whichever form is used. Setting the content
    // again rebinds the views and runs init() again.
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
    // The field tvTitle is bound to the view with id tiTitle.
    tvTitle = ((TextView) hasViews.findViewById(R.id.tiTitle));
    submit = ((ProgressButton) hasViews.findViewById(R.id.submit));
    rg = ((RadioGroup) hasViews.findViewById(R.id.rg));
    content = ((EditText) hasViews.findViewById(R.id.content));
    View view_onBack = hasViews.findViewById(R.id.onBack);
    if (view_onBack!= null) {
      view_onBack.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PingJiaActivity_.this.onBack();
        }

      }
      );
    }
    // A layout without a submit view gets no listener instead of failing.
    if (submit!= null) {
      submit.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          PingJiaActivity_.this.submit();
        }

      }
      );
    }
    // init runs only after every field and click listener is set.
    init();
  }
}
