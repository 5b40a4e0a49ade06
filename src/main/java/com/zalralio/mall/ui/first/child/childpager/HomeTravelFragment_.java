/*
 * Builds the travel home screen as a subclass of HomeTravelFragment that inflates its layout,
 * fills the parent's view fields and routes clicks to the parent's handler methods. onCreate
 * registers this fragment with a private notifier. onCreateView supplies the content view.
 * onViewCreated fires the notifier, which runs onViewChanged to bind the views and then call
 * initList. onDestroyView drops every view reference, so the next view creation binds them again.
 * Instances come from builder(), which attaches the arguments.
 */
package com.zalralio.mall.ui.first.child.childpager;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalralio.mall.R;
import com.zalralio.mall.widget.ClearEditText;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeTravelFragment_
    extends HomeTravelFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this fragment as its only registered listener and is fired solely from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current means the registration inside init_ lands on it; restoring
        // the previous one afterwards leaves any other notifier that was current before unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView and after onDestroyView there is no hierarchy, so lookups return
        // null rather than throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence; only when it returns null is
        // fragment_home_travel inflated, with attachToRoot false because the fragment manager adds
        // the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home_travel, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these keeps a fragment that outlives its view, for example on the back stack,
        // from holding the old hierarchy; onViewChanged reassigns them when a new view is created.
        contentView_ = null;
        list = null;
        mSearch = null;
        fht_tv_loc = null;
        fht_iv_msg = null;
        onMessage = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current at this moment, which onCreate has set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent's onViewCreated runs before the notification, so code there still sees the
        // view fields unbound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HomeTravelFragment_ .FragmentBuilder_ builder() {
        return new HomeTravelFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the layout gives that id a different widget type;
        // an id missing from the layout leaves the field null.
        list = ((RecyclerView) hasViews.findViewById(R.id.rv_list));
        mSearch = ((ClearEditText) hasViews.findViewById(R.id.mSearch));
        fht_tv_loc = ((TextView) hasViews.findViewById(R.id.fht_tv_loc));
        fht_iv_msg = ((ImageView) hasViews.findViewById(R.id.fht_iv_msg));
        onMessage = hasViews.findViewById(R.id.onMessage);
        // These views only receive click handlers, so they stay local instead of being kept in
        // fields.
        View view_fht_iv_back = hasViews.findViewById(R.id.fht_iv_back);
        View view_fht_tv_to_search = hasViews.findViewById(R.id.fht_tv_to_search);
        View view_onLogin = hasViews.findViewById(R.id.onLogin);
        View view_onScanner = hasViews.findViewById(R.id.onScanner);
        View view_onSearch = hasViews.findViewById(R.id.onSearch);
        // Every listener is attached only when its view was found, so an id absent from the layout
        // silently gets no click handler.
        if (mSearch!= null) {
            mSearch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeTravelFragment_ .this.mSearch();
                }
            }
            );
        }
        if (view_fht_iv_back!= null) {
            view_fht_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeTravelFragment_ .this.fht_iv_back();
                }
            }
            );
        }
        if (view_fht_tv_to_search!= null) {
            view_fht_tv_to_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeTravelFragment_ .this.fht_tv_to_search();
                }
            }
            );
        }
        if (fht_iv_msg!= null) {
            fht_iv_msg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeTravelFragment_ .this.fht_iv_msg();
                }
            }
            );
        }
        if (onMessage!= null) {
            onMessage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeTravelFragment_ .this.onMessage();
                }
            }
            );
        }
        if (view_onLogin!= null) {
            view_onLogin.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeTravelFragment_ .this.onLogin();
                }
            }
            );
        }
        if (view_onScanner!= null) {
            view_onScanner.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeTravelFragment_ .this.onScanner();
                }
            }
            );
        }
        if (view_onSearch!= null) {
            view_onSearch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HomeTravelFragment_ .this.onSearch();
                }
            }
            );
        }
        // initList runs last, after all fields are assigned and every listener is attached, so it
        // can rely on them.
        initList();
    }

    /**
     * Arguments collected through the inherited builder methods end up in args; build() returns
     * this subclass so the view binding above takes place.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, HomeTravelFragment>
    {


        @Override
        public HomeTravelFragment build() {
            HomeTravelFragment_ fragment_ = new HomeTravelFragment_();
            // Arguments are set before the fragment is handed out, since they must be present
            // before it is attached.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
