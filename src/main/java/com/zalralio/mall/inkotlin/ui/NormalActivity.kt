/*
 * Shows an invitation leaderboard screen with two tabs, a promo image, invite counts and an
 * auto-scrolling list of reward notices. init wires the leaderboard list and tabs, then getData
 * posts one request; the reply arrives in resultData (or dataErr on failure), which closes the
 * progress dialog, trims both rankings and fills the views. The vip and normal fields hold the
 * trimmed rankings, so switching tabs only re-merges one of them without refetching. After each
 * successful reply, initScrollList starts a Timer that advances the notice list every two seconds
 * until onDestroy cancels it.
 */
package com.zalralio.mall.inkotlin.ui

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.base.KBaseActivity
import com.zalralio.mall.inkotlin.bean.NormalBean
import com.zalralio.mall.inkotlin.utils.Clown
import com.zalralio.mall.inkotlin.utils.joker
import com.zalralio.mall.utils.UserCenter
import com.zalralio.yingfei.superwrapper.Poseidon
import com.cyrolin.kuk.presenter.DataResult
import com.cyrolin.kuk.presenter.PsrRemote
import java.io.Serializable
import java.util.Timer
import java.util.TimerTask

class NormalActivity : KBaseActivity(), DataResult {
    override fun bindLayout(): Int {
        return R.layout.activity_normal
    }

    /**
     * init reads rv and tlayout, so this must assign them before init runs, or the lateinit access
     * throws.
     */
    override fun bindId() {
        img_ad = getView(R.id.an_img_ad) as ImageView
        rv = getView(R.id.an_rv) as RecyclerView
        rv.isNestedScrollingEnabled = false
        btn_invite = getView(R.id.an_btn_invite) as Button
        tlayout = getView(R.id.an_tlayout) as TabLayout
        btn_invite.setOnClickListener { invite() }
    }

    lateinit var psr: PsrRemote
    lateinit var god: Poseidon<NormalBean.Person>
    lateinit var rv: RecyclerView
    lateinit var img_ad: ImageView
    lateinit var btn_invite: Button
    lateinit var tlayout: TabLayout
    override fun init() {
        initToolBar("邀请好友，各得优惠")
        psr = PsrRemote(this)
        god = Poseidon(this)
        // The row label reads the currently selected tab, so the same row shape reports VIP or
        // normal invite counts depending on which ranking is merged.
        god.drown(rv).defalutItemRes(R.layout.item_normal) { holder, bean, pos ->
            Glide.with(this).load(bean.headimg).into(holder.getView(R.id.in_img_portrait) as ImageView)
            var tmp = bean.realname
            // A null or empty real name falls back to the id, so the id then appears twice in the
            // row.
            if (tmp == null || tmp.isEmpty()) tmp = bean.id
            val show = if (tlayout.selectedTabPosition == 0) "共邀请VIP会员" else "共邀请普通会员"
            // Rank is pos plus one, so the first row reads "1.".
            holder.setText(R.id.in_tv_content, "${pos + 1}." + tmp + "(" + bean.id + ")" + "\n" + "$show${bean.son}位")
        }
        tlayout.addTab(tlayout.newTab().setText("VIP会员邀请榜"))
        tlayout.addTab(tlayout.newTab().setText("普通会员邀请榜"))
        tlayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab counts as position 0 and shows the VIP ranking.
                if ((tab?.position ?: 0) == 0) god.merge(vip)
                else god.merge(normal)
            }
        })

        getData()
    }

    fun invite() {
        var imgUrl = "http://www.mall.example/Public/vipcard/10000285.png"
        // The fixed numeric segment of the image URL is replaced by the current user's id, giving
        // a per-user card image.
        imgUrl=imgUrl.replace("10000285",UserCenter.getInstance().currentUserId)
        val args: Map<String, Any>? = mapOf("url" to imgUrl)
        val code = -1
        val intent = Intent(this, MyCodeActivity::class.java)
        // copy the arguments into the intent extras by value type
        args?.let {
            val b = Bundle()
            for ((k, v) in it) {
                if (v is String) b.putString(k, v)
                if (v is Boolean) b.putBoolean(k, v)
                if (v is Int) b.putInt(k, v)
                if (v is Double) b.putDouble(k, v)
                if (v is Serializable) b.putSerializable(k, v)
            }
            intent.putExtras(b)
        }
        // With code fixed at -1 this always takes the startActivity branch, so no result is
        // expected back.
        if (code == -1) startActivity(intent)
        else startActivityForResult(intent, code)
    }

    fun getData() {
        // The reply comes back through resultData or dataErr, both of which close the dialog shown
        // next.
        psr.post(NormalBean::class.java, addHost("api.php?action=paihangbang"))
        showDialog()
    }

    val clown: Clown<NormalBean.MyList> by lazy {
        joker<NormalBean.MyList> {
            itemResource = R.layout.item_vip_noti
            convert { holder, bean, pos ->
                holder.setText(R.id.ivn_tv_name, bean.from)
                val type = if (bean.clss == "0") "升级VIP获得奖励积分" else "购买商品或旅游获得奖励积分"
                // The amount shown is the sum of jfa and jfb as doubles, so 1.5 and 2 display as
                // 3.5.
                holder.setText(R.id.ivn_tv_content, type + (bean.jfa.toDouble() + bean.jfb.toDouble()))
            }
        }
    }

    fun initScrollList(datas: ArrayList<NormalBean.MyList>?) {
        // Each addAll appends the list to itself and doubles it, so four calls give sixteen
        // copies: 3 notices become 48 rows.
        datas?.apply {
            addAll(this)
            addAll(this)
            addAll(this)
            addAll(this)
        }
        clown.build(this, findViewById<RecyclerView>(R.id.an_rv_noti))
        clown.handleData(datas)
        var position = 0
        val task = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    // The timer thread only posts work here, so position is read and changed on
                    // the UI thread alone. With 48 rows, positions 0 to 46 are smooth-scrolled in
                    // turn, and at 47 the list jumps back to 0 without animation.
                    if (position == clown.mData.size - 1) {
                        position = 0
                        this@NormalActivity.findViewById<RecyclerView>(R.id.an_rv_noti).scrollToPosition(position)
                    } else {
                        this@NormalActivity.findViewById<RecyclerView>(R.id.an_rv_noti).smoothScrollToPosition(position)
                        position++
                    }
                }
            }
        }
        timer = Timer()
        // The first tick fires at once, then one every 2000 ms, until onDestroy cancels it.
        timer?.schedule(task, 0, 2000)
    }

    var timer: Timer? = null

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the repeating task from posting scrolls after the activity is gone.
        timer?.cancel()
    }

    var vip: List<NormalBean.Person>? = null  //邀请vip排行榜
    var normal: List<NormalBean.Person>? = null  //邀请会员排行榜
    override fun resultData(tag: String, d: Any?) {
        disDialog()
        if (d !is NormalBean) return
        Glide.with(this@NormalActivity).load("http://www.mall.example/Public/" + d.data?.pic_url).into(img_ad)
        var vip2 = d.data?.hy
        // Only the first three entries are kept: a list of 5 drops its last 2, while a list of 3
        // or fewer is used as is.
        vip2?.apply { vip = if (this.size > 3) this.dropLast(this.size - 3) else this }  //截取部分用户

        var normal2 = d.data?.yk
        normal2?.apply { normal = if (this.size > 3) this.dropLast(this.size - 3) else this }  //截取部分用户

        // The VIP ranking is shown first because the first added tab starts selected.
        god.merge(vip)
        findViewById<TextView>(R.id.an_tv_get_vip).setText("您已成功邀请VIP会员" + d.data?.vip_sum + "位")
        findViewById<TextView>(R.id.an_tv_get_normal).setText("您已成功普通会员" + d.data?.yk_sum + "位")

        val datas = d.data?.myList

        initScrollList(datas)
    }

    override fun dataErr(tag: String, err: String) {
        disDialog()
        TOT(err)
    }
}
