/*
 * Ties CommentFragment's view fields to the fragment lifecycle. onCreate registers this fragment
 * on a private notifier, onCreateView keeps the root view that findViewById searches,
 * onViewCreated fires the notifier, and onDestroyView clears the root and the three fields. The
 * binding and init() therefore run again each time the view is rebuilt.
 */
package com.zalralio.mall.ui.first.child.childpager;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalralio.mall.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * AndroidAnnotations subclass of CommentFragment, written by hand as the processor does not run:
 * it inflates fragment_comment, binds the @ViewById fields and then calls the @AfterViews init().
 */
public final class CommentFragment_
  extends CommentFragment
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Before onCreateView and after onDestroyView there is no root, so any lookup gives null.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The base class may return its own view; the default layout is inflated only when it returns
    // null.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_comment, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // Cleared so the fragment holds no views of a destroyed hierarchy; the next onViewCreated
    // binds fresh ones.
    tabLayoutComment = null;
    rlvComment = null;
    swipeRefreshLayout = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Notifies after super.onViewCreated, when contentView_ is already set, so the lookups find
    // the views.
    onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    tabLayoutComment = ((TabLayout) hasViews.findViewById(R.id.tablayout_comment));
    rlvComment = ((RecyclerView) hasViews.findViewById(R.id.rlv_comment));
    swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swipe));
    init();
  }
}
