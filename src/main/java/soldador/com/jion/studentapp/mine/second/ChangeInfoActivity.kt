/*
 * Lets the student pick how to redo student card verification, with the choices depending on
 * verifyState in the global student info. initView first attaches every click listener through
 * onViewClicked and then shows or hides the three entries for the current state code. States 5 and
 * 6 also relabel the prompt. Each entry opens its screen only when isComplete() returns true. The
 * demo link opens CardExampleActivity without that check.
 */
package soldador.com.jion.studentapp.mine.second

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.global.Variables
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.utils.ActivityCollector
import com.soldador.student.R
import soldador.com.jion.application.Constants
import kotlinx.android.synthetic.main.activity_change_info.*

/**
 * 修改个人资料
 */
class ChangeInfoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_change_info)
        initView()
    }

    override fun initView() {
        super.initView()
        // Nothing else attaches the entries' listeners, so they are set here.
        onViewClicked()
        //修改身份信息
        if (Variables.gsStudentInfo!!.verifyState != null) {
            when (Variables.gsStudentInfo!!.verifyState) {
                "1" -> {
                    old_card_linear.visibility = View.VISIBLE
                    new_card_linear.visibility = View.VISIBLE
                    international_linear.visibility = View.VISIBLE
                }
                "2" -> {
                    old_card_linear.visibility = View.VISIBLE
                    new_card_linear.visibility = View.GONE
                    international_linear.visibility = View.GONE
                }
                "4" -> {
                    old_card_linear.visibility = View.VISIBLE
                    new_card_linear.visibility = View.VISIBLE
                    international_linear.visibility = View.VISIBLE
                }
                "5" -> {
                    old_card_linear.visibility = View.GONE
                    new_card_linear.visibility = View.GONE
                    international_linear.visibility = View.VISIBLE
                    // In state 5 the prompt changes to checking manual review progress and the
                    // second line is hidden.
                    textView.text = "查询人工审核进度"
                    textView2.visibility = View.GONE
                }
                "6" -> {
                    old_card_linear.visibility = View.VISIBLE
                    new_card_linear.visibility = View.VISIBLE
                    international_linear.visibility = View.VISIBLE
                    // In state 6 the prompt changes to viewing the rejection reason, while all
                    // three entries stay available.
                    textView.text = "查看未通过原因"
                    textView2.visibility = View.GONE
                }
                else -> {
                    old_card_linear.visibility = View.GONE
                    new_card_linear.visibility = View.GONE
                    international_linear.visibility = View.GONE
                }
            }
        } else {
            old_card_linear.visibility = View.GONE
            new_card_linear.visibility = View.GONE
            international_linear.visibility = View.GONE
        }
    }

    /**
     * 页面点击
     */
    fun onViewClicked() {
        //旧机-学籍卡
        old_card_linear.setOnClickListener {
            // Each entry checks isComplete() at click time, so a tap with incomplete info does
            // nothing here.
            if (isComplete()) startActivity(Intent(this, OldCardActivity::class.java))
        }

        //新机-学籍卡
        new_card_linear.setOnClickListener {
            if (isComplete()) startActivity(Intent(this, NewCardActivity::class.java))
        }

        //海外-学籍卡
        international_linear.setOnClickListener {
            // The overseas entry navigates by the ARouter path "/app/manualReview" with
            // EXTR_REVIEW set to "2", not by an explicit Intent.
            if (isComplete()) ARouter.getInstance()
                .build("/app/manualReview").withString(Constants.EXTR_REVIEW, "2")
                .navigation()
        }
        //返回键
        iv_title_left.setOnClickListener { ActivityCollector.getAppManager().finishActivity() }
        demo_tv.setOnClickListener {
            // The example page opens with no completeness check.
            startActivity(Intent(this, CardExampleActivity::class.java))
        }
    }

    override fun pageName(): String {
        return "修改资料"
    }


}
