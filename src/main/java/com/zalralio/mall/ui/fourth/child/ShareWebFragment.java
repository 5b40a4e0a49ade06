/*
 * Shows one image, loaded from a URL given at creation, under a title bar. newInstance stores the
 * URL in the arguments under KV.URL and onCreateView reads it back from there, so the fragment has
 * to be built through newInstance. Glide puts the app logo in the image slot when the load fails.
 */
package com.zalralio.mall.ui.fourth.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalralio.mall.R;
import com.zalralio.mall.ui.base.BaseFragment;
import com.zalralio.mall.utils.KV;

/**
 * The user's QR code card: the image at the given URL.
 */
public class ShareWebFragment extends BaseFragment {

    public static ShareWebFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(KV.URL, url);
        ShareWebFragment fragment = new ShareWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = MeListFragment.titleBar(this, inflater.inflate(R.layout.fragment_share_web, container, false), "我的二维码");
        Glide.with(this).load(getArguments().getString(KV.URL)).error(R.drawable.icon_logo)
                .into((ImageView) view.findViewById(R.id.swf_iv_code));
        return view;
    }
}
