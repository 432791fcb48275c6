/*
 * Holds stateless display helpers for text and views. Bracketed emoji and streak tags in message
 * text become image spans, whole strings get color, style or vertical-centering spans, and bitmaps
 * and drawables are scaled. It also builds rounded backgrounds and outlines, and maps team names
 * and streak counts to drawable ids. Every tag-to-image helper goes through the shared imgList
 * table, then loads either an asset file or a drawable/mipmap resource by the mapped name. The
 * team helpers read one of two fixed name-to-resource tables chosen by a type code. No field is
 * ever reassigned, so calls need no particular order.
 */
package com.soldador.newgrouplive.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.Utils
import com.soldador.axxolcomm.utils.NGLog
import com.callerex.gsl.gsl_saas.utils.catch_
import com.soldador.axxolcomm.utils.logD
import com.soldador.newgrouplive.R
import com.soldador.newgrouplive.service.entity.SignalMessageBodyEntity
import com.soldador.newgrouplive.widget.ImageSpan
import com.soldador.newgrouplive.widget.VerticalCenterSpan
import com.soldador.newgrouplive.widget.VerticalImageSpan
import com.soldador.newgrouplive.widget.ViewCornerOutLineProvider
import com.callerex.gsl.manager.live.GslLiveManager
import com.callerex.gsl.manager.signal.GslSignalMessage
import com.rennoria.sdk.agent.engine.external.BitmapFactoryInstrumentation

import java.util.regex.Pattern

import kotlin.jvm.JvmStatic

object Tools {

    /**
     * Keys are the full tag text, brackets included, and values are a base name. getFace uses that
     * name as an asset file stem under dtface/, while getEmojiString and getIconFromPattern use it
     * as a drawable or mipmap resource name. The em_ suffix in a key does not match its value, for
     * example "[em_1]" maps to "em_81", so always look names up here. Lookups are exact and
     * case-sensitive.
     */
    private val imgList = mapOf(
        "[em_大笑]" to "em_13",
        "[em_1]" to "em_81",
        "[em_666]" to "em_83",
        "[em_2]" to "em_82",
        "[em_ok]" to "em_69",
        "[em_大哭]" to "em_5",
        "[liandui_2]" to "liandui_2",
        "[liandui_3]" to "liandui_3",
        "[liandui_4]" to "liandui_4",
        "[liandui_5]" to "liandui_5",
        "[liandui_6]" to "liandui_6",
        "[liandui_666]" to "liandui_666"
    )

    /**
     * Returns the shared read-only map itself, not a copy built per call.
     */
    fun getImgList(): Map<String, String> {
        return imgList
    }

    /**
     * 判断坐标是否在某个View区域内
     */
    fun isInView(event: MotionEvent?, view: View?): Boolean {
        // A null event or null view yields false without measuring anything.
        if (event != null && view != null) {
            val location = IntArray(2)
            view.getLocationInWindow(location)  //获取在当前窗口内的绝对坐标
            // All four edges are exclusive. With the view at window (100, 200) and a size of
            // 50x40, x must lie strictly between 100 and 150 and y strictly between 200 and 240,
            // so a touch exactly on an edge counts as outside.
            return event.x > location[0] && event.x < location[0] + view.width &&
                    event.y > location[1] && event.y < location[1] + view.height
        }
        return false
    }

    /**
     * Turns tags written as [:/name] into 20dp square image spans loaded from the dtface asset
     * folder. A null context returns the text unstyled, and null content gives an empty builder.
     */
    fun getFace(context: Context?, content: String?): CharSequence {
        context ?: return SpannableStringBuilder(content ?: "")
        if (content.isNullOrEmpty()) return SpannableStringBuilder(content ?: "")
        // The builder starts as a full copy of content, so the matcher's start and end offsets
        // index the same characters in the builder.
        val spannableStringBuilder = SpannableStringBuilder(content)
        // The lazy quantifier keeps adjacent tags apart: "[:/a][:/b]" gives two matches instead of
        // one spanning both.
        val regex = Pattern.compile("\\[:/(.+?)\\]", Pattern.CASE_INSENSITIVE)
        val m = regex.matcher(content)

        // end counts matches processed, starting at -1, so after the loop it is the number of
        // matches minus one, and it stays -1 when nothing matched.
        var end = -1
        val endStr = content.split("\\[(.+?)]")

        while (m.find()) {
            val key = m.group()
            catch_ {
                end++
                if (end < endStr.size - 1) {
                    spannableStringBuilder.append(endStr[end])
                }

                // 自己定义的key与图片的map
                val value = imgList["[" + key.substring(3, key.length - 1) + "]"]
                val thumbImageName = "$value.png"
                logD(thumbImageName)
                // use closes the asset stream once the bitmap is decoded, including when decoding
                // throws.
                val thumbIs = context.assets.open("dtface/$thumbImageName").use { BitmapFactoryInstrumentation.decodeStream(it) }
                val dimension = ScreenDisplayUtil.dip2px(context, 20f)
                // Both sides are forced to the same pixel size, so a non-square source image is
                // stretched rather than letterboxed.
                val newThumbIs = getNewBitmap(thumbIs, dimension, dimension)

                val mImageSpan = if (newThumbIs != null) ImageSpan(context, newThumbIs) else null
                // The span replaces the tag's own characters, so the tag text is no longer drawn
                // once an image is attached.
                spannableStringBuilder.setSpan(
                    mImageSpan, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

            }
        }

        if (end != -1) {
            for (j in end + 1 until endStr.size) {
                spannableStringBuilder.append(endStr[j])
            }
        }
        return spannableStringBuilder
    }

    /**
     * Replaces "[em_...]" tags that have an imgList entry with images whose height is size sp
     * converted to pixels. A null str gives an empty result, and a null context gives the text
     * unstyled.
     */
    fun getEmojiString(context: Context?, str: CharSequence?, size: Float): SpannableString {
        str ?: return SpannableString("")
        context ?: return SpannableString(str)
        val string = SpannableString(str)
        val pattern = Pattern.compile("\\[em_(.+?)\\]", Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(str)
        // Converting from sp makes the emoji height follow the user's font scale, just as the
        // surrounding text does.
        val w = ScreenDisplayUtil.sp2px(context, size)
        while (matcher.find()) {
            val key = matcher.group()
            // 自己定义的key与图片的map
            val value = imgList[key]
            // Tags with no imgList entry are skipped and stay visible as plain text.
            if (TextUtils.isEmpty(value)) {
                continue
            }
            // Searches drawable resources first and falls back to mipmap; getIdentifier returns 0
            // when neither has the name.
            var resId = context.resources.getIdentifier(
                value, "drawable",
                context.packageName
            )
            if (resId == 0) {
                resId = context.resources.getIdentifier(
                    value,
                    "mipmap", context.packageName
                )
            }
            if (resId != 0) {
                val drawable = ContextCompat.getDrawable(context, resId)
                var width = drawable?.intrinsicWidth
                width?.let {
                    // Keeps the aspect ratio with integer math. An intrinsic size of 60x40 with w
                    // = 30 gives bounds of 60*30/40 = 45 wide by 30 tall.
                    drawable?.setBounds(0, 0, it * w / drawable.intrinsicHeight, w)
                } ?: let {
                    // intrinsicWidth is non-null whenever the drawable is, so this branch only
                    // runs when getDrawable returned null.
                    drawable?.setBounds(0, 0, w, w)
                }
                val span = VerticalImageSpan(drawable)
                // matcher.start() + key.length equals matcher.end(), so the span covers exactly
                // the tag.
                string.setSpan(span, matcher.start(), matcher.start() + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return string
    }

    /**
     * When the text contains a [liandui_N] tag, returns the text with key.length characters cut
     * from the front, and returns it unchanged otherwise. This removes the tag only when the tag
     * leads the text: "[liandui_3]Great" becomes "Great".
     */
    fun getNewSpannable(context: Context?, str: CharSequence?): SpannableString {
        str ?: return SpannableString("")
        context ?: return SpannableString(str)
        val matchLianDuiPattern = isMatchLianDui(str)
        // isMatchLianDui returns an empty map rather than null when there is no tag, so this is
        // the no-match path.
        if (matchLianDuiPattern.isNullOrEmpty()) return SpannableString(str)
        val builder = SpannableStringBuilder()
        val isPattern = matchLianDuiPattern["isPattern"] as? Boolean
        if (isPattern == true) {
            val key = matchLianDuiPattern["key"] as? String
            val length = str.length
            val subSequence = key?.let { style ->
                str.subSequence(style.length, length)
            }
            val string = SpannableString(subSequence)
            NGLog.d("LianDui_", "key 长度：${key?.length}end字符串 长度：${length}")
            return string
        }

        NGLog.i("LianDui_", "结果：$builder")
        return SpannableString(str)
    }

    /**
     * Looks only at the first [liandui_<digits>] tag and puts the full tag text under "key" and
     * true under "isPattern". Matching ignores case, but later imgList lookups do not, so
     * "[LIANDUI_3]" is detected here and then finds no image.
     */
    private fun isMatchLianDui(str: CharSequence): Map<String, Any>? {
        val pattern = Pattern.compile("\\[liandui_(\\d+)\\]", Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(str)
        val map = HashMap<String, Any>()
        if (matcher.find()) {
            val key = matcher.group()
            map["key"] = key
            map["isPattern"] = true
            NGLog.i("LianDui_", "map = $map")
            return map
        }
        return map
    }

    /**
     * Returns the resource id for the first streak tag in str, or 0 for null input, no tag, or a
     * tag missing from imgList. For example, "[liandui_4]" resolves to the liandui_4 drawable,
     * while "[liandui_9]" matches the pattern but has no entry and returns 0.
     */
    fun getIconFromPattern(context: Context?, str: CharSequence?): Int {
        str ?: return 0
        context ?: return 0
        val matchLianDuiPattern = isMatchLianDui(str)
        val isPattern = matchLianDuiPattern?.get("isPattern") as? Boolean
        if (isPattern == true) {
            val key = matchLianDuiPattern?.get("key") as? String
            val value = imgList[key]
            if (!TextUtils.isEmpty(value)) {
                var resId = context.resources.getIdentifier(
                    value, "drawable",
                    context.packageName
                )
                if (resId == 0) {
                    resId = context.resources.getIdentifier(
                        value,
                        "mipmap", context.packageName
                    )
                }
                return resId
            }
        }
        return 0
    }

    /**
     * Appends an image span of 31x20dp, followed by one space, to the caller's builder. Ids of 0
     * or below leave the builder untouched.
     */
    fun getImageStyleSpan(mContext: Context, resId: Int, mBuilder: SpannableStringBuilder) {
        if (resId <= 0) return
        // The four placeholder characters exist only to carry the span, so their text is never
        // shown in place of the image.
        val spannable = SpannableString("easy")
        val drawable = mContext.resources.getDrawable(resId)
        drawable.setBounds(
            0, 0, ScreenDisplayUtil.dip2px(
                mContext, 31f
            ), ScreenDisplayUtil.dip2px(
                mContext,
                20f
            )
        )
        val span = VerticalImageSpan(drawable)
        // The range 0 to 4 spans the whole placeholder. INCLUSIVE_EXCLUSIVE lets text inserted at
        // its start join the span.
        spannable.setSpan(span, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        mBuilder.append(spannable)
            .append(" ")
    }

    /**
     * Colors the whole of msg with an ARGB color int. Empty or null-like input returns a plain
     * empty String, not a Spannable, so callers should not cast the result.
     */
    fun getTextColorSpan(msg: CharSequence, color: Int): CharSequence {
        return if (!TextUtils.isEmpty(msg)) {
            val spannable = SpannableString(msg)
            spannable.setSpan(
                ForegroundColorSpan(color),
                0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable
        } else {
            ""
        }
    }

    /**
     * Applies one VerticalCenterSpan with the given size and color across msg. Passing null for
     * size explicitly throws at the !! operator, so callers must omit the argument or pass a
     * value.
     */
    fun getCenterVerticalTextColorSpan(
        msg: CharSequence, color: Int,
        size: Float? = 14f // 14 是默认大小
    ): CharSequence {
        return if (!TextUtils.isEmpty(msg)) {
            val spannable = SpannableString(msg)
            spannable.setSpan(
                VerticalCenterSpan(size!!, color),
                0, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spannable
        } else {
            ""
        }
    }

    /**
     * style is a TextAppearance style resource id, applied over the whole message. Empty input
     * returns "".
     */
    fun getTextStyleSpan(mContext: Context, msg: CharSequence, style: Int): CharSequence {
        return if (!TextUtils.isEmpty(msg)) {
            val spannable = SpannableString(msg)
            spannable.setSpan(
                TextAppearanceSpan(mContext, style),
                0, msg.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable
        } else {
            ""
        }
    }

    /**
     * The X and Y scale factors are computed independently, so the aspect ratio is not kept. For
     * example, 40x20 scaled to 20x20 uses 0.5 on X and 1.0 on Y. The last argument true turns on
     * filtering for a smoother result.
     */
    fun getNewBitmap(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val matrix = Matrix()
        val scaleWidth = newWidth / width.toFloat()
        val scaleHeight = newHeight / height.toFloat()
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    /**
     * Builds a filled rounded rectangle from a radius given in dp.
     */
    fun getChatDrawable(context: Context, soild: Int, radii: Float): Drawable {
        val r =
            ScreenDisplayUtil.dip2px(context, radii).toFloat()
        val gradientDrawable = GradientDrawable()
        // The eight values are an x,y radius pair for each corner, starting at top-left and going
        // clockwise, so all four corners are equal.
        gradientDrawable.cornerRadii = floatArrayOf(
            r, r, r, r, r, r, r, r
        )
        gradientDrawable.setColor(soild)
        return gradientDrawable
    }

    /**
     * 构造shape
     *
     * @param soild   内部颜色
     * @param radii   圆角：dp
     * @param stoken  描边颜色
     * @return GradientDrawable
     */
    fun getChatDrawable(context: Context, soild: Int, radii: Float, stoken: Int): Drawable {
        val r = ScreenDisplayUtil.dip2px(context, radii).toFloat()
        val gradientDrawable = GradientDrawable()
        //设置4个角圆角半径
        gradientDrawable.cornerRadii = floatArrayOf(r, r, r, r, r, r, r, r)
        //填充颜色
        gradientDrawable.setColor(soild)
        // Stroke width is 0.6dp converted by dip2px to an integer pixel width, drawn in the stoken
        // color.
        gradientDrawable.setStroke(ScreenDisplayUtil.dip2px(context, 0.6f), stoken)
        return gradientDrawable
    }

    /**
     * Sizes the drawable to the given pixel height, keeping its aspect ratio from minimumWidth and
     * minimumHeight. A null drawable is returned as null.
     */
    fun measureTextDrawable(drawable: Drawable?, height: Int): Drawable? {
        drawable?.let {
            // Uses integer math. A minimum size of 40x20 with height 30 gives width 40*30/20 = 60.
            val width = it.minimumWidth * height / it.minimumHeight
            it.setBounds(0, 0, width, height)
            if (it is BitmapDrawable) {
                // Only BitmapDrawables whose intrinsic height differs from the target are redrawn
                // into a new bitmap. Other drawables come back as the same object with new bounds.
                if (it.intrinsicHeight != height) {
                    // Copies into a mutable ARGB_8888 bitmap so that drawing reads from a known
                    // format.
                    val oldBitmap = it.bitmap.copy(Bitmap.Config.ARGB_8888, true)
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas()
                    canvas.setBitmap(bitmap)
                    canvas.drawFilter = PaintFlagsDrawFilter(
                        0,
                        Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                    )
                    val rect = Rect(0, 0, width, height)
                    // A null source rect draws the whole old bitmap, scaled into the destination
                    // rect. The draw filter enables anti-aliasing and bitmap filtering for this
                    // scaling.
                    canvas.drawBitmap(oldBitmap, null, rect, null)
                    // Using system Resources sets the new drawable's density from the system
                    // display metrics, not the app's.
                    return BitmapDrawable(Resources.getSystem(), bitmap).apply {
                        setBounds(0, 0, width, height)
                    }
                }
            }
        }
        return drawable
    }

    /**
     * 给 view 设置圆角效果
     *
     * @param v
     * @param radius  圆角半径：dp
     */
    fun setViewRadius(v: View, radius: Float? = 3f) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val density = v.context.resources.displayMetrics.density
            // Converts dp to pixels with a +0.5 offset but keeps a float. With radius 3 at density
            // 2.75 the result is 8.75, not a rounded whole number.
            v.outlineProvider = ViewCornerOutLineProvider(radius!! * density + 0.5f)
            v.clipToOutline = true
        }
    }

    /**
     * Converts an id through GslLiveManager.transformId and removes every "lol_s_" in the result,
     * not only a leading one. A null id returns "", and a thrown exception prints its stack trace
     * and also returns "".
     */
    fun getPureUserId(originUserId: String?): String {
        return originUserId?.let { user ->
            try {
                GslLiveManager.transformId(user).replace("lol_s_", "")
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        } ?: ""
    }

    /**
     * Holds the name-caption images returned by getPkImgResId for type 4, keyed by team name.
     */
    private val pkGroupNameMap = mapOf(
        "fox" to R.drawable.newlive_lottie_img_name_fox,
        "panda" to R.drawable.newlive_lottie_img_name_panda,
        "elephant" to R.drawable.newlive_lottie_img_name_elephant,
        "rhinoceros" to R.drawable.newlive_lot_rhinoceros,
        "dolphin" to R.drawable.newlive_lottie_img_name_dolphin,
        "monkey" to R.drawable.newlive_lottie_img_name_monkey,
        "deer" to R.drawable.newlive_lottie_img_name_deer,
        "eagle" to R.drawable.newlive_lottie_img_name_eagle,
        "lion" to R.drawable.newlive_lottie_img_name_lion,
        "dragon" to R.drawable.newlive_lottie_img_name_dragon,
        "bee" to R.drawable.newlive_lottie_img_name_bee,
        "tiger" to R.drawable.newlive_lottie_img_name_tiger,
        "rabbit" to R.drawable.newlive_lottie_img_name_rabbit,
        "cat" to R.drawable.newlive_lottie_img_name_cat,
        "dog" to R.drawable.newlive_lottie_img_name_dog,
        "horse" to R.drawable.newlive_lottie_img_name_horse,
        "squirrel" to R.drawable.newlive_lottie_img_name_squirrel,
        "koala" to R.drawable.newlive_lottie_img_name_koala,
        "penguin" to R.drawable.newlive_lottie_img_name_penguin,
        "shark" to R.drawable.newlive_lottie_img_name_shark,
        "yunbao" to R.drawable.newlive_lot_yunbao,
        "xianhe" to R.drawable.newlive_lot_xianhe,
        "yuyan" to R.drawable.newlive_lot_yuyan,
        "banma" to R.drawable.newlive_lot_banma,
        "haiou" to R.drawable.newlive_lot_haiou,
        "jingyu" to R.drawable.newlive_lot_jingyu,
        "haibao" to R.drawable.newlive_lot_haibao,
        "lingyang" to R.drawable.newlive_lot_lingyang,
        "tiane" to R.drawable.newlive_lot_tiane,
        "huanxiong" to R.drawable.newlive_lot_huanxiong,
        "zhanlang" to R.drawable.newlive_lot_zhanlang,
        "caidie" to R.drawable.newlive_lot_caidie,
        "jianlong" to R.drawable.newlive_lot_jianlong,
        "leilong" to R.drawable.newlive_lot_leilong,
        "jinli" to R.drawable.newlive_lot_jinli,
        "xiaoniu" to R.drawable.newlive_lot_xiaoniu,
        "jindie" to R.drawable.newlive_lot_jindie,
        "haixing" to R.drawable.newlive_lot_haixing,
        "shuimu" to R.drawable.newlive_lot_shuimu,
        "hongyan" to R.drawable.newlive_lot_hongyan,
        "panyang" to R.drawable.newlive_lot_panyang,
        "huangli" to R.drawable.newlive_lot_huangli,
        "luotuo" to R.drawable.newlive_lottie_luotuo,
        "daishu" to R.drawable.newlive_lot_daishu,
        "eyu" to R.drawable.newlive_lot_eyu,
        "hema" to R.drawable.newlive_lot_hema,
        "hetun" to R.drawable.newlive_lot_hetun,
        "haima" to R.drawable.newlive_lot_haima,
        "xiaoxiong" to R.drawable.newlive_lot_xiaoxiong,
        "yingwu" to R.drawable.newlive_lot_yingwu,
        "pangxie" to R.drawable.newlive_lot_pangxie,
        "qingting" to R.drawable.newlive_lot_qingting
    )

    /**
     * Holds the team animal images returned by getPkImgResId for types 1 to 3. It shares team-name
     * keys with pkGroupNameMap, but some names point to a differently named image.
     */
    private val groupAnimalMap = mapOf(
        "fox" to R.drawable.newlive_pad_team_fox,
        "panda" to R.drawable.newlive_pad_team_panda,
        "elephant" to R.drawable.newlive_pad_team_elephant,
        "rhinoceros" to R.drawable.newlive_pad_team_zebra,
        "dolphin" to R.drawable.newlive_pad_team_dolphin,
        "monkey" to R.drawable.newlive_pad_team_monkey,
        "deer" to R.drawable.newlive_pad_team_giraffe,
        "eagle" to R.drawable.newlive_pad_team_fowl,
        "lion" to R.drawable.newlive_pad_team_lion,
        "dragon" to R.drawable.newlive_pad_team_dragon,
        "bee" to R.drawable.newlive_pad_team_bee,
        "tiger" to R.drawable.newlive_pad_team_tiger,
        "rabbit" to R.drawable.newlive_pad_team_rabbit,
        "cat" to R.drawable.newlive_pad_team_cat,
        "dog" to R.drawable.newlive_pad_team_dog,
        "horse" to R.drawable.newlive_pad_team_horse,
        "squirrel" to R.drawable.newlive_pad_team_squirrel,
        "koala" to R.drawable.newlive_pad_team_kangaroo,
        "penguin" to R.drawable.newlive_pad_team_penguin,
        "shark" to R.drawable.newlive_pad_team_fish,
        "yunbao" to R.drawable.newlive_pk_yunbao,
        "xianhe" to R.drawable.newlive_pk_xianhe,
        "yuyan" to R.drawable.newlive_pk_yuyan,
        "banma" to R.drawable.newlive_pk_banma,
        "haiou" to R.drawable.newlive_pk_haiou,
        "jingyu" to R.drawable.newlive_pk_jingyu,
        "haibao" to R.drawable.newlive_pk_haibao,
        "lingyang" to R.drawable.newlive_pk_lingyang,
        "tiane" to R.drawable.newlive_pk_tiane,
        "huanxiong" to R.drawable.newlive_pk_huanxiong,
        "zhanlang" to R.drawable.newlive_pk_zhanlang,
        "caidie" to R.drawable.newlive_pk_caidie,
        "jianlong" to R.drawable.newlive_pk_jianlong,
        "leilong" to R.drawable.newlive_pk_leilong,
        "jinli" to R.drawable.newlive_pk_jinli,
        "xiaoniu" to R.drawable.newlive_pk_xiaoniu,
        "jindie" to R.drawable.newlive_pk_jindie,
        "haixing" to R.drawable.newlive_pk_haixing,
        "shuimu" to R.drawable.newlive_pk_shuimu,
        "hongyan" to R.drawable.newlive_hongyan,
        "panyang" to R.drawable.newlive_pk_panyang,
        "huangli" to R.drawable.newlive_pk_huangli,
        "luotuo" to R.drawable.newlive_pk_luotuo,
        "daishu" to R.drawable.newlive_pk_daishu,
        "eyu" to R.drawable.newlive_pk_eyu,
        "hema" to R.drawable.newlive_pk_hema,
        "hetun" to R.drawable.newlive_pk_hetun,
        "haima" to R.drawable.newlive_pk_haima,
        "xiaoxiong" to R.drawable.newlive_pk_xiaoxiong,
        "yingwu" to R.drawable.newlive_pk_yingwu,
        "pangxie" to R.drawable.newlive_pk_pangxie,
        "qingting" to R.drawable.newlive_pk_qingting
    )

    /**
     * 获取pk专用图片 resId
     * @param teamName 组名
     * @param type 1、2、3 取队伍动物图, 4 取画面字样图
     */
    fun getPkImgResId(teamName: String?, type: Int = 1): Int? {
        // An unknown or null team name, or any type outside 1 to 4, returns null rather than 0.
        return when (type) {
            1, 2, 3 -> {
                groupAnimalMap[teamName]
            }
            4 -> {
                pkGroupNameMap[teamName]
            }
            else -> {
                null
            }
        }
    }

    /**
     * 判断推题信令是否不参与连对
     * @param message 题目消息实体
     * topicType = "7" 且 lianduiType = 2，或 topicType = "10" 时返回 true
     */
    fun isVoiceQuestion(message: GslSignalMessage<SignalMessageBodyEntity>): Boolean {
        val topicType = message.body?.topicType
        val lianduiType = message.body?.lianduiType

        // && binds tighter than ||, so the test reads as (topicType "7" and lianduiType 2) or
        // topicType "10". A null body makes both values null and returns false. topicType is
        // compared as a String and lianduiType as a number.
        return if ("7" == topicType && lianduiType == 2 || "10" == topicType) {
            NGLog.d("LianDui_", "推题信令 interactType $lianduiType ,topicType" + topicType + " 不参与连对")
            true
        } else false
    }

    /**
     * 统一获取连对icon
     * 连对杯数 2-6，7 及以上按 666 处理；返回 连对icon, 投票icon
     */
    @JvmStatic
    fun getLianduiIcon(index: Int): Array<Int> {
        // Maps a streak count to a pair of ids: the streak icon at index 0 and the vote icon at
        // index 1. Counts of 7 or more collapse to 666, so 9 returns the liandui_666 pair, 4
        // returns the liandui_4 pair, and 1, 0 or a negative number returns [0, 0].
        var sign = 666
        if (index < 7) sign = index
        return when {
            sign <= 1 -> arrayOf(0, 0)
            sign == 2 -> arrayOf(R.drawable.liandui_2, R.drawable.newlive_vote_liandui_2)
            sign == 3 -> arrayOf(R.drawable.liandui_3, R.drawable.newlive_vote_liandui_3)
            sign == 4 -> arrayOf(R.drawable.liandui_4, R.drawable.newlive_vote_liandui_4)
            sign == 5 -> arrayOf(R.drawable.liandui_5, R.drawable.newlive_vote_liandui_5)
            sign == 6 -> arrayOf(R.drawable.liandui_6, R.drawable.newlive_vote_liandui_6)
            sign == 666 -> arrayOf(R.drawable.liandui_666, R.drawable.newlive_vote_liandui_666)
            else -> arrayOf(0, 0)
        }
    }

    /**
     * Loads the bold font from the application's assets, taken from Utils.getApp(), and sets it on
     * the view. A new Typeface is created on each call. If loading fails, the stack trace is
     * printed and the view keeps its current typeface.
     */
    fun initTypeface(textView: TextView?) {
        try {
            val mTypeFace = Typeface.createFromAsset(Utils.getApp().assets, "font/Linotte-Bold.ttf")
            textView?.typeface = mTypeFace
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Works like initTypeface but loads the heavy font file. A null textView still causes the font
     * to be loaded.
     */
    fun initHeavyTypeface(textView: TextView?) {
        try {
            val mTypeFace = Typeface.createFromAsset(Utils.getApp().assets, "font/Linotte-Heavy.ttf")
            textView?.typeface = mTypeFace
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
