/*
 * Builds the mall home list for a RecyclerView: row 0 is a header with an auto-turning image
 * carousel, category icons and a tab strip, row 1 holds four hot images, and each later row shows
 * one class entry from the bean. The constructor seeds ServerTimeTool with the bean's time and
 * prebuilds the carousel URL lists. Binds read mBean and turn taps into EventBus posts of
 * HomeMallEvent rather than opening screens themselves. Header views are copied into fields when
 * row 0 binds, so adText and setSort do nothing before that. chage triggers a payload rebind of
 * the class rows, which recomputes their limited-sale countdown against server time through
 * getDatePoor.
 */
package com.zalralio.mall.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.blankj.utilcode.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.zalralio.mall.R;
import com.zalralio.mall.bean.HomeMallBean;
import com.zalralio.mall.bean.SortLeftBean;
import com.zalralio.mall.event.HomeMallEvent;
import com.zalralio.mall.event.MallAndTravelEvent;
import com.zalralio.mall.utils.KV;
import com.zalralio.mall.utils.ServerTimeTool;
import com.zalralio.mall.utils.Tools;
import com.zalralio.mall.widget.MyTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeMallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Full carousel image URLs, built in the same order as bannerUrl so one carousel position
     * indexes both.
     */
    List<String> bannerImg;
    /**
     * Screen width from ScreenUtils; it sizes both the carousel and the hot-image rows.
     */
    double width;
    /**
     * Carousel height, computed on the first bind of row 0 and reused while it is nonzero.
     */
    double height;
    /**
     * Hot-row height, computed on the first bind of row 1 and cached the same way.
     */
    double hotHeight;
    String[] bannerUrl;

    /**
     * Header views copied out of the TOPHolder on each bind of row 0 so adText, setSort and
     * setHomeMallPic can reach them later; they stay null until that bind happens.
     */
    MyTextView tv;
    TabLayout tabLayout;
    ImageView ivPic1, ivPic2, ivPic3, ivPic4;
    TextView tvPic1, tvPic2, tvPic3, tvPic4;
    String imgUrl;

    /**
     * Pattern the limited-sale start and end strings must follow; a mismatch makes parse throw,
     * and the bind then skips the countdown.
     */
    SimpleDateFormat format;

    HomeMallBean mBean;
    /**
     * Set on each bind of row 1 and read by its click handlers at tap time.
     */
    List<HomeMallBean.Hot> mHot;

    public HomeMallAdapter(Context context, HomeMallBean bean) {
        this.context = context;
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mBean = bean;
        // Appending "000" to the time string scales it by 1000, e.g. "12" becomes 12000, putting
        // the seed on the millisecond scale the countdowns compare with Date.getTime(); a
        // non-numeric time makes parseLong throw out of the constructor.
        ServerTimeTool.getInstance().initServerTime(Long.parseLong(bean.getTime() + "000"));
        List<HomeMallBean.Banner> mBanner = mBean.getData().getBanner();
        bannerImg = new ArrayList<>();
        // bannerUrl[i] holds the link for the image at bannerImg index i.
        bannerUrl = new String[mBanner.size()];
        int i = 0;
        for (HomeMallBean.Banner b : mBanner) {
            bannerImg.add("http://www.shop.example/Public/Uploads/ad/" + b.getBanner_url());
            bannerUrl[i] = b.getAd_link();
            i++;
        }
        mLayoutInflater = LayoutInflater.from(context);
        width = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than top or middle falls through to the goods row layout.
        if (viewType == ITEM_TYPE.ITEM_TOP.ordinal())
            return new TOPHolder(mLayoutInflater.inflate(R.layout.item_home_mall_top, parent, false));
        else if (viewType == ITEM_TYPE.ITEM_MID.ordinal())
            return new MIDHolder(mLayoutInflater.inflate(R.layout.item_home_travel_mid, parent, false));
        else
            return new LISTHolder(mLayoutInflater.inflate(R.layout.item_home_travel_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TOPHolder) {

            TOPHolder h1 = (TOPHolder) holder;

            tv = h1.tv;
            tabLayout = h1.tabLayoutMall;

            ivPic1 = h1.ivPic1;
            ivPic2 = h1.ivPic2;
            ivPic3 = h1.ivPic3;
            ivPic4 = h1.ivPic4;
            tvPic1 = h1.tvPic1;
            tvPic2 = h1.tvPic2;
            tvPic3 = h1.tvPic3;
            tvPic4 = h1.tvPic4;

            // height is derived from the bean's size height and width and the screen width through
            // Tools.div and Tools.mul; because it is only computed while 0, later size changes in
            // mBean are not picked up.
            if (height == 0)
                height = Tools.mul(Tools.div(Double.parseDouble(mBean.getData().getSize().getHeight()), Double.parseDouble(mBean.getData().getSize().getWidth()), 2), width);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) width, (int) height);
            h1.mShowView.setLayoutParams(params);
            // setPages runs on every bind of row 0, handing the carousel the same bannerImg list
            // and a creator that makes a NetworkImageHolderView per page.
            h1.mShowView.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, bannerImg);
            // Reads the first center entry, so an empty center list throws during this bind.
            imgUrl = "http://www.shop.example/Public/Uploads/ad/" + mBean.getData().getCenter().get(0).getCenter_url();
            h1.mShowView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    String id = "";
                    // The text between the first and second '=' is the id and the text before it
                    // picks the event code: "class_list?id=7" posts code 2 with "7", "goods?id=15"
                    // posts code 1 with "15". A null link or one with no '=' throws into the empty
                    // catch and posts nothing.
                    String url = bannerUrl[position];
                    try {
                        id = url.split("=")[1];
                        if (url.split("=")[0].contains("class_"))
                            EventBus.getDefault().post(new HomeMallEvent(2, id));
                        else
                            EventBus.getDefault().post(new HomeMallEvent(1, id));
                    } catch (Exception e) {

                    }
                }
            });
            h1.toTravel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MallAndTravelEvent(-12, 1));
                }
            });
            // Must follow the ivPic and tvPic assignments above, since setHomeMallPic writes into
            // those fields.
            setHomeMallPic(mBean.getData().getIcon_class());
        } else if (holder instanceof MIDHolder) {
            MIDHolder h3 = (MIDHolder) holder;
            // Hot entries 0 to 3 are read by index, so at least four are needed; fewer makes the
            // image loop below throw, and it has no catch.
            mHot = mBean.getData().getHot();
            List<ImageView> ivList = new ArrayList<>();
            ivList.add(h3.banner1);
            ivList.add(h3.banner2);
            ivList.add(h3.banner3);
            ivList.add(h3.banner4);

            h3.banner1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link is split on "id=": when that gives exactly two pieces, the second
                    // is the id and the first picks the code, e.g. "class_list?id=7" posts code 2
                    // with "7". Any other piece count leaves both empty, so code 1 is posted with
                    // an empty id.
                    String url = mHot.get(0).getAd_link();
                    String id = "";
                    String where = "";
                    if (url.split("id=").length == 2) {
                        id = url.split("id=")[1];
                        where = url.split("id=")[0];
                    }
                    if (where.contains("class_"))
                        EventBus.getDefault().post(new HomeMallEvent(2, id));
                    else
                        EventBus.getDefault().post(new HomeMallEvent(1, id));
                }
            });
            // Same parsing as banner1, for hot entry 1; banner3 and banner4 use entries 2 and 3.
            h3.banner2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = mHot.get(1).getAd_link();
                    String id = "";
                    String where = "";
                    if (url.split("id=").length == 2) {
                        id = url.split("id=")[1];
                        where = url.split("id=")[0];
                    }
                    if (where.contains("class_"))
                        EventBus.getDefault().post(new HomeMallEvent(2, id));
                    else
                        EventBus.getDefault().post(new HomeMallEvent(1, id));
                }
            });
            h3.banner3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = mHot.get(2).getAd_link();
                    String id = "";
                    String where = "";
                    if (url.split("id=").length == 2) {
                        id = url.split("id=")[1];
                        where = url.split("id=")[0];
                    }
                    if (where.contains("class_"))
                        EventBus.getDefault().post(new HomeMallEvent(2, id));
                    else
                        EventBus.getDefault().post(new HomeMallEvent(1, id));
                }
            });
            h3.banner4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = mHot.get(3).getAd_link();
                    String id = "";
                    String where = "";
                    if (url.split("id=").length == 2) {
                        id = url.split("id=")[1];
                        where = url.split("id=")[0];
                    }
                    if (where.contains("class_"))
                        EventBus.getDefault().post(new HomeMallEvent(2, id));
                    else
                        EventBus.getDefault().post(new HomeMallEvent(1, id));
                }
            });
            // hotHeight comes from the screen width through Tools.div and is cached once nonzero;
            // both rows share one params object with that height.
            if (hotHeight == 0)
                hotHeight = Tools.div(width, 4, 2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) hotHeight);
            h3.ll1.setLayoutParams(params);
            h3.ll2.setLayoutParams(params);
            int i = 0;
            // ivList order matches the mHot index, so banner1 shows entry 0, banner2 entry 1, and
            // so on.
            for (ImageView iv : ivList) {
                loadImg("http://www.shop.example/Public/Uploads/ad/" + mHot.get(i).getHot_url(), iv);
                i++;
            }
        } else {
            LISTHolder h2 = (LISTHolder) holder;

            // Rows 0 and 1 are the fixed top rows, so list position p shows class entry p - 2,
            // e.g. position 4 shows entry 2.
            HomeMallBean.Class c = mBean.getData().getClas().get(position - 2);
            // Only status "1" counts as a limited sale; null or any other value takes the plain
            // branch below, which also hides limit so a recycled holder does not keep it shown.
            if (c.getXianshi_status() != null && c.getXianshi_status().equals("1")) {
                h2.limit.setVisibility(View.VISIBLE);
                loadImg("http://www.shop.example/Public/Uploads/goods/" + c.getClass_url(), h2.img);
                h2.rest.setText("总共" + c.getKucun() + "份");
                try {
                    // Three cases against server time: a start still ahead shows the time until
                    // start, an end already passed shows the 活动已结束 text, and otherwise the time
                    // until the end. A null or unparsable date throws into the empty catch,
                    // leaving time with its previous text, which on a recycled holder is the last
                    // bound row's.
                    Date d = format.parse(c.getXianshi_start());
                    long sTime = ServerTimeTool.getInstance().getServiceTime();
                    String str;
                    if (d.getTime() > sTime) {
                        str = "距离活动开始：" + getDatePoor(d);
                    } else {
                        Date end = format.parse(c.getXianshi_over());
                        if (end.getTime() < sTime)
                            str = "活动已结束";
                        else
                            str = "距离活动结束：" + getDatePoor(end);
                    }
                    h2.time.setText(str);
                } catch (Exception e) {

                }

                // Copied into effectively final locals so the anonymous listener can capture this
                // row's values.
                String id = c.getClass_id();
                String startTime = c.getXianshi_start();
                String endTime = c.getXianshi_over();
                String kucun = c.getKucun();
                h2.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Timing and kucun ride along in a Bundle on the code 1 event, unlike
                            // the plain branch's code 2 event that carries only the id.
                            Bundle bundle = new Bundle();
                            bundle.putString(KV.START_TIME, startTime);
                            bundle.putString(KV.END_TIME, endTime);
                            bundle.putString(KV.REST, kucun);
                            HomeMallEvent event = new HomeMallEvent(1, id);
                            event.setBundle(bundle);
                            EventBus.getDefault().post(event);
                        } catch (Exception e) {

                        }
                    }
                });
            } else {
                h2.limit.setVisibility(View.GONE);
                // Non-limited rows load from the class upload folder, limited rows from the goods
                // folder, and their taps post code 2 with the class id.
                loadImg("http://www.shop.example/Public/Uploads/class/" + c.getClass_url(), h2.img);
                String id = c.getClass_id();
                h2.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            EventBus.getDefault().post(new HomeMallEvent(2, id));
                        } catch (Exception e) {

                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView.Adapter's default three-argument bind calls the two-argument one, so the
        // full bind always runs first; the lines after it then recompute only the countdown.
        super.onBindViewHolder(holder, position, payloads);
        // The two top rows have no countdown.
        if (position < 2)
            return;
        LISTHolder h2 = (LISTHolder) holder;

        HomeMallBean.Class c = mBean.getData().getClas().get(position - 2);
        if (c.getXianshi_status() != null && c.getXianshi_status().equals("1")) {
            h2.limit.setVisibility(View.VISIBLE);
            try {
                Date d = format.parse(c.getXianshi_start());
                long sTime = ServerTimeTool.getInstance().getServiceTime();
                String str;
                if (d.getTime() > sTime) {
                    str = "距离活动开始：" + getDatePoor(d);
                } else {
                    Date end = format.parse(c.getXianshi_over());
                    if (end.getTime() < sTime)
                        str = "活动已结束";
                    else
                        str = "距离活动结束：" + getDatePoor(end);
                }
                h2.time.setText(str);
            } catch (Exception e) {

            }
        } else {
            h2.limit.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed layout: position 0 is the header, 1 the hot images, and every later position a
        // class row.
        if (position == 0)
            return ITEM_TYPE.ITEM_TOP.ordinal();
        else if (position == 1)
            return ITEM_TYPE.ITEM_MID.ordinal();
        else
            return ITEM_TYPE.ITEM_LIST.ordinal();
    }

    @Override
    public int getItemCount() {
        // Two top rows plus one per class entry, e.g. 3 entries give 5 items.
        return mBean.getData().getClas().size() + 2;
    }


    /**
     * An inner class rather than static, so it can reach the adapter's context through loadImg;
     * ConvenientBanner asks it for a view via createView and then passes each page's URL to
     * UpdateUI.
     */
    public class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // The ImageView is kept so UpdateUI loads into the same view this holder created;
            // FIT_XY stretches the image to the carousel bounds.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            loadImg(data, imageView);
        }
    }


    public enum ITEM_TYPE {
        ITEM_TOP, ITEM_MID, ITEM_LIST
    }

    public static class TOPHolder extends RecyclerView.ViewHolder {

        TabLayout tabLayoutMall;
        ImageView bannerMid, ivPic1, ivPic2, ivPic3, ivPic4;
        TextView tvPic1, tvPic2, tvPic3, tvPic4, toMall, toTravel;
        ConvenientBanner mShowView;
        MyTextView tv;

        public TOPHolder(View itemView) {
            super(itemView);
            tabLayoutMall = itemView.findViewById(R.id.tablayout_mall);
            mShowView = itemView.findViewById(R.id.banner);
            mShowView.setPointViewVisible(true);
            mShowView.setPageIndicator(new int[]{R.drawable.dot_no, R.drawable.dot_choose});
            toMall = itemView.findViewById(R.id.toMall);
            toTravel = itemView.findViewById(R.id.toTravel);
            bannerMid = itemView.findViewById(R.id.banner_mid);
            tv = itemView.findViewById(R.id.tv_ad);

            ivPic1 = itemView.findViewById(R.id.iv_home_mall_pic_1);
            ivPic2 = itemView.findViewById(R.id.iv_home_mall_pic_2);
            ivPic3 = itemView.findViewById(R.id.iv_home_mall_pic_3);
            ivPic4 = itemView.findViewById(R.id.iv_home_mall_pic_4);
            tvPic1 = itemView.findViewById(R.id.tv_home_pic_1);
            tvPic2 = itemView.findViewById(R.id.tv_home_pic_2);
            tvPic3 = itemView.findViewById(R.id.tv_home_pic_3);
            tvPic4 = itemView.findViewById(R.id.tv_home_pic_4);

            // Auto-turning starts here with 5000, once per holder creation rather than on each
            // bind.
            mShowView.startTurning(5000);
        }
    }

    public static class MIDHolder extends RecyclerView.ViewHolder {
        TextView tvTypeName;
        ImageView banner1, banner2, banner3, banner4;
        LinearLayout ll1, ll2;

        public MIDHolder(View itemView) {
            super(itemView);
            tvTypeName = itemView.findViewById(R.id.tv_type_name);
            // The section title is fixed text set once at creation.
            tvTypeName.setText("热卖商品");
            banner1 = itemView.findViewById(R.id.banner_bottom_iv1);
            banner2 = itemView.findViewById(R.id.banner_bottom_iv2);
            banner3 = itemView.findViewById(R.id.banner_bottom_iv3);
            banner4 = itemView.findViewById(R.id.banner_bottom_iv4);

            ll1 = itemView.findViewById(R.id.ihtm_ll_1);
            ll2 = itemView.findViewById(R.id.ihtm_ll_2);
        }
    }

    public static class LISTHolder extends RecyclerView.ViewHolder {
        ImageView img;
        LinearLayout limit;
        TextView time, rest;

        public LISTHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.it_img);
            limit = itemView.findViewById(R.id.limit);
            time = itemView.findViewById(R.id.time);
            rest = itemView.findViewById(R.id.rest);
        }
    }

    private void loadImg(String url, ImageView iv) {
        // Every image in this adapter goes through here, with no animation and R.color.line shown
        // while loading.
        Glide.with(context).load(url).dontAnimate().placeholder(R.color.line).into(iv);
    }

    /**
     * Writes into the header MyTextView captured on the last bind of row 0; before that bind tv is
     * null and the call does nothing. Focus and horizontal scrolling are set before the text.
     */
    public void adText(String str) {
        if (tv != null) {
            tv.setFocusable(true);
            tv.requestFocus();
            tv.setHorizontallyScrolling(true);
            tv.setText(str);
        }
    }

    /**
     * Fills up to four category icons in list order; each nested check stops at the list size, so
     * 2 entries fill ivPic1 and ivPic2 and leave the third and fourth untouched, and entries past
     * the fourth are ignored. A null list throws into the empty catch.
     */
    public void setHomeMallPic(final List<HomeMallBean.icon_class> bean) {
        try {
            int size = bean.size();
            if (size != 0) {
                final HomeMallBean.icon_class picData1 = bean.get(0);
                loadImg("http://www.shop.example/Public/Uploads/class/" + picData1.getClass_url(), ivPic1);
                tvPic1.setText(picData1.getClass_name());
                ivPic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps post code 2 with the class id and a third argument of 1, the same
                        // event the tabs in setSort post.
                        EventBus.getDefault().post(new HomeMallEvent(2, picData1.getClass_id(), 1));
                    }
                });
                if (size != 1) {
                    final HomeMallBean.icon_class picData2 = bean.get(1);
                    loadImg("http://www.shop.example/Public/Uploads/class/" + picData2.getClass_url(), ivPic2);
                    tvPic2.setText(picData2.getClass_name());
                    ivPic2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EventBus.getDefault().post(new HomeMallEvent(2, picData2.getClass_id(), 1));
                        }
                    });
                    if (size != 2) {
                        final HomeMallBean.icon_class picData3 = bean.get(2);
                        loadImg("http://www.shop.example/Public/Uploads/class/" + picData3.getClass_url(), ivPic3);
                        tvPic3.setText(picData3.getClass_name());
                        ivPic3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                EventBus.getDefault().post(new HomeMallEvent(2, picData3.getClass_id(), 1));
                            }
                        });
                        if (size != 3) {
                            final HomeMallBean.icon_class picData4 = bean.get(3);
                            loadImg("http://www.shop.example/Public/Uploads/class/" + picData4.getClass_url(), ivPic4);
                            tvPic4.setText(picData4.getClass_name());
                            ivPic4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    EventBus.getDefault().post(new HomeMallEvent(2, picData4.getClass_id(), 1));
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Appends one tab per entry, tagged with its id, to the header TabLayout; it does nothing for
     * an empty list or before row 0 is bound, and a null list throws. Existing tabs are not
     * removed, so a second call lists every entry twice.
     */
    public void setSort(List<SortLeftBean.SortLeftData> datas) {

        if (datas.size() != 0 && tabLayout != null) {
            for (int i = 0; i < datas.size(); i++) {
                SortLeftBean.SortLeftData data = datas.get(i);
                tabLayout.addTab(tabLayout.newTab().setText(data.getClass_name()).setTag(data.getId()));
            }

            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Selecting and reselecting both post the tab's id, so tapping the current tab
                    // again resends it.
                    EventBus.getDefault().post(new HomeMallEvent(2, (String) tab.getTag(), 1));
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    EventBus.getDefault().post(new HomeMallEvent(2, (String) tab.getTag(), 1));
                }
            });
        }
    }

    /**
     * Formats the span from server time to endDate as days, hours, minutes and seconds, dropping
     * the day part when it is 0: a diff of 90061000 ms gives "1天1小时1分钟1秒" and 3661000 ms gives
     * "1小时1分钟1秒". A past endDate gives negative parts; the binds call it only after checking
     * endDate is not earlier than server time.
     */
    public String getDatePoor(Date endDate) {

        long nd = 1000 * 24 * 60 * 60;
        long nh = 1000 * 60 * 60;
        long nm = 1000 * 60;
        long ns = 1000;
        // 获得两个时间的毫秒时间差异
        long diff = endDate.getTime() - ServerTimeTool.getInstance().getServiceTime();
        long day = diff / nd;// 计算差多少天
        long hour = diff % nd / nh;// 计算差多少小时
        long min = diff % nd % nh / nm;// 计算差多少分钟
        long sec = diff % nd % nh % nm / ns;// 计算差多少秒
        // 输出结果
        return day > 0 ? day + "天" + hour + "小时" + min + "分钟" + sec + "秒" : hour + "小时" + min + "分钟" + sec + "秒";
    }

    /**
     * Marks every class row changed with a non-null payload so RecyclerView uses the
     * three-argument bind to refresh the countdowns; with 5 items it covers positions 2 to 4.
     */
    public void chage() {
        notifyItemRangeChanged(2, getItemCount() - 2, "a");
    }
}
