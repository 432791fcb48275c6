/*
 * Shows the student's delivery addresses in a pull-to-refresh list, loads them from the server,
 * and lets the user add, edit or delete entries. Loading runs through initDatas, which fills mData
 * via dealData and updateData. Editing and creating open AddressEditActivity for a result, and a
 * returned OK triggers a reload. When the starting intent carries an address, tapping a row sends
 * that address back to the caller. Leaving by the back key or the title button always returns
 * chooseItem as an OK result.
 */
package soldador.com.jion.studentapp.mine.second

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ListView

import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.entity.GSAddress
import com.soldador.base.global.appendServerUrl
import com.soldador.base.global.requestSuccessAuto
import com.soldador.base.global.Variables
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.net.model.BaseResponse
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.EmptyViewUtils
import com.soldador.student.R
import com.soldador.ui.refresh.PullToRefreshBase

import com.google.gson.reflect.TypeToken

import soldador.com.jion.application.Constants
import soldador.com.jion.inter.AddressListListener
import soldador.com.jion.studentapp.adapter.AddressListAdapter

import kotlinx.android.synthetic.main.activity_address_list.*
import kotlinx.coroutines.launch

class AddressListActivity : BaseActivity(), PullToRefreshBase.OnRefreshListener2<ListView> {

    private var mAdapter: AddressListAdapter? = null
    /**
     * The single list behind the adapter: dealData replaces its contents, deleteAdd removes from
     * it, and the row-click handler indexes into it.
     */
    private val mData: ArrayList<GSAddress> = arrayListOf()

    /**
     * Handed to the adapter on every update and sent back by goBack; set from the starting intent
     * and from an edit result.
     */
    private var chooseItem: GSAddress? = null // 当前选择地址


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_list)

        initView()
    }

    override fun initView() {
        super.initView()
        onViewClicked()
        con_no_data.setBackgroundColor(getCompatColor(com.zalnotra.R.color.text_color_gray))

        // Reads chooseItem from the intent before initDatas runs, so the first adapter update
        // already knows the selected address.
        getData()


        address_lv.mode = PullToRefreshBase.Mode.PULL_FROM_START
        address_lv.setOnRefreshListener(this)
        tv_title_text.text = "地址管理"
        mAdapter = AddressListAdapter(context)
        address_lv.refreshableView.adapter = mAdapter
        // mAdapter was assigned just above, so the non-null assertion holds here.
        mAdapter!!.setActionListener(object : AddressListListener {
            override fun deleteItem(bean: GSAddress) {
                showDeleteDialog(bean)
            }

            override fun editItem(bean: GSAddress) {
                // Editing uses request code 111; onActivityResult then takes any returned address
                // as the new chooseItem.
                if (isLogin("7")) {
                    val intent = Intent()
                    intent.setClass(context, AddressEditActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable(Constants.EXTR_ADDRESS, bean)
                    intent.putExtras(bundle)
                    intent.putExtra(Constants.EXTR_EDIT_ADD, true)
                    intent.putExtra(Constants.EXTR_EDIT_ADD_CHOOSE, bean.isChoose)
                    startActivityForResult(intent, 111)
                }

            }

        })

        initDatas()
    }

    private fun getData() {
        if (intent != null && intent.extras != null) {
            val extras = intent.extras
            chooseItem = extras!!.getSerializable(Constants.EXTR_ADDRESS) as GSAddress?
        }
        // Row selection is enabled only in choose mode, that is, when the caller passed an
        // address.
        if (chooseItem != null) {
            address_lv.setOnItemClickListener { adapterView, view, position, l ->
                val intent = Intent()
                val bundle = Bundle()
                // The offset of one skips the row the refreshable list places before the data;
                // tapping the first address gives position 1 and reads mData[0].
                bundle.putSerializable(Constants.EXTR_ADDRESS, mData[position - 1])
                intent.putExtras(bundle)
                setResult(Activity.RESULT_OK, intent)
                ActivityCollector.getAppManager().finishActivity()
            }
        }
    }

    private fun initDatas() {
        val map: HashMap<String, Any?> = HashMap()
        // If no student info is loaded, studentCode is put into the query map as null.
        map["studentCode"] = Variables.gsStudentInfo?.code

        lifecycleScope.launch {
            val type = object : TypeToken<BaseResponse<List< GSAddress>>>(){}.type
            val result =  GSOkHttpUtil.get<List<GSAddress>>("api/UserDeliveryAddress/Addresses",map, type)
            // On success the list is replaced. On failure the empty or no-network view is chosen
            // from the adapter's current count, so a list already on screen stays visible, and the
            // refresh indicator is stopped.
            execute(result, { httpData ->
                dealData(httpData)
            }, { code ->
                EmptyViewUtils.dealNoDataNet(this@AddressListActivity,con_no_data, mAdapter!!.count,null)
                address_lv.onRefreshComplete()

            })

        }

    }


    fun dealData(httpData: List<GSAddress>) {
        mData.clear()
        mData.addAll(httpData)

        updateData(mData)
    }

    fun updateData(beans: ArrayList<GSAddress>) {
        if (mAdapter != null) {
            mAdapter!!.updateData(beans, chooseItem)
            // The empty view gets a retry action that reloads through initDatas.
            EmptyViewUtils.dealNoDataNet(context, con_no_data, beans.size, null, "暂无地址，快去新建地址吧～") {
                initDatas()
            }
        }
        // Ends the refresh indicator even when mAdapter is null.
        address_lv.onRefreshComplete()
    }


    fun onViewClicked() {
        iv_title_left.setOnClickListener {
            goBack()
        }

        tip_tv.setOnClickListener {
            ARouter.getInstance().build("/app/orderList")
                    .withInt(Constants.EXTR_ORDER_ITEM_COUNT, 2)
                    .withBoolean(Constants.GOTO_MAIN, false)
                    .navigation()
        }
        new_btn.setOnClickListener {
            if (isLogin("7")) {
                val intent = Intent(this@AddressListActivity, AddressEditActivity::class.java)
                startActivityForResult(intent, 222)
            }
        }


    }


    /**
     * The back key is consumed so that the result holding chooseItem is always set before
     * finishing.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>) {
        initDatas()
    }

    /**
     * Pull-up is not enabled because the mode is PULL_FROM_START; if called, it reloads the whole
     * list the same way.
     */
    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>) {
        initDatas()
    }


    private fun showDeleteDialog(bean: GSAddress) {
        val zx = CustomDialogZX(this, "", "确定要删除该地址吗？", "取消", "删除")
        zx.dialogShow()
        zx.setOnBtnClickListener(object : CustomDialogZX.OnBtnClickListener {
            override fun onLeftClick() {
                zx.dialogDismiss()
            }

            override fun onRightClick() {
                zx.dialogDismiss()
                deleteAdd(bean)
            }
        })
    }

    /**
     * Deletes on the server and, on success, removes the same object from mData locally instead of
     * reloading the list.
     */
    fun deleteAdd(bean: GSAddress) {


        val map: HashMap<String, Any> = HashMap()
        map["Id"] = bean.id
        // This map does not accept nulls, so an empty string is used when no student code is
        // known.
        map["StudentCode"] = Variables.gsStudentInfo?.code ?: ""
        GSOkHttpUtil.requestPOST(true, this@AddressListActivity.appendServerUrl("api/UserDeliveryAddress/Delete"), map,
                this@AddressListActivity.requestSuccessAuto {
                    mData.remove(bean)

                    updateData(mData)
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 111 means edit and 222 means new address; both reload the list, and only on RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            // 修改地址后回调,需要刷新数据

            if (data != null) {
                val extras = data.extras
                if (extras != null) {
                    chooseItem = extras.getSerializable(Constants.EXTR_ADDRESS) as GSAddress?
                }
            }
            initDatas()
        } else if (resultCode == Activity.RESULT_OK && requestCode == 222){
            initDatas()
        }
    }

    private fun goBack() {
        val intent = Intent()
        val bundle = Bundle()
        // chooseItem may be null and is still returned with RESULT_OK.
        bundle.putSerializable(Constants.EXTR_ADDRESS, chooseItem)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        ActivityCollector.getAppManager().finishActivity()
    }


    override fun pageName(): String {
        return "地址管理列表"
    }
}
