/*
 * Shows a learning-report poster filled from a ReportDetailsEntity passed in the intent, and lets
 * the user share it as an image to WeChat Moments, a WeChat chat or QQ. onCreate fills the poster
 * views and binds the click handlers. Each share click checks that the target app is installed,
 * renders the poster layout into a bitmap and hands it to ShareAction. The lifecycle overrides
 * wrap the framework calls in paired ActivityInfo calls keyed by the class name.
 */
package com.soldador.study.ui.reportshare

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.soldador.base.global.Variables
import com.soldador.base.utils.StatusBarUtil
import com.soldador.base.utils.ToastUtil
import com.soldador.study.R
import com.soldador.study.entity.ReportDetailsEntity
import com.rennoria.sdk.agent.engine.external.ActivityInfo
import com.tencent.tauth.Tencent
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

class ReportShareActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityInfo.startTraceActivity(javaClass.name);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_share)
        setStatusBarColor()
        // initView must run after setContentView, since every step looks up views by id in the
        // inflated layout.
        initView()
        ActivityInfo.endTraceActivity(javaClass.name);
    }

    private fun setStatusBarColor() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white), 0)
        StatusBarUtil.setLightMode(this)
    }

    private fun initView() {
        initReportDetails()
        bindClick()
    }

    private fun initReportDetails() {
        // With no report extra, all texts and the avatar keep what the layout defines; the extra
        // is read twice, once to test it and once to cast it.
        if (intent.getSerializableExtra("reportDetails") != null) {
            val reportDetails = intent.getSerializableExtra("reportDetails") as ReportDetailsEntity
            setStudentIcon(reportDetails.headImg)
            findViewById<TextView>(R.id.tvCourseName).text = reportDetails.className
            // A null or blank name leaves tvStudentName at its layout text; otherwise the name
            // gets a fixed suffix, e.g. "Li" becomes "Li同学".
            if (!reportDetails.stuName.isNullOrBlank()) {
                findViewById<TextView>(R.id.tvStudentName).text = String.format("%s同学", reportDetails.stuName)
            }
            findViewById<TextView>(R.id.tvCourseCount).text = reportDetails.lessonNum.toString()
            findViewById<TextView>(R.id.tvCountTime).text = reportDetails.totalDuration.toString()
            findViewById<TextView>(R.id.tvAllStudentCount).text =
                String.format("共有 %d 名学生陪你完成了学习之旅！", reportDetails.peopleNum)
        }
    }

    private fun setStudentIcon(headImg: String?) {

        // The gender-based default drawable serves as placeholder, error image and fallback, so a
        // failed or null load still shows it.
        val options = RequestOptions()
            .placeholder(getDefaultUserIcon())
            .error(getDefaultUserIcon())
            .fallback(getDefaultUserIcon())
            .transforms(CenterCrop(), RoundedCorners(35))
            .circleCrop()
        // A null or blank URL loads the default drawable directly rather than requesting an empty
        // path.
        if (headImg.isNullOrBlank()) {
            Glide.with(this).load(getDefaultUserIcon()).apply(options)
                .into(findViewById<ImageView>(R.id.ivStudentAvatar))
        } else {
            Glide.with(this).load(headImg).apply(options)
                .into(findViewById<ImageView>(R.id.ivStudentAvatar))
        }
    }

    private fun getDefaultUserIcon(): Int {
        val info = Variables.getGsStudentInfo()
        // Only gender code "2" picks default_avator_nv; any other value, or no stored student
        // info, gives default_avator_nan.
        return if (info?.gender == "2") R.drawable.default_avator_nv
        else R.drawable.default_avator_nan
    }

    private fun bindClick() {
        findViewById<LinearLayout>(R.id.llBack).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.llShareWeCircle).setOnClickListener {
            // The install check uses SHARE_MEDIA.WEIXIN even though the share targets
            // WEIXIN_CIRCLE.
            if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                shareReport(SHARE_MEDIA.WEIXIN_CIRCLE)
            } else {
                showToast("未安装微信，请先下载并安装")
            }
        }
        findViewById<LinearLayout>(R.id.llShareWeChat).setOnClickListener {
            if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                shareReport(SHARE_MEDIA.WEIXIN)
            } else {
                showToast("未安装微信，请先下载并安装")
            }
        }

        findViewById<LinearLayout>(R.id.llShareQQ).setOnClickListener {
            if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                // The Tencent SDK is marked as permission-granted on each QQ click, before the
                // share starts.
                Tencent.setIsPermissionGranted(true)
                shareReport(SHARE_MEDIA.QQ)
            } else {
                showToast("未安装QQ，请先下载并安装")
            }
        }

    }

    private fun shareReport(platType: SHARE_MEDIA) {
        // The poster is captured at click time, so it must already be laid out with a non-zero
        // size, or createBitmap throws.
        val imgBitmap = loadBitmapFromView(findViewById<ConstraintLayout>(R.id.clPosterContent))
        val image = UMImage(this, imgBitmap)
        // The image doubles as its own thumbnail, and the app name goes along as text.
        image.setThumb(image)
        ShareAction(this)
            .setPlatform(platType)
            .withText(getString(R.string.app_name))
            .withMedia(image).share()
    }

    /**
     * 显示吐司
     */
    private fun showToast(msg: String) {
        ToastUtil.show(this, msg)
    }

    private fun loadBitmapFromView(v: View?): Bitmap? {
        if (v == null) {
            return null
        }
        // RGB_565 has no alpha and uses 2 bytes per pixel, so a 1080 x 1920 view needs 1080*1920*2
        // = 4,147,200 bytes; areas the view leaves transparent stay black.
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.RGB_565)
        val c = Canvas(b)
        v.draw(c)
        return b
    }

    companion object {
        /**
         * The key "reportDetails" must match the one initReportDetails reads.
         */
        fun show(activity: Activity, detailsEntity: ReportDetailsEntity) {
            val intent = Intent(activity, ReportShareActivity::class.java)
            intent.putExtra("reportDetails", detailsEntity)
            activity.startActivity(intent)
        }
    }

    override fun finish() {
        super.finish()
        ActivityInfo.finishActivity(
            javaClass.name
        );
    }

    /**
     * Pause, restart, resume and start each call an ActivityInfo method before the framework call
     * and its matching end method after it.
     */
    override fun onPause() {
        ActivityInfo.pauseActivity(
            javaClass.name
        );
        super.onPause()
        ActivityInfo.endPauseActivity(
            javaClass.name
        );
    }

    override fun onRestart() {
        ActivityInfo.onReStartTrace(
            javaClass.name
        );
        super.onRestart()
        ActivityInfo.endReStartTrace(
            javaClass.name
        );
    }

    override fun onResume() {
        ActivityInfo.resumeActivity(
            javaClass.name
        );
        super.onResume()
        ActivityInfo.endResumeTrace(
            javaClass.name
        );
    }


    override fun onStart() {
        ActivityInfo.onStartTrace(
            javaClass.name
        );
        super.onStart()
        ActivityInfo.endStartTrace(
            javaClass.name
        );
    }

    override fun onStop() {
        super.onStop()
        // Unlike the other hooks, this call passes no class name.
        ActivityInfo.stopActivity();
    }
}
