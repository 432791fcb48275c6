/*
 * Runs a paged follow-read practice. initData locks swiping, copies the intent ids into the shared
 * LCSpConfig fields and asks FollowReadPresenter to fill mFragments; the presenter reports back
 * through initReadProgresBar and showData, which attaches the pages and jumps to the next item.
 * onNextFragment moves one page at a time, and past the last page it opens FollowResultActivity.
 * The back button and the title bar's left button both open an exit dialog. Every exit path ends
 * in the overridden finish, which runs release first to clear the question id, the evaluation
 * engine, the player and the dialog.
 */
package com.soldador.largeclasshomework.ui.follow.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.soldador.axxolcomm.utils.ReportLog
import com.soldador.largeclasshomework.LCSpConfig
import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.mvp.contract.FollowReadContract
import com.soldador.largeclasshomework.mvp.model.entity.FollowReadBean
import com.soldador.largeclasshomework.mvp.presenter.FollowReadPresenter
import com.soldador.largeclasshomework.ui.LcBaseActivity
import com.soldador.largeclasshomework.ui.follow.view.FollowLoadingDialog
import com.soldador.studycenter.ui.activity.ZoomImgImlActivity
import com.soldador.largeclasshomework.util.AlertAbsAdapter
import com.soldador.largeclasshomework.util.AlertDialogUtil
import com.soldador.largeclasshomework.util.PlayUtil
import com.soldador.largeclasshomework.util.report.ReportUtil
import com.soldador.largeclasshomework.view.OnlineLcTitleBar
import com.solvadex.base.GSBaseFragment
import com.solvadex.base.adapter.CommentVpAdapter
import com.solvadex.utils.StatusBarUtil
import kotlinx.android.synthetic.main.largeclasshomework_activity_follow_prac.*
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class FollowReadActivity : LcBaseActivity<FollowReadPresenter>(), FollowReadContract.View {

    /**
     * Created on the first showLoading and reused after that; while it is still null, hideLoading
     * does nothing.
     */
    private var mLoading: FollowLoadingDialog? = null

    /**
     * Filled by the presenter in loadPracticeData. onNextFragment compares the next index with
     * this list's size.
     */
    private var mFragments = ArrayList<GSBaseFragment>()

    /**
     * Links requestPermission to the check in onPermissionsDenied.
     */
    private val REQUEST_VOICE = 1234

    private val aTag = "lcHomework_作业跟读FollowReadActivity"

    override fun providePresenter(): FollowReadPresenter {
        return FollowReadPresenter(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {

        return R.layout.largeclasshomework_activity_follow_prac
    }

    override fun initData(savedInstanceState: Bundle?) {
        ReportLog.log(aTag, "onCreate")

        // With swiping off, pages change only through onNextFragment and showData.
        viewpager_follow_read.setScrollable(false)

        // Replaced by the page count once showData attaches the adapter.
        viewpager_follow_read.offscreenPageLimit = 1
        titlebar_follow_read.setTextStyle(1)
        prepareData()
        setListener()
    }

    override fun setStatusBar() {
        setStatusBar(Color.parseColor("#FFFFFF"), 0)
        StatusBarUtil.setLightMode(this)
    }

    private fun setListener() {
        titlebar_follow_read?.setClickListener(object : OnlineLcTitleBar.OnTitleClickListener {
            override fun onLeftClicked(v: View) {
                ReportUtil.log2(aTag, "点击页面返回按钮")
                showExitDialog()
            }

            override fun onRightClicked(v: View) {

            }
        })

    }

    private fun prepareData() {

        LCSpConfig.initEvaluateVoice(this, true)

        // Runs before loadPracticeData, so LCSpConfig holds this launch's ids when loading starts.
        parseIntentData()

        mPresenter?.loadPracticeData(this, mFragments)

    }

    private fun parseIntentData() {
        val intent = intent
        // When courseId, diyLessonId or questionId is absent, the earlier value is kept; paperId
        // is instead reset to empty when absent.
        if (intent.hasExtra("courseId")) {
            LCSpConfig.courseId = intent.getStringExtra("courseId") ?: ""
        }

        if (intent.hasExtra("diyLessonId")) {
            LCSpConfig.DIYLessonId = intent.getStringExtra("diyLessonId") ?: ""
        }

        if (intent.hasExtra("questionId")) {
            LCSpConfig.questionId = intent.getStringExtra("questionId") ?: ""
        }
        LCSpConfig.paperId = if (intent.hasExtra("paperId")) intent.getStringExtra("paperId") ?: "" else ""
    }

    /**
     * 下一页
     */
    fun onNextFragment() {
        ReportUtil.log2(aTag, "onNextFragment")

        // 切换--
        val currentItem = viewpager_follow_read.currentItem + 1


        // Example: with 5 fragments on item 4, the next index is 5, which is at least 5, so the
        // result page opens. On item 2 it moves to 3 and the progress shows 4.
        if (currentItem >= mFragments.size) {
            ReportUtil.log2(aTag, "onNextFragment，跳转到h5页面")

            // Only the course and lesson ids are forwarded to the result page.
            val intent = Intent(this, FollowResultActivity::class.java)

            intent.putExtra("courseId", LCSpConfig.courseId)
            intent.putExtra("diyLessonId", LCSpConfig.DIYLessonId)
            startActivity(intent)
            // This finish also runs release.
            finish()
        } else {
            ReportUtil.log2(aTag, "onNextFragment，下一题")
            viewpager_follow_read.currentItem = currentItem
            pb_followread.progress = viewpager_follow_read.currentItem + 1
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onBackPressed() {
        ReportUtil.log2(aTag, "onBackPressed")
        // The loading dialog is hidden first so the exit dialog is not left behind it.
        hideLoading()
        showExitDialog()
    }

    private fun showExitDialog() {

        AlertDialogUtil.getInstance()
                .create(this, R.layout.largeclasshomework_back_dialog)
                .show(object : AlertAbsAdapter() {
                    override fun convert(rootView: View?) {
                        val tvSubTips = rootView?.findViewById<TextView>(R.id.tvSubTips)
                        // Preview mode picks a different description; the literal text is used
                        // only if resources or the lookup yields null.
                        tvSubTips?.text = if (LCSpConfig.isPreview) resources?.getString(R.string.largeclasshomework_exit_correct_desc) ?: "退出后作答记录将自动保存"
                                                          else resources?.getString(R.string.largeclasshomework_exit_desc) ?: "退出后作答记录将自动保存"
                    }

                    override fun bindListener(onClickListener: View.OnClickListener) {
                        bindListener(onClickListener, R.id.btn_exit)
                        bindListener(onClickListener, R.id.btn_continue)
                    }

                    override fun onClick(v: View, dialog: AlertDialogUtil) {
                        super.onClick(v, dialog)

                        when (v.id) {
                            R.id.btn_exit -> {
                                // 退出
                                ReportUtil.log2(aTag, "showExitDialog,用户退出跟读")
                                // The overridden finish calls release, which also dismisses this
                                // dialog.
                                finish()
                            }

                            R.id.btn_continue -> {
                                ReportUtil.log2(aTag, "showExitDialog,取消退出")
                                // 继续
                                AlertDialogUtil.getInstance().dismiss()
                            }
                        }
                    }
                })
    }

    /**
     * Runs on every finish call, before super.finish, so the shared engine and player are stopped
     * while the activity still exists.
     */
    private fun release() {
        LCSpConfig.questionId = ""
        LCSpConfig.releaseEngline()

        PlayUtil.getInstance()?.stop()
        PlayUtil.getInstance()?.destory()

        AlertDialogUtil.getInstance().dismiss()
        ReportUtil.log2(aTag, "release,释放资源结束，开始销毁页面")
    }

    override fun finish() {
        release()
        super.finish()
        ReportLog.log(aTag, "finish后")
    }

    override fun onDestroy() {
        super.onDestroy()
        ReportLog.log(aTag, "onDestroy")
    }

    fun hasVoicePermission(): Boolean {
        return hasPermissions(Manifest.permission.RECORD_AUDIO)
    }

    fun requestPermission() {
        requestPermissions("请求获取录音权限",
                REQUEST_VOICE,
                Manifest.permission.RECORD_AUDIO)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsDenied(requestCode, perms)

        // The settings dialog opens only when the user has permanently refused and the request
        // came from requestPermission; other refusals are left to the base class.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms) && requestCode == REQUEST_VOICE) {
            AppSettingsDialog.Builder(this).setTitle("权限申请").setRationale("若不允许, 你将无法使用互动语音题功能").setPositiveButton("去设置").setNegativeButton("取消").build().show()
        }
    }

    override fun showLoading() {
        if (mLoading == null) {
            mLoading = FollowLoadingDialog(this)
        }

        mLoading?.let {
            // Showing is skipped once the activity is finishing or destroyed, since the dialog
            // needs a live window.
            if (!it.isShowing && !isFinishing && !isDestroyed) {
                it.show()
            }
        }
    }

    override fun hideLoading() {
        mLoading?.let {
            // The same guard applies to dismissing, so a dialog left open during teardown is not
            // touched here.
            if (it.isShowing && !isFinishing && !isDestroyed) {
                it.dismiss()
            }
        }
    }

    /**
     * 打开大图预览页面
     */
    fun showBigImg(src: String?) {
        // Null or empty sources are ignored, so no preview page opens.
        if (src == null || src.isEmpty())
            return

        val intent = Intent(this, ZoomImgImlActivity::class.java)
        intent.putExtra("data", src)
        startActivity(intent)
    }

    /**
     * The bar's maximum is the question count; progress is written 1-based, so the last question
     * fills it.
     */
    override fun initReadProgresBar(mQuestionCount: Int) {
        // 初始化加载页面的进度
        pb_followread.max = mQuestionCount
        pb_followread.visibility = View.VISIBLE
    }

    override fun showData(mFragments: ArrayList<GSBaseFragment>?, nextIndex: Int, followReadBean: FollowReadBean) {
        val commentVpAdapter = CommentVpAdapter(supportFragmentManager, mFragments)
        viewpager_follow_read.adapter = commentVpAdapter
        // Keeps every page alive, so answers on earlier pages are not torn down while moving
        // forward; a null list gives 0.
        viewpager_follow_read.offscreenPageLimit = mFragments?.size ?: 0

        // 显示下一题
        val index = if (nextIndex >= followReadBean.questionCount) followReadBean.questionCount - 1 else nextIndex
        viewpager_follow_read.currentItem = index

        pb_followread.progress = index + 1
    }
}
