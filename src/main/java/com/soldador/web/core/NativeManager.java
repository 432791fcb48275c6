/*
 * Decides whether a link is handled natively or should be left to the web view. Empty links and
 * links not starting with "gsNative" return true untouched. For native links, the query after the
 * first "?" is decoded into a key/value map. The first page keyword found in the URL then picks an
 * ARouter route, which gets some of those values plus the caller's eventName and typeName, and the
 * method returns false.
 */
package com.soldador.web.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.base.global.Variables;
import com.soldador.web.activity.UpdateActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * native控制
 */

public class NativeManager {

    /**
     * Returns true when this code did nothing with url, and false for every gsNative link whether
     * or not a route matched. context is used only for the UpdateActivity fallback.
     */
    public static boolean isJump2Web(String url,
                                     Context context, String eventName, String typeName){

        if (TextUtils.isEmpty(url)){
            return true;
        }else {
            if (url.startsWith("gsNative")){


                String parms = "";
                if (url.contains("?")){
                    parms = url.substring(url.indexOf("?")+1)+"&";
                }

                Map<String,String> map = new HashMap<>();

                if (parms.length()>0){
                    String tmpStr[]= parms.split("&");
                    for (String pairs: tmpStr){
                        int pos = pairs.indexOf("=");
                        // Pieces with no "=", with "=" first (empty key) or with "=" last (empty
                        // value) are skipped, so "a=" or "=b" never reach the map. A repeated key
                        // keeps its last value.
                        if (pos>0 && pos < pairs.length()-1){
                            // Key and value are both decoded as UTF-8, so "%20" and "+" become
                            // spaces. If the encoding is unsupported, only that pair is skipped
                            // after the stack trace is printed.
                            try {
                                String ukey = URLDecoder.decode(pairs.substring(0, pos), "UTF-8");
                                String uval = URLDecoder.decode(pairs.substring(pos+1),"UTF-8");
                                map.put(ukey, uval);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                if (url.contains("classListPage")){
                    String xueBu = map.get("xueBu");
                    String ClassTypeCode = map.get("ClassTypeCode");
                    String Type = map.get("Type");
                    String XueKe = map.get("XueKe");
                    String Semester = map.get("Semester");
                    String ClassYear = map.get("ClassYear");
                    String way = map.get("Way");
                    // Grade falls back to "all" when missing or empty. The other lookups are
                    // case-sensitive and pass null when their key is absent.
                    String Grade = "all";
                    if (!TextUtils.isEmpty(map.get("Grade"))){
                        Grade = map.get("Grade");
                    }

                    ARouter.getInstance().build("/app/chooseCourseList")
                            .withString("ClassTypeCode",ClassTypeCode)
                            .withString("Type",Type)
                            .withString("XueKe",XueKe)
                            .withString("Semester",Semester)
                            .withString("ClassYear",ClassYear)
                            .withString("Way",way)
                            .withString("xueBu",xueBu)
                            .withString("Grade",Grade)
                            .withString("TeacherCode",map.get("TeacherCode"))
                            .withString("classCodes",map.get("classCodes"))
                            .withString("title",map.get("title"))
                            .withString("eventName",eventName)
                            .withString("typeName",typeName)
                            .withBoolean("amc",true)
                            .navigation();


                }else if(url.contains("classInfoPage")){
                    // Only classCode is read from the query here; it is sent as extr_course_id
                    // with a fixed page type "0".
                    ARouter.getInstance().build("/app/chooseCourseDetail")
                            .withString("extr_course_id",map.get("classCode"))
                            .withString("extr_page_type","0")
                            .withString("eventName",eventName)
                            .withString("typeName",typeName)
                            .withBoolean("amc",true)
                            .navigation();
                }else if(url.contains("classRefund")){
                    // From here to the last branch, parsed query values are ignored; only fixed
                    // extras such as the item count 2 here are sent.
                    ARouter.getInstance().build("/app/orderList").withInt("extr_order_item_count",2).navigation();
                }else if(url.contains("classChange")){
                    ARouter.getInstance().build("/app/transClassList").navigation();
                }else if(url.contains("classAdjust")){
                    ARouter.getInstance().build("/app/adjustClassList").
                            navigation();
                }else if(url.contains("personInfo")){
                    ARouter.getInstance().build("/app/personalInfo").navigation();
                }else if(url.contains("addressAdmn")){
                    ARouter.getInstance().build("/app/addressList").navigation();
                }else if(url.contains("homeVC")){
                    ARouter.getInstance().build("/app/main").withBoolean("extr_main_fir",true).navigation();
                }else if(url.contains("schoolArea")){
                    ARouter.getInstance().build("/map/schoolList").navigation();
                }else if(url.contains("allZhenDuan")){
                    ARouter.getInstance().build("/app/diagnosisList")
                            .withInt("extr_order_item_count",0).navigation();
                }else {
                    // An unrecognised gsNative keyword opens UpdateActivity only when getHasNew()
                    // is true; otherwise nothing is opened, yet false is still returned.
                    if (Variables.INSTANCE.getHasNew()) {
                        context.startActivity(new Intent(context, UpdateActivity.class));
                    }
                }
                return false;
            }
        }
        return true;
    }

}
