/*
 * Shows a swipeable welcome guide of full-screen pages, then opens MainActivity and finishes.
 * Pages load images from paths saved earlier under "welcome" when there are enough of them, with
 * the local resources as placeholder and error images. Otherwise the local resources become plain
 * backgrounds. Each launch also requests fresh paths, and resultData saves them for a later
 * launch. A dot slides one dot-width per page. Tapping the enter text, or reaching the last page,
 * schedules the switch.
 */
package com.zalralio.mall

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.socks.library.KLog
import com.zalralio.mall.adapter.WecommPagerAdapter
import com.zalralio.mall.inkotlin.bean.WelcomeImgBean
import com.zalralio.mall.ui.base.BaseActivity
import com.zalralio.mall.utils.SharedPreferencesUtil
import com.cyrolin.kuk.presenter.DataResult
import com.cyrolin.kuk.presenter.PsrRemote

class WelcomeActivity :BaseActivity(),DataResult{

    /**
     * Dot width in pixels, refreshed before every draw; moveCursorTo multiplies it by page
     * indexes.
     */
    private var offset=0
    /**
     * Index of the previously selected page, used as the start point of the next dot animation.
     */
    private var curPos=0
    private val guides=ArrayList<View>()
    private var curDot: ImageView?=null
    /**
     * Sets the number and order of pages, so index 2 is the last page; each entry also serves as
     * that page's placeholder and error image.
     */
    private val ids= intArrayOf(R.mipmap.bg_we2,R.mipmap.bg_we3, R.mipmap.bg_we1)
    private var pager: ViewPager?=null

    override fun dataErr(tag: String, err: String) {
        KLog.i("welcome",err)
    }

    /**
     * Only a WelcomeImgBean result is stored; any other type is ignored, so the saved list stays
     * as it was.
     */
    override fun resultData(tag: String, d: Any?) {
        if(d is WelcomeImgBean){
            SharedPreferencesUtil.saveStrList("welcome", d.data)
        }

    }

    private lateinit var share: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        val tvOnEnter=findViewById<TextView>(R.id.onEnter)
        tvOnEnter.setOnClickListener{
            skipActivity(0)
        }
       //初始化view，并加入到guids
        initView()


    }
    //初始化方法，主要是加载图片，设置动画效果
    fun initView() {
        val psr=PsrRemote(this)
        psr.post(WelcomeImgBean::class.java,"http://www.mall.example/api2/" + "home.php",listOf("action" to "get_lead_img"))
        // A list saved earlier under "welcome" with an entry for each page is used; the remote
        // result above is not used here.
        val datas= SharedPreferencesUtil.getStrArray("welcome")
        // Example: a saved list of 2 paths falls back to the resource backgrounds, while 4 paths
        // uses only the first three.
        if(datas!=null&&datas.size>=ids.size){
            var count=0
            ids.forEach {
                val iv= ImageView(this)
                // The saved entries are appended to the host, so they are paths; count keeps each
                // path paired with the resource at the same index.
                Glide.with(this as Activity).load("http://www.mall.example"+datas[count])
                        .error(it).placeholder(it).into(iv)
                val params = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)
                iv.layoutParams = params
                iv.scaleType= ImageView.ScaleType.FIT_XY
                guides.add(iv)
                count++
            }
        }else{
            ids.forEach {
                val iv= ImageView(this)
                iv.setBackgroundResource(it)
                val params = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)
                iv.layoutParams = params
                iv.scaleType= ImageView.ScaleType.FIT_XY
                guides.add(iv)
            }
        }

        //设置小圆点的监听事件
        curDot= findViewById<ImageView>(R.id.cur_dot)
        // The dot's width is only known after layout, so it is read here; returning true lets
        // drawing go on.
        curDot!!.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                offset=curDot!!.width
                return true
            }
        })


        val adapter= WecommPagerAdapter(guides)
        pager=findViewById<ViewPager>(R.id.showwelom_page)
        pager!!.adapter=adapter
        pager!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                    position: Int, positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                moveCursorTo(position)
                // Selecting the last page schedules the switch after 1000 ms rather than at once.
                if (position == ids.size - 1) {
                    skipActivity(1)
                }
                // 将当前位置赋值给curPos
                curPos = position
            }

            override fun onPageScrollStateChanged(state: Int) {


            }

        })
    }

    fun getData(){
    }

    private fun moveCursorTo(position:Int) {
        // Example: with offset 20, moving from page 0 to page 2 slides the dot from 0 to 40 px;
        // fillAfter keeps it there, since the animation does not move the view itself.
        val anim = TranslateAnimation((offset * curPos).toFloat(), (offset * position).toFloat(), 0f, 0f)
        anim.duration = 300L
        anim.fillAfter = true
        curDot!!.startAnimation(anim)
    }



    /**
     * Delay in seconds: 0 opens MainActivity at once, 1 waits 1000 ms. Only the first jump opens it.
     */
    private fun skipActivity(min:Int){
        //延时一定时间
        Handler().postDelayed({
            if (isFinishing) return@postDelayed
            // 跳转到应用的主界面
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finish()
        }, (min*1000).toLong())
    }
}
