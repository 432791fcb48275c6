/*
 * Shows the students passed in as JSON alongside the unbound orders fetched for the first
 * student's phone, and lets the user pair one student with one order. initData fills the student
 * grid and requests the orders. parseOrderList shows or hides the order section depending on
 * whether any orders came back, and that visibility decides whether tapping a student selects it
 * or switches to it directly. Both adapters keep a single selected index, and onSelectEvent
 * enables the bind button only when both indices are set. A successful bind and a direct tap both
 * end in onItemClick, which stores the student, switches tokens through Auth/SwitchUser and then
 * chooses the next screen.
 */
package soldador.com.jion.studentapp.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldador.base.entity.GSStudentInfo
import com.soldador.base.global.Variables
import com.soldador.base.global.requestSuccess
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.GSRemoteDataAuthUtil
import com.soldador.base.utils.LogUtil
import com.soldador.base.utils.ToastUtil
import com.soldador.student.R
import com.google.gson.reflect.TypeToken
import de.hdodenhof.circleimageview.CircleImageView
import soldador.com.jion.application.Constants
import soldador.com.jion.application.aixuexi.TokenHelper
import soldador.com.jion.application.umeng.UPushManager
import soldador.com.jion.base.UserDataHelper
import soldador.com.jion.studentapp.bean.AppendDataEntity
import soldador.com.jion.studentapp.bean.GSAuthSwitchToken
import soldador.com.jion.studentapp.main.MainActivity
import soldador.com.jion.studentapp.mine.second.ResetPasswordActivity
import soldador.com.jion.util.Utils
import soldador.com.jion.widget.OrderRowLayout
import kotlinx.coroutines.launch

/**
 * 学员订单绑定页
 */
class UserBindOrderActivity : BaseActivity() {
    /**
     * Label this page hands to BaseActivity.
     */
    override fun pageName(): String {
        return "学员订单绑定"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and initData, because both look up views by id.
        setContentView(R.layout.activity_user_bind_order)
        initView()
        initData()
    }


    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.iv_title_left)?.setOnClickListener { finish() }
        // Reads the selection from both adapters; onSelectEvent enables this button only once
        // neither index is -1. The order adapter is installed by parseOrderList only when the
        // order list is non-empty.
        findViewById<Button>(R.id.btnBind)?.setOnClickListener {
            val userAdapter = findViewById<RecyclerView>(R.id.userRv).adapter as UserAdapter
            val orderAdapter = findViewById<RecyclerView>(R.id.orderRv).adapter as OrderAdapter
            val student = (userAdapter.data)[userAdapter.currentIndex]
            val order = (orderAdapter.data)[orderAdapter.currentIndex]
            bindOrder(student, order)
        }
    }

    /**
     * Binds the chosen order's StudentId to the chosen student's code, sending that student's own
     * code and name as the operator fields; null values go out as empty strings. On success the
     * progress dialog stays up while onItemClick switches tokens. On failure the dialog is closed
     * and any non-empty message is toasted.
     */
    private fun bindOrder(gsStudentInfo: GSStudentInfo, appendDataEntity: AppendDataEntity) {
        showProgressDialog()
        var params = hashMapOf<String, Any>()
        params["StudentCode"] = gsStudentInfo.code ?: ""
        params["StudentId"] = appendDataEntity.studentId ?: ""
        params["OpCode"] = gsStudentInfo.code ?: ""
        params["OpName"] = gsStudentInfo.name ?: ""
        lifecycleScope.launch {
            // The anonymous TypeToken subclass keeps the generic BaseResponse<String> type for
            // parsing the reply, which type erasure would otherwise lose.
            val type = object : TypeToken<BaseResponse<String>>() {}.type
            execute(
                GSOkHttpUtil.post<String>("api/xwpxeduyun/bindstudent", params, type),
                { data: String ->
                    onItemClick(gsStudentInfo)
                },
                {
                    dismissProgressDialog()
                    if (it.isNotEmpty()) {
                        ToastUtil.show(this@UserBindOrderActivity, it)
                    }
                }
            )
        }
    }

    private fun initData() {
        // The student list arrives as a JSON array string in the "data" extra and is parsed with
        // fastjson.
        val userData = JSON.parseArray(intent.getStringExtra("data"), GSStudentInfo::class.java)
        findViewById<RecyclerView>(R.id.userRv)?.apply {
            layoutManager = GridLayoutManager(this@UserBindOrderActivity, 2)
            //init user view
            val userAdapter = UserAdapter(userData)
            // A tap has two modes, chosen by the bind button's visibility. When the button is
            // hidden there are no orders, so the tap switches straight to that student. When it is
            // visible, the tap toggles the selection instead.
            userAdapter.setOnItemClickListener { _, _, position ->
                //首判是否具备选择功能，如果不具备选择模式，则直接响应选中事件
                if (this@UserBindOrderActivity.findViewById<Button>(R.id.btnBind).visibility == View.GONE) {
                    val student = userData[position]
                    onItemClick(student)
                } else {
                    userAdapter.onSelect(position)
                    onSelectEvent()
                }

            }
            adapter = userAdapter
        }

        //get user order
        showProgressDialog()
        var data = hashMapOf<String, String>()
        // Only the first student's phone is sent; a null phone becomes an empty string.
        data["phone"] = userData[0]?.phone ?: ""
        lifecycleScope.launch {
            val type = object : TypeToken<BaseResponse<List<AppendDataEntity>>>() {}.type
            execute(
                GSOkHttpUtil.get<List<AppendDataEntity>>("api/xwpxeduyun/unbindedorders", data, type),
                this@UserBindOrderActivity::parseOrderList,
                {
                    //错误回调
                    dismissProgressDialog()
                    if (it.isNotEmpty()) {
                        ToastUtil.show(this@UserBindOrderActivity, it)
                    }
                }
            )
        }
    }

    /**
     * Enables binding only when both lists have a selection; it runs after every tap that changes
     * either index.
     */
    private fun onSelectEvent() {
        val button = findViewById<Button>(R.id.btnBind)
        val userAdapter = findViewById<RecyclerView>(R.id.userRv).adapter as UserAdapter
        button.isEnabled =
            userAdapter.currentIndex != -1 &&
                    (findViewById<RecyclerView>(R.id.orderRv).adapter as OrderAdapter).currentIndex != -1
    }


    /**
     * A null or empty result hides the title, tips, order list and bind button together, and the
     * hidden button turns student taps into direct switches. A non-empty result shows all four
     * views and installs a new OrderAdapter with nothing selected.
     */
    internal fun parseOrderList(httpData: List<AppendDataEntity>?) {
        dismissProgressDialog()
        if (httpData.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvBindTitle)?.visibility = View.GONE
            findViewById<TextView>(R.id.tvBindTips)?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.orderRv)?.visibility = View.GONE
            findViewById<Button>(R.id.btnBind)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvBindTitle)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvBindTips)?.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.orderRv)?.visibility = View.VISIBLE
            findViewById<Button>(R.id.btnBind)?.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.orderRv)?.apply {
                val orderAdapter = OrderAdapter(httpData)
                orderAdapter.setOnItemClickListener { _, _, position ->
                    orderAdapter.onSelect(position)
                    onSelectEvent()
                }
                adapter = orderAdapter
            }
        }
    }

    /**
     * Two-column grid adapter for the students; currentIndex holds the one selected position, or
     * -1 for none.
     */
    class UserAdapter(dataList: List<GSStudentInfo>) :
        BaseQuickAdapter<GSStudentInfo, BaseViewHolder>(
            R.layout.item_bind_user,
            dataList
        ) {
        var currentIndex = -1
        override fun convert(helper: BaseViewHolder?, item: GSStudentInfo?) {
            if (helper == null) {
                return;
            }
            item?.apply {
                Utils.setAvatar(
                    mContext,
                    icon,
                    helper.getView<CircleImageView>(R.id.civ_photo) as ImageView,
                    gender
                )
                helper.setText(R.id.tv_name, name ?: "学员姓名")

                helper.setText(R.id.tv_grade, gradeName ?: "年级待完善")
                //设置选择模式
                helper.setChecked(R.id.cbStatus, currentIndex == helper.layoutPosition)
            }
        }


        /**
         * Works as a toggle. With index 1 selected, tapping 1 clears it to -1, while tapping 3
         * moves the selection to 3. notifyDataSetChanged redraws all rows, so the previously
         * checked box is cleared too.
         */
        fun onSelect(position: Int) {
            if (currentIndex == position) {
                currentIndex = -1
            } else {
                currentIndex = position
            }
            notifyDataSetChanged()
        }

    }


    /**
     * Uses the same single-selection toggle as UserAdapter, but over orders grouped by student.
     */
    class OrderAdapter(dataList: List<AppendDataEntity>) :
        BaseQuickAdapter<AppendDataEntity, BaseViewHolder>(
            R.layout.item_bind_order,
            dataList
        ) {
        var currentIndex = -1

        override fun convert(helper: BaseViewHolder?, item: AppendDataEntity?) {
            if (helper == null) {
                return;
            }
            item?.apply {
                helper.setText(R.id.userNameTV, studentName ?: "学员姓名")
                helper.setChecked(R.id.cbStatus, currentIndex == helper.layoutPosition)
                val orderContainer = helper.getView<LinearLayoutCompat>(R.id.orderContainer)
                // Views are recycled, so the container is cleared before one OrderRowLayout is
                // added per order; otherwise rows left from an earlier item would remain.
                orderContainer.removeAllViews()
                //设置订单
                orders.forEachIndexed { _, it ->
                    // 通过addview的方式动态添加响应行
                    val orderRowItem = OrderRowLayout(mContext)
                    orderRowItem.bindData(it)
                    orderContainer.addView(orderRowItem)
                }
            }
        }

        fun onSelect(position: Int) {
            if (currentIndex == position) {
                currentIndex = -1
            } else {
                currentIndex = position
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Makes the given student current and routes onward. The repeat-click guard is keyed on the
     * item_con id for both direct taps and the bind path, and a rejected click closes the dialog
     * and stops. The previous student's code is saved before the switch so it can be compared
     * afterwards.
     */
    private fun onItemClick(item: GSStudentInfo) {

        if (!ClickUtils.isNotRepeatClick(R.id.item_con)) {
            dismissProgressDialog()
            return
        }
        val preAccountId: String? = Variables.getGsStudentInfo()?.code
        Variables.setGsStudentInfo(item)
        // Everything in this block runs only after dealNewTokenHttpData calls back, which it does
        // on each of its paths.
        requestUserNewToken(item) {
            dismissProgressDialog()
            Variables.setUserInfo(JSON.toJSONString(item))
            UPushManager.bindUserCode()
            // Only when infoCompleted is the string "true" does the flow continue to the main
            // pages. Any other value, including null, opens the profile-completion route.
            if ("true" == item.infoCompleted) {
                Constants.ChangeStuNeedRefresh = true
                userInfo.edit().putString("data", Variables.getUserInfo()).apply()
                UPushManager.bindUserCode()
                UserDataHelper.initAiXueXiUserInfo()
                // If MainActivity is not in the stack, open a fresh main task. If
                // ResetPasswordActivity is open, navigate to main and close this page. Otherwise,
                // with NEED_RELOGIN_PASSPORT set, a student different from before restarts at
                // main, while the same student only closes the login pages and this one.
                if (!ActivityCollector.getAppManager()
                        .isActivityExist(MainActivity::class.java)
                ) {
                    jumpMainPage()
                } else {
                    if (ActivityCollector.getAppManager()
                            .isActivityExist(ResetPasswordActivity::class.java)
                    ) {
                        ARouter.getInstance().build("/app/main").navigation()
                        finish()
                    } else {
                        if (Constants.NEED_RELOGIN_PASSPORT) {
                            if (Variables.getGsStudentInfo()?.code != preAccountId) {
                                //不是原账号，跳转首页
                                jumpMainPage()
                            } else {
                                ActivityCollector.getAppManager()
                                    .finishActivity(LoginActivityUP::class.java)
                                ActivityCollector.getAppManager()
                                    .finishActivity(LoginBindActivity::class.java)
                                for (i in 0..2) {
                                    LogUtil.e("tttttttfinishLoginIC")
                                    ActivityCollector.getAppManager()
                                        .finishActivity(LoginActivityIC::class.java)
                                }
                                finish()
                            }
                        } else {
                            jumpMainPage()
                        }
                    }
                }
            } else {
                ARouter.getInstance().build("/app/perfectInfo").navigation()
            }
        }
    }

    /**
     * Asks the auth service to switch to this student using the stored refresh token.
     * requestSuccess hands the raw reply body to dealNewTokenHttpData, along with the callback.
     */
    private fun requestUserNewToken(item: GSStudentInfo, delayAction: () -> Unit) {
        var map = HashMap<String, Any>()
        map["studentCode"] = item.code ?: ""
        map["refreshToken"] = Variables.getPREFRESHTOKEN()
        showProgressDialog()
        GSOkHttpUtil.requestPOST(
            true,
            Constants.GSAuthHttpString + "Auth/SwitchUser",
            map,
            requestSuccess { it ->
                //校验
                dealNewTokenHttpData(it, item, delayAction)
            }
        )
    }

    private fun dealNewTokenHttpData(
        httpData: String,
        item: GSStudentInfo,
        delayAction: () -> Unit
    ) {
        // New tokens are stored only when the parsed resultType is "200". In that case the access
        // token, the refresh token and the current student's loginToken are replaced, and
        // TokenHelper is updated on the UI thread before the callback runs. A non-200 result, a
        // null parse or a thrown exception skips storing and calls the callback at once, so the
        // caller continues with the tokens already stored.
        try {
            val result = GSRemoteDataAuthUtil.praseData(
                context,
                httpData,
                GSAuthSwitchToken::class.java
            )
            result?.apply {
                if ("200" == resultType) {
                    runOnUiThread {
                        Variables.setPTOKEN(gsData?.ptoken ?: "")
                        Variables.setPREFRESHTOKEN(
                            gsData?.prefreshToken ?: ""
                        )
                        Variables.getGsStudentInfo()
                            ?.loginToken = gsData?.token ?: ""
                        //重新刷新登录人身份
                        TokenHelper.changeToken(
                            gsData?.ptoken ?: "",
                            gsData?.prefreshToken ?: ""
                        )
                        delayAction()
                    }
                } else {
                    delayAction()
                }
            } ?: delayAction()
        } catch (e: Exception) {
            delayAction()
            LogUtil.e("ttttt:" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * 跳转首页并关闭其余页面
     */
    internal fun jumpMainPage() {
        // Starts main in a new, cleared task, then finishes every activity that ActivityCollector
        // tracks.
        ARouter.getInstance()
            .build("/app/main")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            .navigation()
        ActivityCollector.getAppManager().finishAllActivity()
    }
}
