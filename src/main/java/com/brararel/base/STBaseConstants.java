package com.brararel.base;

import com.brararel.bean.StudentInfo;
import com.solvadex.base.GSBaseConstants;

/**
 * The module SDKs' process-wide values (the signed-in student, token, keys and switches), next to
 * GSBaseConstants' device info, user id, channel and debug flag.
 */
public class STBaseConstants extends GSBaseConstants {
    /** The business system's id of the signed-in user. */
    public static String businessUserId = "";
    public static String Token = "";
    public static StudentInfo userInfo;
    public static String gsId = "";
    public static String apiVersion = "";
    /** Whether the H5 modules' log calls are passed on. */
    public static boolean isCollectLog = true;
    /** Set once the user was kicked out, until the kick-out dialog is answered. */
    public static boolean isKickOut = false;
    /** The provision file the speech engine extracts into the files dir. */
    public static String provisionFilename = "";
    public static String cloudServer = "";
    public static String appKey = "";
    public static String secertKey = "";
    /** The H5 page suffix that opens as a popup. */
    public static String suffixPopup = "";
    /** The parameters of the activity popup to show next, cleared once shown. */
    public static Object ActivityPopParams;

    /** The signed-in student's name, or "" when none is signed in. */
    public static String getUserName() {
        if (userInfo == null || userInfo.getStudentName() == null) {
            return "";
        }
        return userInfo.getStudentName();
    }
}
