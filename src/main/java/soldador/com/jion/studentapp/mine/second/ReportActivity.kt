/*
 * Shows a screen with two phone numbers under a white title bar. Tapping either number dials it,
 * and the title bar's left button closes the screen.
 */
package soldador.com.jion.studentapp.mine.second

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import com.blankj.utilcode.util.PhoneUtils
import com.soldador.student.R
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.upload.click
import com.brararel.base.BaseActivity
import kotlinx.android.synthetic.main.activity_report.*

class ReportActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
    }

    override fun setStatusBar() {
        setStatusBar(Color.parseColor("#FFFFFF"), 0)
        StatusBarUtil.setLightMode(this as Activity)
    }

    override fun initView() {
        super.initView()
        title_bar.setBackgroundColor(resources.getColor(com.soldador.web.R.color.white))
        // The number dialled is whatever text the view shows at the moment of the tap. Editing
        // that text in the layout therefore changes what gets dialled, with no other code to
        // update.
        tvPhone1.click{
            PhoneUtils.dial(tvPhone1.text.toString())
        }
        tvPhone2.click{
            PhoneUtils.dial(tvPhone2.text.toString())
        }

        title_bar.setLeftListener{
            finish()
        }
    }
}
