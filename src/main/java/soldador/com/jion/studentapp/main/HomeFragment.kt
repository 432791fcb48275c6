/*
 * Builds the student home screen: a grade label, a search bar, a cart badge, and a tab strip over
 * a pager with one recommend page followed by one page per subject of the chosen grade. On resume,
 * the grade is read from user data and the subject list is fetched. loadSubjectData falls back to
 * a cached copy when the request fails. loadFragmentData rebuilds the fragment and title lists,
 * and loadPopSubjectData fills a drop-down grid whose indices match the pager pages. A handler
 * polls every 500 ms until update and ad data are set, then decides whether to show the ad dialog
 * or the grade picker.
 */
package soldador.com.jion.studentapp.main

import android.app.AlertDialog
import android.graphics.Point
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonAdapter
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.mvc.BaseFragment
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.ScreenUtils
import com.soldador.map.R as MapR
import com.soldador.student.R
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.rennoria.sdk.agent.engine.external.AsynchronousInstrumentation
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import com.rennoria.sdk.agent.engine.external.MethodInfo
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSGrade
import soldador.com.jion.studentapp.bean.GSGuideShow
import soldador.com.jion.studentapp.bean.GSShopping
import soldador.com.jion.studentapp.bean.GSSubjects2
import soldador.com.jion.studentapp.dialog.SelectGradeDialog
import soldador.com.jion.util.ShowADVUtils
import soldador.com.jion.util.Utils
import soldador.com.jion.util.VersionUpdateUtils

import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.coroutines.launch

import q.rorbin.badgeview.QBadgeView

class HomeFragment : BaseFragment(), View.OnClickListener {
    /**
     * Index in subjectPopAdapter of the item currently marked selected. refreshPopSubject clears
     * the flag at this index before marking a new one, so it must point at a grid item.
     */
    private var oldSubjectSelectPosition = 0
    private var selectGradeDialog: SelectGradeDialog? = null
    private var showAdDialog: AlertDialog? = null
    /**
     * Page fragments. Index i pairs with tabTitleList[i] and, after loadPopSubjectData, with
     * subjectPopAdapter item i; index 0 is the recommend page.
     */
    private var fragmentList: ArrayList<Fragment> = ArrayList()
    private val subjectPopAdapter: CommonAdapter<GSSubjects2> by lazy {
        createSubjectAdapter()
    }

    private val tabTitleList = ArrayList<String>()
    private var currentGrade: GSGrade = GSGrade()
    /**
     * SharedPreferences key under which the last subject list is cached as JSON, for use when a
     * request fails.
     */
    private val SPHOMESUBJECT = "homeSubjects"
    /**
     * Name of the last selected page. collectPageData writes it, and loadFragmentData uses it to
     * reopen that subject after a rebuild; it is reset to "推荐" when no page with that name
     * remains.
     */
    private var lastSubject = "推荐"
    private val shoppingBadge: QBadgeView by lazy {
        QBadgeView(activity)
    }

    /**
     * Message 0, and each later message 1, reschedules message 1 after 500 ms while either value
     * still equals "". The first message 1 that finds both set runs initDialog. Since only
     * equality with "" is checked, a null value also ends the polling.
     */
    private val dialogHandler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            0 -> {
                if (checkUpgradeDataIsEmpty()) {
                    sendEmptyMessageDelayed()
                }
            }
            1 -> {
                if (checkUpgradeDataIsEmpty()) {
                    sendEmptyMessageDelayed()
                } else {
                    initDialog()
                }
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        false
    })

    private fun checkUpgradeDataIsEmpty(): Boolean {
        return "" == Variables.APPUpdateJson || "" == Constants.ADVJson
    }

    private fun sendEmptyMessageDelayed() {
        dialogHandler.sendEmptyMessageDelayed(1, 500)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        GSLog.d(TAG, "onCreateView()")
        return XMLParseInstrumentation.inflate(inflater, R.layout.fragment_home, container, false)
    }

    /**
     * The handler is started last, so its first check comes after initDialog, initView, initData
     * and the listeners have run once.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        GSLog.d(TAG, "onActivityCreated()")
        initDialog()
        initView()
        initData()
        initListener()
        AsynchronousInstrumentation.sendEmptyMessage(dialogHandler, 0)

        val map = HashMap<String, String>()
        map["refer"] = "2"
        BIServiceImpl.getInstance().collectPage("root", 43, map)
    }

    /**
     * Acts only while no version check is running and no version dialog is up. An existing ad
     * dialog is shown and reported, then the method returns. Otherwise the grade picker opens when
     * there is neither a stored chooseGrade nor a profile grade name.
     */
    private fun initDialog() {
        if (!VersionUpdateUtils.isCheckingVersion() && !VersionUpdateUtils.isShowingVersionDialog(activity)) {
            if (showAdDialog != null) {
                (showAdDialog as AlertDialog).show()
                val guideShow = FastJsonInstrumentation.parseObject(Constants.ADVJson, GSGuideShow::class.java)
                val map = HashMap<String, String>()
                map["place"] = "开机弹窗"
                map["act_id"] = guideShow?.id ?: ""
                BIServiceImpl.getInstance().collectPage("adv_window", 146, map)
                return
            } else {
                if (TextUtils.isEmpty(userInfo.getString("chooseGrade", ""))) {
                    val studentInfo = Variables.getGsStudentInfo()
                    if (TextUtils.isEmpty(studentInfo?.gradeName)) {
                        showSelectGradeDialog()
                    }
                }
            }
        }
        // The ad dialog is built at most once. The callback passed to ShowADVUtils.showAd sets
        // ADVJson to null, so later judgeShow2Dialog calls return early, and it offers the grade
        // picker when no grade is known.
        if (!TextUtils.isEmpty(Constants.ADVJson) && showAdDialog == null) {
            showAdDialog = ShowADVUtils.showAd(FastJsonInstrumentation.parseObject(Constants.ADVJson, GSGuideShow::class.java), context) {
                Constants.ADVJson = null
                if (TextUtils.isEmpty(userInfo.getString("chooseGrade", ""))) {
                    val studentInfo = Variables.getGsStudentInfo()
                    if (TextUtils.isEmpty(studentInfo?.gradeName)) {
                        showSelectGradeDialog()
                    }
                }
            }
        }
        // With no grade picker, or one already showing, judgeShow2Dialog shows the ad dialog if ad
        // data remains.
        if (selectGradeDialog == null || selectGradeDialog!!.isShowing) {
            judgeShow2Dialog()
        }
    }

    private fun initListener() {
        tv_grade.setOnClickListener(this)
        header_edit.setOnClickListener(this)
        iv_shopping.setOnClickListener(this)
        iv_all_subject.setOnClickListener(this)
        view_shadow.setOnClickListener(this)
    }

    /**
     * Gives the search bar status-bar padding and a 50 dp height, binds the cart badge to the cart
     * icon, attaches the grid adapter and wires the pager and tabs.
     */
    private fun initView() {
        ScreenUtils.setBarPadding(activity, ll_search)
        ScreenUtils.setBarHeigh(activity, ll_search, ScreenUtils.dip2px(activity, 50f))
        shoppingBadge.setBadgeGravity(Gravity.END or Gravity.TOP)
                .setGravityOffset(0f, 0f, true)
                .setBadgeTextSize(10f, true)
                .setBadgePadding(5f, true)
                .setBadgeBackground(getCompatDrawable(R.drawable.point_bg))
                .setShowShadow(false)
        shoppingBadge.bindTarget(iv_shopping)
        gv_subjects.adapter = subjectPopAdapter
        initViewPager()
    }


    /**
     * Requests the cart item count for the current student and passes it to dealShoppingCarData.
     * It is skipped when there is no student info or student code. The request runs in
     * lifecycleScope, so it ends with the fragment's lifecycle.
     */
    private fun getShopCartNum() {
        val studentInfo = Variables.getGsStudentInfo()
        val studentCode = studentInfo?.code ?: return
        val params = HashMap<String, String>()
        params["studentCode"] = studentCode
        lifecycleScope.launch {
            val type = object : TypeToken<BaseResponse<GSShopping>>() {}.type
            val response = GSOkHttpUtil.get<GSShopping>("api/V3/WebOrder/ShoppingCartItemsCount", params, type)
            execute(response, ::dealShoppingCarData, null)
        }
    }

    /**
     * Null data or an empty count leaves the badge unchanged. Otherwise the count string is parsed
     * as a decimal integer; for example, "3" shows 3 on the badge.
     */
    internal fun dealShoppingCarData(httpData: GSShopping?) {
        if (httpData == null || TextUtils.isEmpty(httpData.count)) {
            return
        }
        shoppingBadge.setBadgeNumber(Integer.parseInt(httpData.count))
    }

    /**
     * 创建科目列表的适配器
     */
    private fun createSubjectAdapter(): CommonAdapter<GSSubjects2> {
        // Each grid cell mirrors the item's isSelected flag and sends its position to
        // subjectClickChange on click. Positions equal pager pages because loadPopSubjectData puts
        // "推荐" first.
        return object : CommonAdapter<GSSubjects2>(activity, R.layout.item_subject_pop) {
            override fun onUpdate(helper: BaseAdapterHelper, item: GSSubjects2, position: Int) {
                helper.getView<TextView>(R.id.tv_item_name).isSelected = item.isSelected
                helper.getView<TextView>(R.id.tv_item_name).text = item.name
                helper.getView<TextView>(R.id.tv_item_name).setOnClickListener {
                    subjectClickChange(position)
                }
            }
        }
    }

    /**
     * 刷新下边Viewpager
     */
    internal fun subjectClickChange(position: Int) {
        // Updates the grid selection, closes the grid and jumps the pager without animation. The
        // explicit setTab covers the case where the tab strip still sits on another position after
        // the pager moves.
        GSLog.d(TAG, "subjectClickChange()--->$position --->$oldSubjectSelectPosition")
        refreshPopSubject(position)
        displaySubjectWindow(false)
        vp_subject_fragments?.setCurrentItem(position, false)
        if (position != tl_subject.selectedTabPosition) {
            setTab(tl_subject.getTabAt(position))
        }
    }

    /**
     * 初始化Viewpager 分栏切换数据
     */
    private fun initViewPager() {
        // Any page within 9 positions of the current one stays attached, so switching among up to
        // ten pages does not recreate their fragments.
        vp_subject_fragments.offscreenPageLimit = 9
        vp_subject_fragments.addOnPageChangeListener(getPageChangeListener())
        tl_subject.addOnTabSelectedListener(getTabSelectedListener())
        // setupWithViewPager links the tab strip to the pager, so tab titles come from
        // getPageTitle.
        tl_subject.setupWithViewPager(vp_subject_fragments)
    }


    private fun getPagerAdapter(): FragmentStatePagerAdapter {
        // Serves pages from fragmentList and titles from tabTitleList by index, so both lists must
        // have the same length. Only the current page's fragment is allowed to reach the resumed
        // state.
        return object : FragmentStatePagerAdapter(childFragmentManager,
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return fragmentList[position]
            }

            override fun getCount(): Int {
                return fragmentList.size
            }

            override fun getPageTitle(position: Int): String {
                return tabTitleList[position]
            }

        }
    }

    private fun getPageChangeListener(): ViewPager.OnPageChangeListener {
        return object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {
            }

            /**
             * Every page change, by swipe or by code, moves the grid selection and records the
             * page name in lastSubject.
             */
            override fun onPageSelected(position: Int) {
                GSLog.d(TAG, "onPageSelected()--index:->$position -oldSubjectSelectPosition:-->$oldSubjectSelectPosition")
                refreshPopSubject(position)
                collectPageData(position)
            }
        }
    }

    private fun getTabSelectedListener(): TabLayout.OnTabSelectedListener {
        return object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            /**
             * The selected tab gets a bold custom text view, and an unselected tab drops it, so
             * only the selected tab shows the custom style.
             */
            override fun onTabSelected(tab: TabLayout.Tab?) {
                setTab(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView = null
            }
        }
    }

    private fun collectPageData(position: Int) {
        // Page 0 is always "推荐". Other pages take the name of the grid item at the same index, or
        // an empty string when the name is missing.
        val subject = if (position == 0) "推荐" else subjectPopAdapter.getItem(position)?.name ?: ""
        lastSubject = subject
    }


    /**
     * 设置Tab样式
     */
    fun setTab(tab: TabLayout.Tab?) {

        // applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so the tab text size is
        // 20 sp. The tab passed in must be non-null.
        val tabTv = TextView(activity)
        tabTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20f,
                        resources.displayMetrics))
        tabTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        tabTv.gravity = Gravity.CENTER
        tabTv.setTextColor(ContextCompat.getColor(requireActivity(), MapR.color.main_color))
        tabTv.text = tab!!.text
        tab.customView = tabTv
    }

    override fun onResume() {
        super.onResume()
        GSLog.d(TAG, "onResume()")
        // Page-view events are reported on every resume, and the cart count is refreshed each
        // time.
        BIServiceImpl.getInstance().collectClick("root_page_impr", "app首页")
        val biParams = HashMap<String, String>()
        biParams["refer"] = "2"
        BIServiceImpl.getInstance().collectPage("root", 43, biParams)

        getShopCartNum()

        //是否需要刷新页面
        if (Constants.ChangeStuNeedRefresh || isFirstLoad) {
            // The grade and subject list reload only on the first resume after creation, or when
            // ChangeStuNeedRefresh has been set elsewhere. Both flags are then cleared.
            currentGrade = Utils.getUserGradeNew(userInfo)
            tv_grade.text = currentGrade.name
            requestSubjectList()
            isFirstLoad = false
            Constants.ChangeStuNeedRefresh = false
        }

    }

    /**
     * Shows the grade label, and opens the grade picker only when neither dialog exists yet and
     * the user has no stored or profile grade.
     */
    private fun initData() {
        currentGrade = Utils.getUserGradeNew(userInfo)
        tv_grade.text = currentGrade.name
        if (showAdDialog == null && selectGradeDialog == null &&
                TextUtils.isEmpty(userInfo.getString("chooseGrade", ""))) {
            val studentInfo = Variables.getGsStudentInfo()
            if (TextUtils.isEmpty(studentInfo?.gradeName)) {
                showSelectGradeDialog()
            }
        }
    }

    /**
     * Creates a new picker on each call, seeded with the current grade value. After show(), the
     * window width is set to 90% of the screen width; for example, 1080 px gives 972 px. The
     * activity check keeps requireActivity from throwing.
     */
    private fun showSelectGradeDialog() {
        if (activity != null) {
            selectGradeDialog = SelectGradeDialog(requireActivity(), currentGrade.value ?: "", ::onGradeItemClick)
            selectGradeDialog?.show()
            val d = requireActivity().windowManager.defaultDisplay  //为获取屏幕宽、高
            val p = selectGradeDialog?.window?.attributes  //获取对话框当前的参数值

            val point = Point()
            d.getSize(point)
            p?.width = (point.x * 0.90).toInt()   //宽度
            selectGradeDialog?.window?.attributes = p
        }
    }

    /**
     * Stores the picked grade as JSON under "chooseGrade", the key the startup checks read, so the
     * picker is no longer opened automatically. It then reloads the subjects for that grade and
     * shows any pending ad dialog.
     */
    internal fun onGradeItemClick(item: GSGrade) {
        currentGrade = item
        tv_grade.text = currentGrade.name
        userInfo.edit().putString("chooseGrade", FastJsonInstrumentation.toJSONString(currentGrade)).apply()
        GSLog.d(TAG, "createGradeAdapter()---->requestSubjectList")
        requestSubjectList()
        judgeShow2Dialog()
    }

    /**
     * 请求科目列表
     */
    private fun requestSubjectList() {
        // Success goes through dealSubjectList. Failure shows the message and falls back to cached
        // data through loadSubjectData(null, false).
        val param = HashMap<String, String>()
        param["grade"] = currentGrade.value ?: ""
        lifecycleScope.launch {
            val type = object : TypeToken<BaseResponse<ArrayList<GSSubjects2>>>() {}.type
            val response = GSOkHttpUtil.get<ArrayList<GSSubjects2>>("api/30/Class/Subjects", param, type)
            execute(response, ::dealSubjectList, {
                showToast(it)
                loadSubjectData(null, false)
            })
        }
    }

    /**
     * 科目数据
     * @param httpData
     */
    internal fun dealSubjectList(httpData: ArrayList<GSSubjects2>?) {
        loadSubjectData(httpData, true)
    }

    /**
     * 刷新界面
     * @param dataList
     * @param isRequestSuccess
     */
    private fun loadSubjectData(dataList: List<GSSubjects2>?, isRequestSuccess: Boolean) {
        // Only a failed request with no data reads the cache; any successful response, even an
        // empty one, overwrites it. With no cache and no network the empty layout appears, yet
        // loadFragmentData still runs with null and builds the recommend page alone.
        GSLog.d(TAG, "loadSubjectData()")
        con_no_data?.visibility = View.GONE
        var tempList = dataList
        if (dataList?.size ?: 0 == 0 && !isRequestSuccess) {
            val json = userInfo.getString(SPHOMESUBJECT, "")
            if (TextUtils.isEmpty(json)) {
                if (!isNetwork()) {
                    displayEmptyLayout()
                }
            } else {
                tempList = JSON.parseArray(json, GSSubjects2::class.java)
            }
        } else {
            val json = FastJsonInstrumentation.toJSONString(dataList)
            userInfo.edit().putString(SPHOMESUBJECT, json).apply()
        }
        loadFragmentData(tempList)
    }

    /**
     * 显示空布局
     */
    private fun displayEmptyLayout() {
        // The retry button calls requestSubjectList again, but only when
        // ClickUtils.isNotRepeatClick(0) allows it.
        EmptyViewUtils.dealNoDataNetBtn(context, con_no_data, 0, "网络未连接，请检查网络设置", null) {
            if (ClickUtils.isNotRepeatClick(0)) {
                GSLog.d(TAG, "displayEmptyLayout()--->requestSubjectList")
                requestSubjectList()
            }
        }
    }

    /**
     * 加载界面数据
     * @param subjectData
     */
    private fun loadFragmentData(subjectData: List<GSSubjects2>?) {
        // Rebuilds every page: old fragments leave the child manager before the lists are cleared.
        // The loop runs from 0 to len inclusive, so 3 subjects give 4 pages: "推荐", then the
        // subjects in order.
        GSLog.d(TAG, "loadFragmentData()")
        if (fragmentList.size > 0) {
            cleanCacheFragment()
            fragmentList.clear()
            tabTitleList.clear()
        }
        val len = if (subjectData?.size ?: 0 > 0) subjectData?.size ?: 0 else 0
        for (i in 0..len) {
            if (i == 0) {
                tabTitleList.add("推荐")
                tl_subject?.addTab(tl_subject.newTab())
                fragmentList.add(getRecommendFragment())
            } else {
                tabTitleList.add(subjectData?.get(i - 1)?.name ?: "")
                tl_subject?.addTab(tl_subject.newTab())
                fragmentList.add(getNewSubjectFragment(subjectData?.get(i - 1)))
            }
        }
        // Finds the page whose title equals lastSubject; a later match overwrites an earlier one.
        // With no match the pager stays on page 0 and lastSubject goes back to "推荐".
        var temp = 0
        var isAddForTop = true
        val position = if (tabTitleList.size > 0) tabTitleList.size - 1 else 0
        for (j in 0..position) {
            if (tabTitleList[j] == lastSubject) {
                isAddForTop = false
                temp = j
            }
        }
        if (isAddForTop) {
            lastSubject = "推荐"
        }
        GSLog.d(TAG, "loadLast")
        // A new adapter is set on every rebuild so the pager reads the new lists. The saved page
        // is then restored without animation.
        vp_subject_fragments.adapter = getPagerAdapter()
        if (temp > 0) {
            vp_subject_fragments.setCurrentItem(temp, false)
        }
        loadPopSubjectData(subjectData, temp)
    }

    /**
     * 加载学科列表设置选择项
     * @param tempList
     * @param lastPosition
     */
    private fun loadPopSubjectData(tempList: List<GSSubjects2>?, lastPosition: Int) {
        // Fills the grid with a fresh "推荐" item followed by the subjects, so grid indices match
        // pager pages, then marks lastPosition selected.
        subjectPopAdapter.clear()
        val item = GSSubjects2()
        item.name = "推荐"
        subjectPopAdapter.add(item)
        if (tempList != null && tempList.size > 0) {
            for (subjects in tempList) {
                subjectPopAdapter.add(subjects)
            }
        }
        GSLog.d(TAG, "loadPopSubjectData()--->$lastPosition -->${oldSubjectSelectPosition}")
        //设置默认显示的科目名和选中项
        oldSubjectSelectPosition = lastPosition
        subjectPopAdapter.getItem(lastPosition)?.isSelected = true
        // The more button is hidden when the grid holds 5 or fewer items, for example 4 subjects
        // plus "推荐".
        iv_all_subject?.visibility = if (subjectPopAdapter.count <= 5) View.GONE else View.VISIBLE
    }

    /**
     * 刷新学科列表的选中项
     * @param position
     */
    private fun refreshPopSubject(position: Int) {
        // The new index becomes the one whose flag is cleared on the next call.
        GSLog.d(TAG, "refreshPopSubject()---position:>$position -oldSubjectSelectPosition:->${oldSubjectSelectPosition}")
        //设置新的
        subjectPopAdapter.getItem(oldSubjectSelectPosition)?.isSelected = false
        subjectPopAdapter.getItem(position)?.isSelected = true
        subjectPopAdapter.notifyDataSetChanged()
        oldSubjectSelectPosition = position
    }

    /**
     * 删除缓存Fragment
     */
    private fun cleanCacheFragment() {
        // Runs only while the fragment has a host, so childFragmentManager can be used.
        // commitAllowingStateLoss lets the removal commit even after state has been saved.
        GSLog.d(TAG, "cleanCacheFragment()--->")
        if (host != null) {
            val fragmentTransaction = childFragmentManager.beginTransaction()
            if (fragmentList.size > 0) {
                for (fragment in fragmentList) {
                    fragmentTransaction.remove(fragment)
                }
                GSLog.d(TAG, "removeFragment()--->")
                fragmentTransaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * 创建科目Fragment
     * @param subjectData
     * @return
     */
    private fun getNewSubjectFragment(subjectData: GSSubjects2?): SubjectFragment {
        GSLog.d(TAG, "getNewSubjectFragment()--->")
        // Subject pages receive the subject code and the grade value as strings, each empty when
        // missing.
        val fragment = SubjectFragment()
        val map = Bundle()
        map.putSerializable("subject", subjectData?.subject ?: "")
        map.putSerializable("grade", currentGrade.value ?: "")
        fragment.arguments = map
        return fragment
    }

    /**
     * 推荐Fragment
     * @return
     */
    private fun getRecommendFragment(): RecommendFragment {
        GSLog.d(TAG, "getRecommendFragment()--->")
        // The recommend page receives the whole GSGrade object rather than just its value.
        val recommendFragment = RecommendFragment()
        val map = Bundle()
        map.putSerializable("grade", currentGrade)
        recommendFragment.arguments = map
        return recommendFragment
    }

    override fun onClick(v: View) {
        // Each click is wrapped in enter and end calls to the instrumentation. Every branch except
        // the more button closes the subject grid first.
        MethodInfo.onClickEventEnter(v, HomeFragment::class.java)
        when (v.id) {
            R.id.iv_shopping -> {
                displaySubjectWindow(false)
                gotoShopping()
            }
            R.id.view_shadow -> {
                displaySubjectWindow(false)
            }
            R.id.header_edit -> {
                displaySubjectWindow(false)
                gotoSearch()
            }
            R.id.iv_all_subject -> {
                // Toggles the grid. On opening, it re-marks the item at oldSubjectSelectPosition
                // and redraws.
                if (ll_subject_pop.visibility == View.VISIBLE) {
                    displaySubjectWindow(false)
                } else {
                    displaySubjectWindow(true)
                    subjectPopAdapter.getItem(oldSubjectSelectPosition)?.isSelected = true
                    GSLog.d(TAG, "iv_all_subject()--- --->$oldSubjectSelectPosition")
                    subjectPopAdapter.notifyDataSetChanged()
                }
            }
            R.id.tv_grade -> {
                displaySubjectWindow(false)
                if (isNetwork()){
                    showSelectGradeDialog()
                }else{
                    showToast("亲，您的手机网络不太顺畅哦~")
                }
            }
        }
        MethodInfo.onClickEventEnd()
    }

    /**
     * 显示学科Tab下拉展示框
     * @param display
     */
    private fun displaySubjectWindow(display: Boolean) {
        // The grid and the more-button icon change together, so the icon reflects whether the grid
        // is open.
        if (display) {
            ll_subject_pop.visibility = View.VISIBLE
            iv_all_subject.setImageResource(R.drawable.ic_menu_more)
        } else {
            ll_subject_pop.visibility = View.GONE
            iv_all_subject.setImageResource(R.drawable.home_more_class_n)
        }
    }

    /**
     * 点击搜索栏跳转搜索界面
     */
    private fun gotoSearch() {
        BIServiceImpl.getInstance().collectClick("search", 76)
        ARouter.getInstance().build("/app/search").navigation()
    }

    /**
     * 点击购物车图标跳转购物车界面
     */
    private fun gotoShopping() {
        // The cart screen opens only for a logged-in user.
        if (isLogin()) {
            ARouter.getInstance().build("/app/chooseCourseSheet").navigation()
        }
    }

    /**
     * Stays true until the first onResume loads subjects. onDestroy sets it back so a recreated
     * fragment loads them again.
     */
    private var isFirstLoad = true

    /**
     * Shows the already built ad dialog and reports the ad view. This happens only while ad JSON
     * remains and the activity is neither finishing nor destroyed; with no built dialog nothing
     * happens.
     */
    private fun judgeShow2Dialog() {
        if (TextUtils.isEmpty(Constants.ADVJson)) {
            return
        }
        if (showAdDialog != null) {
            val activity = activity
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                showAdDialog?.show() ?: return
            } else {
                return
            }
            val guideShow = FastJsonInstrumentation.parseObject(Constants.ADVJson, GSGuideShow::class.java)
            val map = HashMap<String, String>()
            map["place"] = "开机弹窗"
            map["act_id"] = guideShow?.id ?: ""
            BIServiceImpl.getInstance().collectPage("adv_window", 146, map)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing all handler messages stops the 500 ms polling, so initDialog cannot run after
        // the fragment is destroyed.
        dialogHandler.removeCallbacksAndMessages(null)
        isFirstLoad = true
    }
}
