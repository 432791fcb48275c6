/*
 * Shows a static page with a white, light-mode status bar, a fixed title text and a back arrow
 * that closes it; it only loads its layout by id and requests no data.
 */
package soldador.com.jion.studentapp.mine.axxgold

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.soldador.base.mvp.GSBaseOrdinaryActivity
import com.soldador.base.utils.StatusBarUtil
import com.soldador.web.R

class GoldDetailActivity : GSBaseOrdinaryActivity() {
    override fun setStatusBarColor() {
        StatusBarUtil.setColor(this as Activity, getCompatColor(R.color.white), 0)
        StatusBarUtil.setLightMode(this as Activity)
    }

    override fun initView() {
        findViewById<TextView>(com.soldador.student.R.id.tv_title_text).text = "金币规则"
        // Tapping the title's left icon finishes this activity and returns to the screen that
        // launched it, such as the gold coin list.
        findViewById<ImageView>(com.soldador.student.R.id.iv_title_left).setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int = com.soldador.student.R.layout.activity_gold_detail

    override fun pageName(): String = "金币规则"
}
