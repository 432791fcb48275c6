/*
 * Shows the page after a payment. On create it sends two page-view events, shows the first stored
 * banner ad and wires the navigation buttons. On every resume it requests class QR codes, either
 * by order id or by class list, and shows them in a dialog. Tapping a QR code opens a bottom sheet
 * that asks to save it; once permission is granted, the image is downloaded off the main thread
 * and written to the gallery. Two fields carry state: dataList is filled by initAdvertise and read
 * by the banner click, and classQrCodeEntity is set by the QR dialog before showSaveDialog runs.
 */
package soldador.com.jion.studentapp.shopping

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.annotation.Nullable
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.soldador.base.global.requestSuccess
import com.soldador.base.impl.BIServiceImpl
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.permission.PermissionRequestExtensions
import com.soldador.base.permission.PermissionScene
import com.soldador.base.utils.AppUtils
import com.soldador.base.utils.FileUtils
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.InMainUtil
import com.soldador.base.utils.ScreenUtils
import com.soldador.student.R
import com.soldador.study.entity.ClassQrCodeEntity
import com.soldador.web.core.NativeManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.FastJsonInstrumentation
import com.rennoria.sdk.agent.engine.external.XMLParseInstrumentation

import com.solvadex.utils.ToastUtil

import soldador.com.jion.application.Constants
import soldador.com.jion.studentapp.bean.GSHomeADV
import soldador.com.jion.studentapp.course.QrCodeDialog

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.android.synthetic.main.activity_pay_success3.*

class ShoppingSuccessActivity : BaseActivity() {

    // Banner items parsed from the stored "homeBanner" JSON; only index 0 is ever displayed or
    // clicked.
    private val dataList = mutableListOf<GSHomeADV>()

    // Null until a QR code in the dialog is clicked; it holds the code whose image is offered for
    // saving.
    @Nullable
    private var classQrCodeEntity: ClassQrCodeEntity? = null

    override fun onCreate(@Nullable savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(this.javaClass.name);
        super.onCreate(savedInstanceState)
        // The content view must be set before initView, because the synthetic view references
        // resolve against it.
        setContentView(R.layout.activity_pay_success3)
        initView()
        collectPage()
        ActivityInfo.endTraceActivity(this.javaClass.name);
    }

    // Sends two page events through one reused map. The first gets pp1 only when
    // Constants.bp_ac_place is non-empty; with an empty place it carries only pad and aad. The
    // second always gets pp1 with order_id, even when Constants.qr_order_id is empty.
    private fun collectPage() {
        val map = HashMap<String, String>()
        map["pad"] = "pay_confirm"
        map["aad"] = "GSJYXSD_59"
        if (!TextUtils.isEmpty(Constants.bp_ac_place)) {
            val aap = HashMap<String, String>()
            aap["refer"] = Constants.bp_ac_place
            aap["act_id"] = Constants.bp_ac_id
            map["pp1"] = FastJsonInstrumentation.toJSONString(aap)
        }
        BIServiceImpl.getInstance().collectPage(map)

        // Clearing drops the first event's keys before the map is refilled for the second event.
        map.clear()
        map["pad"] = "order_success"
        map["aad"] = "GSJYXSD_154"
        val pp2 = HashMap<String, String>()
        pp2["order_id"] = Constants.qr_order_id
        map["pp1"] = FastJsonInstrumentation.toJSONString(pp2)
        BIServiceImpl.getInstance().collectPage(map)
    }

    override fun initView() {
        initTitle()
        initAdvertise()
        bindViewClick()
    }

    private fun initTitle() {
        ScreenUtils.setBarPadding(this, main_layout)
        tv_title_text.text = "付款成功"
    }

    private fun initAdvertise() {
        // "homeBanner" holds a JSON array of GSHomeADV. The banner becomes visible whenever the
        // string is non-empty; if it parses to zero items, the banner stays visible but no image
        // is loaded.
        val homeBanner = userInfo.getString("homeBanner", "")
        if (!TextUtils.isEmpty(homeBanner)) {
            banner_ad.visibility = View.VISIBLE
            dataList.addAll(JSON.parseArray(homeBanner, GSHomeADV::class.java))
            if (dataList.size > 0) {
                Glide.with(context).load(dataList[0].picUrl).into(banner_ad)
            }
        } else {
            banner_ad.visibility = View.GONE
        }
    }

    private fun bindViewClick() {
        iv_title_left.setOnClickListener {
            // The back arrow opens the course sheet route and closes this page.
            ARouter.getInstance().build("/app/chooseCourseSheet").navigation()
            finish()
        }
        /**
         * 查看课程
         */
        btn_see_class.setOnClickListener {
            // Opens the order list with EXTR_ORDER_ITEM_COUNT set to 2, then closes this page.
            ARouter.getInstance()
                .build("/app/orderList")
                .withInt(Constants.EXTR_ORDER_ITEM_COUNT, 2)
                .navigation()
            finish()
        }
        btn_continue.setOnClickListener {
            // Unlike the other two buttons, this one does not call finish(), so this page stays on
            // the back stack.
            ARouter.getInstance().build("/app/main").navigation()
        }

        tv3.setOnClickListener {
            // Copies a fixed label to the clipboard before AppUtils.jump2WX is called.
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText("示例机构", "示例机构")
            cm.setPrimaryClip(mClipData)
            AppUtils.jump2WX(context)
        }
        //广告页
        banner_ad.setOnClickListener {
            if (dataList.size > 0) {
                val advertiseItem = dataList[0]
                val linkUrl = advertiseItem.linkUrl
                // Navigates only when the link is non-empty and NativeManager.isJump2Web returns
                // true for it; otherwise the click does nothing.
                if (!TextUtils.isEmpty(linkUrl) && NativeManager.isJump2Web(
                        linkUrl,
                        context,
                        "头部banner落地页",
                        "banner1"
                    )
                ) {
                    // The builder collects extras before navigation: the call number is added only
                    // when enableCall is set, and type "2" plus shareCfg under key "3" only when
                    // the item is sharable.
                    val ptah = ARouter.getInstance().build("/web/GSWeb").withString("url", linkUrl)
                    if (advertiseItem.enableCall) {
                        ptah.withString(Constants.WEB_CALL_NUMBER, advertiseItem.calledNumber)
                    }
                    if (advertiseItem.isSharable) {
                        ptah.withString("type", "2").withSerializable("3", advertiseItem.shareCfg)
                    }
                    ptah.navigation()
                    // These shared Constants values are assigned after navigation() returns.
                    Constants.EVENT_NAME = "头部banner落地页"
                    Constants.TYPE_NAME = "banner1"
                    Constants.SHARE_TYPE_VALUE = "banner1_share"
                }
            }
        }
    }

    // Logs a click carrying the QR type and order id, then shows a bottom sheet with save and
    // cancel actions.
    private fun showSaveDialog() {
        val map = HashMap<String, String>()
        map["pad"] = "order_success"
        map["aad"] = "GSJYXSD_155"
        val pp2 = HashMap<String, String>()
        // Reached only from the QR dialog listener, which assigns classQrCodeEntity just before
        // calling this method.
        pp2["refer"] = classQrCodeEntity!!.qrType
        pp2["order_id"] = Constants.qr_order_id
        map["pp1"] = FastJsonInstrumentation.toJSONString(pp2)
        BIServiceImpl.getInstance().collectClick(map)

        val dialog = BottomSheetDialog(this)
        val view = XMLParseInstrumentation.inflate(this, R.layout.dialog_save_image_layout, null)
        view.findViewById<View>(R.id.stv_saveImage).setOnClickListener {
            dialog.dismiss()
            // The sheet is dismissed before the permission request starts.
            checkHasWritePermission()
        }

        view.findViewById<View>(R.id.stv_cancel).setOnClickListener { dialog.dismiss() }

        dialog.setContentView(view)
        // Makes the sheet's container transparent so only the inflated layout's own background
        // shows.
        val bottomSheet = dialog.delegate.findViewById<View>(com.zalnotra.R.id.design_bottom_sheet)
        bottomSheet!!.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )

        dialog.window!!.setWindowAnimations(R.style.NullAnimationDialog)

        dialog.show()
    }

    private fun checkHasWritePermission() {
        PermissionRequestExtensions.requestPermission(this, PermissionScene.SAVE_IMAGE,
            {
                // On grant, saves only when both the entity and its qrUrl are non-null; denial
                // shows a toast.
                classQrCodeEntity?.qrUrl?.let {
                    saveImage(it)
                }
            },
            { _, _ ->
                ToastUtil.showToast("未开启相关权限")
            })
    }

    @SuppressLint("CheckResult")
    private fun saveImage(picUrl: String) {
        // The progress dialog is dismissed in three places: after a gallery save, when the file is
        // missing, and in the exception fallback.
        showProgressDialog()
        // Glide's submit().get() blocks until the download finishes, which is why the work is
        // subscribed on the io scheduler.
        Observable.create(ObservableOnSubscribe<File> { emitter ->
            emitter.onNext(
                Glide.with(this@ShoppingSuccessActivity).asFile()
                    .load(picUrl).submit().get()
            )
            emitter.onComplete()
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
            .onExceptionResumeNext(object : Observable<File>() {
                override fun subscribeActual(observer: Observer<in File>) {
                    InMainUtil.showInMain("保存失败")
                    dismissProgressDialog()
                }
            }).subscribe { file ->
                if (file != null && file.exists()) {
                    var saveImageToGalleryWithResult = FileUtils.saveImageToGalleryWithResult(this@ShoppingSuccessActivity, file)
                    dismissProgressDialog()
                    InMainUtil.showInMain(if (saveImageToGalleryWithResult)"保存成功" else "保存失败")
                } else {
                    dismissProgressDialog()
                    InMainUtil.showInMain("保存失败")
                }

            }
    }

    override fun onResume() {
        ActivityInfo.resumeActivity(this.javaClass.name);
        super.onResume()
        // Runs on every resume, so returning to this page sends the request again and can show the
        // QR dialog again.
        initQRData()
        ActivityInfo.endResumeTrace(this.javaClass.name);
    }

    private fun initQRData() {
        // Because && binds tighter than ||, this reads as (list non-null and non-empty) or order
        // id non-empty. The order id takes precedence: with order id "123" and a non-empty list,
        // the GET by order id is used. The POST with ClassCodes runs only when the order id is
        // empty.
        if (Constants.qr_class_list != null && Constants.qr_class_list.size != 0 || !TextUtils.isEmpty(Constants.qr_order_id)) {
            if (TextUtils.isEmpty(Constants.qr_order_id)) {
                val params = HashMap<String, Any>()
                params.put("ClassCodes", Constants.qr_class_list)
                GSOkHttpUtil.requestPOST(
                    Constants.GSHttpBase + "useractivity/api/ClassQR/GetClassTeacherQRs",
                    params,
                    this@ShoppingSuccessActivity.requestSuccess { dealQRCode(it) })
            } else {
                val params = HashMap<String, String>()
                params.put("orderId", Constants.qr_order_id)
                GSOkHttpUtil.requestGET(
                    Constants.GSHttpBase + "useractivity/api/ClassQR/GetClassTeacherQRsByOrderId",
                    params,
                    this@ShoppingSuccessActivity.requestSuccess { dealQRCode(it) })
            }
        }
    }

    private fun dealQRCode(httpData: String) {
        try {
            // This local shadows the banner field dataList; it holds the parsed response, not
            // banner items.
            var dataList = GSRemoteDataUtil.praseDataListNoToast(
                handler,
                context,
                httpData,
                ClassQrCodeEntity::class.java
            )
            // UI work is posted to the handler. Exceptions thrown inside the posted block run
            // later and are not caught by this try.
            handler.post {
                if (dataList != null && "0" == dataList.resultType) {
                    val listData = dataList.listData
                    // The dialog is built only for resultType "0" with a non-null first item. If
                    // the page is finishing, the dialog is not shown, but its click listener is
                    // still attached.
                    if (listData != null && listData.size > 0 && listData[0] != null) {
                        val qrCodeDialog = QrCodeDialog(this, listData)
                        if (!isFinishing) qrCodeDialog.dialogShow()
                        qrCodeDialog.setClickListener {
                            classQrCodeEntity = it
                            showSaveDialog()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun pageName() = "支付成功"
}
