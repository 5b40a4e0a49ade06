/*
 * Subclass of AccountFragment that creates the view and wires it up. onCreate registers the
 * fragment with its own OnViewChangedNotifier. onCreateView uses the parent's view or inflates
 * fragment_my_account. onViewCreated fires that notifier, so onViewChanged can fill the five
 * TextView fields, attach the click handlers and call initViews. onDestroyView clears the view
 * references, and FragmentBuilder_ creates instances of this subclass with the arguments it has
 * collected.
 */
package com.zalralio.mall.ui.fourth.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralio.mall.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountFragment_ extends AccountFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public AccountFragment_() {
    }

    public void onCreate(Bundle savedInstanceState) {
        // The fragment's notifier is made current only while init_ runs, so
        // registerOnViewChangedListener attaches this fragment to it. The previous notifier is
        // restored afterwards, whether or not it was null.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lookups go through the stored content view. Before onCreateView, or after onDestroyView,
     * that view is null, so every lookup returns null.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is kept when it provides one, and the layout is inflated only as a
        // fallback. It is not attached to the container, because the fragment manager adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_my_account, container, false);
        }
        return contentView_;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view and its child references keeps the destroyed hierarchy from being
        // held. onViewChanged binds them again the next time a view is created.
        contentView_ = null;
        tiTitle = null;
        mMoney = null;
        mIntegral = null;
        mCardNum = null;
        mTicket = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier is fired only after the parent's onViewCreated, when contentView_ is set
        // and findViewById can reach the children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        tiTitle = ((TextView) hasViews.findViewById(R.id.tiTitle));
        mMoney = ((TextView) hasViews.findViewById(R.id.mMoney));
        mIntegral = ((TextView) hasViews.findViewById(R.id.mIntegral));
        mCardNum = ((TextView) hasViews.findViewById(R.id.mCardNum));
        mTicket = ((TextView) hasViews.findViewById(R.id.mTicket));
        View view_onBack = hasViews.findViewById(R.id.onBack);
        View view_onBalance = hasViews.findViewById(R.id.onBalance);
        View view_onBankCard = hasViews.findViewById(R.id.onBankCard);
        View view_onIntegral = hasViews.findViewById(R.id.onIntegral);
        View view_onTicket = hasViews.findViewById(R.id.onTicket);
        // Each clickable view is optional, so a click listener is set only when the layout
        // contains that id.
        if (view_onBack!= null) {
            view_onBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onBack();
                }

            }
            );
        }
        if (view_onBalance!= null) {
            view_onBalance.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onBalance();
                }

            }
            );
        }
        if (view_onBankCard!= null) {
            view_onBankCard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onBankCard();
                }

            }
            );
        }
        if (view_onIntegral!= null) {
            view_onIntegral.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onIntegral();
                }

            }
            );
        }
        if (view_onTicket!= null) {
            view_onTicket.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onTicket();
                }

            }
            );
        }
        // initViews runs last, once every field and click handler is bound, so it can use all of
        // them.
        initViews();
    }

    @SuppressWarnings("unchecked")
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AccountFragment>
    {


        @Override
        public AccountFragment build() {
            AccountFragment_ fragment_ = new AccountFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
