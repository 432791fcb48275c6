/*
 * Shows the student profiles passed in as a JSON array under the intent extra "data" and makes the
 * tapped one the signed-in student. initData parses the extra into dataList and binds it to a
 * ListViewForScrollView, and each row's click goes to onItemClick. onItemClick stores the student,
 * re-binds push, and then checks infoCompleted. A complete profile is saved to preferences, must
 * pass the privacy-agreement check, becomes the current student, and is sent to the main screen in
 * a way that depends on which activities are still open. An incomplete profile is routed to
 * "/app/perfectInfo" instead.
 */
package soldador.com.jion.studentapp.login

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.ScrollView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.soldador.base.entity.GSStudentInfo
import com.soldador.base.global.Variables
import com.soldador.base.manager.PrivacyManager
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.LogUtil
import com.soldador.base.utils.ScreenUtils
import com.soldador.student.R
import com.soldador.ui.widget.ListViewForScrollView
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import de.hdodenhof.circleimageview.CircleImageView
import soldador.com.jion.application.Constants
import soldador.com.jion.application.umeng.UPushManager
import soldador.com.jion.base.UserDataHelper
import soldador.com.jion.studentapp.main.MainActivity
import soldador.com.jion.studentapp.mine.second.ResetPasswordActivity
import soldador.com.jion.util.Utils

class UserListActivity : BaseActivity() {
    var dataList: List<GSStudentInfo>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        com.rennoria.sdk.agent.engine.external.ActivityInfo.startTraceActivity(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_list)
        initView()
        initData()
        // Posting defers the scroll until the view has been laid out, so the page opens at the top
        // once the inner list has been measured inside the ScrollView.
        findViewById<ScrollView>(R.id.sv).post { findViewById<ScrollView>(R.id.sv).scrollTo(0, 0) }
        com.rennoria.sdk.agent.engine.external.ActivityInfo.endTraceActivity(this.javaClass.name)
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener { finish() }
        ScreenUtils.setBarMargin(this, findViewById<ScrollView>(R.id.sv))
    }

    private fun initData() {
        dataList = JSON.parseArray(
            intent.getStringExtra("data"),
            GSStudentInfo::class.java)
        // The adapter reads dataList as it stands right after parsing, so the extra must already
        // hold the whole list when the screen is created.
        findViewById<ListViewForScrollView>(R.id.rcv_list).setAdapter(object : CommonAdapter<GSStudentInfo>(context, R.layout.item_user_list, dataList){
            override fun onUpdate(helper: BaseAdapterHelper, item: GSStudentInfo, position: Int) {
                val civ_photo = helper.getView(R.id.civ_photo) as CircleImageView
                Utils.setAvatar(this@UserListActivity.context, item.icon, civ_photo, item.gender)
                helper.setText(R.id.tv_name, item.name ?: "学员姓名")
                helper.setText(R.id.tv_grade, item.gradeName ?: "年级待完善")
                // Each row's listener captures that row's own item, so onItemClick gets the
                // student that was tapped and not one chosen by position.
                helper.setOnClickListener(R.id.item_con){ onItemClick(item) }
            }
        })
    }

    private fun onItemClick(item: GSStudentInfo) {
        // The repeat-click guard is keyed on the row view id, which all rows share, so a fast
        // second tap on any row is dropped.
        if(!ClickUtils.isNotRepeatClick(R.id.item_con))
            return
        // This runs before the infoCompleted check, so even an incomplete profile becomes the
        // stored user info before the route to perfectInfo.
        Variables.setUserInfo(FastJsonInstrumentation.toJSONString(item))
        UPushManager.bindUserCode()
        if ("true" == item.infoCompleted) {
            // This is read before setGsStudentInfo below, so it holds the previous student's code,
            // which the NEED_RELOGIN_PASSPORT branch compares against.
            val mPreUserCode = Variables.getGsStudentInfo()?.code
            Constants.ChangeStuNeedRefresh = true

            getUserInfo().edit().putString("data", Variables.getUserInfo()).apply()
            if (!PrivacyManager.agreePrivacy()) {
                showToast("同意状态保存失败，请重试")
                return
            }

            Variables.setGsStudentInfo(item)
            // This is the second bind call, and it now runs after the current student has been
            // replaced with item.
            UPushManager.bindUserCode()

            UserDataHelper.initAiXueXiUserInfo()
            // If no MainActivity exists, main is launched as a fresh task. If
            // ResetPasswordActivity is open, main is opened without clearing and this screen
            // closes. Otherwise, for the same student under NEED_RELOGIN_PASSPORT, the login
            // screens are closed to return to the existing main.
            if (!ActivityCollector.getAppManager().isActivityExist(MainActivity::class.java)) {
                jumpMainPage()
            } else if (ActivityCollector.getAppManager().isActivityExist(ResetPasswordActivity::class.java)) {
                ARouter.getInstance().build("/app/main").navigation()
                finish()
            } else {
                if (Constants.NEED_RELOGIN_PASSPORT) {
                    val mCurPassportCode = Variables.getGsStudentInfo()?.code
                    if (mCurPassportCode == mPreUserCode) {
                        ActivityCollector.getAppManager().finishActivity(LoginActivityUP::class.java)
                        ActivityCollector.getAppManager().finishActivity(LoginBindActivity::class.java)
                        // The range 0..2 is inclusive, so finishActivity is called three times for
                        // LoginActivityIC.
                        for (i in 0..2) {
                            LogUtil.e("tttttttfinishLoginIC")
                            ActivityCollector.getAppManager().finishActivity(LoginActivityIC::class.java)
                        }
                        finish()
                    } else {
                        jumpMainPage()
                    }
                } else {
                    jumpMainPage()
                }
            }
        } else {
            ARouter.getInstance().build("/app/perfectInfo").navigation()
        }
    }

    private fun jumpMainPage() {
        // NEW_TASK together with CLEAR_TASK empties the existing task, so main becomes the only
        // activity and back cannot return to the login screens.
        ARouter.getInstance().build("/app/main")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
    }

    override fun pageName(): String {
        return "选择学员登录"
    }
}
