/*
 * Binds the views of FragmentSortContent and then calls its init. In onCreate it puts its own
 * notifier in place so that init_ registers this object with it. onViewCreated later fires that
 * notifier, and onViewChanged then looks up the list, the empty view and the content view by id
 * before calling init. onDestroyView drops the root view and all three references.
 */
package com.zalralio.mall.ui.second.child;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalralio.mall.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentSortContent_
  extends FragmentSortContent
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // registerOnViewChangedListener adds to whichever notifier is current. The swap must therefore
    // surround init_, and putting the previous notifier back keeps later registrations off this
    // one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // There is no root before onCreateView or after onDestroyView, so lookups give null instead of
    // searching a released tree.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // The parent's own view takes priority; fragment_sort_content is inflated only when the parent
    // returns null.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_sort_content, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    rlvSortContent = null;
    rlEmpty = null;
    llContent = null;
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
    rlvSortContent = ((RecyclerView) hasViews.findViewById(R.id.rlv_sort_content));
    rlEmpty = ((RelativeLayout) hasViews.findViewById(R.id.rl_empty));
    llContent = ((LinearLayout) hasViews.findViewById(R.id.ll_content));
    init();
  }

}
