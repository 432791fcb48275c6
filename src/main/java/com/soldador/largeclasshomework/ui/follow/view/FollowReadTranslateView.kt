/*
 * Custom view that shows an English sentence with a toggle icon that shows or hides its Chinese
 * translation. Tapping the icon flips its selected state, sets the translation's visibility to
 * match that state, and logs a click event carrying the question id when one has been set.
 * setFollowreadText fills both texts and hides the toggle when there is no translation.
 */
package com.soldador.largeclasshomework.ui.follow.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.soldador.largeclasshomework.R
import com.soldador.largeclasshomework.util.report.ReportCode
import com.soldador.largeclasshomework.util.report.ReportUtil
import com.solvadex.utils.TypeValue
import com.dalnora.builder.GSConstants
import com.dalnora.log.GSLogUtil

class FollowReadTranslateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        initView(context);
        setListener();
    }

    /**
     * Set through setQuesitionId or directly on the property; while it is null, the click log is
     * sent with null data.
     */
    var mQuesitionId : String? = null

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.largeclasshomework_followread_new_translate_view, this)
        // Starts unselected, but the translation's visibility is only matched to this state after
        // a click.
        findViewById<ImageView>(R.id.iv_translate_new).isSelected = false
    }


    private fun setListener() {
        findViewById<ImageView>(R.id.iv_translate_new).setOnClickListener {
            // The state has to flip before translateIvChange, because that method reads it:
            // selected shows the translation and unselected hides it.
            findViewById<ImageView>(R.id.iv_translate_new).isSelected = !findViewById<ImageView>(R.id.iv_translate_new).isSelected
            translateIvChange();
            GSLogUtil.collectClickLog(GSConstants.p!!.currRefer, ReportCode.FOLLOW_READ_TRANSLATE,
                mQuesitionId?.let { ReportUtil.genFollowReadData(it) })
        }
    }

    private fun translateIvChange() {
        findViewById<TextView>(R.id.tv_translate_cn).visibility = if (findViewById<ImageView>(R.id.iv_translate_new).isSelected) VISIBLE else GONE
    }

    fun setFollowreadText(en :String? , cn:String?) {
        // INVISIBLE rather than GONE keeps the icon's space in the layout when there is no
        // translation.
        findViewById<ImageView>(R.id.iv_translate_new).visibility = if (cn.isNullOrEmpty()) View.INVISIBLE else VISIBLE
        findViewById<TextView>(R.id.tv_translate_en).text = en
        findViewById<TextView>(R.id.tv_translate_cn).text = cn
    }

    fun setWordTextsize(size : Float){
        // The size is in sp; the icon's top margin is also set to 11dp, which casts its layout
        // params to LinearLayout.LayoutParams.
        findViewById<TextView>(R.id.tv_translate_en).textSize = size
        (findViewById<ImageView>(R.id.iv_translate_new).layoutParams as LinearLayout.LayoutParams).topMargin = TypeValue.dp2px(11f)
    }

    fun setQuesitionId(id :String) {
        mQuesitionId = id
    }


}
