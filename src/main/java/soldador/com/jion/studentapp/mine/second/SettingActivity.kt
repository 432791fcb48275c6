/*
 * Runs the system settings screen, which shows the app version, the local cache size, a masked
 * phone number and the eye-protection toggle, and opens the account, agreement and report pages.
 * After the layout is inflated, initView fills each row from the global Variables state and from a
 * shared-preferences store, then attaches the click handlers. Each risky action (clearing the
 * cache, logging out, asking for the overlay permission) goes through showDialog, which runs its
 * action only on the confirm button. The version badge is redrawn from Variables.hasNew whenever a
 * manual update check finishes.
 */
package soldador.com.jion.studentapp.mine.second

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.global.Variables
import com.soldador.base.helper.UserInfoManager
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.AppUtils
import com.soldador.base.utils.AsyncTaskEx
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.DataCleanManager
import com.soldador.base.utils.InMainUtil
import com.soldador.base.utils.SPUtils
import com.soldador.base.utils.ToastUtil
import com.soldador.student.R
import com.soldador.study.gobal.StudyCons
import com.soldador.version.callback.OnCheckVersionCallback
import com.solvadex.utils.upload.click

import soldador.com.jion.application.Constants
import soldador.com.jion.application.WeexApplication
import soldador.com.jion.application.aixuexi.TolServiceImpl
import soldador.com.jion.studentapp.login.UserListSwapActivity
import soldador.com.jion.util.EyeModelUtils
import soldador.com.jion.util.VersionUpdateUtils

import kotlinx.android.synthetic.main.activity_setting.*

import q.rorbin.badgeview.QBadgeView

/**
 * 个人中心-设置页面
 */
class SettingActivity : BaseActivity() {

    /**
     * The badge view is created lazily, on the first checkVersion call, and then reused, so later
     * calls restyle and rebind the same badge instead of adding a second one.
     */
    private val updatePoint by lazy { QBadgeView(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        // The synthetic view references used by initView only resolve after setContentView has
        // inflated activity_setting, so this call must come after it.
        initView()
    }

    override fun initView() {
        super.initView()
        tv_title_text.text = "系统设置"
        version_code_tv.text = String.format("当前版本号%s", AppUtils.getVersionName(this))
        checkVersion()
        displayCacheSize()
        displaySettingInfo()
        displayEyeMode()
        initPhoneNumber()
        bindViewClick()
    }

    /**
     * 根据学生信息中的code,判断退出按钮是否显示
     * 有code 显示退出按钮
     * 无code 隐藏退出按钮
     */
    private fun displaySettingInfo() {
        // When gsStudentInfo is null, the safe call yields null, which TextUtils.isEmpty treats as
        // empty, so the logout button is hidden.
        if (TextUtils.isEmpty(Variables.gsStudentInfo?.code)) {
            logout_btn.visibility = View.GONE
        } else {
            logout_btn.visibility = View.VISIBLE
        }
        // When userInfoList is null this test is false and the switch-user row stays visible. Only
        // a non-null list with zero or one account hides it: a size of 1 gives GONE and a size of
        // 2 gives VISIBLE.
        if (Variables.userInfoList != null && Variables.userInfoList!!.size < 2) {
            change_user_linear.visibility = View.GONE
        } else {
            change_user_linear.visibility = View.VISIBLE
        }
    }

    private fun displayEyeMode() {
        iv_eyeModel_control.isSelected = SPUtils.getInstance(this, Constants.SP_SET_CACHE)
            .getBoolean(Constants.SP_EYE_MODE_STATUS)
    }

    private fun initPhoneNumber() {
        var phone = ""
        // The first saved account's phone is used only when the student's own phone is null or
        // empty and the list is non-empty. Otherwise the student's phone is used whenever it is
        // non-null.
        if (TextUtils.isEmpty(Variables.gsStudentInfo?.phone) && (Variables.userInfoList?.size ?: 0) > 0) {
            if (!TextUtils.isEmpty(Variables.userInfoList!![0].phone)) {
                phone = Variables.userInfoList!![0].phone
            }
        } else {
            if (Variables.gsStudentInfo?.phone != null) {
                phone = Variables.gsStudentInfo?.phone!!
            }
        }

        // The mask keeps characters 0 to 2 and everything from index 7 on, so "13812345678"
        // becomes "138****5678". The length check above 7 keeps substring(7) in range; an
        // 8-character number keeps a single trailing digit.
        if (!TextUtils.isEmpty(phone) && phone.length > 7) {
            phone_linear.visibility = View.VISIBLE
            val file = phone.substring(0, 3)
            val last = phone.substring(7, phone.length)
            phone_tv.text = file + "****" + last
        } else {
            phone_linear.visibility = View.GONE
        }
    }

    /**
     * Request code 1 is the one passed when opening the "/app/resetPwd" route, so only a return
     * from that page re-evaluates the logout and switch-user visibility.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //从修改密码页返回后刷新显示
        if (requestCode == 1) {
            displaySettingInfo()
        }
    }

    private fun bindViewClick() {
        //检查更新
        about_gs_linear.setOnClickListener {
            showProgressDialog()
            // Every callback dismisses the progress dialog. onNeedUpdate and onNotNeedUpdate also
            // store the result in Variables.hasNew and redraw the badge, while onCheckTooOften
            // only dismisses, with no toast.
            VersionUpdateUtils.manualCheckVersion(this, object : OnCheckVersionCallback {
                override fun onNeedUpdate() {
                    dismissProgressDialog()
                    Variables.hasNew = true
                    checkVersion()
                }

                override fun onNotNeedUpdate() {
                    Variables.hasNew = false
                    checkVersion()
                    dismissProgressDialog()
                    ToastUtil.show(applicationContext, "当前已经是最新版本")
                }

                override fun onFail(toastErrorMsg: String?) {
                    dismissProgressDialog()
                    ToastUtil.show(applicationContext, toastErrorMsg)
                }

                override fun onCheckTooOften() {
                    dismissProgressDialog()
                }
            })
        }
        //清除缓存
        clear_cache_linear.setOnClickListener {
            // The decision uses the size text already on screen and does not recompute it. Only
            // text exactly equal to "0K" gets the toast; any other text opens the confirmation.
            if (cache_tv.text.toString() == "0K") {
                InMainUtil.showInMain("当前没有缓存哦~")
            } else {
                // clearCache only starts a background task, so the TOL resource cleanup below runs
                // right away, not after the file cache has been cleared.
                showDialog("确定清除本地缓存？") {
                    clearCache()
                    //清除TOL资源缓存
                    TolServiceImpl.getInstance().cleanTOLResourceCache()
                }
            }
        }
        //返回
        iv_title_left.setOnClickListener { ActivityCollector.getAppManager().finishActivity() }
        //关于我们
        about_us_linear.setOnClickListener { startActivity(Intent(this, AboutUsActivity::class.java)) }
        //退出登录
        logout_btn.setOnClickListener {
            // The float-window flag is reset before the confirmation appears, so it stays reset
            // even if the user cancels.
            StudyCons.isCloseLivingFloatWindow = false
            showDialog("确定退出登录吗？") {
                //关闭提前下载任务
                TolServiceImpl.getInstance().stopPreloadTask()
                logOut()
            }
        }
        //修改密码
        change_psw_linear.setOnClickListener {
            // Navigation happens only when isLogin returns true. Request code 1 routes the result
            // back to onActivityResult.
            if (isLogin("7")) {
                ARouter.getInstance().build("/app/resetPwd").navigation(
                    this,
                    1
                )
            }
        }
        //地址管理
        change_add_linear.setOnClickListener {
            if (isLogin("7")) {
                startActivity(Intent(this, AddressListActivity::class.java))
            }
        }
        //护眼模式
        iv_eyeModel_control.setOnClickListener {
            // The toggle direction comes from the view's selected state, which mirrors the stored
            // preference: it is set in displayEyeMode and again after each successful switch.
            if (iv_eyeModel_control.isSelected) {
                closeEyeMode()
            } else {
                openEyeMode()
            }
        }
        //切换用户
        change_user_linear.setOnClickListener {
            if (isLogin("7")) {
                val intent = Intent(this, UserListSwapActivity::class.java)
                // The raw userListString is passed unchanged under the "data" extra.
                intent.putExtra("data", Variables.userListString)
                startActivity(intent)
            }
        }
        login_ic_pro.setOnClickListener {
            // The repeat-click guard is keyed by the view id, so each agreement link throttles its
            // own taps on its own.
            if (ClickUtils.isNotRepeatClick(R.id.login_ic_pro)) {
                jumpWeb(Constants.userAgreement)
            }
        }
        login_ic_prv.setOnClickListener {
            if (ClickUtils.isNotRepeatClick(R.id.login_ic_prv)) {
                jumpWeb(Constants.privacyPolicy)
            }
        }
        login_ic_child.setOnClickListener {
            if (ClickUtils.isNotRepeatClick(R.id.login_ic_child)) {
                jumpWeb(Constants.childrenPolicy)
            }
        }
        cancel_id.setOnClickListener {
            if(ClickUtils.isNotRepeatClick(R.id.cancel_id)){
                jumpWeb(Constants.cancellationApp)
            }
        }
        
        // A safe call is used, so if llReport is absent from the layout no listener is attached.
        llReport?.click { 
            val intent = Intent(this,ReportActivity::class.java)
            startActivity(intent)
        }

        change_phone.click {
            startActivity(Intent(this,ChangePhoneActivity::class.java))
        }
    }

    /**
     * 关闭护眼模式
     */
    private fun closeEyeMode() {
        EyeModelUtils.closeEyeModel(applicationContext)
        iv_eyeModel_control.isSelected = false;
        // The new state is persisted so that displayEyeMode restores the same toggle state the
        // next time the screen opens.
        saveEyeModeStatus(false)
    }

    /**
     * 打开护眼模式
     */
    private fun openEyeMode() {
        // 加入权限检测
        if (isAndroidM() && !Settings.canDrawOverlays(WeexApplication.application)) {
            // Without the overlay permission on M or later, the confirm button only opens the
            // permission page. Eye mode stays off and the toggle stays unselected, so the user
            // must tap the toggle again after granting the permission.
            showDialog("打开护眼模式需要申请悬浮窗权限，是否打开", ::jumpToOverflowSettingPage)
            return
        } else {
            EyeModelUtils.openEyeModel(applicationContext)
            iv_eyeModel_control.isSelected = true;
            saveEyeModeStatus(true)
        }
    }

    /**
     * 保存护眼模式开关
     */
    private fun saveEyeModeStatus(open: Boolean) {
        // This writes the same SP_SET_CACHE store and SP_EYE_MODE_STATUS key that displayEyeMode
        // reads.
        SPUtils.getInstance(this, Constants.SP_SET_CACHE)
            .put(Constants.SP_EYE_MODE_STATUS, open)
    }

    /**
     * 判断系统版本是否不低于M
     */
    private fun isAndroidM(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    /**
     * 跳转到应用悬浮窗授权页面
     */
    fun jumpToOverflowSettingPage() {
        // The permission is checked again here, so nothing opens if it was granted while the
        // dialog was showing. The "package:" URI opens this app's own overlay entry.
        if (isAndroidM() && !Settings.canDrawOverlays(this)) {
            startActivity(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + packageName)
                )
            )
        }
    }

    /**
     * 协议页面跳转到web
     */
    private fun jumpWeb(path: String) {
        // The target URL is built by plain concatenation of Constants.H5FileHttpStringNew and the
        // given path.
        ARouter.getInstance().build("/web/GSWeb").withString("url", Constants.H5FileHttpStringNew + path).navigation()
    }

    /**
     * 退出登录
     */
    fun logOut() {
        // The cached user info is cleared before UserInfoManager.logout runs, and the toast is
        // shown last.
        UserInfoManager.cleanUserInfoCache(this)
        UserInfoManager.logout()
        ToastUtil.show(applicationContext, "退出登录成功")
    }

    /**
     * 清除缓存
     */
    fun clearCache() {
        object : AsyncTaskEx<Void, Int, Void>() {
            override fun doInBackground(vararg v: Void?): Void? {
                // This runs on a background thread. The safe call skips TempPOPTeacherList when it
                // is null.
                DataCleanManager.clearAllCache(context)
                Constants.TempPOPTeacherList?.clear()
                return null
            }

            override fun onPostExecute(result: Void?) {
                // onPostExecute runs on the main thread, so the size label can be refreshed here
                // to show the new cache size.
                displayCacheSize()
                InMainUtil.showInMain("清理成功")
                super.onPostExecute(result)
            }
        }.execute()

    }

    /**
     * 显示缓存大小
     */
    private fun displayCacheSize() {
        try {
            // Any exception while measuring the cache falls back to showing "0 KB".
            cache_tv.text = DataCleanManager.getTotalCacheSize(this)
        } catch (e: Exception) {
            cache_tv.text = "0 KB"
        }
    }

    /**
     * 统一的确认弹窗
     */
    private fun showDialog(title: String, block: () -> Unit) {
        // The left button ("取消") only dismisses the dialog. The right button ("确定") dismisses it
        // first and then runs the block.
        val zx: CustomDialogZX = CustomDialogZX(this, "", title, "取消", "确定")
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

    fun checkVersion () {
        // The badge style is reapplied on every call. It is attached to the version text only
        // while hasNew is true; otherwise hide(false) removes it.
        updatePoint.setBadgeGravity(Gravity.START or Gravity.CENTER_VERTICAL)
            .setBadgeText("New")
            .setBadgeTextSize(10f,true)
            .setBadgePadding(4f, true)
            .setBadgeBackgroundColor(getCompatColor(R.color.point_color))
            .setShowShadow(false)
        if (Variables.hasNew) {
            updatePoint.bindTarget(version_code_tv)
        } else {
            updatePoint.hide(false)
        }
    }

    override fun pageName(): String {
        // Returns the same title that initView puts in the toolbar.
        return "系统设置"
    }
}
