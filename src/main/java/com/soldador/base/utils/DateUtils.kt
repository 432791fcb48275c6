/*
 * Turns date strings and Date objects into short display text, and millisecond counts into
 * minute-and-second text. String parsers expect a yyyy-MM-dd'T'HH:mm:ss shape. Most of them cut
 * the text at the "T" or remove it, parse the rest with a new SimpleDateFormat on each call, and
 * return "" on empty or unparseable input. Date overloads pass the value straight to Android's
 * DateFormat.format with a fixed pattern. No state is kept between calls.
 */
package com.soldador.base.utils

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.style.ForegroundColorSpan
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar

object DateUtils {

    /**
     * Expects each non-null input to contain a "T". It keeps the text before the "T" and swaps "-"
     * for ".", so yyyy-MM-ddTHH:mm:ss becomes yyyy.MM.dd.
     */
    fun formateData(beginOn: String?, endOn: String?): String {
        var beginStr: String? = null
        var endStr: String? = null
        if (beginOn != null) {
            beginStr = beginOn.substring(0, beginOn.indexOf("T"))
            beginStr = beginStr.replace("-", ".")
        }
        if (endOn != null) {
            endStr = endOn.substring(0, endOn.indexOf("T"))
            endStr = endStr.replace("-", ".")
        }
        // A null side adds nothing, so two nulls give just "-".
        return "${beginStr ?: ""}-${endStr ?: ""}"
    }

    fun formatDate(dateStr: Date?): String {
        if (dateStr == null) {
            return ""
        }
        return DateFormat.format("MM月dd日", dateStr).toString()
    }
    /**
     * Reformats the date part as year, month and day with Chinese unit characters. Returns "" on
     * empty or unparseable input.
     */
    fun formatYYYYMMDD(dateStr: String?): String {
        if (TextUtils.isEmpty(dateStr)) {
            return ""
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        var date: Date? = null
        try {
            // indexOf gives -1 when there is no "T" and 0 when the string starts with one. Both
            // cases take the whole-string branch.
            val index: Int = dateStr?.indexOf("T") ?: 0
            date = if (index > 0) {
                sdf.parse(dateStr?.substring(0, index))
            } else {
                // SimpleDateFormat.parse matches from the start and ignores trailing text, so
                // "yyyy-MM-dd HH:mm" with no "T" still parses.
                sdf.parse(dateStr?.substring(0, dateStr.length))

            }
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }
        return DateFormat.format("yyyy年MM月dd日", date).toString()
    }
    /**
     * Same parse path as formatYYYYMMDD, but the output is month and day only.
     */
    fun formatDate(dateStr: String?): String {
        if (TextUtils.isEmpty(dateStr)) {
            return ""
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        var date: Date? = null
        try {
            val index: Int = dateStr?.indexOf("T") ?: 0
            date = if (index > 0) {
                sdf.parse(dateStr?.substring(0, index))
            } else {
                sdf.parse(dateStr?.substring(0, dateStr.length))

            }
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }
        return DateFormat.format("MM月dd日", date).toString()
    }


    /**
     * Splits on ";" and joins only the odd-index pieces. Example: "a;b;c;d;e;f" gives "b", then
     * "bd ", then "bd f ". A space follows each piece from index 3 on, but not the piece at index
     * 1. Input without ";" is returned unchanged.
     */
    fun getClassTime(time: String): String {
        if (TextUtils.isEmpty(time)) return "";
        var result = time;
        if (time.contains(";")) {
            val temp: Array<String> = time.split(";").toTypedArray();
            result = "";
            val length = temp.size
            for (i in 0 until length) {
                if (i % 2 != 0) {
                    result += temp[i];
                    if (i > 2) result += " ";
                }
            }


        }
        return result;

    }


    /**
     * 时间格式yyyy-MM-ddTHH:mm:ss  转成数据 yyyy-MM-dd HH:mm
     */
    @JvmStatic
    fun string2Data(dateStr: String): String {
        if (TextUtils.isEmpty(dateStr)) return ""
        // Removing every "T" joins the date and time so the compact pattern below matches. The
        // output drops the seconds.
        val str = dateStr.replace("T", "");
        val dateFormat = SimpleDateFormat("yyyy-MM-ddHH:mm:ss")
        try {
            val temp = dateFormat.parse(str);
            val formatDate = SimpleDateFormat("yyyy-MM-dd HH:mm");
            return formatDate.format(temp);
        } catch (e: ParseException) {
            return ""
        }
    }


    /**
     * Formats a date-time string as year, month and day. The !! is reached only after isEmpty has
     * already ruled out null.
     */
    fun formateRefundTime(date: String?): String {
        if (TextUtils.isEmpty(date)) return "";
        var timetr = date!!.replace("T", "");
        // The 18-character date-time plus one extra character is kept. parse ignores anything
        // after the matched pattern.
        if (timetr.length > 19) timetr = timetr.substring(0, 19);
        val dateFormat = SimpleDateFormat("yyyy-MM-ddHH:mm:ss")
        try {
            val temp = dateFormat.parse(timetr);
            val formatDate = SimpleDateFormat("yyyy年MM月dd日");
            return formatDate.format(temp);
        } catch (e: ParseException) {
            return "";
        }
    }


    /**
     * Returns the milliseconds from now until the parsed time. Past times and ParseException give
     * 0. The input must already be in yyyy-MM-ddHH:mm:ss form, because no "T" is stripped here.
     */
    fun getTime(dateStr: String?): Long {
        val dateFormat = SimpleDateFormat("yyyy-MM-ddHH:mm:ss")
        val now = Date(System.currentTimeMillis());
        var date: Date? = null;
        try {
            date = dateFormat.parse(dateStr);
        } catch (e: ParseException) {
            e.printStackTrace();
            return 0;
        }
        val calendar = GregorianCalendar();
        val calendar2 = GregorianCalendar();
        calendar.setTime(now);
        calendar2.time = date;
        val time1 = calendar.timeInMillis;
        val time2 = calendar2.timeInMillis;
        // Holds a millisecond difference: the calendars only carry the two instants through
        // unchanged.
        val between_days: Long = (time2 - time1);
        return if (between_days >= 0) between_days else 0;
    }


    fun formateDateHm(dateStr: Date?): String {
        if (dateStr == null) {
            return ""
        }
        return DateFormat.format("yyyy年MM月dd日 HH:mm", dateStr).toString()
    }


    fun formateDateHmNoYear(dateStr: Date?): String {
        if (dateStr == null) {
            return ""
        }
        return DateFormat.format("MM月dd日 HH:mm", dateStr).toString()
    }


    /**
     * Builds month/day, four spaces, then the begin time. The "-end" time is appended only when
     * ClassNatureUtil.isPrecision(className) is false. Any null date gives "".
     */
    @JvmStatic
    fun formateDate(className: String, dateOn: Date?, beginOn: Date?, endOn: Date?): String {
        if (dateOn == null || beginOn == null || endOn == null) {
            return ""
        }
        var str = DateFormat.format("MM月dd日", dateOn).toString() + "    "
        str += DateFormat.format("HH:mm", beginOn)
        if (!ClassNatureUtil.isPrecision(className)) str += ("-" + "" + DateFormat.format("HH:mm", endOn));
        return str
    }


    /**
     * Splits ms into days, hours, minutes, seconds and leftover millis, zero-padded to two digits,
     * but returns only minutes and seconds. Example: 125000 gives "02分05秒". Minutes are the
     * remainder after whole hours, so 3900000 (65 minutes) gives "05分00秒".
     */
    fun mile2time(ms: Long): String? {
        val dayInterval = 1000 * 60 * 60 * 24.toLong()
        val hourInterval = 1000 * 60 * 60.toLong()
        val minInterval = 1000 * 60.toLong()
        val secInterval = 1000.toLong()

        val alldays = ms / dayInterval
        var alldayLeave = ms - alldays * dayInterval //非天数的剩余毫秒

        val allhours = alldayLeave / hourInterval
        var allhourLeave = alldayLeave - allhours * hourInterval

        val allmins = allhourLeave / minInterval
        var allminLeave = allhourLeave - allmins * minInterval

        val allsecs = allminLeave / secInterval
        var allSecLeave = allminLeave - allsecs * secInterval

        var days: String? = (if (alldays < 10) "0" else "") + alldays
        var hours: String? = (if (allhours < 10) "0" else "") + allhours
        var mins: String? = (if (allmins < 10) "0" else "") + allmins
        var secs: String? = (if (allsecs < 10) "0" else "") + allsecs
        var hms: String? = (if (allSecLeave < 10) "0" else "") + allSecLeave
        var lhms: String? = (if (allSecLeave < 100) "0" else "") + hms

        return "${mins}分${secs}秒"
    }


    /**
     * Replaces a "{time}" placeholder with the same minutes and seconds as mile2time. The
     * surrounding text gets one color and the digit groups another. Text without the placeholder
     * is returned uncolored.
     */
    fun mile2colorTime(str: String, ms: Long): SpannableStringBuilder {

        if (!str.contains("{time}")) return SpannableStringBuilder(str)
        val dayInterval = 1000 * 60 * 60 * 24.toLong()
        val hourInterval = 1000 * 60 * 60.toLong()
        val minInterval = 1000 * 60.toLong()
        val secInterval = 1000.toLong()

        val alldays = ms / dayInterval
        var alldayLeave = ms - alldays * dayInterval //非天数的剩余毫秒

        val allhours = alldayLeave / hourInterval
        var allhourLeave = alldayLeave - allhours * hourInterval

        val allmins = allhourLeave / minInterval
        var allminLeave = allhourLeave - allmins * minInterval

        val allsecs = allminLeave / secInterval
        var allSecLeave = allminLeave - allsecs * secInterval

        var days: String? = (if (alldays < 10) "0" else "") + alldays
        var hours: String? = (if (allhours < 10) "0" else "") + allhours
        var mins: String? = (if (allmins < 10) "0" else "") + allmins
        var secs: String? = (if (allsecs < 10) "0" else "") + allsecs
        var hms: String? = (if (allSecLeave < 10) "0" else "") + allSecLeave
        var lhms: String? = (if (allSecLeave < 100) "0" else "") + hms

        // For "Pay in {time} now": prefix is "Pay in ", timeStr is "Pay in {time", and suffix
        // starts after the first "}", giving " now".
        val prefixStr = str.substring(0, str.indexOf("{"))
        val timeStr = str.substring(0, str.indexOf("}"))
        val suffixStr = str.substring(timeStr.length + 1, str.length)

        val ssb = SpannableStringBuilder(prefixStr)
        // Each span is EXCLUSIVE_INCLUSIVE, so it stretches over text appended at its end until a
        // later span recolors that range.
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#989EA6")), 0, ssb.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        ssb.append(mins)
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#FF7662")), prefixStr.length, ssb.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        ssb.append("分")
        // Span starts are offsets into ssb. The prefix and digit lengths locate each piece, and
        // the +1 counts the single 分 character.
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#989EA6")), prefixStr.length + mins!!.length, ssb.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        ssb.append(secs)
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#FF7662")), prefixStr.length + mins!!.length + 1, ssb.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        ssb.append("秒")
        ssb.append(suffixStr)
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#989EA6")), prefixStr.length + mins.length + 1 + secs!!.length, ssb.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        return ssb
    }


    /**
     * Slices fixed positions of a yyyy-MM-dd?HH:mm string. Characters 5–9 (MM-dd) become month and
     * day with 月 and 日, and characters 11–15 are HH:mm. Null input, or input of 16 characters or
     * fewer, gives "".
     */
    fun formateTestTime(str: String?): String {
        var timeStr = ""
        if (str == null || str.length <= 16) return ""
        timeStr += (str.substring(5, 10).replace("-", "月") + "日"  + " " + str.substring(11, 16))
        return timeStr;
    }

    @JvmStatic
    fun formateDate(dateStr: String?): String {
        if (TextUtils.isEmpty(dateStr)) {
            return ""
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        var date: Date? = null
        try {
            val index: Int = dateStr?.indexOf("T") ?: 0
            date = if (index > 0) {
                sdf.parse(dateStr?.substring(0, index))
            } else {
                sdf.parse(dateStr?.substring(0, dateStr.length))

            }
        } catch (e: ParseException) {
            e.printStackTrace()
            return ""
        }
        return DateFormat.format("MM月dd日", date).toString()
    }

    @JvmStatic
    fun formateDate(dateStr: Date?): String {
        if (dateStr == null) {
            return ""
        }
        return DateFormat.format("MM月dd日", dateStr).toString()
    }

    /**
     * Shows start as month, day and time, then only the time of day of end.
     */
    @JvmStatic
    fun formatClassTime(start: Date?, end: Date?): String {
        if (start == null || end == null) {
            return ""
        }
        var str = DateFormat.format("MM月dd日 HH:mm", start).toString() + "-"
        str += DateFormat.format("HH:mm", end)
        return str
    }
}
