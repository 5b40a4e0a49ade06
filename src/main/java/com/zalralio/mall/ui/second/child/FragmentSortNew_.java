/*
 * Binds the views of FragmentSortNew and wires its search entry, then calls init. onCreate makes
 * this object's notifier current while init_ registers with it, then restores the previous
 * notifier. onViewCreated fires the notifier, and onViewChanged finds both radio buttons, the
 * group and the loading text, then sends clicks on fsn_to_search to the fsn_to_search method.
 * onDestroyView clears the root and every bound view field.
 */
package com.zalralio.mall.ui.second.child;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalralio.mall.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentSortNew_
  extends FragmentSortNew
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration in init_ targets the notifier current at that moment, so the swap must enclose
    // it.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Lookups give null when no root exists, before onCreateView or after onDestroyView.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // fragment_sort_new is inflated only if the parent returns no view of its own.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_sort_new, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    rbMall = null;
    rbTravel = null;
    rgSort = null;
    mLoading = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    rbMall = ((RadioButton) hasViews.findViewById(R.id.rb_sort_mall));
    rbTravel = ((RadioButton) hasViews.findViewById(R.id.rb_sort_travel));
    rgSort = ((RadioGroup) hasViews.findViewById(R.id.rg_sort));
    mLoading = ((TextView) hasViews.findViewById(R.id.mLoading));
    View view_fsn_to_search = hasViews.findViewById(R.id.fsn_to_search);
    // The search entry may be missing from the layout; in that case no listener is set and binding
    // carries on.
    if (view_fsn_to_search!= null) {
      view_fsn_to_search.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          FragmentSortNew_.this.fsn_to_search();
        }
      }
      );
    }
    // init runs last, after every field and the click listener are in place.
    init();
  }

}
