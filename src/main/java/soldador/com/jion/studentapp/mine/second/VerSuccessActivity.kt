/*
 * Shows a success screen where the back key, the title back icon and the left button all lead to
 * go2main, while the right button closes this screen and routes to the coin page. go2main asks
 * ActivityCollector whether a MainActivity is still alive. If none is, it opens "/app/main"
 * through ARouter with Constants.EXTR_MAIN_FOR set to true; otherwise it calls finishActivity on
 * the collector.
 */
package soldador.com.jion.studentapp.mine.second

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.utils.ActivityCollector
import com.soldador.student.R

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.main.MainActivity

class VerSuccessActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ver_success)
        // initView runs after setContentView because it looks up the title view in the inflated
        // layout.
        initView()
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_title_text).text = "认证成功"
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                go2main()
                // Returning true consumes the back press, so the default back handling does not
                // also run.
                return true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    fun go2main(){
        if (!ActivityCollector.getAppManager().isActivityExist(MainActivity::class.java)){
            ARouter.getInstance().build("/app/main").withBoolean(Constants.EXTR_MAIN_FOR,true).navigation()
        }else{
            ActivityCollector.getAppManager().finishActivity()
        }
    }

    fun onViewClicked(view: View) {
        // These listeners are attached only when this method is invoked; before that the three
        // views have no click handlers from here.
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            go2main()
        }

        findViewById<Button>(R.id.btn_left).setOnClickListener {
            go2main()
        }
        findViewById<Button>(R.id.btn_right).setOnClickListener {
            //购币页面
            ActivityCollector.getAppManager().finishActivity()
            ARouter.getInstance().build("/app/gaosinCoins").navigation()
        }
    }

    override fun pageName(): String {
        return "认证成功"
    }
}
