/*
 * An about-us screen that sets its title bar and wires each row to open a web page through the
 * ARouter route "/web/GSWeb", passing the address as the "url" extra. Most rows go through
 * jumpWeb, which joins a path from Constants onto the shared base Constants.H5FileHttpStringNew.
 * The filing-info row passes a fixed absolute address instead. onCreate must set the layout before
 * initView and bindViewClick, because both look their views up by id.
 */
package soldador.com.jion.studentapp.mine.second

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.utils.ActivityCollector
import com.soldador.student.R
import soldador.com.jion.application.Constants

class AboutUsActivity : BaseActivity() {


    /**
     * setContentView has to run first; otherwise every findViewById below returns null and the
     * first property access on it throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        initView()
        bindViewClick()
    }

    override fun initView() {
        super.initView()
        // Matches the name returned by pageName, so the title and the page name stay the same
        // text.
        findViewById<TextView>(R.id.tv_title_text).text = "关于我们"
        findViewById<ImageView>(R.id.iv_title_left).visibility = View.VISIBLE
    }

    override fun pageName(): String = "关于我们"

    fun bindViewClick() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            // The back arrow closes the screen through ActivityCollector's app manager rather than
            // calling finish() directly.
            ActivityCollector.getAppManager().finishActivity()
        }
        findViewById<RelativeLayout>(R.id.user_ruler_rl).setOnClickListener {
            // 用户协议
            jumpWeb(Constants.userAgreement)
        }
        findViewById<RelativeLayout>(R.id.rl_teacherlist).setOnClickListener { jumpWeb(Constants.onlineTeacher) }// 在线教师

        findViewById<RelativeLayout>(R.id.prv_ruler_rl).setOnClickListener { jumpWeb(Constants.privacyPolicy) }// 隐私协议
        findViewById<RelativeLayout>(R.id.child_ruler_rl).setOnClickListener { jumpWeb(Constants.childrenPolicy) }// 儿童隐私协议

        findViewById<RelativeLayout>(R.id.articles_association_rl).setOnClickListener { jumpWeb(Constants.pdfRules_zc) }// 章程
        findViewById<RelativeLayout>(R.id.refund_system_rl).setOnClickListener { jumpWeb(Constants.pdfRules_tfzd) }// 退费制度

        findViewById<RelativeLayout>(R.id.account_refund_rl).setOnClickListener { jumpWeb(Constants.pdfRules_stfzh) }// 收退费账户
        findViewById<RelativeLayout>(R.id.collect_refund_standard_rl).setOnClickListener { jumpWeb(Constants.pdfRules_stfbz) }// 收退费标准
        findViewById<RelativeLayout>(R.id.training_fee_items_rl).setOnClickListener { jumpWeb(Constants.pdfRules_pxsfxm) }// 培训费项目
        findViewById<RelativeLayout>(R.id.audit_conclusion_rl).setOnClickListener { jumpWeb(Constants.pdfRules_sjjl) }// 审计结论

        // 备案信息
        findViewById<RelativeLayout>(R.id.rlICP).setOnClickListener {
            // Unlike the other rows, this one skips jumpWeb and the base prefix and hands the
            // router a complete external address.
            ARouter.getInstance().build(
                "/web/GSWeb"
            ).withString("url", "https://beian.miit.gov.cn").navigation()
        }
    }

    /**
     * The address is plain string concatenation with no separator added, so the base or lastPath
     * must supply any slash between them.
     */
    private fun jumpWeb(lastPath: String) {
        ARouter.getInstance().build(
            "/web/GSWeb"
        ).withString("url", "${Constants.H5FileHttpStringNew}$lastPath").navigation()
    }
}
