/*
 * Static screen that inflates the student card example layout, titles it and makes the back arrow
 * close it; ChangeInfoActivity opens it from its demo link.
 */
package soldador.com.jion.studentapp.mine.second

import android.os.Bundle
import android.view.View
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.utils.ActivityCollector
import com.soldador.student.R
import kotlinx.android.synthetic.main.activity_card_example.*

/**
 * 学籍卡示例图页面
 */
class CardExampleActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_example)
        initView()
    }

    override fun initView() {
        super.initView()
        tv_title_text.text = "学籍卡示例"
        iv_title_left.visibility = View.VISIBLE
        //返回键
        iv_title_left.setOnClickListener { ActivityCollector.getAppManager().finishActivity() }
    }

    // Returns the same text that initView sets as the title.
    override fun pageName(): String {
        return "学籍卡示例"
    }

}
