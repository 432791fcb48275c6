/*
 * Builds the student "mine" page: a title bar that fades in as the page scrolls, a profile header,
 * a banner, and a three-section module list whose badges and parameters come from presenter
 * results. initView sets up the views and the default modules once. loadPageData then starts the
 * requests. Each presenter LiveData observer writes into moduleList by fixed section and item
 * index, then calls notifyItemChanged for that section. The count result drives a chain: the
 * verify state is stored and persisted, which can trigger a VIP status request, and an upgrade
 * result can show a dialog. Global state in Variables and Constants is both read and written here,
 * and an EventBus subscription keeps the message badge current.
 */
package soldador.com.jion.studentapp.mine

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.NetworkTools
import com.soldador.base.utils.ScreenUtils
import com.soldador.student.R
import com.soldador.ui.widget.MyPointView
import com.soldador.web.core.NativeManager

import soldador.com.jion.application.Constants
import soldador.com.jion.base.NewBaseFragment
import soldador.com.jion.studentapp.adapter.MineModuleAdapter
import soldador.com.jion.studentapp.bean.GSCoupon
import soldador.com.jion.studentapp.bean.GSEvaluationInfo
import soldador.com.jion.studentapp.bean.GSHomeADV
import soldador.com.jion.studentapp.bean.GSUpgradeState
import soldador.com.jion.studentapp.bean.GSVIPInfo
import soldador.com.jion.studentapp.bean.GoldCoinInfo
import soldador.com.jion.studentapp.bean.HomeRecommendInfo
import soldador.com.jion.studentapp.bean.MessageEvent
import soldador.com.jion.studentapp.bean.MineCountInfo
import soldador.com.jion.studentapp.bean.MineModuleActionInfo
import soldador.com.jion.studentapp.bean.MineModuleInfo
import soldador.com.jion.studentapp.main.MainActivity
import soldador.com.jion.util.Utils

import kotlinx.android.synthetic.main.fragment_mine_center_new.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Header and title views are handled by onClick, module items by onActionItemClick, and the banner
 * by deployAdvertise.
 */
class UserCenterFragment : NewBaseFragment(), View.OnClickListener {

    /**
     * 角标
     */
    private val resubmitPoint by lazy { MyPointView(activity) }
    /**
     * Badge drawn over the title message icon; it is configured and bound in onEvent.
     */
    private val msgBadge by lazy { MyPointView(activity) }
    /**
     * Last mine-count result, kept so that displayCertification can read its upgradeState after
     * displayPointCount stores it.
     */
    var appendData: MineCountInfo? = null

    /**
     * 功能模块
     */
    private val moduleList = ArrayList<MineModuleInfo>()
    /**
     * The item callback ignores null items, and the adapter gets the hosting activity lazily
     * through requireActivity.
     */
    private val moduleAdapter by lazy {
        MineModuleAdapter(moduleList, { it?.let(::onActionItemClick) }, { requireActivity() })
    }

    private val presenter by lazy { UserCenterPresenter() }

    /**
     * Diamond balance string from the presenter, inserted into the wallet item's web URL; it stays
     * "0" until the first result arrives.
     */
    private var diamonds: String = "0"

    /**
     * Registers this fragment with EventBus whenever the layout id is requested; the matching
     * unregister is in onDestroyView.
     */
    override fun getLayoutId(): Int {
        EventBus.getDefault().register(this)
        return R.layout.fragment_mine_center_new
    }

    /**
     * initModuleList fills moduleList before the adapter is attached, so the first layout already
     * shows all three sections.
     */
    override fun initView() {
        initTitle()
        bindViewClicked()
        initStatusBar()
        setSecTitle()
        initModuleList()
    }

    /**
     * 初始化标题
     */
    private fun initTitle() {
        tv_title_text.text = "我的"
        iv_title_left.visibility = View.INVISIBLE

        iv_title_right.visibility = View.VISIBLE
        iv_title_right.setImageResource(R.drawable.mine_setting_new)

        iv_title_right_sec.visibility = View.VISIBLE
        iv_title_right_sec.setImageResource(R.drawable.new_mine_xx)
    }

    /**
     * 绑定事件
     */
    private fun bindViewClicked() {
        // iv_title_right and banner_iv use their own listeners, so they skip the repeat-click and
        // login checks in onClick.
        quit_tv.setOnClickListener(this)
        banner_iv.setOnClickListener { deployAdvertise() }
        iv_title_left.setOnClickListener(this)
        iv_title_right_sec.setOnClickListener(this)
        iv_title_right.setOnClickListener {
            jump("/app/setting")
        }
        login_linear.setOnClickListener(this)
        trans_tv.setOnClickListener(this)
        change_tv.setOnClickListener(this)
        resubmit_tv.setOnClickListener(this)
        iv_goldCoins.setOnClickListener(this)
        vip_tag_iv.setOnClickListener(this)
    }

    /**
     * 透明色的状态栏
     */
    private fun initStatusBar() {
        // Pads the title bar below the status bar and passes a 50dp height, converted to pixels,
        // for the bar.
        ScreenUtils.setBarPadding(context, rl_title)
        ScreenUtils.setBarHeigh(context, rl_title, ScreenUtils.dip2px(context, 50f))
    }

    /**
     * 顶部title渐变
     */
    private val titleBgColor: Drawable by lazy { ColorDrawable(Color.rgb(253, 253, 255)) }
    /**
     * The title background and text start fully transparent; displayTitleBar raises both alphas
     * with scroll distance.
     */
    private fun setSecTitle() {
        rl_title.background = titleBgColor
        // titleBgColor is one shared instance assigned as the background, so later alpha changes
        // in the scroll listener show on rl_title directly.
        titleBgColor.alpha = 0

        tv_title_text.alpha = 0f

        // Screen height is read only while the cached value is 0; later calls reuse it.
        if (deviceHeight == 0) {
            val display = activity?.windowManager?.defaultDisplay
            val metrics = DisplayMetrics()
            display?.getMetrics(metrics)
            deviceHeight = metrics.heightPixels
        }
        displayTitleBar()
    }

    /**
     * 标题栏动画
     */
    private fun displayTitleBar() {
        // On every scroll the same ratio drives both the background alpha (0 to 255) and the title
        // text alpha (0 to 1).
        main_scv.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            var ratio = computeRatio(
                scrollY,
                (deviceHeight.minus(rl_title.height))
            )
            titleBgColor.alpha = (255 * ratio).toInt()
            tv_title_text.alpha = (ratio)
        })
    }

    /**
     * Cached screen height in pixels; 0 means not measured yet.
     */
    private var deviceHeight = 0

    // 根据滚动距离计算标题栏透明度，结果限制在 0~1
    private fun computeRatio(
        scrollY: Int,
        headerHeight: Int
    ): Float {
        // headerHeight is deviceHeight minus the title bar height.
        var totalHeightf = headerHeight

        // Scroll is scaled by 2.5, clamped to 0..headerHeight, divided by headerHeight and
        // multiplied by 5. For example, headerHeight 1000 and scrollY 40 give 100/1000*5 = 0.5,
        // and scrollY 80 already reaches 1.
        var f = (Math.min(
            Math.max(scrollY.times(2.5), 0.0),
            totalHeightf.toDouble()
        ).toFloat() / totalHeightf).times(5)
        // The multiplication by 5 can push the value above 1, so it is clamped back into 0..1.
        if (f > 1f) {
            f = 1f
        } else if (f < 0f) {
            f = 0f
        }
        return f
    }

    /**
     * 初始化功能区域
     */
    private fun initModuleList() {
        // Sections are added in a fixed order: order, wallet, service center. Later code addresses
        // them as moduleList[0], [1] and [2], so changing this order breaks those updates.
        initDefaultModule()
        rv_moduleList.adapter = moduleAdapter
    }

    private fun initDefaultModule() {
        // Clearing first keeps repeated calls from duplicating sections.
        moduleList.clear()
        moduleList.add(MineModelHelper.createOrderModule())
        moduleList.add(MineModelHelper.createWalletModule())
        moduleList.add(MineModelHelper.createServiceCenterModule())
    }

    /**
     * Checks run in order: first a repeat-click guard keyed by the item's hash, then a login
     * check, and last, an item with neither routePath nor customLogic is ignored.
     */
    internal fun onActionItemClick(entity: MineModuleActionInfo) {
        if (!ClickUtils.isNotRepeatClick(entity.hashCode())) {
            return
        }

        /**
         * 跳转之前，统一先判断
         */
        if (!isLogin("5")) {
            return
        }

        if (TextUtils.isEmpty(entity.routePath) && !entity.customLogic) {
            return
        }

        // Click tracking is sent only for positive event ids, and always before any navigation.
        if (entity.eventId > 0) {
            sendClickBp(entity.eventId)
        }

        // customLogic items don't route; they cast the host to MainActivity and switch it to index
        // 1.
        if (entity.customLogic) {
            (requireActivity() as MainActivity).switch_(1)
            return
        }
        // When the item has a param map, its entries are copied into the postcard before
        // navigation; otherwise the route is opened as is.
        val param = entity.param
        val postCard = ARouter.getInstance().build(entity.routePath)
        if (param == null) {
            postCard.navigation()
        } else {
            transformParam(param, postCard)
            postCard.navigation()
        }
    }

    /**
     * Only String, Int and Boolean values are copied; any other type, and any null value, is
     * skipped. For example, the diamond map's url, type, isDarkMode and statusBarColor are all
     * copied, as is the wallet "data" JSON string.
     */
    private fun transformParam(param: HashMap<String, out Any?>, postCard: Postcard) {
        param.entries.forEach {
            val value = it.value
            when (value) {
                is String -> {
                    postCard.withString(it.key, value)
                }
                is Int -> {
                    postCard.withInt(it.key, value)
                }
                is Boolean -> {
                    postCard.withBoolean(it.key, value)
                }
            }
        }
    }

    /**
     * Runs the page requests; displayTopLayout also starts the count request, so badges refresh on
     * each load.
     */
    override fun loadPageData() {
        BIServiceImpl.getInstance().collectPage("mine", 80)
        displayEmptyStatus()
        displayTopLayout()
        requestAdvertise()
        requestDiamond()
    }

    /**
     * 显示顶部空白页面
     */
    private fun displayEmptyStatus() {
        // When the stored homeSubjects value is empty, a no-data view with a retry button is
        // shown; retry hides it only if the network is connected at that moment.
        val userInfo = getUserInfo()
        if (TextUtils.isEmpty(userInfo.getString("homeSubjects", ""))) {
            EmptyViewUtils.dealNoDataNetBtn(context, con_no_data, 1, "网络未连接，请检查网络设置", null) { view ->
                if (NetworkTools.isConnected(context)) {
                    con_no_data.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 顶部信息展示
     */
    private fun displayTopLayout() {
        val studentInfo = Variables.gsStudentInfo
        // Without a student code, nothing in the header is updated and the count request isn't
        // made.
        if (TextUtils.isEmpty(studentInfo?.code)) {
            return
        }
        Utils.setAvatar(context, Variables.gsStudentInfo?.icon, headIcon,
            Variables.gsStudentInfo?.gender)
        if (TextUtils.isEmpty(Variables.gsStudentInfo?.name)) {
            tv_title_text.text = "未登录"
        }
        // A null name shows the login prompt; the title text switches to its not-logged-in label
        // only when the name is empty.
        user_name_tv.text = Variables.gsStudentInfo?.name ?: "点击登录"
        user_info_tv.text = Variables.gsStudentInfo?.gradeName ?: "年级待完善"
        // Reset here so that the count result and the message event can set it again from fresh
        // data.
        Constants.is_has_point = false
        requestMineCount()
    }

    /**
     * banner
     */
    private fun requestAdvertise() {
        // The fetch is started before observing; the observer receives the presenter's result and
        // hands it to displayAdvertise.
        presenter.getAdvertise()
        presenter.advertise
            .observe(this) { entity ->
                GSLog.d(getTAG(), "requestAdvertise()--->${entity}")
                displayAdvertise(entity)
            }
    }

    /**
     * The banner list is stored globally in Constants.mine_banner, so the click handlers and the
     * image loader read the same first entry.
     */
    private fun displayAdvertise(entity: HomeRecommendInfo?) {
        Constants.mine_banner = entity?.getMyPageBanner()
        // The banner is hidden when the list is null, empty, or its first picture URL is empty.
        if (checkAdvertiseIsEmpty(entity?.getMyPageBanner())) {
            banner_iv.visibility = View.GONE
        } else {
            banner_iv.visibility = View.VISIBLE
            loadAdvertisePic()
        }
    }

    //获取钻石余额
    private fun requestDiamond() {
        // Skipped entirely when there is no userId, which leaves diamonds at its previous value.
        val studentInfo = Variables.gsStudentInfo
        if (TextUtils.isEmpty(studentInfo?.userId)) {
            return
        }
        GSLog.d(getTAG(), "requestDiamond()---start-->")
        presenter.getDiamond()
        presenter.diamond
            .observe(this) { entity ->
                GSLog.d(getTAG(), "requestDiamond()--->${entity}")
                diamonds = entity

                // Builds the web-page parameters for the wallet section's first item;
                // transformParam later copies these into the route.
                val param = HashMap<String, Any>()
                param["url"] =
                    Variables.server("https://res.example/app/myDiamond.html?diamonds=${diamonds}&GsId=${Constants.GS_ID}");
                param["type"] = "0";
                param["isDarkMode"] = false;
                param["statusBarColor"] = "#2DCB73";

                // Writes into moduleList[1] item 0. displayMinePurseModule also overwrites this
                // item with a "data" map, so whichever callback runs last decides the param the
                // item carries.
                val info = moduleList[1].listItem?.get(0)
                info?.param = param
                moduleAdapter.notifyItemChanged(1)
            }
    }

    /**
     * Only reached from displayTopLayout, after a student code is confirmed.
     */
    private fun requestMineCount() {
        presenter.getMineCountInfo()
        presenter.mineCountInfo
            .observe(this) { entity ->
                displayPointCount(entity)
            }
    }

    /**
     * Stores the result, then updates all three sections and the upgrade dialog, then posts a
     * "mine" event. This fragment's own onEvent ignores that event, since it only handles
     * "mine_num".
     */
    private fun displayPointCount(entity: MineCountInfo?) {
        GSLog.d(getTAG(), "displayStatusInfo()--->${entity}")
        // Set before the module updates so that displayCertification, reached through
        // displayServiceCenterModule, sees this result's upgradeState.
        appendData = entity
        entity?.let { countInfo ->
            Constants.NeedToCompleteRefundAccount =
                if (countInfo.isNeedToCompleteRefundAccount) 1 else 0
            displayOderModule(
                countInfo.cartItemCount,
                countInfo.payingOrderState.count,
                countInfo.isRefundStateChanged
            )
            displayMinePurseModule(
                countInfo.coin,
                countInfo.coupon
            )
            displayServiceCenterModule(
                countInfo.evaluation,
                countInfo.verifyState
            )
            displayUpgradeDialog(countInfo.upgradeState)
        }
        EventBus.getDefault().post(MessageEvent("mine"))
    }

    private fun displayRenewal(count: String?) {
        Variables.serNum = count?.toInt() ?: -1
        setBadgeAttributes(12f, resubmitPoint, Variables.serNum, 20f)
        if (Variables.serNum == 0) {
            resubmitPoint.hide(false)
        } else {
            resubmitPoint.bindTarget(resubmit_tv)
            Constants.is_has_point = true
        }
    }

    private fun displayOderModule(
        cartItemCount: String?,
        unPayItemCount: String?,
        isRefundClass: Boolean
    ) {
        // A null count becomes -1, so no badge shows; a non-numeric string makes toInt throw.
        val cartCount = cartItemCount ?: "-1"
        val parseInt = cartCount.toInt()

        // In the order section, item 0 gets the cart count badge, item 1 the unpaid count, and
        // item 3 a plain refund dot.
        val infoList0 = moduleList[0].listItem
        val info0 = infoList0?.get(0)
        info0?.showPoint = parseInt > 0
        moduleList[0].listItem?.get(0)?.pointCount = parseInt

        // For example, "2" shows a badge with 2, while "0" or null hides it.
        val unPayCount = unPayItemCount ?: "-1"
        val unPayCountParseInt = unPayCount.toInt()
        moduleList[0].listItem?.get(1)?.showPoint = unPayCountParseInt > 0
        moduleList[0].listItem?.get(1)?.pointCount = unPayCountParseInt

        moduleList[0].listItem?.get(3)?.showPoint = isRefundClass

        // One notify for the whole order section, after all item changes.
        moduleAdapter.notifyItemChanged(0)
    }

    private fun displayMinePurseModule(
        coin: GoldCoinInfo?,
        coupon: GSCoupon?
    ) {
        GSLog.d(getTAG(), "displayMinePurseModule() - remove--Module size:${moduleList[1].listItem?.size}")
        // The coin dot appears only when there is new content and giftBagNum is above 0.
        val showCoinPoint = (coin != null) && (coin.isHaveNew && coin.giftBagNum > 0)
        GSLog.d(getTAG(), "displayMinePurseModule()-showCoinPoint-->${showCoinPoint}")
        moduleList[1].listItem?.get(0)?.showPoint = showCoinPoint
        // The coin info is serialized to JSON and passed as this item's route parameter.
        val param = HashMap<String, Any>()
        param["data"] = JSON.toJSONString(coin)
        moduleList[1].listItem?.get(0)?.param = param

        // The coupon dot depends only on isHaveNew.
        val showCouponPoint = (coupon!= null) && coupon.isHaveNew

        GSLog.d(getTAG(), "displayMinePurseModule()-showCouponPoint-->${showCouponPoint}")
        moduleList[1].listItem?.get(1)?.showPoint = showCouponPoint

        moduleAdapter.notifyItemChanged(1)
    }

    private fun displayServiceCenterModule(
        evaluation: GSEvaluationInfo?,
        verifyState: String?
    ) {
        // The evaluation dot on service item 1 defaults to off when evaluation is null.
        val info1 = evaluation?.isHaveNew ?: false
        moduleList[2].listItem?.get(1)?.showPoint = info1
        // The verify state is processed only when present. It is persisted first, so
        // displayCertification reads the new value from Variables.
        verifyState?.let {
            refreshUserVerifyState(it)
            // The global point flag becomes true only for states "1", "2", "4" or "6", replacing
            // whatever earlier code set.
            Constants.is_has_point = (it == "1" || it == "2" || it == "4" || it == "6")
            displayCertification()
        }
        // refresh evaluate module.
        moduleAdapter.notifyItemChanged(2)
    }

    /**
     * 刷新本地用户的verify state
     */
    private fun refreshUserVerifyState(verifyState: String) {
        // Updates the global student object, its JSON string, and the "data" entry in the user
        // preferences, keeping all three in step.
        val user = Variables.gsStudentInfo
        user?.verifyState = verifyState
        Variables.gsStudentInfo = user
        Variables.userInfo = JSON.toJSONString(user)
        getUserInfo().edit().putString("data", Variables.userInfo).apply()
    }

    private fun displayCertification() {
        GSLog.d(getTAG(), "displayCertification()--->${Variables.gsStudentInfo?.verifyState}")
        // VIP status is requested only for verify state "3", and only when the last count result
        // explicitly says not upgraded; a null upgradeState skips the request.
        if (Variables.gsStudentInfo?.verifyState == "3") {
            GSLog.d(getTAG(), "displayCertification()--->${appendData?.upgradeState}")
            if (appendData?.upgradeState?.isHasBeenUpgraded == false) { // 未升级
                requestVipStatus()
            }
        }
    }

    /**
     * Also called from the upgrade dialog's confirm button, after the dialog is dismissed.
     */
    private fun requestVipStatus() {
        presenter.getVipStatus()
        presenter.vipStatus
            .observe(this) { entity ->
                displayVIPStatus(entity)
            }
    }

    /**
     * A null result changes nothing. Otherwise the tag image is updated and memberLevel is
     * persisted the same way as the verify state.
     */
    private fun displayVIPStatus(entity: GSVIPInfo?) {
        GSLog.d(getTAG(), "displayVIPStatus()--->${entity}")
        entity?.let {
            setVipLevelTag(it.level)
            val userInfo = Variables.gsStudentInfo
            userInfo?.memberLevel = it.level
            Variables.gsStudentInfo = userInfo
            Variables.userInfo = JSON.toJSONString(userInfo)
            getUserInfo().edit().putString("data", Variables.userInfo).apply()
        }
    }

    private fun setVipLevelTag(level: String?) {
        GSLog.d(getTAG(), "setVipSta()--->${level}")
        if (level == null) {
            return
        }
        // Levels "0" to "6" each pick a tag background; any other value only logs and leaves the
        // current background.
        when (level) {
            "0" -> vip_tag_iv.background = getCompatDrawable(R.drawable.vip_tag_bronze)
            "1" -> vip_tag_iv.background = getCompatDrawable(R.drawable.vip_tag_silver)
            "2" -> vip_tag_iv.background = getCompatDrawable(R.drawable.vip_tag_gold)
            "3" -> vip_tag_iv.background = getCompatDrawable(R.drawable.vip_tag_platinum)
            "4" -> vip_tag_iv.background = getCompatDrawable(R.drawable.vip_tag_blackgold)
            "5" -> vip_tag_iv.background = getCompatDrawable(R.drawable.vip_tag_diamond)
            "6" -> vip_tag_iv.background = getCompatDrawable(R.drawable.vip_tag_supervip)
            else -> GSLog.d(getTAG(), "setVipLevelTag()--->用户未认证")

        }
    }

    /**
     * Kept in a field so the dialog's button can dismiss it.
     */
    private var gradeAlertDialog: AlertDialog? = null
    /**
     * Preference key holding a pending-dialog flag.
     */
    private val showUpGradeDialog = "showUpGradeDialog"
    /**
     * 显示升班弹窗
     */
    private fun displayUpgradeDialog(upgradeState: GSUpgradeState?) {
        // Entered when the state says upgraded, or when the pending flag is stored as true.
        if (upgradeState != null && upgradeState.isHasBeenUpgraded
            || getUserInfo().getBoolean(showUpGradeDialog, false)) { // 升班通知
            // The flag is set before showing, and showGradeDialog clears it again, so it stays
            // true only when upgradeState is null. For example, a stored flag with a null state
            // keeps the flag and shows nothing.
            getUserInfo().edit().putBoolean(showUpGradeDialog, true).apply()
            upgradeState?.let {
                showGradeDialog(it)
            }
        }
    }

    /**
     * Clears the pending flag as soon as the dialog is built.
     */
    private fun showGradeDialog(upgradeState: GSUpgradeState) {
        getUserInfo().edit().putBoolean(showUpGradeDialog, false).apply()

        // Uses the fragment context with the WinDialog style; the confirm button dismisses the
        // dialog and then requests VIP status.
        gradeAlertDialog = AlertDialog.Builder(context, R.style.WinDialog).create()
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.dialog_gradeup, null)
        val gradeText = view.findViewById(R.id.tv_grade) as TextView
        val knowText = view.findViewById(R.id.tv_know) as TextView

        gradeText.text = ClassNatureUtil.getGrade(upgradeState.grade)
        knowText.setOnClickListener {
            gradeAlertDialog?.dismiss()
            requestVipStatus()
        }

        gradeAlertDialog?.let {
            it.setView(view)
            it.setCancelable(false)
            it.window?.setBackgroundDrawableResource(android.R.color.transparent)
            it.show()
            // Casts the context to Activity to read the display size. The width is applied after
            // show() as 85% of the screen width; for example, 1080 px gives 918 px.
            val display = (context as Activity).windowManager.defaultDisplay
            val params = it.window?.attributes
            val size = Point()
            display.getSize(size)
            params?.width = (size.x * 0.85).toInt()
            it.window?.attributes = params
        }

    }

    /**
     * 角标样式
     */
    private fun setBadgeAttributes(x: Float, pointView: MyPointView?, num: Int, y: Float) {
        // Each setter is chained with safe calls; x and y are passed as offsets, and the badge
        // text size and padding use fixed values.
        pointView?.setBadgeGravity(Gravity.CENTER_HORIZONTAL)
            ?.setBadgeNumber(num)
            ?.setBadgeTextSize(10f, true)
            ?.setBadgePadding(4f, true)
            ?.setBadgeBackground(getCompatDrawable(R.drawable.point_bg))
            ?.setGravityOffset(x, y, true)
            ?.setShowShadow(false)
    }


    /**
     * Acts only on the first banner entry, and only when its linkUrl is non-empty. It records the
     * activity id and place for tracking, logs the click, then tries to navigate.
     */
    private fun deployAdvertise() {
        if (Constants.mine_banner != null && Constants.mine_banner!!.size > 0) {
            if (!TextUtils.isEmpty(Constants.mine_banner!![0].linkUrl)) {
                Constants.bp_ac_id =
                    if (!TextUtils.isEmpty(Constants.mine_banner!![0].id)) Constants.mine_banner!![0].id else ""
                Constants.bp_ac_place = "个人主页广告位"
                collectAdvertise()

                advertiseJump()
            }
        }
    }

    /**
     * Click event 153 for the banner, paired with exposure event 152 in collectPage.
     */
    private fun collectAdvertise() {
        val hashMap = HashMap<String, Any>()
        hashMap["place"] = "个人主页广告位"
        hashMap["act_id"] = Constants.mine_banner?.get(0)?.id ?: ""
        BIServiceImpl.getInstance().collectClick("adv_mine", 153, hashMap)
    }

    private fun advertiseJump() {
        // Navigation to the web route happens only when NativeManager.isJump2Web returns true;
        // otherwise nothing here navigates.
        if (checkIsJumpWeb(Constants.mine_banner!![0].linkUrl)) {
            val postCard = ARouter.getInstance().build("/web/GSWeb")
                .withString("url", Constants.mine_banner!![0].linkUrl)
            if (Constants.mine_banner!![0].enableCall) {
                postCard.withString(Constants.WEB_CALL_NUMBER, Constants.mine_banner!![0].calledNumber)
            }

            // Sharable banners add type "2" and the share config under key "3".
            if (Constants.mine_banner!![0].isSharable) {
                postCard.withString("type", "2").withSerializable("3", Constants.mine_banner!![0].shareCfg)
            }

            // The event and share names are set after navigation is started.
            postCard.navigation()

            Constants.EVENT_NAME = "腰部banner落地页"
            Constants.TYPE_NAME = "wd_banner"
            Constants.SHARE_TYPE_VALUE = "wd_banner_share";
        }
    }

    private fun checkIsJumpWeb(url: String): Boolean {
        return NativeManager.isJump2Web(
            url,
            activity,
            "腰部banner落地页",
            "wd_banner"
        )
    }

    /**
     * Same repeat-click and login checks as onActionItemClick, keyed by view id instead of item
     * hash.
     */
    override fun onClick(v: View) {
        if (!ClickUtils.isNotRepeatClick(v.id)) {
            return
        }
        /**
         * 跳转之前，统一先判断
         */
        if (!isLogin("5")) {
            return
        }

        // Used only by the gold coin branch, for its click event.
        val property = HashMap<String, String>()
        when (v.id) {
            R.id.iv_title_right_sec ->
                jump("/app/messageList")
            R.id.quit_tv -> {
                sendClickBp(86)
                jump("/app/personalInfo")
            }
            R.id.trans_tv -> {
                sendClickBp(88)
                // Class transfer, adjustment and renewal send their click event first, then open
                // only if isComplete() returns true.
                if (isComplete()) {
                    jump("/app/transClassList")
                }
            }
            R.id.change_tv -> {
                sendClickBp(89)
                if (isComplete()) {
                    jump("/app/adjustClassList")
                }
            }
            R.id.resubmit_tv -> {
                sendClickBp(90)
                if (isComplete()) {
                    jump("/app/renewal")
                }
            }
            R.id.vip_tag_iv -> {
                // Opens the member-level page with the student code and verify state in the query
                // string; null values are inserted as the text "null".
                jumpWeb("0", "memberLevel.html?studentCode=${Variables.gsStudentInfo?.code}&verifyState=${Variables.gsStudentInfo?.verifyState}")
            }

            R.id.iv_goldCoins -> {
                property.clear()
                property["event"] = "click_gold"
                Utils.sendBP("我的页面", property)
                jump("/app/goldList")
            }
        }
    }

    /**
     * Both helpers use buildPostcard; jumpWeb prefixes the path with Constants.H5FileHttpString
     * and adds the type extra.
     */
    private fun jump(path: String) {
        val postcard = buildPostcard(path)
        postcard.navigation()
    }

    private fun jumpWeb(type: String, path: String) {
        buildPostcard("/web/GSWeb")
            .withString("type", type)
            .withString("url", Constants.H5FileHttpString + path)
        .navigation()
    }

    private fun buildPostcard(path: String): Postcard {
        return ARouter.getInstance().build(path)
    }

    /**
     * Receives events while registered; only the "mine_num" message is handled.
     */
    @Subscribe
    fun onEvent(messageEvent: MessageEvent) {
        GSLog.d(getTAG(), "messageEvent()--->${messageEvent}")
        val message = messageEvent.getMessage()
        if ("mine_num" == message) {
            msgBadge.setBadgeGravity(Gravity.CENTER_HORIZONTAL)
                ?.setBadgeTextSize(10f, true)
                ?.setBadgePadding(4f, true)
                ?.setBadgeBackground(getCompatDrawable(R.drawable.point_bg))
                ?.setGravityOffset(10f, 5f, true)
                ?.setShowShadow(false)

            // The badge shows the sum of the system, service and class message counts, but only
            // when the sum is non-zero and the student has a code; otherwise the badge is hidden.
            if ((Variables.sysMsg + Variables.serMsg + Variables.classMsg != 0) && Variables.gsStudentInfo != null && Variables.gsStudentInfo!!.code != null) {
                msgBadge.setBadgeNumber(Variables.sysMsg + Variables.serMsg + Variables.classMsg)
                // Guards the synthetic view reference before binding the badge to it.
                if (iv_title_right_sec != null) {
                    msgBadge.bindTarget(iv_title_right_sec)
                }
                Constants.is_has_point = true
            } else {
                msgBadge.hide(false)
            }
        }
    }

    /**
     * An empty list returns true through the first clause; a null list returns true because the
     * picture URL check sees null.
     */
    private fun checkAdvertiseIsEmpty(data: List<GSHomeADV>?): Boolean {
        return data != null && data.size == 0 || TextUtils.isEmpty(data?.get(0)?.picUrl)
    }

    /**
     * load 图片
     */
    private fun loadAdvertisePic() {
        // Records a banner exposure each time the picture is loaded.
        collectPage()
        // The placeholder and error states use the same loading image.
        val requestOptions = RequestOptions()
            .placeholder(R.drawable.banner_loading)
            .error(R.drawable.banner_loading)

        // Glide is tied to this fragment, so the request follows its lifecycle.
        if (banner_iv != null) {
            Glide.with(this).load(Constants.mine_banner?.get(0)?.picUrl).apply(requestOptions)
                .into(banner_iv)
        }
    }

    private fun collectPage() {
        val hashMap = HashMap<String, Any>()
        hashMap["place"] = "个人主页广告位"
        hashMap["act_id"] = Constants.mine_banner?.get(0)?.id ?: ""
        BIServiceImpl.getInstance().collectPage("adv_mine", 152, hashMap)
    }

    /**
     * All click events sent here use the "mine" page name.
     */
    private fun sendClickBp(id: Int) {
        BIServiceImpl.getInstance().collectClick("mine", id)
    }

    /**
     * Unregisters to balance the registration in getLayoutId.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
