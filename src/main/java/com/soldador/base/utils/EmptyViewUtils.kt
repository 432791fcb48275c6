/*
 * Drives a shared empty-state panel (a tip TextView, an image holding a LevelListDrawable and, in
 * some variants, a refresh button) from two inputs: whether NetworkTools reports a connection, and
 * how many items the list holds. Each function finds the child views by id inside the passed
 * container, then picks one outcome in a fixed order: offline first, then an empty list, otherwise
 * the panel is hidden. The image changes state by drawable level rather than by swapping images,
 * so the ImageView must hold a LevelListDrawable. A null container makes each call a no-op.
 */
package com.soldador.base.utils

import android.content.Context
import android.graphics.drawable.LevelListDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.soldador.base.R

object EmptyViewUtils {

    /**
     * 设置无网络警告
     * @param context Context
     * @param conNoData View 子布局
     * @param listSize Int 数据大小
     * @param netStr String 自定义文本
     * @param dataStr String 自定义文本
     * @param listener View.OnClickListener 图片点击监听
     */
    @JvmStatic
    fun dealNoDataNet(context: Context?, conNoData: View?, listSize: Int, netStr: String?, dataStr: String?, listener: View.OnClickListener?) {
        // The container must contain tv_level_tips and iv_level_pic; if either id is missing,
        // findViewById returns null and the non-null cast throws.
        if (conNoData != null) {
            val tvLevelTips = conNoData.findViewById<View>(R.id.tv_level_tips) as TextView
            val ivLevelPic = conNoData.findViewById<View>(R.id.iv_level_pic) as ImageView
            // The listener is attached before the state checks, so it stays on the image even when
            // the panel ends up hidden; a null listener leaves any earlier one in place.
            listener?.let { ivLevelPic.setOnClickListener(it) }
            // Connectivity is checked before listSize, so with no network the panel shows even
            // when listSize is 5; the offline state uses drawable level 1.
            if (!NetworkTools.isConnected(context)) {
                conNoData.visibility = View.VISIBLE
                tvLevelTips.text = if (TextUtils.isEmpty(netStr)) "网络链接失败!" else netStr
                (ivLevelPic.drawable as LevelListDrawable).level = 1
            } else if (listSize < 1) {
                // Any listSize below 1 counts as empty, so 0 and negative values both land here.
                // For example, connected with listSize 0 shows dataStr, or the default text when
                // it is null or empty, at level 0.
                conNoData.visibility = View.VISIBLE
                tvLevelTips.text = if (TextUtils.isEmpty(dataStr)) "暂无相关数据~" else dataStr
                (ivLevelPic.drawable as LevelListDrawable).level = 0
            } else {
                conNoData.visibility = View.GONE
            }
        }
    }

    /**
     * 设置无搜索网络警告
     * @param context Context
     * @param conNoData View 子布局
     * @param listSize Int 数据大小
     * @param netStr String 自定义文本
     * @param dataStr String 自定义文本
     * @param listener View.OnClickListener 图片点击监听
     */
    @JvmStatic
    fun dealNoSearchDataNet(context: Context?, conNoData: View?, listSize: Int, netStr: String?, dataStr: String?, listener: View.OnClickListener?) {
        // Same flow as dealNoDataNet; only the empty-list branch differs, using level 2 instead of
        // 0.
        if (conNoData != null) {
            val tvLevelTips = conNoData.findViewById<View>(R.id.tv_level_tips) as TextView
            val ivLevelPic = conNoData.findViewById<View>(R.id.iv_level_pic) as ImageView
            listener?.let { ivLevelPic.setOnClickListener(it) }
            if (!NetworkTools.isConnected(context)) {
                conNoData.visibility = View.VISIBLE
                tvLevelTips.text = if (TextUtils.isEmpty(netStr)) "网络链接失败!" else netStr
                (ivLevelPic.drawable as LevelListDrawable).level = 1
            } else if (listSize < 1) {
                conNoData.visibility = View.VISIBLE
                tvLevelTips.text = if (TextUtils.isEmpty(dataStr)) "暂无相关数据~" else dataStr
                // 无搜索结果使用单独的图片
                (ivLevelPic.drawable as LevelListDrawable).level = 2
            } else {
                conNoData.visibility = View.GONE
            }
        }
    }

    /**
     * 设置无网络警告(带刷新按钮)
     * @param context Context
     * @param conNoData View 子布局
     * @param listSize Int 数据大小
     * @param netStr String 自定义文本
     * @param dataStr String 自定义文本
     * @param listener View.OnClickListener 点击刷新监听
     */
    @JvmStatic
    fun dealNoDataNetBtn(context: Context?, conNoData: View?, listSize: Int, netStr: String?, dataStr: String?, listener: View.OnClickListener?) {
        if (conNoData != null) {
            val tvLevelTips = conNoData.findViewById<View>(R.id.tv_level_tips) as TextView
            val ivLevelPic = conNoData.findViewById<View>(R.id.iv_level_pic) as ImageView
            // This variant also needs tv_refresh_btn in the container; the listener goes on that
            // button rather than the image, and only in the offline branch.
            val tvRefreshBtn = conNoData.findViewById<View>(R.id.tv_refresh_btn) as TextView
            if (!NetworkTools.isConnected(context)) {
                conNoData.visibility = View.VISIBLE
                tvLevelTips.text = if (TextUtils.isEmpty(netStr)) "网络链接失败!" else netStr
                (ivLevelPic.drawable as LevelListDrawable).level = 1
                tvRefreshBtn.visibility = View.VISIBLE
                listener?.let { tvRefreshBtn.setOnClickListener(it) }
            } else if (listSize < 1) {
                conNoData.visibility = View.VISIBLE
                tvLevelTips.text = if (TextUtils.isEmpty(dataStr)) "暂无相关数据~" else dataStr
                (ivLevelPic.drawable as LevelListDrawable).level = 0
                // When connected but empty, the refresh button is hidden while the tip stays
                // visible.
                tvRefreshBtn.visibility = View.GONE
            } else {
                conNoData.visibility = View.GONE
            }
        }
    }

    /**设置无数据时的按钮状态*/
    @JvmStatic
    fun dealNoDataWithBtn(context: Context?, conNoData: View?, listSize: Int, netStr: String?, dataStr: String?, btnStr: String?, listener: View.OnClickListener?, listener2: View.OnClickListener?) {
        // One button serves two roles: offline, it gets listener; on an empty list, it shows
        // btnStr (or the default label) and gets listener2. A null listener skips
        // setOnClickListener, so the button keeps whatever listener an earlier call attached.
        if (conNoData != null) {
            val tvLevelTips = conNoData.findViewById<View>(R.id.tv_level_tips) as TextView
            val ivLevelPic = conNoData.findViewById<View>(R.id.iv_level_pic) as ImageView
            val tvRefreshBtn = conNoData.findViewById<View>(R.id.tv_refresh_btn) as TextView
            if (!NetworkTools.isConnected(context)) {
                conNoData.visibility = View.VISIBLE
                tvLevelTips.text = if (TextUtils.isEmpty(netStr)) "网络链接失败!" else netStr
                (ivLevelPic.drawable as LevelListDrawable).level = 1
                tvRefreshBtn.visibility = View.VISIBLE
                listener?.let { tvRefreshBtn.setOnClickListener(it) }
            } else if (listSize < 1) {
                conNoData.visibility = View.VISIBLE
                tvLevelTips.text = if (TextUtils.isEmpty(dataStr)) "暂无相关数据~" else dataStr
                (ivLevelPic.drawable as LevelListDrawable).level = 0
                tvRefreshBtn.visibility = View.VISIBLE
                tvRefreshBtn.text = if (TextUtils.isEmpty(btnStr)) "去选课" else btnStr
                listener2?.let { tvRefreshBtn.setOnClickListener(it) }
            } else {
                conNoData.visibility = View.GONE
            }
        }
    }

    /**
     * Passes the two default texts explicitly; passing null or empty strings to the full version
     * shows the same texts.
     */
    @JvmStatic
    fun dealNoDataNet(context: Context?, conNoData: View?, listSize: Int, listener: View.OnClickListener?) = dealNoDataNet(context, conNoData, listSize, "网络链接失败!", "暂无相关数据~", listener)

    /**
     * 设置无网络警告(有刷新按钮)
     * @param conNoData View 子布局
     * @param netStr String 自定义文本
     * @param listener View.OnClickListener 点击刷新监听
     */
    @JvmStatic
    fun dealNoNetBtn(conNoData: View?, netStr: String?, listener: View.OnClickListener?) {
        // No connectivity or list check is made: the offline state with a visible refresh button
        // always shows when the container is non-null.
        if (conNoData != null) {
            val tvLevelTips = conNoData.findViewById<View>(R.id.tv_level_tips) as TextView
            val ivLevelPic = conNoData.findViewById<View>(R.id.iv_level_pic) as ImageView
            val tvRefreshBtn = conNoData.findViewById<View>(R.id.tv_refresh_btn) as TextView

            conNoData.visibility = View.VISIBLE
            tvLevelTips.text = if (TextUtils.isEmpty(netStr)) "网络链接失败!" else netStr
            (ivLevelPic.drawable as LevelListDrawable).level = 1
            tvRefreshBtn.visibility = View.VISIBLE
            listener?.let { tvRefreshBtn.setOnClickListener(it) }
        }
    }

}
