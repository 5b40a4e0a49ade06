/*
 * Builds the user's account page: once its views are bound it subscribes to EventBus and, for a
 * logged-in user, sends three requests (profile, unread counts, footprint count) whose callbacks
 * fill the header, activity bar, order badges and message line. Taps on rows either push a
 * fragment or start an activity, and most of them first pass through judge(), which blocks
 * logged-out users with a login dialog. The profile callback sets deadVip and caches grade and
 * integral in UserCenter, and the VIP click handlers then read those values. MsgEvent posts from
 * elsewhere trigger targeted reloads, navigation or message text updates.
 */
package com.zalralio.mall.ui.fourth.child;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.socks.library.KLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zalralio.mall.MyApp;
import com.zalralio.mall.R;
import com.zalralio.mall.bean.FootCountBean;
import com.zalralio.mall.bean.MsgBean;
import com.zalralio.mall.bean.UserCenterBean;
import com.zalralio.mall.event.MsgEvent;
import com.zalralio.mall.huanxin.LoginActivity;
import com.zalralio.mall.inkotlin.ui.MessageActivity;
import com.zalralio.mall.inkotlin.ui.NormalActivity;
import com.zalralio.mall.inkotlin.ui.RenewActivity;
import com.zalralio.mall.inkotlin.ui.VipPrizeActivity;
import com.zalralio.mall.inkotlin.ui.WebActivity;
import com.zalralio.mall.inkotlin.ui.find.MyFindActivity;
import com.zalralio.mall.model.Http;
import com.zalralio.mall.model.MeModel;
import com.zalralio.mall.model.UserInfoModel;
import com.zalralio.mall.ui.BuyVipActivity_;
import com.zalralio.mall.ui.LoginActivity_;
import com.zalralio.mall.ui.base.BaseFragment;
import com.zalralio.mall.ui.fourth.MyinfoActivity_;
import com.zalralio.mall.utils.KV;
import com.zalralio.mall.utils.Tools;
import com.zalralio.mall.utils.UserCenter;
import com.zalralio.mall.widget.BadgeView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_my)
public class MyFragment extends BaseFragment {
    public static MyFragment newInstance() {
        Bundle bundle = new Bundle();
        MyFragment fragment = new MyFragment_();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Opens the find page without the judge() login check.
     */
    @Click void ll_my_find(){
        startActivity(new Intent(getActivity(), MyFindActivity.class));
    }

    /**
     * Same target as the ll_my_order case in itemClick, but this one has no login check.
     */
    @Click void ll_my_to_order(){
        goOrder(14);
    }

    /**
     * Opens directly, bypassing judge(), so logged-out users reach it too.
     */
    @Click void ll_my_to_ticket(){
        WebActivity.Companion.go(getActivity(),2);
    }

    /**
     * Every listed row shares this handler, so each one is behind the same login guard before the
     * switch picks a destination.
     */
    @Click(  {R.id.ll_my_personinfo, R.id.ll_my_order,R.id.ll_my_wait_pay,
            R.id.ll_my_wait_send, R.id.ll_my_wait_getshop, R.id.ll_my_wait_comment,
            R.id.ll_my_return,R.id.ll_my_money,R.id.ll_my_foot,R.id.ll_my_integral
            ,R.id.ll_my_share,R.id.ll_my_vipinfo,R.id.ll_my_account,R.id.ll_my_collect
            ,R.id.ll_my_msg,R.id.ll_my_comment,R.id.ll_my_qrcode,
            R.id.ll_my_advise,R.id.ll_my_kefu} ) void  itemClick(View view){
        // For a logged-out user judge() shows its dialog and returns true, so none of the cases
        // run whichever button the user later presses.
        if(judge())return;
        switch (view.getId()){
            case R.id.ll_my_personinfo:
                goInfo();
                break;
            // Order list filters by row: all orders 14, wait pay 11, wait send 13, wait getshop
            // 12, return 15.
            case R.id.ll_my_order:
                goOrder(14);
                break;

            case R.id.ll_my_wait_pay:
                goOrder(11);
                break;
            case R.id.ll_my_wait_send:
                goOrder(13);
                break;
            case R.id.ll_my_wait_getshop:
                goOrder(12);
                break;
            case R.id.ll_my_wait_comment:
                start(CommentListFragment.newInstance(0));
                break;
            case R.id.ll_my_return:
                goOrder(15);
                break;
            // ll_my_money has no statements of its own and falls through, so it opens
            // MyFootFragment just like ll_my_foot.
            case R.id.ll_my_money:
            case R.id.ll_my_foot:
                start(MyFootFragment.newInstance());
                break;
            case R.id.ll_my_integral:
                start(IntegralFragment.newInstance());
                break;
            case R.id.ll_my_share:
                goShare();
                break;
            case R.id.ll_my_vipinfo:
                // A "游客" grade plus deadVip means a user who bought membership before, sent to
                // renewal; a "游客" who never bought goes to purchase; any other grade sees the
                // grade page.
                if (UserCenter.getInstance().getCurrentUserGrade().equals("游客")){
                    if(deadVip){
                        startActivity(new Intent(getActivity(), RenewActivity.class));
                    }else {
                        startActivity(new Intent(getActivity(), BuyVipActivity_.class));
                    }

                }else
                    start(VipGradeFragment.newInstance());

                break;
            case R.id.ll_my_account:
                start(AccountFragment.newInstance());
                break;
            case R.id.ll_my_collect:
                start(MyCollectFragment.newInstance());
                break;
            case R.id.ll_my_msg:
                // The post reaches this fragment's own onEvent as type 0 with count 0, so the
                // message line reads "暂时没有新消息" before the message page opens.
                EventBus.getDefault().post(new MsgEvent(0,0));
                startActivity(new Intent(getActivity(), MessageActivity.class).putExtra(KV.URL,"http://www.shop.example/index.php/Api/ReturnGoods/message").putExtra(KV.DATA,"消息"));
                break;
            case R.id.ll_my_comment:
                start(CommentListFragment.newInstance(0));
                break;

            case R.id.ll_my_qrcode:
                // The template's id segment is replaced with the current user id, e.g. id "123"
                // gives ".../vipcard/123.png".
                String imgUrl = "http://www.shop.example/Public/vipcard/10000285.png";

                start(ShareWebFragment.newInstance(imgUrl.replace("10000285",
                        UserCenter.getInstance().getCurrentUserId())));
                break;

            case R.id.ll_my_advise:
                start(AdviseFragment.newInstance());
                break;

            case R.id.ll_my_kefu:
                // These extras are passed unchanged to the chat login activity.
                Bundle bundle = new Bundle();
                bundle.putInt("message_to", 1);
                bundle.putString("extra_agent_info", "示例商城客服"); // 自定义扩展属性
                startActivity(new Intent(getActivity(), LoginActivity.class)
                        .putExtras(bundle));
                break;
        }
    }

    /**
     * The same pid link serves as both the share image source and the target URL in umShare.
     */
    private void goShare() {
        String imgUrl = "http://www.shop.example/index.php/Mobile/Index/index/pid/"+UserCenter.getInstance().getCurrentUserId();
        umShare(imgUrl);
    }

    //用户基本信息
    @ViewById ProgressBar pBar;
    /**
     * Avatar, filled by Glide in infoCallBack; tapping it opens the profile editor.
     */
    @ViewById ImageView onIvHead;
    /**
     * Percentage text of the activity bar, capped at "100.0%".
     */
    @ViewById TextView percent;
    @ViewById(R.id.tv_my_integral) TextView tvMyIntegral;//积分
    @ViewById(R.id.tv_my_userid) TextView tvUserId;
    @ViewById(R.id.tv_my_vip) TextView tvMyVip;
    /**
     * Holds pBar and percent; shown only for the "游客" grade.
     */
    @ViewById LinearLayout progressLayout;
    @ViewById TextView tvid;
    /**
     * Label switches between "活跃度" for the guest grade and "积分" for the others.
     */
    @ViewById  TextView integralType;

    @Click void onIvHead(){
        goInfo();
    }

    @ViewById LinearLayout ll_my_wait_pay;
    @ViewById LinearLayout ll_my_wait_send;
    @ViewById LinearLayout  ll_my_wait_getshop;
    @ViewById LinearLayout  ll_my_return;
    /**
     * These four icons are badge targets, indexed 0 to 3 in bList in this order.
     */
    @ViewById ImageView fm_iv_paying;
    @ViewById ImageView fm_iv_packing;
    @ViewById ImageView fm_iv_on_road;
    @ViewById ImageView fm_iv_refund;
    /**
     * Set from the foot request's num.
     */
    @ViewById TextView footCount;
    /**
     * Made visible only by infoCallBack; nothing in this class hides it again.
     */
    @ViewById LinearLayout fm_ll_vip_prize;
    @AfterViews void init(){
        EventBus.getDefault().register(this);

        if(!UserCenter.getInstance().isLoggin()){// 游客 要去登录
            tvUserId.setText("请登录");
            tvMyVip.setVisibility(View.GONE);
        }

        // A logged-out user is sent straight to login and no requests are made, so the header
        // keeps the text set just above.
        if(!UserCenter.getInstance().isLoggin()){// 游客 要去登录
            startActivity(new Intent(getActivity(), LoginActivity_.class));
        }else {
            // 用户个人中心信息
            UserInfoModel.userCenter(infoCallBack);
            MeModel.getMessageCount(msgCallBack);
            MeModel.getFootCount(foot);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this EventBus would keep a reference to the destroyed fragment and keep
        // delivering MsgEvents to it.
        EventBus.getDefault().unregister(this);
    }

    private void goInfo() {
        startActivity(new Intent(getActivity(), MyinfoActivity_.class));
    }
    private void goOrder(int type){
        start(OrderFragment.newInstance(type));
    }

    // 未登录时弹出登录提示，返回 true
    private boolean judge() {
        // Returns true only after showing the dialog; "确定" opens the login screen and "取消" just
        // dismisses it.
        boolean loggedOut = false;
        if(!UserCenter.getInstance().isLoggin()){// 用户未登录  要登录
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("登录");
            builder.setMessage("请登录后使用");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(getActivity(), LoginActivity_.class));
                }
            });
            builder.show();
            loggedOut = true;
        }
        return  loggedOut;
    }
    
    /**
     * Only acts for the "游客" grade and chooses renewal or purchase through deadVip; other grades
     * get no response.
     */
    @Click void beVIP(){
        if (UserCenter.getInstance().getCurrentUserGrade().equals("游客")){
            if(deadVip){
                startActivity(new Intent(getActivity(), RenewActivity.class));
            }else {
                startActivity(new Intent(getActivity(), BuyVipActivity_.class));
            }
        }
    }

    //分享
    private  void  umShare(String url){


        // The URL is used both as the shared image and as the link target.
        UMImage  image  = new  UMImage (getActivity(), url);


        // The share panel lists these four platforms in this order.
        SHARE_MEDIA [] displaylist  =  new  SHARE_MEDIA []{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN_CIRCLE
        };

        new  ShareAction (getActivity()).setDisplayList(displaylist)
                .withText( "我的主页" )
                .withTitle( "示例" )
                .withMedia(image)
                .withTargetUrl(url)
                .setListenerList(umShareListener)
                .open();
    }
    //分享回调监听器
    UMShareListener umShareListener  =  new  UMShareListener (){
        // Each callback only shows a toast and changes no state.
        @Override
        public  void  onResult (SHARE_MEDIA platform) {
            TOT("分享成功啦");
        }

        @Override
        public  void  onError (SHARE_MEDIA platform, Throwable  t) {
            TOT("分享失败啦");
        }

        @Override
        public  void  onCancel (SHARE_MEDIA platform) {
            TOT("分享取消了");
        }
    };

    /**
     * Set to true by infoCallBack for a "游客" with buy_years above zero; nothing here resets it, so
     * it stays true for the rest of this instance's life.
     */
    boolean deadVip = false;

    // 个人中心的信息
    StringCallback infoCallBack=new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // Only a toast; the header keeps whatever it showed before.
            TOT("网络连接失败");
        }

        @Override
        public void onResponse(String response, int id) {
            // Only a response with non-null data and code string "200" updates the page, and only
            // the first element of the data list is read.
            UserCenterBean bean = Http.model(UserCenterBean.class, response);
            if (bean != null && bean.getData() != null
                    && bean.getCode().equals("200")) {

                UserCenterBean.UserCenterData data = bean.getData().get(0);
                tvMyVip.setVisibility(View.VISIBLE);
                tvUserId.setText(data.getMobile());
                tvid.setText("ID:"+data.getId());
                // Grade "游客" shows "普通会员" with the activity bar, "会员" shows "VIP会员", and any other
                // grade shows "门店店主" with the bar hidden.
                if (data.getGrade_name().equals("游客")){
                    tvMyVip.setText("普通会员");
                    progressLayout.setVisibility(View.VISIBLE);
                    integralType.setText("活跃度");
                }else {
                    if (data.getGrade_name().equals("会员")){
                        tvMyVip.setText("VIP会员");
                    }else {
                        tvMyVip.setText("门店店主");
                    }
                    progressLayout.setVisibility(View.GONE);
                    integralType.setText("积分");
                }
                // Caching the server grade here is what later itemClick and beVIP checks read
                // through getCurrentUserGrade.
                UserCenter.getInstance().setUserGrade(data.getGrade_name());
                UserCenter.getInstance().setUserIntegral(data.getIntegral());
                tvMyIntegral.setText(data.getIntegral());
                double pr=toDouble(data.getIntegral());
                if(pr>365){
                    pBar.setProgress(365);
                }else {
                    pBar.setProgress((int)pr);
                }

                {
                    if (pr>365){
                        percent.setText("100.0%");
                    }else {
                        // Dividing by 3.65 maps 365 points to 100 percent, e.g. pr 73 gives 20.0
                        // with scale 1.
                        double per = Tools.div(pr, 3.65d, 1);
                        percent.setText( per +"%");
                    }

                    Glide.with(getActivity())
                            .load(data.getHeadImg())
                            .error(R.drawable.icon_logo)
                            .into(onIvHead);
                }

                // toInt gives 0 for a non-numeric buy_years, so such a user is treated as never
                // having bought.
                if(data.getGrade_name().equals("游客")&&toInt(data.getBuy_years()) > 0){
                    deadVip=true;
                    // The app-wide counter goes up after the first check whether or not the
                    // membership has expired, so the expiry check and dialog run only once while
                    // deadLineCount stays at or above 1.
                    if (MyApp.deadLineCount < 1){
                        // vip_end is in seconds; appending "000" to the string turns it into
                        // milliseconds, e.g. 5 becomes 5000, before comparing with the current
                        // time.
                        if(Long.parseLong(data.getVip_end()+"000") < System.currentTimeMillis() ){
                            AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                            // The formatted end date is wrapped by Tools.deadLineStr to build the
                            // dialog message.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

                            builder.setTitle("续费")
                                    .setMessage(Tools.deadLineStr(format.format(new Date(Long.parseLong(data.getVip_end()+"000")))))
                                    .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            startActivity(new Intent(getActivity(), RenewActivity.class));
                                        }
                                    }).setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                        MyApp.deadLineCount++;
                    }
                }
                // Needs a non-null gift status other than "0" and a grade other than "游客".
                if (data.getGift_status()!=null && !data.getGift_status().equals("0") && !data.getGrade_name().equals("游客")){
                    fm_ll_vip_prize.setVisibility(View.VISIBLE);
                }

            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes unread counts each time the page resumes, so with unread messages the
        // notification sound plays again on every resume.
        MeModel.getMessageCount(msgCallBack);
    }

    /**
     * Failures are ignored and the count keeps its previous text.
     */
    StringCallback foot = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            FootCountBean bean = Http.model(FootCountBean.class, response);
            if (bean != null && bean.getData() != null
                    && bean.getCode().equals("200")) {
                if(bean.getData()==null)return;
                // A null num leaves the current text in place.
                if(bean.getData().getNum()!=null)
                    footCount.setText(bean.getData().getNum());
            }
        }
    };

    @Subscribe
    public void onEvent(MsgEvent event) {
        // Type 3 opens all orders, 1 reloads the profile, 2 reloads the footprint count, and any
        // other type is read as an unread total, e.g. count 4 shows "你有4条未读消息" in red.
        if(event.getType() ==3){
            goOrder(14);
        }else if(event.getType() == 1){
            UserInfoModel.userCenter(infoCallBack);// 用户个人中心信息
        }else if(event.getType() == 2){
            MeModel.getFootCount(foot);
        }else {
            if(event.getCount() >0){
                msgCount.setText("你有"+event.getCount()+"条未读消息");
                msgCount.setTextColor(getResources().getColor(R.color.bg_red));
            }else {
                msgCount.setText("暂时没有新消息");
                msgCount.setTextColor(getResources().getColor(R.color.text_gray));
            }
        }
    }
    // 播放提示声音
    private void soundRing(Context context) throws IllegalArgumentException,
            SecurityException, IllegalStateException, IOException {
        // A new player is created per call; it is released on setup failure before the exception
        // is rethrown, and otherwise when playback completes.
        MediaPlayer mp = new MediaPlayer();
        mp.reset();
        try {
            mp.setDataSource(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            mp.prepare();
        } catch (IOException | RuntimeException e) {
            mp.release();
            throw e;
        }
        mp.start();
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    @ViewById
    TextView msgCount;
    /**
     * Latest system and cue unread counts, replaced on each message response.
     */
    int sysMsg = 0;
    int cueMsg = 0;
    /**
     * Created lazily once per instance, so repeated refreshes reuse the same four badges instead
     * of adding more to the icons.
     */
    List<BadgeView> bList;
    StringCallback msgCallBack = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            // Logs the raw response as JSON before parsing.
            KLog.json("msg",response);
            MsgBean bean = null;
            try {
                // Any exception in parsing or the view updates is swallowed by the outer catch,
                // including runtime errors from soundRing that the inner catch does not handle,
                // leaving the page unchanged.
                bean = Http.model(MsgBean.class, response);
                if (bean != null && bean.getData() != null
                        && bean.getCode() == 200) {
                    sysMsg = bean.getData().getSystem();
                    cueMsg = bean.getData().getCue();
                    // The sound and red text depend on the sum, e.g. system 2 and cue 1 show
                    // "你有3条未读消息".
                    if (  (sysMsg+cueMsg) > 0){
                        try {
                            soundRing(getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        msgCount.setText("你有"+ (sysMsg+cueMsg) +"条未读消息");
                        msgCount.setTextColor(getResources().getColor(R.color.bg_red));
                    }else {
                        msgCount.setText("暂时没有新消息");
                        msgCount.setTextColor(getResources().getColor(R.color.text_gray));
                    }
                    if(bList == null){
                        bList = new ArrayList<>();
                        bList.add(new BadgeView(getActivity()));
                        bList.add(new BadgeView(getActivity()));
                        bList.add(new BadgeView(getActivity()));
                        bList.add(new BadgeView(getActivity()));
                        bList.get(0).setTargetView(fm_iv_paying);
                        bList.get(1).setTargetView(fm_iv_packing);
                        bList.get(2).setTargetView(fm_iv_on_road);
                        bList.get(3).setTargetView(fm_iv_refund);
                    }
                    // Each badge shows its count when positive and is hidden otherwise, so stale
                    // counts disappear when they drop to zero.
                    if (bean.getData().getWait_pay() > 0){
                        bList.get(0).setVisibility(View.VISIBLE);
                        bList.get(0).setBadgeCount(bean.getData().getWait_pay());
                    }else {
                        bList.get(0).setVisibility(View.GONE);
                    }

                    if (bean.getData().getWait_fahuo() > 0){
                        bList.get(1).setBadgeCount(bean.getData().getWait_fahuo());
                        bList.get(1).setVisibility(View.VISIBLE);
                    }else {
                        bList.get(1).setVisibility(View.GONE);
                    }

                    if (bean.getData().getWait_shouhuo() > 0){
                        bList.get(2).setBadgeCount(bean.getData().getWait_shouhuo());
                        bList.get(2).setVisibility(View.VISIBLE);
                    }else {
                        bList.get(2).setVisibility(View.GONE);
                    }

                    if (bean.getData().getService() > 0){
                        bList.get(3).setBadgeCount(bean.getData().getService());
                        bList.get(3).setVisibility(View.VISIBLE);
                    }else {
                        bList.get(3).setVisibility(View.GONE);
                    }

                }
            } catch (Exception e) {

            }
        }
    };

    @Click({R.id.fm_ll_vip_prize})
    void toVipPrize(View view){
        startActivity(new Intent(getActivity(), VipPrizeActivity.class));
    }

    @Click({R.id.fm_ll_all_prize})
    void toNormal(View view){
        startActivity(new Intent(getActivity(), NormalActivity.class));
    }

    /**
     * Returns 0.0 for null or non-numeric text because the parse exception is caught, e.g. "12.5"
     * gives 12.5 and "abc" gives 0.0.
     */
    double toDouble(String text) {
        double d = 0.0;
        try {
            d = Double.parseDouble(text);
        } catch (Exception e) {
            return d;
        }
        return d;
    }
    
    /**
     * Returns 0 for null, non-numeric or decimal text, e.g. "3" gives 3 but "3.0" gives 0.
     */
    int toInt(String text) {
        int i = 0;
        try {
            i = Integer.parseInt(text);
        } catch (Exception e) {
            return i;
        }
        return i;
    }
}
