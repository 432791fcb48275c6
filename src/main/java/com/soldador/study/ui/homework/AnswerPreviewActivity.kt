/*
 * Shows a list of answer image URLs as a swipeable full-screen pager and lets the user save the
 * visible image to the gallery. show() puts the list and the starting position into the intent.
 * initView reads them back, sets the counter title and sets up the pager, whose listener keeps
 * currentIndex on the selected page. Saving starts from a bottom sheet and goes through a
 * permission request; Glide then downloads the image on the IO dispatcher, and the file is written
 * to the gallery on the main thread.
 */
package com.soldador.study.ui.homework

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.soldador.base.mvp.GSBaseOrdinaryActivity
import com.soldador.base.permission.PermissionRequestExtensions
import com.soldador.base.permission.PermissionScene
import com.soldador.base.utils.FileUtils
import com.soldador.base.utils.StatusBarUtil
import com.soldador.study.R
import com.soldador.study.adapter.PhotoPagerAdapter
import com.soldador.ui.widget.PhotoViewPager
import com.soldador.ui.widget.StrokeTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvadex.utils.ToastUtil
import java.io.File
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnswerPreviewActivity : GSBaseOrdinaryActivity() {

    /**
     * Index into answerImage of the image that saveImage downloads; it starts at loadIndex and
     * then follows onPageSelected.
     */
    private var currentIndex = -1
    private var answerImage: ArrayList<String>? = null
    /**
     * Starting page taken from the intent; it is -1 when the extra is missing, which makes the
     * title read 0/n.
     */
    private var loadIndex = 0

    override fun pageName(): String = "答案预览"

    override fun setStatusBarColor() {
        StatusBarUtil.setColor(this, getCompatColor(R.color.black), 0)
        StatusBarUtil.setDarkMode(this)
    }

    override fun getLayoutId() = R.layout.activity_answer_preview

    override fun initView() {

        loadIndex = intent.getIntExtra("loadIndex",-1)
        currentIndex = loadIndex
        answerImage = intent.getStringArrayListExtra("answer")

        // Throws if the "answer" extra is absent; show() always supplies it. This first title uses
        // the 1-based index, matching the position + 1 shown while scrolling.
        findViewById<StrokeTextView>(R.id.stv_title).text = "${currentIndex + 1}/${answerImage!!.size}"
        deployViewPager()
    }

    private fun deployViewPager(){
        val adapter = PhotoPagerAdapter(supportFragmentManager,answerImage)
        findViewById<PhotoViewPager>(R.id.vp_photo).adapter = adapter
        findViewById<PhotoViewPager>(R.id.vp_photo).currentItem = loadIndex
        findViewById<PhotoViewPager>(R.id.vp_photo).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            // The counter is rewritten on each scroll callback from the reported position, e.g.
            // position 2 of a 5-item list shows 3/5.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                findViewById<StrokeTextView>(R.id.stv_title).text = "${position + 1}/${answerImage!!.size}"
            }

            // Only this callback moves currentIndex, so saveImage acts on the last selected page.
            override fun onPageSelected(position: Int) {
                currentIndex = position
            }
        })
    }

    /**
     * 保存图片的底部弹窗
     */
    fun showBottomDialog(view: View) {
        val dialog = BottomSheetDialog(this)
        val view = View.inflate(this, R.layout.dialog_save_image_layout, null)
        view.findViewById<StrokeTextView>(R.id.stv_saveImage).setOnClickListener {
            dialog.dismiss()
            //检查是否有权限
            checkHasWritePermission()
        }
        view.findViewById<StrokeTextView>(R.id.stv_cancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(view)
        // Making the sheet container transparent leaves only the inflated layout's own background
        // visible.
        dialog.delegate.findViewById<View>(R.id.design_bottom_sheet)
            ?.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
        dialog.show()
    }

    /**
     * 检查是否有写权限
     */
    private fun checkHasWritePermission() {

        // The first lambda runs once the SAVE_IMAGE permission is granted; the second ignores both
        // of its arguments and only shows a toast.
        PermissionRequestExtensions.requestPermission(this,
            PermissionScene.SAVE_IMAGE, {
                saveImage()
            }) { _, _ -> ToastUtil.showToast("未开启相关权限") }
    }

    /**
     * 图片保存
     */
    fun saveImage() {
        // The progress dialog stays up for the whole download and is dismissed only after
        // saveImageToLocal reports the outcome.
        showProgressDialog()
        lifecycleScope.launch {
            var file: File? = null
            withContext(Dispatchers.IO) {
                try {
                    // submit().get() blocks until the download finishes, which is why it runs on
                    // Dispatchers.IO; Glide reports load failures as ExecutionException.
                    file = Glide.with(this@AnswerPreviewActivity).asFile().load(answerImage!![currentIndex])
                        .submit()
                        .get()
                } catch (e: ExecutionException) {
                    // 下载失败时 file 保持为空，由 saveImageToLocal 提示保存失败
                }
            }
            withContext(Dispatchers.Main) {
                saveImageToLocal(file)
                dismissProgressDialog()
            }
        }
    }

    /**
     * A null or nonexistent file counts as failure; otherwise the toast follows the boolean
     * returned by saveImageToGalleryWithResult.
     */
    fun saveImageToLocal(file: File?) {
        val errorHint = "保存失败"
        if (file != null && file.exists()) {
            val result = FileUtils.saveImageToGalleryWithResult(this, file)
            dismissProgressDialog()
            showToast(if (result) "保存成功" else errorHint)
        } else {
            dismissProgressDialog()
            showToast(errorHint)
        }
    }

    companion object{
        /**
         * The extra keys here must match the ones read in initView, and loadIndex should be a
         * valid index into list.
         */
        fun show(context: Context,loadIndex:Int,list:ArrayList<String>){
            val intent = Intent(context,AnswerPreviewActivity::class.java)
            intent.putExtra("loadIndex",loadIndex)
            intent.putStringArrayListExtra("answer",list)
            context.startActivity(intent)
        }
    }

}
