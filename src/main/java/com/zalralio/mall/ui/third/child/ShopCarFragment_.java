/*
 * Extends ShopCarFragment so that it inflates the shopping-cart layout, binds the inherited view
 * fields and wires four click handlers to the fragment's same-named methods. During onCreate this
 * fragment registers itself with its own notifier. onViewCreated then fires that notifier, which
 * runs onViewChanged to do the binding and finally call initViews. onDestroyView drops every bound
 * reference, and builder() creates instances carrying the builder's arguments.
 */
package com.zalralio.mall.ui.third.child;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalralio.mall.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopCarFragment_
  extends ShopCarFragment
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Null before onCreateView and after onDestroyView, so findViewById returns null outside that
   * window.
   */
  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Installs this fragment's notifier so the registration in init_ attaches to it, and restores
    // the previous one afterwards so other components keep theirs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The superclass gets first chance to supply a view, and the layout is inflated only if it
    // returns null.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_shop_car, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    // Clearing the fields lets the old view hierarchy be released, and onViewChanged rebinds them
    // on the next view creation.
    super.onDestroyView();
    contentView_ = null;
    onBack = null;
    tiTitle = null;
    tiText = null;
    mLoading = null;
    mPrice = null;
    all = null;
    empty_view = null;
    mList = null;
    mLayout = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after the superclass call, and lookups go through findViewById, which searches
    // contentView_.
    onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup returns null if the layout lacks the id, and a cast throws if the id belongs to
    // another view type.
    onBack = ((ImageView) hasViews.findViewById(R.id.onBack));
    tiTitle = ((TextView) hasViews.findViewById(R.id.tiTitle));
    tiText = ((TextView) hasViews.findViewById(R.id.tiText));
    mLoading = ((FrameLayout) hasViews.findViewById(R.id.mLoading));
    mPrice = ((TextView) hasViews.findViewById(R.id.mPrice));
    all = ((CheckBox) hasViews.findViewById(R.id.all));
    empty_view = ((LinearLayout) hasViews.findViewById(R.id.empty_view));
    mList = ((RecyclerView) hasViews.findViewById(R.id.mList));
    mLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.mLayout));
    // These two views are kept only locally, for their click listeners.
    View view_onSubmit = hasViews.findViewById(R.id.onSubmit);
    View view_gomian = hasViews.findViewById(R.id.gomian);
    if (all!= null) {
      all.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ShopCarFragment_.this.all();
        }
      }
      );
    }
    if (view_onSubmit!= null) {
      view_onSubmit.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ShopCarFragment_.this.onSubmit();
        }
      }
      );
    }
    if (tiText!= null) {
      tiText.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ShopCarFragment_.this.tiText();
        }
      }
      );
    }
    if (view_gomian!= null) {
      view_gomian.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ShopCarFragment_.this.gomian();
        }
      }
      );
    }
    // Called last, so initViews sees every field bound and every listener attached.
    initViews();
  }

  public static class FragmentBuilder_
      extends FragmentBuilder<FragmentBuilder_, ShopCarFragment>
  {


    @Override
    public ShopCarFragment build() {
      // Builds the subclass, so binding happens even though callers receive the ShopCarFragment
      // type.
      ShopCarFragment_ fragment_ = new ShopCarFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }
  }

}
