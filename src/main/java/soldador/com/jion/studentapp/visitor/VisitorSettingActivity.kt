/*
 * A visitor settings screen. The account rows hand off to showPrivacyWindows, the cache row shows
 * a fixed message, the back arrow closes the screen, two rows open other activities, and the
 * eye-mode icon toggles a mode whose flag is kept in shared preferences. onCreate loads that flag
 * into the icon's selected state, and the click handler then uses it to choose between openEyeMode
 * and closeEyeMode. On Android M and newer, opening the mode needs overlay permission; without it,
 * a confirm dialog offers the system overlay permission page instead.
 */
package soldador.com.jion.studentapp.visitor

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.utils.AppUtils
import com.soldador.base.utils.AsyncTaskEx
import com.soldador.base.utils.DataCleanManager
import com.soldador.base.utils.InMainUtil
import com.soldador.base.utils.SPUtils
import com.soldador.student.R
import com.solvadex.utils.ToastUtil
import soldador.com.jion.application.Constants
import soldador.com.jion.application.WeexApplication
import soldador.com.jion.studentapp.mine.second.AboutUsActivity
import soldador.com.jion.studentapp.mine.second.ReportActivity
import soldador.com.jion.util.EyeModelUtils

class VisitorSettingActivity : AbsVisitorActivity() {
    /**
     * The when has no else branch, so a click from any id not listed here does nothing.
     */
    private val onClickListener = View.OnClickListener {
        when (it.id) {
            R.id.change_phone, R.id.change_add_linear,  R.id.change_psw_linear -> {
                showPrivacyWindows()
            }
            R.id.clear_cache_linear -> {
                ToastUtil.show(this, "当前没有缓存哦~")
            }
            // The back arrow's id comes from the ui library's R class, unlike the other ids.
            com.soldador.ui.R.id.iv_title_left -> {
                finish()
            }
            R.id.iv_eyeModel_control -> {
                // The icon's selected state, restored from the saved flag in onCreate, picks which
                // action runs.
                if(findViewById<ImageView>(R.id.iv_eyeModel_control).isSelected) closeEyeMode() else openEyeMode()
            }
            R.id.about_us_linear -> {
                startActivity(Intent(this, AboutUsActivity::class.java))
            }
            R.id.llReport -> {
                startActivity(Intent(this,ReportActivity::class.java))
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitor_setting)
        findViewById<TextView>(R.id.tv_title_text).text = "系统设置"
        findViewById<TextView>(R.id.version_code_tv).text = String.format("当前版本号%s", AppUtils.getVersionName(this))
        // The cache size is set to a fixed "0 KB" rather than measured, which matches the toast
        // the clear-cache row shows.
        findViewById<TextView>(R.id.cache_tv).text = "0 KB"
        // Defaults to false when no flag has been saved, so on first use the icon shows eye mode
        // as off.
        findViewById<ImageView>(R.id.iv_eyeModel_control).isSelected =
            SPUtils.getInstance(this, Constants.SP_SET_CACHE).getBoolean(Constants.SP_EYE_MODE_STATUS, false)

        initListener()
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener(onClickListener)
        findViewById<RelativeLayout>(R.id.change_phone).setOnClickListener(onClickListener)
        findViewById<RelativeLayout>(R.id.change_add_linear).setOnClickListener(onClickListener)
        findViewById<RelativeLayout>(R.id.change_psw_linear).setOnClickListener(onClickListener)
        findViewById<RelativeLayout>(R.id.clear_cache_linear).setOnClickListener(onClickListener)
        findViewById<ImageView>(R.id.iv_eyeModel_control).setOnClickListener(onClickListener)
        findViewById<RelativeLayout>(R.id.llReport).setOnClickListener(onClickListener)
        findViewById<RelativeLayout>(R.id.about_us_linear).setOnClickListener(onClickListener)
    }

    /**
     * Shows a two-button confirm dialog with an empty first text argument. The right button
     * dismisses the dialog and then runs block; the left button only dismisses it.
     */
    private fun showDialog(title: String, block:() -> Unit){
        val zx =  CustomDialogZX(this, "", title, "取消", "确定")
        zx.dialogShow()
        zx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onRightClick() {
                zx.dialogDismiss()
                block()
            }

            override fun onLeftClick() {
                zx.dialogDismiss()
            }
        })
    }

    private fun clearCache() {
        val task = object : AsyncTaskEx<Void, Int, Void>() {
            override fun doInBackground(vararg params: Void?): Void? {
                DataCleanManager.clearAllCache(context)
                if (Constants.TempPOPTeacherList != null) {
                    Constants.TempPOPTeacherList.clear()
                }
                return null
            }

            override fun onPostExecute(result: Void?) {
                displayCacheSize()
                InMainUtil.showInMain("清理成功")
                super.onPostExecute(result)
            }
        }
        task.execute()
    }

    private fun displayCacheSize() {
        try {
            findViewById<TextView>(R.id.cache_tv).text = DataCleanManager.getTotalCacheSize(this)
        } catch (e: Exception) {
            findViewById<TextView>(R.id.cache_tv).text = "0 KB"
        }

    }

    /**
     * The mode is changed first, then the icon, then the saved flag, so the preferences match the
     * state that onCreate restores next time.
     */
    private fun closeEyeMode() {
        EyeModelUtils.closeEyeModel(applicationContext)
        findViewById<ImageView>(R.id.iv_eyeModel_control).isSelected = false
        saveEyeModeStatus(false)

    }

    private fun openEyeMode() {
        // Below M the permission check is skipped. If permission is missing, this returns before
        // touching the icon or the saved flag, so the mode stays off until the user grants
        // permission and taps again.
        if (isAndroidM() && !Settings.canDrawOverlays(WeexApplication.application)) {
            showDialog("打开护眼模式需要申请悬浮窗权限，是否打开", ::jumpToOverflowSettingPage)
            return
        }

        EyeModelUtils.openEyeModel(applicationContext)
        findViewById<ImageView>(R.id.iv_eyeModel_control).isSelected = true
        saveEyeModeStatus(true)
    }

    private fun saveEyeModeStatus(open: Boolean) {
        // Writes to the same preference file and key that onCreate reads.
        SPUtils.getInstance(this, Constants.SP_SET_CACHE).put(Constants.SP_EYE_MODE_STATUS, open)
    }

    private fun isAndroidM(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    /**
     * This runs later, from the dialog's confirm button, so it checks the permission again and
     * opens settings only if it is still missing. The "package:" URI points the settings screen at
     * this app.
     */
    fun jumpToOverflowSettingPage() {
        if (isAndroidM() && !Settings.canDrawOverlays(this)) {
            startActivity(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
            )
        }
    }
}
