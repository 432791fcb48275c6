/*
 * Builds the fixed entry lists for the personal-center screen. Each public create function returns
 * a new MineModuleInfo that holds a freshly built list of MineModuleActionInfo entries, each with
 * a title, a drawable, an event id, a route path and an optional parameter map. The order entries
 * share one route and differ only by the index in their parameter map. No state is kept between
 * calls, so callers get new objects every time.
 */
package soldador.com.jion.studentapp.mine

import com.soldador.base.global.Variables
import com.soldador.student.R

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.MineModuleActionInfo
import soldador.com.jion.studentapp.bean.MineModuleInfo

object MineModelHelper {
    /**
     * 创建个人中心订单相关模块信息
     */
    fun createOrderModule() = MineModuleInfo("我的订单", true, "/app/orderList", createOrderParam(0), 4, createOrderActionList())

    /**
     * Wraps index in a new single-key map. The order module passes 0, and the pending, paid and
     * refunded entries pass 1, 2 and 3, so all four open /app/orderList and differ only by this
     * value. Building a new map on each call keeps entries from sharing one mutable map.
     */
    private fun createOrderParam(index: Int): HashMap<String, Any> {
        val param = HashMap<String, Any>()
        param[Constants.EXTR_ORDER_ITEM_COUNT] = index
        return param
    }

    private fun createOrderActionList(): ArrayList<MineModuleActionInfo> {
        val list = ArrayList<MineModuleActionInfo>()
        list.add(MineModuleActionInfo("选课单", R.drawable.new_mine_xkd, false, -1, 85, "/app/chooseCourseSheet", null))
        list.add(MineModuleActionInfo("待付款", R.drawable.new_mine_dfk, false, -1, 82, "/app/orderList", createOrderParam(1)))
        list.add(MineModuleActionInfo("已付款", R.drawable.new_mine_yfk, false, -1, 83, "/app/orderList", createOrderParam(2)))
        list.add(MineModuleActionInfo("已退款", R.drawable.new_mine_ytk, false, -1, 84, "/app/orderList", createOrderParam(3)))
        return list
    }

    /**
     * 创建个人中心我的钱包相关模块信息
     */
    fun createWalletModule() = MineModuleInfo("我的钱包", false, "", null, 4, createWalletActionList())

    private fun createWalletActionList(): ArrayList<MineModuleActionInfo> {
        val list = ArrayList<MineModuleActionInfo>()
        list.add(MineModuleActionInfo("学币", R.drawable.new_mine_gsb, false, -1, 92, "/app/gaosinCoins", null))
        list.add(MineModuleActionInfo("优惠劵", R.drawable.new_mine_yhq, false, -1, 93, "/app/myCoupon", null))
        return list
    }

    fun createServiceCenterModule() = MineModuleInfo("服务中心", false, "", null, 4, createServiceAction())

    private fun createServiceAction(): ArrayList<MineModuleActionInfo> {
        val list = ArrayList<MineModuleActionInfo>()
        list.add(MineModuleActionInfo("关注班级", R.drawable.new_mine_gz, showPoint = false, pointCount = -1, eventId = 0, routePath = "/app/followedClass", param = null))
        // The URL is built when this list is built. If gsStudentInfo is null at that moment, the
        // Kotlin string template writes the text null after studentCode=. Later changes to the
        // student are not picked up until the module is created again.
        list.add(MineModuleActionInfo("评价老师", R.drawable.new_mine_pj, showPoint = false, pointCount = -1, eventId = 0, routePath = "/web/GSWeb", param = HashMap<String, Any>().apply {
            put("url", "${Constants.H5FileHttpString}evaluate.html?studentCode=${Variables.gsStudentInfo?.code}")
        }))
        list.add(MineModuleActionInfo("客服中心", R.drawable.new_mine_kf, false, -1, 87, "/app/serviceCenter", null))
        list.add(MineModuleActionInfo("我的试听", R.drawable.ic_mine_trial_616568, false, -1, eventId = 0, routePath = "/study/trialLesson", param = HashMap<String, Any>().apply {
            put("isMineTrialLesson", true)
        }))
        // This is the only entry here with neither a target nor params, and the only one with
        // customLogic set.
        list.add(MineModuleActionInfo("家长监管", R.drawable.ic_mine_parent_supervise, false, -1, eventId = 0, routePath = null, param = null, customLogic = true))
        return list
    }
}
