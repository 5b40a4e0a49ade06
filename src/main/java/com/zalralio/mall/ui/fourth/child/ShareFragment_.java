/*
 * Binds the share screen of fragment_share into ShareFragment: text views for the user id, tv_dns,
 * the title and the vip and normal labels, plus the iv_code image. It also wires the back, share
 * and copy controls to the handlers of the same names. Binding happens in onViewChanged, which the
 * instance's notifier fires from onViewCreated after onCreateView has stored the root.
 * onDestroyView clears every reference so a recreated view is bound afresh, and a nested builder
 * creates the fragment with an argument bundle.
 */
package com.zalralio.mall.ui.fourth.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalralio.mall.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShareFragment_
        extends ShareFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped only for the span of init_ and super.onCreate, so
        // this fragment registers on its own notifier and the previous one is restored afterwards.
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
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // fragment_share is inflated only if the superclass returned no view, without
            // attaching it to the container.
            contentView_ = inflater.inflate(R.layout.fragment_share, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root makes findViewById return null until onCreateView runs again.
        contentView_ = null;
        tvUserId = null;
        tvDns = null;
        ivCode = null;
        tiTitle = null;
        vip = null;
        normal = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ShareFragment_.FragmentBuilder_ builder() {
        return new ShareFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids are looked up through this fragment's findViewById, that is within contentView_;
        // each cast throws ClassCastException if the id holds another view type.
        tvUserId = ((TextView) hasViews.findViewById(R.id.tv_user_id));
        tvDns = ((TextView) hasViews.findViewById(R.id.tv_dns));
        ivCode = ((ImageView) hasViews.findViewById(R.id.iv_code));
        tiTitle = ((TextView) hasViews.findViewById(R.id.tiTitle));
        vip = ((TextView) hasViews.findViewById(R.id.vip));
        normal = ((TextView) hasViews.findViewById(R.id.normal));
        // The back, share and copy controls need only click handlers, so they are held in locals.
        View view_onBack = hasViews.findViewById(R.id.onBack);
        View view_onShare = hasViews.findViewById(R.id.onShare);
        View view_onCopy = hasViews.findViewById(R.id.onCopy);
        // A control absent from the layout is skipped rather than dereferenced.
        if (view_onBack!= null) {
            view_onBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShareFragment_.this.onBack();
                }

            });
        }
        if (view_onShare!= null) {
            view_onShare.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShareFragment_.this.onShare();
                }

            });
        }
        if (view_onCopy!= null) {
            view_onCopy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShareFragment_.this.onCopy();
                }

            });
        }
        // Runs after all views and listeners are bound, on each view creation.
        init();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<ShareFragment_.FragmentBuilder_, ShareFragment> {


        @Override
        public ShareFragment build() {
            ShareFragment_ fragment_ = new ShareFragment_();
            // The args bundle filled on the builder becomes the fragment's arguments before the
            // instance is returned.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
