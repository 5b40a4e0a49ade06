/*
 * Wires AddressActivity to its layout: onCreate sets activity_address, each setContentView
 * override then notifies the registered listener, and onViewChanged looks up the title, list and
 * swipe layout, hooks the back and add buttons, and finally calls init. init therefore runs only
 * once the views exist. IntentBuilder_ builds the launch intent from a context, framework fragment
 * or support fragment and starts it for a result from whichever was given.
 */
package com.zalralio.mall.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalralio.mall.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass that binds the views and click handlers declared in AddressActivity.
 * Launch it, not the base class.
 */
public final class AddressActivity_
  extends AddressActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This instance's notifier is made current before init_ so the registration in init_ lands on
    // it, and the previous one is put back after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set after the notifier is restored; the override below fires onViewChanged, which binds the
    // fields before init reads them.
    setContentView(R.layout.activity_address);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView variant notifies, so setting a layout again binds the views again and
    // runs init again.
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

  public static AddressActivity_.IntentBuilder_ intent(Context context) {
    return new AddressActivity_.IntentBuilder_(context);
  }

  public static AddressActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new AddressActivity_.IntentBuilder_(fragment);
  }

  public static AddressActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new AddressActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    tiTitle = ((TextView) hasViews.findViewById(R.id.tiTitle));
    mList = ((RecyclerView) hasViews.findViewById(R.id.mList));
    mLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.mLayout));
    View view_onBack = hasViews.findViewById(R.id.onBack);
    View view_onAdd = hasViews.findViewById(R.id.onAdd);
    // A layout without onBack or onAdd simply gets no handler for it.
    if (view_onBack!= null) {
      view_onBack.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          AddressActivity_.this.onBack();
        }

      }
      );
    }
    if (view_onAdd!= null) {
      view_onAdd.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          AddressActivity_.this.onAdd();
        }

      }
      );
    }
    // Called last, once all three fields are bound, since init uses tiTitle, mList and mLayout.
    init();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<AddressActivity_.IntentBuilder_> {

    private android.support.v4.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, AddressActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), AddressActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), AddressActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Start order: support fragment, then framework fragment, then the context; only the last
      // branch cannot return a result, as a non-activity context uses plain startActivity.
      if (fragmentSupport_!= null) {
        // The support fragment path is the only one that does not pass lastOptions.
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
