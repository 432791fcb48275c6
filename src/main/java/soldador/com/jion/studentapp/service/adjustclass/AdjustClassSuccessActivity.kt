/*
 * Shows the confirmation screen after a successful lesson adjustment. The back icon and the
 * hardware back key both open the main activity and finish this one. The two buttons open the
 * adjustment list through ARouter, sending 1 or 0 as an int extra and keeping this screen open.
 */
package soldador.com.jion.studentapp.service.adjustclass

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Button
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.mvc.BaseActivity
import com.soldador.student.R
import soldador.com.jion.application.Constants

class AdjustClassSuccessActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_adjust_class_success)
        bindViewClick()
    }

    private fun bindViewClick() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { jumpMainPage() }
        findViewById<Button>(R.id.btn_see_class).setOnClickListener { jumpAdjustClassListPage(1) }
        findViewById<Button>(R.id.btn_continue).setOnClickListener { jumpAdjustClassListPage(0) }
    }

    private fun jumpMainPage() {
        // The main activity is named by a string, so renaming or moving that class breaks this
        // only at runtime.
        startActivity(Intent().setClassName(this, "soldador.com.jion.studentapp.main.MainActivity"))
        finish()
    }

    private fun jumpAdjustClassListPage(type: Int) {
        // The type value travels under EXTR_ORDER_ITEM_COUNT: 1 from "see class", 0 from
        // "continue".
        ARouter.getInstance()
                .build("/app/adjustClassList")
                .withInt(Constants.EXTR_ORDER_ITEM_COUNT, type)
                .navigation()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed and sent to the main page instead of the previous screen. Other keys
        // keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jumpMainPage()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun pageName(): String {
        return "调课成功"
    }

}
