/*
 * Gathers the app's server bases, H5 page names, SharedPreferences and intent-extra keys, and
 * static fields that pages use to hand data to one another. The server bases go through
 * Variables.server once, when the class is first loaded. Many fields are public and non-final, so
 * any page can overwrite them. Nothing in this class resets them, so each value lasts for the
 * whole process until some caller changes it.
 */
package soldador.com.jion.application;

import com.alibaba.fastjson.JSONObject;
import com.soldador.base.global.Variables;

import java.util.ArrayList;
import java.util.List;

import soldador.com.jion.studentapp.bean.GSCalcPrice;
import soldador.com.jion.studentapp.bean.GSCoupon;
import soldador.com.jion.studentapp.bean.GSHomeADV;
import soldador.com.jion.studentapp.bean.GSShoppingDivClassUP;

/**
 * 应用常量：服务地址、H5 页面、页面间传参的 key 和页面间共享的临时数据
 */
public class Constants {

    /** 业务网关 */
    public static String GSNewHttpString = Variables.server("https://gateway.school.example/");
    /** 认证服务 */
    public static String GSAuthHttpString = Variables.server("https://auth.school.example/");
    public static String GSHttpBase = Variables.server("https://api.school.example/");
    /** H5 页面 */
    public static String H5FileHttpString = Variables.server("https://res.school.example/app/gsapp/");
    /**
     * A second H5 root beside H5FileHttpString; which pages use which root is decided by the
     * callers, not here.
     */
    public static String H5FileHttpStringNew = Variables.server("https://res.school.example/app/newgsapp/");

    /** 协议页面（拼在 H5FileHttpStringNew 后） */
    public static String userAgreement = "userAgreement.html";
    public static String privacyPolicy = "privacyPolicy.html";
    public static String childrenPolicy = "childrenPolicy.html";
    public static String cancellationApp = "cancellationApp.html";
    public static String protocolOnline = "protocolOnline.html";
    public static String onlineTeacher = "onlineTeacher.html";
    /**
     * Unlike the relative page names around it, this is a full address already passed through
     * Variables.server. It ends at the studentCode query key, so a caller appends only the student
     * code.
     */
    public static String zanban = Variables.server("https://res.school.example/app/gsapp/zanban.html?studentCode=");
    /**
     * The pdfRules entries all name one page and differ only in the type query value. Each is
     * relative and needs an H5 root in front of it.
     */
    public static String pdfRules_zc = "pdfRules.html?type=zc";
    public static String pdfRules_tfzd = "pdfRules.html?type=tfzd";
    public static String pdfRules_stfbz = "pdfRules.html?type=stfbz";
    public static String pdfRules_stfzh = "pdfRules.html?type=stfzh";
    public static String pdfRules_sjjl = "pdfRules.html?type=sjjl";
    public static String pdfRules_pxsfxm = "pdfRules.html?type=pxsfxm";

    public static String WX_APP_ID = "";
    public static String institutionName = "乐知";

    /** SharedPreferences keys */
    public static final String SP_GS_ID_KEY = "GS_ID";
    /**
     * Saved values are looked up by these exact strings, so renaming a key leaves anything stored
     * under the old name unread.
     */
    public static final String SP_SET_CACHE = "setCache";
    public static final String SP_EYE_MODE_STATUS = "eyeModeStatus";

    /** 页面间传参 key */
    public static final String EXTR_MAIN_FIR = "EXTR_MAIN_FIR";
    /**
     * Each extra key's value is its own constant name. Sender and receiver must pass the same
     * constant for the extra to be found.
     */
    public static final String EXTR_MAIN_SEC = "EXTR_MAIN_SEC";
    public static final String EXTR_MAIN_THR = "EXTR_MAIN_THR";
    public static final String EXTR_MAIN_FOR = "EXTR_MAIN_FOR";
    public static final String GOTO_MAIN = "GOTO_MAIN";
    public static final String EXTR_ADDRESS = "EXTR_ADDRESS";
    public static final String EXTR_ALL_TEACHER = "EXTR_ALL_TEACHER";
    public static final String EXTR_CARD_ID = "EXTR_CARD_ID";
    public static final String EXTR_CARE_STATUS = "EXTR_CARE_STATUS";
    public static final String EXTR_CHOOSE_TEACHER = "EXTR_CHOOSE_TEACHER";
    public static final String EXTR_COURSE_ID = "EXTR_COURSE_ID";
    public static final String EXTR_DELIVER_ID = "EXTR_DELIVER_ID";
    public static final String EXTR_EDIT_ADD = "EXTR_EDIT_ADD";
    public static final String EXTR_EDIT_ADD_CHOOSE = "EXTR_EDIT_ADD_CHOOSE";
    public static final String EXTR_GRADE_ID = "EXTR_GRADE_ID";
    public static final String EXTR_IN_CLASS_ID = "EXTR_IN_CLASS_ID";
    public static final String EXTR_IS_TRANS = "EXTR_IS_TRANS";
    public static final String EXTR_IS_TRANS_ABLE = "EXTR_IS_TRANS_ABLE";
    public static final String EXTR_ORDER_ID = "EXTR_ORDER_ID";
    public static final String EXTR_ORDER_ITEM_COUNT = "EXTR_ORDER_ITEM_COUNT";
    public static final String EXTR_OUT_CARD_ID = "EXTR_OUT_CARD_ID";
    public static final String EXTR_OUT_CLASS_NO = "EXTR_OUT_CLASS_NO";
    public static final String EXTR_PAGE_TYPE = "EXTR_PAGE_TYPE";
    public static final String EXTR_PAY_INFO = "EXTR_PAY_INFO";
    public static final String EXTR_PRICE = "EXTR_PRICE";
    public static final String EXTR_PUSH_INFO = "EXTR_PUSH_INFO";
    public static final String EXTR_REVIEW = "EXTR_REVIEW";
    public static final String EXTR_SUBJECT_ID = "EXTR_SUBJECT_ID";
    public static final String EXTR_TRANS_PAY = "EXTR_TRANS_PAY";
    public static final String WEB_CALL_NUMBER = "WEB_CALL_NUMBER";

    public static final int REQUEST_CODE_CT = 1001;
    /**
     * PAGE_MAX_COUNT and PAGE_SIZE are separate constants that are both 20; changing one leaves
     * the other at 20.
     */
    public static final int PAGE_MAX_COUNT = 20;
    public static final int PAGE_SIZE = 20;

    /** 登录、账号状态 */
    public static String GS_ID = "";
    /**
     * These flags start as true, true and false. They are plain static fields, so they return to
     * these defaults only when the process restarts, not when the user logs out.
     */
    public static boolean PASSPORT_OPEN = true;
    public static boolean PASSPORT_NET_IS_OPEN = true;
    public static boolean NEED_RELOGIN_PASSPORT = false;
    public static boolean ChangeStuNeedRefresh = false;
    /**
     * Refresh flags like these are set by one page and read by another; nothing in this class
     * clears them after they are read.
     */
    public static boolean isRefreshList = false;
    public static boolean bindWX = false;
    public static String wxCode = "";
    public static String loginRefer = "";
    public static boolean is_has_point = false;
    public static int NeedToCompleteRefundAccount = 0;

    /** 广告与埋点 */
    public static String ADVJson;
    public static String EVENT_NAME = "";
    public static String TYPE_NAME = "";
    public static String SHARE_TYPE_VALUE = "";
    public static String bp_ac_id = "";
    public static String bp_ac_place = "";
    /**
     * ADVJson, bpMap and mine_banner have no initializer, so they stay null until some page
     * assigns them. Reading them first needs a null check.
     */
    public static JSONObject bpMap;
    public static List<GSHomeADV> mine_banner;

    /** 下单、优惠券 */
    public static GSCalcPrice gsCalcPrice;
    /**
     * gsCalcPrice and exchangeCard start null. The lists below are created at class load, so they
     * are non-null unless reassigned.
     */
    public static GSCoupon exchangeCard;
    /**
     * These lists are shared mutable objects: an item added by one page is seen by every other
     * page. A flow that starts afresh would need to clear them, as nothing here does.
     */
    public static ArrayList<GSShoppingDivClassUP> caleParam = new ArrayList<>();
    public static ArrayList<String> checkList = new ArrayList<>();
    public static ArrayList<String> lastCheckList = new ArrayList<>();
    public static ArrayList<String> copCardList = new ArrayList<>();
    public static ArrayList<String> expCardList = new ArrayList<>();
    public static ArrayList<String> qr_class_list = new ArrayList<>();
    public static String qr_order_id = "";
    public static String payOrder = "";
    public static boolean IsTransPay = false;

    /**
     * Holds plain Object elements, so a reader must cast each item back to the type the writer
     * stored.
     */
    public static ArrayList<Object> TempPOPTeacherList = new ArrayList<>();
}
