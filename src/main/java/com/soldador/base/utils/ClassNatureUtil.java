/*
 * Turns raw class fields, mostly short numeric code strings, into Chinese display text, and writes
 * some of it straight into TextViews. Most methods are independent lookups, but the time helpers
 * chain: getClassTime(className, classTime) first reduces a ";"-separated schedule with the
 * one-argument getClassTime, then cuts at the last "-" when isPrecision finds the marker in the
 * class name. Inputs such as type, sequenceId, id and productId are dereferenced directly, so a
 * null there throws a NullPointerException.
 */
package com.soldador.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

public class ClassNatureUtil {
    // 类型为 "2" 或 "4" 时不显示时间段
    public static String formatClassTime(String type, String startTime, String endTime) {
        // Other types format both times with DateUtils and join them as "start-end", ending with a
        // " · " separator.
        if (type.equals("2")||type.equals("4")) {
            return "";
        } else {
            return  DateUtils.formateDate(startTime)+"-"+DateUtils.formateDate(endTime)+" · ";
        }



    }

    /**
     * 格式化课次范围
     */
    public static String formatClassTime(String sequenceId, String sequenceIdTo) {
        // Equal ends collapse to one lesson: "3","3" gives "第3次课", while "3","5" gives "第3-5次课".
        String s = "";
        if (sequenceId.equals(sequenceIdTo)) {
            s = ("第" + sequenceId + "次课");
        } else {
            s = ("第" + sequenceId + "-" + sequenceIdTo + "次课");
        }
        return s;
    }

    /**
     * Only stage 小学 with subject 语文 is relabelled to 美育; any other pair, including a null subject,
     * is returned unchanged.
     */
    public static String getSubjectName(String stage,String subject){
        String p = "美育";
        String sub = subject;
        if ("小学".equals(stage) && "语文".equals(subject)) {
            sub = p;
        }
        return sub;
    }

    //已讲xx/xx次课
    public static String ChangeLessonNum(String t_course_progress, String t_course_ct) {
        // A progress of exactly "0" returns the not-started label; otherwise "3","12" gives
        // "已讲3/12次课", and a null value prints as "null".
        if("0".equals(t_course_progress)){
            return "未开课";
        }
        String s = "";
        s=("已讲" + t_course_progress + "/" + t_course_ct + "次课");
        return s;
    }

    /**
     * When productId contains "P", only the first two characters of date are kept, so "08-15"
     * becomes "08"; a shorter date then throws StringIndexOutOfBoundsException.
     */
    public static String riqiQiAndDay(String productId,String date){
        String dateFormat = date;
        if (productId.contains("P")) {
            dateFormat = date.substring(0, 2);
        } else {
            dateFormat = date;
        }
        return dateFormat;
    }

    public static String changeAddress(String address){
        String addr = "";
        // TextUtils.isEmpty treats both null and "" as missing, so either shows 教室待定.
        if(TextUtils.isEmpty(address)){
            addr = "教室待定";
        }else {
            addr = address;
        }
        return addr;
    }

    public static void setSemester(Context context, TextView tvTitle,String id){
        // Ids "1" to "4" pick a term label; any other id clears the view instead of leaving old
        // text.
        switch (id){
            case "1":
                tvTitle.setText("秋季班");
                break;
            case "2":
                tvTitle.setText("寒假班");
                break;
            case "3":
                tvTitle.setText("春季班");
                break;
            case "4":
                tvTitle.setText("暑假班");
                break;
            default:
                tvTitle.setText("");
                break;
        }
    }
    public static String getClassTime(String className,String classTime){
        // Example: "周一;08:00-10:00" reduces to "08:00-10:00", and for a name containing 【精准学】 the
        // part after the last "-" is dropped, leaving "08:00".
        String cTime= getClassTime(classTime);
        if(isPrecision(className)){
            int i = cTime.lastIndexOf("-");
            // A dash at index 0, or no dash (-1), leaves the time whole.
            if (i>0){
                cTime =cTime.substring(0,i);
            }
        }
        return cTime;
    }
    public static String getPrecisionTime(String className,String classTime){
        // Same trimming as getClassTime, but on the raw text with no ";" reduction.
        if(isPrecision(className)){
            int i = classTime.lastIndexOf("-");
            if (i>0){
                classTime =classTime.substring(0,i);
            }
        }
        return classTime;
    }

    // 以 ";" 分隔时只取奇数位上的片段拼接
    public static String getClassTime(String classTime) {
        // Null or empty input yields "", and input without ";" is returned untouched.
        String classHour = "";
        if (TextUtils.isEmpty(classTime)) {
            return classHour;
        }
        String[] sArray = classTime.split(";");
        if (classTime.contains(";")) {
            for (int i = 0; i < sArray.length; i++) {
                // Only odd-index pieces are kept, with a space after index 3 and later: "a;X;b;Y"
                // gives "XY ", since index 1 gets no space and index 3 does.
                if (i % 2 != 0) {
                    classHour = classHour + sArray[i];
                    if (i > 2) {
                        classHour = classHour + " ";
                    }
                }
            }
        } else {
            classHour = classTime;
        }
        return classHour;
    }
    public static String getSplitText(String id,String beforeContent){

        String title = "";
        // Here ids "2" and "4" share 迎春班 and unknown ids get a default label; a non-empty
        // beforeContent is appended, so "1","数学" gives "秋季班数学".
        if ("1".equals(id)) {
            title = "秋季班";
        } else if ("2".equals(id) || "4".equals(id)) {
            title = "迎春班";
        } else if ("3".equals(id)) {
            title = "春季班";
        } else {
            title = "高思班课";
        }
        if(!TextUtils.isEmpty(beforeContent)){
            title=title+beforeContent;
        }
        return title;
    }

    public static void setSpTitle(TextView title,String id,String grade){
        // Id "0" shows only the grade or clears the view, ids "1" to "4" prefix a term label, and
        // other ids show the grade or a default label. Unlike getSplitText, "2" and "4" map to
        // distinct labels.
        switch (id){
            case "0":
                if(TextUtils.isEmpty(grade)) {
                    title.setText("");
                }else {
                    title.setText(grade);
                }
                break;
            case "1":
                if(TextUtils.isEmpty(grade)){
                    title.setText("秋季班");
                }else {
                title.setText("秋季班"+grade);
                }
                break;
            case "2":
                if(TextUtils.isEmpty(grade)){
                    title.setText("寒假班");
                }else {
                    title.setText("寒假班"+grade);
                }
                break;
            case "3":
                if(TextUtils.isEmpty(grade)){
                    title.setText("春季班");
                }else {
                    title.setText("春季班"+grade);
                }
                break;
            case "4":
                if(TextUtils.isEmpty(grade)){
                    title.setText("暑假班");
                }else {
                    title.setText("暑假班"+grade);
                }
                break;
            default:
                if(!TextUtils.isEmpty(grade)){
                    title.setText(grade);
                }else {
                    title.setText("高思班课");
                }
                break;
        }
    }
    public static void setSpTitleShort(TextView title,String grade){
        // The 短期班 prefix is always shown, followed by the grade when present.
        if(!TextUtils.isEmpty(grade)){
            title.setText("短期班"+grade);
        }else {
            title.setText("短期班");
        }
    }
    public static String getGrade(String id) {
        String Grade = "";
        // Ids "-2" to "12" cover 小班 through 高三; an unknown id falls back to 一年级, the same text as
        // "1".
        switch (id) {
            case "-2":
                Grade = "小班";
                break;
            case "-1":
                Grade = "中班";
                break;
            case "0":
                Grade = "大班";
                break;
            case "1":
                Grade = "一年级";
                break;
            case "2":
                Grade = "二年级";
                break;
            case "3":
                Grade = "三年级";
                break;
            case "4":
                Grade = "四年级";
                break;
            case "5":
                Grade = "五年级";
                break;
            case "6":
                Grade = "六年级";
                break;
            case "7":
                Grade = "初一";
                break;
            case "8":
                Grade = "初二";
                break;
            case "9":
                Grade = "初三";
                break;
            case "10":
                Grade = "高一";
                break;
            case "11":
                Grade = "高二";
                break;
            case "12":
                Grade = "高三";
                break;
            default:
                Grade = "一年级";
                break;
        }
        return Grade;
    }
    public static void setClassStatus(TextView status,String classStatus){
        status.setText("");
    }

    public static boolean isPrecision(String name){
        // Null or empty names are never precision classes; otherwise it is a plain substring
        // match.
        if(TextUtils.isEmpty(name)){
            return  false;
        }else {
            return name.contains("【精准学】");
        }
    }
}
