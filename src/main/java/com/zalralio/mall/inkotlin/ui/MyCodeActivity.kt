/*
 * Shows the current user's code image, loaded from the "url" intent extra, fetches two invite
 * counts for that user and lets them share the page link. The lateinit views are set in bindId and
 * read in init and in the result callback, so they must be bound before those run. The same url
 * field feeds both the image load and the share target.
 */
package com.zalralio.mall.inkotlin.ui

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.zalralio.mall.R
import com.zalralio.mall.inkotlin.base.KBaseActivity
import com.zalralio.mall.inkotlin.bean.MyInviteBean
import com.zalralio.mall.utils.UserCenter
import com.cyrolin.kuk.presenter.DataResult
import com.cyrolin.kuk.presenter.PsrRemote

class MyCodeActivity : KBaseActivity() {

    lateinit var img_code: ImageView
    lateinit var tv_vip_num: TextView
    lateinit var tv_normal_num: TextView
    override fun bindLayout(): Int = R.layout.activity_my_code

    override fun bindId() {
        img_code = getView(R.id.am_img_code) as ImageView
        tv_vip_num = getView(R.id.am_tv_vip_num) as TextView
        tv_normal_num = getView(R.id.am_tv_normal_num) as TextView
        addClick(R.id.am_tv_share, { share() })
    }

    /**
     * Holds the "url" extra, and share() reuses it as the target link, so it stays empty until
     * init runs.
     */
    var url: String = ""
    override fun init() {
        initToolBar("我的二维码")
        url = intent.getStringExtra("url")
        Glide.with(this@MyCodeActivity).load(url).into(img_code)
        // On success, only a MyInviteBean result updates the two counts; any other type is ignored
        // but still closes the dialog.
        var psr = PsrRemote(object : DataResult {
            override fun resultData(tag: String, d: Any?) {
                disDialog()
                if (d is MyInviteBean){
                    tv_vip_num.text = d.data?.vip_num.toString()
                    tv_normal_num.text = d.data?.youke_num.toString()
                }
            }

            override fun dataErr(tag: String, err: String) {
                disDialog()
            }
        })
        // Sends the current user id as "uid" and asks for the response to be parsed as
        // MyInviteBean; showDialog is called after the post is issued, and both callbacks call
        // disDialog.
        psr.post(MyInviteBean::class.java,
                "http://www.shop.example/index.php/Api/ReturnGoods/checkMemberNum/",
                listOf("uid" to UserCenter.getInstance().currentUserId))
        showDialog()
    }

    fun share(){
        var image: UMImage = UMImage(this@MyCodeActivity,R.drawable.icon_logo)
        // The share panel offers exactly these four targets, and umShareListener reports the
        // outcome.
        var displaylist = arrayOf(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN_CIRCLE)
        ShareAction(this@MyCodeActivity).setDisplayList(*displaylist)
                .withText("我的主页").withTitle("掌中游").withMedia(image).withTargetUrl(url)
                .setListenerList(umShareListener).open()
    }

    /**
     * Each outcome (success, error, cancel) maps to one message passed to TOT; the platform and
     * the throwable are not used.
     */
    internal var umShareListener: UMShareListener = object : UMShareListener {
        override fun onResult(platform: SHARE_MEDIA) {
            TOT("分享成功啦")
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            TOT("分享失败啦")
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            TOT("分享取消了")
        }
    }

}
