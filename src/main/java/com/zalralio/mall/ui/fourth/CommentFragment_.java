/*
 * Hooks the view binding into the fragment lifecycle. onCreate registers this fragment with its
 * own notifier, and onCreateView keeps the root view, inflating fragment_c when the base class
 * returns none. onViewCreated then fires the notifier, which fills mLoading, rv, sl and tiTitle,
 * wires onBack and calls init(). onDestroyView drops all of these references again.
 */
package com.zalralio.mall.ui.fourth;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralio.mall.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of CommentFragment that binds its view fields and click handlers; newInstance
 * creates it.
 */
public final class CommentFragment_
        extends CommentFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and the base onCreate, so the registration
        // lands on this fragment's notifier. The previous notifier is then restored for other
        // components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup yields null
        // instead of failing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The base class may supply its own view; fragment_c is only the fallback.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_c, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the destroyed view hierarchy be collected while the fragment itself
        // survives, for example on the back stack.
        contentView_ = null;
        mLoading = null;
        rv = null;
        sl = null;
        tiTitle = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after the base onViewCreated, so code in that base method still sees the
        // fields unbound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mLoading = ((TextView) hasViews.findViewById(R.id.mLoading));
        rv = ((RecyclerView) hasViews.findViewById(R.id.rv));
        sl = ((SwipeRefreshLayout) hasViews.findViewById(R.id.sl));
        tiTitle = ((TextView) hasViews.findViewById(R.id.tiTitle));
        View view_onBack = hasViews.findViewById(R.id.onBack);
        // A layout without onBack simply gets no listener.
        if (view_onBack!= null) {
            view_onBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CommentFragment_.this.onBack();
                }

            });
        }
        // init runs last, once every field and listener is in place.
        init();
    }
}
