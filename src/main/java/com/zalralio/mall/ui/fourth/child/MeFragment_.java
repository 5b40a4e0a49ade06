/*
 * Extends MeFragment so that its view fields are bound and its click handlers are wired once its
 * view exists. onCreate registers this fragment as a listener on its own notifier, and
 * onCreateView keeps the base class's view or inflates fragment_me. onViewCreated then fires the
 * notifier, which runs onViewChanged. That method looks up each id, stores six views in the
 * inherited fields, attaches click listeners that call the matching base methods, and finally
 * calls initViews. onDestroyView drops every stored view, and builder creates instances that carry
 * an arguments bundle.
 */
package com.zalralio.mall.ui.fourth.child;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalralio.mall.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MeFragment_
        extends MeFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; registerOnViewChangedListener adds the listener to whichever
     * notifier is current, which is why onCreate swaps this one in first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration must happen while this fragment's notifier is current, so it precedes the
        // restore and runs before the base onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups search only this fragment's content view and return null before onCreateView or
        // after onDestroyView.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // A non-null view from the base class wins; fragment_me is inflated only as a fallback,
        // with attachToRoot false because the fragment framework attaches the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_me, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the old view hierarchy; when the view is created again, onViewCreated binds all
        // of these fields afresh.
        contentView_ = null;
        mGrid = null;
        mName = null;
        mID = null;
        mGrade = null;
        mIntegral = null;
        onComment = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after super.onViewCreated returns, so on the first creation the
        // inherited view fields are still null while the base method runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mGrid = (RecyclerView) hasViews.findViewById(R.id.mGrid);
        mName = (TextView) hasViews.findViewById(R.id.mName);
        mID = (TextView) hasViews.findViewById(R.id.mID);
        mGrade = (TextView) hasViews.findViewById(R.id.mGrade);
        mIntegral = (TextView) hasViews.findViewById(R.id.mIntegral);
        onComment = (FrameLayout) hasViews.findViewById(R.id.onComment);
        // These views only receive click listeners and are not kept after this method.
        View view_onMessage = hasViews.findViewById(R.id.onMessage);
        View view_onMessageButton = hasViews.findViewById(R.id.onMessageButton);
        View view_onIntegration = hasViews.findViewById(R.id.onIntegration);
        View view_onIvHead = hasViews.findViewById(R.id.onIvHead);
        View view_onShare = hasViews.findViewById(R.id.onShare);
        View view_onWait = hasViews.findViewById(R.id.onWait);
        View view_onPay = hasViews.findViewById(R.id.onPay);
        View view_onAll = hasViews.findViewById(R.id.onAll);
        // A listener is attached only when the id exists in the current layout; if the id is
        // absent, the handler stays unreachable and no exception is raised.
        if (view_onMessage != null) {
            view_onMessage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MeFragment_.this.onMessage();
                }
            });
        }
        if (view_onMessageButton != null) {
            view_onMessageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MeFragment_.this.onMessageButton();
                }
            });
        }
        if (view_onIntegration != null) {
            view_onIntegration.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MeFragment_.this.onIntegration();
                }
            });
        }
        if (view_onIvHead != null) {
            view_onIvHead.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MeFragment_.this.onIvHead();
                }
            });
        }
        if (view_onShare != null) {
            view_onShare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MeFragment_.this.onShare();
                }
            });
        }
        if (view_onWait != null) {
            view_onWait.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MeFragment_.this.onWait();
                }
            });
        }
        if (view_onPay != null) {
            view_onPay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MeFragment_.this.onPay();
                }
            });
        }
        // Reuses the stored onComment field instead of a separate local lookup.
        if (onComment != null) {
            onComment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MeFragment_.this.onComment();
                }
            });
        }
        if (view_onAll != null) {
            view_onAll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MeFragment_.this.onAll();
                }
            });
        }
        // Runs last, so initViews sees every bound field and every listener already set, though
        // fields whose ids are absent remain null.
        initViews();
    }

    /**
     * Builds instances of MeFragment_ while the declared return type stays MeFragment, so callers
     * get this binding behaviour through the base type.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, MeFragment> {

        @Override
        public MeFragment build() {
            MeFragment_ fragment_ = new MeFragment_();
            // The arguments bundle collected by the FragmentBuilder base is handed to the
            // fragment, which keeps its arguments when the system recreates it.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
