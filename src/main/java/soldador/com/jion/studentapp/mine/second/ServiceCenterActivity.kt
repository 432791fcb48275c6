/*
 * Shows the customer service menu. On creation it records an analytics event, sets up an
 * unread-message badge on zx_tv and binds each entry to its destination. Most entries go through
 * jumpWebPage, which builds an H5 feedback URL and routes it to /web/GSWeb with a ShareEntity.
 * Other entries open the invoice screen, the customer service web screen or feedback, or hand a
 * number to the dialer. initMessagePoint creates serPoint and checkMessage later refreshes it from
 * Variables.serMsg, so checkMessage depends on initView having run first.
 */
package soldador.com.jion.studentapp.mine.second

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.AppUtils
import com.soldador.student.R
import com.soldador.ui.widget.MyPointView
import com.soldador.web.entity.ShareEntity
import soldador.com.jion.application.Constants
import soldador.com.jion.util.Utils
import kotlinx.android.synthetic.main.activity_kfzx.*

class ServiceCenterActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kfzx)
        initView()
    }

    override fun pageName(): String {
        return  "客服中心"
    }

    override fun initView() {
        super.initView()
        tv_title_text.setText("客服中心")
        initMessagePoint()
        collectPage()
        bindViewClicked()
    }


    // Null until initMessagePoint runs. Both initMessagePoint and checkMessage dereference it with
    // !!.
    var serPoint : MyPointView? = null

    /**
     * 初始化红点
     */
    private fun initMessagePoint() {
        serPoint = MyPointView(context)

        // The badge starts with number -1. The real count is set only in the branch below, when
        // there are messages to show.
        serPoint!!.setBadgeGravity(1)
            .setBadgeNumber(-1)
            .setBadgeTextSize(9f, true)
            .setBadgePadding(4f, true)
            .setBadgeBackground(getCompatDrawable(R.drawable.point_bg))
            .setGravityOffset(14f, 1f, true)
            .setShowShadow(false)
        //如果计数大于0，展示
        if (null != serPoint) {
            // Thanks to short-circuiting, gsStudentInfo is read only when serMsg is nonzero.
            // Whenever there are messages it must be non-null, or the !! throws. If the count is
            // zero or the student code is null, the badge is hidden.
            if (Variables.serMsg != 0 && Variables.gsStudentInfo!!.code != null) {
                serPoint!!.setBadgeNumber(Variables.serMsg)
                serPoint!!.bindTarget(zx_tv)
            } else {
                serPoint!!.hide(false)
            }
        }
    }


    /**
     * 页面收集
     */
    private fun collectPage() {
        val params = HashMap<String, String>()
        params.clear()
        // The event key is sent together with the page label through Utils.sendBP every time the
        // screen is created.
        params["event"] = "enter_service_center"
        Utils.sendBP("客服中心页面", params)
    }


    /**
     * View点击
     */
    private fun bindViewClicked() {
        iv_title_left.setOnClickListener {
            AppUtils.hideKeyBoard(this@ServiceCenterActivity)
            ActivityCollector.getAppManager().finishActivity()
        }
        // Each number passed here becomes btnType in the H5 URL. Number 1 takes the refund branch
        // of jumpWebPage, and the others take the online branch.
        tf_tv.setOnClickListener {jumpWebPage("退班退费","一键了解启明退班退费规则！",1) }
        zb_tv.setOnClickListener { jumpWebPage("转班","一键了解启明转班规则！",2) }
        tk_tv.setOnClickListener { jumpWebPage("调课","一键了解启明调课规则！",3) }
        zl_tv.setOnClickListener { jumpWebPage("修改个人资料","一键了解启明如何修改个人资料说明！",4) }
        dz_tv.setOnClickListener { jumpWebPage("修改收货地址","一键了解启明如何修改收货地址说明！",5) }
        js_tv.setOnClickListener { jumpWebPage("如何上课","点击查看启明课程上课操作指南，高效上课！",9) }
        wl_tv.setOnClickListener { jumpWebPage("讲义物流","一键了解启明讲义物流说明！",6) }
        invoice_tv.setOnClickListener {
            var intent = Intent(this, InvoiceActivity::class.java)
            startActivity(intent)
        }
        xq_tv.setOnClickListener{jumpWebPage("联系校区","点击查看启明各校区说明和联系方式！",7)}

        dh_tv.setOnClickListener {
            //采用一键拨号
            var telNum = "01055550100"
            try {
                // ACTION_VIEW on a tel: URI shows the number in the dialer rather than placing the
                // call. Any exception, for example when no app handles the intent, is swallowed,
                // so the tap simply does nothing.
                startActivity(Intent("android.intent.action.VIEW",Uri.parse("tel:$telNum")))
            }catch (e: Exception){}
        }
        zx_tv.setOnClickListener {
            var intent = Intent(this, CustomerServiceWebActivity::class.java)
            startActivity(intent)
        }

        fk_tv.setOnClickListener {
            intent.setClassName(context, "soldador.com.jion.studentapp.mine.second.NewFeedBackActivity")
            startActivity(intent)
        }
    }

    /**
     * 跳转WebActivity  type 是进入H5页面类型
     */
    private fun jumpWebPage(title: String, content: String, type: Int) {
        val shareModel = ShareEntity()
        shareModel.setTitle(title)
        shareModel.setDesc(content)
        val url: String
        // For example, type 1 gives H5FileHttpStringNew +
        // "feedbackOnline.html?btnType=1&needToCompleteRefundAccount=" + the flag value. Type 5
        // gives H5FileHttpStringNew + "feedbackOnline.html?type=online&btnType=5".
        if (type == 1) {
            url = Constants.H5FileHttpStringNew + "feedbackOnline.html?btnType=$type&needToCompleteRefundAccount=${Constants.NeedToCompleteRefundAccount}"
        } else {
            url = Constants.H5FileHttpStringNew + "feedbackOnline.html?type=online&btnType=$type"
        }
        GSLog.d(TAG, "jumpWebPage()--->$url")
        // The web page receives the URL under "url", the fixed string "2" under "type" and the
        // ShareEntity under key "3".
        ARouter.getInstance().build("/web/GSWeb").withString("url", url).withString("type", "2").withSerializable("3", shareModel).navigation()
        // Only the refund entry finishes this screen after navigating. Going back from that web
        // page therefore skips the service center.
        if(type == 1){
            finish()
        }
    }

    /**校验消息*/
    @Synchronized
    fun checkMessage(){
       //刷新小红点显示
        if (Variables.serMsg == 0) {
            // Unlike initMessagePoint, this does not check the student code. It assumes serPoint
            // already exists, and @Synchronized serialises calls on this activity instance.
            serPoint!!.hide(false)
        } else {
            serPoint!!.setBadgeNumber(Variables.serMsg)
            serPoint!!.bindTarget(zx_tv)
        }
    }

}
