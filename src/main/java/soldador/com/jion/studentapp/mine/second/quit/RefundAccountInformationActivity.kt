/*
 * Collects the refund recipient's name, bank card number, account-opening bank and the refund
 * orders to settle, then posts them to the server. Province and city come from server lists shown
 * in a bottom sheet. The bank is picked in ReturnPriceOpenBankActivity using the chosen province
 * and city. Orders come back from the "/app/selectRefundOrder" route through onActivityResult.
 * Every input change calls switchBtnStatus, which recomputes the button's activated look from the
 * same checks the complete button enforces on click. A province must be chosen before a city, and
 * a city before a bank; changing the province clears the city and bank labels.
 */
package soldador.com.jion.studentapp.mine.second.quit

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.global.appendServerUrl
import com.soldador.base.global.requestSuccess
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.InMainUtil
import com.soldador.routerservice.AxxRouterManager
import com.soldador.student.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.solvadex.utils.StatusBarUtil
import com.solvadex.utils.ToastUtil
import com.solvadex.utils.upload.click

import soldador.com.jion.studentapp.adapter.SelectRefundOrderAdapter
import soldador.com.jion.studentapp.bean.RefundOrder

/**
 * 退费账户信息
 */
class RefundAccountInformationActivity : BaseActivity() {
    /**
     * Set from the bank picker's "bankCode" extra when it returns; starts as an empty string.
     */
    private var bankCode: String? = ""
    /**
     * Request code for the order-selection route; onActivityResult matches it to read the "orders"
     * list.
     */
    private val REQUEST_CODE = 10000

    /**
     * Holds the returned refund orders; their isSelect flags drive hasSelectOrder and the
     * RefundIds sent by submit.
     */
    private val adapter by lazy { SelectRefundOrderAdapter(0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refund_account_information)
        setStatusBarColor()
        // initView is called explicitly, after the layout is set, so every findViewById below
        // resolves against this layout.
        initView()
    }

    override fun pageName(): String {
        return "退费账户信息"
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title_text).text = "退费账户信息"
        findViewById<RelativeLayout>(R.id.rl_title).setBackgroundResource(com.soldador.web.R.color.white)
        findViewById<ImageView>(R.id.iv_title_left)?.apply {
            this.click {
                finish()
            }
        }
        // The name field accepts only Chinese characters, at most 5 of them; the character filter
        // runs first, so rejected input never counts towards the length limit.
        var inputFilter = inputFilter()
        var numFilter = InputFilter.LengthFilter(5)
        findViewById<EditText>(R.id.refundName).filters = arrayOf(inputFilter, numFilter)
        // The formatting watcher is added before the switchBtnStatus watcher below, so both run on
        // each change; the formatter removes only itself while it rewrites the text.
        findViewById<EditText>(R.id.refundBankNo).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.refundName).apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    switchBtnStatus()
                }

            })
        }
        findViewById<EditText>(R.id.refundBankNo).apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    switchBtnStatus()
                }

            })
        }

        // Opens the order picker for a result; the selected orders arrive in onActivityResult
        // under REQUEST_CODE.
        findViewById<TextView>(R.id.tvActionSelect).click {
            val build = ARouter.getInstance().build("/app/selectRefundOrder")
            build.navigation(this, REQUEST_CODE)
        }
        findViewById<RecyclerView>(R.id.rvSelectOrders).adapter = adapter

        // Bank selection requires a city; currentCity is empty until a city is picked, and it is
        // reset to empty whenever the province changes.
        findViewById<LinearLayout>(R.id.ll_bank).click {
            val intent = Intent()
            if (currentCity.isNotEmpty()) {
                intent.setClass(this, ReturnPriceOpenBankActivity::class.java)
                intent.putExtra("pro", currentProvince)
                intent.putExtra("city", currentCity)
                startActivityForResult(intent, 101)
            } else {
                ToastUtil.showToast("请您先选择市县")
            }
        }

        // The city list is fetched for the current province only; with no province, a toast asks
        // for one first.
        findViewById<LinearLayout>(R.id.ll_city).click {
            if (currentProvince.isNotEmpty()) {
                showProgressDialog()
                val url = appendServerUrl(this, "api/bank/bankcities")
                val parm: MutableMap<String, String> = linkedMapOf()
                parm["province"] = currentProvince
                GSOkHttpUtil.requestGET(url, parm, requestSuccess(this) { httpData ->
                    runCatching {
                        val info = GSRemoteDataUtil.parseList(
                                httpData,
                                String::class.java
                        )
                        // A null parse result dismisses the progress dialog and leaves the success
                        // callback without showing a list.
                        if (info == null) {
                            dismissProgressDialog()
                            ToastUtil.showToast("数据获取异常")
                            return@requestSuccess
                        }
                        runOnUiThread {
                            dismissProgressDialog()
                            info.listData?.run {
                                if (this.size == 0) {
                                    ToastUtil.showToast("获取数据异常")
                                    return@runOnUiThread
                                }
                                // Picking the same city again does nothing. A different city
                                // resets the bank label to its placeholder, so the bank check in
                                // switchBtnStatus fails until a new bank is chosen.
                                showDialogList(this@RefundAccountInformationActivity, this) { city ->
                                    if (currentCity == city) {
                                        return@showDialogList
                                    }
                                    findViewById<AppCompatTextView>(R.id.selectBankTv).text = "请选择开户行"
                                    findViewById<AppCompatTextView>(R.id.selectCityTv).text = city
                                    currentCity = city
                                    switchBtnStatus()
                                }
                            }
                        }
                    }.onFailure {

                    }
                })
            } else {
                ToastUtil.showToast("请您先选择省份")
            }
        }

        findViewById<LinearLayout>(R.id.ll_province).click {
            showProgressDialog()
            // The province list needs no parameters, so the request sends an empty map.
            val url = appendServerUrl(this, "api/bank/bankprovinces")
            val parm: MutableMap<String, String> = linkedMapOf()
            GSOkHttpUtil.requestGET(url, parm, requestSuccess(this) { httpData ->
                runCatching {
                    val info = GSRemoteDataUtil.parseList(
                            httpData,
                            String::class.java
                    )
                    if (info == null) {
                        dismissProgressDialog()
                        ToastUtil.showToast("数据获取异常")
                        return@requestSuccess
                    }
                    runOnUiThread {
                        dismissProgressDialog()
                        info.listData?.run {
                            if (this.size == 0) {
                                ToastUtil.showToast("获取数据异常")
                                return@runOnUiThread
                            }
                            // On a new province, the city and bank labels revert to placeholders
                            // and currentCity is cleared, so the bank picker cannot open until a
                            // city is chosen again.
                            showDialogList(this@RefundAccountInformationActivity, this) { province ->
                                if (currentProvince == province) {
                                    return@showDialogList
                                }
                                findViewById<AppCompatTextView>(R.id.selectCityTv)?.run {
                                    this.text = "请选择开户市县"
                                }
                                findViewById<AppCompatTextView>(R.id.selectBankTv)?.run {
                                    this.text = "请选择开户行"
                                }
                                currentCity = ""
                                currentProvince = province
                                findViewById<AppCompatTextView>(R.id.provinceLayoutTv).text = province
                                switchBtnStatus()
                            }
                        }
                    }
                }.onFailure {

                }
            })
        }

        // The checks run in order and only the first failing one is shown. For example, the card
        // "1234 5678 9012 3456" passes the 16-digit rule because spaces are stripped first. The
        // bank label counts as empty while it still shows its placeholder text.
        findViewById<Button>(R.id.completeBtn).click {
            if (TextUtils.isEmpty(noSpeace(findViewById<EditText>(R.id.refundName).text.toString()))) {
                InMainUtil.showInMain("姓名为必填项")
            } else if (noSpeace(findViewById<EditText>(R.id.refundName).text.toString()).length<2 ) {
                InMainUtil.showInMain("收款人至少2个字")
            } else if (TextUtils.isEmpty(noSpeace(findViewById<EditText>(R.id.refundBankNo).text.toString()))) {
                InMainUtil.showInMain("银行卡号为必填项")
            } else if (noSpeace(findViewById<EditText>(R.id.refundBankNo).text.toString()).length < 16) {
                InMainUtil.showInMain("请输入至少16位银行卡号")
            } else if (TextUtils.isEmpty(noSpeace(findViewById<AppCompatTextView>(R.id.selectBankTv).text.toString())) || noSpeace(findViewById<AppCompatTextView>(R.id.selectBankTv).text.toString()) == "请选择开户行") {
                InMainUtil.showInMain("开户银行为必填项")
            } else if (noSpeace(findViewById<AppCompatTextView>(R.id.selectBankTv).text.toString()).length < 2) {
                InMainUtil.showInMain("开户银行至少2个字")
            }else if (!hasSelectOrder()) {
                InMainUtil.showInMain("请选择退费订单")

            } else {
                submit()
            }
        }
    }
    /**
     * Formats card-number input into groups of four and caps it at 20 non-space characters.
     */
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            var str = s.toString()
            // With more than 20 non-space characters, the last character of the text is dropped
            // via setText. That call re-enters this watcher with the shorter text before this call
            // returns.
            if (str.trim { it <= ' ' }.replace(" ", "").length > 20) {
                findViewById<EditText>(R.id.refundBankNo).setText(
                        s.subSequence(
                                0,
                                s.length - 1
                        ).toString()
                )
                Toast.makeText(this@RefundAccountInformationActivity, "银行卡号必须为小于20位数字", Toast.LENGTH_SHORT).show()
                return
            }
            // Formatting starts at four digits. For example, "1234567890" becomes "1234 5678 90",
            // and "12345678" first becomes "1234 5678 " and then loses the trailing space.
            if (str.trim { it <= ' ' }.replace(" ", "").length >= 4) {
                // The watcher detaches itself so its own setText does not trigger another
                // formatting pass, then reattaches afterwards.
                findViewById<EditText>(R.id.refundBankNo).removeTextChangedListener(this)
                val trim = str.trim { it <= ' ' }.replace(" ", "")
                var value = ""
                // 每4位插入一个空格
                trim.forEachIndexed { index, c ->
                    value += c
                    if ((index + 1) % 4 == 0) {
                        value += " "
                    }
                }
                if (value.endsWith(" ")) {
                    value = value.subSequence(0, value.length - 1).toString()
                }
                findViewById<EditText>(R.id.refundBankNo).setText(value)
                findViewById<EditText>(R.id.refundBankNo).addTextChangedListener(this)
                // setText resets the cursor, so it is moved back to the end of the formatted text.
                findViewById<EditText>(R.id.refundBankNo).setSelection(
                        findViewById<EditText>(R.id.refundBankNo).text.toString().length
                )
            }
        }
    }
    /**
     * An empty value means not chosen; the bank and city click handlers test these with
     * isNotEmpty.
     */
    var currentCity = ""
    var currentProvince = ""
    /**
     * Handles two independent results. The order picker (REQUEST_CODE, RESULT_OK, non-null data)
     * replaces the adapter's data. The bank picker (request 101) is read only when it returns
     * result code 102.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            val parcelableArrayListExtra: ArrayList<RefundOrder>? = data.getParcelableArrayListExtra<RefundOrder>("orders")
            if (parcelableArrayListExtra != null) {
                adapter.setNewData(parcelableArrayListExtra)
                switchBtnStatus()
            }
        }
        if (requestCode == 101) {
            if (resultCode == 102) {
                // The bank name goes straight into the label that switchBtnStatus and the submit
                // checks read as the bank of deposit.
                val bankName = data!!.getStringExtra("name")
                findViewById<AppCompatTextView>(R.id.selectBankTv).text = bankName
                bankCode = data.getStringExtra("bankCode")
                switchBtnStatus()
            }
        }
    }

    /**
     * 切换一下按钮的状态
     */
    fun switchBtnStatus() {
        // Reads the current values with spaces removed, so the grouped card number is measured by
        // digits only.
        val refundName = noSpeace(findViewById<EditText>(R.id.refundName).text.toString())
        val refundBankNo = noSpeace(findViewById<EditText>(R.id.refundBankNo).text.toString())
        val bankName = noSpeace(findViewById<AppCompatTextView>(R.id.selectBankTv).text.toString())
        runOnUiThread {
            findViewById<Button>(R.id.completeBtn).apply {
                // isActivated changes only the button's activated state, so clicks still reach the
                // completeBtn handler, which repeats these checks and shows messages.
                isActivated =
                        !TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(refundName) && !TextUtils.isEmpty(
                                refundBankNo
                        ) && refundBankNo.length >= 16 && refundName.length >= 2 &&  bankName.length >= 2 && bankName != "请选择开户行" && hasSelectOrder()

            }
        }
    }

    /**
     * True when at least one order in the adapter is marked selected; false for an empty list.
     */
    private fun hasSelectOrder(): Boolean {
        return adapter.data.any {
            it.isSelect
        }
    }

    private fun setStatusBarColor() {
        StatusBarUtil.setColor(this, Color.WHITE, 0)
    }

    /**
     * Removes only ASCII spaces; a null input yields an empty string.
     */
    private fun noSpeace(str: String?): String {
        return str?.replace(" ", "") ?: ""
    }

    /**
     * Rejects any inserted chunk that is not made up entirely of CJK ideographs from U+4E00 to
     * U+9FA5. Returning "" drops the whole chunk, so pasting "张a" inserts nothing, while returning
     * null keeps the chunk. Deletions still work because their empty replacement comes back as
     * empty.
     */
    private fun inputFilter(): InputFilter {
        //自定义filter
        val inputFilter: InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
            val ss = source.toString()
            val regex = "[\u4e00-\u9fa5]+"
            if (!Regex(regex).matches(ss)) {
                ""
            } else {
                null
            }
        }
        return inputFilter
    }

    /**
     * Sends the same space-stripped values the checks used, plus the Id of each selected order as
     * RefundIds; the response is handled in dealData.
     */
    private fun submit() {
        val params: MutableMap<String, Any> = hashMapOf()
        params["Name"] = noSpeace(findViewById<EditText>(R.id.refundName).text.toString())
        params["CardNo"] = noSpeace(findViewById<EditText>(R.id.refundBankNo).text.toString())
        params["BankOfDeposit"] = noSpeace(findViewById<AppCompatTextView>(R.id.selectBankTv).text.toString())
        val ids = adapter.data.filter { it.isSelect }.map {
            return@map it.Id
        }
        params["RefundIds"] = ids
        val url = appendServerUrl(this, "api/refundbyfinancedept/completerefundaccount")
        GSOkHttpUtil.requestPOST(true, url, params, requestSuccess(this) { httpData ->
            dealData(httpData)
        })
    }

    /**
     * 处理提交数据结果
     */
    fun dealData(httpData: String) {
        // Counts as success only when Code converts to 0; a null Code makes the comparison true
        // and shows the server Message. On success it routes to "/app/refundComplete" and closes
        // this screen. A parse exception shows a generic toast instead.
        runCatching {
            val info = Gson().fromJson(
                    httpData,
                    BaseResponse::class.java
            )
            if (info.Code?.toInt() != 0) {
                InMainUtil.showInMain(info.Message)
            } else {
                AxxRouterManager.instance.getInstance().build("/app/refundComplete").navigation()
                finish()
            }
        }.onFailure {
            InMainUtil.showInMain("数据获取异常")

        }
    }

    /**
     * Shared by the province and city pickers: each row shows one string, and a tap passes that
     * string to param.
     */
    private class ProvinceAdapter(val list: List<String>, val param:(String)->Unit) :
            RecyclerView.Adapter<ProvinceAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.province_item, parent, false)
            return ViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val province = list[position]
            holder.provinceTextView.text = province
            // The click listener is set on every bind, so a recycled row reports the string at its
            // current position.
            holder.itemView.click {
                param(province)
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The label view is looked up once per holder, not on every bind.
             */
            var provinceTextView: TextView = itemView.findViewById(R.id.province_text)
        }
    }

    /**
     * Shows list in a bottom sheet; choosing an item runs param first and then dismisses the
     * sheet. If the layout has no recyclerView, the sheet still shows, but it is empty.
     */
    fun showDialogList(context: Context,list: List<String>, param: (String)->Unit) {
        // 创建底部弹窗
        val bottomSheetDialog = BottomSheetDialog(context)
        bottomSheetDialog.setContentView(bottomSheetDialog.layoutInflater.inflate(R.layout.dialog_province, null))
        // 找到并设置RecyclerView的Adapter和分割线
        val recyclerView = bottomSheetDialog.findViewById<RecyclerView>(R.id.recyclerView)
        if (recyclerView != null) {
            recyclerView.adapter = ProvinceAdapter(list) {
                param(it)
                bottomSheetDialog.dismiss()
            }
            // The divider takes its orientation from a default LinearLayoutManager, which is
            // vertical.
            val layoutManager = LinearLayoutManager(context)
            recyclerView.addItemDecoration(
                    DividerItemDecoration(
                            context,
                            layoutManager.orientation
                    )
            )
        }
        bottomSheetDialog.show()
    }
}
