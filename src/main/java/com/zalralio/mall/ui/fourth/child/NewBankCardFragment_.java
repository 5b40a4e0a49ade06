/*
 * Binds the bank-card entry form of fragment_new_bankcard into the fields of NewBankCardFragment:
 * six ClearEditText inputs, a title TextView and a ProgressButton. onCreate registers this
 * instance on its own notifier, and onCreateView keeps the superclass's root or inflates the
 * layout. onViewCreated triggers onViewChanged to bind views, wire the back and submit clicks and
 * call init(), and onDestroyView drops every reference.
 */
package com.zalralio.mall.ui.fourth.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.widget.ClearEditText;
import com.zalralio.mall.widget.ProgressButton;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewBankCardFragment_
        extends NewBankCardFragment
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
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the superclass supplies no root view; attachToRoot is false
            // because the fragment framework attaches the view itself.
            contentView_ = inflater.inflate(R.layout.fragment_new_bankcard, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, findViewById returns null until a new root is created, so later lookups
        // cannot reach the destroyed form.
        contentView_ = null;
        mName = null;
        mID = null;
        mType = null;
        mBankName = null;
        mCardNum = null;
        mPhone = null;
        tiTitle = null;
        onSubmit = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NewBankCardFragment_.FragmentBuilder_ builder() {
        return new NewBankCardFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The form fields are bound before init() runs, so init can read or prefill them; an id
        // absent from the layout leaves its field null.
        mName = ((ClearEditText) hasViews.findViewById(R.id.mName));
        mID = ((ClearEditText) hasViews.findViewById(R.id.mID));
        mType = ((ClearEditText) hasViews.findViewById(R.id.mType));
        mBankName = ((ClearEditText) hasViews.findViewById(R.id.mBankName));
        mCardNum = ((ClearEditText) hasViews.findViewById(R.id.mCardNum));
        mPhone = ((ClearEditText) hasViews.findViewById(R.id.mPhone));
        tiTitle = ((TextView) hasViews.findViewById(R.id.tiTitle));
        onSubmit = ((ProgressButton) hasViews.findViewById(R.id.onSubmit));
        // The back control is kept only in a local because nothing beyond its click handler needs
        // it.
        View view_onBack = hasViews.findViewById(R.id.onBack);
        if (view_onBack!= null) {
            view_onBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NewBankCardFragment_.this.onBack();
                }

            });
        }
        // onSubmit is both the bound button and its click handler, and the listener is set on the
        // field itself, so the handler can work with the same button it was clicked from.
        if (onSubmit!= null) {
            onSubmit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    NewBankCardFragment_.this.onSubmit();
                }

            });
        }
        // Called last, once every field and listener is in place.
        init();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<NewBankCardFragment_.FragmentBuilder_, NewBankCardFragment> {


        @Override
        public NewBankCardFragment build() {
            NewBankCardFragment_ fragment_ = new NewBankCardFragment_();
            // The builder's collected arguments reach the new instance before it is returned as a
            // NewBankCardFragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
