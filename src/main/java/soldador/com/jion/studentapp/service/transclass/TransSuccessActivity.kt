/*
 * Shows the result screen after a class transfer succeeds. It reads an order id and an optional
 * price from the launching intent and copies the order id into the shared Constants.qr_order_id,
 * which the QR code request reads later. The price decides the description text and where the left
 * button leads. When an order id is present, the screen fetches class teacher QR codes, parses the
 * reply and posts a QrCodeDialog to the main thread. Picking a code opens a bottom sheet whose
 * save action asks for permission, downloads the image with Glide on the IO dispatcher and writes
 * it to the gallery.
 */
package soldador.com.jion.studentapp.service.transclass

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.soldador.base.entity.GSResultDataList
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.permission.PermissionRequestExtensions
import com.soldador.base.permission.PermissionScene
import com.soldador.base.utils.AmountUtils
import com.soldador.base.utils.FileUtils
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.InMainUtil
import com.soldador.student.R
import com.soldador.study.entity.ClassQrCodeEntity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvadex.utils.ToastUtil
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.course.QrCodeDialog
import soldador.com.jion.studentapp.main.MainActivity
import soldador.com.jion.studentapp.mine.order.NewNormalOrderDetailActivity
import soldador.com.jion.util.Utils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Call
import okhttp3.Response

class TransSuccessActivity : BaseActivity() {
    /**
     * Both values default to the empty string when the extra is absent. An empty price selects the
     * transfer-records mode in both initView and the btn_left click handler.
     */
    private var orderId = ""
    private var price = ""
    /**
     * Set by the QrCodeDialog click listener and read later by the permission success callback, so
     * saving only works after a code has been picked.
     */
    private var classQrCodeEntity: ClassQrCodeEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(javaClass.name);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trans_success)
        bindViewClick()
        // The tracking event and the QR fetch run only with a non-empty order id, but initView
        // always runs, so the labels still appear when data is missing.
        if (getPageData()) {
            Utils.sendBP("转班成功", null)

            initQRData()
        }
        initView()
        ActivityInfo.endTraceActivity(javaClass.name);
    }

    /**
     * Writes Constants.qr_order_id before validating, so a missing id overwrites any earlier
     * shared value with the empty string and makes the method return false.
     */
    private fun getPageData(): Boolean {
        orderId = intent.getStringExtra(Constants.EXTR_ORDER_ID) ?: ""
        Constants.qr_order_id = orderId
        price = intent.getStringExtra(Constants.EXTR_PRICE) ?: ""
        if (TextUtils.isEmpty(orderId)) {
            InMainUtil.showInMain("数据缺失请重试")
            return false
        }
        return true
    }
    override fun initView() {
        super.initView()
        findViewById<TextView?>(R.id.order_id_tv).text = "转班业务号：$orderId"
        if (TextUtils.isEmpty(price)) {
            findViewById<TextView?>(R.id.order_des_tv).visibility = View.GONE
            findViewById<TextView?>(R.id.btn_left).text = "查看转班记录"
        } else {
            findViewById<TextView?>(R.id.order_des_tv).visibility = View.VISIBLE
            findViewById<TextView?>(R.id.btn_left).text = "查看退款进展"
            // A price that fails to parse becomes 0. Math.abs turns a negative value such as
            // "-12.5" into 12.5 before AmountUtils.convert formats it.
            val prices = try {
                price.toFloat()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                0.toFloat()
            }
            findViewById<TextView?>(R.id.order_des_tv).text =
                "因原班可转出课时费用多于转入班应缴费用，将会退款" + AmountUtils.convert(
                    Math.abs(prices)
                ) + "元至您购买课程时的支付账户中，请注意查收。"
        }
    }
    private fun bindViewClick() {
        findViewById<ImageView?>(R.id.iv_back).setOnClickListener {
            go2main()
        }

        // Uses the same empty-price test as initView, so the destination always matches the button
        // label set there.
        findViewById<TextView?>(R.id.btn_left).setOnClickListener {
            val intent = Intent()
            if (TextUtils.isEmpty(price)) {
                intent.setClass(context, TransClassListActivity::class.java)
                // The two buttons open the same list screen and differ only in this count extra: 1
                // here, 0 for btn_right.
                intent.putExtra(Constants.EXTR_ORDER_ITEM_COUNT, 1)
                startActivity(intent)
            } else {
                intent.setClass(context, NewNormalOrderDetailActivity::class.java)
                intent.putExtra(Constants.EXTR_ORDER_ID, orderId)
                intent.putExtra("orderT", "1")
                intent.putExtra(Constants.GOTO_MAIN, true)
                startActivity(intent)
            }
        }
        findViewById<TextView?>(R.id.btn_right).setOnClickListener {
            val intent = Intent(this, TransClassListActivity::class.java)
            intent.putExtra(Constants.EXTR_ORDER_ITEM_COUNT, 0)
            startActivity(intent)
        }
    }

    /**
     * Returning true consumes the back key, so the default finish is skipped. go2main opens
     * MainActivity and then finishes this screen itself.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            go2main()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    public fun go2main() {
        val intent = Intent()
        intent.setClass(context, MainActivity::class.java)
        // The index extra is passed as the string "1", not as an int.
        intent.putExtra("index", "1")
        startActivity(intent)
        finish()
    }

    override fun pageName(): String {
        return "转班成功"
    }
    private fun showSaveDialog() {
        val dialog = BottomSheetDialog(this);
        val view = XMLParseInstrumentation.inflate(
            this,
            R.layout.dialog_save_image_layout,
            null
        )
        view.findViewById<View>(R.id.stv_saveImage).setOnClickListener{
            dialog.dismiss()
            checkHasWritePermission()
        }
        view.findViewById<View>(R.id.stv_cancel).setOnClickListener{
            dialog.dismiss()
        }

        dialog.setContentView(view)
        // The bottom sheet container is made transparent so the inflated layout's own background
        // shows through. The !! on this line throws if the view id is not found.
        val bottomSheet = dialog.delegate.findViewById<View>(com.zalnotra.R.id.design_bottom_sheet)
        bottomSheet!!.setBackgroundColor(ContextCompat.getColor(this,android.R.color.transparent))
        val bottomSheetWindow = dialog.window
        bottomSheetWindow!!.setWindowAnimations(R.style.NullAnimationDialog)
        dialog.show()
    }
    /**
     * If permission is granted but no entity or qrUrl has been set, the success callback does
     * nothing.
     */
    private fun checkHasWritePermission() {
        PermissionRequestExtensions.requestPermission(this,
            PermissionScene.SAVE_IMAGE,
            {
                classQrCodeEntity?.qrUrl?.let{
                    saveImage(it)
                }
            },
            { _, _ ->
                ToastUtil.showToast("未开启相关权限")
            })
    }
    private fun saveImage(qrcode: String) {
        showProgressDialog()
        // 启动协程
        lifecycleScope.launch {
            val file = withContext(Dispatchers.IO) {
                try {
                    // submit().get() blocks until the download finishes, which is why it runs
                    // under Dispatchers.IO. Any exception becomes null, and saveImageToLocal then
                    // reports a failure.
                    Glide.with(this@TransSuccessActivity)
                        .asFile()
                        .load(qrcode)
                        .submit()
                        .get()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }

                withContext(Dispatchers.Main) {
                    saveImageToLocal(file)
                    dismissProgressDialog()
                }

        }
    }
    /**
     * A file that is null or does not exist takes the failure branch without calling FileUtils.
     */
    fun saveImageToLocal(file: File?) {
        if (null != file && file.exists()) {
            val result = FileUtils.saveImageToGalleryWithResult(this@TransSuccessActivity, file)
            dismissProgressDialog()
            showToast(
                if (result) "保存成功" else "保存失败"
            )
        } else {
            dismissProgressDialog()
            showToast("保存失败")
        }
    }
    fun initQRData() {
        // Returns early only when both the class code list and the order id are empty. A non-empty
        // order id always wins over the list. From onCreate that is the GET branch, because
        // getPageData has just stored a non-empty id.
        if ((Constants.qr_class_list == null || Constants.qr_class_list.size == 0) && TextUtils.isEmpty(
                Constants.qr_order_id
            )
        ) {
            return
        }
        if (TextUtils.isEmpty(Constants.qr_order_id)) {
            val hashMap: HashMap<String, Any> = HashMap()
            hashMap["ClassCodes"] = Constants.qr_class_list

            GSOkHttpUtil.requestPOST(Constants.GSHttpBase +
                    "useractivity/api/ClassQR/GetClassTeacherQRs",
                hashMap,
                object : GSOkHttpUtil.GSCallback {
                    // Network failure is silent here, so no dialog and no message appear.
                    override fun onFailed() {}

                    override fun onResponse(call: Call, response: Response) {
                        // The body is read once as a string, and the !! throws if the response has
                        // no body.
                        val result = response.body!!.string()
                        dealQRCode(result)
                    }
                })
        } else {
            val hashMap: HashMap<String, String> = HashMap()
            hashMap["orderId"] = Constants.qr_order_id

            GSOkHttpUtil.requestGET(Constants.GSHttpBase +
                    "useractivity/api/ClassQR/GetClassTeacherQRsByOrderId",
                hashMap,
                object : GSOkHttpUtil.GSCallback {
                    override fun onFailed() {}

                    override fun onResponse(call: Call, response: Response) {
                        val result = response.body!!.string()
                        dealQRCode(result)
                    }
                })
        }
    }

    /**
     * Parsing happens on whichever thread invoked the callback. Only the dialog work is posted to
     * handler, and parse exceptions are caught and printed.
     */
    private fun dealQRCode(httpData: String) {
        try {
            val dataListEntity: GSResultDataList<ClassQrCodeEntity>? =
                GSRemoteDataUtil.praseDataListNoToast(
                    handler,
                    context,
                    httpData,
                    ClassQrCodeEntity::class.java
                )
            handler.post {
                // A dialog is built only when resultType is "0" and the first list element is
                // non-null.
                if (null != dataListEntity && "0" == dataListEntity.resultType) {
                    val listData: List<ClassQrCodeEntity?>? = dataListEntity.listData
                    if (null != listData && listData.size > 0 && null != listData[0]) {
                        val qrCodeDialog = QrCodeDialog(this, listData)
                        // If the activity is finishing, the dialog is not shown, although its
                        // click listener is still attached.
                        if (!isFinishing) {
                            qrCodeDialog.dialogShow()
                        }
                        // The lambda parameter shadows the field, so the assignment uses this to
                        // store the picked entity before opening the save sheet.
                        qrCodeDialog.setClickListener { classQrCodeEntity ->
                            this.classQrCodeEntity = classQrCodeEntity
                            showSaveDialog()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
