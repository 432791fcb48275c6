/*
 * Lets a student browse diagnostic test papers by grade: a pager shows an "全部" page followed by
 * one page per subject that the server returns for the current grade. onActivityCreated runs
 * initView and then initData. initView wires the pager to its tab strip, and initData sorts the
 * cached grade codes into four school-stage lists and requests the subject list. loadSubjectData
 * and loadFragmentData turn a parsed reply into fresh child pages. The grade label opens a dialog
 * built from the four grade lists. fragmentList, currentGrade and subject are shared across these
 * steps, and onActivityResult also reads fragmentList.
 */
package soldador.com.jion.studentapp.zhenduan

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.soldador.base.entity.GSOption
import com.soldador.base.global.Variables
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.mvc.BaseFragment
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.NetworkTools
import com.soldador.base.utils.ToastUtil
import com.soldador.student.R
import com.google.android.material.tabs.TabLayout

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSGrade
import soldador.com.jion.studentapp.bean.GSSubjects2
import soldador.com.jion.util.Utils

import kotlinx.android.synthetic.main.fragment_all_zd.view.*

class AllZDFragment : BaseFragment(), View.OnClickListener {

    // Created on the first showGradeDialog call and reused after that; its content view is
    // replaced each time it opens.
    internal var gradeDialog: Dialog? = null

    // Pager pages: page 0 is the all-subjects page and page i (i > 0) is subject i-1 of the last
    // reply. onActivityResult indexes this list by the selected tab position.
    internal var fragmentList = ArrayList<Fragment>()
    internal val tabTitleList = ArrayList<String>()
    // The four grade buckets feed the four sections of the grade dialog: codes -2..0 go here, 1..6
    // to gradeList2, 7..9 to gradeList3 and 10..12 to gradeList4; a section is hidden when its
    // list is empty.
    private val gradeList1=ArrayList<GSGrade>()
    private val gradeList2=ArrayList<GSGrade>()
    private val gradeList3=ArrayList<GSGrade>()
    private val gradeList4=ArrayList<GSGrade>()
    // Sent as the "grade" request parameter and copied into every page's arguments, so it must be
    // set before requestSubjectList runs.
    internal var currentGrade = GSGrade()
    // Key of the subject tab to preselect, set only by createInstance; loadFragmentData clears it
    // after the first load, so later reloads open on page 0.
    private var subject = ""

    override fun refreshUI(data: String) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_all_zd, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        // A limit of 20 keeps up to 20 pages on each side alive, so switching between subject tabs
        // normally does not rebuild them.
        view!!.vp_subject_fragments?.offscreenPageLimit = 20
        view!!.vp_subject_fragments?.adapter = pagerAdapter
        view!!.vp_subject_fragments?.addOnPageChangeListener(pageChangeListener)
        view!!.tl_subject?.setupWithViewPager(view!!.vp_subject_fragments)
        view!!.tl_subject?.addOnTabSelectedListener(tabSelectedListener)
        view!!.tv_grade!!.setOnClickListener(this)

    }

    // Each read of this getter returns a new adapter, and likewise each listener getter below
    // returns a new listener; initView reads each of them once.
    private val pagerAdapter: ZDPagerAdapter
        get() = ZDPagerAdapter(this, childFragmentManager)

    private val pageChangeListener: ViewPager.OnPageChangeListener
        get() = ZDPageChangeListener()

    private val tabSelectedListener: TabLayout.OnTabSelectedListener
        get() = ZDTabSelectedListener(this)

    // Replaces the tab's view with a bold, centred TextView in the main colour. applyDimension
    // with COMPLEX_UNIT_PX returns its input unchanged, so 20f becomes 20 and the text is 20sp.
    // tab must be non-null.
    fun setTab(tab: TabLayout.Tab?) {
        val tv = TextView(activity)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20f, resources.displayMetrics))
        tv.typeface=Typeface.defaultFromStyle(Typeface.BOLD)
        tv.gravity = Gravity.CENTER
        tv.setTextColor(ContextCompat.getColor(activity!!, R.color.main_color))
        tv.text = tab!!.text
        tab.customView = tv
    }

    // Re-requests the subjects for the current grade; setUserVisibleHint calls it each time the
    // fragment becomes visible.
    fun refreshUI() {
        requestSubjectList()
    }

    private fun initData() {
        currentGrade = Utils.getUserGrade(userInfo)
        view!!.tv_grade!!.text = currentGrade.getName()

        // Without cached grade options, fall back to grades 1 to 12
        if (Variables.getGsOption() == null || Variables.getGsOption()?.getGrades() == null || Variables.getGsOption()?.getGrades()?.size == 0) {
            val grades =arrayListOf<String>()
            for (n in 1..12){
                grades.add(n.toString())
            }
            // An empty option object is created first so the grades "1".."12" have somewhere to
            // go. In that case only the primary, middle and high sections appear in the dialog.
            if(Variables.getGsOption()==null)Variables.setGsOption(GSOption())
            if(Variables.getGsOption()!=null)Variables.getGsOption()!!.setGrades(grades)
        }
        // The lists are cleared first so that running initData again does not add duplicate
        // grades.
        gradeList1.clear()
        gradeList2.clear()
        gradeList3.clear()
        gradeList4.clear()
        if (Variables.getGsOption() != null) {
            for (item in Variables.getGsOption()!!.getGrades()) {
                // Grades keep the order of the cached options. Codes outside -2..12 match no
                // branch and are dropped, and a repeated code adds a repeated entry.
                when (item) {
                    "-1" -> gradeList1.add(GSGrade(item,"中班"))
                    "-2" -> gradeList1.add(GSGrade(item,"小班"))

                    "0" -> gradeList1.add(GSGrade(item,"大班"))
                    "1" -> gradeList2.add(GSGrade(item,"一年级"))
                    "2" ->  gradeList2.add(GSGrade(item,"二年级"))
                    "3" ->  gradeList2.add(GSGrade(item,"三年级"))
                "4" ->  gradeList2.add(GSGrade(item,"四年级"))
                    "5" ->  gradeList2.add(GSGrade(item,"五年级"))
                    "6" ->  gradeList2.add(GSGrade(item,"六年级"))

                    "7" ->  gradeList3.add(GSGrade(item,"初一"))
                    "8" ->  gradeList3.add(GSGrade(item,"初二"))
                    "9" ->  gradeList3.add(GSGrade(item,"初三"))

                    "10" ->  gradeList4.add(GSGrade(item,"高一"))
                    "11" ->  gradeList4.add(GSGrade(item,"高二"))
                    "12" ->  gradeList4.add(GSGrade(item,"高三"))
                }
            }
        }

        requestSubjectList()
    }

    // Sends a GET request with the grade, a fixed purpose name and the student code; a missing
    // grade value or student code is sent as an empty string. ZDSubjectListCallback receives the
    // result.
    internal fun requestSubjectList() {
        val map = HashMap<String, String>()
        map["grade"] = if (currentGrade.getValue() != null) currentGrade.getValue() else ""
        map["purposesname"] = "入学诊断"
        map["studentCode"] = Variables.getGsStudentInfo()?.code ?: ""
        GSOkHttpUtil.requestGET(Constants.GSHttpBase + "topicexam/api/V2/Papers/SubjectByGrade", map,
                ZDSubjectListCallback(this))
    }

    // Parses a reply body and posts the UI update to the handler so that views are touched from
    // the handler's thread. A parse error is printed and dropped, and a null result changes
    // nothing, so the current tabs stay as they are.
    internal fun dealSubjectList(httpData: String) {
        try {
            val gsDataTypeData = GSRemoteDataUtil.parse(httpData, GSSubjects2::class.java)
            if (gsDataTypeData != null) {
                val subjects = gsDataTypeData.getGSData()
                handler.post{
                    if (subjects != null) {
                        loadSubjectData(subjects, true)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // The condition groups as null || (empty && !success). dealSubjectList passes true, so an
    // empty list still reaches loadFragmentData and shows only the "全部" page. A null list hides
    // the empty view, and shows the offline message only when the network is down; with the
    // network up it leaves the area blank.
    internal fun loadSubjectData(dataList: GSSubjects2?, isRequestSuccess: Boolean) {
        val subjectList = dataList?.getXueKes()
        view!!.con_no_data?.visibility = View.GONE
        if (subjectList == null || subjectList.isEmpty() && !isRequestSuccess) {
            if (!NetworkTools.isConnected(context)) {
                // The retry action calls requestSubjectList again; ClickUtils.isNotRepeatClick(0)
                // filters out repeated taps.
                EmptyViewUtils.dealNoDataNet(context, view!!.con_no_data, 0, "网络链接失败!", null, View.OnClickListener {
                    if (ClickUtils.isNotRepeatClick(0)) {
                        requestSubjectList()
                    }
                })
            }

        } else {
            loadFragmentData(dataList)
        }
    }

    // Only reached with a non-null subject list, so allData!! holds. The loop runs 0..sizeFix
    // inclusive and builds sizeFix+1 pages; for example, 3 subjects give indexes 0..3, which is
    // "全部" plus 3 subject pages, with subject i-1 on page i.
    private fun loadFragmentData(allData: GSSubjects2?) {
        fragmentList.clear()
        tabTitleList.clear()
        val subjectList = allData?.getXueKes()
        val fixSubjects = 1
        val sizeFix: Int = subjectList?.size ?: 0
        for (index in 0..sizeFix) {
            if (index == 0) {
                tabTitleList.add("全部")
                view!!.tl_subject?.addTab(view!!.tl_subject!!.newTab())
                fragmentList.add(getAllFragment(allData!!.getDescribe()))
            } else {
                subjectList?.get(index - fixSubjects)?.getName()?.let { tabTitleList.add(it) }
                view!!.tl_subject?.addTab(view!!.tl_subject!!.newTab())
                fragmentList.add(getSubjectFragment(subjectList?.get(index - fixSubjects)))
            }

        }
        // The pager gets a fresh adapter over the new pages (the pagerAdapter getter builds a new
        // one on every read), and stale child pages are removed first so pages from the previous
        // grade are not reused.
        cleanCacheFragment()
        // Defaults to page 0. Subject i-1 maps to tab i, so a key that matches the second subject
        // gives subIndex 2; if several subjects match, the last one wins.
        var subIndex = 0
        if (subject.isNotEmpty()) {
            for (index in fixSubjects..sizeFix) {
                if (subjectList?.get(index - fixSubjects)?.getKey() == subject) {
                    subIndex = index
                }

            }
        }

        // The tab and the pager are both moved to subIndex so that the tab highlight and the
        // visible page agree.
        view!!.vp_subject_fragments?.adapter?.notifyDataSetChanged()
        view!!.tl_subject?.getTabAt(subIndex)?.select()
        view!!.vp_subject_fragments?.currentItem = subIndex

        subject = ""


    }

    // Removes every child fragment in one transaction. The host check means the child manager is
    // used only while attached. commitAllowingStateLoss keeps the commit from throwing if the
    // state is already saved.
    private fun cleanCacheFragment() {
        if (host != null) {
            val transaction = childFragmentManager.beginTransaction()
            for (fragment in childFragmentManager.fragments) {
                transaction.remove(fragment)
            }
            transaction.commitAllowingStateLoss()
        }
        view!!.vp_subject_fragments?.adapter = pagerAdapter
    }

    // The subject page receives the subject key and the current grade value and name; the key is
    // null when the subject is null.
    private fun getSubjectFragment(subject: GSSubjects2?): SubjectZDFragment {
        val subjectFragment = SubjectZDFragment()
        val bundle = Bundle()
        bundle.putString("subject", subject?.getKey())
        bundle.putString("grade", currentGrade.getValue())
        bundle.putString("gradeName", currentGrade.getName())
        subjectFragment.arguments = bundle
        return subjectFragment
    }

    // The all-subjects page gets no subject key; instead it receives the reply's description text
    // under "desc".
    private fun getAllFragment(textCont: String): SubjectZDFragment {
        val subjectFragment = SubjectZDFragment()
        val bundle = Bundle()
        bundle.putString("grade", currentGrade.getValue())
        bundle.putString("gradeName", currentGrade.getName())
        bundle.putString("desc", textCont)

        subjectFragment.arguments = bundle
        return subjectFragment
    }

    // The grade picker opens only when a network connection is present; otherwise a toast is
    // shown, since picking a grade triggers a new request.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_grade ->
                if (!NetworkTools.isConnected(context)) {
                    ToastUtil.show(context, "亲，您的手机网络不太顺畅哦~")
                } else {
                    showGradeDialog(true)
                }
            else -> {
            }
        }
    }

    // A new view and new adapters are built on each call, so the sections always reflect the
    // current grade lists. outsideCancel controls the close icon, cancelling by an outside touch
    // and cancelling with the back key.
    private fun showGradeDialog(outsideCancel: Boolean) {
        if (gradeDialog == null) {

            gradeDialog = Dialog(activity!!, R.style.WinDialog)
        }
        val dialogView = View.inflate(context, R.layout.dialog_grade, null)
        val gv_child = dialogView.findViewById(R.id.gv_child) as GridView
        val gvPre = dialogView.findViewById(R.id.gv_pre) as GridView
        val gv_middle = dialogView.findViewById(R.id.gv_middle) as GridView
        val gvHigh = dialogView.findViewById(R.id.gv_high) as GridView
        val tvChild = dialogView.findViewById(R.id.tv_child) as TextView
        val tvPre = dialogView.findViewById(R.id.tv_pre) as TextView
        val tvHigh = dialogView.findViewById(R.id.tv_high) as TextView
        val tvMiddle = dialogView.findViewById(R.id.tv_middle) as TextView

        val ivClose = dialogView.findViewById(R.id.iv_close) as ImageView
        ivClose.visibility = if (outsideCancel) View.VISIBLE else View.GONE
        tvChild.visibility = if(gradeList1.isNullOrEmpty()) View.GONE else View.VISIBLE
        gv_child.visibility = if(gradeList1.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvPre.visibility = if(gradeList2.isNullOrEmpty()) View.GONE else View.VISIBLE
        gvPre.visibility = if(gradeList2.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvMiddle.visibility = if(gradeList3.isNullOrEmpty()) View.GONE else View.VISIBLE
        gv_middle.visibility = if(gradeList3.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvHigh.visibility = if(gradeList4.isNullOrEmpty()) View.GONE else View.VISIBLE
        gvHigh.visibility = if(gradeList4.isNullOrEmpty()) View.GONE else View.VISIBLE
        ivClose.setOnClickListener(GradeCloseListener(this))
        gv_child.adapter = ChildGradeAdapter(this, context, gradeList1)
        gvPre.adapter = PreGradeAdapter(this, context, gradeList2)

        gv_middle.adapter = MiddleGradeAdapter(this, context, gradeList3)
        gvHigh.adapter = HighGradeAdapter(this, context, gradeList4)
        if (gradeDialog == null) return

        gradeDialog!!.setContentView(dialogView)
        gradeDialog?.setCanceledOnTouchOutside(outsideCancel)
        gradeDialog?.setCancelable(outsideCancel)
        gradeDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        gradeDialog?.show()
        // The context must be a BaseActivity. The width is set after show(), to 90% of the
        // display: for example, a 1080px display gives a dialog 972px wide.
        val d = (context as BaseActivity).windowManager.defaultDisplay
        val p = gradeDialog?.window?.attributes
        p?.width = (d.width * 0.9).toInt()
        gradeDialog?.window?.attributes = p
    }

    // Refetches the subjects each time the fragment becomes visible. The isAdded check stops the
    // request before the fragment is attached, when its views and user data are not yet ready.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isAdded) {
            refreshUI()
        }
    }

    // Forwards the result only to the page at the selected tab position, falling back to page 0
    // when there is no tab layout; nothing is forwarded if that index is past the end of
    // fragmentList.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val selectIndex = if (view!!.tl_subject != null) view!!.tl_subject!!.selectedTabPosition else 0
        if (fragmentList != null && fragmentList.size > selectIndex) {
            fragmentList[selectIndex].onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        /**
         * subjectId must be non-null, or the !! throws; an empty string means no tab is
         * preselected.
         */
        @JvmStatic
        fun createInstance(subjectId: String?): AllZDFragment {
            val allZDFragment = AllZDFragment()
            allZDFragment.subject = subjectId!!
            return allZDFragment
        }

    }
}
