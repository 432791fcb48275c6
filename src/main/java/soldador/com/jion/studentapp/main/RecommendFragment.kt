/*
 * Builds a home recommendation screen with a looping ad banner, a row of guide icons, two waist ad
 * images, long-term and short-term course-type lists and a recommended-course list. The first
 * onResume, and each pull-to-refresh, calls initData, which starts four independent coroutine
 * requests. Each result handler refills its own backing list through its adapter and shows or
 * hides its section. Clicks send analytics through BIServiceImpl, write tracking fields into
 * Constants and navigate through ARouter or an Intent. onCreateView must assign banner_normal, and
 * onActivityCreated must wire the views, before any handler reads them.
 */
package soldador.com.jion.studentapp.main

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonRecyclerAdapter
import com.soldador.base.global.GSLog
import com.soldador.base.global.Variables
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.mvc.BaseFragment
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.utils.AmountUtils
import com.soldador.base.utils.ClassNatureUtil
import com.soldador.student.R
import com.soldador.ui.widget.ResizableImageView
import com.soldador.ui.widget.StrokeTextView
import com.soldador.ui.widget.TagTextView
import com.soldador.ui.zbanner.MZBannerView
import com.soldador.ui.zbanner.holder.MZViewHolder
import com.soldador.web.core.NativeManager
import com.google.gson.reflect.TypeToken
import com.solvadex.utils.upload.isVisible
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSCourse
import soldador.com.jion.studentapp.bean.GSCourseType
import soldador.com.jion.studentapp.bean.GSCourseTypeListPar
import soldador.com.jion.studentapp.bean.GSGrade
import soldador.com.jion.studentapp.bean.GSHomeADV
import soldador.com.jion.studentapp.bean.GSHomeSubjects
import soldador.com.jion.studentapp.bean.HomeRecommendInfo
import soldador.com.jion.studentapp.bean.TeacherEntity
import soldador.com.jion.util.TeacherAdapterFactory
import soldador.com.jion.util.Utils
import kotlinx.coroutines.launch

/**
 * The grade held in currentGrade is sent by three of the four requests. isFirstLoad limits
 * automatic loading to the first resume of each lifecycle.
 */
class RecommendFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var banner_normal: MZBannerView<GSHomeADV>

    /**
     * First entry of the banner2 list from the home response; while null, tapping iv_ad2 does
     * nothing.
     */
    var bottomAdvertise: GSHomeADV?=null
    /**
     * First entry of the banner1 list; while null, tapping iv_ad1 does nothing.
     */
    var centerAdvertise: GSHomeADV? = null

    /**
     * Banner pages indexed by page position, read by both the click listener and
     * BannerViewHolder.onBind; displayBanner replaces its contents.
     */
    var adList = ArrayList<GSHomeADV>()
    var guideIconList = ArrayList<GSHomeSubjects>()
    /**
     * Built lazily the first time bindAdapter reads it, so context must already be attached by
     * then; it is given guideIconList as its data.
     */
    private val guideAdapter by lazy{
        createGuideAdapter(guideIconList)
    }

    var longClassList = ArrayList<GSCourseType>()
    /**
     * Same lazy creation as guideAdapter; the false flag selects the long-term row layout rules in
     * createCourseListAdapter.
     */
    private val lvLongAdapter by lazy{
        createCourseListAdapter(false, longClassList)
    }

    var shortClassList = ArrayList<GSCourseType>()
    /**
     * Passing true makes rows show teachingFeatures and sends the short-course extras on click.
     */
    private val lvShortAdapter by lazy{
        createCourseListAdapter(true, shortClassList)
    }

    var recomClassList=ArrayList<GSCourse>()
    /**
     * Resolves to the GSCourse overload of createCourseListAdapter because the argument is a
     * List<GSCourse>.
     */
    private val recomClassAdapter by lazy{
        createCourseListAdapter(recomClassList)
    }

    /**
     * Default grade until setArguments supplies one; its value is sent as the "grade" request
     * parameter.
     */
    var currentGrade=GSGrade("1", "一年级")

    /**
     * Cleared on the first onResume so later resumes do not reload; onDestroy sets it back to
     * true.
     */
    private var isFirstLoad=true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        GSLog.d(TAG, "onCreateView()---1()->")
        // attachToRoot is false because the fragment manager adds the returned view itself.
        val view= inflater.inflate(R.layout.fragment_home_recommend, container, false)
        banner_normal = view.findViewById<View>(R.id.banner_normal) as MZBannerView<GSHomeADV>
        return view
    }

    /**
     * Runs after onCreateView has returned the view, so requireView() inside initView succeeds.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        GSLog.d(TAG, "onResume()---2()->")
        initView()
    }

    /**
     * bindAdapter comes last and is the call that forces the four lazy adapters to be created.
     */
    private fun initView() {
        initBanner()
        headFocus()
        bindViewClick()
        initPullRefresh()
        bindAdapter()
    }

    private fun initBanner() {
        // Keeps up to ten pages on each side alive, so swiping back and forth over a short banner
        // does not rebind images.
        banner_normal.viewPager.offscreenPageLimit=10
        // position indexes adList, so page 0 yields place "bannner1". A page view is logged on
        // every tap, but a click event only when linkUrl is non-empty. If isJump2Web returns true,
        // the web page opens with linkUrl instead of detailUrl, and the banner's event name, type,
        // share value, id and place are stored in Constants.
        banner_normal.setBannerPageClickListener { _: View?, position: Int ->
            //落页广告
            val bannerBean=adList[position]
            val url=bannerBean.linkUrl
            val params=HashMap<String, String?>()
            params["place"] ="bannner${position+1}"
            params["act_id"] =bannerBean?.id?:""
            BIServiceImpl.getInstance().collectPage("adv_banner", 142, params)
            GSLog.d(TAG, "setBannerPageClickListener()--->${bannerBean}")
            if (!TextUtils.isEmpty(url)) {
                val params=HashMap<String, String>()
                params["place"] ="bannner${position+1}"
                params["act_id"] =bannerBean.id
                BIServiceImpl.getInstance().collectClick("adv_banner", 143, params)
                if(NativeManager.isJump2Web(url, context,"头部banner落地页","banner${position+1}")){
                    jumpAdvertisePage(bannerBean, url)
                    Constants.EVENT_NAME="头部banner落地页"
                    Constants.TYPE_NAME="banner${position+1}"
                    Constants.SHARE_TYPE_VALUE="banner${position+1}_share"
                    Constants.bp_ac_id=bannerBean.id
                    Constants.bp_ac_place="bannner${position+1}"
                }
            }
        }
    }

    /**
     * Requests focus on the banner; displayBanner calls it again after replacing the pages.
     */
    private fun headFocus() {
        banner_normal.setFocusable(true)
        banner_normal.setFocusableInTouchMode(true)
        banner_normal.requestFocus()
    }

    private fun bindViewClick(){
        requireView().findViewById<TextView>(R.id.tv_long_more).setOnClickListener {
            // The more links pass "1" for the long-term list and "0" for the short-term list as
            // the route's Type.
            jumpClassTypeList("1")
        }

        requireView().findViewById<TextView>(R.id.tv_short_more).setOnClickListener {
            jumpClassTypeList("0")
        }

        requireView().findViewById<ResizableImageView>(R.id.iv_ad1).setOnClickListener {
            //落页广告
            advertisePreview(1, centerAdvertise)
        }

        requireView().findViewById<ResizableImageView>(R.id.iv_ad2).setOnClickListener {
            advertisePreview(2, bottomAdvertise)
        }
    }

    /**
     * A null advertise is ignored entirely. Otherwise the click is logged before asking
     * isJump2Web, so it is counted even when no web page opens. On true, detailUrl is opened and
     * Constants gets event names built from the index, e.g. index 2 gives "m_banner2" and
     * "m_banner2_share".
     */
    private fun advertisePreview(advIndex:Int, advertise:GSHomeADV?){
        advertise?.let {
            collectAdvertise(advIndex, it.id)
            if(NativeManager.isJump2Web(advertise.detailUrl, context, "腰部banner落地页", "m_banner$advIndex")){
                jumpAdvertisePage(advertise)
                resetAdvertiseData(advIndex)
            }

        }
    }

    /**
     * Writes place and id into Constants as well as sending them, so later pages can read which
     * waist slot was tapped.
     */
    private fun collectAdvertise(advIndex: Int, advId:String){
        Constants.bp_ac_place="腰部${advIndex}广告位"
        Constants.bp_ac_id=advId
        val params=HashMap<String, String?>()
        params["place"] ="腰部${advIndex}广告位"
        params["act_id"] =advId
        BIServiceImpl.getInstance().collectClick("adv_waist", 149, params)
    }

    /**
     * The default url is evaluated from advertise.detailUrl at call time; the banner path passes
     * linkUrl instead. The call number is added only when enableCall is set. Share config goes
     * under key "3" with type "2" only when isSharable.
     */
    private fun jumpAdvertisePage(advertise: GSHomeADV, url: String? = advertise.detailUrl){
        val postcard=ARouter.getInstance().build("/web/GSWeb")
            .withString("url", url)
        if (advertise.enableCall){
            postcard.withString(Constants.WEB_CALL_NUMBER, advertise.calledNumber)
        }
        if (advertise.isSharable) {
            postcard.withString("type", "2")
                .withSerializable("3", advertise.shareCfg)
        }
        postcard.navigation()
    }

    /**
     * Sets only the event and type fields; place and id were already written by collectAdvertise.
     */
    private fun resetAdvertiseData(advertiseIndex:Int){
        Constants.EVENT_NAME="腰部banner落地页"
        Constants.TYPE_NAME="m_banner${advertiseIndex}"
        Constants.SHARE_TYPE_VALUE="m_banner${advertiseIndex}_share"
    }

    /**
     * Each RecyclerView needs a layout manager from the layout XML, since none is set here.
     */
    private fun bindAdapter(){
        requireView().findViewById<RecyclerView>(R.id.lv_long).adapter=lvLongAdapter
        requireView().findViewById<RecyclerView>(R.id.lv_short).adapter=lvShortAdapter
        requireView().findViewById<RecyclerView>(R.id.lv_recom).adapter=recomClassAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_guide_icons).adapter=guideAdapter
    }

    /**
     * Load-more is disabled; a refresh reruns initData. Only the recommend-course request calls
     * finishRefresh, so the spinner stops when that single request completes.
     */
    private fun initPullRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.cpull_refresh).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.cpull_refresh).setOnRefreshListener{
            initData()
        }
    }

    /**
     * Data loads here, not in onActivityCreated, and only once until onDestroy resets the flag.
     */
    override fun onResume() {
        super.onResume()
        GSLog.d(TAG, "onResume()---initData()->")
        if(isFirstLoad){
            isFirstLoad=false
            initData()
        }

        // Autoplay restarts on every resume while the banner is visible and pauses in onPause, so
        // it does not keep running off screen.
        if (isVisible(banner_normal)) banner_normal.start()
    }

    override fun onPause() {
        super.onPause()
        if (isVisible(banner_normal)) banner_normal.pause()
    }

    /**
     * The four requests run concurrently in lifecycleScope; results can arrive in any order, and
     * each handler touches only its own views.
     */
    private fun initData() {
        //1、初始化广告和轮播图
        requestHomeList()
        //2、初始化课程类型列表
        requestLvLong()
        requestLvShort()
        requestClassRecommend()
    }

    /**
     * 获取广告列表和推荐课程
     */
    private fun requestHomeList() {
        val params = HashMap<String, String?>()
        // Sends an empty string when no student info is stored.
        params["studentCode"] = Variables.gsStudentInfo?.code?: ""

        lifecycleScope.launch {
            val response = GSOkHttpUtil.get<HomeRecommendInfo>(
                    "api/30/App/Index",
                    params,
                    object : TypeToken<BaseResponse<HomeRecommendInfo>>() {}.type)
            // The success path goes to dealHomeList. The trailing block here is empty, whereas
            // requestClassRecommend uses the same slot to dismiss the dialog and end the refresh.
            execute(response, ::dealHomeList) {}
        }
    }

    /**
     * A null response leaves the guide, banner and waist ads exactly as they were.
     */
    private fun dealHomeList(homeInfo:HomeRecommendInfo?){
        GSLog.d(TAG, "dealHomeList()--->${homeInfo?.getRegistrationGuidance()?.size}")
        if(homeInfo!=null) {
            //0、引导icon数据
            displayGuide(homeInfo.getRegistrationGuidance())
            //1、banner数据
            displayBanner(homeInfo.getBroadcastList())
            //2、中部广告banner数据
            displayAdvertises(homeInfo.getBanner1(), homeInfo.getBanner2())
        }
    }

    /**
     * An empty or null list hides the whole icon row; otherwise the adapter contents are fully
     * replaced before notifying.
     */
    private fun displayGuide(guideList:List<GSHomeSubjects>?){
        if (guideList!=null&&guideList.isNotEmpty()){
            requireView().findViewById<RecyclerView>(R.id.rv_guide_icons).visibility=View.VISIBLE
            guideAdapter.clear()
            guideAdapter.addAll(guideList)
            guideAdapter.notifyDataSetChanged()
        }else{
            requireView().findViewById<RecyclerView>(R.id.rv_guide_icons).visibility=View.GONE
        }
    }

    private fun displayBanner(bannerList:List<GSHomeADV>?){
        // Looping and the indicator are enabled only for more than one ad. One ad shows a static
        // page with no dots; three ads loop with three dots. setPages receives a copy from toList,
        // while clicks and onBind keep reading adList.
        if (bannerList!=null&& bannerList.size>0) {
            banner_normal.visibility=View.VISIBLE

            adList.clear()
            adList.addAll(bannerList)
            banner_normal.setIndicatorVisible(adList.size>1)
            banner_normal.setCanLoop(adList.size>1)
            banner_normal.setPages(adList.toList()) { BannerViewHolder() }

            banner_normal.start()
            headFocus()

        }else{
            banner_normal.visibility=View.GONE
        }
    }

    /**
     * Only the first element of each list is used. A null or empty list skips its block, so the
     * field and the image keep their previous state.
     */
    private fun displayAdvertises(centerAdvList:List<GSHomeADV>?, bottomAdvList:List<GSHomeADV>?){
        if ((centerAdvList?.size?:0)>0){
            centerAdvertise=centerAdvList?.get(0)

            // This is null only when the list's first element itself is null; in that case the
            // image is hidden.
            if (centerAdvertise!=null) {
                requireView().findViewById<ResizableImageView>(R.id.iv_ad1).visibility=View.VISIBLE
                // banner_loading serves as both placeholder and error image through createOption.
                loadImage(centerAdvertise?.picUrl?:"", requireView().findViewById<ResizableImageView>(R.id.iv_ad1), R.drawable.banner_loading)
            } else {
                requireView().findViewById<ResizableImageView>(R.id.iv_ad1).visibility=View.GONE
            }
        }

        if((bottomAdvList?.size?:0)>0){
            bottomAdvertise = bottomAdvList?.get(0)
            if (bottomAdvertise != null) {
                requireView().findViewById<ResizableImageView>(R.id.iv_ad2).visibility=View.VISIBLE
                loadImage(bottomAdvertise?.picUrl?:"", requireView().findViewById<ResizableImageView>(R.id.iv_ad2), R.drawable.banner_loading)
            } else {
                requireView().findViewById<ResizableImageView>(R.id.iv_ad2).visibility=View.GONE
            }
        }
    }


    /**
     * 获取课程列表
     */
    private fun requestClassRecommend() {
        val params = HashMap<String, String?>()
        params["grade"] = currentGrade?.value?: "1"
        params["studentCode"] = Variables.gsStudentInfo?.code?: ""

        lifecycleScope.launch {
            val response = GSOkHttpUtil.get<List<GSCourse>>(
                    "api/30/Class/Recommends",
                    params,
                    object : TypeToken<BaseResponse<List<GSCourse>>>() {}.type)

            // On the other path the dialog is dismissed and the refresh ends with false, which
            // marks it as failed.
            execute(response, ::loadClassRecommendList) {
                dismissProgressDialog()
                requireView().findViewById<SmartRefreshLayout>(R.id.cpull_refresh).finishRefresh(false)
            }
        }
    }

    /**
     * An empty or null list hides both the title and the list. Either way the refresh is finished
     * with true.
     */
    private fun loadClassRecommendList(listData: List<GSCourse>?){
        dismissProgressDialog()
        if (listData==null||listData.isEmpty()){
            requireView().findViewById<StrokeTextView>(R.id.tv_recom).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.lv_recom).visibility = View.GONE
        } else {
            requireView().findViewById<StrokeTextView>(R.id.tv_recom).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.lv_recom).visibility = View.VISIBLE

            recomClassAdapter.clear()
            recomClassAdapter.addAll(listData)
            recomClassAdapter.notifyDataSetChanged()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.cpull_refresh).finishRefresh(true)
    }


    /**
     * 获取短期课
     */
    private fun requestLvShort() {
        val params = HashMap<String, String?>()
        params["grade"] = currentGrade?.value?: "1"
        // termType "0", page 1 and size 3 ask for the first three short courses; studentCode may
        // be null here because the map accepts null values.
        params["termType"] = "0"
        params["pageIndex"] = "1"
        params["pageSize"] = "3"
        params["studentCode"] = Variables.gsStudentInfo?.code
        params["fromHomePageShortClass"] ="true"

        lifecycleScope.launch {
            val response = GSOkHttpUtil.get<GSCourseTypeListPar>(
                    "api/30/Class/ClassTypes",
                    params,
                    object : TypeToken<BaseResponse<GSCourseTypeListPar>>() {}.type)

            execute(response, ::dealShortHttpData) {
                dismissProgressDialog()
            }
        }
    }

    /**
     * The more link appears only when the server reports more than the three items requested, e.g.
     * totalItemCount 5 shows it and 3 hides it. Items replace the adapter contents through clear
     * and addAll. A null response changes nothing.
     */
    private fun dealShortHttpData(httpData: GSCourseTypeListPar?){
        dismissProgressDialog()
        if (httpData!=null) {
            requireView().findViewById<TextView>(R.id.tv_short_more)?.visibility=
                if(httpData.totalItemCount>3) View.VISIBLE
                else View.GONE

            if (httpData.items == null || httpData.items.isEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.lv_short).visibility = View.GONE
                requireView().findViewById<StrokeTextView>(R.id.tv_short).visibility = View.GONE
            } else {
                requireView().findViewById<RecyclerView>(R.id.lv_short).visibility = View.VISIBLE
                requireView().findViewById<StrokeTextView>(R.id.tv_short).visibility = View.VISIBLE

                lvShortAdapter.clear()
                lvShortAdapter.addAll(httpData.items)
            }
        }
    }

    /**
     * 获取长期课
     */
    private fun requestLvLong(){
        // Unlike the short request, this sends no termType or studentCode.
        val params = HashMap<String, String?>()
        params["grade"] = currentGrade?.value?: "1"
        params["pageIndex"] = "1"
        params["pageSize"] = "3"
        lifecycleScope.launch {
            val response = GSOkHttpUtil.get<GSCourseTypeListPar>(
                    "api/30/Class/ZhuxianAggregations",
                    params,
                    object : TypeToken<BaseResponse<GSCourseTypeListPar>>() {}.type)

            execute(response, ::dealLongTermClass) {
                dismissProgressDialog()
            }
        }
    }

    /**
     * Follows the same rules as dealShortHttpData: more link when totalItemCount > 3, and the
     * section hidden when items is null or empty.
     */
    private fun dealLongTermClass(httpData:GSCourseTypeListPar?){
        GSLog.d(TAG, "dealLongTermClass()--->${httpData}")
        dismissProgressDialog()
        if (httpData != null) {
            requireView().findViewById<TextView>(R.id.tv_long_more)?.visibility=
                    if(httpData.totalItemCount>3) View.VISIBLE
                    else View.GONE

            if (httpData.items == null || httpData.items.isEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.lv_long).visibility = View.GONE
                requireView().findViewById<StrokeTextView>(R.id.tv_long).visibility = View.GONE
            } else {
                requireView().findViewById<RecyclerView>(R.id.lv_long).visibility = View.VISIBLE
                requireView().findViewById<StrokeTextView>(R.id.tv_long).visibility = View.VISIBLE

                lvLongAdapter.clear()
                lvLongAdapter.addAll(httpData.items)
            }
        }
    }

    /**
     * 创建引导icon列表Adapter
     */
    private fun createGuideAdapter(listItems: ArrayList<GSHomeSubjects>) = object : CommonRecyclerAdapter<GSHomeSubjects>(context, R.layout.item_home_guide, listItems){
        override fun onUpdate(helper: BaseAdapterHelper, item: GSHomeSubjects, position: Int) {
            val imageView=helper.getView<ImageView>(R.id.iv_subject)
            loadImage(item.icon, imageView, R.drawable.ic_img_error)
            imageView.setOnClickListener {
                gotoIconNext(item)
            }
        }
    }

    /**
     * 创建课程类型列表
     */
    private fun createCourseListAdapter(shortCourse:Boolean, mData: List<GSCourseType>) = object : CommonRecyclerAdapter<GSCourseType>(context, R.layout.item_course_type_list_new, mData){
        override fun onUpdate(helper: BaseAdapterHelper, item: GSCourseType, position: Int) {
            val textView = helper.getView<TagTextView>(R.id.name_tv)
            Utils.setClassTag(textView, item.semester, item.wayOfTeaching, item.name)
            if(shortCourse){
                if(TextUtils.isEmpty(item.teachingFeatures)){
                    helper.getView<View>(R.id.fit_stu_tv).visibility = View.GONE
                }else{
                    helper.getView<View>(R.id.fit_stu_tv).visibility = View.VISIBLE
                    helper.setText(R.id.fit_stu_tv, item.teachingFeatures)
                }
            }else{
                helper.getView<TextView>(R.id.fit_stu_tv).visibility = View.GONE
            }
            helper.setText(R.id.price_tv, AmountUtils.convert(item.minimumFee))
            if (item.teacherAvatars != null && item.teacherAvatars.size > 0) {
                val teacherAvatars=item.teacherAvatars
                val mTeacher = TeacherAdapterFactory.createAdapter(mContext, teacherAvatars)
                val rv_teacher = helper.getView<RecyclerView>(R.id.rv_teacher)
                rv_teacher.adapter = mTeacher
                helper.getView<View>(R.id.rv_teacher).visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the row's space when there are no teachers.
                helper.getView<View>(R.id.rv_teacher).visibility = View.INVISIBLE
            }
            helper.setOnClickListener(R.id.list_main) { jumpCourseListPage(shortCourse, item) }
        }
    }

    /**
     * Starts the activity by class name string. Short courses log class_type "2" and pass
     * longTermType and wayOfTeaching; long courses log "1" and pass a fixed Type "1". Both then
     * pass name, subject, semester and year.
     */
    private fun jumpCourseListPage(isShortCourse: Boolean, item:GSCourseType){
        val intent = Intent().setClassName(requireContext(), "soldador.com.jion.studentapp.course.NewCourseListActivity")
        intent.putExtra("showTip", true)
        intent.putExtra("isType", true)
        intent.putExtra("isShowGrade", false)
        intent.putExtra("ClassTypeCode", item.code)
        if (isShortCourse) {
            collectCourseListClick("2", item.name)
            intent.putExtra("Type", item.longTermType)
            intent.putExtra("Way", item.wayOfTeaching)
            intent.putExtra("ClassTypeName", item.name)
        } else {
            collectCourseListClick("1", item.name)
            intent.putExtra("Type", "1")
        }
        intent.putExtra("ClassTypeName", item.name)
        intent.putExtra("XueKe", item.subject)
        intent.putExtra("Semester", item.semester)
        intent.putExtra("ClassYear", item.year)
        startActivity(intent)
    }

    /**
     * Short, long and recommended clicks share this event and are told apart only by class_type
     * ("2", "1", "3").
     */
    private fun collectCourseListClick(type:String, name: String){
        val params = HashMap<String, String?>()
        params["class_type"] = type
        params["class_type_list"] = name
        BIServiceImpl.getInstance().collectClick("root", 48, params)
    }

    /**
     * 创建课程列表
     */
    private fun createCourseListAdapter(mData: List<GSCourse>) = object : CommonRecyclerAdapter<GSCourse>(context, R.layout.item_course_list_new, mData){
        override fun onUpdate(helper: BaseAdapterHelper, item: GSCourse, position: Int) {
            val textView = helper.getView<TagTextView>(R.id.name_tv)
            Utils.setClassTag(textView, item.semester, item.wayOfTeaching, item.name)
            helper.getView<TextView>(R.id.class_time_tv).visibility = View.GONE

            if ("3"==item.wayOfTeaching || "4"==item.wayOfTeaching) {
                helper.setVisible(R.id.class_address_tv,false)
            }else{
                helper.setVisible(R.id.class_address_tv,true)
                helper.setText(R.id.class_address_tv,ClassNatureUtil.changeAddress(item.areaName))
            }
            //根据显示规则显示对应的价格
            helper.setText(R.id.price_tv, "" + AmountUtils.convert(item.price))
            val original_price_tv = helper.getView<TextView>(R.id.original_price_tv)
            if (!TextUtils.isEmpty(item.originalPrice) && item.originalPrice.toFloat() > item.price.toFloat()) {
                helper.setVisible(R.id.fake_or,true)

                original_price_tv.visibility = View.VISIBLE
                original_price_tv.text = "¥" + AmountUtils.convert(item.originalPrice)
                original_price_tv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            } else {
                original_price_tv.visibility = View.GONE
                helper.setVisible(R.id.fake_or,false)
            }
            if (item.teachers != null && item.teachers.size > 0) {
                val mTeacher: CommonRecyclerAdapter<TeacherEntity> = TeacherAdapterFactory.createAdapter(
                        mContext, item.name, item.teachers)
                val rv_teacher = helper.getView<RecyclerView>(R.id.rv_teacher)
                rv_teacher.adapter = mTeacher
                helper.getView<View>(R.id.rv_teacher).visibility = View.VISIBLE
            } else {
                helper.getView<View>(R.id.rv_teacher).visibility = View.INVISIBLE
            }

            helper.setOnClickListener(R.id.list_main) { jumpCourseDetailPage(item) }
        }
    }

    /**
     * Logs class_type "3", then opens the detail route with request code 1, so any result returns
     * to the hosting activity.
     */
    private fun jumpCourseDetailPage(item: GSCourse){
        val params = HashMap<String, String>()
        params["class_type"] = "3"
        params["class_type_list"] = item.name
        BIServiceImpl.getInstance().collectClick("root", 48, params)
        ARouter.getInstance().build("/app/chooseCourseDetail")
                .withString(Constants.EXTR_COURSE_ID, item.code)
                .withString(Constants.EXTR_PAGE_TYPE, "0")
                .navigation(activity, 1)
    }

    /**
     * Returns silently when the fragment has no activity, as after detaching during a late
     * callback, or when imageView is null. Glide exceptions are caught and only logged.
     */
    fun loadImage(url: String, imageView: ImageView?, defaultImg:Int) {
        val activity = activity ?: return
        if (imageView == null) return
        try {
            Glide.with(activity)
                    .load(url)
                    .apply(createOption(defaultImg))
                    .into(imageView)
        } catch (e: Exception) {
            GSLog.d(TAG, "--->E")
        }
    }

    /**
     * The same drawable serves as placeholder and error image.
     */
    private fun createOption(defaultImg:Int): RequestOptions {
        val options = RequestOptions()
                .placeholder(defaultImg)
                .error(defaultImg)
        return options
    }

    /**
     * Inner class, so onBind reads the fragment's adList by position rather than the data
     * argument; adList must match the pages passed to setPages.
     */
    inner class BannerViewHolder : MZViewHolder<GSHomeADV?> {

        private var mImageView: ImageView?=null

        override fun createView(context: Context): View {
            // 返回页面布局
            val view = LayoutInflater.from(context).inflate(R.layout.item_banner, null)
            mImageView = view.findViewById<View>(R.id.iv_home_item) as ImageView
            return view
        }

        override fun onBind(context: Context, position: Int, data: GSHomeADV?) {

            // 数据绑定

            if (TextUtils.isEmpty(adList[position].picUrl)) {
                mImageView?.setImageResource(R.drawable.app_banner)
            } else {
                mImageView?.let {
                    Glide.with(context)
                            .load(adList[position].picUrl)
                            .into(it)
                }
            }
        }
    }


    /**
     * 点击课程型更多，方法
     */
    private fun jumpClassTypeList(type:String) {
        ARouter.getInstance().build("/app/classTypeList")
                .withString("Type", type)
                .withBoolean("isType", true)
                .withBoolean("showTip", true)
                .navigation()
    }

    /**
     * A URL that starts with gsNative or contains inviterNew.html, and also contains one of the
     * listed keywords, requires isLogin("3") and isComplete(), else it returns. Next, isJump2Web
     * must return true. Then subjectIds "1" to "4" open the course list with fixed filters and
     * return, e.g. "2" passes Way "3". Any other id is logged by name and opened as a web page.
     */
    private fun gotoIconNext(item:GSHomeSubjects) {
        //判断是否跳转到H5
        val gsWebUrl = item.url
        if (gsWebUrl.startsWith("gsNative") || gsWebUrl.contains("inviterNew.html")) {
            if (gsWebUrl.contains("inviterNew.html") ||
                    gsWebUrl.contains("classRefund") ||
                    gsWebUrl.contains("classChange") ||
                    gsWebUrl.contains("classAdjust") ||
                    gsWebUrl.contains("personInfo") ||
                    gsWebUrl.contains("addressAdmn") ||
                    gsWebUrl.contains("allZhenDuan")) {
                //判断是否已经登录
                if (!isLogin("3") ||
                        !isComplete()) {
                    return
                }
            }
        }
        if (NativeManager.isJump2Web(item.url, context,"","")) {

            when (item.subjectId) {
                "1" -> {
                    ARouter.getInstance().build("/app/chooseCourseList")
                        .withString("Way", "0")
                        .withBoolean("showTip", true)
                        .navigation()
                    collectCourseTypeClick("面授课")
                    return
                }
                "2" -> {
                    ARouter.getInstance().build("/app/chooseCourseList")
                        .withString("Way", "3")
                        .navigation()
                    collectCourseTypeClick("在线课")
                    return
                }
                "3" -> {
                    ARouter.getInstance().build("/app/chooseCourseList")
                        .withString("XueKe", "21")
                        .navigation()
                    return
                }
                "4" -> {
                    val postcard = ARouter.getInstance().build("/app/chooseCourseList")
                            .withString("xueBu", "9")
                            .withBoolean("showTip", true)
                    // parseInt throws on a non-numeric grade value; a value above zero adds Grade
                    // "0".
                    if (Integer.parseInt(Utils.getUserGrade(userInfo).value) > 0) {
                        postcard.withString("Grade", "0")
                    }
                    postcard.navigation()
                    collectCourseTypeClick("启蒙课程")
                    return
                }
                else -> {}
            }

            // Only names containing one of these two markers are logged; other icons open without
            // an event.
            if((item.name?:"").contains("1对1")){
                collectCourseTypeClick("1对1")

            }else if((item.name?:"").contains("国际")){
                collectCourseTypeClick("国际课程")
            }
            // An empty url stops here, after any name-based logging.
            if (TextUtils.isEmpty(item.url)) return
            val postcard = ARouter.getInstance().build("/web/GSWeb")
                    .withString("url", item.url)
            if (item.share != null) {
                postcard.withString("type", "2")
                        .withSerializable("3", item.share)
            }
            postcard.navigation()
        }
    }

    /**
     * Every guide-icon event shares this id and differs only by stu_icon.
     */
    private fun collectCourseTypeClick(courseTypeName:String){
        val params = HashMap<String, String?>()
        params["stu_icon"] = courseTypeName
        BIServiceImpl.getInstance().collectClick("root", 46, params)
    }

    /**
     * Replaces currentGrade with the Serializable stored under "grade"; every later request sends
     * its value.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        currentGrade=args?.getSerializable("grade") as GSGrade
        GSLog.d(TAG, "setArguments()--->$currentGrade")
    }

    /**
     * Resetting the flag means a fragment instance reused after destruction loads its data again
     * on the next resume.
     */
    override fun onDestroy() {
        super.onDestroy()
        isFirstLoad=true
    }

}
