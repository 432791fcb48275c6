/*
 * Runs a feedback form screen. The user picks a reason in a separate screen, types up to 500
 * characters and attaches up to five images. Submitting first uploads any images through an OSS
 * client and UploadUtil. A successful upload, or having no images, leads to a POST to the
 * worksheet endpoint, and its response is parsed to show a success dialog or an error toast. The
 * image grid and upload path share one list: answerEntities holds the picked paths plus a trailing
 * "camera" sentinel, and answerFiles holds the same paths without that sentinel.
 */
package soldador.com.jion.studentapp.mine.second

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soldador.base.dialog.CustomDialogZX
import com.soldador.base.global.Variables
import com.soldador.base.mvc.BaseActivity
import com.soldador.base.net.GSOkHttpUtil
import com.soldador.base.utils.ActivityCollector
import com.soldador.base.utils.BLog
import com.soldador.base.utils.ClickUtils
import com.soldador.base.utils.GSRemoteDataUtil
import com.soldador.base.utils.InMainUtil
import com.soldador.base.utils.ScreenUtils
import com.soldador.base.utils.ToastUtil
import com.soldador.base.utils.UploadUtil
import com.soldador.base.utils.UploadUtils.OnUploadListener
import com.soldador.student.R
import com.soldador.web.activity.PhotoPickActivity
import com.soldador.web.entity.CameraParams
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.rennoria.sdk.agent.engine.external.AsynchronousInstrumentation
import com.rennoria.sdk.agent.engine.external.MethodInfo
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.api.widget.Widget

import soldador.com.jion.studentapp.adapter.FeedBackImgAdapter
import soldador.com.jion.studentapp.bean.GSFeedBack
import soldador.com.jion.util.gson.JsonUtils

import java.util.regex.Pattern

import kotlinx.android.synthetic.main.activity_feedback_new.*

import okhttp3.Call
import okhttp3.Response

/**
 * Handles its own clicks for the back arrow, the submit button and the reason field, all routed
 * through onClick.
 */
class NewFeedBackActivity :BaseActivity(), View.OnClickListener{

    //选择的反馈类型
    private var reasonBean = GSFeedBack()
    /**
     * Both reason strings start empty and are filled only by the result for request 111. Submit
     * stays disabled while reasonTv is empty.
     */
    private var reasonTitle = ""
    private var reasonTv = ""

    /**
     * 上传oss的基础工具
     */
    private var oss: OSS? = null
    /**
     * The credential provider and configuration are built in initOSS before the OSSClient that
     * uses them.
     */
    private var credentialProvider: OSSCredentialProvider? = null
    private var conf: ClientConfiguration? = null
    /**
     * Its listener callbacks drive the flow after upload: all successful leads to submitData, and
     * all failed shows a failure toast.
     */
    private var mUploadUtil: UploadUtil? = null
    private var widget: Widget? = null
    private var answerAdapter: FeedBackImgAdapter? = null
    /**
     * This is the adapter's backing list, so it is mutated in place and followed by
     * notifyDataSetChanged rather than replaced. The literal "camera" marks the add-image tile.
     */
    private var answerEntities: ArrayList<String>? = null

    /**
     * 上传的图片列表
     */
    private var answerFiles = ArrayList<String>()

    /**
     * setContentView must run before initView because the synthetic view references need the
     * inflated layout. The ActivityInfo calls bracket creation for tracing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_new)
        initView()
        initOSS()
        ActivityInfo.endTraceActivity(javaClass.name)
    }

    override fun initView() {
        super.initView()
        tv_title_text.text = "意见反馈"
        iv_title_left.visibility = View.VISIBLE
        // initAnswerRecyclerView assigns answerEntities, so the null check below never creates a
        // second list. The adapter and this code share one list, and appending "camera" here shows
        // the add tile at start.
        initAnswerRecyclerView()
        if (answerEntities == null) {
            answerEntities = ArrayList()
        }
        answerEntities!!.add("camera")

        iv_title_left.setOnClickListener(this@NewFeedBackActivity)
        submit_btn.setOnClickListener(this@NewFeedBackActivity)
        reason_tv.setOnClickListener(this@NewFeedBackActivity)
        feedback_edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Performs a trim by hand. It skips characters at or below ' ' from the left, then
            // switches to shrinking from the right once a visible character is found. For "  ab "
            // this gives firstIndex 2 and endIndex 3, so str becomes "ab" and the counter reads
            // "2/500".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var str = s.toString()


                var firstIndex = 0
                var endIndex = str.length - 1

                var isCode = false //去除两端空格标志
                while (firstIndex <= endIndex) {
                    val c = str.get(if (isCode) endIndex else firstIndex)
                    if (c <= ' ') {
                        if (!isCode) {
                            ++firstIndex
                        } else {
                            --endIndex
                        }
                    } else {
                        if (!isCode) {
                            isCode = true
                        } else {
                            break
                        }
                    }
                }
                str = str.subSequence(firstIndex, endIndex + 1).toString()


                tv_num.text = str.length.toString() + "/500"
                // Whitespace-only text counts as empty here, so it cannot enable submit.
                submit_btn.isEnabled = str.isNotEmpty() && reasonTv.isNotEmpty()

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        val inputFilter: InputFilter = object : InputFilter {
            var pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5，。！、……《》（）【】：；“‘”’？￥,\\.\\?:;'\"\\(\\)_]")
            // Rejects the whole inserted chunk, by returning an empty string and showing a toast,
            // if any character in it falls outside the allowed class. A pasted string with one
            // such character is therefore dropped entirely.
            override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
                var matcher = pattern.matcher(source)
                return if (matcher.find()) {
                    ToastUtil.show(this@NewFeedBackActivity, "非常抱歉，暂时不支持表情输入。")
                    ""
                } else source
            }
        }
        // The custom filter runs first and the 500 length cap second, which matches the "/500"
        // counter above.
        feedback_edit.filters = arrayOf(inputFilter, InputFilter.LengthFilter(500))

        // Builds a white light-theme Album widget configuration and stores it in widget.
        widget = Widget.newLightBuilder(this)
                .statusBarColor(Color.WHITE) // 状态栏颜色。
                .toolBarColor(Color.WHITE) // Toolbar颜色。
                .navigationBarColor(Color.WHITE) // Virtual NavigationBar颜色。
                .bucketItemCheckSelector(Color.WHITE, Color.WHITE) // Dialog折叠页Item对勾选中的颜色。
                .mediaItemCheckSelector(Color.WHITE, Color.WHITE) // 图片或视频选中的对勾颜色。
                .build()
    }

    /**
     * Packs the form into the worksheet request. Title joins the picker's title and the reason
     * type name with "/". Contact, code and name fields are added only when the student info
     * supplies non-blank values.
     */
    private fun submitData() {
        val params: MutableMap<String, Any> = HashMap()
        val content = feedback_edit.text.toString()
        params["Content"] = content

        params["Creator"] = "server@feedback.example"
        params["CreatorName"] = "北校家长端"
        params["Origin"] = "gs_sugg"
        params["WorksheetTypeId"] = reasonBean.id
        params["Title"] = reasonTitle + "/" + reasonBean.typeName
        val feedbacks = java.util.ArrayList<GSFeedBack>()
        if (!TextUtils.isEmpty(Variables.getGsStudentInfo()?.getPhone())) {
            val fb = GSFeedBack()
            fb.setName("联系方式")
            fb.setType("input")
            fb.setValue(Variables.getGsStudentInfo()?.getPhone())
            feedbacks.add(fb)
        }
        if (!TextUtils.isEmpty(Variables.getGsStudentInfo()?.getCode())) {
            val fb = GSFeedBack()
            fb.setName("学生编号")
            fb.setType("input")
            fb.setValue(Variables.getGsStudentInfo()?.getCode())
            feedbacks.add(fb)
        }
        if (!TextUtils.isEmpty(Variables.getGsStudentInfo()?.getName())) {
            val fb = GSFeedBack()
            fb.setName("学生姓名")
            fb.setType("input")
            fb.setValue(Variables.getGsStudentInfo()?.getName())
            feedbacks.add(fb)
        }
        val fb = GSFeedBack()
        fb.setName("反馈来源")
        fb.setType("input")
        fb.setValue("家长端")
        // The source entry is always added, so SpecialFields is always sent.
        feedbacks.add(fb)
        if (feedbacks.size != 0) {
            params["SpecialFields"] = feedbacks
        }
        // startUpload resets oss_imgs to an empty list first, so ContentFiles is included only if
        // that list gained entries after the reset.
        if (Variables.oss_imgs != null && Variables.oss_imgs!!.size > 0) {
            params["ContentFiles"] = Variables.oss_imgs
        }

        val url = Variables.server("https://gateway.example/") + "worksheet/api/Worksheet/Create"
        // onFailed does nothing, so a network failure produces no user feedback. A response body
        // is read as a string and handed to dealData.
        GSOkHttpUtil.requestPOST(true, url, params, object : GSOkHttpUtil.GSCallback{
            override fun onFailed() {

            }

            override fun onResponse(call: Call, response: Response) {
                val httData = response?.body!!.string()
                dealData(httData)
            }
        })
    }

    /**
     * A null parse result or a thrown exception ends the submission without a dialog. Only null
     * shows "提交失败". The result is checked on the handler's thread because this callback runs off
     * the UI thread.
     */
    private fun dealData(httpData: String) {
        try {
            val result = GSRemoteDataUtil.parse(httpData, Any::class.java)
            if (result != null) {

                handler?.post {
                    // A refused ticket shows the server's message; only an accepted one gets the dialog.
                    if ("0" != result.resultType) return@post showToast(result.message)
                    val customDialogZX = CustomDialogZX(context, "提交成功！", "感谢您的反馈，我们的专业服务人员\n会尽快联系您给予答复～", "确定", "确定", true)
                    customDialogZX.setOnBtnClickListener(OnDialogBtnClick(customDialogZX))
                    customDialogZX.dialogShow()
                }

            } else {
                InMainUtil.showInMain("提交失败")
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    override fun pageName(): String {
        return "意见反馈"
    }

    override fun onClick(v: View?) {
        MethodInfo.onClickEventEnter(v, this)
        when (v?.id) {
            com.soldador.ui.R.id.iv_title_left -> {
                // Hides the soft keyboard for the focused view before closing, so it does not
                // linger over the previous screen.
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager //收起键盘
                val currentFocus: View? = currentFocus
                if (currentFocus != null) {
                    imm.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                }
                ActivityCollector.getAppManager().finishActivity()
            }
            R.id.submit_btn -> startUpload()
            R.id.reason_tv -> chooseReason()
        }
        MethodInfo.onClickEventEnd()
    }

    /**
     * The adapter is given the same list instance that later code mutates. The delete listener
     * maps an adapter position to removeOrRefresh.
     */
    private fun initAnswerRecyclerView() {
        answerEntities = ArrayList()
        answerAdapter = FeedBackImgAdapter(answerEntities)
        initRecyclerView(rv_answers_fb, answerAdapter!!)
        addAnswerItemClick()
        answerAdapter!!.setOnDelListener { position -> removeOrRefresh(position) }
    }


    /**
     * 添加图片列表项点击事件
     */
    private fun addAnswerItemClick() {
        answerAdapter!!.setOnItemClickListener { position -> onItemClick(position) }
    }

    /**
     * 添加图片点击事件
     */
    private fun onItemClick(position: Int) {
        // The click is debounced per grid id and needs network. Tapping the sentinel opens the
        // picker, and tapping any image opens a gallery preview of every picked path.
        if (!ClickUtils.isNotRepeatClick(R.id.rv_answers_fb)) return
        if (isNetwork()) {
            if ("camera" == answerEntities!![position]) {
                jumpImgSelectPage()
            } else {
                val previewImagePath = previewImagePath
                Album.gallery(this).checkedList(previewImagePath).start()
            }
        } else {
            ToastUtil.show(this, getString(com.soldador.ui.R.string.network_error_please_check))
        }
    }

    /**
     * Returns a copy of answerEntities with a trailing "camera" removed. For [a, b, camera] it
     * gives [a, b], and with five images and no sentinel it gives all five. startUpload uses its
     * size to decide whether to upload.
     */
    private val previewImagePath: ArrayList<String>
        get() {
            val path = ArrayList<String>()
            answerEntities?.let { path.addAll(it) }
            if ("camera" == answerEntities!![answerEntities!!.size - 1]) {
                path.removeAt(answerEntities!!.size - 1)
            }
            return path
        }

    /**
     * 图片选择
     */

    private fun jumpImgSelectPage() {
        val cameraParams = CameraParams()
        cameraParams.single_mode = false //多选
        cameraParams.croper_image = false //不裁剪图片
        // The limit of 5 matches the cap in loadAnswerImage that stops adding the camera tile.
        cameraParams.max_image = 5 //设置最大的图片选择数量
        val bundle = Bundle()
        bundle.putSerializable("extra_camerasdk_parameter", cameraParams)
        val intent = Intent(this, PhotoPickActivity::class.java)
        intent.putExtras(bundle)
        // Request code 200 is matched in onActivityResult, which reads the picked paths back from
        // the same extra key.
        startActivityForResult(intent, 200)
    }

    /**
     * 加载选择的图片
     *
     * @param uploadList 返回的结果
     */
    private fun loadAnswerImage(uploadList: ArrayList<String>?) {
        // answerFiles takes the picker's list itself, not a copy, and answerEntities is rebuilt
        // from it. For three images the grid holds [a, b, c, camera]. For five it holds five paths
        // with no sentinel, and the grid is shown whenever it has more than one entry.
        answerFiles = uploadList!!
        answerEntities!!.clear()
        if (uploadList.size > 0) {
            val list: ArrayList<String> = uploadList
            for (i in list.indices) {
                val s = list[i]
                Log.i("BaseActivity", "loadAnswerImage()--->>>$s--$s")
                answerEntities!!.add(s)
            }
            answerAdapter!!.notifyDataSetChanged()
        }
        if (uploadList.size < 5) { //最多五张图，达到则不添加相机按钮
            answerEntities!!.add("camera")
        }
        if (answerEntities!!.size > 1) {
            showAnswerListLayout()
        } else {
            hideAnswerLayout()
        }
    }

    /**
     * 显示图片列表
     */
    private fun showAnswerListLayout() {
        showItemCamera(true)
    }

    /**
     * 隐藏图片列表
     */
    private fun hideAnswerLayout() {
        showItemCamera(false)
    }

    /**
     * 显示或隐藏图片列表
     *
     * @param show 是否显示
     */
    private fun showItemCamera(show: Boolean) {
        rv_answers_fb.visibility = if (show) View.VISIBLE else View.GONE
    }


    /**
     * Deletes the same index from both lists, which assumes image positions line up in
     * answerEntities and answerFiles. It then rebuilds the grid from answerFiles and always
     * appends "camera". Deleting index 1 of five images leaves four paths plus the add tile.
     */
    private fun removeOrRefresh(position: Int) {
        if (position < 0) {
            return
        }
        val photoSize = answerEntities!!.size
        answerEntities!!.removeAt(position)
        answerFiles.removeAt(position)
        answerEntities!!.clear()
        for (i in answerFiles.indices) {
            val s = answerFiles[i]
            answerEntities!!.add(s)
        }
        answerEntities!!.add("camera")
        answerAdapter!!.notifyDataSetChanged()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                200 -> {
                    // Request 200 unwraps data without a null check. An empty image_list leaves
                    // the grid unchanged, and a missing bundle shows a toast instead.
                    val bundle = data!!.extras
                    bundle?.let {
                        val cameraParams = it.getSerializable("extra_camerasdk_parameter") as CameraParams
                        val imageList = cameraParams.image_list
                        if (!imageList.isEmpty()) {
                            val uploadList = imageList as ArrayList<String>
                            BLog.i(TAG, "选择的图片:" + JsonUtils.parseBean2json(uploadList))
                            loadAnswerImage(uploadList)
                        }
                    } ?: showToast("图片不存在，无法上传")
                }

                // Request 111 stores the chosen reason and its title. It then re-evaluates submit
                // from the raw text, without the trimming done in onTextChanged.
                111 -> {
                    val bundle = data?.extras
                    bundle?.let {
                        reasonBean = it.getSerializable("reasonBean") as GSFeedBack
                        reasonTitle = data?.getStringExtra("title") ?: ""
                        reasonTv = reasonBean.typeName
                        reason_tv.text = reasonTv
                        submit_btn.isEnabled = feedback_edit.text.toString().isNotEmpty() && reasonTv.isNotEmpty()
                    }
                }
            }

        }
    }

    /**
     * Uses the same computed column count for both the grid and the 7dp spacing decoration. Nested
     * scrolling and focus are turned off so the grid stays inside the page's own scrolling.
     */
    private fun initRecyclerView(recyclerView: RecyclerView, adapter: BaseQuickAdapter<*, *>) {
        val maxItemCount = calculationItemCount()
        val gridLayoutManager = GridLayoutManager(this, maxItemCount)
        gridLayoutManager.isSmoothScrollbarEnabled = true
        recyclerView.layoutManager = gridLayoutManager
        val decoration = ItemSpaceDecoration(maxItemCount, ScreenUtils.dip2px(this, 7f))
        recyclerView.addItemDecoration(decoration)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setHasFixedSize(true)
        recyclerView.isFocusable = false //不获取焦点
        recyclerView.adapter = adapter
    }


    /**
     * Divides the screen width minus a 16dp margin by an 80dp tile width, using integer division.
     * If dip2px gave 48 and 240 on a 1080px-wide screen, (1080 - 48) / 240 = 4 columns.
     */
    private fun calculationItemCount(): Int {
        val screenWidth = ScreenUtils.getScreenWidth(this)
        val margin = ScreenUtils.dip2px(this, 16f)
        val itemWidth = ScreenUtils.dip2px(this,80f)
        return (screenWidth - margin) / itemWidth
    }


    /**
     * Configures 15-second connect and socket timeouts, 5 concurrent requests and 2 retries. The
     * OSSClient itself is built inside a thread handed to AsynchronousInstrumentation.threadStart,
     * and oss is assigned only in that thread body.
     */
    private fun initOSS() {
         credentialProvider = OssCredentialProvider()
        conf = ClientConfiguration()
        conf!!.setConnectionTimeout(15 * 1000)
        conf!!.setSocketTimeout(15 * 1000)
        conf!!.setMaxConcurrentRequest(5)
        conf!!.setMaxErrorRetry(2)
        val thread = Thread {
            oss = OSSClient(this, "https://oss-cn-beijing.aliyuncs.com", credentialProvider, conf)
        }
        AsynchronousInstrumentation.threadStart(thread)
        mUploadUtil = UploadUtil().apply {
            setOnUploadListener(object : OnUploadListener {
                override fun onThreadProgressChange(threadIndex: Int, changePercent: Int) {
                }

                override fun onThreadFinish(threadIndex: Int) {
                }

                // Progress is dismissed before submitData, so the dialog opened in startUpload
                // closes on either outcome.
                override fun onAllSuccess() {
                    dismissProgressDialog()
                    submitData()
                }

                override fun onAllFailed() {
                    dismissProgressDialog()
                    InMainUtil.showInMain("提交失败")
                }

                // An interrupted thread stops the whole upload, and neither submitData nor the
                // failure toast is called from here.
                override fun onThreadInterrupted(threadIndex: Int) {
                    stopUpload()
                }
            })
        }
    }



    /**
     * Clears the shared OSS result list before each attempt. With images present, it shows
     * progress and uploads them, and submission continues in onAllSuccess. Without images, it
     * submits straight away.
     */
    private fun startUpload() {
        Variables.oss_imgs = ArrayList()


        //上传图片
        if (previewImagePath.size > 0) {
            showProgressDialog()
            mUploadUtil!!.submitAll(oss, previewImagePath)
        } else {
            submitData()
        }


    }
    /**
     * 关闭上传服务，并释放线程池
     */
    private fun stopUpload() {
        mUploadUtil!!.shutDownNow()
    }

    /**
     * 选择反馈理由
     */

    private fun chooseReason() {
        // Passes the current reason name as checkName, and the picked reason comes back under
        // request code 111.
        val intent = Intent(context, FeedBackReasonActivity::class.java)
        intent.putExtra("checkName", reasonTv)
        startActivityForResult(intent, 111)
    }

    companion object {
        //<editor-fold desc="跳转全局变量">
        private const val REQUEST_CAMERA_CODE = 0x2000
        //</editor-fold>
    }

}
