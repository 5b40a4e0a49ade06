/*
 * Extends GoodsFragment with the view wiring its layout needs. It inflates
 * R.layout.fragment_goods, looks up each widget by id into the parent's fields, attaches click
 * listeners that call the parent's handler methods, and then calls initView. During onCreate it
 * registers itself with its own OnViewChangedNotifier. onViewCreated fires that notifier, which
 * runs onViewChanged against contentView_ through the findViewById override. onDestroyView drops
 * the root and the bound fields, so the next view creation binds them again. Instances must be
 * this class, obtained from builder() or direct construction, because a plain GoodsFragment gets
 * none of this binding.
 */
package com.zalralio.mall.ui.first.child.childpager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fyales.tagcloud.library.TagCloudLayout;
import com.zalralio.mall.R;
import com.zalralio.mall.widget.SlideShowView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsFragment_ extends GoodsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the inflated layout. It is set in onCreateView and cleared in onDestroyView, so
     * lookups made outside that window return null.
     */
    private View contentView_;
    /**
     * Per-instance notifier that collects the listeners registered while onCreate runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is swapped in so that the registration in init_ lands on it.
        // The previous notifier is restored afterwards, so registrations made elsewhere are not
        // captured. init_ runs before super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // All lookups in onViewChanged go through this method, so they search only the fragment's
        // own root and yield null when no view exists.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence. Only a null result causes fragment_goods
        // to be inflated, with attachToRoot false because the fragment manager adds the view to
        // the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_goods, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Every reference into the destroyed hierarchy is cleared, so the fragment instance, for
        // example while it sits on the back stack, no longer holds old views. onViewChanged
        // reassigns them when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        this.showView = null;
        this.bottomLL = null;
        this.city = null;
        this.packagell = null;
        this.points = null;
        this.protocol = null;
        this.stock = null;
        this.time = null;
        this.order = null;
        this.mTitle = null;
        this.mPriceNew = null;
        this.mPriceTV = null;
        this.mPriceChildTV = null;
        this.mPriceOld = null;
        this.mTags = null;
        this.mGroup = null;
        this.mProtocol = null;
        this.onProtocol = null;
        this.mLoading = null;
        this.llPeopleNumber = null;
        this.tvNumAdult = null;
        this.tvNumChildren = null;
        this.tvNum = null;
        this.llChildren = null;
        this.onCollect = null;
        this.llNum = null;
        this.travelButton = null;
        this.onTMain = null;
        this.onMain = null;
        this.onShop = null;
        this.lTime = null;
        this.limitLL = null;
        this.kucun = null;
        this.fg_ll_logistcal = null;
        this.fg_tv_logistcal = null;
        this.fg_tv_freight = null;
        this.fg_tv_sales = null;
        this.g_tv_adult_rest = null;
        this.g_tv_child_rest = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current. Because this is called only from onCreate
        // after replaceNotifier, that notifier is onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, when contentView_ is set. This calls
        // onViewChanged(this), so the bindings below resolve against this fragment's layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The builder lets callers add arguments before build creates the fragment.
     */
    public static GoodsFragment_.FragmentBuilder_ builder() {
        return new GoodsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is cast to its declared widget type. An id missing from the layout yields
        // null, and an id on a different widget type throws ClassCastException here.
        showView = ((SlideShowView) hasViews.findViewById(R.id.fg_img));
        bottomLL = ((LinearLayout) hasViews.findViewById(R.id.fg_bottom));
        city = ((TextView) hasViews.findViewById(R.id.fg_city));
        packagell = ((LinearLayout) hasViews.findViewById(R.id.fg_package));
        points = ((TextView) hasViews.findViewById(R.id.fg_points));
        protocol = ((FrameLayout) hasViews.findViewById(R.id.fg_protocol));
        stock = ((TextView) hasViews.findViewById(R.id.fg_stock));
        time = ((TextView) hasViews.findViewById(R.id.fg_time));
        order = ((Button) hasViews.findViewById(R.id.fg_order));
        mTitle = ((TextView) hasViews.findViewById(R.id.mTitle));
        mPriceNew = ((TextView) hasViews.findViewById(R.id.mPriceNew));
        mPriceTV = ((TextView) hasViews.findViewById(R.id.mPriceTV));
        mPriceChildTV = ((TextView) hasViews.findViewById(R.id.mPriceChildTV));
        mPriceOld = ((TextView) hasViews.findViewById(R.id.mPriceOld));
        mTags = ((TagCloudLayout) hasViews.findViewById(R.id.mTags));
        mGroup = ((TextView) hasViews.findViewById(R.id.mGroup));
        mProtocol = ((CheckBox) hasViews.findViewById(R.id.mProtocol));
        onProtocol = ((TextView) hasViews.findViewById(R.id.onProtocol));
        mLoading = ((FrameLayout) hasViews.findViewById(R.id.mLoading));
        llPeopleNumber = ((LinearLayout) hasViews.findViewById(R.id.ll_people_number));
        tvNumAdult = ((TextView) hasViews.findViewById(R.id.tv_num_adult));
        tvNumChildren = ((TextView) hasViews.findViewById(R.id.tv_num_children));
        tvNum = ((TextView) hasViews.findViewById(R.id.tv_num));
        llChildren = ((LinearLayout) hasViews.findViewById(R.id.ll_children));
        onCollect = ((TextView) hasViews.findViewById(R.id.onCollect));
        llNum = ((LinearLayout) hasViews.findViewById(R.id.llNum));
        travelButton = ((LinearLayout) hasViews.findViewById(R.id.travelButton));
        onTMain = ((TextView) hasViews.findViewById(R.id.onTMain));
        onMain = ((TextView) hasViews.findViewById(R.id.onMain));
        onShop = ((TextView) hasViews.findViewById(R.id.onShop));
        lTime = ((TextView) hasViews.findViewById(R.id.lTime));
        limitLL = ((FrameLayout) hasViews.findViewById(R.id.limitLL));
        kucun = ((TextView) hasViews.findViewById(R.id.kucun));
        fg_ll_logistcal = ((LinearLayout) hasViews.findViewById(R.id.fg_ll_logistcal));
        fg_tv_logistcal = ((TextView) hasViews.findViewById(R.id.fg_tv_logistcal));
        fg_tv_freight = ((TextView) hasViews.findViewById(R.id.fg_tv_freight));
        fg_tv_sales = ((TextView) hasViews.findViewById(R.id.fg_tv_sales));
        g_tv_adult_rest = ((TextView) hasViews.findViewById(R.id.g_tv_adult_rest));
        g_tv_child_rest = ((TextView) hasViews.findViewById(R.id.g_tv_child_rest));
        // These views are needed only to attach click listeners, so they stay as locals rather
        // than fields.
        View view_onService = hasViews.findViewById(R.id.onService);
        View view_onPhoneNumber = hasViews.findViewById(R.id.onPhoneNumber);
        View view_tv_sub_num_adult = hasViews.findViewById(R.id.tv_sub_num_adult);
        View view_tv_add_num_adult = hasViews.findViewById(R.id.tv_add_num_adult);
        View view_tv_sub_num_children = hasViews.findViewById(R.id.tv_sub_num_children);
        View view_tv_add_num_children = hasViews.findViewById(R.id.tv_add_num_children);
        View view_tv_add_num = hasViews.findViewById(R.id.tv_add_num);
        View view_tv_sub_num = hasViews.findViewById(R.id.tv_sub_num);
        View view_onBuy = hasViews.findViewById(R.id.onBuy);
        View view_ivShare = hasViews.findViewById(R.id.ivShare);
        View view_onShopCar = hasViews.findViewById(R.id.onShopCar);
        // A listener is attached only when its view was found, so a layout without that id
        // silently has no handler. Each click forwards to the GoodsFragment method of the same
        // name; for example, tapping R.id.onTMain calls onTMain().
        if (onTMain!= null) {
            onTMain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.onTMain();
                }

            }
            );
        }
        if (onMain!= null) {
            onMain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.onMain();
                }

            }
            );
        }
        if (onShop!= null) {
            onShop.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.onShop();
                }

            }
            );
        }
        if (view_onService!= null) {
            view_onService.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.onService();
                }

            }
            );
        }
        if (onProtocol!= null) {
            onProtocol.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.onProtocol();
                }

            }
            );
        }
        if (view_onPhoneNumber!= null) {
            view_onPhoneNumber.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.onPhoneNumber();
                }

            }
            );
        }
        if (view_tv_sub_num_adult!= null) {
            view_tv_sub_num_adult.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.tv_sub_num_adult();
                }

            }
            );
        }
        if (view_tv_add_num_adult!= null) {
            view_tv_add_num_adult.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.tv_add_num_adult();
                }

            }
            );
        }
        if (view_tv_sub_num_children!= null) {
            view_tv_sub_num_children.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.tv_sub_num_children();
                }

            }
            );
        }
        if (view_tv_add_num_children!= null) {
            view_tv_add_num_children.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.tv_add_num_children();
                }

            }
            );
        }
        if (view_tv_add_num!= null) {
            view_tv_add_num.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.tv_add_num();
                }

            }
            );
        }
        if (view_tv_sub_num!= null) {
            view_tv_sub_num.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.tv_sub_num();
                }

            }
            );
        }
        if (view_onBuy!= null) {
            view_onBuy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.onBuy();
                }

            }
            );
        }
        // The order button's handler is fg_order, named after the layout id rather than the field.
        if (order!= null) {
            order.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.fg_order();
                }

            }
            );
        }
        if (view_ivShare!= null) {
            view_ivShare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.ivShare();
                }

            }
            );
        }
        // onCollect is both a bound field and the name of its click handler; the field keeps the
        // view and the method handles the tap.
        if (onCollect!= null) {
            onCollect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.onCollect();
                }

            }
            );
        }
        if (view_onShopCar!= null) {
            view_onShopCar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.onShopCar();
                }

            }
            );
        }
        // fg_tv_logistcal is bound to a field above and also wired here to the handler method of
        // the same name.
        if (fg_tv_logistcal!= null) {
            fg_tv_logistcal.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    GoodsFragment_.this.fg_tv_logistcal();
                }

            }
            );
        }
        // initView runs last, so it can rely on every field being bound and every click listener
        // being attached.
        initView();
    }

    /**
     * Builder whose build returns the GoodsFragment type but always creates the GoodsFragment_
     * subclass, carrying over the arguments collected in args.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<GoodsFragment_.FragmentBuilder_, GoodsFragment>
    {


        @Override
        public GoodsFragment build() {
            // The subclass is constructed here because only GoodsFragment_ performs the view
            // binding and listener wiring; setArguments passes on whatever the builder
            // accumulated.
            GoodsFragment_ fragment_ = new GoodsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
