/*
 * Shows a list of school areas fetched from the server, with a three-column grid of region filters
 * above it. onCreate binds clicks, attaches both RecyclerViews to their lazily built adapters,
 * then seeds the filter with a "全部" entry and requests the data. The parsed regions are flattened
 * into allAreasList, and both adapters are filled on the UI thread before the empty view is
 * updated. Picking a filter records checkItem, closes the dropdown through reversePop, and swaps
 * the list to all areas or that region's areas. Tapping an area opens its web page.
 */
package com.soldador.map.ui

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.classic.adapter.BaseAdapterHelper
import com.classic.adapter.CommonRecyclerAdapter
import com.soldador.base.global.Variables
import com.soldador.base.mvc.MVCBaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.utils.AnimateUtils
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.StatusBarUtil
import com.soldador.map.R
import com.soldador.map.entity.GSAreas2
import com.soldador.map.entity.GSRegionalism2
import com.soldador.map.gobal.MapVariables

import java.util.Collections
import java.util.HashMap

import okhttp3.Call
import okhttp3.Response

class SchoolListActivity : MVCBaseActivity() {

    override fun pageName(): String {
        return "附近校区"
    }

    /**
     * Currently selected filter entry. onUpdate dereferences it with !!, so it must be non-null
     * whenever a filter row is bound; initData sets it right after adding the first entry.
     */
    var checkItem: GSRegionalism2? = null
    var regionalismListData: ArrayList<GSRegionalism2> = ArrayList<GSRegionalism2>()
    /**
     * Built on first use, in initView, so regionalismListData is already initialized when the
     * adapter captures it.
     */
    private val regAdapter: CommonRecyclerAdapter<GSRegionalism2> by lazy { createFilterAdapter() }

    var areasList: ArrayList<GSAreas2> = ArrayList<GSAreas2>()
    /**
     * Every area from every region, accumulated by productAllAreas; shown when "全部" is selected.
     */
    var allAreasList: ArrayList<GSAreas2> = ArrayList<GSAreas2>()
    private val areaAdapter: CommonRecyclerAdapter<GSAreas2> by lazy { createSchoolAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_list)
        //设置状态栏
        StatusBarUtil.setColor(
            this,
            getCompatColor(R.color.white),
            0
        )
        StatusBarUtil.setLightMode(this)

        bindViewClick()

        initView()

        initData()

    }

    private fun initData() {
        // A synthetic entry with no areas, added before the fetched regions so it is first in the
        // grid; selecting it shows allAreasList instead of a region's own areas.
        val gsRegionalism = GSRegionalism2()
        gsRegionalism.regionalism = "全部"
        regAdapter.add(gsRegionalism)
        checkItem = gsRegionalism

        getSchoolList()
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.recy_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recy_view).adapter = areaAdapter

        // Filters are laid out three per row.
        findViewById<RecyclerView>(R.id.rl_regionalism).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rl_regionalism).adapter = regAdapter
    }

    private fun createSchoolAdapter(): CommonRecyclerAdapter<GSAreas2>{
        val activity = this
        return object : CommonRecyclerAdapter<GSAreas2>(
            activity,
            R.layout.item_area_school,
            areasList
        ) {
            override fun onUpdate(baseAdapterHelper: BaseAdapterHelper?, item: GSAreas2?, position: Int) {
                if(item != null){
                    baseAdapterHelper?.setText(R.id.tv_item_name, item.name)
                    baseAdapterHelper?.setText(R.id.tv_item_address, item.address)
                    baseAdapterHelper?.setText(R.id.tv_item_phone, item.tEL)
                    // The whole row is the click target and opens the school page for this area's
                    // code.
                    baseAdapterHelper?.setOnClickListener(R.id.ll_con, View.OnClickListener { jumpWebPage(item) })
                }
            }
        }
    }

    private fun createFilterAdapter() :CommonRecyclerAdapter<GSRegionalism2> {
        val activity = this
        return object : CommonRecyclerAdapter<GSRegionalism2>(
            activity,
            R.layout.item_school_filter,
            regionalismListData
        ) {
            override fun onUpdate(
                baseAdapterHelper: BaseAdapterHelper?,
                item: GSRegionalism2?,
                position: Int
            ) {
                var tv_item_name = baseAdapterHelper?.getView(R.id.tv_item_name) as TextView?

                tv_item_name?.isSelected = item?.regionalism == checkItem!!.regionalism

                tv_item_name?.text = item?.regionalism

                baseAdapterHelper?.setOnClickListener(
                    R.id.tv_item_name,
                    View.OnClickListener {
                        checkItem = item
                        // Rebinding every row moves the highlight from the previously checked
                        // entry to this one.
                        notifyDataSetChanged()

                        var tv_area = findViewById<TextView>(R.id.tv_area)
                        // Set before reversePop because reversePop reads this text to choose the
                        // closed-state colour and arrow.
                        tv_area.text = item?.regionalism

                        reversePop()

                        areaAdapter.clear()

                        // Sorted by GSAreas2's natural ordering regardless of location here, while
                        // a region's own areas are shown in their received order.
                        Collections.sort(allAreasList)
                        areaAdapter.addAll(if("全部" == item?.regionalism) allAreasList else item?.areas)
                    })
            }
        }
    }

    fun jumpWebPage(area: GSAreas2) {
        // For example, area code 12 gives h5ServerUrl followed by "schoolPage.html?schoolCode=12".
        ARouter.getInstance().build("/web/GSWeb")
            .withString("url", Variables.h5ServerUrl+"schoolPage.html?schoolCode="+area.code)
            .withString("type", "0").navigation()
    }

    fun getSchoolList(){
        val params = HashMap<String, String>()
        // GET with no query parameters; both outcomes update views only through runOnUiThread.
        GSOkHttpUtil.requestGET(Variables.server("https://gateway.school-app.example/reg/api/Area/Areas"), params, object:
            GSOkHttpUtil.GSCallback{
            override fun onResponse(call: Call, response: Response) {
                dealSchoolListData(response.body!!.string())
            }

            override fun onFailed() {
                runOnUiThread {
                    displayEmptyView(0)
                }
            }

        })
    }

    private fun dealSchoolListData(httpData: String) {
        // An unparsable answer shows the empty view with retry.
        try {
            val listBean = GSRemoteDataUtil.parseList(httpData, GSRegionalism2::class.java)
            if (listBean != null) {
                runOnUiThread {
                    // Runs before the filter adapter grows so that the list is ready when the
                    // regions appear; every successful load appends to allAreasList.
                    productAllAreas(listBean.listData)

                    regAdapter.addAll(listBean.listData)
                    regAdapter.notifyDataSetChanged()

                    // Called after addAll so the default count reflects the loaded regions plus
                    // "全部".
                    displayEmptyView()
                }
            } else {
                runOnUiThread {
                    displayEmptyView(0)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            runOnUiThread {
                displayEmptyView(0)
            }
        }

    }

    /**
     * The default argument is evaluated at each call, so it reads the adapter's current count.
     */
    private fun displayEmptyView(listSize: Int = regAdapter.itemCount) {
        // The item count includes the "全部" entry, so a failed load passes 0; the callback retries getSchoolList.
        EmptyViewUtils.dealNoDataNet(this, con_no_data, listSize
        ){
            getSchoolList()
        }
    }

    private fun productAllAreas(listData: List<GSRegionalism2>) {
        for(regionalism in listData){
            // Regions whose areas are null contribute nothing.
            if(regionalism.areas != null){
                allAreasList.addAll(regionalism.areas!!)
            }
        }

        // Clearing first leaves the list holding only the flattened areas.
        areaAdapter.clear()

        // Sorting happens only for a positive longitude; at the initial 0.0, or with a negative
        // longitude, the server order is kept.
        if(MapVariables.Longitude > 0.0){
            Collections.sort(allAreasList)
        }
        areaAdapter.addAll(allAreasList)
    }

    /**
     * Assigned in bindViewClick, which onCreate calls first; displayEmptyView before that would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var con_no_data: ConstraintLayout

    private fun bindViewClick() {
        con_no_data = findViewById<ConstraintLayout>(R.id.con_no_data)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // The area label and the shadow overlay both toggle the filter dropdown.
        findViewById<TextView>(R.id.tv_area).setOnClickListener {
            reversePop()
        }

        findViewById<View>(R.id.shadow).setOnClickListener {
            reversePop()
        }
    }

    public final fun reversePop(){
        // Debounced under the tv_area id for every caller, so a filter tap just after a label tap
        // can skip closing the dropdown.
        if (ClickUtils.isNotRepeatClick(R.id.tv_area)){
            val shadow = findViewById<View>(R.id.shadow)
            // The direction is chosen from rl_regionalism's visibility as it is before the
            // animation call; the shadow takes the opposite state.
            shadow.visibility =
                if(findViewById<RecyclerView>(R.id.rl_regionalism).visibility == View.VISIBLE) View.GONE else View.VISIBLE

            var drawable: Drawable? = null
            if (findViewById<RecyclerView>(R.id.rl_regionalism).visibility == View.VISIBLE) {
                //执行关闭动画
                if ("全部" == findViewById<TextView>(R.id.tv_area).text.toString()) {
                    this.findViewById<TextView>(R.id.tv_area)
                        .setTextColor(Color.parseColor("#ff323a43"))
                    drawable =
                        this.getCompatDrawable(R.drawable.filter_down_new)
                } else {
                    drawable =
                        this.getCompatDrawable(R.drawable.filter_down_new_gr)
                    this.findViewById<TextView>(R.id.tv_area)
                        .setTextColor(Color.parseColor("#ff4DCA10"))
                }
                AnimateUtils.PopCloseUp(findViewById(R.id.rl_regionalism))
            } else {
                //执行展开动画
                this.findViewById<TextView>(R.id.tv_area)
                    .setTextColor(Color.parseColor("#4DCA10"))
                drawable =
                    this.getCompatDrawable(R.drawable.filter_up_new)
                AnimateUtils.PopOpenDown(findViewById(R.id.rl_regionalism))
            }
            // The arrow is placed on the label's right side.
            findViewById<TextView>(R.id.tv_area).setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                drawable,
                null
            )
        }
    }

}
