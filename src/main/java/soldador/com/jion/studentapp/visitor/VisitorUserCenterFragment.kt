/*
 * Builds a visitor-mode "mine" screen: a fixed list of three modules in rv_moduleList, a title bar
 * with two icons, and a title bar that fades in as the user scrolls. onViewCreated fills
 * moduleList before the lazily built adapter is attached, then sets up the title and makes it
 * start transparent. Most taps, including the module callbacks, the second title icon, the login
 * area and two text views, go to PrivacyEvent listeners registered on CxwBus. Only the right title
 * icon opens VisitorSettingActivity.
 */
package soldador.com.jion.studentapp.visitor

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.soldador.base.mvc.BaseFragment
import com.soldador.base.utils.ScreenUtils
import com.soldador.student.R
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

import soldador.com.jion.studentapp.adapter.MineModuleAdapter
import soldador.com.jion.studentapp.bean.MineModuleInfo
import soldador.com.jion.studentapp.event.PrivacyEvent
import soldador.com.jion.studentapp.mine.MineModelHelper
import soldador.com.jion.util.CxwBus
import soldador.com.jion.util.EventListener

import kotlinx.android.synthetic.main.fragment_visitor_user_center.*

class VisitorUserCenterFragment : BaseFragment() {

    // Filled by initDefaultModule and handed to the adapter by reference, so it must be populated
    // before moduleAdapter is first read.
    private val moduleList : ArrayList<MineModuleInfo> = arrayListOf()
    // Screen height in pixels, measured once in setSecTitle and reused when this fragment instance
    // recreates its view; 0 means not yet measured.
    private var deviceHeight =0

    private val moduleAdapter : MineModuleAdapter by lazy {
        // The first and third callbacks both raise the privacy dialog; the second gives the
        // adapter the host activity via requireActivity, which throws if the fragment is detached.
        MineModuleAdapter(moduleList,
                {
                    notifyShowPrivacyDialog()
                },{
            requireActivity()
        },{
            notifyShowPrivacyDialog()
        })
    }

    private val titleBgColor: Drawable by lazy {
        // The same drawable is set as the title bar background and then has its alpha changed on
        // scroll, so those changes show directly on rl_title.
        ColorDrawable(Color.rgb(253, 253, 255))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return XMLParseInstrumentation.inflate(inflater, R.layout.fragment_visitor_user_center, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDefaultModule()
        initTitle()
        initStatusBar()
        setSecTitle()
        initListener()
        // First access here creates the lazy adapter, after moduleList already holds the three
        // modules.
        rv_moduleList.adapter = moduleAdapter
    }

    private fun initStatusBar() {
        ScreenUtils.setBarPadding(context, rl_title)
        ScreenUtils.setBarHeigh(context, rl_title, ScreenUtils.dip2px(context, 50f))

    }

    private fun initTitle(){
        tv_title_text.text = "我的"
        iv_title_left.visibility = View.INVISIBLE
        iv_title_right.visibility = View.VISIBLE
        iv_title_right.setImageResource(R.drawable.mine_setting_new)

        iv_title_right_sec.visibility = View.VISIBLE
        iv_title_right_sec.setImageResource(R.drawable.new_mine_xx)
    }

    private fun initDefaultModule() {
        moduleList.clear()
        moduleList.add(MineModelHelper.createOrderModule())
        moduleList.add(MineModelHelper.createWalletModule())
        moduleList.add(MineModelHelper.createServiceCenterModule())
    }

    private fun initListener() {
        iv_title_right.setOnClickListener(onClickListener)
        iv_title_right_sec.setOnClickListener(onClickListener)
        login_linear.setOnClickListener(onClickListener)
        trans_tv.setOnClickListener(onClickListener)
        change_tv.setOnClickListener(onClickListener)
        login_linear.setOnClickListener(onClickListener)
    }

    private val onClickListener = View.OnClickListener() {
        if (it.id == com.soldador.ui.R.id.iv_title_right) {
            startActivity(Intent(requireContext(), VisitorSettingActivity::class.java))
        }else{
            notifyShowPrivacyDialog()
        }
    }

    private fun notifyShowPrivacyDialog() {
        // Each listener registered under PrivacyEvent's class name receives null as the event; if
        // none is registered, nothing happens.
        val listener = CxwBus.eventListenerMap[PrivacyEvent::class.java.name] as MutableList<EventListener<PrivacyEvent>>?
        if (listener != null) {
            for (privacyEventEventListener in listener) {
                privacyEventEventListener.onReceive(null)
            }
        }
    }

    private fun setSecTitle() {
        rl_title.setBackground(titleBgColor)
        // With alpha 0 on both the background and the title text, the bar starts fully transparent
        // until the user scrolls.
        titleBgColor.setAlpha(0)
        tv_title_text.setAlpha(0f)
        if (deviceHeight == 0) {
            val localDisplay: Display? = activity?.getWindowManager()?.getDefaultDisplay()
            val localDisplayMetrics = DisplayMetrics()
            localDisplay?.getMetrics(localDisplayMetrics)
            deviceHeight = localDisplayMetrics.heightPixels
        }
        displayTitleBar()
    }

    private fun displayTitleBar() {
        main_scv.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val ratio = computeRatio(scrollY, deviceHeight - rl_title.height)
            titleBgColor.setAlpha((255 * ratio).toInt())
            tv_title_text.setAlpha(ratio)
        }
    }

    private fun computeRatio(scrollY: Int, headerHeight: Int): Float {
        // 把滚动距离换算成标题栏的显示比例，限制在 0~1 之间
        val pager = Math.min(Math.max(scrollY * 2.5 + 0, 0.0), headerHeight.toDouble()).toFloat()
        val ratio = pager / headerHeight * 5
        return if ((ratio > 1)) 1f else if ((ratio < 0)) 0f else ratio
    }
}
