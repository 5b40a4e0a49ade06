/*
 * Builds the profile area: a one-row grid of four page links, the user's summary from the user
 * center, and click handlers for messages, points, profile, sharing and the order lists. Every
 * entry goes through loggedOut, which opens LoginActivity_ instead when nobody is logged in; go
 * starts a fragment only after that check. initViews sets up the grid first. It then fills the
 * summary only for a logged-in user and otherwise shows a login prompt.
 */
package com.zalralio.mall.ui.fourth.child;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalralio.mall.bean.UserCenterBean;
import com.zalralio.mall.inkotlin.ui.MessageActivity;
import com.zalralio.mall.model.UserInfoModel;
import com.zalralio.mall.ui.LoginActivity_;
import com.zalralio.mall.ui.base.BaseFragment;
import com.zalralio.mall.ui.fourth.MyinfoActivity_;
import com.zalralio.mall.utils.KV;
import com.zalralio.mall.utils.UserCenter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The older me tab (MeFragment_ binds the views of fragment_me): the profile summary, the orders by
 * state, and a grid of the user's pages. Its entries open what the me tab's (MyFragment) open;
 * logged out, each opens the login instead.
 */
public class MeFragment extends BaseFragment {

    @ViewById
    RecyclerView mGrid;
    @ViewById
    TextView mName;
    @ViewById
    TextView mID;
    @ViewById
    TextView mGrade;
    @ViewById
    TextView mIntegral;
    @ViewById
    FrameLayout onComment;

    /**
     * Order matters: the click switch in initViews maps positions 0 to 2 to footprints,
     * collections and account, and everything else to feedback. A new entry here also needs a case
     * there.
     */
    static final String[] PAGES = {"我的足迹", "我的收藏", "我的账户", "意见反馈"};

    @AfterViews
    void initViews() {
        // The span count equals the number of pages, so all cells sit in one row.
        mGrid.setLayoutManager(new GridLayoutManager(getActivity(), PAGES.length));
        mGrid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView cell = new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 32, 0, 32);
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(PAGES[position]);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than bind time, so the
                        // listener follows the holder if it is rebound. Position 3, and any other
                        // unmatched value, falls to the default, feedback.
                        switch (holder.getAdapterPosition()) {
                            case 0:
                                go(MyFootFragment.newInstance());
                                break;
                            case 1:
                                go(MyCollectFragment.newInstance());
                                break;
                            case 2:
                                go(AccountFragment.newInstance());
                                break;
                            default:
                                go(AdviseFragment.newInstance());
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return PAGES.length;
            }
        });
        // When logged out, the grid is still set up, but each cell leads to the login through go.
        if (!UserCenter.getInstance().isLoggin()) {
            mName.setText("请登录");
            return;
        }
        UserInfoModel.userCenter(new UserInfoModel.UserAnswer() {
            @Override
            public void onUser(UserCenterBean.UserCenterData data) {
                // mName is null once the view is gone, so a late answer is ignored.
                if (data != null && mName != null) {
                    mName.setText(data.getMobile());
                    mID.setText("ID:" + data.getId());
                    mGrade.setText(data.getGrade_name());
                    mIntegral.setText(data.getIntegral());
                }
            }
        });
    }

    /** True, with the login opened, when no user is logged in. */
    boolean loggedOut() {
        if (UserCenter.getInstance().isLoggin()) {
            return false;
        }
        startActivity(new Intent(getActivity(), LoginActivity_.class));
        return true;
    }

    /**
     * Every fragment entry funnels through here, so the login check lives in one place.
     */
    void go(SupportFragment page) {
        if (!loggedOut()) {
            start(page);
        }
    }

    @Click
    void onMessage() {
        if (!loggedOut()) {
            // Opens the message page with its address under KV.URL and its title under KV.DATA.
            startActivity(new Intent(getActivity(), MessageActivity.class)
                    .putExtra(KV.URL, "http://www.shop.example/index.php/Api/ReturnGoods/message").putExtra(KV.DATA, "消息"));
        }
    }

    @Click
    void onMessageButton() {
        // A second view that opens messages; it shares onMessage and its login check.
        onMessage();
    }

    @Click
    void onIntegration() {
        go(IntegralFragment.newInstance());
    }

    @Click
    void onIvHead() {
        if (!loggedOut()) {
            startActivity(new Intent(getActivity(), MyinfoActivity_.class));
        }
    }

    @Click
    void onShare() {
        go(ShareFragment.newInstance());
    }

    @Click
    void onWait() {
        // The numbers are OrderFragment types: 12 awaiting receipt, 11 awaiting payment, 14 all
        // orders.
        go(OrderFragment.newInstance(12));
    }

    @Click
    void onPay() {
        go(OrderFragment.newInstance(11));
    }

    @Click
    void onComment() {
        // Passes 0 as the comment list's type; CommentListFragment decides what it means.
        go(CommentListFragment.newInstance(0));
    }

    @Click
    void onAll() {
        go(OrderFragment.newInstance(14));
    }
}
