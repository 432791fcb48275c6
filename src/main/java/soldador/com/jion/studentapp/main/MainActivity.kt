package soldador.com.jion.studentapp.main

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.renvitix.axxkibana.init.ReportLog
import com.lanvatia.cube.util.FileHelper
import com.soldador.base.BasePagerAdapter
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.helper.UserInfoManager
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.net.model.HttpResult
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.ToastUtil
import com.soldador.study.event.JumpStudentReportEvent
import com.soldador.ui.widget.MyPointView
import com.callerex.gsl.common.utils.getMainHandler
import com.soldador.student.R
import com.google.gson.reflect.TypeToken
import com.brararel.base.STBaseConstants

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.AppendDataEntity
import soldador.com.jion.studentapp.bean.MessageEvent
import soldador.com.jion.studentapp.mine.UserCenterFragment
import soldador.com.jion.studentapp.study.StudyFragment
import soldador.com.jion.studentapp.study_report.StudyReportActivity2
import soldador.com.jion.util.ShowADVUtils

import java.util.concurrent.Executors

import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MainActivity : BaseActivity() {

    private val mFragments: ArrayList<Fragment> = ArrayList()

    //退出时间
    private var backCount: Int = 0
    private var lastTime: Long = 0

    private val msgBadge: MyPointView by lazy { MyPointView(this) }
    private val presenter: MainPresenter by lazy { MainPresenter() }

    private var tabTag = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //注册eventBus
        setContentView(R.layout.activity_main)
        EventBus.getDefault().register(this)
        initView()

        initFragment()
        initBottom()
        initMessagePointStyle()
        // 设置需要显示的fragment
        initDefaultSelectFragment()
        //加载资源 初始化 加载证书
        loadProvisionFile()
        //解压离线包 vad.zip
        unZipNativeVoiceRes()

        presenter.getAdvertiseLabel()
        ReportLog.method("MainActivity","onCreate","onCreate")
    }

    private fun initMessagePointStyle() {
        msgBadge.setBadgeGravity(Gravity.CENTER_HORIZONTAL).setGravityOffset(10f, 2f, true)
            .setBadgeTextSize(10f, true).setBadgePadding(4f, true)
            .setBadgeBackground(getCompatDrawable(R.drawable.point_bg)).setShowShadow(false)
    }

    private fun initDefaultSelectFragment() {
        if (intent.getBooleanExtra(Constants.EXTR_MAIN_FIR, false)) {
            main_vp.currentItem = 0
        }
        // Extras are read in order, so a later flag overrides an earlier one. THR and FOR both
        // open page 2, but only THR records the page with refer "1".
        if (intent.getBooleanExtra(Constants.EXTR_MAIN_SEC, false)) {
            main_vp.currentItem = 1
        }
        //我的
        if (intent.getBooleanExtra(Constants.EXTR_MAIN_THR, false)) {
            val properties = HashMap<String, String>()
            properties["refer"] = "1"
            BIServiceImpl.getInstance()
                .collectPage("root", 43, properties)

            main_vp.currentItem = 2
        }

        main_vp.isFocusable = true
        if (intent.getBooleanExtra(Constants.EXTR_MAIN_FOR, false)) {
            main_vp.currentItem = 2
        }
    }

    /**
     * 加载所用到的证书 加载一次
     */
    private fun loadProvisionFile() {
        FileHelper.extractProvisionOnce(this, STBaseConstants.provisionFilename)
    }

    /**
     *加载相应资源文件 加载一次
     */
    private fun unZipNativeVoiceRes() {
        // The dialog is shown only while the activity is alive. Extraction runs on its own single
        // thread so onCreate is not blocked.
        if (!isFinishing && !isDestroyed) {
            GSLog.d(TAG, "unZipNativeVoiceRes()--->")
            showProgressDialog()
        }
        Executors.newSingleThreadExecutor().submit(Runnable { loadResource() }, true)
    }

    /**
     * 解压vad.zip
     */
    private fun loadResource() {
        FileHelper.extractResourceOnce(this, "vad.zip")
        // This runs on the executor thread and may finish after the activity has closed, hence the
        // same liveness check.
        if (!isFinishing && !isDestroyed) {
            GSLog.d(TAG, "loadResource()--->")
            dismissProgressDialog()
        }
    }


    override fun onResume() {
        super.onResume()
        //获取消息的数量
        EventBus.getDefault().post(MessageEvent("http"))
        //数据统计
        val properties = HashMap<String, String>()
        properties["refer"] = "2"
        BIServiceImpl.getInstance()
            .collectPage("root", 43, properties)

        // Without a student code the badge stays hidden, even if earlier counts were non-zero.
        if (null == Variables.gsStudentInfo?.code) {
            msgBadge.hide(false)
        }
        if (0 == main_vp.currentItem && Constants.ADVJson == "") {
            //请求广告引导
            ShowADVUtils.requestAdGuide(context)
        }


        //Id 和位置清空
        Constants.bp_ac_id = ""
        Constants.bp_ac_place = ""

        // Runs 2000 ms after every resume, so each return to this screen queries unbound orders
        // again.
        getMainHandler().postDelayed({ checkUnBindOrder() }, 2000)

    }

    //检测是否存在未绑定学生的订单
    fun checkUnBindOrder() {
        var params = HashMap<String, String>().apply {
            this["phone"] = Variables.gsStudentInfo?.phone ?: ""
        }
        lifecycleScope.launch {

            val type = object : TypeToken<BaseResponse<List<AppendDataEntity>>>() {
            }.type

            val result = GSOkHttpUtil.get<List<AppendDataEntity>>("api/xwpxeduyun/unbindedorders", params, type)
            execute(result, ::parseOrderList, {})
        }
    }

    fun parseOrderList(httpData: List<AppendDataEntity>) {
        // An empty result leaves the session untouched.
        if (httpData?.isNotEmpty() != true) {
            return
        }
        // Logs out only when the list has more than one entry and more than one order in total.
        // Two entries with one order each give 2 orders and log out. One entry with 3 orders does
        // not, because isMulStu is false.
        if (isMulStu(httpData) && isMulOrder(httpData)) {
            //logout
            logOut()
            return
        }
    }
    //是否有多个学生
    fun isMulStu(httpData: List<AppendDataEntity>): Boolean {
        if (httpData.size > 1) {
            return true
        }
        return false
    }

    //是否有多个订单
    fun isMulOrder(httpData: List<AppendDataEntity>): Boolean {
        var list = ArrayList<Any>()
        for (data in httpData) {
            list.addAll(data.orders)
        }
        if (list.size > 1) {
            return true
        }
        return false
    }

    private fun logOut() {

        UserInfoManager.cleanUserInfoCache(this)
        UserInfoManager.logout()

        ToastUtil.show(getApplicationContext(),"退出登录成功")
    }

    private fun initFragment() {
        mFragments.add(HomeFragment())
        mFragments.add(StudyFragment())
        mFragments.add(UserCenterFragment())
        // The adapter must be set before initDefaultSelectFragment changes currentItem.
        main_vp.adapter = createPagerAdapter()
        main_vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Checking a radio button fires initBottom's listener. Swiping to page 1 therefore
            // runs the login check and may check the previous tab's button again.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        rg_tab.check(R.id.rb_home_tab)
                    }
                    1 -> {
                        rg_tab.check(R.id.rb_study_tab)
                    }
                    2 -> {
                        rg_tab.check(R.id.rb_my_tab)
                    }
                }

            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    private fun createPagerAdapter(): BasePagerAdapter {
        return object : BasePagerAdapter(
            supportFragmentManager,
            mFragments
        ) {}
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // tabTag is set only by the bottom tabs, so results go to the fragment of the last tab
        // chosen there, not the last page swiped to.
        if (tabTag >= 0 && mFragments.size > tabTag) {
            mFragments[tabTag].onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A missing "index" opens page 0. "3" also maps to page 2, and any other value keeps the
        // current page.
        val index = intent.getStringExtra("index") ?: "0"

        when (index) {
            "0" -> {
                main_vp.currentItem = 0
            }
            "1" -> {
                main_vp.currentItem = 1
            }
            "2", "3" -> {
                // 我
                main_vp.currentItem = 2
            }
        }
    }

    private fun initBottom() {
        rg_tab.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_home_tab -> {
                    //首页
                    tabTag = 0
                    main_vp.currentItem = tabTag
                }
                R.id.rb_study_tab -> {

                    BIServiceImpl.getInstance()
                        .collectClick("click_stu_button", "app首页")
                    //数据统计
                    BIServiceImpl.getInstance()
                        .collectClick("root", 44)
                    // When not logged in, the button of the page already showing is checked again.
                    // On page 1 nothing is restored.
                    if (!isLogin("4")) {
                        when (main_vp?.currentItem) {
                            0 -> {
                                //首页
                                rg_tab.check(R.id.rb_home_tab)
                            }
                            1 -> {
                            }
                            2 -> {
                                //我的
                                rg_tab.check(R.id.rb_my_tab)
                            }
                        }
                        return@setOnCheckedChangeListener
                    } else {
                        tabTag = 1
                        main_vp.currentItem = tabTag
                    }
                }
                R.id.rb_my_tab -> {
                    //数据统计
                    BIServiceImpl.getInstance()
                        .collectClick(
                            "root",
                            45
                        )
                    //我的
                    tabTag = 2
                    main_vp.currentItem = tabTag
                    BIServiceImpl.getInstance()
                        .collectClick("click_mine", "app首页")
                }
            }
        }
    }

    override fun initView() {
        ActivityCollector.getAppManager().setMainExist()
        // With three pages, a limit of 3 keeps all fragments alive when switching tabs.
        main_vp.offscreenPageLimit = 3
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed here, so the activity closes only through the double-press
            // check in exitApp.
            exitApp()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    private fun exitApp() {
        // 判断2次点击事件时间
        if (backCount == 0) {
            lastTime = System.currentTimeMillis()
        }

        if (System.currentTimeMillis() - lastTime < 3000) {
            backCount++
            if (backCount > 1) {
                backCount = 0
                lastTime = System.currentTimeMillis()

                super.onBackPressed()
            } else {
                showToast("再按一次退出星课")
            }
        } else {
            backCount = 1
            lastTime = System.currentTimeMillis()
        }
    }

    @Synchronized
    fun checkMessage() {
        EventBus.getDefault().post(MessageEvent("mine_num"))
        updatePoint()
    }

    @Synchronized
    fun updatePoint() {
        // Any non-zero count always shows the badge. With all counts zero, it shows only when
        // Constants.is_has_point is set and a student code exists.
        if (Variables.sysMsg + Variables.serMsg + Variables.classMsg == 0) {
            if (Constants.is_has_point) {
                if (null != Variables.gsStudentInfo?.code) {
                    msgBadge.setBadgeNumber(-1)
                    msgBadge.bindTarget(msg_point)
                } else {
                    msgBadge.hide(false)
                }
            } else {
                msgBadge.hide(false)
            }
        } else {
            msgBadge.setBadgeNumber(-1)
            msgBadge.bindTarget(msg_point)
        }
    }

    /**
     * 获取未读消息数量
     * @param type 消息类型
     */
    private fun getUnreadMsgNum(type: String) {
        Variables.gsStudentInfo?.let {
            // Counts are requested only when a student code exists. Each result triggers
            // checkMessage, which reposts "mine_num" and refreshes the badge.
            if (null != it.code) {
                if (!presenter.messageCount.hasObservers()) {
                    presenter.messageCount.observe(this, Observer {
                        checkMessage()
                    })
                }
                presenter.getMessageCount(type)
            }
        }
    }
    @Subscribe
    fun onEvent(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "update" -> {
                checkMessage()
            }
            "mine" -> {
                updatePoint()
            }
            "http" -> {
                getUnreadMsgNum("0")
                getUnreadMsgNum("1")
            }
        }
    }
    @Subscribe
    fun onEvent(jumpStudentReportEvent: JumpStudentReportEvent) {
        StudyReportActivity2.startActivity(this, jumpStudentReportEvent.classCode)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this)
    }

    override fun pageName(): String {
        return "主页面"
    }

    fun switch_(index: Int) {
        main_vp.currentItem = index
    }
}
