/*
 * Binds the views of the fragment_my layout into the fields of MyFragment and routes their clicks
 * to its handler methods, using the AndroidAnnotations view-change notifier. During onCreate the
 * instance registers itself as the listener of its own OnViewChangedNotifier. onCreateView keeps
 * the root view, either the superclass's or a freshly inflated fragment_my. onViewCreated then
 * fires the notifier, which calls onViewChanged to look up each view through findViewById, attach
 * click listeners and finally call init(). onDestroyView drops the root and every bound field, so
 * lookups return null until the next onCreateView.
 */
package com.zalralio.mall.ui.fourth.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalralio.mall.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Final subclass that adds view binding and click wiring to MyFragment; it serves as its own
 * HasViews source, so every view lookup goes through the stored root view.
 */
public final class MyFragment_
        extends MyFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier whose listener is this fragment, registered in onCreate and fired from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the fragment's view hierarchy, set in onCreateView and cleared in onDestroyView; it
     * is null outside that window, which makes findViewById return null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's so that
        // registerOnViewChangedListener in init_ attaches to onViewChangedNotifier_; the previous
        // notifier is returned so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The swap is still in effect here, so any listener registration made while super.onCreate
        // runs also goes to this fragment's notifier.
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps the swap scoped to this call, so whatever notifier
        // was current before is current again afterwards.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup yields
        // null; onViewChanged then binds null fields and skips attaching listeners.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    /**
     * The superclass gets first say over the root view, and fragment_my is inflated only when it
     * returns null. attachToRoot is false because the fragment framework adds the returned view to
     * the container itself, while passing the container still lets the layout's root parameters
     * resolve against it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_my, container, false);
        }
        return contentView_;
    }

    /**
     * Runs after the superclass teardown. Clearing the root and every bound view lets the
     * destroyed hierarchy be collected while the fragment instance itself lives on, and a later
     * onCreateView and onViewCreated pass binds fresh views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        tvUserId = null;
        tvMyVip = null;
        tvMyIntegral = null;
        pBar = null;
        percent = null;
        integralType = null;
        progressLayout = null;
        msgCount = null;
        tvid = null;
        footCount = null;
        onIvHead = null;
        ll_my_wait_pay = null;
        ll_my_wait_send = null;
        ll_my_wait_getshop = null;
        ll_my_return = null;
        fm_iv_paying = null;
        fm_iv_packing = null;
        fm_iv_on_road = null;
        fm_iv_refund = null;
        fm_ll_vip_prize = null;
    }

    /**
     * Called only from onCreate while the swapped notifier is current, so this fragment becomes
     * the listener of its own onViewChangedNotifier_; the bundle is not read.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means contentView_ is already set, because
        // onCreateView has returned, so onViewChanged can find the views; each call rebinds, which
        // covers a view recreated after onDestroyView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments: the builder collects them and build()
     * returns a MyFragment_ carrying them.
     */
    public static MyFragment_.FragmentBuilder_ builder() {
        return new MyFragment_.FragmentBuilder_();
    }

    /**
     * Each lookup is cast to the type its field declares, so a view of another class under that id
     * throws ClassCastException, while an id absent from the layout leaves the field null. Views
     * that only need a click handler are held in locals rather than fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tvUserId = ((TextView) hasViews.findViewById(R.id.tv_my_userid));
        tvMyVip = ((TextView) hasViews.findViewById(R.id.tv_my_vip));
        tvMyIntegral = ((TextView) hasViews.findViewById(R.id.tv_my_integral));
        pBar = ((ProgressBar) hasViews.findViewById(R.id.pBar));
        percent = ((TextView) hasViews.findViewById(R.id.percent));
        integralType = ((TextView) hasViews.findViewById(R.id.integralType));
        progressLayout = ((LinearLayout) hasViews.findViewById(R.id.progressLayout));
        msgCount = ((TextView) hasViews.findViewById(R.id.msgCount));
        tvid = ((TextView) hasViews.findViewById(R.id.tvid));
        footCount = ((TextView) hasViews.findViewById(R.id.footCount));
        onIvHead = ((ImageView) hasViews.findViewById(R.id.onIvHead));
        ll_my_wait_pay = ((LinearLayout) hasViews.findViewById(R.id.ll_my_wait_pay));
        ll_my_wait_send = ((LinearLayout) hasViews.findViewById(R.id.ll_my_wait_send));
        ll_my_wait_getshop = ((LinearLayout) hasViews.findViewById(R.id.ll_my_wait_getshop));
        ll_my_return = ((LinearLayout) hasViews.findViewById(R.id.ll_my_return));
        fm_iv_paying = ((ImageView) hasViews.findViewById(R.id.fm_iv_paying));
        fm_iv_packing = ((ImageView) hasViews.findViewById(R.id.fm_iv_packing));
        fm_iv_on_road = ((ImageView) hasViews.findViewById(R.id.fm_iv_on_road));
        fm_iv_refund = ((ImageView) hasViews.findViewById(R.id.fm_iv_refund));
        fm_ll_vip_prize = ((LinearLayout) hasViews.findViewById(R.id.fm_ll_vip_prize));
        View view_ll_my_find = hasViews.findViewById(R.id.ll_my_find);
        View view_ll_my_to_order = hasViews.findViewById(R.id.ll_my_to_order);
        View view_ll_my_to_ticket = hasViews.findViewById(R.id.ll_my_to_ticket);
        View view_ll_my_personinfo = hasViews.findViewById(R.id.ll_my_personinfo);
        View view_ll_my_account = hasViews.findViewById(R.id.ll_my_account);
        View view_ll_my_advise = hasViews.findViewById(R.id.ll_my_advise);
        View view_ll_my_collect = hasViews.findViewById(R.id.ll_my_collect);
        View view_ll_my_msg = hasViews.findViewById(R.id.ll_my_msg);
        View view_ll_my_comment = hasViews.findViewById(R.id.ll_my_comment);
        View view_ll_my_foot = hasViews.findViewById(R.id.ll_my_foot);
        View view_ll_my_integral = hasViews.findViewById(R.id.ll_my_integral);
        View view_ll_my_kefu = hasViews.findViewById(R.id.ll_my_kefu);
        View view_ll_my_vipinfo = hasViews.findViewById(R.id.ll_my_vipinfo);
        View view_ll_my_share = hasViews.findViewById(R.id.ll_my_share);
        View view_ll_my_wait_comment = hasViews.findViewById(R.id.ll_my_wait_comment);
        View view_ll_my_qrcode = hasViews.findViewById(R.id.ll_my_qrcode);
        View view_ll_my_money = hasViews.findViewById(R.id.ll_my_money);
        View view_beVIP = hasViews.findViewById(R.id.beVIP);
        View view_fm_LL_normal = hasViews.findViewById(R.id.fm_LL_normal);
        // Each listener is attached only when its view was found, so a layout without that id
        // leaves the action unwired instead of failing with a NullPointerException.
        if (view_ll_my_find!= null) {
            view_ll_my_find.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.ll_my_find();
                }

            });
        }
        if (view_ll_my_to_order!= null) {
            view_ll_my_to_order.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.ll_my_to_order();
                }

            });
        }
        if (view_ll_my_to_ticket!= null) {
            view_ll_my_to_ticket.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.ll_my_to_ticket();
                }

            });
        }
        // From here on most rows route to the shared itemClick, which receives the clicked view
        // and so has to tell the rows apart by that view, for example by its id.
        if (view_ll_my_personinfo!= null) {
            view_ll_my_personinfo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.itemClick(view);
                }

            });
        }
        if (view_ll_my_account!= null) {
            view_ll_my_account.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.itemClick(view);
                }

            });
        }
        if (view_ll_my_advise!= null) {
            view_ll_my_advise.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.itemClick(view);
                }

            });
        }
        if (view_ll_my_collect!= null) {
            view_ll_my_collect.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.itemClick(view);
                }

            });
        }
        if (view_ll_my_msg!= null) {
            view_ll_my_msg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.itemClick(view);
                }

            });
        }
        if (view_ll_my_comment!= null) {
            view_ll_my_comment.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.itemClick(view);
                }

            });
        }
        if (view_ll_my_foot!= null) {
            view_ll_my_foot.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.itemClick(view);
                }

            });
        }
        if (view_ll_my_integral!= null) {
            view_ll_my_integral.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.itemClick(view);
                }

            });
        }
        if (view_ll_my_kefu!= null) {
            view_ll_my_kefu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.itemClick(view);
                }

            });
        }
        // ll_my_return, ll_my_wait_getshop, ll_my_wait_pay and ll_my_wait_send use the bound
        // fields rather than locals, so their listeners sit on the same view objects the
        // superclass reaches through those fields.
        if (ll_my_return!= null) {
            ll_my_return.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.itemClick(view);
                }

            });
        }
        if (view_ll_my_vipinfo!= null) {
            view_ll_my_vipinfo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.itemClick(view);
                }

            });
            view_ll_my_vipinfo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.itemClick(view);
                }

            });
        }
        if (view_ll_my_share!= null) {
            view_ll_my_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.itemClick(view);
                }

            });
        }
        if (view_ll_my_wait_comment!= null) {
            view_ll_my_wait_comment.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.itemClick(view);
                }

            });
        }
        if (ll_my_wait_getshop!= null) {
            ll_my_wait_getshop.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.itemClick(view);
                }

            });
        }
        if (ll_my_wait_pay!= null) {
            ll_my_wait_pay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.itemClick(view);
                }

            });
        }
        if (ll_my_wait_send!= null) {
            ll_my_wait_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.itemClick(view);
                }

            });
        }
        if (view_ll_my_qrcode!= null) {
            view_ll_my_qrcode.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.itemClick(view);
                }

            });
        }
        if (view_ll_my_money!= null) {
            view_ll_my_money.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.itemClick(view);
                }

            });
        }
        // onIvHead is both a bound ImageView field and the name of the no-argument handler its
        // click calls.
        if (onIvHead!= null) {
            onIvHead.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.onIvHead();
                }

            });
        }
        if (view_beVIP!= null) {
            view_beVIP.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.beVIP();
                }

            });
        }
        // toVipPrize and toNormal receive the clicked view, unlike the no-argument handlers above.
        if (fm_ll_vip_prize!= null) {
            fm_ll_vip_prize.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.toVipPrize(view);
                }

            });
        }
        if (view_fm_LL_normal!= null) {
            view_fm_LL_normal.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyFragment_.this.toNormal(view);
                }

            });
        }
        // init() runs last, after all fields are bound and all listeners attached, so it can use
        // any view that was found; it runs again on every view re-creation.
        init();
    }

    /**
     * Builder whose args bundle is filled through the FragmentBuilder methods before build() is
     * called.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<MyFragment_.FragmentBuilder_, MyFragment> {


        @Override
        public MyFragment build() {
            MyFragment_ fragment_ = new MyFragment_();
            // The arguments are set on the fresh instance before it is returned, so they are
            // present when its lifecycle methods run; the declared return type is MyFragment, but
            // the object is this subclass, so view binding still happens.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
