/*
 * Shows a promotional image from a GSGuideShow bean in a dialog with a transparent window.
 * onCreate inflates the layout, then initView loads the image with Glide and wires the image and
 * close buttons. If the image fails to load, the dialog closes itself. Tapping the image records a
 * click through BIServiceImpl and sets shared Constants values. It may then open the bean's link
 * in the web page through ARouter, and the dialog is dismissed either way.
 */
package soldador.com.jion.studentapp.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.soldador.base.impl.BIServiceImpl
import com.soldador.student.R
import com.soldador.web.core.NativeManager
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSGuideShow

class AdvertiseDialog(context: Context, private val bean: GSGuideShow) : Dialog(context, com.soldador.ui.R.style.WinDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_adv)
        //设置window背景为透明，替换默认的背景
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Must run after setContentView, because findViewById searches the layout that call sets.
        initView()
    }

    private fun initView() {
        val adIv = findViewById<ImageView>(R.id.ad_iv)
        // With an empty imgUrl nothing is loaded, but both click listeners are still attached
        // below.
        if (!TextUtils.isEmpty(bean.imgUrl)) {
            loadImage(adIv, bean.imgUrl)
        }
        adIv.setOnClickListener { advertiseClick() }
        val cancel = findViewById<ImageView>(R.id.cancel_iv)
        cancel.setOnClickListener { dismiss() }

    }

    private fun loadImage(iv: ImageView, url: String) {
        Glide.with(context).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                dismiss()
                // Returning false leaves Glide to pass the failure on to the target as it normally
                // would.
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                return false
            }

        }).into(iv)
    }

    private fun advertiseClick() {
        Constants.bp_ac_id = bean.id
        Constants.bp_ac_place = "开机弹窗"
        // The top-level map carries fixed tracking codes, and its pp1 entry holds map3 serialized
        // as a JSON string.
        val map = HashMap<String, String>()
        map["pad"] = "adv_window"
        map["aad"] = "GSJYXSD_147"
        val map3 = HashMap<String, String>()
        map3["place"] = "开机弹窗"
        map3["act_id"] = bean.id
        val ppString = FastJsonInstrumentation.toJSONString(map3)
        map["pp1"] = ppString
        BIServiceImpl.getInstance().collectClick(map)
        // Navigation and the Constants updates below happen only when isJump2Web returns true for
        // this link.
        if (NativeManager.isJump2Web(bean.linkUrl, context, "弹窗广告落地页", "windows")) {
            val postcard = ARouter.getInstance().build("/web/GSWeb").withString("url", bean.linkUrl)
            // Sharable ads also pass type "2" and the bean's share config under the key "3".
            if (bean.isSharable) {
                postcard.withString("type", "2").withSerializable("3", bean.shareCfg)
            }
            Constants.EVENT_NAME = "弹窗广告落地页"
            Constants.TYPE_NAME = "windows"
            Constants.SHARE_TYPE_VALUE = "windows_share"
            postcard.navigation()
        }
        // Reached whether or not navigation ran, so every ad tap closes the dialog.
        dismiss()
    }
}
